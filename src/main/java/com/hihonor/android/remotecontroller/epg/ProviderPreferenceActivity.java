/*
 * Lets the user choose a province, city, TV provider and set-top remote for the programme guide,
 * with each choice shown as one row of a header list. Tapping a row opens a picker activity, and
 * its result comes back through onActivityResult. The result updates the in-memory selections
 * mProvince, mCity, mProvider and mRemoteController, which the adapter reads when it draws rows.
 * Change flags compare each pick with the values stored in Settings and decide whether the
 * save/cancel bar appears. Saving downloads the provider's channel configuration in the
 * background, and the selections are written to Settings only when that download returns channel
 * ids.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.remotecontroller.appfeature.City;
import com.hihonor.remotecontroller.appfeature.EpgProvider;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.Province;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Works in header mode: the four headers are the rows, and the same object listens for clicks on
 * the save and cancel buttons of the edit bar.
 */
public class ProviderPreferenceActivity extends PreferenceActivity implements View.OnClickListener {
    private static final String TAG = "HnRemoteController_ProviderPreferenceActivity_tag";

    private static final String TAG_FLOW = "HnRemoteController_ProviderPreferenceActivity_tag_FLOW";

    private static final String TAG_INIT = "HnRemoteController_ProviderPreferenceActivity_tag_INIT";

    /**
     * All pickers are started with this one code, so onActivityResult routes results by the
     * "header_postion" extra each picker returns, not by request code.
     */
    private static final int ACTIVITY_REQUEST_CODE = 100;

    /**
     * Row indices into the header list loaded from header_provider_config. The XML order must
     * match these values, because the adapter, onHeaderClick and onActivityResult all switch on
     * them.
     */
    private static final int HEADER_PROVINCE_POSITION = 0;

    private static final int HEADER_CITY_POSITION = 1;

    private static final int HEADER_PROVIDER_POSITION = 2;

    private static final int HEADER_REMOTE_POSITION = 3;

    public ListView mListView;

    public Context mContext;

    public HeaderAdapter mAdapter;

    public Handler mHandler;

    public List<Header> mHeaders;

    public Province mProvince;

    public City mCity;

    public EpgProvider mProvider;

    public RemoteController mRemoteController;

    public HwToolbar mHwToolbar;

    public Drawable mDrawableToolBar;

    public HnBlurBasePattern mBlurPattern;

    public View mLayoutSet;

    public Button mSetButton;

    public Button mCancelSetButton;

    /**
     * True while the save/cancel bar is visible. Back then discards the pending picks instead of
     * closing the page.
     */
    public boolean mIsEditMode = false;

    /**
     * Source of all province, city and provider lookups. onCreate stops early when it is null,
     * leaving views, adapter and toolbar unset.
     */
    public IEpgManager mEpgManager;

    public ProgressDialog mProgressDialog;

    public OnBackInvokedCallback onBackInvokedCallback;

    /**
     * Set from the background download thread when channel ids arrive, and read on the main thread
     * by the posted runnable that calls downLoadToast.
     */
    public boolean mIsDownloadState = false;

    /**
     * This and the next two flags are true when the picked id differs from the saved one in
     * Settings. restore() clears all three.
     */
    public boolean mIsProvinceChanged = false;

    public boolean mIsCityChanged = false;

    public boolean mIsProviderChanged = false;

    @Override
    public void onBuildHeaders(List<Header> target) {
        LogUtils.i(TAG_FLOW, "onBuildHeaders");
        if (target == null) {
            return;
        }

        loadHeadersFromResource(R.xml.header_provider_config, target);
        mHeaders = target;
        mAdapter = new HeaderAdapter(this, mHeaders);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG_FLOW, "onCreate");
        setContentView(R.layout.simple_list);
        // Registered before the rest of setup so that back is handled even if the early return
        // below is taken.
        registerBackInvokedCallback();

        RemoteControllerApplication app = RemoteControllerApplication.getRemoteControllerApplication();
        app.setTranslucentStatus(true, this, R.id.hn_blur_pattern);

