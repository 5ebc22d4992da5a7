// Stands in for the vendor edit text: Android's EditText.
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class HwEditText extends EditText {
    public HwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
