// Stands in for the vendor blur pattern: a FrameLayout; this device has no blur, so no blur turns on.
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class HnBlurBasePattern extends FrameLayout {
    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurCallBack(HnBlurCallBack callBack) {
    }

    public void setBottomBlurEnabled(boolean enabled) {
    }

    public void setBottomOriginalBackground(Drawable background) {
    }

    public void setPaddingForView(View view) {
    }

    public void addFragmentContentHeaderInfo(int index, View header) {
    }
}
