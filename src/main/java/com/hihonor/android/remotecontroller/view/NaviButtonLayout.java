/*
 * Layout that exposes one of four direction drawable states (left, up, right or down), chosen by
 * an integer set through setState. This lets state-list drawables draw a different look for each
 * direction.
 */
package com.hihonor.android.remotecontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.remotecontroller.R;

/**
 * Navigation button layout class
 */
public class NaviButtonLayout extends LinearLayout {
    public static final int[] STATE_NAVI_LEFTS = new int[]{R.attr.state_navi_left};
    public static final int[] STATE_NAVI_RIGHTS = new int[]{R.attr.state_navi_right};
    public static final int[] STATE_NAVI_UPS = new int[]{R.attr.state_navi_up};
    public static final int[] STATE_NAVI_DOWNS = new int[]{R.attr.state_navi_down};

    /**
     * 0, the default, adds no direction state, and neither does any other value outside 1 to 4.
     */
    public int mState = 0;

    public NaviButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Refreshing makes onCreateDrawableState run again with the new code.
     */
    public void setState(int state) {
        this.mState = state;
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the single direction state merged below; for example, state 3
        // merges state_navi_right.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        int[] stateChangeArray = null;
        // 1 left, 2 up, 3 right, 4 down
        switch (mState) {
            case 1:
                stateChangeArray = STATE_NAVI_LEFTS;
                break;
            case 3:
                stateChangeArray = STATE_NAVI_RIGHTS;
                break;
            case 2:
                stateChangeArray = STATE_NAVI_UPS;
                break;
            case 4:
                stateChangeArray = STATE_NAVI_DOWNS;
                break;
            default:
                break;
        }
        if (stateChangeArray != null) {
            View.mergeDrawableStates(drawableState, stateChangeArray);
        }
        return drawableState;
    }
}
