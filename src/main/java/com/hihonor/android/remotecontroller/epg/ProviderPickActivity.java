/*
 * Lists EPG providers for the city id passed in the intent extra city_id, or -1 when it is
 * missing, on a toolbar screen with blur effects. onCreate finishes at once when no EPG manager
 * exists. Otherwise it binds an adapter to the shared mDatas list, sets up the toolbar and blur,
 * and then starts ProviderLoader, whose background query refills mDatas in place and notifies the
 * adapter. Row taps go to PickLisener, which is attached in setListAdapter. The toolbar's own
 * background is saved once so the blur callback can swap it for transparency and back.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.remotecontroller.appfeature.EpgProvider;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * provider pick class
 *
 */
public class ProviderPickActivity extends ListActivity {
    public List<EpgProvider> mDatas = new ArrayList<EpgProvider>();

    public SimpleListAdapter<EpgProvider> mAdapter;

    public ListView mListView;

    public IEpgManager mEpgManager;

    public Drawable mDrawableToolBar;

    public HwToolbar mHwToolbar;

    public HnBlurBasePattern mBlurPattern;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.simple_list);
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this, R.id.hn_blur_pattern);
        mEpgManager = RemoteControllerApplication.getEpgManager();
        if (null == mEpgManager) {
            CommonUtils.activityFinish(this);
            return;
        }

        // mListView must be found before setListAdapter, because the override below binds to it
        // rather than to ListActivity's own list.
        mListView = findViewById(android.R.id.list);
        mAdapter = new SimpleListAdapter<>(mDatas, this);
        setListAdapter(mAdapter);

        int cityId = -1;
        Intent intent = getIntent();
        if (intent != null) {
            cityId = CommonUtils.getIntExtra(intent, "city_id", -1);
        }

        // The toolbar and list must exist before initBlur, which reads the toolbar background and
        // binds the list to the blur pattern.
        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        initBlur();
        // The city id becomes the task's first parameter, and results arrive after onCreate has
        // returned.
        new ProviderLoader().execute(cityId);
        CommonUtils.setStatusBarCardview(getWindow(), this);
    }

    public final void initBlur() {
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The original background is captured only the first time. Later calls from
        // onConfigurationChanged, made while the toolbar may already be transparent, keep the
        // first saved one.
        if (mDrawableToolBar == null) {
            mDrawableToolBar = mHwToolbar.getBackground();
        }
        // callBack is a field initializer, so it is already set when onCreate calls this method.
        mBlurPattern.setBlurCallBack(callBack);
        mListView.setTag(R.id.content_header_id, 0);
        HnPatternHelper.bindListView(mListView, mBlurPattern);
        // The bottom padding follows the navigation bar inset only when both HelpUtils checks
        // hold, and the insets are passed on unchanged.
        if (HelpUtils.isTaskbarEffectivePinned(this) && HelpUtils.isShowYoyoBar(this)) {
            ViewCompat.setOnApplyWindowInsetsListener(mBlurPattern,
                    new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                            int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
                            return insets;
                        }
                    });
        }
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new PickLisener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        // The toolbar's up arrow finishes the screen through CommonUtils.
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs getAllProviders for the city id on a background thread. onPostExecute runs on the main
     * thread, where mDatas and the adapter are touched.
     */
    public class ProviderLoader extends AsyncTask<Integer, Void, List<EpgProvider>> {
        @Override
        public List<EpgProvider> doInBackground(Integer... params) {
            // network link reading data
            LogUtils.f("ProviderPickActivity", "网络连接读取数据");
            return mEpgManager.getAllProviders(params[0]);
        }

        @Override
        public void onPostExecute(List<EpgProvider> result) {
            // A null result keeps the current list. Otherwise, the same list object the adapter
            // holds is refilled, so a notify is enough.
            if (result == null) {
                return;
            }
            mDatas.clear();
            mDatas.addAll(result);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i("OpenSourceLicenseActivity", "onConfigurationChanged");
        initBlur();
    }

    /**
     * Top blur makes the toolbar transparent, and its removal restores the saved background.
     * Bottom blur changes need no action.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void topBlurDisabled() {
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {
            // nothing to do
        }

        @Override
        public void bottomBlurDisabled() {
            // nothing to do
        }
    };
}
