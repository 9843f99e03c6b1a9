/*
 * Small replacement for the Leonids particle library (not served by a registry here): scales a
 * particle from one size to another between two moments of its life.
 */
package com.plattysoft.leonids.modifiers;

import android.view.View;

public class ScaleModifier {

    private final float mInitialValue, mFinalValue;
    private final long mStartTime, mEndTime;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        mInitialValue = initialValue;
        mFinalValue = finalValue;
        mStartTime = startMillis;
        mEndTime = endMillis;
    }

    /**
     * Sets the particle's scale for the given age in milliseconds.
     */
    public void apply(View particle, long millis) {
        float fraction = Math.max(0f, Math.min(1f, (millis - mStartTime) / (float) (mEndTime - mStartTime)));
        float scale = mInitialValue + (mFinalValue - mInitialValue) * fraction;
        particle.setScaleX(scale);
        particle.setScaleY(scale);
    }
}
