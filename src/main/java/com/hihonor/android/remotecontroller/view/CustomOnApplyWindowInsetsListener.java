/*
 * Adds the display's left and right safe insets, as reported by DisplaySideRegionEx, to a view's
 * horizontal padding whenever window insets are applied. The view's padding is captured once in
 * the constructor, and each callback sets the padding to that base plus the current insets.
 * Because of this, repeated callbacks don't accumulate padding. Top and bottom padding always stay
 * at their base values.
 */
package com.hihonor.android.remotecontroller.view;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.remotecontroller.appfeature.LogUtils;

/**
 * CustomOnApplyWindowInsetsListener
 * short edge notify modify
 */
public class CustomOnApplyWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private static final String TAG = "HnRemoteController_CustomOnApplyWindowInsetsListener";

    public View mView = null;
    public int mPaddingLeft = 0;
    public int mPaddingTop = 0;
    public int mPaddingRight = 0;
    public int mPaddingBottom = 0;

    /**
     * CustomOnApplyWindowInsetsListener
     *
     * @param view the view whose padding is adjusted
     */
    public CustomOnApplyWindowInsetsListener(View view) {
        // With a null view the fields keep their defaults, and onApplyWindowInsets returns early
        // on every call.
        if (view == null) {
            return;
        }

        mView = view;
        mPaddingLeft = mView.getPaddingLeft();
        mPaddingTop = mView.getPaddingTop();
        mPaddingRight = mView.getPaddingRight();
        mPaddingBottom = mView.getPaddingBottom();
        LogUtils.i(TAG, "CustomOnApplyWindowInsetsListener");
    }

    /**
     * WindowInsets onApplyWindowInserts
     *
     * @param v is view
     * @param windowInsets is window insert
     * @return WindowInsets windowInsets
     */
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        // The insets are returned unchanged on every path. Only the view's padding is modified,
        // and only when a side region with safe insets exists.
        DisplaySideRegionEx displaySideRegionEx = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(windowInsets);
        if (displaySideRegionEx == null) {
            return windowInsets;
        }

        Rect safeInsets = displaySideRegionEx.getSafeInsets();
        if (safeInsets == null || mView == null) {
            return windowInsets;
        }

        LogUtils.i(TAG, "onApplyWindowInsets ", mView.getPaddingRight(), "==", mView.getPaddingLeft());
        int safeLeftPadding = safeInsets.left;
        int safeRightPadding = safeInsets.right;
        LogUtils.i(TAG, "safeLeftPadding== ", safeLeftPadding, " safeRightPadding== ", safeRightPadding);

        // Example: a base left padding of 16 and a safe left inset of 80 give 96. A later callback
        // with an inset of 0 restores 16.
        mView.setPadding(
                mPaddingLeft + safeLeftPadding,
                mPaddingTop,
                mPaddingRight + safeRightPadding,
                mPaddingBottom);
        return windowInsets;
    }
}
