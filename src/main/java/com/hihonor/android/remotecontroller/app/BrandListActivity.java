/*
 * Shows a searchable, letter-indexed list of device brands for the device type passed in the
 * launching intent, and opens TestKeyActivity for the tapped brand. onCreate checks the setup
 * wizard and the device type, builds the views, shows a loading dialog and calls doJobBackground.
 * That job fetches brands off the main thread and turns them into sorted maps through
 * buildBrandItems, sortBrandItems and initBrandList. It then posts setAdapter to the foreground
 * handler, which prepends top-brand copies with buildTopBrands and installs a BrandListAdapter.
 * Searching swaps the adapter's visible list between a filtered list and the full list, and
 * mIsInSearch ties together the focus listener, options menu, back callback and finishSearch.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HanziToPinyin;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.SearchView;
import com.hihonor.remotecontroller.appfeature.DeviceBrand;
import com.hihonor.remotecontroller.appfeature.DeviceType;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwalphaindexerlistview.widget.HwQuickIndexController;
import com.hihonor.uikit.hwalphaindexerlistview.widget.HwSortedTextListAdapter;
import com.hihonor.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * BrandListActivity show the brand list
 */
public class BrandListActivity extends Activity implements View.OnTouchListener {
    private static final String TAG = "HnRemoteController_BrandListActivity";

    /**
     * Per-device-type brand names shown in the top-brands section; addTopBrands matches each one
     * exactly, case included, against a loaded brand's "brandEn" value, and names with no match
     * are skipped.
     */
    public static final String[] TOP_BRAND_TVS = {"Changhong", "Philips", "Haier", "Hisense", "Konka", "Samsung",
            "Sony", "Skyworth", "Sharp", "TCL", "Honor"};

    public static final String[] TOP_BRAND_STBS = {"Changhong", "Ei8ht", "FiberHome", "Hisense", "Honor", "Coship",
            "Skyworth", "UTStarcom", "ZTE", "ZHONGXINGJIUHAO", "ZHONGXINGLIUHAO"};

    public static final String[] TOP_BRAND_DVDS = {"BBK", "LG", "OPPO", "Panasonic", "Philips", "Pioneer", "Samsung",
            "Sony", "Malata", "SAST"};

    public static final String[] TOP_BRAND_AIRCONDITIONS = {"Daikin", "Galanz", "Gree", "Haier", "Hisense", "Kelon",
            "Midea", "Panasonic", "TCL", "Chigo", "Honor"};

    public static final String[] TOP_BRAND_PROJECTORS = {"Epson", "Optoma", "Infocus", "Canon", "Samsung", "Sanyo",
            "Panasonic", "Sony"};

    public static final String[] TOP_BRAND_CAMERAS = {"Aigo", "Canon", "Nikon", "Olympus", "Samsung", "Sony"};

    public static final String[] TOP_BRAND_NET_BOXES = {"Baidu", "LeTV", "Xiaomi", "Honor"};

    /**
     * Positions in the five-element brandInfo array passed to BrandItem, in the order brand,
     * English, simplified Chinese, traditional Chinese, pinyin.
     */
    private static final int INDEX_2 = 2;

    private static final int INDEX_3 = 3;

    private static final int INDEX_4 = 4;

    /**
     * Intent extra key, read in onCreate and written again on the intent sent to TestKeyActivity.
     */
    private static final String DEVICE_TYPE = "device_type";

    private static final String BRAND_ID = "brand_id";

    /**
     * Used both as an intent extra key for TestKeyActivity and as a row-map key holding the brand
     * name.
     */
    private static final String BRAND_LABEL = "brand_label";

    private static final String BRAND = "brand";

    /**
     * Row-map key holding the collation sort key; it is also handed to HwSortedTextListAdapter as
     * the sort field name.
     */
    private static final String SORT_KEY = "sort_key";

    /**
     * Row-map key that marks a top-brand copy with the value "1"; ordinary rows do not have it.
     */
    private static final String TOP_BRAND = "key_top_brand";

    /**
     * Filled by the static block with seven device types; findBrandsByDeviceType returns an empty
     * array for any type not listed here.
     */
    public static final Map<Integer, String[]> DEVICE_TYPE_TO_TOP_BRANDS = new HashMap<Integer, String[]>(7);

    /**
     * Read once when the class loads; when false, buildTopBrands adds no top-brand section.
     */
    public static final boolean IS_SHOW_TOP_BRAND = HelpUtils.getIsShowEpg();

    public HwToolbar mHwToolbar;

    public HnBlurBasePattern mBlurPattern;

    public LinearLayout toolBarView;

    /**
     * Original toolbar background, kept so topBlurDisabled can put it back after topBlurEnabled
     * made it transparent.
     */
    public Drawable mDrawableToolBar;

    public Drawable mDrawableSearchView;

