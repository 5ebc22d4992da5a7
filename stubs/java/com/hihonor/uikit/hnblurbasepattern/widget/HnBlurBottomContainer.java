// Stands in for the vendor blurred bottom container (no blur here): Android's FrameLayout.
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HnBlurBottomContainer extends FrameLayout {
    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
