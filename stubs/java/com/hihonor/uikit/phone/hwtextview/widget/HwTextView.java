// Stands in for the vendor text view: Android's TextView.
package com.hihonor.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HwTextView extends TextView {
    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
