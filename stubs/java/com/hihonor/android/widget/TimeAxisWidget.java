// Stands in for the vendor time-axis row: a time column (time, am/pm) beside the row's content.
package com.hihonor.android.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class TimeAxisWidget extends LinearLayout {
    private final TextView mTime;

    private final TextView mAmPm;

    public TimeAxisWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        // the axis: a solid dark band behind the time, which the guide writes in white
        column.setBackgroundColor(0xFF37474F);
        column.setPadding(16, 8, 16, 8);
        mTime = new TextView(context);
        mAmPm = new TextView(context);
        column.addView(mTime);
        column.addView(mAmPm);
        addView(column);
    }

    /**
     * The vendor widget's layout mode; this stand-in has one layout.
     */
    public void setMode(int mode) {
    }

    public TextView getTime() {
        return mTime;
    }

    public TextView getAmPm() {
        return mAmPm;
    }

    public void setCalendar(Calendar calendar) {
        boolean is24 = DateFormat.is24HourFormat(getContext());
        mTime.setText(DateFormat.format(is24 ? "HH:mm" : "h:mm", calendar));
        mAmPm.setText(is24 ? "" : DateFormat.format("a", calendar));
    }

    public void setContent(View content) {
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
