// Stands in for the vendor bottom navigation bar: a row of checkable items (icon over title).
package com.hihonor.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class HwBottomNavigationView extends LinearLayout {
    /** The checked item in the accent colour, the others in grey. */
    private static final ColorStateList SELECTED_IN_ACCENT = new ColorStateList(
            new int[][] {{android.R.attr.state_selected}, {}}, new int[] {0xFF1E88E5, 0xFF616161});

    private final Menu mMenu;

    private BottemNavListener mListener;

    private int mChecked = -1;

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMenu = new PopupMenu(context, this).getMenu();
    }

    public void addMenu(CharSequence title, Drawable icon) {
        final int index = mMenu.size();
        mMenu.add(title).setIcon(icon);
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(SELECTED_IN_ACCENT);
        item.setCompoundDrawableTintList(SELECTED_IN_ACCENT);
        item.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        item.setOnClickListener(view -> select(index));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setItemChecked(int index) {
        mChecked = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setBottemNavListener(BottemNavListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        int old = mChecked;
        setItemChecked(index);
        if (mListener == null) {
            return;
        }
        if (old == index) {
            mListener.onBottemNavItemReselected(mMenu.getItem(index), index);
            return;
        }
        if (old >= 0) {
            mListener.onBottemNavItemUnselected(mMenu.getItem(old), old);
        }
        mListener.onBottemNavItemSelected(mMenu.getItem(index), index);
    }

    public interface BottemNavListener {
        void onBottemNavItemSelected(MenuItem item, int index);

        void onBottemNavItemReselected(MenuItem item, int index);

        void onBottemNavItemUnselected(MenuItem item, int index);
    }
}
