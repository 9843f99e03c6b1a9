/*
 * Swipes pass to ViewPager only while unlocked; the flag is set from outside, such as by a
 * pinch-zoom page.
 */
package com.raldebex.iseries1.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be locked, so a zoomed page keeps its touches.
 */
public class LockableViewPager extends ViewPager {

    private boolean locked;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked it returns false without calling super, so the pager neither scrolls nor
        // consumes the touch.
        return !locked && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while locked leaves every touch with the child page.
        return !locked && super.onInterceptTouchEvent(ev);
    }
}
