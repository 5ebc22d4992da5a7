/*
 * Shows one tab of a channel's programme guide and lets the user book or cancel reminders for
 * programmes that have not started yet. onCreate reads the tab index and channel from the
 * arguments, then either restores a saved list or starts EpgListLoaderTask, which fetches the
 * items for today plus index days into mEpgItemListDatas, the list shared with mAdapter. A long
 * press opens a context menu that records mOptionPosition. Booking then runs through
 * showTimeSelectDialog, mOnClickListener and BespeakTask, and cancelling runs through
 * CancelBespeakTask; each task marks its item and refreshes the adapter on the UI thread. A plain
 * tap opens EpgItemDetailActivity, and onActivityResult copies the booking state that page returns
 * back onto the tapped item.
 */
package com.hihonor.android.remotecontroller.epg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.remotecontroller.appfeature.Channel;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * EpgListFragment class
 *
 */
public class EpgListFragment extends ListFragment {
    /**
     * Menu group ids indexed by mIndex, so each tab's context menu items carry their own group;
     * onCreateContextMenu and onContextItemSelected both return early when mIndex falls outside
     * 0..2.
     */
    public static final int[] MENU_GROUP_IDS = {0, 1, 2};

    private static final String LOG_TAG = "HnRemoteController_EpgListFragment";

    private static final String LOG_TAG_FLOW = "HnRemoteController_EpgListFragment_FLOW";

    /**
     * Position of the last tapped row, kept so onActivityResult knows which item the detail page
     * reported on.
     */
    public int mPosition;

    /**
     * Blur background found in onCreateView from the container's root view; stays null if no view
     * with that id is there.
     */
    public HnBlurBasePattern hnBlurBasePattern;

    /**
     * Tab index from the arguments; it doubles as the day offset passed to the loader and as the
     * index into MENU_GROUP_IDS.
     */
    public int mIndex;
    public Channel mChannel;
    public Context mContext;
    public ListView mListView;
    /**
     * Prompt made visible by setEmptyView when a load returns nothing.
     */
    public LinearLayout mEmptyView = null;
    public EpgListAdapter mAdapter;
    public IEpgManager mEpgManager;
    public EpgListLoaderTask mTask;
    /**
     * Loading dialog; dismissDialog nulls it, so each showDialog after a dismiss builds a new one.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Row chosen by the last context menu, or -1 for none; the time dialog and the tasks read it
     * later, so every reader checks again that it lies inside mEpgItemListDatas.
     */
    public int mOptionPosition = -1;
    /**
     * Single list shared with mAdapter; the loader refills it in place with clear and addAll, so
     * the adapter keeps seeing the same list object.
     */
    public ArrayList<EpgItem> mEpgItemListDatas = new ArrayList<EpgItem>();

    /**
     * Set in onCreate and cleared by the first onResume after it.
     */
    public boolean mIsFromOnCreate;
    /**
     * Booking state last read from the detail page's result extra.
     */
    public int mRequestBespeakState;

