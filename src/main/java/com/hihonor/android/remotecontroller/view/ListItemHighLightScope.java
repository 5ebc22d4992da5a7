/*
 * List item layout that keeps the list's selection highlight off its title. When the list_title
 * view is visible, the highlight's top edge is moved below it.
 */
package com.hihonor.android.remotecontroller.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.hihonor.android.remotecontroller.R;

/**
 * list item high light scope class
 */
public class ListItemHighLightScope extends RelativeLayout implements AbsListView.SelectionBoundsAdjuster {
    public View mTitleView;

    public ListItemHighLightScope(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTitleView = findViewById(R.id.list_title);
    }

    @Override
    public void adjustListItemSelectionBounds(Rect bounds) {
        // Example: with a visible 48 px title and a bounds top of 0, the top becomes 49, one pixel
        // past the title's height. A gone or invisible title, or a null rect, leaves the bounds as
        // they are.
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE && bounds != null) {
            bounds.top += mTitleView.getHeight() + 1;
        }
    }
}
