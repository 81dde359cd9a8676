package com.github.mikephil.charting.stockChart.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Drawing shared by the stock charts: tags laid out from a layout, and the coloured description
 * texts above the content.
 */
final class ChartDraw {
    private ChartDraw() {
    }

    /**
     * Measures the tag and draws it with its top-left corner at (left, top), moved inside the
     * chart view when it would stick out.
     */
    static void drawTag(Canvas canvas, View tag, float left, float top, float viewWidth, float viewHeight) {
        tag.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tag.layout(0, 0, tag.getMeasuredWidth(), tag.getMeasuredHeight());
        float x = Math.max(0, Math.min(left, viewWidth - tag.getMeasuredWidth()));
        float y = Math.max(0, Math.min(top, viewHeight - tag.getMeasuredHeight()));
        int save = canvas.save();
        canvas.translate(x, y);
        tag.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Draws the texts one after the other, each in its colour, on one line at the top left of the
     * content (in the top offset when there is room, else just inside).
     */
    static void drawDescription(Canvas canvas, ViewPortHandler handler, Paint paint, int[] colors, String[] texts) {
        if (texts == null || texts.length == 0) {
            return;
        }
        float gap = paint.getTextSize() * 0.8f;
        float x = handler.contentLeft() + gap / 2;
        float y = handler.contentTop() > paint.getTextSize() + 2
                ? handler.contentTop() - 4 : handler.contentTop() + paint.getTextSize() + 2;
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] == null) {
                continue;
            }
            paint.setColor(colors != null && colors.length > 0 ? colors[Math.min(i, colors.length - 1)] : 0xFF333333);
            canvas.drawText(texts[i], x, y, paint);
            x += paint.measureText(texts[i]) + gap;
        }
    }
}
