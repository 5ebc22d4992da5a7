// Stands in for the vendor number picker: Android's NumberPicker.
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class HwAdvancedNumberPicker extends NumberPicker {
    public HwAdvancedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    public interface OnValueChangeListener {
        void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal);
    }
}
