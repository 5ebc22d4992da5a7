// Stands in for the vendor phone view pager: the base view pager.
package com.hihonor.uikit.phone.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwViewPager extends com.hihonor.uikit.hwviewpager.widget.HwViewPager {
    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
