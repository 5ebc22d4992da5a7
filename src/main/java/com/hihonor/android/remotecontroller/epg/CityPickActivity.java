/*
 * Shows the cities of one province as a list for the user to pick from, with a toolbar and blur
 * effects. onCreate finishes early when no EPG manager is available. Otherwise it builds an
 * adapter over the shared mDatas list, reads the province id from the intent and starts
 * AllCitiesLoader. The loader fetches the cities on a background thread, refills mDatas in place
 * and notifies the adapter. initBlur wires the blur pattern, and its callback switches the toolbar
 * between a transparent background and the saved original one; initBlur runs again on each
 * configuration change.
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
import com.hihonor.remotecontroller.appfeature.City;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * city pick activity
 */
public class CityPickActivity extends ListActivity {
    /**
     * The loader clears and refills this same list rather than assigning a new one, then notifies
     * the adapter that was constructed with it.
     */
    public List<City> mDatas = new ArrayList<City>(0);

    public SimpleListAdapter<City> mAdapter;

    public ListView mListView;


    public IEpgManager mEpgManager;

    public HwToolbar mHwToolbar;

    //获取模糊效果视图
    public HnBlurBasePattern mBlurPattern;

    // oldToolBar
    public Drawable mDrawableToolBar;

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list_city_province);
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this,
                R.id.hn_blur_pattern);
        // Finishing and returning here skips the view, loader and blur setup, so doInBackground
        // never runs against a null manager.
        mEpgManager = RemoteControllerApplication.getEpgManager();
        if (mEpgManager == null) { // 服务获取不到,就不显示了
            CommonUtils.activityFinish(this);
            return;
        }
        mListView = (ListView) findViewById(android.R.id.list);
        mAdapter = new SimpleListAdapter<>(mDatas, CityPickActivity.this);
        // The overridden setListAdapter uses mListView, so this call must come after mListView is
        // looked up.
        setListAdapter(mAdapter);
        Intent intent = getIntent();
        // Without an intent, the toolbar, loader and blur are never set up, and the list stays
        // empty.
        if (intent == null) {
            return;
        }
        // A missing extra yields 0, which is passed unchanged to getAllCities.
        int provinceId = CommonUtils.getIntExtra(intent, "province_id", 0);
        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The boxed provinceId arrives as params[0] in doInBackground.
        new AllCitiesLoader().execute(provinceId);
        CommonUtils.setStatusBarTransparent(getWindow(), this);
        initBlur();
    }

    /**
     * Called from onCreate and onConfigurationChanged, and it needs mHwToolbar and mListView to be
     * set already.
     */
    public final void initBlur() {
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(Color.TRANSPARENT));

        }
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 监听结果
        mBlurPattern.setBlurCallBack(callBack);

        // The original background is captured only once. A later call, after topBlurEnabled has
        // made the toolbar transparent, therefore does not save the transparent drawable as the
        // one to restore.
        if (mDrawableToolBar == null) {
            mDrawableToolBar = mHwToolbar.getBackground();
        }

        mListView.setTag(R.id.content_header_id, 0);
        HnPatternHelper.bindListView(mListView, mBlurPattern);

        // 以导航栏高度作为底部内边距
        if (HelpUtils.isTaskbarEffectivePinned(this) && HelpUtils.isShowYoyoBar(this)) {
            // Applies the navigation-bar inset as bottom padding while keeping the other sides.
            // For example, a 48px bottom inset gives a bottom padding of 48px.
            ViewCompat.setOnApplyWindowInsetsListener(mBlurPattern, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
                    return insets;
                }
            });
        }
    }

    /**
     * Top-blur events swap the toolbar background, and bottom-blur events change nothing.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(new ColorDrawable(0));
            }
        }

        @Override
        public void topBlurDisabled() {
            // Restores the background saved in initBlur. If nothing was saved, the current
            // background stays.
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

    public class AllCitiesLoader extends AsyncTask<Integer, Void, List<City>> {
        @Override
        public List<City> doInBackground(Integer... params) {
            // Runs off the main thread and returns the manager's list for the province id.
            return mEpgManager.getAllCities(params[0]);
        }

        @Override
        public void onPostExecute(List<City> result) {
            // Runs on the UI thread, so changing the list and notifying the adapter happen
            // together.
            mDatas.clear();
            mDatas.addAll(result);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is reported as not handled.
        if (item == null) {
            return false;
        }
        // 返回
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setListAdapter(final ListAdapter adapter) {
        // A null adapter is ignored, so the list view keeps whatever adapter it already had.
        if (adapter == null) { // 还没有获取数据,什么都不显示
            return;
        }
        mListView.setAdapter(adapter);
        // A new PickLisener bound to this activity is attached each time an adapter is set.
        mListView.setOnItemClickListener(new PickLisener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i("CityPickActivity", "onConfigurationChanged");
        // Re-runs the blur setup. mDrawableToolBar keeps its first captured value.
        initBlur();
    }
}
