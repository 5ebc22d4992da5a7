/*
 * Shows a paged help screen for one help action. onCreate reads the action ID, logo, title and
 * page count from the launching Intent and finishes if any of them is missing or the page count is
 * above 3. Otherwise it fills Constant's tables, inflates one view per page into mPagerList, and
 * passes that list to a pager adapter with a dot indicator. In right-to-left layouts the list is
 * reversed and the images are mirrored, and toBuildIndex maps pager positions back to inflation
 * order. Fold-state changes swap the page images, and the toolbar background follows the blur
 * pattern's top-blur state.
 */
package com.hihonor.android.remotecontroller.helpcenter.help;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.helpcenter.Constant;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HelpActivity extends Activity implements HwViewPager.OnPageChangeListener {
    private static final String TAG = "HnRemoteController_HelpActivity";

    public Drawable mDrawableToolBar;

    public HnBlurBasePattern mBlurPattern;

    public ScrollView mScrollView;

    public HwViewPager mViewPager;

    public LayoutInflater mInflater;

    public LinearLayout mHelpPointsView;

    public int mActionLogo;

    public int mActionId;

    public int mPageNumber;

    public int mActionBarTitle;

    /**
     * Refreshed in onResume as well as onCreate, so toBuildIndex uses the current direction.
     */
    public boolean mIsRtlLayout = false;

    /**
     * Locale direction recorded in onCreate and compared in onResume to detect a locale change.
     */
    public int mLayoutDirection;

    public MyPagerAdapter mMyPagerAdapter;

    public List<View> mPagerList;

    public HwToolbar mToolbar;

    public HwDotsPageIndicator hwDotsPageIndicator;

    public boolean isUnfolded = false;

    /**
     * Keyed by inflation index, not by pager position; onPageSelected converts through
     * toBuildIndex.
     */
    public Map<Integer, ScrollView> scrollViewMap = new HashMap<>();

    public OnBackInvokedCallback onBackInvokedCallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which happens
        // later in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = getLayoutInflater();
        registerBackInvokedCallback();
        // On invalid extras the activity finishes without building any views.
        if (initValue(getIntent())) {
            mIsRtlLayout = HelpUtils.isRtlLayout();
            // The tables must be filled before initView, because getSubView reads them and would
            // otherwise find empty arrays and build no pages.
            Constant.saveLayout();
            Constant.saveLayoutImage();
            isUnfolded = HelpUtils.isUnfoldedState();
            initView();
            mLayoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            RemoteControllerApplication.getRemoteControllerApplication()
                .setTranslucentStatus(true, this, R.id.hn_blur_pattern);
        } else {
            CommonUtils.activityFinish(this);
        }
    }

    public final void registerBackInvokedCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the back gesture finishes through the same helper as the back
            // key and the home button.
            onBackInvokedCallback = () -> CommonUtils.activityFinish(this);
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                onBackInvokedCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsRtlLayout = HelpUtils.isRtlLayout();
        int newDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        // If the locale direction changed while the activity was paused, the page order is flipped
        // to match.
        if (newDirection != mLayoutDirection) {
            mLayoutDirection = newDirection;
            Collections.reverse(mPagerList);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Determines whether the device is a foldable device.
        if (!HelpUtils.isFoldScreen()) {
            return;
        }
        // Returns early when the fold state is unchanged, for example on a plain rotation.
        if (isUnfolded == HelpUtils.isUnfoldedState()) {
            return;
        }
        isUnfolded = HelpUtils.isUnfoldedState();
        if (Constant.getSubFolderLayoutImage(mActionId) == null ||  Constant.getSubUnFolderLayoutImage(mActionId) == null) {
            return;
        }
        // Each page takes the image of its build index. This relies on the image array being at
        // least as long as the page list.
        for (int i = 0; i < mPagerList.size(); i++) {
            View view = mPagerList.get(i);
            if (view instanceof ViewGroup) {
                HwImageView imageView = ((ViewGroup) view).findViewById(R.id.image);
                int[] layoutImages = isUnfolded ? Constant.getSubUnFolderLayoutImage(mActionId) : Constant.getSubFolderLayoutImage(mActionId);
                if (layoutImages.length != 0 && imageView != null) {
                    imageView.setImageResource(layoutImages[toBuildIndex(i)]);
                }
            } else {
                // Stops at the first entry that is not a ViewGroup, leaving later pages unchanged.
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the page views from the pager before the activity is torn down.
        if (null != mViewPager) {
            mViewPager.removeAllViews();
        }
        // Mirrors the API 33 guard used at registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && onBackInvokedCallback != null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        super.onDestroy();
    }

    public final boolean initValue(Intent intent) {
        if (null == intent) {
            LogUtils.e(TAG, "initValue: invalid intent");
            return false;
        }

        // A default of -1 marks a missing extra.
        mActionLogo = CommonUtils.getIntExtra(intent, "extra_action_logo", -1);
        mActionId = CommonUtils.getIntExtra(intent, "extra_action_ID", -1);
        mActionBarTitle = CommonUtils.getIntExtra(intent, "extra_action_bar_title", -1);
        mPageNumber = CommonUtils.getIntExtra(intent, "extra_page_number", -1);

        boolean invalidPageData;
        // Only -1 and values above 3 are rejected, so 3 passes and 4 fails.
        invalidPageData = mPageNumber == -1 || mPageNumber > 3;
        return mActionLogo != -1 && mActionId != -1 && mActionBarTitle != -1 && !invalidPageData;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (null == item) {
            return false;
        }
        LogUtils.i(TAG, "onOptionsItemSelected");
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null == event) {
            return false;
        }
        // A repeat count of 0 means a held back key finishes the activity only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Obtains a page based on the passed parameters.
     *
     * @param inflater    LayoutInflater
     * @param views       Layout IDs
     * @param actionId    Help action ID
     */
    public final void getSubView(LayoutInflater inflater, int[] views, int actionId) {
        // The loop count comes from the Intent, not from the layout array. For action 4, which has
        // one layout, a page number of 2 builds one page and then returns.
        for (int i = 0; i < mPageNumber; i++) {
            View child = null;
            if (i >= 0 && i < views.length) {
                child = inflater.inflate(views[i], null);
            }
            if (child == null) {
                return;
            } else {
                RelativeLayout helpImgView = (RelativeLayout) (child).findViewById(R.id.help_imagview_layout);
                // Overwritten on every page, so after the loop it holds the last built page's
                // scroll view, which initBlur pads.
                mScrollView = child.findViewById(R.id.scrollview);
                scrollViewMap.put(i, mScrollView);
                // The first built page is bound here; the others are bound when they are selected.
                if (i == 0) {
                    HnPatternHelper.bindScrollView(mScrollView, mBlurPattern);
                }
                if (helpImgView == null) {
                    LogUtils.e(TAG, "helpImageLayout = null");
                    // Returning here drops this page from mPagerList and stops building the rest.
                    return;
                }
                HwImageView imageView = helpImgView.findViewById(R.id.image);
                if (mIsRtlLayout && imageView != null) {
                    // Mirrors the image horizontally for right-to-left layouts.
                    imageView.setScaleX(-1);
                }
                // These three pages take format arguments filled into their strings at runtime.
                if (actionId == 2 && i == 0) {
                    HwTextView textView = child.findViewById(R.id.help_page_word);
                    String pageText = getString(R.string.help_expand_key_add_delete_b, 1, 2, 3);
                    textView.setText(pageText);
                }
                if (actionId == 3 && i == 1) {
                    HwTextView helpPageWord = child.findViewById(R.id.help_page_word);
                    String pageText = getString(R.string.learning_guide_content_a, 1, 2, 5, 2);
                    helpPageWord.setText(pageText);
                }
                if (actionId == 4 && i == 0) {
                    HwTextView helpPageWord = child.findViewById(R.id.help_page_word);
                    String pageText = getString(R.string.help_manage_remote_controllers_b, 1, 2);
                    helpPageWord.setText(pageText);
                }
                CommonUtils.setImageLayoutHeight(this, helpImgView);

                HwImageView mImageView = child.findViewById(R.id.image);
                // Reads mActionId, the same value initView passes as actionId. Image i is paired
                // with page i. For action 3 the array is empty, so the layout keeps its own image.
                int[] currentImages = isUnfolded ? Constant.getSubUnFolderLayoutImage(mActionId) : Constant.getSubFolderLayoutImage(mActionId);
                if (currentImages.length != 0 && mImageView != null) {
                    mImageView.setImageResource(currentImages[i]);
                }
            }
            // Pages are added in inflation order; initView reverses the list afterwards for
            // right-to-left.
            mPagerList.add(child);
        }
    }

    public final void initView() {
        LogUtils.i(TAG, "initView");
        setContentView(R.layout.help);
        initActionBar();
        mBlurPattern = findViewById(R.id.hn_blur_pattern);
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // Built fresh here, so the adapter and the fold handler see only pages from this action.
        mPagerList = new ArrayList<>(4);

        if (Constant.getSubLayout(mActionId) != null) {
            getSubView(mInflater, Constant.getSubLayout(mActionId), mActionId);
            if (mIsRtlLayout) {
                // In right-to-left, pager position 0 then holds the page built last.
                Collections.reverse(mPagerList);
            }
        }

        mViewPager = findViewById(R.id.guide_pages);
        mMyPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mMyPagerAdapter);
        mViewPager.setOnPageChangeListener(this);

        mHelpPointsView = (LinearLayout) findViewById(R.id.layout_help_dot);
        hwDotsPageIndicator = (HwDotsPageIndicator) findViewById(R.id.layout_dot);
        hwDotsPageIndicator.setViewPager(mViewPager);

        // Uses the requested page count, not the number of views actually built.
        if (mPageNumber <= 1) {
            mHelpPointsView.setVisibility(View.GONE);
            hwDotsPageIndicator.setVisibility(View.GONE);
        }

        // Pads the dot area by the navigation bar's bottom inset so the dots stay above it. The
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(mHelpPointsView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                int mHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), mHeight);
                return insets;
            }
        });
        initBlur();
    }

    public final void initBlur() {
        // Needs mToolbar from initActionBar and mScrollView from getSubView, so it must run after
        // both. The saved background is restored when top blur turns off.
        mDrawableToolBar = mToolbar.getBackground();
        mBlurPattern.setBlurCallBack(callBack);
        mBlurPattern.setPaddingForView(mScrollView);
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * This callback is called when the top or bottom blur functions are enabled or disabled.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        // Makes the toolbar transparent while the blur shows behind it.
        @Override
        public void topBlurEnabled() {
            if (mToolbar != null) {
                mToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void topBlurDisabled() {
            // Restores the background captured in initBlur.
            if (mToolbar != null) {
                mToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {
        }

        @Override
        public void bottomBlurDisabled() {
        }
    };

    public final void initActionBar() {
        mToolbar = findViewById(R.id.hwtoolbar);
        try {
            // The title is a resource ID. If it is not found the activity starts finishing, but
            // the toolbar is still installed below.
            mToolbar.setTitle(mActionBarTitle);
        } catch (Resources.NotFoundException e) {
            LogUtils.e(TAG, "initView error");
            CommonUtils.activityFinish(this);
        }
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.i(TAG, "onPageSelected: ", position);
        // Example: in right-to-left with 3 pages, position 0 maps to build index 2, whose scroll
        // view then drives the blur.
        HnPatternHelper.bindScrollView(scrollViewMap.get(toBuildIndex(position)), mBlurPattern);
    }

    private int toBuildIndex(int position) {
        // Converts a list or pager position to inflation order. It is its own inverse, and in
        // left-to-right it returns the position unchanged.
        return mIsRtlLayout ? mPagerList.size() - 1 - position : position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * ViewPager adapter
     */
    public class MyPagerAdapter extends HwPagerAdapter {
        private MyPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null for positions the list does not hold.
            if (mPagerList == null || position >= mPagerList.size()) {
                return null;
            }
            // Views are attached only to an HwViewPager container, and each is tagged with its
            // position.
            if (container instanceof HwViewPager) {
                View view = mPagerList.get(position);
                container.addView(view);
                view.setTag(position);
            }
            return mPagerList.get(position);
        }

        @Override
        public int getCount() {
            // Follows the built list, which can be shorter than the requested page number.
            return mPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager identifies pages by the same view objects that instantiateItem returns.
            return view == object;
        }
    }
}
