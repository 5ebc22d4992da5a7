// Stands in for the vendor tab host: Android's TabHost.
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TabHost extends android.widget.TabHost {
    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
