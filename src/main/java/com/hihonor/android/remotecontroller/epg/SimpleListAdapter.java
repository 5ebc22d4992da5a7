/*
 * Renders a list of provinces, cities, EPG providers or remote controllers as single-title rows
 * and supplies card-group callbacks for the list's card styling. It keeps the caller's list object
 * itself, so callers refresh the rows by editing that list and calling notifyDataSetChanged.
 * getView chooses the title, the divider visibility and the background from each item's runtime
 * type. getCardGroupId groups rows by that same type.
 */
package com.hihonor.android.remotecontroller.epg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.remotecontroller.appfeature.City;
import com.hihonor.remotecontroller.appfeature.EpgProvider;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.Province;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter<T> extends BaseAdapter implements HnCardGroupCallback {
    /**
     * Starts empty, so getCount returns 0 when the constructor receives a null list or context and
     * returns early.
     */
    public List<T> mDatas = new ArrayList<>(0);

    public Context mContext;

    public LayoutInflater mInflater;

    public SimpleListAdapter(List<T> datas, Context context) {
        if (datas == null || context == null) {
            return;
        }
        // Stores the reference rather than a copy. That is why the activities' clear and addAll
        // calls show up after notifyDataSetChanged.
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position falls back to the first item. With three items, both position 5
        // and position -1 return item 0.
        if (position < 0 || position > mDatas.size() - 1) {
            return mDatas.get(0);
        }

        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View derivedView = convertView;
        if (derivedView == null) {
            // The view is inflated without a parent only when no recycled view is offered.
            // Recycled views come back through convertView and are reused.
            derivedView = mInflater.inflate(R.layout.simple_list_item, null, false);
        }
        TextView title = (HwTextView)derivedView.findViewById(R.id.title);
        LinearLayout item = (LinearLayout)derivedView.findViewById(R.id.item);
        View line = derivedView.findViewById(R.id.title_divider);

        // The divider is hidden on provider rows, on remote rows and on the first row. In a
        // province list [A, B, C] it is hidden on A and shown on B and C. Both branches set
        // visibility, so a recycled view never keeps the previous row's divider state.
        if (mDatas.get(position) instanceof EpgProvider || mDatas.get(position) instanceof RemoteController
                || position == 0) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        if (mDatas.get(position) instanceof Province) {
            Province province = (Province)mDatas.get(position);
            title.setText(province.getName());
            // Only province and city rows set the item background colour here.
            item.setBackgroundColor(mContext.getColor(R.color.magic_color_bg));
        } else if (mDatas.get(position) instanceof City) {
            City city = (City)mDatas.get(position);
            title.setText(city.getName());
            item.setBackgroundColor(mContext.getColor(R.color.magic_color_bg));
        } else if (mDatas.get(position) instanceof EpgProvider) {
            EpgProvider provider = (EpgProvider)mDatas.get(position);
            title.setText(provider.getName());
        } else if (mDatas.get(position) instanceof RemoteController) {
            RemoteController remoteController = (RemoteController)mDatas.get(position);
            title.setText(remoteController.getName());
        } else {
            LogUtils.i("do nothing");
        }
        return derivedView;
    }

    /**
     * get group id
     *
     * @param position : position
     * @return group id
     */
    public int getCardGroupId(int position) {
        // Province and City rows all return -1, while any other item returns its own position, so
        // each provider or remote row gets a distinct id. For example, a remote at position 2
        // returns 2.
        if (mDatas.get(position) instanceof Province) {
            return -1;
        } else if (mDatas.get(position) instanceof City) {
            return -1;
        } else {
            return position;
        }
    }

    /**
     * get divider padding end
     *
     * @param position : position
     * @return divider padding end
     */
    public int getDividerPaddingEnd(int position) {
        // Both divider padding callbacks return -1 for every position.
        return -1;
    }

    /**
     * get divider padding start
     *
     * @param position : position
     * @return divider padding start
     */
    public int getDividerPaddingStart(int position) {
        return -1;
    }
}