    /**
     * 预约提前时间选择后的处理，校验节目状态并发起预约
     */
    public DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog == null) {
                return;
            }

            LogUtils.i(
                    LOG_TAG_FLOW, "onClick: which is ", which);
            dialog.dismiss();
            EpgItem item;

            // An out-of-range mOptionPosition ends the flow without booking.
            if (mOptionPosition >= 0 && mOptionPosition < mEpgItemListDatas.size()) {
                item = mEpgItemListDatas.get(mOptionPosition);
            } else {
                return;
            }

            // A programme that started while the dialog was open can no longer be booked.
            if (item.getStartTime() <= new Date().getTime()) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.programme_bespeak_fail),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            LogUtils.i(
                    LOG_TAG, "onClick: item.getBespeakState()", item.getBespeakState());
            // Continues only for NOT_BESPEAKED, or for BESPEAKED when Settings holds no pretime
            // entry for this id; PENDDING or any other state stops here.
            if (item.getBespeakState() != EpgItem.NOT_BESPEAKED
                    && (item.getBespeakState() != EpgItem.BESPEAKED
                    || Settings.containsPretimeToNotifiyMap(item.getId()))) {
                LogUtils.e(LOG_TAG, "onClick: item is in error state");
                return;
            }

            // Marked pending before the background work so the row updates at once; BespeakTask
            // sets BESPEAKED when done.
            item.setBespeakState(EpgItem.PENDDING);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            long pretime = 300000L;
            // which is the row index in the choice list; chooseTimeBuffer trims the list only from
            // the end, so indexes 0, 1 and 2 keep meaning 1, 5 and 10 minutes before start (60000,
            // 300000, 600000 ms), and any other index falls back to 5 minutes.
            switch (which) {
                case 0:
                    pretime = 60000L;
                    break;
                case 1:
                    pretime = 300000L;
                    break;
                case 2:
                    pretime = 600000L;
                    break;
                default:
                    pretime = 300000L;
                    break;
            }

            // BespeakTask takes the item at mOptionPosition when it is created, which is the item
            // checked here.
            new BespeakTask().execute(pretime);
        }
    };

    /**
     * 节目单加载AsyncTask，加载显示节目单内容，返回为节目列表
     * 
     */
    public class EpgListLoaderTask extends AsyncTask<Integer, Void, List<EpgItem>> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public List<EpgItem> doInBackground(Integer... params) {
            // params[0] is the day offset from today and params[1] the channel id, or -1 without a
            // channel; for example, tab index 2 asks for the day two days from now.
            int currentDay = params[0];
            int channelId = params[1];
            Date current = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(current);
            c.add(Calendar.DAY_OF_YEAR, currentDay);

            LogUtils.f("EpgListFragment", "网络连接读取数据");

            // Runs on the worker thread and touches only the returned list; the shared list is
            // filled later on the UI thread.
            return mEpgManager.getEpgItems(c.getTime(), channelId);
        }

        @Override
        public void onPostExecute(List<EpgItem> result) {
            // The progress dialog shown in onCreate closes whether or not data arrived.
            dismissDialog();
            // Null or empty result: the list view is hidden, the prompt is shown, and rows already
            // in mEpgItemListDatas are left as they were.
            if (result == null || result.isEmpty()) {
                setEmptyView();
                setListAdapter(mAdapter);
                mListView.setEmptyView(mEmptyView);
                return;
            }

            removeEmptyView();
            mEpgItemListDatas.clear();
            mEpgItemListDatas.addAll(result);
            if (mAdapter == null) {
                return;
            }

            setListAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            // 主动将当前正在播放的节目单定位到列表的第一个
            long current = new Date().getTime();
            // Selects the row whose time slot holds the current time, using the next item's start
            // as the end for most rows and the item's own end time otherwise; when several rows
            // match, the last setSelection call wins.
            for (int i = 0, max = mEpgItemListDatas.size(); i < max; i++) {
                EpgItem item1 = mEpgItemListDatas.get(i);
                if (i + 1 < mEpgItemListDatas.size() - 1) {
                    EpgItem item2 = mEpgItemListDatas.get(i + 1);
                    if (item1.getStartTime() <= current && current < item2.getStartTime()) {
                        mListView.setSelection(i);
                    }
                } else if (item1.getStartTime() <= current && item1.getEndTime() >= current) {
                    mListView.setSelection(i);
                }
            }
        }
    }

    /**
     * BespeakTask，执行预约闹钟操作，返回类型为Void类型
     * 
     */
    public class BespeakTask extends AsyncTask<Long, Void, Void> {

        /**
         * Item fixed at construction, so later changes to mOptionPosition or the list do not
         * redirect the booking.
         */
        private final EpgItem mItem;

        private BespeakTask() {
            // The item is taken on the UI thread because mOptionPosition is shared and changes
            // when another context menu is opened.
            mItem = (mOptionPosition >= 0 && mOptionPosition < mEpgItemListDatas.size())
                    ? mEpgItemListDatas.get(mOptionPosition) : null;
        }

        @Override
        public Void doInBackground(Long... params) {
            // params[0] is the reminder lead time in milliseconds chosen in mOnClickListener.
            if (mItem != null) {
                mEpgManager.bespeak(mItem, params[0]);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (mItem != null) {
                mItem.setBespeakState(EpgItem.BESPEAKED);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // The position is cleared only while it still points at this item, so a newer
                // context menu selection is kept.
                if (mOptionPosition >= 0 && mOptionPosition < mEpgItemListDatas.size()
                        && mEpgItemListDatas.get(mOptionPosition) == mItem) {
                    mOptionPosition = -1;
                }
            }
        }
    }

    /**
     * CancelBespeakTask，取消预约闹钟操作，返回类型为Void类型
     * 
     */
    public class CancelBespeakTask extends AsyncTask<Void, Void, Void> {

        /**
         * Same capture rule as BespeakTask: the item is taken on the UI thread when the task is
         * created.
         */
        private final EpgItem mItem;

        private CancelBespeakTask() {
            mItem = (mOptionPosition >= 0 && mOptionPosition < mEpgItemListDatas.size())
                    ? mEpgItemListDatas.get(mOptionPosition) : null;
        }

        @Override
        public Void doInBackground(Void... params) {
            if (mItem != null) {
                mEpgManager.cancelBespeak(mItem);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (mItem != null) {
                // Set back to NOT_BESPEAKED on the UI thread after the manager call, so the row's
                // menu offers booking again.
                mItem.setBespeakState(EpgItem.NOT_BESPEAKED);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // As in BespeakTask, the position is cleared only while it still points at this
                // item.
                if (mOptionPosition >= 0 && mOptionPosition < mEpgItemListDatas.size()
                        && mEpgItemListDatas.get(mOptionPosition) == mItem) {
                    mOptionPosition = -1;
                }
            }
        }
    }

    /**
     * newInstance, 入参为Fragment Index，返回为EpgListFragment对象
     * 
     * @param index 表征Tab的位置
     * @param channel 具体的频道
     * @return EpgListFragment对象
     */
    public static EpgListFragment newInstance(int index, Channel channel) {
        // onCreate reads both values back under these same keys.
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putParcelable("chanel", channel);
        EpgListFragment fragment = new EpgListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreate, 入参为savedInstanceState
     * 
     * @param savedInstanceState 状态数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据进入fragment传递的数据进行初始化
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mIndex = bundle.getInt("index");
            this.mChannel = bundle.getParcelable("chanel");
        }

        LogUtils.i(LOG_TAG_FLOW, "onCreate: index is ", mIndex);
        // 记录当前最后一次进入的fragment位置
        Settings.setLastEpgFragment(mIndex);
        // Marks the coming onResume as the first one after creation.
        mIsFromOnCreate = true;
        // 构建Adapter实例
        mContext = getActivity();
        // Without an activity, no adapter or manager is set up and nothing loads.
        if (mContext == null) {
            return;
        }

        mAdapter = new EpgListAdapter(mContext, mEpgItemListDatas);
        mEpgManager = RemoteControllerApplication.getEpgManager();
        // Without a manager nothing can load or book; the host activity is passed to
        // CommonUtils.activityFinish and setup stops.
        if (mEpgManager == null) {
            CommonUtils.activityFinish(getActivity());
            return;
        }

        // 检查是否恢复预存的数据
        if (savedInstanceState != null) {
            try {
                // A saved list is restored in place and the network load is skipped; onViewCreated
                // attaches the adapter in this case.
                ArrayList<EpgItem> items = savedInstanceState
                        .getParcelableArrayList("epg_list");
                if (items != null) {
                    mEpgItemListDatas.addAll(items);
                    return;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.e(LOG_TAG, "get persistence fail");
            }
        }

        // 获取当前fragment需要加载的内容
        if (HelpUtils.isNetworkConnected(mContext)) {
            // Guards against starting a second loader while this fragment's earlier one is still
            // running.
            if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogUtils.d(
                        LOG_TAG, "onCreate: load task is already running.");
            } else {
                mTask = new EpgListLoaderTask();
                // The dialog is shown before execute so onPostExecute has one to close.
                showDialog();

                // -1 is passed on to the manager when there is no channel.
                int id = 0;
                if (mChannel != null) {
                    id = mChannel.getId();
                } else {
                    id = -1;
                }
                mTask.execute(mIndex, id);
            }
        } else {
            // Offline: no load starts and only a toast is shown.
            Toast.makeText(mContext, R.string.dialog_title_network_unavaliable, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * onSaveInstanceState，保存Fragment数据
     * 
     * @param outState 待保存数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle skips both the super call and the save.
        if (outState == null) {
            return;
        }

        super.onSaveInstanceState(outState);
        // Read back by onCreate and onViewCreated under the same epg_list key.
        outState.putParcelableArrayList("epg_list", mEpgItemListDatas);
    }

    /**
     * onResume
     * 
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onPause, so the context menu works only
        // while the fragment is resumed.
        registerForContextMenu(getListView());
        if (!mIsFromOnCreate) {
            return;
        }
        mIsFromOnCreate = false;
    }

    /**
     * onPause
     * 
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterForContextMenu(getListView()); // 与Resume对应
    }

    /**
     * onCreateView
     * 
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View对象
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an inflater, an empty placeholder view is returned.
        if (inflater == null) {
            return new View(mContext);
        }
        // 绑定自定义的页面
        View view = inflater.inflate(R.layout.epg_list_fragment, null, false);
        if (container != null) {
            // The blur pattern belongs to the host window, so it is looked up from the container's
            // root view rather than from this layout.
            View decorView = container.getRootView();
            if (decorView != null) {
                View patternView = decorView.findViewById(R.id.hn_blur_pattern);
                if (patternView instanceof HnBlurBasePattern) {
                    hnBlurBasePattern = (HnBlurBasePattern) patternView;
                }
            }
        }
        return view;
    }

    /*
     * onViewCreated
     * 
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view == null) {
            return;
        }

        // 获取列表和空提示视图
        mListView = view.findViewById(android.R.id.list);
        mEmptyView = view.findViewById(R.id.epg_list_empty_prompt);
        // Tags the list with the tab index under content_header_id.
        mListView.setTag(R.id.content_header_id, mIndex);

        // 将列表绑定到模糊背景
        if (!isHidden() && getUserVisibleHint()) {
            HnPatternHelper.bindListView(mListView, hnBlurBasePattern);
        }

        // 检查是否恢复预存的数据
        if (savedInstanceState == null) {
            return;
        }

        try {
            ArrayList<EpgItem> items = savedInstanceState
                    .getParcelableArrayList("epg_list");
            // The restored data is already in mEpgItemListDatas from onCreate, so only the adapter
            // needs attaching.
            if (items != null) {
                setListAdapter(mAdapter);
                return;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.e(LOG_TAG, "onViewCreated fail");
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Binds the blur to this list again whenever the fragment becomes the visible,
        // menu-showing tab.
        if (!isHidden() && isMenuVisible()) {
            HnPatternHelper.bindListView(mListView, hnBlurBasePattern);
        }
    }

    /*
     * onListItemClick
     * 
     * @param l ListView对象
     * @param v 当前点击的View
     * @param position 整个List的position
     * @param id 当前item的ID
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (l == null) {
            return;
        }

        Intent intent = new Intent();
        // The item comes from the list view's adapter; a null item still opens the page, only
        // without a channel id.
        EpgItem item = (EpgItem) l.getItemAtPosition(position);
        intent.putExtra("key_epg_item", item); // 将节目单中的详细信息传递给下一个页面
        if (item != null) {
            // -1 marks an item with no channel.
            intent.putExtra("key_channel_id",
                    item.getChannel() != null ? item.getChannel().getId() : -1);
        }

        intent.setClass(getActivity(), EpgItemDetailActivity.class);

        // 记录position
        mPosition = position;

        try {
            // Request code 10; the result arrives in onActivityResult, which applies it to the row
            // at mPosition.
            startActivityForResult(intent, 10);
        } catch (ClassCastException e) {
            LogUtils.e(LOG_TAG, "onListItemClick exception");
        } catch (ActivityNotFoundException e) {
            LogUtils.e(LOG_TAG, "onListItemClick exception");
        }
    }

    /**
     * onActivityResult, 入参为与下一个Activity的交互数据
     * 
     * @param requestCode 请求码对应
     * @param resultCode 结果码对应
     * @param data Intent数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            try {
                // Reads the result extra; when reading fails, the previous mRequestBespeakState is
                // used below.
                mRequestBespeakState =
                        data.getExtras().getInt("result");
            } catch (BadParcelableException e) {
                LogUtils.e(LOG_TAG, "onActivityResult error");
            } catch (SecurityException e) {
                LogUtils.e(LOG_TAG, "onActivityResult error");
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "onActivityResult fail");
            }

            LogUtils.i(LOG_TAG_FLOW, "onActivityResult: mRequestBespeakState is ",
                    mRequestBespeakState);
            // If the list was reloaded with fewer rows since the tap, mPosition is out of range
            // and the result is dropped.
            if (mPosition >= mEpgItemListDatas.size()) {
                return;
            }

            EpgItem item = mEpgItemListDatas.get(mPosition);
            LogUtils.d(LOG_TAG, "onActivityResult: item.getBespeakState() is ",
                    item.getBespeakState());
            // The adapter refreshes only when the state actually changes.
            if (item.getBespeakState() != mRequestBespeakState) {
                item.setBespeakState(mRequestBespeakState);
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onCreateContextMenu, 建立菜单项
     * 
     * @param menu 菜单对象
     * @param v View对象
     * @param menuInfo Menu数据
     */
    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (menu == null || menuInfo == null) {
            return;
        }
        // The menu is rebuilt on every long press and mOptionPosition is reset, so nothing from an
        // earlier press carries over.
        menu.clear();
        mOptionPosition = -1;

        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // Stored before the range checks below, so it can hold an out-of-range value; every
            // later reader checks the range again.
            mOptionPosition = info.position;
            if (info.position >= mEpgItemListDatas.size()) {
                return;
            }

            if (info.position < 0 || info.position > mEpgItemListDatas.size() - 1) {
                return;
            }

            EpgItem item = mEpgItemListDatas.get(info.position);
            // do not show menu context when the epgItem has aired
            if (item.getStartTime() <= new Date().getTime()) {
                return;
            }

            if (mIndex < 0 || mIndex > MENU_GROUP_IDS.length - 1) {
                return;
            }
            // Item ids: 2 is the title row, 3 books and 4 cancels; onContextItemSelected acts only
            // on 3 and 4, and an item in any other state gets only the title.
            menu.add(MENU_GROUP_IDS[mIndex], 2, 0, item.getName());
            if (item.getBespeakState() == EpgItem.NOT_BESPEAKED) {
                menu.add(MENU_GROUP_IDS[mIndex], 3, 0, R.string.bespeak);
            } else if (item.getBespeakState() == EpgItem.BESPEAKED) {
                menu.add(MENU_GROUP_IDS[mIndex], 4, 0,
                        R.string.cancel_bespeak);
            } else {
                LogUtils.d(
                        LOG_TAG, "onCreateContextMenu: bespeak is do nothing");
            }
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * onContextItemSelected，选择菜单项数据，进行菜单操作
     * 
     * @param item 具体的菜单项数据，包括预约、取消预约和显示Epg详细数据
     * @return 是否响应菜单的点击事件
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        if (mIndex < 0 || mIndex > MENU_GROUP_IDS.length - 1) {
            return false;
        }

        // Only items from this tab's group are handled, so the tab fragments ignore each other's
        // menu selections.
        if (item.getGroupId() == MENU_GROUP_IDS[mIndex]) {
            switch (item.getItemId()) {
                case 3:
                    if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {
                        AdapterView.AdapterContextMenuInfo info =
                                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                        LogUtils.i(
                                LOG_TAG_FLOW, "onContextItemSelected: MENU_BESPEAK, info.position is ", info.position);

                        // The start time is checked again because time passes between opening the
                        // menu and choosing an item; a programme that was 30 s away may have
                        // begun.
                        if (mOptionPosition >= 0 && info.position < mEpgItemListDatas.size()) {
                            if (mEpgItemListDatas.get(info.position)
                                    .getStartTime() <= new Date().getTime()) {
                                Toast.makeText(mContext, mContext.getResources().getString(
                                        R.string.programme_bespeak_fail), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                // Booking continues in mOnClickListener once a lead time is
                                // picked.
                                showTimeSelectDialog();
                            }
                        }
                    }

                    break;

                case 4:
                    LogUtils.i(
                            LOG_TAG_FLOW, "onContextItemSelected: MENU_BESPEAK_CANCEL");
                    // Cancelling runs off the UI thread; CancelBespeakTask takes the item at
                    // mOptionPosition when it is created.
                    if (mOptionPosition >= 0) {
                        // with a new thread to cancel
                        new CancelBespeakTask().execute();
                    }
                    break;

                default:
                    break;
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * chooseTimeBuffer，根据当前预约时间，显示不同的提前时间展示
     * 
     * @return 提前时间字符集
     */
    public final String[] chooseTimeBuffer() {
        // Offers only lead times that still fall before the programme starts.
        String[] timeBufferList =
                getActivity().getResources().getStringArray(R.array.bespeak_time_buffer);

        if (mOptionPosition >= 0 && mOptionPosition < mEpgItemListDatas.size()
                && timeBufferList.length == 3) {
            long time =
                    mEpgItemListDatas.get(mOptionPosition).getStartTime()
                            - System.currentTimeMillis();
            // Example: a programme starting in 7 minutes gives a time of 420000, below 600000 but
            // at least 300000, so the first two entries are offered; under 5 minutes only the
            // first remains.
            if (time >= 600000L) {
                return timeBufferList;
            } else if (time >= 300000L) {
                return new String[] {
                        timeBufferList[0], timeBufferList[1]
                };
            } else {
                return new String[] {
                        timeBufferList[0]
                };
            }
        }

        // With no valid selection, or an array whose length is not 3, the full array is returned
        // unchanged.
        return timeBufferList;
    }

    /**
     * showTimeSelectDialog, 显示预约时间选择
     * 
     */
    public final void showTimeSelectDialog() {
        LogUtils.i(LOG_TAG_FLOW, "showTimeSelectDialog");

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.bespeak_time_tips);
        dialog.setPositiveButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling drops the selection so later range checks see no chosen row.
                mOptionPosition = -1;
            }
        });
        // No entry is preselected (-1); tapping an entry calls mOnClickListener with its index.
        dialog.setSingleChoiceItems(chooseTimeBuffer(), -1, mOnClickListener);
        dialog.create().show();
    }

    /**
     * 创建一个进度框
     * 
     */
    public final void showDialog() {
        // Reuses an existing dialog and shows it only if it is hidden, so repeated calls do not
        // stack dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = HelpUtils.showLoadingDialog(mContext);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭进度框
     * 
     */
    public final void dismissDialog() {
        if (mProgressDialog == null) {
            return;
        }

        // Dismisses only while the activity is alive; the field is cleared either way, so the next
        // showDialog creates a new dialog.
        if (mProgressDialog.isShowing() && (getActivity() != null)
                && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * 显示空的View
     * 
     */
    public final void setEmptyView() {
        // Shows the prompt in place of the list; either view is skipped while it is still null.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * 取消空的View
     * 
     */
    public final void removeEmptyView() {

        // Inverse of setEmptyView, used before loaded data is shown.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
    }
}
