// Stands in for the vendor action-bar extension: an end icon button on the toolbar.
package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toolbar;

public class ActionBarEx {
    private static final String END_ICON = "end_icon";

    public static void setEndIcon(ActionBar actionBar, Toolbar toolbar, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        ImageButton button = toolbar.findViewWithTag(END_ICON);
        if (button == null) {
            button = new ImageButton(toolbar.getContext());
            button.setTag(END_ICON);
            button.setBackground(null);
            toolbar.addView(button, new Toolbar.LayoutParams(Gravity.END));
        }
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setImageDrawable(icon);
        button.setOnClickListener(listener);
    }

    public static void setDropdownBlurEnabled(Toolbar toolbar, boolean enabled) {
    }
}
