// Stands in for the vendor recycler view: Android's RecyclerView.
package com.hihonor.uikit.phone.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