    /**
     * mSetupWizard : the setup wizard
     */
    public SetupWizard mSetupWizard;

    /**
     * mDeviceType : device type read from the intent
     */
    public int mDeviceType;

    /**
     * Brand name and brand id of the last tapped row, copied into the TestKeyActivity intent.
     */
    public String mLabel;

    public String mBrandId;

    public ProgressDialog mLoadingDialog;

    /**
     * Created in onCreate on the main thread, so runnables posted through it from the background
     * job run on the UI thread.
     */
    public Handler mForegroundHandler;

    public ListView mBrandList;

    /**
     * Footer shown by BrandListAdapter whenever the visible list is empty, for example when a
     * search finds nothing.
     */
    public View mNotFoundView;

    public BrandListAdapter mBrandListAdapter;

    public HwAlphaIndexerListView mHwAlphaIndexerListView;

    public View mSearchLayout;

    /**
     * Toolbar search layout inflated when search starts; stays null until the first search, and
     * hideInputMethod does nothing while it is null.
     */
    public View mActionSearchViewLayout;

    public SearchView mActionBarSearchView;

    /**
     * Set when the inline search view gains focus; cleared by finishSearch, by the options menu
     * and by the back callback.
     */
    public boolean mIsInSearch;
    
    public OnBackInvokedCallback onBackInvokedCallback;
    
    public View mShadowView;

    static {
        // Keys are the integer device types passed in the intent; types 2, 5, 7 and 8, for
        // instance, get no top brands.
        DEVICE_TYPE_TO_TOP_BRANDS.put(0, TOP_BRAND_TVS);
        DEVICE_TYPE_TO_TOP_BRANDS.put(1, TOP_BRAND_STBS);
        DEVICE_TYPE_TO_TOP_BRANDS.put(3, TOP_BRAND_DVDS);
        DEVICE_TYPE_TO_TOP_BRANDS.put(4, TOP_BRAND_AIRCONDITIONS);
        DEVICE_TYPE_TO_TOP_BRANDS.put(9, TOP_BRAND_PROJECTORS);
        DEVICE_TYPE_TO_TOP_BRANDS.put(6, TOP_BRAND_CAMERAS);
        DEVICE_TYPE_TO_TOP_BRANDS.put(10, TOP_BRAND_NET_BOXES);
    }

    /**
     * Sorts in place by each item's sort key using CollatorComparator, so order follows the
     * default locale's collation; a null list is returned unchanged.
     */
    public final List<BrandItem> sortBrandItems(List<BrandItem> brandItems) {
        if (brandItems != null) {
            Collections.sort(brandItems, new CollatorComparator());
        }
        return brandItems;
    }

    /**
     * Builds one BrandItem per DeviceBrand and derives its sort key. In any Chinese-language
     * locale ("zh"), the key is the uppercased pinyin of the brand name; elsewhere it is the
     * uppercased name itself, so "Sony" gives "SONY". If a ConcurrentModificationException is
     * caught, the items added so far are returned; a null input gives null.
     */
    public final synchronized List<BrandItem> buildBrandItems(List<DeviceBrand> deviceBrands, String language) {
        List<BrandItem> brandItems = null;
        try {
            if (deviceBrands != null) {
                brandItems = new ArrayList<BrandItem>();
                for (DeviceBrand deviceBrand : deviceBrands) {
                    BrandItem brandItem;
                    String[] brandInfo = new String[5];
                    brandInfo[0] = deviceBrand.getBrandName();
                    brandInfo[1] = deviceBrand.getBrandNameEn();
                    brandInfo[2] = deviceBrand.getBrandNameCn();
                    brandInfo[3] = deviceBrand.getBrandNameTw();
                    brandInfo[INDEX_4] = deviceBrand.getBrandNamePy();
                    String orderedBy;
                    if (Locale.CHINA.getLanguage().equals(language)) {
                        orderedBy = getPinyin(brandInfo[0]).toUpperCase(Locale.ENGLISH);
                    } else {
                        orderedBy = brandInfo[0].toUpperCase(Locale.ENGLISH);
                    }
                    // An empty key would sort every such brand together under "#", so the stored
                    // pinyin field is converted and used instead.
                    if ("".equals(orderedBy)) {
                        orderedBy = getPinyin(brandInfo[INDEX_4]).toUpperCase(Locale.ENGLISH);
                    }
                    String brandId = deviceBrand.getId();
                    brandItem = new BrandItem(brandInfo, brandId, orderedBy);
                    brandItems.add(brandItem);
                }
            }
        } catch (ConcurrentModificationException e) {
            LogUtils.e(TAG, "buildBrandItems fail");
        }
        return brandItems;
    }
    
