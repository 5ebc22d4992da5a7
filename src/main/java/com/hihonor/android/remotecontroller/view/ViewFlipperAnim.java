/*
 * ViewFlipper whose showNext and showPrevious slide children horizontally. Going forward, the new
 * child moves in from the right as the old one leaves to the left; going back does the reverse.
 * Each of the four static factories builds a fresh 225 ms TranslateAnimation, measured in
 * fractions of the parent's width, with an accelerating curve. The flipper installs a matching
 * in/out pair before each switch.
 */
package com.hihonor.android.remotecontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * ViewFlipper animation
 */

public class ViewFlipperAnim extends ViewFlipper {
    public ViewFlipperAnim(Context context) {
        super(context);
    }

    public ViewFlipperAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts one full parent width to the right (1.0) and ends at the resting position (0.0). With
     * a 1080 px wide parent, the child moves from an x offset of 1080 to 0.
     */
    public static Animation fromRight() {
        final float fromX = 1.0f;
        final float toX = 0.0f;
        final float fromY = 0.0f;
        final float toY = 0.0f;
        Animation rTranslate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT,
                toX, Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        rTranslate.setDuration(225L);
        rTranslate.setInterpolator(new AccelerateInterpolator());
        return rTranslate;
    }

    /**
     * Moves the outgoing child from its resting place to one parent width to the left of it.
     */
    public static Animation toLeft() {
        final float fromX = 0.0f;
        final float toX = -1.0f;
        final float fromY = 0.0f;
        final float toY = 0.0f;
        Animation rTranslate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT,
                toX, Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        rTranslate.setDuration(225L);
        rTranslate.setInterpolator(new AccelerateInterpolator());
        return rTranslate;
    }

    /**
     * Mirror of fromRight: the child enters from one parent width on the left.
     */
    public static Animation fromLeft() {
        final float fromX = -1.0f;
        final float toX = 0.0f;
        final float fromY = 0.0f;
        final float toY = 0.0f;
        Animation rTranslate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT,
                toX, Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        rTranslate.setDuration(225L);
        rTranslate.setInterpolator(new AccelerateInterpolator());
        return rTranslate;
    }

    /**
     * Mirror of toLeft: the child leaves toward the right.
     */
    public static Animation toRight() {
        final float fromX = 0.0f;
        final float toX = 1.0f;
        final float fromY = 0.0f;
        final float toY = 0.0f;
        Animation rTranslate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT,
                toX, Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        rTranslate.setDuration(225L);
        rTranslate.setInterpolator(new AccelerateInterpolator());
        return rTranslate;
    }

    @Override
    public void showNext() {
        // Both animations are set before calling super, so this switch uses the forward pair and
        // replaces any in/out animation set elsewhere.
        setInAnimation(fromRight());
        setOutAnimation(toLeft());
        super.showNext();
    }

    @Override
    public void showPrevious() {
        // Same as showNext, but with the backward pair, so the new child enters from the left.
        setInAnimation(fromLeft());
        setOutAnimation(toRight());
        super.showPrevious();
    }
}
