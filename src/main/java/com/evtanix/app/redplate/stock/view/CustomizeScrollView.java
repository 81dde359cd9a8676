/*
 * Keeps one listener and forwards each scroll change to it after the view's own handling; with no
 * listener set, the view scrolls like a plain HorizontalScrollView.
 */
package com.evtanix.app.redplate.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll to its listener, so the watch-list header and
 * rows can follow each other.
 */
public class CustomizeScrollView extends HorizontalScrollView {

    private OnScrollViewListener viewListener;

    public CustomizeScrollView(Context context) {
        super(context);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewListener(OnScrollViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (viewListener != null) {
            viewListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets and oldl and oldt the previous
     * ones, passed on as View.onScrollChanged gives them.
     */
    public interface OnScrollViewListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
