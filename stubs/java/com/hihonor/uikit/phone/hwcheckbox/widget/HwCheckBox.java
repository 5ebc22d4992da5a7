// Stands in for the vendor check box: Android's CheckBox.
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class HwCheckBox extends CheckBox {
    public HwCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
