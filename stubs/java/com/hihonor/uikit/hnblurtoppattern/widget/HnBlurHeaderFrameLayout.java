// Stands in for the vendor blurred header: a FrameLayout (no blur here).
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public class HnBlurHeaderFrameLayout extends FrameLayout {
    public HnBlurHeaderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurBasePattern(HnBlurBasePattern pattern) {
    }
}
