/*
 * Shows the program types as an expandable list loaded through a loader, and offers a search that
 * moves into an action-bar search view and lists up to five matching EPG items. Lifecycle
 * callbacks and refreshData go through loadProgram or loadData, which check the network and then
 * call initLoader the first time and restartLoader after that. onLoadFinished drops entries with
 * negative ids, fills mDatas and rebuilds the adapter when needed. Focusing the embedded search
 * view calls initActionBarSearchView, each text change runs SearchListLoaderTask, and finishSearch
 * undoes the search mode. The flags mIsDataLoaded, mIsCreated, mIsInSearch and isNeedRefresh are
 * shared across these paths to decide when to reload and what to show.
 */
package com.hihonor.android.remotecontroller.epg;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.ProgramType;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurtoppattern.widget.HnBlurHeaderFrameLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Program list page
 */
public class ProgramFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<ProgramType>> {
    private static final String LOG_TAG = "HnRemoteController_ProgramFragment";

    /**
     * Tag used for the lifecycle and flow log lines in this class.
     */
    private static final String FLOW = LOG_TAG + "_FLOW";

    /**
     * Upper bound on the search tips shown: if a search returns 8 items, only the first 5 are
     * kept.
     */
    private static final int NUM_OF_SEARCH_RESULTS = 5;

    /**
     * The one loader id used by initLoader, restartLoader and destroyLoader, so they all act on
     * the same loader.
     */
    private static final int LOADER_ID = 1;

    /**
     * Bundle key under which mExpandItem is saved and restored.
     */
    private static final String KEY_FOR_STATE = "last_expand";

    public Context mContext;

    public ExpandableListView mProgramListView;

    public ProgramAdapter mAdapter;

    /**
     * Program types from the last load, after negative ids are removed. Whether it is empty drives
     * wasEmpty in onLoadFinished and isCanRefreshProgram.
     */
    public List<ProgramType> mDatas = new ArrayList<>();

    /**
     * At most NUM_OF_SEARCH_RESULTS search hits. Index i matches row i of mSearchResultListView,
     * and the list is cleared on every query text change.
     */
    public List<EpgItem> mTipResultList = new ArrayList<>();

    public ListView mSearchResultListView;

    public View mProgramEmptyList;

    public Button mSetNetworkButton;

    public HwTextView mProgramEmptyText;

    /**
     * Footer added to the search result list when a search finds nothing. It is inflated once and
     * reused.
     */
    public View mNotFoundView;

    public String[] mTipArray;

    /**
     * Index of the last expanded group, where -1 means none. It is set on expand but not cleared
     * on collapse, and it is saved and restored across recreation.
     */
    public int mExpandItem = -1;

    /**
     * Stays true until the first loadData with a network, which uses initLoader. Later loads use
     * restartLoader.
     */
    public boolean mIsCreated = true;

    /**
     * Trimmed current query, or empty when the query is cleared. onPostExecute reads it to decide
     * whether results or the program list are visible.
     */
    public String mSearchText = "";

    public IEpgManager mEpgManager;

    public View mView;

    public HnBlurBasePattern mBlurPattern;

    public HnBlurHeaderFrameLayout headerFrameLayout;

    public LinearLayout headLinerLy;

    public com.hihonor.android.widget.SearchView mSearchView;

    /**
     * Set when search mode is entered or left. The global layout listener consumes it to request
     * one extra header layout.
     */
    public boolean isNeedRefresh;

    public ProgressDialog mProgressDialog;

    public boolean mIsViewCreated = false;

    /**
     * Guard read by loadProgram. onPause and refreshData clear it, and while it is true
     * onLoadFinished always rebuilds the adapter.
     */
    public boolean mIsDataLoaded = false;

    public HwToolbar mHwToolbar;

    public ActionBar mActionBar;

    public com.hihonor.android.widget.SearchView mActionBarSearchView;

    public View mActionBarSearchLayout;

    public Activity mActivity;

    public Handler mForegroundHandler;

    public ChannelActivity mChannelActivity;

