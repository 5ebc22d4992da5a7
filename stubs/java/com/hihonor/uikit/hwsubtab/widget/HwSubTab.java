// Stands in for the vendor sub-tab: one tab of a sub-tab strip.
package com.hihonor.uikit.hwsubtab.widget;

import android.widget.TextView;

public class HwSubTab {
    final TextView view;

    final HwSubTabListener listener;

    private final HwSubTabWidget mWidget;

    HwSubTab(HwSubTabWidget widget, CharSequence text, HwSubTabListener listener) {
        mWidget = widget;
        this.listener = listener;
        view = new TextView(widget.getContext());
        view.setText(text);
        view.setOnClickListener(v -> widget.selectSubTab(this));
    }

    public int getPosition() {
        return mWidget.indexOfChild(view);
    }
}
