// Stands in for the vendor grid view: Android's GridView.
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HwGridView extends GridView {
    public HwGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
