/*
 * Small replacement for the Leonids particle library (not served by a registry here), with the
 * members the app calls: a one-shot burst of image particles drawn over the activity, each moving
 * with its own speed under an acceleration, turning, fading out at the end of its life and
 * changed by the added modifiers.
 */
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private final Activity mActivity;
    private final int mMaxParticles;
    private final int mDrawableRes;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private final List<ScaleModifier> mModifiers = new ArrayList<>();
    private float mMinSpeedX, mMaxSpeedX, mMinSpeedY, mMaxSpeedY;
    private float mAccelerationX, mAccelerationY;
    private int mMinRotation, mMaxRotation;
    private float mRotationSpeed;
    private long mFadeOut;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        mActivity = activity;
        mMaxParticles = maxParticles;
        mDrawableRes = drawableRedId;
        mTimeToLive = timeToLive;
    }

    /**
     * Speeds in pixels per millisecond.
     */
    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        // Leonids takes these speeds in dips per millisecond and scales them by screen density.
        // This stub uses them unchanged as pixels.
        mMinSpeedX = speedMinX;
        mMaxSpeedX = speedMaxX;
        mMinSpeedY = speedMinY;
        mMaxSpeedY = speedMaxY;
        return this;
    }

    /**
     * Acceleration in pixels per square millisecond, at an angle in degrees (90 is down).
     */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAccelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        mAccelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        mMinRotation = minAngle;
        mMaxRotation = maxAngle;
        return this;
    }

    /**
     * Degrees per second.
     */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        mRotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millis) {
        mFadeOut = millis;
        return this;
    }

    /**
     * Only a ScaleModifier is accepted here, whereas Leonids' addModifier takes any
     * ParticleModifier.
     */
    public ParticleSystem addModifier(ScaleModifier modifier) {
        mModifiers.add(modifier);
        return this;
    }

    /**
     * Emits numParticles particles, at most the system's maximum, from the centre of emitter.
     */
    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        int[] parentPos = new int[2], emitterPos = new int[2];
        parent.getLocationInWindow(parentPos);
        emitter.getLocationInWindow(emitterPos);
        final float x = emitterPos[0] - parentPos[0] + emitter.getWidth() / 2f;
        final float y = emitterPos[1] - parentPos[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < Math.min(numParticles, mMaxParticles); i++) {
            // Each particle here is its own ImageView with its own animator in the content frame.
            // Leonids instead draws all of a system's particles on a single overlay view.
            final ImageView particle = new ImageView(mActivity);
            particle.setImageResource(mDrawableRes);
            parent.addView(particle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final float speedX = mMinSpeedX + mRandom.nextFloat() * (mMaxSpeedX - mMinSpeedX);
            final float speedY = mMinSpeedY + mRandom.nextFloat() * (mMaxSpeedY - mMinSpeedY);
            final float rotation = mMinRotation + mRandom.nextInt(mMaxRotation - mMinRotation + 1);
            ValueAnimator animator = ValueAnimator.ofFloat(0, mTimeToLive).setDuration(mTimeToLive);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = (Float) animation.getAnimatedValue();
                    particle.setX(x - particle.getWidth() / 2f + speedX * t + mAccelerationX * t * t / 2);
                    particle.setY(y - particle.getHeight() / 2f + speedY * t + mAccelerationY * t * t / 2);
                    particle.setRotation(rotation + mRotationSpeed * t / 1000);
                    long left = mTimeToLive - (long) t;
                    particle.setAlpha(mFadeOut > 0 && left < mFadeOut ? left / (float) mFadeOut : 1f);
                    for (ScaleModifier modifier : mModifiers) {
                        modifier.apply(particle, (long) t);
                    }
                    if (left <= 0) {
                        parent.removeView(particle);
                    }
                }
            });
            animator.start();
        }
    }
}
