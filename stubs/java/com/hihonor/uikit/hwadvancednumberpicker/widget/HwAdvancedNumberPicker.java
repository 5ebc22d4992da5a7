// Stands in for the vendor number picker: Android's NumberPicker.
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class HwAdvancedNumberPicker extends NumberPicker {
    public HwAdvancedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Like the vendor picker, takes a list shorter than the current range: the range shrinks to it first. */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        if (displayedValues != null && getMaxValue() - getMinValue() >= displayedValues.length) {
            super.setDisplayedValues(null);
            setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    public interface OnValueChangeListener {
        void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal);
    }
}
