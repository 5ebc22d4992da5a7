/*
 * Shows a pickable list of provinces fetched from the application's EPG manager, under a toolbar
 * tied to a top blur pattern. onCreate builds the list and the adapter over the shared mDatas
 * list, starts ProvinceLoader and shows a loading dialog. The loader fetches provinces off the
 * main thread, then refills mDatas, refreshes the adapter and dismisses the dialog. initBlur wires
 * the blur pattern, the toolbar callback and, on devices with a pinned taskbar, bottom padding,
 * and it runs again on each configuration change. Row taps go to PickLisener, and the up button
 * finishes the activity.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.Province;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;

import java.util.ArrayList;
import java.util.List;

public class ProvincePickActivity extends ListActivity {
    private static final String TAG = "ProvincePickActivity";

    public ListView mListView;

    public SimpleListAdapter<Province> mAdapter;

    /**
     * This is the same list object the adapter reads, so the loader updates the rows by editing it
     * in place and calling notifyDataSetChanged.
     */
    public List<Province> mDatas = new ArrayList<>();

    public IEpgManager mEpgManager;

    public HwToolbar mHwToolbar;

    public HnBlurBasePattern mBlurPattern;

    public Drawable mDrawableToolBar;

    public ProgressDialog mProgressDialog;

    // toolbar is transparent while the top blur is on, original background otherwise
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            if (mHwToolbar != null) {
                // Colour 0 is fully transparent ARGB, so the blur shows through the toolbar.
                mHwToolbar.setBackground(new ColorDrawable(0));
            }
        }

        @Override
        public void topBlurDisabled() {
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurDisabled() {
        }

        @Override
        public void bottomBlurEnabled() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list_city_province);

        RemoteControllerApplication.getRemoteControllerApplication()
                .setTranslucentStatus(true, this, R.id.hn_blur_pattern);

        // The loader needs this manager. Without it the activity finishes and returns before any
        // view, adapter or loader is set up, so onDestroy finds no dialog to dismiss.
        mEpgManager = RemoteControllerApplication.getEpgManager();
        if (mEpgManager == null) {
            CommonUtils.activityFinish(this);
            return;
        }
        mListView = (ListView)findViewById(android.R.id.list);
        mListView.setBackgroundColor(getColor(R.color.magic_color_bg));
        mAdapter = new SimpleListAdapter<>(mDatas, this);
        // This goes through the override below, which needs mListView assigned on the line above.
        setListAdapter(mAdapter);
        mHwToolbar = (HwToolbar)findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The loader starts before the dialog exists. Its onPostExecute is posted to the main
        // thread and cannot run until onCreate returns, so the dialog is already assigned when the
        // loader dismisses it.
        new ProvinceLoader().execute();
        if (mProgressDialog == null) {
            mProgressDialog = HelpUtils.showLoadingDialog(this);
        }

        // Must stay after mHwToolbar and mListView are assigned, because initBlur dereferences
        // both.
        initBlur();
    }

    /**
     * Runs from onCreate and again on every configuration change. It needs mHwToolbar and
     * mListView already assigned. The toolbar background read on the first run is what
     * topBlurDisabled restores.
     */
    public final void initBlur() {
        mBlurPattern = (HnBlurBasePattern)findViewById(R.id.hn_blur_pattern);
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(0));
        }
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mBlurPattern.setBlurCallBack(callBack);
        if (mDrawableToolBar == null) {
            mDrawableToolBar = mHwToolbar.getBackground();
        }
        mListView.setTag(R.id.content_header_id, 0);
        HnPatternHelper.bindListView(mListView, mBlurPattern);
        if (HelpUtils.isTaskbarEffectivePinned(this) && HelpUtils.isShowYoyoBar(this)) {
            // Only when the taskbar is pinned and the yoyo bar is shown does the blur pattern take
            // its bottom padding from the navigation-bar inset. For example, a 48 px inset gives
            // 48 px of bottom padding while left, top and right padding stay the same. The insets
            // are returned unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(mBlurPattern, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                    Insets windowInsetsCompat = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                            windowInsetsCompat.bottom);
                    return windowInsets;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is reported as not handled.
        if (item == null) {
            return false;
        }
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed before the loader finishes, so the
        // dialog does not outlive the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Replaces ListActivity's version so the adapter goes onto the looked-up mListView, and each
     * call also installs a PickLisener bound to this activity. A null adapter is ignored and the
     * current one stays.
     */
    @Override
    public void setListAdapter(ListAdapter adapter) {
        if (adapter == null) {
            return;
        }

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new PickLisener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "onConfigurationChanged");
        // Reapplies the system UI flags, the callback and the list binding for the new
        // configuration. The saved toolbar background is not read again.
        initBlur();
    }

    /**
     * Fetches provinces on a background thread and applies them on the main thread.
     */
    public class ProvinceLoader extends AsyncTask<Void, Void, List<Province>> {
        @Override
        public List<Province> doInBackground(Void... para) {
            return mEpgManager.getAllProvinces();
        }

        @Override
        public void onPostExecute(List<Province> datas) {
            // A null or empty result keeps the rows already shown, but the dialog is still
            // dismissed so the loading state ends either way.
            if (datas != null && !datas.isEmpty()) {
                mDatas.clear();
                mDatas.addAll(datas);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
}
