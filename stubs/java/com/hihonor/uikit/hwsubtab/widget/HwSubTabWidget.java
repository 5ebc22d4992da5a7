// Stands in for the vendor sub-tab strip: a row of tabs, one selected.
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabWidget extends LinearLayout {
    /** The selected tab in the accent colour, the others in grey. */
    static final ColorStateList SELECTED_IN_ACCENT = new ColorStateList(
            new int[][] {{android.R.attr.state_selected}, {}}, new int[] {0xFF1E88E5, 0xFF616161});

    private final List<HwSubTab> mTabs = new ArrayList<>();

    private HwSubTab mSelected;

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubTab newSubTab(CharSequence text, HwSubTabListener listener, Object tag) {
        return new HwSubTab(this, text, listener);
    }

    void addSubTab(HwSubTab tab, boolean selected) {
        mTabs.add(tab);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextColor(SELECTED_IN_ACCENT);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected) {
            setSubTabSelected(mTabs.size() - 1);
        }
    }

    void removeAllSubTabs() {
        mTabs.clear();
        mSelected = null;
        removeAllViews();
    }

    /**
     * Marks the tab at the position as the selected one, without telling its listener.
     */
    public void setSubTabSelected(int position) {
        mSelected = mTabs.get(position);
        for (HwSubTab tab : mTabs) {
            tab.view.setSelected(tab == mSelected);
        }
    }

    /**
     * The vendor strip moves its indicator with the page scroll; this one moves it on selection.
     */
    public void setSubTabScrollingOffsets(int position, float offset) {
    }

    void selectSubTab(HwSubTab tab) {
        HwSubTab old = mSelected;
        if (old == tab) {
            tab.listener.onSubTabReselected(tab, null);
            return;
        }
        setSubTabSelected(tab.getPosition());
        if (old != null) {
            old.listener.onSubTabUnselected(old, null);
        }
        tab.listener.onSubTabSelected(tab, null);
    }
}
