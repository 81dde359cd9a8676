/*
 * Draws the same rounded rectangle twice into its bounds, first with a paint that carries a shadow
 * layer and then with a plain fill, so only the shadow shows around the card. build copies the
 * colours, blur width and offset into the paints, so changing those later takes effect only after
 * build runs again. Radius, topMargin and parentHeight are read on every draw.
 */
package test.liruimin.utils.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A rounded card with a soft shadow round it, set as a view's background:
 * new ShadowDrawable().setColor(shadow).setRadius(r)...attach(view).build().
 * color is the shadow's colour, filterColor the card's fill.
 */
public class ShadowDrawable extends Drawable {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int color;
    private int offsetY;
    private int radius;
    private int edgeShadowWidth;
    private int filterColor;
    private int topMargin;
    private int parentHeight;
    private View view;

    public ShadowDrawable setColor(int color) {
        this.color = color;
        return this;
    }

    public ShadowDrawable setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ShadowDrawable setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ShadowDrawable setEdgeShadowWidth(int edgeShadowWidth) {
        this.edgeShadowWidth = edgeShadowWidth;
        return this;
    }

    public ShadowDrawable setFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    public ShadowDrawable setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    /** The card's height; 0 means the view's height. */
    public ShadowDrawable setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
        return this;
    }

    public ShadowDrawable attach(View view) {
        this.view = view;
        return this;
    }

    /** Sets this as the attached view's background (software layer, which the shadow needs). */
    public ShadowDrawable build() {
        shadowPaint.setColor(filterColor);
        // The shadow is blurred over edgeShadowWidth and shifted down by offsetY. Its paint also
        // fills with filterColor, so the shadow follows the card's shape.
        shadowPaint.setShadowLayer(edgeShadowWidth, 0, offsetY, color);
        fillPaint.setColor(filterColor);
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(this);
        }
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        // When a parent height is given, the card's bottom is limited to topMargin + parentHeight
        // below the top, but never goes past the bounds.
        float bottom = parentHeight > 0 ? Math.min(b.bottom, b.top + topMargin + parentHeight) : b.bottom;
        // The card is inset by edgeShadowWidth on every side to leave room for the blur, and
        // lifted by offsetY so the shifted shadow stays inside the bounds; bounds of 0,0,300,200
        // with width 10, offset 4 and no margin give 10,6,290,186.
        rect.set(b.left + edgeShadowWidth, b.top + topMargin + edgeShadowWidth - offsetY,
                b.right - edgeShadowWidth, bottom - edgeShadowWidth - offsetY);
        // If the bounds are too small for the insets there is nothing to draw, so drawing stops
        // instead of painting an inverted shape.
        if (rect.width() <= 0 || rect.height() <= 0) return;
        canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both paints so the card and its shadow fade together.
        shadowPaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The colour filter affects only the fill, so the shadow keeps the colour it was given.
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow and the rounded corners leave parts of the
        // bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
