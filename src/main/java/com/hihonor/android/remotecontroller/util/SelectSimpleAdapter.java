/*
 * Turns a list of device items into a grid of cells showing an icon, a name and a selection flag.
 * initGridItems finds the HwGridView in the activity, builds one map per device, wraps the maps in
 * this adapter and wires the caller's listeners onto the grid. Binding goes through SimpleAdapter;
 * when a row count is set, cells without layout parameters are sized so that this many rows fill
 * the grid's height. SimpleAdapterItem carries the layout and the binding arrays into the
 * constructor, and SimpleAdapterListener carries the listeners and the row count into
 * initGridItems.
 */
package com.hihonor.android.remotecontroller.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Select SimpleAdapter
 */
public class SelectSimpleAdapter extends SimpleAdapter {
    /**
     * Number of rows the grid's height is split into when sizing cells; zero or less leaves cell
     * sizes alone.
     */
    public int mAutoAdapterRow;

    /**
     * Set to -1 by the constructor, meaning no selection; it is read and written only through the
     * accessors, and getView ignores it.
     */
    public int mSelectIndex;

    /**
     * Its width, height and column count drive cell sizing in getView; if it is null, cells are
     * returned without new sizing.
     */
    public HwGridView mGridView;

    /**
     * SimpleAdapter
     *
     * @param context     context
     * @param dataMaps    dataMaps
     * @param adapterItem adapterItem
     * @param gridView    gridView
     */
    public SelectSimpleAdapter(Context context, List<? extends Map<String, ?>> dataMaps,
            SimpleAdapterItem adapterItem, HwGridView gridView) {
        super(context, dataMaps, adapterItem.resource, adapterItem.froms, adapterItem.tos);
        mSelectIndex = -1;
        this.mGridView = gridView;
        mAutoAdapterRow = adapterItem.autoAdapterRow;
    }

    /**
     * initGridItems
     *
     * @param devicedGroupList device list
     * @param gridViewId       grid view id
     * @param itemId           item id
     * @param activity         activity
     * @param listener         listener
     * @return SelectSimpleAdapter
     */
    public static SelectSimpleAdapter initGridItems(List<HelpUtils.DeviceItem> devicedGroupList, int gridViewId,
                                                    int itemId, Activity activity,
                                                    SimpleAdapterListener listener) {
        // Only the click listener is required; a null long-click or context-menu listener is
        // simply not set on the grid.
        if (devicedGroupList == null || activity == null || listener.onClickListener == null) {
            return null;
        }
        HwGridView gridView = (HwGridView) activity.findViewById(gridViewId);
        if (gridView == null) {
            return null;
        }

        // The map keys must match the froms array below, because SimpleAdapter binds each key to
        // the view id at the same index.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(10);
        Map<String, Object> item;
        for (HelpUtils.DeviceItem deviceItem : devicedGroupList) {
            item = new HashMap<String, Object>(10);
            // A single null entry makes the whole call return null, so no partial grid is built or
            // attached.
            if (deviceItem == null) {
                return null;
            }
            int deviceType = deviceItem.getDeviceType();
            String name = deviceItem.getName(activity);
            int icon = HelpUtils.findDrawableIdByDeviceType(deviceType);
            // The drawable is probed here so a device type without an icon shows none instead of
            // failing when the view is bound; the item stays, so grid positions match list indexes.
            try {
                activity.getResources().getDrawable(icon);
            } catch (Resources.NotFoundException e) {
                LogUtils.e("SelectSimpleAdapter", "initGridItems NotFoundException");
                icon = 0;
            }

            item.put("ItemImage", icon);
            item.put("ItemText", name);
            // Every cell starts unselected.
            item.put("ItemSelect", false);
            data.add(item);
        }
        // froms and tos are parallel arrays: "ItemText" binds to item_text, "ItemSelect" to
        // item_select and "ItemImage" to item_image.
        SimpleAdapterItem adapterItem = new SimpleAdapterItem(itemId, new String[]{"ItemText", "ItemSelect",
                "ItemImage"}, new int[]{R.id.item_text, R.id.item_select, R.id.item_image}, listener.autoAdapterRow);
        SelectSimpleAdapter selectSimpleAdapter = new SelectSimpleAdapter(activity, data, adapterItem, gridView);
        // The adapter is attached before the listeners, and the same instance is returned so the
        // caller can track selection on it.
        gridView.setAdapter(selectSimpleAdapter);
        gridView.setOnItemClickListener(listener.onClickListener);
        if (null != listener.onLongClickListener) {
            gridView.setOnItemLongClickListener(listener.onLongClickListener);
        }
        if (null != listener.onCreateContextMenuListener) {
            gridView.setOnCreateContextMenuListener(listener.onCreateContextMenuListener);
        }
        return selectSimpleAdapter;
    }

    /**
     * getView
     *
     * @param position    position
     * @param convertView convertView
     * @param parent      parent
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (mAutoAdapterRow <= 0) {
            return v; // if autoAdapterRow is less than or equal 0, no need to handle it
        }
        AbsListView.LayoutParams absLayoutParams = (AbsListView.LayoutParams) v.getLayoutParams();
        // Only views without layout parameters are resized; existing parameters are set back
        // unchanged. Example: a 900 by 600 grid with 3 columns and mAutoAdapterRow 2 gives 300 by
        // 300 cells.
        if (absLayoutParams == null) {
            // A missing grid or a zero column count returns the view as it is, which also avoids
            // dividing by zero.
            if (mGridView != null && mGridView.getNumColumns() != 0 && mAutoAdapterRow != 0) {
                int viewWidth = mGridView.getWidth() / mGridView.getNumColumns();
                int viewHeight = mGridView.getHeight() / mAutoAdapterRow;
                absLayoutParams = new AbsListView.LayoutParams(viewWidth, viewHeight);
            } else {
                return v;
            }
        }
        v.setLayoutParams(absLayoutParams); // set width and height;
        return v;
    }

    /**
     * get Select Index
     *
     * @return int
     */
    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * setSelect Index
     *
     * @param selectIndex select index
     */
    public void setSelectIndex(int selectIndex) {
        this.mSelectIndex = selectIndex;
    }

    /**
     * SimpleAdapterItem
     */
    public static class SimpleAdapterItem {
        public int resource;

        public String[] froms;

        public int[] tos;

        public int autoAdapterRow;

        /**
         * The third argument, resids, is stored as tos, the view ids that pair index by index with
         * froms.
         */
        public SimpleAdapterItem(int resources, String[] values, int[] resids, int adapterRow) {
            this.resource = resources;
            this.froms = values;
            this.autoAdapterRow = adapterRow;
            this.tos = resids;
        }
    }

    /**
     * SimpleAdapterListener
     */
    public static class SimpleAdapterListener {
        public AdapterView.OnItemClickListener onClickListener;

        public AdapterView.OnItemLongClickListener onLongClickListener;

        public View.OnCreateContextMenuListener onCreateContextMenuListener;

        /**
         * initGridItems copies this into SimpleAdapterItem, and from there it becomes the
         * adapter's mAutoAdapterRow.
         */
        public int autoAdapterRow;

        public SimpleAdapterListener(AdapterView.OnItemClickListener clickListener,
                AdapterView.OnItemLongClickListener longClickListener,
                View.OnCreateContextMenuListener menuListener,
                int adapterRow) {
            this.onClickListener = clickListener;
            this.onLongClickListener = longClickListener;
            this.onCreateContextMenuListener = menuListener;
            this.autoAdapterRow = adapterRow;
        }
    }
}