    /**
     * True while the action-bar search is active. restoreLayout, onBackPressed and
     * onOptionsItemSelected check it.
     */
    public boolean mIsInSearch;

    public View mSearchLayout;

    public View mShadowView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The handler is created before the manager check, so refreshData can still post to it
        // even when the activity is being finished.
        LogUtils.i(FLOW, "onCreate");
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mEpgManager = RemoteControllerApplication.getEpgManager();
        mForegroundHandler = new Handler();
        // Without an EPG manager nothing can load or be searched, so the activity is finished and
        // the options menu is never enabled.
        if (mEpgManager == null) {
            CommonUtils.activityFinish(getActivity());
            return;
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a blank placeholder view when there is no inflater to build the layout with.
        if (inflater == null) {
            return new View(mContext);
        }
        LogUtils.i(FLOW, "onCreateView");
        mView = inflater.inflate(R.layout.program_list, null, false);
        // The blur pattern is looked up in the container's root view and is optional. Every later
        // blur call checks it for null first.
        if (container != null) {
            View patternView = container.getRootView();
            if (patternView != null) {
                View mainPattern = patternView.findViewById(R.id.hn_blur_pattern);
                if (mainPattern instanceof HnBlurBasePattern) {
                    mBlurPattern = (HnBlurBasePattern) mainPattern;
                }
            }
        }
        headerFrameLayout = mView.findViewById(R.id.base_programlist);
        // On each layout pass, if isNeedRefresh is set, this requests one extra layout of the
        // header and clears the flag so the requests do not repeat.
        headerFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i(FLOW, "onGlobalLayout:", isNeedRefresh);
                if (isNeedRefresh) {
                    LogUtils.i(FLOW, "onGlobalLayout refresh");
                    headerFrameLayout.requestLayout();
                    isNeedRefresh = false;
                }
            }
        });
        headLinerLy = mView.findViewById(R.id.search_view_blur_header);
        mProgramListView = (ExpandableListView) mView.findViewById(R.id.program_list);
        mSearchLayout = mView.findViewById(R.id.search_view_layout);
        mSearchView = (com.hihonor.android.widget.SearchView) mView.findViewById(R.id.searchview);
        mHwToolbar = (HwToolbar) mView.findViewById(R.id.hwtoolbar);
        mSearchResultListView = (ListView) mView.findViewById(R.id.search_tip_list);
        mShadowView = mView.findViewById(R.id.shadow);
        // Registers the header as content header 0 for the program list. Search results use index
        // 1, and finishSearch registers index 0 again.
        if (mBlurPattern != null) {
            mBlurPattern.addFragmentContentHeaderInfo(0, headLinerLy);
            mProgramListView.setTag(R.id.content_header_id, 0);
            headerFrameLayout.setBlurBasePattern(mBlurPattern);
        }
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.i(FLOW, "onSaveInstanceState");
        if (outState == null) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FOR_STATE, mExpandItem);
    }

    public final void initShadowView(View view) {
        // Reads the theme from mActivity, so this must run after onViewCreated has set it. Tapping
        // the dimmed overlay ends the search.
        mShadowView.setBackgroundColor(getResources().getColor(R.color.gray, mActivity.getTheme()));
        mShadowView.setOnClickListener(v -> finishSearch());
    }

    public final void initView(View view) {
        // Called from onViewCreated. It relies on the views that onCreateView already looked up.
        LogUtils.i(FLOW, "enter initView");

        mProgramEmptyText = (HwTextView) view.findViewById(R.id.program_list_empty_prompt_text);

        mProgramListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                mExpandItem = groupPosition;
            }
        });

        mSetNetworkButton = view.findViewById(R.id.custom_set_network);
        mSetNetworkButton.setOnClickListener(v -> {
            CommonUtils.setNetwork(getActivity());
        });

        mProgramListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                LogUtils.i(FLOW, "enter onGroupClick");
                // Clears search focus on a group tap. Returning false keeps the list's default
                // expand and collapse.
                clearSearchViewFocus();
                return false;
            }
        });

        mProgramEmptyList = view.findViewById(R.id.program_list_empty_prompt);

        // UI list footer
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        mNotFoundView = layoutInflater.inflate(R.layout.brand_list_empty, null);

        // When the embedded search view gains focus, search mode starts: initActionBarSearchView
        // hides this view and clears its focus in favour of the action-bar one.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.i(FLOW, "enter onFocusChange:", hasFocus);
                if (hasFocus) {
                    initActionBarSearchView();
                    mIsInSearch = true;
                }
            }
        });
        // The action-bar search layout is inflated here but is added to the toolbar in
        // onViewCreated, so initView must run first.
        mActionBarSearchLayout = layoutInflater.inflate(R.layout.search_layout, null);
        mActionBarSearchView = mActionBarSearchLayout.findViewById(R.id.search_view_actionbar);
        mActionBarSearchView.setQueryHint(getResources().getString(R.string.TextField_Search_channel));
        if (mBlurPattern != null) {
            mBlurPattern.setPaddingForView(mProgramEmptyList);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            LogUtils.i(FLOW, "enter onViewCreated view is null");
            return;
        }
        LogUtils.i(FLOW, "enter onViewCreated");
        // mActivity must be set before initShadowView and the action-bar setup, which both use it.
        mActivity = getActivity();
        mIsViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initShadowView(view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // On displays wider than 2000 pixels the search layout is added with a fixed size of 2000
        // by 180. Otherwise it uses default layout params.
        if (dm.widthPixels > 2000) {
            mHwToolbar.addView(mActionBarSearchLayout, 2000, 180);
        } else {
            mHwToolbar.addView(mActionBarSearchLayout);
        }
        if (mActivity instanceof ChannelActivity) {
            mChannelActivity = (ChannelActivity) mActivity;
        }
        // The toolbar becomes the activity's action bar but stays hidden until
        // initActionBarSearchView shows it.
        mActivity.setActionBar(mHwToolbar);
        mActionBar = mActivity.getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.hide();
        mSearchResultListView.setOnItemClickListener(mClickListener);
        // Any change in scroll state hides the keyboard and clears focus from the embedded search
        // view.
        mProgramListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideInputMethod();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            }
        });
        // The restored group is expanded in onLoadFinished, and only if it is within the loaded
        // group count.
        if (savedInstanceState != null) {
            mExpandItem = savedInstanceState.getInt(KEY_FOR_STATE);
        }
        LogUtils.i(FLOW, "onViewCreated: mExpandItem is ", mExpandItem);
        initBlur();
    }

    public final void initBlur() {
        LogUtils.i(FLOW, "enter initBlur");
        // Binds the list to the blur pattern only while the fragment is shown and visible to the
        // user. setMenuVisibility and refreshView bind it again later.
        if (!isHidden() && getUserVisibleHint()) {
            HnPatternHelper.bindListView(mProgramListView, mBlurPattern);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        LogUtils.i(LOG_TAG, "enter setMenuVisibility:", menuVisible);
        super.setMenuVisibility(menuVisible);
        // Binds the list to the blur each time the menu becomes visible while the fragment is not
        // hidden.
        if (!isHidden() && isMenuVisible()) {
            LogUtils.i(FLOW, "enter initBlur bindListView");
            HnPatternHelper.bindListView(mProgramListView, mBlurPattern);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.i(FLOW, "setUserVisibleHint: isVisibleToUser is ", isVisibleToUser, " mIsViewCreated:",
            mIsViewCreated);
        super.setUserVisibleHint(isVisibleToUser);
        // mIsDataLoaded is set true before loadProgram runs. Because of that, loadProgram here
        // loads only when isCanRefreshProgram holds.
        if (isVisibleToUser && mIsViewCreated) {
            mIsDataLoaded = true;
            LogUtils.i(FLOW, "enter setUserVisibleHint loadProgram");
            loadProgram("setUserVisibleHint");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.i(FLOW, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // This is the first load trigger, and it runs only while the fragment is attached.
        if (isAdded()) {
            LogUtils.i(FLOW, "enter onActivityCreated isAdded");
            loadProgram("onActivityCreated");
        }
    }

    public final void loadProgram(String method) {
        LogUtils.i(FLOW, "loadProgram from:", method, " mIsDataLoaded", mIsDataLoaded);
        // Loads when no load has been marked yet, or when an earlier load finished with an empty
        // list. The flag is set after loadData either way.
        if (!mIsDataLoaded || isCanRefreshProgram()) {
            LogUtils.i(FLOW, "loadProgram load data");
            loadData();
            mIsDataLoaded = true;
        }
    }

    public final boolean isCanRefreshProgram() {
        // A non-null dialog means onCreateLoader has run before. A dialog that is not showing
        // means that load is over. Empty mDatas means nothing came back, so a retry is allowed.
        return mProgressDialog != null && !mProgressDialog.isShowing() && (mDatas != null) && mDatas.isEmpty();
    }

    /**
     * refresh data;
     */
    public void refreshData() {
        LogUtils.i(FLOW, "enter refreshData");
        // Posts to the foreground handler. Clearing the flag makes the next loadProgram call
        // loadData without any other condition.
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                mIsDataLoaded = false;
                loadProgram("refreshData");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(FLOW, "onPause");
        // Clearing the flag lets the next loadProgram reload after the fragment returns.
        mIsDataLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(FLOW, "onResume");
        // Calls loadData directly, bypassing the mIsDataLoaded guard, whenever the fragment is
        // visible to the user.
        if (getUserVisibleHint()) {
            loadData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the fragment, then destroys the
        // loader unless the fragment is detached.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        LogUtils.i(FLOW, "onDestroy");
        if (!isDetached()) {
            getLoaderManager().destroyLoader(LOADER_ID);
        }
    }

    public final void loadData() {
        // With a network: show the list, then initLoader on the first call and restartLoader after
        // that. Without one: show the empty prompt with the network-disabled text.
        if (HelpUtils.isNetworkConnected(getActivity())) {
            LogUtils.i(FLOW, "loadData: network is connected, load data mIsCreated:", mIsCreated);
            restoreLayout();
            if (mIsCreated) {
                LogUtils.i(FLOW, "loadData: network is connected, load data isDetached:", isDetached());
                if (!isDetached()) {
                    getLoaderManager().initLoader(LOADER_ID, null, this);
                }
                // Cleared even when the fragment is detached and initLoader is skipped, so the
                // next call goes to reLoader.
                mIsCreated = false;
            } else {
                reLoader();
            }
        } else {
            setEmptyList();
        }
    }

    /**
     * Program data reloading
     */
    public final void reLoader() {
        LogUtils.i(FLOW, "enter reLoader isDetached:", isDetached());
        if (!isDetached()) {
            // restartLoader throws away the previous loader and calls onCreateLoader again, which
            // shows the loading dialog again.
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    public final void restoreLayout() {
        LogUtils.i(FLOW, "restoreLayout");
        if (mProgramEmptyList != null) {
            mProgramEmptyList.setVisibility(View.GONE);
        }

        // The list and embedded search bar are kept hidden while in search mode, so they do not
        // show behind the action-bar search.
        if (mProgramListView != null && !mIsInSearch) {
            mProgramListView.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setEmptyList() {
        // Connectivity is checked again here. Connected means the no-programs text, and not
        // connected means the network-disabled text.
        boolean isNetworkConnect = HelpUtils.isNetworkConnected(getActivity());
        LogUtils.i(FLOW, "setEmptyList: network is connect status is ", isNetworkConnect);
        int stringId = isNetworkConnect ? R.string.program_list_empty_prompt_text
            : R.string.program_list_empty_prompt_disabled;
        if (mProgramEmptyList != null) {
            mProgramEmptyList.setVisibility(View.VISIBLE);
        }

        // Hides the search bar and the list so only the prompt and its network button remain.
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(View.GONE);
        }
        if (mProgramListView != null) {
            mProgramListView.setVisibility(View.GONE);
        }
        if (mProgramEmptyText != null && getActivity() != null) {
            mProgramEmptyText.setText(getActivity().getResources().getString(stringId));
        }
    }

    @Override
    public Loader<List<ProgramType>> onCreateLoader(int id, Bundle args) {
        LogUtils.i(FLOW, "onCreateLoader");
        // The dialog is created lazily once and reused. It is shown again for each new loader.
        if (mProgressDialog == null) {
            mProgressDialog = HelpUtils.showLoadingDialog(getActivity());
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return new ProgramLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader<List<ProgramType>> loader, List<ProgramType> results) {
        LogUtils.i(FLOW, "onLoadFinished");
        // The dialog is dismissed before the null check, so a null result still clears it. A null
        // result leaves the views unchanged.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (results == null) {
            LogUtils.w(FLOW, "onLoadFinished results is null");
            return;
        }
        // Read before the clear, so the first non-empty load after an empty one sets an adapter
        // even when mIsDataLoaded is false.
        boolean wasEmpty = mDatas.isEmpty();

        mDatas.clear();
        // Size before filtering, so the log line below reports the unfiltered count.
        int len = results.size();

        ProgramType item;
        // iterate backwards so removals do not shift unvisited entries
        for (int i = len - 1; i >= 0; i--) {
            item = results.get(i);
            // Entries with a negative id are removed from results in place. Null entries are kept.
            if (item != null && item.getProgramTypeId() < 0) {
                results.remove(i);
            }
        }
        mDatas.addAll(results);

        LogUtils.i(FLOW, "onLoadFinished: result size is ", len, " mIsDataLoaded:", mIsDataLoaded);
        // Example: after onPause the flag is false, and onResume's load returns 3 types while
        // mDatas already held 3. Then wasEmpty is false and the existing adapter is kept.
        if (mIsDataLoaded || (wasEmpty && !mDatas.isEmpty())) {
            mAdapter = new ProgramAdapter(mContext, results);
            mProgramListView.setAdapter(mAdapter);
            // A saved index is skipped when it is out of range. For example, mExpandItem 4 with 3
            // groups is not expanded.
            if (mExpandItem >= 0 && mExpandItem < results.size()) {
                mProgramListView.expandGroup(mExpandItem);
            }
        }
        // The empty prompt follows the filtered data, so a result made only of negative-id
        // entries (say 2 entries, both negative) also shows the empty prompt.
        if (mDatas.isEmpty()) {
            setEmptyList();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<ProgramType>> loader) {
        // Nothing is released here, and the current adapter stays attached.
        LogUtils.i(FLOW, "enter onLoaderReset");
    }

    public void hideInputMethod() {
        // Hides the keyboard using the embedded search view's window token, then clears its focus.
        // mContext is filled from the activity if it was null.
        if (mSearchView == null) {
            return;
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
        mSearchView.clearFocus();
    }

    /**
     * refreshView
     */
    public void refreshView() {
        LogUtils.i(FLOW, "enter refreshView");
        // Binds the program list to the blur pattern again when both exist.
        if (mBlurPattern != null && mProgramListView != null) {
            HnPatternHelper.bindListView(mProgramListView, mBlurPattern);
        }
    }

    public final void clearSearchViewFocus() {
        LogUtils.i(FLOW, "enter clearSearchViewFocus");
        if (mSearchView != null) {
            mSearchView.clearFocus();
            // Besides clearing focus, this makes the embedded search view non-focusable.
            mSearchView.setFocusable(false);
        }
    }

    /**
     * to top position
     * 
     * @param position int
     * @param fromTop int
     * @param duration int
     */
    public void toTop(int position, int fromTop, int duration) {
        LogUtils.i(FLOW, "enter toTop");
        // Passes the call to the list's smooth scroll, and does nothing before the list exists.
        if (mProgramListView != null) {
            mProgramListView.smoothScrollToPositionFromTop(position, fromTop, duration);
        }
    }

    public final void initActionBarSearchView() {
        LogUtils.i(FLOW, "enter initActionBarSearchView");
        // Enters search mode: it hides the host's top and bottom bars and the embedded bar, shows
        // the action bar and shadow, expands and focuses the action-bar search view, and attaches
        // mSearchListener.
        isNeedRefresh = true;
        mIsInSearch = true;
        if (mChannelActivity != null) {
            mChannelActivity.setTopBottomVisibility(false);
        }
        mSearchLayout.setVisibility(View.GONE);
        clearSearchViewFocus();
        mActionBar.show();
        mShadowView.setVisibility(View.VISIBLE);
        mActionBarSearchView.setImeOptions(301989894);
        mActionBarSearchView.setIconified(false);
        mActionBarSearchView.onActionViewExpanded();
        mActionBarSearchView.requestFocus();
        mActionBarSearchView.findFocus();
        mActionBarSearchView.setFocusable(true);
        mActionBarSearchView.setFocusableInTouchMode(true);
        mActionBarSearchView.setOnQueryTextListener(mSearchListener);
    }

    public final void finishSearch() {
        LogUtils.i(FLOW, "enter finishSearch");
        // After leaving search mode, the program list is registered again as content header 0 and
        // bound to the blur, replacing the index 1 binding that search results set.
        hiddenSearchView();
        if (mBlurPattern != null) {
            mBlurPattern.addFragmentContentHeaderInfo(0, headLinerLy);
            mProgramListView.setTag(R.id.content_header_id, 0);
            headerFrameLayout.setBlurBasePattern(mBlurPattern);
            HnPatternHelper.bindListView(mProgramListView, mBlurPattern);
        }
    }

    public final void hiddenSearchView() {
        LogUtils.e(FLOW, "enter hiddenSearchView");
        // Reverses initActionBarSearchView: it hides the shadow and action bar, shows the embedded
        // bar, empties the action-bar query without submitting it, and shows the host bars again.
        isNeedRefresh = true;
        mIsInSearch = false;
        if (mShadowView != null) {
            LogUtils.e(FLOW, "enter hiddenSearchView mShadowView hidden");
            mShadowView.setVisibility(View.GONE);
        }
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
        if (mActionBar != null) {
            mActionBar.hide();
        }
        if (mActionBarSearchView != null) {
            mActionBarSearchView.setQuery("", false);
            mActionBarSearchView.clearFocus();
            mActionBarSearchView.setFocusable(false);
        }
        if (mChannelActivity != null) {
            mChannelActivity.setTopBottomVisibility(true);
        }
    }

    public void onBackPressed() {
        LogUtils.i(FLOW, "enter onBackPressed");
        // In search mode, back leaves the search. Otherwise it finishes the host, and only when
        // the host is a ChannelActivity.
        if (mIsInSearch) {
            finishSearch();
        } else {
            if (mChannelActivity != null) {
                CommonUtils.activityFinish(mChannelActivity);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtils.i(FLOW, "enter onOptionsItemSelected");
        // While searching, any selected item, including the up arrow, ends the search and is
        // reported as handled.
        if (mIsInSearch) {
            finishSearch();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void invalidateFooterView(boolean isHaveResult) {
        LogUtils.i(FLOW, "enter invalidateFooterView hasSearchResult:", isHaveResult);
        if (mNotFoundView == null) {
            return;
        }
        // The footer is always removed before it is added, so it is never attached twice. It is
        // added as non-selectable.
        if (isHaveResult) {
            mNotFoundView.setVisibility(View.GONE);
            mSearchResultListView.removeFooterView(mNotFoundView);
        } else {
            mSearchResultListView.removeFooterView(mNotFoundView);
            mSearchResultListView.addFooterView(mNotFoundView, null, false);
            mNotFoundView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submitting only hides the keyboard, because the search already runs on every text change.
     */
    public SearchView.OnQueryTextListener mSearchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            hideInputMethod();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            mShadowView.setVisibility(View.GONE);
            mTipResultList.clear();
            // Each non-empty change starts a new background search and hides the program list.
            // Empty text hides the results, shows the list, and brings the shadow back while in
            // search mode.
            if (!TextUtils.isEmpty(newText)) {
                mSearchText = newText.trim();
                new SearchListLoaderTask().execute(newText.trim());
                mProgramListView.setVisibility(View.GONE);
                return true;
            } else {
                if (mSearchResultListView != null) {
                    mSearchResultListView.setVisibility(View.GONE);
                    mProgramListView.setVisibility(View.VISIBLE);
                    if (mIsInSearch) {
                        LogUtils.e(LOG_TAG, "onQueryTextChange mShadowView show");
                        mShadowView.setVisibility(View.VISIBLE);
                    }
                }
                mSearchText = "";
                return false;
            }
        }
    };

    public AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions map to mTipResultList indices, and an empty list means there is no item to
            // open.
            if (mTipResultList.size() == 0) {
                return;
            }
            if (position >= 0 && position <= (mTipResultList.size() - 1)) {
                EpgItem epgItem = mTipResultList.get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), EpgItemDetailActivity.class);
                // The channel id extra falls back to -1 when the item has no channel.
                intent.putExtra("key_channel_id",
                    (epgItem.getChannel() != null ? epgItem.getChannel().getId() : -1));
                intent.putExtra("key_epg_item", epgItem);
                try {
                    mContext.startActivity(intent);
                } catch (ClassCastException | ActivityNotFoundException e) {
                    // A failure to start the activity is only logged. The search view reset below
                    // still runs.
                    LogUtils.e(LOG_TAG, "onListItemClick exception");
                }
                // reset the searchView
                if (mSearchView.getSearchSrcTextView() != null) {
                    mSearchView.getSearchSrcTextView().setText(null);
                }
                // retract keyboard
                mSearchView.clearFocus();
            }
        }
    };

    /**
     * Inner task that reads and writes the fragment's search fields. Its UI work in onPostExecute
     * runs on the main thread.
     */
    public class SearchListLoaderTask extends AsyncTask<String, Void, List<EpgItem>> {
        @Override
        public List<EpgItem> doInBackground(String... params) {
            LogUtils.i(FLOW, "SearchListLoaderTask.doInBackground");
            // Runs off the main thread and searches with the parameter passed to execute.
            return mEpgManager.searchEpgItems(params[0]);
        }

        @Override
        public void onPostExecute(List<EpgItem> result) {
            // One-element array used as the adapter data when the search finds nothing.
            String[] arrayAdapter = {""};
            // A null result leaves the previous tips on screen.
            if (result == null) {
                return;
            }
            int size = result.size();
            LogUtils.i(LOG_TAG, "SearchListLoaderTask.onPostExecute: result.size() is ", size);
            mTipResultList.clear();
            if (size > 0) {
                if (size <= NUM_OF_SEARCH_RESULTS) {
                    mTipResultList.addAll(result);
                } else {
                    for (int i = 0; i < NUM_OF_SEARCH_RESULTS; i++) {
                        mTipResultList.add(result.get(i));
                    }
                }
                // Builds the row labels from the item names in the same order as mTipResultList,
                // so a clicked position maps back to its item.
                mTipArray = new String[mTipResultList.size()];
                int len = mTipResultList.size();
                for (int i = 0; i < len; i++) {
                    mTipArray[i] = mTipResultList.get(i).getName();
                }
            }
            if (mSearchResultListView != null) {
                mSearchResultListView.setAdapter(new ArrayAdapter<>(mContext, R.layout.simple_list_item_1,
                    size > 0 ? mTipArray : arrayAdapter));
                invalidateFooterView(size > 0);
                // The query may have been cleared while the task ran. In that case the program
                // list is shown and the results are hidden.
                if (mSearchText.isEmpty()) {
                    mProgramListView.setVisibility(View.VISIBLE);
                }
                mSearchResultListView.setVisibility(mSearchText.isEmpty() ? View.GONE : View.VISIBLE);
                if (!mSearchText.isEmpty()) {
                    LogUtils.i(FLOW, "enter mSearchResultListView set tag");
                    // Registers the result list as content header 1 and binds it to the blur while
                    // the results are visible.
                    if (mBlurPattern != null) {
                        mBlurPattern.addFragmentContentHeaderInfo(1, headLinerLy);
                        mSearchResultListView.setTag(R.id.content_header_id, 1);
                        headerFrameLayout.setBlurBasePattern(mBlurPattern);
                        HnPatternHelper.bindListView(mSearchResultListView, mBlurPattern);
                    }
                }
            }
        }
    }
}
