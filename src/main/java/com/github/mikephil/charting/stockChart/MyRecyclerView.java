/*
 * A RecyclerView whose layout attributes can cap its measured height and make it consume vertical
 * drags. Both options are read once in the constructor: onMeasure applies the cap, and
 * onTouchEvent handles the drag consumption.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.R;

public class MyRecyclerView extends RecyclerView {
    String TAG = MyRecyclerView.class.getSimpleName();
    float mStartX = 0;
    float mStartY = 0;
    Context context;
    /**
     * Height limit read as a raw integer and used as the MeasureSpec size, so it is in pixels; 0
     * means no cap.
     */
    private int mMaxHeight;

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRecyclerView);
        mMaxHeight = ta.getInteger(R.styleable.MyRecyclerView_max_height, 0);
        mInterceptMove = ta.getBoolean(R.styleable.MyRecyclerView_intercept_move, false);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //mMaxHeight大于0时，用MeasureSpec.AT_MOST限制最大高度
        heightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * When true, every ACTION_MOVE is consumed without reaching RecyclerView's own handling, so
     * dragging does not scroll the list.
     */
    private boolean mInterceptMove;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float absY = Math.abs(event.getY() - mStartY);
                if (mInterceptMove) {
                    Log.e(TAG, "onTouchEvent:ACTION_MOVE" + absY);
                    // Returning before super skips RecyclerView's scrolling logic for this move;
                    // ACTION_DOWN and ACTION_UP still reach super.
                    return true;

                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "ACTION_UP");
                break;

        }
        return super.onTouchEvent(event);
    }
}
