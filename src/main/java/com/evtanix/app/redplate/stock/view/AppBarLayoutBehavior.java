/*
 * Extends the material AppBarLayout behavior so that a new touch or nested scroll halts the app
 * bar's own fling, and so that horizontal drags and long presses are not intercepted.
 * onInterceptTouchEvent tracks the focal point of all pointers and resets per-gesture flags on
 * down. Once movement passes the touch slop mostly sideways, it marks the gesture horizontal and
 * stops intercepting. stopAppbarLayoutFling reaches the superclass chain's private fling runnable
 * and scroller by reflection, trying two field-name pairs. A fling-type nested pre-scroll sets
 * isFlinging; the next intercepted touch copies it into shouldBlockNestedScroll, which skips
 * super's nested scrolling until onStopNestedScroll clears both.
 */
package com.evtanix.app.redplate.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "AppbarLayoutBehavior";

    /**
     * Used only to detect long presses, which set mIsLongpress until the next down, up or cancel.
     */
    private GestureDetector mGestureDetector;
    protected float mTouchX;
    protected float mTouchY;
    protected float mLastTouchX;
    protected float mLastTouchY;
    private boolean mIsLongpress;
    private boolean shouldBlockNestedScroll;
    private boolean isFlinging;

    private static final int TYPE_FLING = 1;

    /**
     * Paging touch slop in pixels, the horizontal distance a drag must exceed before it counts as
     * sideways.
     */
    private int mTouchSlop;
    private boolean isXScoll = false;

    private Context mContext;

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                mIsLongpress = true;
            }

        });

        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    private boolean intercept;

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        LogUtil.d(TAG, "onInterceptTouchEvent:" + child.getTotalScrollRange());
        mGestureDetector.onTouchEvent(ev);

        // On ACTION_POINTER_UP the lifting pointer is left out of the average. Example: pointers
        // at x 100 and 300 with the second lifting gives focusX 100, not 200.
        boolean isMultiPointerUp = (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        int ignoreIndex = isMultiPointerUp ? ev.getActionIndex() : -1;
        // determine focal point
        float sumX = 0;
        float sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (ignoreIndex == i) continue;
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        final int div = isMultiPointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;

        mLastTouchX = focusX;
        mLastTouchY = focusY;


        // Refreshed on every intercepted event, so blocking only takes effect once a touch arrives
        // while a fling is in progress.
        shouldBlockNestedScroll = isFlinging;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsLongpress = false;

                isXScoll = false;
                mTouchX = focusX;
                mTouchY = focusY;

                // Halts any running app bar fling as soon as a finger goes down.
                stopAppbarLayoutFling(child);
                break;
            case MotionEvent.ACTION_MOVE:

                if (mIsLongpress || isXScoll) {
                    return false;
                } else {
                    if (intercept) {
                        return false;
                    }
                    float dx = focusX - mTouchX;
                    float dy = focusY - mTouchY;
                    final float adx = Math.abs(dx);
                    final float ady = Math.abs(dy);

                    // A drag becomes horizontal when |dx| exceeds the slop and |dy|. The anchor is
                    // then moved one slop toward the finger. Example: slop 16, down at x 100, move
                    // to x 130 with dy 5 sets isXScoll and mTouchX to 116.
                    if (adx > mTouchSlop && (adx > ady)) {
                        isXScoll = true;
                        mTouchX = (dx > 0 ? mTouchX + mTouchSlop : mTouchX - mTouchSlop);
                        mTouchY = focusY;
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsLongpress = false;
                isXScoll = false;
                break;
            default:
                break;
        }
        // While the gesture is horizontal, returning false leaves the events to child views
        // instead of the app bar.
        if (isXScoll) {
            return false;
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Looks two classes above this one for "mFlingRunnable". If that is missing, it looks three
     * classes above for "flingRunnable"; a miss there propagates NoSuchFieldException. Returns
     * null if the class two levels up does not exist.
     */
    private Field getFlingRunnableField() throws NoSuchFieldException {

        Class superclass = getClass().getSuperclass();
        Class superclassSuper = null;

        try {
            if (superclass != null) {
                String clazz = superclass.getName();
                superclassSuper = superclass.getSuperclass();
            }

            Field field;

            if (superclassSuper != null) {
                superclassSuper.getName();
                field = superclassSuper.getDeclaredField("mFlingRunnable");
                return field;
            }
        } catch (NoSuchFieldException e) {


            Class superclassSuperSuper = superclass.getSuperclass().getSuperclass();

            if (superclassSuperSuper != null) {

                LogUtil.d("AppBarLayout.Behavior父类的父类2", superclassSuperSuper.getName());
                Field field = superclassSuperSuper.getDeclaredField("flingRunnable");
                return field;
            }

        }


        return null;
    }

    /**
     * Same lookup as the fling field, using "mScroller" two levels up, then "scroller" three
     * levels up.
     */
    private Field getScrollerField() throws NoSuchFieldException {

        Class superclass = getClass().getSuperclass();
        Class superclassSuper = null;

        try {
            if (superclass != null) {

                superclassSuper = superclass.getSuperclass();


            }

            Field field;

            if (superclassSuper != null) {


                field = superclassSuper.getDeclaredField("mScroller");
                return field;
            }

        } catch (NoSuchFieldException e) {

            Class superclassSuperSuper = superclass.getSuperclass().getSuperclass();

            if (superclassSuperSuper != null) {

                Field field = superclassSuperSuper.getDeclaredField("scroller");
                return field;
            }
        }
        return null;
    }

    /**
     * Removes any pending fling callback from the app bar view, clears the stored runnable, and
     * aborts the scroller if it is still moving. Reflection failures are only printed, in which
     * case the fling is left running.
     */
    private void stopAppbarLayoutFling(AppBarLayout abl) {

        try {
            Field fieldFlingRunnable = getFlingRunnableField();
            Field fieldScoller = getScrollerField();

            if (fieldFlingRunnable != null) {
                fieldFlingRunnable.setAccessible(true);
            }

            if (fieldScoller != null) {
                fieldScoller.setAccessible(true);
            }

            Runnable flingRunnable = null;
            OverScroller scroller = null;

            if (fieldFlingRunnable != null)
                flingRunnable = (Runnable) fieldFlingRunnable.get(this);
            if (fieldScoller != null) {
                scroller = (OverScroller) fieldScoller.get(this);
            }

            if (flingRunnable != null) {

                LogUtil.d(TAG, "存在flingRunnable");
                abl.removeCallbacks(flingRunnable);

                fieldFlingRunnable.set(this, null);
            }


            if (scroller != null) {
                if (!scroller.isFinished()) {

                    scroller.abortAnimation();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        LogUtil.d(TAG, "onStartNestedScroll");
        stopAppbarLayoutFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        LogUtil.d(TAG, "onNestedPreScroll:" + child.getTotalScrollRange() + " ,dx:" + dx + " ,dy:" + dy + " ,type:" + type);

        // Nested scroll type 1 is the androidx non-touch type, used when the target scrolls from a
        // fling.
        if (type == TYPE_FLING) {
            this.isFlinging = true;
        }
        // When blocked, super is skipped and consumed is left unchanged, so the target keeps the
        // whole dy.
        if (!shouldBlockNestedScroll)
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        LogUtil.d(TAG, "onNestedScroll: target:" + target.getClass() + " ," + child.getTotalScrollRange() + " ,dxConsumed:" + dxConsumed + " ,dyConsumed:" + dyConsumed + " ,type:" + type);
        if (!shouldBlockNestedScroll)
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        LogUtil.d(TAG, "onStopNestedScroll");
        // Super runs first; both flags are then cleared so the next scroll sequence starts
        // unblocked.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        this.isFlinging = false;
        this.shouldBlockNestedScroll = false;
    }

    private static class LogUtil {
        static void d(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
