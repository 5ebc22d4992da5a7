// Stands in for the vendor card layout: Android's LinearLayout (one card style here).
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HwCardLinearLayout extends LinearLayout {
    public HwCardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSceneType(int type) {
    }
}
