/*
 * Shows the channel types and their channels in an expandable list, loads them through loader id
 * 0, then fetches programme guide items on a background task and gives them to the adapter keyed
 * by channel id. onActivityCreated, setUserVisibleHint and onResume all start loads. mIsDataLoaded
 * stops loadChannels from loading twice, and onPause clears it. The first networked load calls
 * initLoader and later ones call restartLoader, as tracked by mIsCreated. A progress dialog
 * appears when a loader is created and closes when the load comes back empty or the programme task
 * finishes. A context menu on a channel adds it to or removes it from the favourites, changing
 * both Settings and the first group of mChannelTypes in place.
 */
package com.hihonor.android.remotecontroller.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.remotecontroller.appfeature.Channel;
import com.hihonor.remotecontroller.appfeature.ChannelType;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.ProgramType;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment of channel list view.
 * 
 */
public class ChannelFragment extends Fragment
    implements LoaderCallbacks<List<ChannelType>>, OnChildClickListener {

    private static final String TAG = "HnRemoteController_ChannelFragment";

    public ExpandableListView mListView;

    /**
     * Shared with the adapter from onViewCreated. onLoadFinished and the favourite menu actions
     * change it in place, and each change is followed by notifyDataSetChanged.
     */
    public List<ChannelType> mChannelTypes = new ArrayList<>(10);

    public ChannelAdapter mAdapter;

    /**
     * Set when a context menu is built for a channel row; the add-to-favourites action saves this
     * channel's id to Settings.
     */
    public Channel mSelectedChannel;

    /**
     * Stays true until the first networked loadData calls initLoader. Every later load goes
     * through restartLoader instead.
     */
    public boolean mIsCreated = true;

    /**
     * Group to re-expand after programmes arrive; -1 means none. It is updated on each expand,
     * saved under "last_expand" and restored in onViewCreated.
     */
    public int mExpandItem = -1;

    public LinearLayout channelRootView;

    public HnBlurBasePattern mHnBlurBasePattern;

    public Activity mContext;

    public View mChannelEmptyList;

    public HwTextView mChannelEmptyText;

    public IEpgManager mEpgManager;
    public Handler mForegroundHandler;
    /**
     * Lets setUserVisibleHint skip loading until the list views exist.
     */
    public boolean mIsViewCreated = false;
    /**
     * Besides guarding loadChannels, it decides whether onPostExecute hands programmes to the
     * adapter. When it is false, as after onPause, the results are dropped.
     */
    public boolean mIsDataLoaded = false;
    public ProgressDialog mProgressDialog;
    public Button mSetNetworkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onCreate");
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        // The loader and PlayingProgramTask both rely on this manager, so without it the activity
        // is finished and nothing is set up.
        mEpgManager = RemoteControllerApplication.getEpgManager();
        if (null == mEpgManager) {
            CommonUtils.activityFinish(mContext);
            return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (null == outState) {
            return;
        }

        // Read back in onViewCreated so the same group can be re-expanded once programmes load.
        outState.putInt("last_expand", mExpandItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == inflater) {
            // A null inflater gets a blank view, and onViewCreated then finds none of the list
            // widgets.
            return new View(mContext);
        }
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onCreateView");
        // Inflated without a parent. The container is used only to reach the window's root view,
        // where the blur pattern is looked up; the field stays null when it is not found there.
        View root = inflater.inflate(R.layout.channel_list, null, false);
        View parentView = container.getRootView().findViewById(R.id.hn_blur_pattern);
        if (parentView instanceof HnBlurBasePattern) {
            mHnBlurBasePattern = (HnBlurBasePattern) parentView;
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (null == view) {
            return;
        }
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onViewCreated");
        // Set before anything else so a later setUserVisibleHint(true) is allowed to load.
        mIsViewCreated = true;
        super.onViewCreated(view, savedInstanceState);

        channelRootView = view.findViewById(R.id.channel_fragment_view);

        mChannelEmptyList = view.findViewById(R.id.channel_list_empty_prompt);
        mChannelEmptyText = view.findViewById(R.id.channel_list_empty_prompt_text);
        mListView = view.findViewById(android.R.id.list);
        mListView.setOnChildClickListener(this);
        mListView.requestFocus();
        mForegroundHandler = new Handler();

        mListView.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                mExpandItem = groupPosition;
            }
        });

        mAdapter = new ChannelAdapter(getActivity(), mChannelTypes);
        mListView.setAdapter(mAdapter);
        // Registering the list makes a long press call onCreateContextMenu with an
        // ExpandableListContextMenuInfo.
        registerForContextMenu(mListView);

        if (null != savedInstanceState) {
            // Overrides any expand from the listener with the group saved before recreation.
            mExpandItem = savedInstanceState.getInt("last_expand");
        }

        mSetNetworkButton = view.findViewById(R.id.custom_set_network);
        mSetNetworkButton.setOnClickListener(v -> CommonUtils.setNetwork(getActivity()));

        if (null != mHnBlurBasePattern) {
            mHnBlurBasePattern.setPaddingForView(mChannelEmptyList);
        }

        // Binds the blur pattern only while this fragment is actually shown. setMenuVisibility and
        // refreshView cover the cases where it becomes shown later.
        if (!isHidden() && getUserVisibleHint()) {
            HnPatternHelper.bindListView(mListView, mHnBlurBasePattern);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!isHidden() && isMenuVisible()) {
            HnPatternHelper.bindListView(mListView, mHnBlurBasePattern);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The first load comes from here; later ones come from setUserVisibleHint and onResume.
        if (isAdded()) {
            loadChannels();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "setUserVisibleHint: isVisibleToUser is ",
            isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Only load once the view has been created
        if (isVisibleToUser && mIsViewCreated) {
            loadChannels();
        }
    }

    public void refreshView() {
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "enter refreshView");
        if (null != mHnBlurBasePattern && null != mListView) {
            HnPatternHelper.bindListView(mListView, mHnBlurBasePattern);
        }
    }

    public final void loadChannels() {
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "loadChannels");
        // Ensures only one load runs until onPause or reflashData clears the flag.
        if (!mIsDataLoaded) {
            loadData();
            mIsDataLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onResume");
        // Reloads on every resume while visible, without checking mIsDataLoaded, and sets it so
        // that the programmes the load brings are shown.
        if (getUserVisibleHint()) {
            loadData();
            mIsDataLoaded = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onPause");
        // Clearing the flag lets the next loadChannels reload. It also makes a programme task that
        // finishes while paused skip the adapter update.
        mIsDataLoaded = false;
    }

    // Reloads the channels on the foreground handler
    public void reflashData() {
        // The flag is cleared inside the posted job so that loadChannels, running on the handler's
        // thread, always reloads.
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                mIsDataLoaded = false;
                loadChannels();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog belongs to the activity window, so it is closed here if a load is still
        // pending.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onDestroy destroyLoader");
        if (!isDetached()) {
            // Drops loader 0 and any cached result along with it.
            getLoaderManager().destroyLoader(0);
        }
    }

    public final void loadData() {
        // Without a network, the loaders are never touched and the disabled prompt is shown
        // instead.
        if (HelpUtils.isNetworkConnected(mContext)) {
            LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "loadData: network is connected, load data");
            restoreLayout();
            if (mIsCreated) {
                if (!isDetached()) {
                    // With no existing loader, this calls onCreateLoader. mIsCreated is cleared
                    // even when detached, so later loads call restartLoader.
                    getLoaderManager().initLoader(0, null, this);
                }
                mIsCreated = false;
            } else {
                reloader();
            }
        } else {
            setEmptyList();
        }
    }

    public final void reloader() {
        if (!isDetached()) {
            // Throws away loader 0 and builds a new one through onCreateLoader, which shows the
            // progress dialog again.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    public final void restoreLayout() {
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "restoreLayout");
        if (null != mChannelEmptyList) {
            mChannelEmptyList.setVisibility(View.GONE);
        }
        if (null != mListView) {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    public final void setEmptyList() {
        boolean networkConnect = HelpUtils.isNetworkConnected(mContext);
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "setEmptyList : network is connect status = ",
            networkConnect);
        // With a network but no data, for example after an empty load, the text says the list is
        // empty. With no network, it shows the disabled message.
        int connectStatus = networkConnect
            ? R.string.channel_list_empty_prompt_text
            : R.string.channel_list_empty_prompt_disabled;
        if (null != mChannelEmptyList) {
            mChannelEmptyList.setVisibility(View.VISIBLE);
            // The text view is set only when the prompt container was found, since both come from
            // the same layout.
            mChannelEmptyText.setText(mContext.getResources().getString(connectStatus));
        }
        if (null != mListView) {
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<List<ChannelType>> onCreateLoader(int id, Bundle args) {
        // The dialog is built once and reused for every later load.
        if (mProgressDialog == null) {
            mProgressDialog = HelpUtils.showLoadingDialog(mContext);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // Each created loader fetches its own data. onCreateLoader runs on initLoader and on every
        // restartLoader.
        return new ChannelLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader<List<ChannelType>> loader, List<ChannelType> data) {
        // On an empty or null result, the programme task is never started, so the dialog has to be
        // closed here.
        if ((data == null) || data.isEmpty()) {
            LogUtils.w(TAG, "onLoadFinished : nothing is loaded");
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            setEmptyList();

            return;
        }
        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onLoadFinished: data.size is ", data.size());
        // Replaces the contents rather than the list object, because the adapter was given this
        // same list.
        mChannelTypes.clear();
        mChannelTypes.addAll(data);

        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }

        // Starts after every successful channel load. It is the only path that closes the dialog
        // on success.
        new PlayingProgramTask().execute();
    }

    @Override
    public void onLoaderReset(Loader<List<ChannelType>> loader) {
        return;
    }

    /**
     * Builds a map from channel id to EPG item off the main thread, then merges it into the
     * adapter and closes the dialog.
     */
    public class PlayingProgramTask extends AsyncTask<Void, Void, SparseArray<EpgItem>> {

        @Override
        public SparseArray<EpgItem> doInBackground(Void... params) {
            // Uses the preferred channels from Settings, then the manager's defaults, then {0}.
            // For example, with no saved preferences and null defaults, it asks for channel 0
            // only.
            int[] channels = Settings.getPreferChannelsConfig();
            if (null == channels || 0 == channels.length) {
                LogUtils.f("ChannelFragment", "网络连接读取数据");
                channels = mEpgManager.getDefaultChannelIds();
            }
            if (null == channels) {
                channels = new int[] {0};
            }

            LogUtils.f("ChannelFragment", "网络连接读取数据");
            List<ProgramType> type = mEpgManager.getAllProgramTypes(channels);
            SparseArray<EpgItem> epgItems = new SparseArray<EpgItem>();
            // A null programme list still returns an empty map, so onPostExecute closes the dialog
            // and shows the empty prompt.
            if (type == null) {
                return epgItems;
            }
            // Items without a channel are skipped. SparseArray.append with an id already present
            // replaces the value, so the last item seen for a channel wins.
            for (ProgramType progType : type) {
                for (EpgItem epgItem : progType.getEpgItems()) {
                    if (null != epgItem.getChannel()) {
                        epgItems.append(epgItem.getChannel().getId(), epgItem);
                    }
                }
            }
            return epgItems;
        }

        @Override
        public void onPostExecute(SparseArray<EpgItem> programs) {
            if (programs == null) {
                return;
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // Programmes are dropped while paused, but the dialog above is still closed.
            if (null != mAdapter && mIsDataLoaded) {
                mAdapter.add(programs);
                mAdapter.notifyDataSetChanged();
                // The saved group may no longer exist after a reload, for example with index 5
                // when only 3 groups remain, so it is range-checked before expanding.
                if (mExpandItem >= 0 && mExpandItem < mChannelTypes.size()) {
                    mListView.expandGroup(mExpandItem);
                }
            }

            // if there is not any data, set empty list
            if (programs.size() == 0) {
                LogUtils.w(TAG, "onPostExecute setEmptyList");
                // This runs even after the adapter was updated, so an empty programme map hides
                // the list.
                setEmptyList();
            }
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
        long id) {
        if (null == expandableListView || null == view) {
            return false;
        }

        LogUtils.i("HnRemoteController_ChannelFragment_FLOW", "onChildClick: groupPosition is ", groupPosition,
            ", childPosition is ", childPosition);

        // Positions are checked against mChannelTypes rather than the adapter before indexing.
        if (groupPosition < 0 || groupPosition > mChannelTypes.size() - 1) {
            return false;
        }
        if (childPosition < 0 || childPosition > mChannelTypes.get(groupPosition).getChannels().size() - 1) {
            return false;
        }
        Channel channel = mChannelTypes.get(groupPosition).getChannels().get(childPosition);

        Intent intent = new Intent();
        intent.setClass(mContext, EpgListActivity.class);
        // The Channel object itself is passed as the extra.
        intent.putExtra("key_channel_id", channel);

        try {
            mContext.startActivity(intent);
        } catch (ClassCastException | ActivityNotFoundException e) {
            LogUtils.e(TAG, "onListItemClick exception");
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenuInfo menuInfo) {
        if (null == menu || null == view || null == menuInfo) {
            return;
        }

        // Cleared first so a group row, or anything but an expandable-list info, ends with an
        // empty menu.
        menu.clear();
        if (!(menuInfo instanceof ExpandableListContextMenuInfo)) {
            return;
        }

        ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
        long packedPosition = info.packedPosition;
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int itemType = ExpandableListView.getPackedPositionType(packedPosition);
        int[] myFavorites = Settings.getMyFavoriteChannels();
        // Only channel rows get an item. Item 2 adds the channel to the favourites, and item 3
        // removes it.
        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            mSelectedChannel = (Channel) mAdapter.getChild(groupPosition, childPosition);

            boolean isFavourite = false; // this channel is not in favourite
            boolean isSettingFavoriteList = true; // has selected favourite list
            // With no favourites saved yet, the channel cannot be a favourite, so only the add
            // item is offered.
            if (null != myFavorites && myFavorites.length > 0) {
                isFavourite = Settings.isInMyFavoriteList(mSelectedChannel.getId());
            } else {
                isSettingFavoriteList = false;
            }
            if (isSettingFavoriteList) {
                if (!isFavourite) {
                    menu.add(Menu.NONE, 2, Menu.NONE,
                        R.string.channel_my_favorites);
                } else {
                    menu.add(Menu.NONE, 3, Menu.NONE,
                        R.string.channel_remove_from_my_favorites);
                }
            } else {
                menu.add(Menu.NONE, 2, Menu.NONE, R.string.channel_my_favorites);
            }
        }
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (null == item) {
            return false;
        }
        if (item.getMenuInfo() instanceof ExpandableListContextMenuInfo) {
            ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();
            long packedPosition = info.packedPosition;
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            if (groupPosition < 0 || groupPosition > mChannelTypes.size() - 1) {
                return false;
            }
            if (childPosition < 0 || childPosition > mChannelTypes.get(groupPosition).getChannels().size() - 1) {
                return false;
            }
            Channel channel = mChannelTypes.get(groupPosition).getChannels().get(childPosition);
            // With one group or none, ceilLists is at most 0 and the action is refused. For
            // example, a single group gives 1 - 1 = 0, so the method returns false.
            int ceilLists = mChannelTypes.size() - 1;
            if (ceilLists <= 0) {
                return false;
            }

            if (item.getItemId() == 2) {
                // Settings gets mSelectedChannel from menu creation, while the list gets the
                // channel at the item's packed position.
                putMyFavorites(mSelectedChannel);
                // The code treats group 0 as the favourites group. If it is not one, a new
                // favourites group holding this channel is put in front of all others.
                if (!mChannelTypes.get(0).isFavourite()) {
                    ChannelType myFavorites = new ChannelType();
                    myFavorites.setIsFavourite(true);
                    myFavorites.setName(mContext.getResources().getString(R.string.channel_type_favorite));

                    List<Channel> myChannels = new ArrayList<Channel>();
                    myFavorites.setChannels(myChannels);
                    myChannels.add(channel);

                    mChannelTypes.add(0, myFavorites);
                } else {
                    mChannelTypes.get(0).getChannels().add(channel);
                }
            } else if (item.getItemId() == 3) {
                Settings.removeFromMyFavoriteList(channel.getId());
                // Removing the last favourite drops the whole group at index 0 instead of leaving
                // it empty.
                if (mChannelTypes.get(0).getChannels().size() == 1) {
                    mChannelTypes.remove(0);
                } else {
                    mChannelTypes.get(0).getChannels().remove(channel);
                }
            } else {
                LogUtils.i(TAG, "do nothing");
            }
            mAdapter.notifyDataSetChanged();
        }

        // The parent's result is returned even after a favourite action was handled here.
        return super.onContextItemSelected(item);
    }

    public final void putMyFavorites(Channel channel) {
        Settings.saveChannelToMyFavorites(channel.getId());
    }

    public void toTop(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != mListView) {
            // The three values are passed as the position, the pixel offset from the top and the
            // scroll duration in milliseconds.
            mListView.smoothScrollToPositionFromTop(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
