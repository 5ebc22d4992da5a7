// Stands in for the vendor phone blur pattern: the base blur pattern.
package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnBlurBasePattern extends com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern {
    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
