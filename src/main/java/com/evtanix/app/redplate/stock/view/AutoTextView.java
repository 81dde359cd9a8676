/*
 * Keeps its text on one vertically centred line and shrinks the font until the text fits the view
 * width. It measures with a private copy of the view's paint. It steps down 1 pixel at a time from
 * the size set at construction, stopping when the text fits or at a 4-pixel floor. A refit runs
 * when the text changes and when the width changes.
 */
package com.evtanix.app.redplate.stock.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoTextView extends AppCompatTextView {
    /**
     * mMaxTextSize is captured once at construction, so every refit starts from the original size
     * rather than the last fitted one.
     */
    private float mMaxTextSize, mMinTextSize = 4;
    private Paint mTextPaint;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(this.getGravity() | Gravity.CENTER_VERTICAL);
        setLines(1);
        initialise();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Before layout the width is 0 and refitText does nothing; onSizeChanged then does the fit
        // once a width is known.
        refitText(text.toString(), super.getWidth());
        super.onTextChanged(text, start, before, after);
    }

    private void initialise() {
        mTextPaint = new TextPaint();
        mTextPaint.set(this.getPaint());
        mMaxTextSize = this.getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width matters to the fit, so height-only changes skip the refit.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }

    /**
     * Resize the font so the specified text fits in the text box assuming the text box is the specified width.
     */
    private void refitText(String text, int textWidth) {
        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            float trySize = mMaxTextSize;
            mTextPaint.setTextSize(trySize);
            // Example: start size 40px, available width 200px, text measuring 250px. The loop
            // tries 39, 38 and so on until the measurement is at most 200, or it reaches 4.
            while (mTextPaint.measureText(text) > availableWidth) {
                trySize -= 1;
                if (trySize <= mMinTextSize) {
                    trySize = mMinTextSize;
                    break;
                }
                mTextPaint.setTextSize(trySize);
            }
            // setTextSize(float) takes sp, so the pixel size is divided by scaledDensity. Example:
            // 30px at scaledDensity 2 becomes 15sp, which renders again as 30px.
            this.setTextSize(px2sp(getContext(), trySize));
        }
    }

    public static float px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }

}
