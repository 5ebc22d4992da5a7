// Stands in for the vendor floating action button: Android's ImageButton (no blur here).
package com.hihonor.uikit.phone.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class HwFloatingActionButton extends ImageButton {
    public HwFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewBlurEnable(boolean enable) {
    }
}
