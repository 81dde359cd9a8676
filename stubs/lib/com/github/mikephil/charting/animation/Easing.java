// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): easing functions.
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Unlike the library's EasingFunction, which extends Android's TimeInterpolator, this
     * interface extends nothing, so its constants cannot be passed where a TimeInterpolator is
     * expected.
     */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = new EasingFunction() {
        public float getInterpolation(float input) {
            return input;
        }
    };

    public static final EasingFunction EaseInQuad = new EasingFunction() {
        public float getInterpolation(float input) {
            return input * input;
        }
    };

    public static final EasingFunction EaseOutQuad = new EasingFunction() {
        public float getInterpolation(float input) {
            return -input * (input - 2f);
        }
    };

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        public float getInterpolation(float input) {
            input *= 2f;
            if (input < 1f) {
                return 0.5f * input * input;
            }
            input -= 1f;
            return -0.5f * (input * (input - 2f) - 1f);
        }
    };

    public static final EasingFunction EaseInOutCubic = new EasingFunction() {
        public float getInterpolation(float input) {
            input *= 2f;
            if (input < 1f) {
                return 0.5f * input * input * input;
            }
            input -= 2f;
            return 0.5f * (input * input * input + 2f);
        }
    };
}
