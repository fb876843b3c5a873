/*
 * Keeps two flags: whether automatic scrolling is on, and whether a touch should stop it.
 * dispatchTouchEvent checks both on each finger-down event and clears the scrolling flag through
 * stopAutoScroll before the pager handles the touch.
 */
package com.talnerix.keyboardplus.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose automatic scrolling stops on demand, or at the first touch when
 * setStopScrollWhenTouch(true) was called.
 */
public class AutoScrollViewPager extends ViewPager {

    private boolean mStopScrollWhenTouch;
    private boolean mAutoScroll;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        mStopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mStopScrollWhenTouch && mAutoScroll && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        }
        // The event is always passed on, so stopping the scroll never swallows the user's swipe.
        return super.dispatchTouchEvent(ev);
    }
}
