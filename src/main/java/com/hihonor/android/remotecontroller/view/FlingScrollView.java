/*
 * ScrollView that also feeds touch events to an optional GestureDetector, set with
 * setGestureDetector, while keeping normal scrolling.
 */
package com.hihonor.android.remotecontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.hihonor.android.widget.ScrollView;

/**
 * Fling scroll view class
 */
public class FlingScrollView extends ScrollView {
    public GestureDetector mGestureDetector;

    public FlingScrollView(Context context) {
        super(context);
    }

    public FlingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // The scroll handling runs first so scrolling still works. When a detector is set, its
        // result replaces the return value.
        boolean processed = super.onTouchEvent(event);
        if (mGestureDetector != null) {
            processed = mGestureDetector.onTouchEvent(event);
        }
        return processed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        // The detector sees each event before normal dispatch. Returning true whatever the
        // dispatch result keeps this view receiving the rest of the gesture.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
