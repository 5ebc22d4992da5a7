/*
 * Lists the set-top-box remotes held in DevicesCache so the user can pick one. A floating add
 * button opens the brand list for a new device unless the device cap has been reached. onCreate
 * sets up the list over the shared mDatas list, the add button, the toolbar and the blur. onStart
 * runs ProviderLoader each time the activity becomes visible, so the list is reloaded after
 * returning from the brand list. Row taps go to PickLisener, and the up button finishes the
 * activity.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.app.BrandListActivity;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwfloatingactionbutton.widget.HwFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class RemotePickActivity extends ListActivity {
    public ListView mListView;

    public HwToolbar mHwToolbar;

    public HwFloatingActionButton floatingActionButton;

    public HnBlurBasePattern mBlurPattern;

    public Drawable mDrawableToolBar;

    public SimpleListAdapter<RemoteController> mAdapter;

    /**
     * The adapter holds this same list, so the loader refreshes the rows by editing it in place.
     */
    public List<RemoteController> mDatas = new ArrayList<>(0);

    // toolbar is transparent while the top blur is on, original background otherwise
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            if (mHwToolbar != null) {
                // Transparent colour 0 lets the blur show through the toolbar.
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
        setContentView(R.layout.simple_list_with_add);
        RemoteControllerApplication.getRemoteControllerApplication()
                .setTranslucentStatus(true, this, R.id.hn_blur_pattern);

        mListView = (ListView)findViewById(android.R.id.list);
        mAdapter = new SimpleListAdapter<>(mDatas, this);

        floatingActionButton = (HwFloatingActionButton)findViewById(R.id.btn_add_empty);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap is checked at click time against the current cache, so devices added
                // since the screen opened are counted.
                if (isReachMaxDeviceCount()) {
                    Toast.makeText(RemotePickActivity.this, R.string.max_device_prompt, Toast.LENGTH_SHORT).show();
                } else {
                    // The value 1 reaches BrandListActivity as its device_type extra.
                    startBrandList(1);
                }
            }
        });

        // Relies on mListView from above, and installs the adapter and click listener through the
        // override below.
        setListAdapter(mAdapter);
        mHwToolbar = (HwToolbar)findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        CommonUtils.setStatusBarCardview(getWindow(), this);

        // Runs last because it uses mHwToolbar, mListView and floatingActionButton.
        initBlur();
    }

    public final void initBlur() {
        mBlurPattern = (HnBlurBasePattern)findViewById(R.id.hn_blur_pattern);
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(0));
        }
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mBlurPattern.setBlurCallBack(callBack);
        // The toolbar background saved here is the one topBlurDisabled restores.
        mDrawableToolBar = mHwToolbar.getBackground();
        mListView.setTag(R.id.content_header_id, 0);
        HnPatternHelper.bindListView(mListView, mBlurPattern);
        // The add button is blurred only when CommonUtils reports that blur is enabled.
        if (CommonUtils.isBlurEnable(this)) {
            floatingActionButton.setViewBlurEnable(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // The city id defaults to -1 when the intent or the extra is missing, and it is handed to
        // the loader as its single argument.
        int tvCity = -1;
        if (intent != null) {
            tvCity = CommonUtils.getIntExtra(intent, "city_id", -1);
        }
        // Because onStart runs on every return to the foreground, each visit starts a new loader
        // and reloads the list.
        new ProviderLoader().execute(new Integer[] {tvCity});
    }

    /**
     * Caps the wizard's limit at 12. A limit of 20 gives 12, and a limit of 8 gives 8.
     */
    public final int getMaxDeviceCount() {
        return (SetupWizard.getMaxDeviceCount() < 12) ? SetupWizard
                .getMaxDeviceCount() : 12;
    }

    /**
     * With a cap of 12 and 12 cached devices this returns true, so the add button shows the
     * max-device toast instead of opening the brand list.
     */
    public final boolean isReachMaxDeviceCount() {
        return DevicesCache.getDevices().size() >= getMaxDeviceCount();
    }

    /**
     * Overrides ListActivity's version to set the adapter on mListView and attach a PickLisener on
     * each call. A null adapter is ignored.
     */
    @Override
    public void setListAdapter(ListAdapter adapter) {
        if (adapter == null) {
            return;
        }

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new PickLisener(this));
    }

    public final void startBrandList(int deviceType) {
        Intent intent = new Intent(this, BrandListActivity.class);
        intent.putExtra("device_type", deviceType);

        HelpUtils.startActivity(this, intent, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        if (item.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every set-top-box device from DevicesCache off the main thread and applies the list on
     * the main thread.
     */
    public class ProviderLoader extends AsyncTask<Integer, Void, ArrayList<RemoteController>> {
        @Override
        public ArrayList<RemoteController> doInBackground(Integer... para) {
            return (ArrayList<RemoteController>)DevicesCache.getAllStbDevices();
        }

        @Override
        public void onPostExecute(ArrayList<RemoteController> datas) {
            // A null result leaves the current rows untouched, while an empty list clears them.
            if (datas == null) {
                return;
            }
            mDatas.clear();
            mDatas.addAll(datas);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
