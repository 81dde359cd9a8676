// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): holds the animation phases.
// The stand-in does not animate: an animation request ends at once at phase 1 and redraws.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;
    private ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    private void finish() {
        mPhaseX = 1f;
        mPhaseY = 1f;
        if (mListener != null) {
            // The library passes the running ValueAnimator here; this stub passes null, so a
            // listener that reads its argument gets null.
            mListener.onAnimationUpdate(null);
        }
    }

    public void animateX(int durationMillis) {
        finish();
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        finish();
    }

    public void animateY(int durationMillis) {
        finish();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        finish();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        finish();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        finish();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }
}
