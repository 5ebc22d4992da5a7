/*
 * Image button that adds the custom state_is_learned drawable state while mIsLearned is true, so
 * state-list drawables can show learned and unlearned looks.
 */
package com.hihonor.android.remotecontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;

/**
 * Learning image button class
 */
public class LearningImageButton extends HwImageButton {
    public static final int[] STATE_LEARNEDS = new int[]{R.attr.state_is_learned};

    public boolean mIsLearned = true;

    public LearningImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * refreshDrawableState makes the framework rebuild the state through onCreateDrawableState, so
     * the drawable updates at once.
     */
    public void setIsLearned(boolean isLearned) {
        this.mIsLearned = isLearned;
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the learned state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsLearned) {
            View.mergeDrawableStates(drawableState, STATE_LEARNEDS);
        }
        return drawableState;
    }
}
