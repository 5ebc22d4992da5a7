// Stands in for the vendor image button: Android's ImageButton.
package com.hihonor.uikit.hwimagebutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class HwImageButton extends ImageButton {
    public HwImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