    /**
     * Loads brands on a background thread, then sets the adapter and dismisses the loading dialog
     * on the foreground handler. mForegroundHandler, mBrandList and mLoadingDialog must be set
     * before this runs. If no brands come back, the activity finishes and the dialog is left for
     * onDestroy to dismiss.
     */
    public final void doJobBackground() {
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                List<DeviceBrand> deviceBrands = mSetupWizard.getBrands(mDeviceType);
                if (deviceBrands == null || deviceBrands.isEmpty()) {
                    LogUtils.w(TAG, "doJobBackground: getBrands is null");
                    CommonUtils.activityFinish(BrandListActivity.this);
                    return;
                }
                // The sorting and map building run here, before the hop to the UI thread, so the
                // UI thread only does the adapter setup.
                final List<Map<String, String>> brandLists = initBrandList(deviceBrands);
                HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                    @Override
                    public void run() {
                        setAdapter(mBrandList, brandLists, mDeviceType);
                        HelpUtils.dismissDialogDelayed(BrandListActivity.this, mLoadingDialog);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mSetupWizard = SetupWizard.getInstance();
        if (mSetupWizard == null) {
            LogUtils.e(TAG, "onCreate: invalid setup wizard");
            CommonUtils.activityFinish(this);
            return;
        }
        onBackInvoked();
        Intent intent = getIntent();
        // 13 is the fallback when there is no intent or no extra; the result is then checked by
        // DeviceType.isValid, and the activity finishes when the check fails.
        int deviceType = 13;
        // get device type from intent
        if (intent != null) {
            deviceType = CommonUtils.getIntExtra(intent, DEVICE_TYPE, 13);
        }
        mDeviceType = deviceType;
        if (!DeviceType.isValid(mDeviceType)) {
            LogUtils.e(TAG, "onCreate: invalid deviceType, ", mDeviceType);
            CommonUtils.activityFinish(this);
            return;
        }
        setContentView(R.layout.brand_list);
        mHwAlphaIndexerListView = (HwAlphaIndexerListView) findViewById(R.id.letter_list_view);
        mSearchLayout = findViewById(R.id.search_layout);
        SearchView subSearchView = (SearchView) findViewById(R.id.searchview);
        // Focusing the inline search box switches to the toolbar search view, which then receives
        // the typed query.
        subSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIsInSearch = true;
                    setActionBarSearchView(true);
                }
            }
        });
        mShadowView = findViewById(R.id.shadow);
        mShadowView.setBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
        // The shadow overlay covers the list during search, and tapping it leaves search mode.
        mShadowView.setOnClickListener(view -> finishSearch());
        mHwAlphaIndexerListView = (HwAlphaIndexerListView) findViewById(R.id.letter_list_view);
        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        toolBarView = (LinearLayout) findViewById(R.id.toolbar_view);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RemoteControllerApplication
                .getRemoteControllerApplication()
                .setTranslucentStatus(true,this,R.id.hn_blur_pattern);
        // A Handler created without a looper binds to the current thread, which here is the main
        // thread.
        mForegroundHandler = new Handler();
        mBrandList = (ListView) findViewById(R.id.list_view_brand_list);
        mBrandList.setOnTouchListener(this);
        // The dialog is shown before the background job starts, and the posted runnable dismisses
        // it with a delay once the adapter is set.
        mLoadingDialog = HelpUtils.showLoadingDialog(this);
        doJobBackground();
        mBrandList.setOnItemClickListener(mOnItemClickListener);
        // Inflated without a parent; BrandListAdapter adds or removes it as a list footer.
        mNotFoundView = LayoutInflater.from(this).inflate(R.layout.brand_list_empty, null);
        initBlur();
    }

    /**
     * Also called from onConfigurationChanged. The original backgrounds are captured only on the
     * first call, so a later call cannot capture the transparent drawable that topBlurEnabled
     * installed. When the bottom bar is shown the bottom blur is switched off. When the taskbar is
     * also pinned, the blur pattern gets bottom padding equal to the navigation-bar inset.
     */
    public final void initBlur() {
        if (mDrawableToolBar == null) {
            mDrawableToolBar = mHwToolbar.getBackground();
        }
        if (mDrawableSearchView == null) {
            mDrawableSearchView = toolBarView.getBackground();
        }
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(0));
        }
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mBlurPattern.setBlurCallBack(callBack);
        mBrandList.setTag(R.id.content_header_id, 0);
        HnPatternHelper.bindListView(mBrandList, mBlurPattern);
        if (HelpUtils.isTaskbarEffectivePinned(this) && HelpUtils.isShowYoyoBar(this)) {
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
     * The top blur handlers swap the toolbar and search-area backgrounds between transparent and
     * the drawables saved in initBlur; the bottom handlers only log.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            LogUtils.d(TAG, "enter topBlurEnabled");
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(new ColorDrawable(0));
            }
            if (toolBarView != null) {
                toolBarView.setBackground(new ColorDrawable(0));
            }
        }

        @Override
        public void topBlurDisabled() {
            LogUtils.d(TAG, "enter topBlurDisabled");
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
            if (toolBarView != null && mDrawableSearchView != null) {
                toolBarView.setBackground(mDrawableSearchView);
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
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && v != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager mInputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mActionBarSearchView != null) {
                mInputMethodManager.hideSoftInputFromWindow(mActionBarSearchView.getWindowToken(), 0);
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        if (mIsInSearch) {
            hideInputMethod();
            mHwAlphaIndexerListView.setVisibility(View.VISIBLE);
            mIsInSearch = false;
            setActionBarSearchView(false);
            stopSearch(mHwAlphaIndexerListView);
            mShadowView.setVisibility(View.INVISIBLE);
            return true;
        } else {
            if (item.getItemId() == android.R.id.home) {
                // return to parent activity
                CommonUtils.activityFinish(this);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The passed view is the alpha indexer, hidden while a filtered list is shown.
     */
    public final void startSearch(View mAppListView, String filterStr) {
        if (mAppListView != null) {
            mAppListView.setVisibility(View.INVISIBLE);
        }
        if (mBrandListAdapter != null) {
            mBrandListAdapter.startSearch(filterStr);
        }
    }

    /**
     * Restores the adapter's full list first, then shows the indexer again.
     */
    public final void stopSearch(View mAppListView) {
        hideInputMethod();
        if (mBrandListAdapter != null) {
            mBrandListAdapter.stopSearch();
        }
        if (mAppListView != null) {
            mAppListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the toolbar search view: the IME flags keep the keyboard from taking the whole
     * screen, and the view is expanded and focused at once. Non-empty text filters on its trimmed
     * value. Text of only spaces trims to empty, which the adapter ignores, so the list stays
     * unchanged. Cleared text restores the full list through the adapter only, so the indexer
     * stays hidden until search mode ends.
     */
    public final SearchView initSearchView(final View listView, SearchView searchView) {
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_ACTION_DONE);
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.findFocus();
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                hideInputMethod();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    mShadowView.setVisibility(View.INVISIBLE);
                    startSearch(listView, newText.trim());
                    return true;
                }
                if (mBrandListAdapter != null) {
                    mBrandListAdapter.stopSearch();
                }
                return false;
            }
        });
        return searchView;
    }

    /**
     * Builds a pinyin string by joining converted tokens' targets and other tokens' source text in
     * order. It returns "" when HanziToPinyin yields no tokens.
     */
    public final String getPinyin(String msource) {
        HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
        List<HanziToPinyin.Token> tokens = hanziToPinyin.getTokens(msource);
        if (tokens == null || tokens.isEmpty()) {
            return "";
        }

        StringBuilder res = new StringBuilder();
        for (HanziToPinyin.Token token : tokens) {
            // type 2 is a converted pinyin token
            if (token.getType() == 2) {
                res.append(token.getTarget());
            } else {
                res.append(token.getSource());
            }
        }
        return res.toString();
    }

    /**
     * Turns the sorted brand items into row maps for the adapter. "key_brand_id" and
     * "key_brand_label" both hold the brand id, and BRAND and BRAND_LABEL both hold the brand
     * name. It returns an empty list when the setup wizard is missing or no items were built.
     */
    public final List<Map<String, String>> initBrandList(List<DeviceBrand> deviceBrands) {
        List<Map<String, String>> brandLists = new ArrayList<>();
        if (mSetupWizard == null) {
            return brandLists;
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        List<BrandItem> brandItems = sortBrandItems(buildBrandItems(deviceBrands, language));
        if (brandItems == null || brandItems.isEmpty()) {
            LogUtils.i(TAG, "brand list size is null");
            return brandLists;
        }
        LogUtils.i(TAG, "brand list.size:", brandItems.size());
        for (BrandItem brandItem : brandItems) {
            Map<String, String> brandMap = new HashMap<>();
            String brand = brandItem.getBrand();
            String brandEn = brandItem.getBrandEn();
            String brandCn = brandItem.getBrandCn();
            String brandTw = brandItem.getBrandTw();
            String brandPy = brandItem.getBrandPy();
            String brandId = brandItem.getBrandId();
            String sortKey = brandItem.getSortKey();
            brandMap.put("key_brand_id", brandId);
            brandMap.put("key_brand_label", brandId);
            brandMap.put(BRAND, brand);
            brandMap.put("brandEn", brandEn);
            brandMap.put(BRAND_LABEL, brand);
            brandMap.put("brandCn", brandCn);
            brandMap.put("brandTw", brandTw);
            brandMap.put("brandPy", brandPy);
            brandMap.put(SORT_KEY, sortKey);
            brandLists.add(brandMap);
        }
        return brandLists;
    }

    /**
     * Gives the adapter the full sorted list for searching and the list with top brands for
     * display. HwQuickIndexController then links the list to the letter indexer.
     */
    public final void setAdapter(ListView listView, List<Map<String, String>> list, int deviceType) {
        if (listView == null || list == null) {
            return;
        }
        LogUtils.i(TAG, "setAdapter brandLists size:", list.size());
        mBrandListAdapter = new BrandListAdapter(this, list, buildTopBrands(list, deviceType));
        listView.setAdapter(mBrandListAdapter);
        HwQuickIndexController mQuickIndexController = new HwQuickIndexController(listView, mHwAlphaIndexerListView);
        mQuickIndexController.setOnListen();
    }

    /**
     * Returns the uppercased first character when it is an ASCII letter, otherwise "#". For
     * example, "sony" gives "S", "#" gives "#", and null or "" gives "#".
     */
    public final String getFirstLetter(String source) {
        if (TextUtils.isEmpty(source)) {
            return "#";
        }
        String tempStr = source.trim();
        Character firstLetter = tempStr.substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(firstLetter.toString()).matches()) {
            return firstLetter.toString().toUpperCase(Locale.ENGLISH);
        }
        return "#";
    }

    /**
     * Reads the id and name from the tapped row map, defaulting to "" when a key is missing. It
     * reports the choice, then starts TestKeyActivity with the device type, brand id and brand
     * name as extras.
     */
    public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mBrandListAdapter == null) {
                return;
            }
            Map<String, String> brand = (Map<String, String>) mBrandListAdapter.getItem(position);
            if (brand == null) {
                return;
            }
            mBrandId = brand.containsKey("key_brand_id") ? brand.get("key_brand_id") : "";
            mLabel = brand.containsKey(BRAND) ? brand.get(BRAND) : "";
            ReporterUtils.reporterJsonString(BrandListActivity.this, 4, mDeviceType, mLabel);
            Intent intent = new Intent(BrandListActivity.this, TestKeyActivity.class);
            // set device type, brand id and brand label to intent
            intent.putExtra(DEVICE_TYPE, mDeviceType);
            intent.putExtra(BRAND_ID, mBrandId);
            intent.putExtra(BRAND_LABEL, mLabel);
            HelpUtils.startActivity(BrandListActivity.this, intent, true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "enter onActivityResult requestCode:", requestCode, " resultCode:", resultCode);
        if (resultCode != RESULT_OK
                && resultCode != 5001
                && resultCode != 5002) {
            return;
        }
        setResult(resultCode, data);
        CommonUtils.activityFinish(BrandListActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        if (!RemoteControllerApplication.isServiceReady()) {
            CommonUtils.activityFinish(this);
        }
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
        mBrandList.setOnScrollListener(null);
        super.onPause();
    }

    /**
     * Hides the keyboard and clears focus on the toolbar search view; it does nothing before that
     * view has been inflated.
     */
    public final void hideInputMethod() {
        if (mActionBarSearchView == null) {
            return;
        }
        InputMethodManager mInputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mActionBarSearchView.getWindowToken(), 0);
        }
        mActionBarSearchView.clearFocus();
    }

    /**
     * Holds three lists. brandLists is the full sorted list without top brands and is the search
     * source. listwithTopBrandTemps is the full display list. listwithTopBrands is what is shown
     * now, and it is the same object as listwithTopBrandTemps except while a search is active.
     */
    public class BrandListAdapter extends HwSortedTextListAdapter {

        public List<Map<String, String>> brandLists;

        public List<Map<String, String>> listwithTopBrands;

        public List<Map<String, String>> listwithTopBrandTemps;

        public Map<String, Integer> alphaIndexers;

        public LayoutInflater inflater;

        public boolean mIsSearching;

        private BrandListAdapter(Context context, List<Map<String, String>> brandLists,
            List<Map<String, String>> listwithTopBrandTemps) {
            // alphaIndexers records the first position of each letter among non-top rows. For rows
            // [top, top, AIGO, AUX, BBK], A maps to 2 and B maps to 4. A non-top "#" row that
            // directly follows the top rows gets no entry, because the top rows also read "#".
            super(context, 0, listwithTopBrandTemps, SORT_KEY);
            inflater = LayoutInflater.from(context);
            this.brandLists = brandLists;
            mIsSearching = false;
            this.listwithTopBrandTemps = listwithTopBrandTemps;
            this.listwithTopBrands = listwithTopBrandTemps;
            alphaIndexers = new HashMap<>(26);
            for (int i = 0, length = listwithTopBrands.size(); i < length; i++) {
                Map<String, String> brand = listwithTopBrands.get(i);
                if ("1".equals(brand.get(TOP_BRAND))) {
                    continue;
                } else {
                    String brandName = getFirstLetter(brand.get(SORT_KEY));
                    String nextKey;
                    if (i - 1 >= 0) {
                        nextKey = getFirstLetter(listwithTopBrands.get(i - 1).get(SORT_KEY));
                    } else {
                        nextKey = " ";
                    }
                    if (!nextKey.equals(brandName)) {
                        alphaIndexers.put(brandName, i);
                    }
                }
            }
            invalidateFooterView(mNotFoundView, listwithTopBrands.isEmpty());
        }

        /**
         * Plain substring match; null or empty text or query never matches.
         */
        public final boolean isMatched(String text, String findString) {
            if (text == null || findString == null) {
                return false;
            }
            if (text.isEmpty() || findString.isEmpty()) {
                return false;
            }
            return text.contains(findString);
        }

        /**
         * Matches the query case-insensitively against the brand name, English name and sort key.
         * For example, "so" matches "Sony" through "SONY". Because it searches brandLists, a top
         * brand appears once in results, not twice.
         */
        public final List<Map<String, String>> searchForResult(List<Map<String, String>> originList,
                String filterStr) {
            List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
            if (originList == null || originList.isEmpty()) {
                return resultList;
            }
            for (Map<String, String> map : originList) {
                String brandEn = map.get("brandEn");
                String brand = map.get(BRAND);
                String brandSort = map.get(SORT_KEY);
                if (isMatched(brand.toUpperCase(Locale.ENGLISH), filterStr.toUpperCase(Locale.ENGLISH))
                    || isMatched(brandEn.toUpperCase(Locale.ENGLISH), filterStr.toUpperCase(Locale.ENGLISH))
                    || isMatched(brandSort.toUpperCase(Locale.ENGLISH), filterStr.toUpperCase(Locale.ENGLISH))) {
                    resultList.add(map);
                }
            }
            return resultList;
        }

        /**
         * The footer is always removed before being added, so it is never attached twice; when
         * added, it is not selectable.
         */
        public final void invalidateFooterView(View view, boolean toShow) {
            if (view == null) {
                return;
            }
            if (toShow) {
                mBrandList.removeFooterView(view);
                mBrandList.addFooterView(view, null, false);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
                mBrandList.removeFooterView(view);
            }
        }

        /**
         * An empty or null query leaves the current list and mode unchanged.
         */
        public final void startSearch(String filterStr) {
            if (filterStr == null || filterStr.isEmpty()) {
                return;
            }
            mIsSearching = true;
            listwithTopBrands = searchForResult(brandLists, filterStr);
            invalidateFooterView(mNotFoundView, listwithTopBrands.isEmpty());
            notifyDataSetChanged();
        }

        /**
         * The reference comparison makes this a no-op when no search result is being shown.
         */
        public final void stopSearch() {
            if (listwithTopBrands != listwithTopBrandTemps) {
                listwithTopBrands = listwithTopBrandTemps;
                invalidateFooterView(mNotFoundView, listwithTopBrands.isEmpty());
                mIsSearching = false;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return listwithTopBrands.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < 0 || position >= listwithTopBrands.size()) {
                return new Object();
            }
            return listwithTopBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView brandLabel;

            public TextView brand;

            public TextView alpha;

            public View devideLine;

            public View alphaArea;

            public View devideLineArea;

            private ViewHolder() {}
        }

        /**
         * Sets headers and dividers for the non-search list. The first top-brand row shows the
         * "top brands" header, and later top rows show only a divider. A normal row shows a letter
         * header when its first letter differs from the row before it. For example, the first "A"
         * row after the top rows follows "#", so it shows "A".
         */
        public final void brandVisiBleSet(int position, ViewHolder holder, boolean isTopBrand) {
            if (isTopBrand) {
                if (position == 0) {
                    holder.alphaArea.setVisibility(View.VISIBLE);
                    holder.devideLineArea.setVisibility(View.GONE);
                    holder.devideLine.setVisibility(View.GONE);
                    holder.alpha.setText(R.string.top_brands);
                } else {
                    holder.devideLine.setVisibility(View.VISIBLE);
                    holder.alphaArea.setVisibility(View.GONE);
                    holder.devideLineArea.setVisibility(View.GONE);
                }
            } else {
                String curKey = getFirstLetter(listwithTopBrands.get(position).get(SORT_KEY));
                String nextKey;
                if (position - 1 >= 0) {
                    nextKey = getFirstLetter(listwithTopBrands.get(position - 1).get(SORT_KEY));
                } else {
                    nextKey = " ";
                }
                if (nextKey.equals(curKey)) {
                    holder.alphaArea.setVisibility(View.GONE);
                    holder.devideLineArea.setVisibility(View.GONE);
                    holder.devideLine.setVisibility(View.VISIBLE);
                } else {
                    holder.alphaArea.setVisibility(View.VISIBLE);
                    holder.devideLineArea.setVisibility(View.VISIBLE);
                    holder.devideLine.setVisibility(View.GONE);
                    holder.alpha.setText(curKey);
                }
            }
        }

        /**
         * In search results only the first row gets a header, the "all brands" title; every other
         * row shows just a divider.
         */
        public final void setSearchBrandVisiBle(int position, ViewHolder holder) {
            if (position == 0) {
                holder.alphaArea.setVisibility(View.VISIBLE);
                holder.devideLineArea.setVisibility(View.GONE);
                holder.devideLine.setVisibility(View.GONE);
                holder.alpha.setText(R.string.all_brands);
            } else {
                holder.alphaArea.setVisibility(View.GONE);
                holder.devideLineArea.setVisibility(View.GONE);
                holder.devideLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.brand_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.alpha = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.alphaArea = convertView.findViewById(R.id.list_title);
                viewHolder.brand = (TextView) convertView.findViewById(R.id.brand);
                viewHolder.brandLabel = (TextView) convertView.findViewById(R.id.brand_label);
                viewHolder.devideLine = (View) convertView.findViewById(R.id.divide_line);
                viewHolder.devideLineArea = (View) convertView.findViewById(R.id.devide_line_area);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position >= 0 && position <= listwithTopBrands.size() - 1) {
                Map<String, String> brand = listwithTopBrands.get(position);
                String brandName = "".equals(brand.get(BRAND)) ? brand.get("brandPy") : brand.get(BRAND);
                viewHolder.brand.setText(brandName);
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                if (Locale.CHINA.getLanguage().equals(language)) {
                    String brandEn = "".equals(brand.get("brandEn")) ? brand.get("brandPy") : brand.get("brandEn");
                    viewHolder.brandLabel.setText(brandEn);
                } else {
                    String brandEn = "".equals(brand.get(BRAND_LABEL)) ? brand.get("brandPy") : brand.get(BRAND_LABEL);
                    viewHolder.brandLabel.setText(brandEn);
                }
                if (mIsSearching) {
                    setSearchBrandVisiBle(position, viewHolder);
                } else {
                    brandVisiBleSet(position, viewHolder, "1".equals(brand.get(TOP_BRAND)));
                }
            }
            return convertView;
        }
    }

    public static class BrandItem {
        public String brandId;

        public String brand;

        public String brandEn;

        public String brandCn;

        public String brandTw;

        public String brandPy;

        public String sortKey;

        /**
         * constructor.
         *
         * @param brandInfo brand info include: brand, brandEn, brandCn, brandTw, brandPy
         * @param brandId brand id
         * @param orderedBy the text for compare and order
         */
        private BrandItem(String[] brandInfo, String brandId, String orderedBy) {
            // The id and sort key are always stored; the name fields are left null unless
            // brandInfo has exactly five entries.
            this.brandId = brandId;
            this.sortKey = orderedBy;
            if (brandInfo == null || brandInfo.length != 5) {
                return;
            }
            this.brand = brandInfo[0];
            this.brandEn = brandInfo[1];
            this.brandCn = brandInfo[INDEX_2];
            this.brandTw = brandInfo[INDEX_3];
            this.brandPy = brandInfo[INDEX_4];
        }

        /**
         * get brand id
         *
         * @return brand id
         */
        public String getBrandId() {
            return brandId;
        }

        /**
         * get sort key
         *
         * @return sort key
         */
        public String getSortKey() {
            return sortKey;
        }

        /**
         * get brand
         *
         * @return brand
         */
        public String getBrand() {
            return brand;
        }

        /**
         * get brand in English
         *
         * @return brand in English
         */
        public String getBrandEn() {
            return brandEn;
        }

        /**
         * get brand in Chinese
         *
         * @return brand in Chinese
         */
        public String getBrandCn() {
            return brandCn;
        }

        /**
         * get brand in traditional Chinese
         *
         * @return brand in traditional Chinese
         */
        public String getBrandTw() {
            return brandTw;
        }

        /**
         * get brand name phonetically
         *
         * @return brand name phonetically
         */
        public String getBrandPy() {
            return brandPy;
        }
    }

    public static class CollatorComparator implements Comparator<Object> {
        /**
         * Uses the collator of the default locale at construction time; CollationKey comparison
         * gives the same order as collator.compare on the sort keys.
         */
        public Collator collator = Collator.getInstance();

        private CollatorComparator() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            // A null argument always sorts as smaller, whichever side it is on.
            if (obj1 == null || obj2 == null) {
                return -1;
            }
            CollationKey key1 = collator.getCollationKey(((BrandItem) obj1).getSortKey());
            CollationKey key2 = collator.getCollationKey(((BrandItem) obj2).getSortKey());
            return key1.compareTo(key2);
        }
    }

    /**
     * Build top brands according to deviceType,
     * then append the top brands before brandLists,
     * append brandLists after top brands
     *
     * @param brandLists brand list header need to add top brands
     * @param deviceType for build the top brands
     * @return brands list with top brands header
     */
    public List<Map<String, String>> buildTopBrands(
            List<Map<String, String>> brandLists, int deviceType) {
        List<Map<String, String>> listwithTopBrands = new ArrayList<Map<String, String>>();
        if (brandLists == null) {
            return listwithTopBrands;
        }
        if (IS_SHOW_TOP_BRAND) {
            addTopBrands(brandLists, deviceType, listwithTopBrands);
        }
        // The full list is appended after the copies, so while not searching each top brand
        // appears twice: once under the top-brands header and once under its letter.
        listwithTopBrands.addAll(brandLists);
        return listwithTopBrands;
    }

    /**
     * Returns the first row whose English name exactly equals topBrand. It returns an empty map,
     * not null, when nothing matches, and addTopBrands relies on that to skip the name.
     */
    public final Map<String, String> getExistItem(List<Map<String, String>> brandLists, String topBrand) {
        Map<String, String> res = new HashMap<String, String>(0);
        if (brandLists == null || topBrand == null) {
            return res;
        }
        for (Map<String, String> item : brandLists) {
            if (topBrand.equals(item.get("brandEn"))) {
                return item;
            }
        }
        return res;
    }

    public final String[] findBrandsByDeviceType(int deviceType) {
        if (DEVICE_TYPE_TO_TOP_BRANDS.containsKey(deviceType)) {
            return DEVICE_TYPE_TO_TOP_BRANDS.get(deviceType);
        }
        return new String[0];
    }

    /**
     * Copies the entries into a new map, so the later TOP_BRAND and SORT_KEY changes on the copy
     * do not alter the original row.
     */
    public final Map<String, String> deepCloneMap(Map<String, String> brand) {
        Map<String, String> cloned = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : brand.entrySet()) {
            cloned.put(entry.getKey(), entry.getValue());
        }
        return cloned;
    }

    /**
     * Adds top-brand copies in the order of the device type's array, not alphabetically. Each copy
     * is marked with TOP_BRAND "1" and gets sort key "#", so getFirstLetter returns "#" for every
     * top row.
     */
    public final void addTopBrands(
            List<Map<String, String>> brandLists,
            int deviceType,
            List<Map<String, String>> listwithTopBrands) {
        // add top brands
        String[] topBrands = findBrandsByDeviceType(deviceType);
        for (String topBrand : topBrands) {
            if (topBrand == null) {
                continue;
            }
            Map<String, String> brand = getExistItem(brandLists, topBrand);
            if (brand.isEmpty()) {
                continue;
            }
            Map<String, String> brandClone = deepCloneMap(brand);
            brandClone.put(TOP_BRAND, "1");
            brandClone.put(SORT_KEY, "#");
            listwithTopBrands.add(brandClone);
        }
    }

    /**
     * Turning on hides the inline search box, then inflates and adds a new toolbar search layout
     * each time and shows the shadow. Turning off removes that layout and shows the inline box
     * again; mActionBarSearchView keeps pointing at the removed view.
     */
    public final void setActionBarSearchView(boolean onOff) {
        if (onOff) {
            mSearchLayout.setVisibility(View.GONE);
            mActionSearchViewLayout = getLayoutInflater().inflate(R.layout.search_layout, null);
            mHwToolbar.addView(mActionSearchViewLayout);
            mActionBarSearchView = (SearchView) mActionSearchViewLayout.findViewById(R.id.search_view_actionbar);
            initSearchView(mHwAlphaIndexerListView, mActionBarSearchView);
            mShadowView.setVisibility(View.VISIBLE);
        } else {
            if (mActionSearchViewLayout != null) {
                mHwToolbar.removeView(mActionSearchViewLayout);
            }
            mSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On Android 13 and later, registers a back callback. While searching it restores the indexer
     * and the full list and removes the toolbar search view; otherwise it finishes the activity.
     * Earlier versions get no callback from this method.
     */
    public final void onBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    if (mIsInSearch) {
                        if (mHwAlphaIndexerListView.getVisibility() != View.VISIBLE) {
                            mHwAlphaIndexerListView.setVisibility(View.VISIBLE);
                        }
                        mIsInSearch = false;
                        stopSearch(mHwAlphaIndexerListView);
                        setActionBarSearchView(false);
                    } else {
                        finish();
                    }
                    mShadowView.setVisibility(View.INVISIBLE);
                }
            };
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    onBackInvokedCallback);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Clears the search flag, hides the keyboard, removes the toolbar search view and hides the
     * shadow; it does not call stopSearch on the adapter.
     */
    public final void finishSearch() {
        mIsInSearch = false;
        hideInputMethod();
        setActionBarSearchView(false);
        mShadowView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "onConfigurationChanged");
        initBlur();
    }
}