        mEpgManager = RemoteControllerApplication.getEpgManager();
        // Without an EPG manager nothing below runs, so the list, buttons and toolbar are never
        // wired.
        if (mEpgManager == null) {
            return;
        }
        mListView = (ListView) findViewById(android.R.id.list);
        mContext = this;
        mHandler = new Handler();

        mLayoutSet = findViewById(R.id.layout_set);
        mSetButton = (Button) findViewById(R.id.set);
        mSetButton.setOnClickListener(this);
        mCancelSetButton = (Button) findViewById(R.id.cancelset);
        mCancelSetButton.setOnClickListener(this);
        // If headers were not built yet, they are built into a fresh list here, so mAdapter is
        // non-null before setAdapter.
        if (mHeaders == null || mHeaders.isEmpty()) {
            LogUtils.e(TAG_FLOW, "mHeaders is null or isEmpty");
            onBuildHeaders(new ArrayList<>(0));
        }
        mListView.setAdapter(mAdapter);

        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow the toolbar and list lookups, because initBlur reads the toolbar's
        // background and binds mListView.
        initBlur();
        // Saved selections are loaded off the main thread. initData posts its own adapter refresh
        // back through mHandler.
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
        CommonUtils.setStatusBarCardview(getWindow(), this);
    }

    public final void registerBackInvokedCallback() {
        // The callback is only used from API 33 on. On older releases the same behaviour comes
        // from onKeyDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Back leaves edit mode first, otherwise closes the page
            onBackInvokedCallback = () -> {
                // In edit mode, back hides the bar, clears the change flags and reloads the saved
                // selections, dropping any unsaved picks. Outside edit mode it closes the page.
                if (mIsEditMode) {
                    setupSaveMode(false);
                    restore();
                    initData();
                } else {
                    CommonUtils.activityFinish(this);
                }
            };
            getOnBackInvokedDispatcher()
                    .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBackInvokedCallback);
        }
    }

    /**
     * Keeps the toolbar's original background so topBlurDisabled can put it back. When the yoyo
     * bar is shown, bottom blur is turned off and the bottom background made transparent. The
     * content_header_id tag of 0 is set on the list before it is bound to the blur pattern.
     */
    public final void initBlur() {
        mDrawableToolBar = mHwToolbar.getBackground();
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(0));
        }
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mBlurPattern.setBlurCallBack(callBack);
        mListView.setTag(R.id.content_header_id, 0);
        HnPatternHelper.bindListView(mListView, mBlurPattern);
    }

    /**
     * When top blur is active the toolbar becomes transparent so the blur shows through, and when
     * it is inactive the saved drawable is restored. Bottom blur events are only logged.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            LogUtils.d(TAG, "enter topBlurEnabled");
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(new ColorDrawable(0));
            }
        }

        @Override
        public void topBlurDisabled() {
            LogUtils.d(TAG, "enter topBlurDisabled");
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {
            LogUtils.d(TAG, "enter bottomBlurEnabled");
        }

        @Override
        public void bottomBlurDisabled() {
            LogUtils.d(TAG, "enter bottomBlurDisabled");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyvent) {
        if (keyvent == null) {
            return false;
        }
        // super is not called here, so the activity stays open. Pending picks are discarded and
        // the saved values reloaded, matching the API 33+ back callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsEditMode) {
            setupSaveMode(false);
            restore();
            initData();
            return false;
        }
        return super.onKeyDown(keyCode, keyvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        // Up navigation finishes the page at once, even in edit mode, without restoring flags.
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With no saved province, placeholders with id -1 are used so the rows show their "pick"
     * prompts. Otherwise each selection is looked up by its saved id and may come back null, in
     * which case its row keeps its previous text. The remote is null when none is saved, and is
     * looked up only when a create time exists; with an empty time mRemoteController keeps its
     * prior value. Runs on whichever thread calls it, so the adapter refresh is always posted to
     * mHandler.
     */
    public final void initData() {
        if (Settings.isDefaultProvince()) {
            LogUtils.i(TAG_INIT, "initData: province is default, new province");
            mProvince = new Province(-1, -1, "");
            mCity = new City(-1, -1, "");
            mProvider = new EpgProvider(-1, "");
        } else {
            mProvince = mEpgManager.getProvinceById(Settings.getProvince());
            mCity = mEpgManager.getCityById(Settings.getCity());
            mProvider = mEpgManager.getProviderById(Settings.getProvider());
            if (mProvince != null && mCity != null && mProvider != null) {
                LogUtils.d(TAG_INIT, "initData: province is not default");
            }
        }

        if (Settings.isDefaultRemote()) {
            mRemoteController = null;
        } else {
            String id = Settings.getRemote();
            String time = Settings.getRemoteCreateTime();
            if (!TextUtils.isEmpty(time)) {
                mRemoteController = DevicesCache.getStbDevicesById(id, time);
            }
        }

        HelpUtils.doJobForeground(mHandler, new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window is not left
        // attached.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && onBackInvokedCallback != null) {
            // Pairs with registerBackInvokedCallback under the same API check.
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
    }

    /**
     * Draws the four rows from the outer selection fields and groups them into cards for the card
     * list.
     */
    public class HeaderAdapter extends ArrayAdapter<Header> implements HnCardGroupCallback {
        public LayoutInflater inflater;

        public List<Header> headers;

        public HeaderAdapter(Context context, List<Header> objects) {
            super(context, 0, objects);
            this.headers = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null header list yields zero rows instead of failing.
            return headers != null ? headers.size() : 0;
        }

        /**
         * Rows before the remote row share card 1 and the rest card 2. For example, position 2
         * gives 1 and position 3 gives 2.
         */
        public int getCardGroupId(int position) {
            int headerCardId;
            if (position < HEADER_REMOTE_POSITION) {
                headerCardId = 1;
            } else {
                headerCardId = 2;
            }
            return headerCardId;
        }

        public int getDividerPaddingStart(int position) {
            return -1;
        }

        public int getDividerPaddingEnd(int position) {
            return -1;
        }

        /**
         * For the first three rows the summary shows the pick prompt when the selection's id is
         * -1, and its name otherwise. A null selection returns early, leaving whatever text a
         * recycled view had. Only those three rows get their title container padding cleared. The
         * remote row shows the controller name, or a configure prompt when there is none.
         */
        public final void holderSet(int position, ProviderViewHolder holder) {
            switch (position) {
                case HEADER_PROVINCE_POSITION:
                    if (mProvince == null) {
                        return;
                    }
                    if (mProvince.getId() == -1) {
                        holder.summary.setText(mContext.getResources().getString(R.string.title_province_pick));
                    } else {
                        holder.summary.setText(mProvince.getName());
                    }
                    holder.tittlilist.setPadding(0, 0, 0, 0);
                    break;
                case HEADER_CITY_POSITION:
                    if (mCity == null) {
                        return;
                    }
                    if (mCity.getId() == -1) {
                        holder.summary.setText(mContext.getResources().getString(R.string.title_city_pick));
                    } else {
                        holder.summary.setText(mCity.getName());
                    }
                    holder.tittlilist.setPadding(0, 0, 0, 0);
                    break;
                case HEADER_PROVIDER_POSITION:
                    if (mProvider == null) {
                        return;
                    }
                    if (mProvider.getId() == -1) {
                        holder.summary.setText(mContext.getResources().getString(R.string.title_provider_pick));
                    } else {
                        holder.summary.setText(mProvider.getName());
                    }
                    holder.tittlilist.setPadding(0, 0, 0, 0);
                    break;
                case HEADER_REMOTE_POSITION:
                    if (mRemoteController != null) {
                        holder.summary.setText(mRemoteController.getName());
                    } else {
                        holder.summary.setText(mContext.getResources().getString(R.string.epg_control_remote_config));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.d(TAG, "getView: position is ", position);
            View view;
            ProviderViewHolder holder;
            // Inflates once per new view and caches the child lookups in the view tag; recycled
            // views reuse the cached holder.
            if (convertView == null) {
                view = inflater.inflate(R.layout.preference_header_item_hw, null, false);
                holder = new ProviderViewHolder();
                holder.title = (HwTextView) view.findViewById(R.id.title);
                holder.summary = (HwTextView) view.findViewById(R.id.summary);
                holder.titleDivider = view.findViewById(R.id.title_divider);
                holder.tittlilist = (LinearLayout) view.findViewById(R.id.tittlelist);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ProviderViewHolder) view.getTag();

            }
            Header headerItem = getItem(position);
            holder.title.setText(headerItem.getTitle(mContext.getResources()));
            // The title divider is visible only on positions 0 and 1; positions 2 and 3 hide it.
            if (position > HEADER_CITY_POSITION) {
                holder.titleDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.titleDivider.setVisibility(View.VISIBLE);
            }
            holderSet(position, holder);
            return view;
        }

        public class ProviderViewHolder {
            public HwTextView title;

            public HwTextView summary;

            public View titleDivider;

            public LinearLayout tittlilist;
        }
    }

    /**
     * Needs mLayoutSet, so it only works after onCreate got past the EPG manager check.
     */
    public final void setupSaveMode(boolean isEditMode) {
        mLayoutSet.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        mIsEditMode = isEditMode;
    }

    /**
     * Clears only the change flags; the current selections stay as they are.
     */
    public final void restore() {
        mIsProvinceChanged = false;
        mIsCityChanged = false;
        mIsProviderChanged = false;
    }

    /**
     * If any of province, city or provider is missing, the method just leaves edit mode. The
     * progress dialog is created once and reused. In the background, a non-null channel-id array
     * counts as success: the channels, province, city, provider and (if chosen) remote are saved,
     * then favourite channel types are requested. A null array saves nothing. The main-thread step
     * runs only if the dialog is still showing, so a dialog already dismissed in onDestroy skips
     * the toast and mode change.
     */
    public final void downloadProviderConfig() {
        if (mProvider == null || mCity == null || mProvince == null) {
            setupSaveMode(false);
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = HelpUtils.showSavingDialog(mContext);
        }

        mProgressDialog.show();
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                int[] channelIds = mEpgManager.loadProviderConfigrations(mCity.getCityId(), mProvider.getId());
                LogUtils.f("ProviderPreferenceActivity", "网络连接读取数据");
                LogUtils.i(TAG_FLOW, "downloadProviderConfig: channelIds is ", Arrays.toString(channelIds));
                if (channelIds != null) {
                    mIsDownloadState = true;
                    Settings.setPreferChannelsConfig(channelIds);
                    Settings.setProvince(mProvince.getProvinceId());
                    Settings.setCtiy(mCity.getCityId());
                    Settings.setProvider(mProvider.getId());
                    if (mRemoteController != null) {
                        Settings.setRemote(mRemoteController.getId(), mRemoteController.getCreateTime());
                    }
                    LogUtils.f("ProviderPreferenceActivity", "网络连接读取数据");
                    mEpgManager.getChannelTypes(mContext.getResources().getString(R.string.channel_type_favorite));
                }
                HelpUtils.doJobForeground(mHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            setupSaveMode(false);
                            downLoadToast(mIsDownloadState);
                        }
                    }
                });
            }
        });
    }

    /**
     * On success the page closes. On failure the saved selections are reloaded, discarding the
     * unsaved picks.
     */
    public final void downLoadToast(boolean isSuccess) {
        Toast.makeText(this, isSuccess ? R.string.epg_control_save_success : R.string.epg_control_save_fail,
                Toast.LENGTH_SHORT).show();
        if (isSuccess) {
            CommonUtils.activityFinish(this);
        } else {
            initData();
        }
    }

    @Override
    public void onHeaderClick(Header header, int position) {
        Intent intent = new Intent();
        switch (position) {
            case HEADER_PROVINCE_POSITION:
                intent.setClass(this, ProvincePickActivity.class);
                intent.putExtra("header_postion", HEADER_PROVINCE_POSITION);
                startActivityForResult(intent);
                break;
            case HEADER_CITY_POSITION:
                if (mProvince == null || mProvince.getProvinceId() == -1) {
                    Toast.makeText(this, R.string.province_city_config_toast_a, Toast.LENGTH_SHORT).show();
                } else {
                    intent.setClass(this, CityPickActivity.class);
                    intent.putExtra("province_id", mProvince.getProvinceId());
                    intent.putExtra("header_postion", HEADER_CITY_POSITION);
                    startActivityForResult(intent);
                }
                break;
            case HEADER_PROVIDER_POSITION:
                if (mCity == null || mCity.getCityId() == -1) {
                    Toast.makeText(this, R.string.province_city_config_toast_a, Toast.LENGTH_SHORT).show();
                } else {
                    intent.setClass(this, ProviderPickActivity.class);
                    intent.putExtra("city_id", mCity.getCityId());
                    intent.putExtra("header_postion", HEADER_PROVIDER_POSITION);
                    startActivityForResult(intent);
                }
                break;
            case HEADER_REMOTE_POSITION:
                intent.setClass(this, RemotePickActivity.class);
                intent.putExtra("header_postion", HEADER_REMOTE_POSITION);
                startActivityForResult(intent);
                break;
            default:
                break;
        }
        super.onHeaderClick(header, position);
    }

    @Override
    public boolean onIsMultiPane() {
        return false;
    }

    /**
     * A picker that cannot be started is only logged, so the screen stays as it was.
     */
    public final void startActivityForResult(Intent intent) {
        try {
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
        } catch (ClassCastException | ActivityNotFoundException e) {
            LogUtils.e(TAG, "onHeaderClick exception");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG_FLOW, "onActivityResult: resultCode is ", resultCode);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bundle bundleMsg = null;
        int position = -1;
        try {
            bundleMsg = data.getExtras();
        } catch (BadParcelableException e) {
            LogUtils.e(TAG_FLOW, "onActivityResult getExtras fail");
        } catch (SecurityException e) {
            LogUtils.e(TAG_FLOW, "onActivityResult getExtras fail");
        } catch (Exception e) {
            LogUtils.e(TAG_FLOW, "onActivityResult getExtras error");
        }
        if (bundleMsg != null) {
            try {
                position = bundleMsg.getInt("header_postion");
            } catch (BadParcelableException e) {
                LogUtils.e(TAG_FLOW, "onActivityResult getInt fail");
            } catch (SecurityException e) {
                LogUtils.e(TAG_FLOW, "onActivityResult getInt fail");
            } catch (Exception e) {
                LogUtils.e(TAG_FLOW, "onActivityResult getInt error");
            }
        } else {
            return;
        }
        switch (position) {
            case HEADER_PROVINCE_POSITION:
                refreshProvince(bundleMsg);
                break;
            case HEADER_CITY_POSITION:
                refreshCity(bundleMsg);
                break;
            case HEADER_PROVIDER_POSITION:
                refreshProvider(bundleMsg);
                break;
            case HEADER_REMOTE_POSITION:
                refreshRemote(bundleMsg);
                break;
            default:
                break;
        }
    }

    /**
     * The picked province is written into the current object, then the city and provider cascade
     * to the defaults for that province and city. Each flag is set against its saved value. For
     * example, if province 5 and city 50 are saved and province 6 is picked, the province flag is
     * true and the city flag is true when 6's default city differs from 50. A null default
     * provider shows a toast and leaves the provider flag unchanged.
     */
    public final void refreshProvince(Bundle bundleMsg) {
        if (bundleMsg == null) {
            LogUtils.e(TAG, "refreshProvince: bundle is null, return");
            return;
        }
        int provinceId = bundleMsg.getInt("result_params_key_id", -1);
        int id = bundleMsg.getInt("result_params_key", -1);
        String provinceName = bundleMsg.getString("extra_string");
        mIsProvinceChanged = Settings.getProvince() != provinceId;
        if (mProvince != null) {
            mProvince.setId(id);
            mProvince.setProvinceId(provinceId);
            mProvince.setName(provinceName);
            // A new province resets city and provider to its defaults
            mCity = mEpgManager.getDefaultCity(mProvince.getProvinceId());
        }
        if (mCity != null) {
            mIsCityChanged = Settings.getCity() != mCity.getCityId();
            mProvider = mEpgManager.getDefaultProvider(mCity.getCityId());
        }
        if (mProvider == null) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_providers_in_this_city),
                    Toast.LENGTH_LONG).show();
        } else {
            mIsProviderChanged = Settings.getProvider() != mProvider.getId();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        providerChange(mIsProvinceChanged || mIsCityChanged
                || mIsProviderChanged);
    }

    /**
     * Like refreshProvince, but the province flag is left as it was and only the city and provider
     * flags decide the bar. The provider is reset to the new city's default.
     */
    public final void refreshCity(Bundle bundleMsg) {
        if (bundleMsg == null) {
            LogUtils.e(TAG, "refreshCity: bundle is null");
            return;
        }
        int cityId = bundleMsg.getInt("result_params_key_id", -1);
        int id = bundleMsg.getInt("result_params_key", -1);
        String cityName = bundleMsg.getString("extra_string");
        mIsCityChanged = Settings.getCity() != cityId;
        if (mCity != null) {
            mCity.setCityId(cityId);
            mCity.setId(id);
            mCity.setName(cityName);
            mProvider = mEpgManager.getDefaultProvider(mCity.getCityId());
        }
        if (mProvider == null) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_providers_in_this_city),
                    Toast.LENGTH_LONG).show();
        } else {
            LogUtils.d(TAG_FLOW, "refreshCity");
            mIsProviderChanged = Settings.getProvider() != mProvider.getId();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        providerChange(mIsCityChanged || mIsProviderChanged);
    }

    /**
     * Updates the provider in place. Only the provider flag decides the bar here.
     */
    public final void refreshProvider(Bundle bundleMsg) {
        if (bundleMsg == null) {
            LogUtils.e(TAG, "refreshProvider: bundle is null");
            return;
        }
        int id = bundleMsg.getInt("result_params_key", -1);
        String providerName = bundleMsg.getString("extra_string");
        mIsProviderChanged = Settings.getProvider() != id;
        if (mProvider != null) {
            mProvider.setId(id);
            mProvider.setName(providerName);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        providerChange(mIsProviderChanged);
    }

    /**
     * The edit bar can only be offered when province, city and provider all have ids other than
     * -1. If they do not, the remote is stored and isChanged stays false. With no earlier remote,
     * picking one counts as a change. Otherwise the pick is unchanged only when no other change
     * flag is set and the saved Settings remote equals the picked id.
     */
    public final void refreshRemote(Bundle bundleMsg) {
        if (bundleMsg == null) {
            LogUtils.e(TAG, "refreshRemote: bundle is null");
            return;
        }
        String remoteId = bundleMsg.getString("extra_id_string");
        String createTime = bundleMsg.getString("extra_string");
        LogUtils.i(TAG_FLOW, "refreshRemote: remoteId is ", remoteId, ", createTime is ", createTime);

        // Saving is only offered once province, city and provider are all set
        boolean isOk = mProvince != null && mProvince.getId() != -1;
        boolean isChanged = false;

        if (isOk) {
            isOk = mCity != null && mCity.getId() != -1;
        }
        if (isOk) {
            isOk = mProvider != null && mProvider.getId() != -1;
        }

        if (!isOk) {
            isChanged = false;
            mRemoteController = DevicesCache.getStbDevicesById(remoteId, createTime);
        } else if (mRemoteController == null) {
            isChanged = true;
            mRemoteController = DevicesCache.getStbDevicesById(remoteId, createTime);
        } else {
            mRemoteController = DevicesCache.getStbDevicesById(remoteId, createTime);
            isChanged = mIsProvinceChanged || mIsCityChanged || mIsProviderChanged;
            if (!isChanged && mRemoteController.getId().equals(remoteId)
                    && mRemoteController.getCreateTime().equals(createTime)
                    && Settings.getRemote().equals(remoteId)) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        providerChange(isChanged);
    }

    /**
     * With a network connection the bar is shown only when something changed and the provider id
     * is not -1; a false value hides it. Without a connection the bar is left as it was and a
     * toast explains that the configuration cannot be loaded.
     */
    public final void providerChange(boolean isChanged) {
        if (HelpUtils.isNetworkConnected(mContext)) {
            setupSaveMode(isChanged && mProvider != null && mProvider.getId() != -1);
        } else if (mContext != null && mContext != null) {
            Toast.makeText(mContext, R.string.toast_unable_load_provider_config, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View item) {
        if (item == null) {
            return;
        }
        int viewId = item.getId();
        switch (viewId) {
            case R.id.set:
                restore();
                downloadProviderConfig();
                break;
            case R.id.cancelset:
                CommonUtils.activityFinish(this);
                break;
            default:
                break;
        }
    }
}
