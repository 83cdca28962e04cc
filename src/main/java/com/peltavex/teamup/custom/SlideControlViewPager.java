/*
 * A ViewPager that can refuse to take over drags in one horizontal direction. It also swallows the
 * IllegalArgumentException its touch handling can throw. lockDirection is set from outside and
 * cleared by resetLockDirection. onInterceptTouchEvent compares each move with the previous x to
 * find the drag direction.
 */
package com.peltavex.teamup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlideControlViewPager extends ViewPager {

    public float lastTouchX = 0.0f;
    /**
     * 0 none, -1 blocks leftward drags, 1 blocks rightward drags
     */
    public int lockDirection = 0;

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetLockDirection() {
        lockDirection = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Check the current direction of the drag.
                if (lastTouchX > event.getX()) {
                    // lastTouchX follows every move, so the direction is judged step by step. For
                    // example, x going from 200 to 180 is leftward; with lockDirection -1 the
                    // method returns false, and the pager's own intercept logic never sees that
                    // move.
                    lastTouchX = event.getX();
                    if (lockDirection == -1) {
                        // Leftward drag is locked, don't intercept it.
                        return false;
                    }
                } else if (lastTouchX < event.getX()) {
                    lastTouchX = event.getX();
                    if (lockDirection == 1) {
                        // Rightward drag is locked, don't intercept it
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP is reported as a click before the event reaches the pager's normal
                // handling.
                performClick();
                break;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
