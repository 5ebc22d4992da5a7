/*
 * Turns a list of EpgItem programs into rows for a list view, one row per program. Each row is a
 * TimeAxisWidget that shows the program's start time. A freshly inflated content view inside it
 * holds the program name and a clock icon, shown while a booking (bespeak) is still pending. The
 * program airing now is highlighted by comparing the current time with the next program's start,
 * or with its own end time near the end of the list.
 */
package com.hihonor.android.remotecontroller.epg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.widget.TimeAxisWidget;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * To set a schedule epg list adapter.
 *
 */
public class EpgListAdapter extends BaseAdapter {
    public Context mContext;
    public List<EpgItem> mDatas = new ArrayList<EpgItem>(0);
    public LayoutInflater mInflater;

    public EpgListAdapter(Context context, List<EpgItem> epgItemList) {
        // If either argument is null, the adapter keeps its empty list and reports zero rows, so
        // getView is not reached with a null inflater.
        if (context == null || epgItemList == null) {
            return;
        }
        mContext = context;
        mDatas = epgItemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.epg_list_item, null, false);
        } else {
            view = convertView;
        }

        TimeAxisWidget timeAxisWidget = (TimeAxisWidget) view.findViewById(R.id.item_date);
        timeAxisWidget.setMode(2);
        timeAxisWidget.getTime().setTextColor(mContext.getResources().getColor(
                R.color.white, mContext.getTheme()));
        timeAxisWidget.getAmPm().setTextColor(mContext.getResources().getColor(
                R.color.white, mContext.getTheme()));

        Calendar calendar = Calendar.getInstance();
        EpgItem epgItem = mDatas.get(position);
        long current = epgItem.getStartTime();
        calendar.setTimeInMillis(current);
        timeAxisWidget.setCalendar(calendar);

        // The content view is inflated anew on every call, even when the row view is reused.
        View content = mInflater.inflate(R.layout.epg_list_item_content, null, false);
        TextView itemName = (HwTextView) content.findViewById(R.id.epg_item_program_name);
        HwImageView haveSubscribedTag = (HwImageView) content.findViewById(R.id.epg_item_bespeak_tag);

        itemName.setText(epgItem.getName());
        long now = new Date().getTime();
        // A booking is cleared once the notification lead time has been reached, and this changes
        // the item stored in the list. Example: start 20:00 with a lead of 300000 ms clears the
        // flag from 19:55 on.
        if (epgItem.getStartTime() - Settings.getPreTimeToNotify(epgItem.getId()) < now) {
            epgItem.setBespeakState(EpgItem.NOT_BESPEAKED);
        }
        if (epgItem.getBespeakState() == EpgItem.NOT_BESPEAKED) {
            haveSubscribedTag.setVisibility(View.INVISIBLE);
        } else {
            haveSubscribedTag.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.icsvg_public_clock));
            haveSubscribedTag.setVisibility(View.VISIBLE);
        }

        // This holds only for position < size - 2. With five items, rows 0 to 2 compare against
        // the next program's start, and rows 3 and 4 use their own end time.
        if (position + 1 < mDatas.size() - 1) {
            EpgItem nextProgram = mDatas.get(position + 1);
            // The row is live from its own start up to, but not including, the next program's
            // start.
            if (current <= now && now < nextProgram.getStartTime()) {
                itemName.setTextColor(mContext.getResources().getColor(
                        R.color.textcolor_primary_activated, mContext.getTheme()));
            }
        } else {
            // Near the end of the list, use the item's own end time.
            long endTime = epgItem.getEndTime();
            // In this branch both ends count, so a program is live at exactly its start and
            // exactly its end time.
            if (current <= now && endTime >= now) {
                itemName.setTextColor(mContext.getResources().getColor(
                        R.color.textcolor_primary_activated, mContext.getTheme()));
            }
        }

        timeAxisWidget.setContent(content);
        return view;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Any position outside the list falls back to the first item.
        if (0 <= position && position <= mDatas.size() - 1) {
            return mDatas.get(position);
        } else {
            return mDatas.get(0);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across changes to the list.
        return position;
    }
}
