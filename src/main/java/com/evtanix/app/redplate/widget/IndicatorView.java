/*
 * Draws a centred row of dots, one per page, with the current page's dot coloured. Each setter
 * stores its value and invalidates, so onDraw repaints with it.
 */
package com.evtanix.app.redplate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页指示器: 一排圆点, 当前页的圆点为主题色。
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        // The radius is half the height, and centres are 3r apart, so the row is (3·count − 1)·r
        // wide. With height 10, width 100 and count 3: r = 5, width 40, start 30, centres 35, 50
        // and 65.
        float start = (getWidth() - (count * 3 - 1) * r) / 2f;
        for (int i = 0; i < count; i++) {
            // If current is outside 0..count−1, every dot is grey.
            paint.setColor(i == current ? 0xFFE53935 : 0xFFBDBDBD);
            canvas.drawCircle(start + i * 3 * r + r, r, r, paint);
        }
    }
}
