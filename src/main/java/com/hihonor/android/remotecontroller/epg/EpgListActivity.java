/*
 * Shows a channel's program guide as three day tabs (today, tomorrow, after tomorrow) over a
 * swipeable pager, under a toolbar whose background reacts to a blur layout. onCreate reads the
 * channel from the intent, builds the pager and its adapter, then builds the sub-tab adapter on
 * top of that pager and fills it with one EpgListFragment per day. Tab selection and the pager are
 * kept in step: a tab tap moves the pager, and page scrolling moves the tab indicator. The blur
 * callback swaps the toolbar and tab backgrounds between transparent and the originals cached in
 * initBlur.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.remotecontroller.appfeature.Channel;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 * For EPG list display.
 *
 */
public class EpgListActivity extends FragmentActivity implements HwViewPager.OnPageChangeListener {
    private static final String TAG = "HnRemoteController_EpgListActivity";
    /**
     * Static and shared by every adapter instance; each MyAdapter constructor replaces it with a
     * new array of three empty slots.
     */
    public static Fragment[] sFragments;
    public com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager mViewPager;
    public HwSubTabWidget mSubTabWidget;
    public MySubTabFragmentPagerAdapter mSubTabFragmentPagerAdapter;
    public MyAdapter mAdapet;
    public Channel mChannel;
    public HwToolbar mHwToolbar;
    public ActionBar mActionBar;
    public HwSubTabWidget hwSubTabWidget;
    public Drawable mDrawableToolbarContainer;
    public HnBlurBasePattern mBlurPattern;
    public Drawable mDrawableToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_list_main);
        // Makes the status bar translucent for this activity, with the blur layout as the target
        // view.
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this,
                R.id.hn_blur_pattern);

        // Resets the stored last EPG page to the first page each time the screen is created.
        Settings.setLastEpgFragment(0);
        Intent intent = getIntent();
        // With no intent, the method stops here, so the views, adapters, tabs and blur stay
        // uninitialized.
        if (intent == null) {
            return;
        }

        mChannel = CommonUtils.getChannel(intent, "key_channel_id");
        // Must run before the sub-tab adapter is built, because that constructor and initSubTab
        // read mViewPager, which is assigned here.
        initFragments();

        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        hwSubTabWidget = (HwSubTabWidget) findViewById(R.id.subTab_layout_01);
        // The toolbar has to be installed as the action bar before getActionBar is called, or that
        // call has nothing to return.
        setActionBar(mHwToolbar);

        mActionBar = getActionBar();

        mSubTabWidget = (HwSubTabWidget) findViewById(R.id.subTab_layout_01);
        mSubTabFragmentPagerAdapter = new MySubTabFragmentPagerAdapter(this, mViewPager, mSubTabWidget);
        initSubTab();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        initBlur();
        if (mChannel != null) {
            getActionBar().setTitle(mChannel.getName());
        }
    }

    /**
     * Runs from onCreate and again on every configuration change.
     */
    public final void initBlur() {
        // The original backgrounds are cached only once; after the top blur has set them to
        // transparent, a second call must not cache those transparent drawables over the
        // originals.
        if (mDrawableToolbarContainer == null) {
            mDrawableToolbarContainer = hwSubTabWidget.getBackground();
        }
        mBlurPattern = findViewById(R.id.hn_blur_pattern);
        // When HelpUtils.isShowYoyoBar is true, the bottom blur is turned off and the bottom area
        // is drawn transparent.
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // Lets the blur layout draw behind the status and navigation bars, with stable insets.
        mBlurPattern.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mBlurPattern.setBlurCallBack(callBack);
        if (mDrawableToolBar == null) {
            mDrawableToolBar = mHwToolbar.getBackground();
        }
        // Only when both checks pass does the blur layout get bottom padding equal to the
        // navigation bar inset, so its content ends above that bar; the insets are returned
        // unconsumed so child views still receive them.
        if (HelpUtils.isTaskbarEffectivePinned(this)
                && HelpUtils.isShowYoyoBar(this)) {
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
     * Assigned when the activity object is built, so it already exists when onCreate calls
     * initBlur. With top blur on, the toolbar and tab strip are made transparent so the blur shows
     * through. With it off, the cached originals are put back. Bottom blur events are ignored.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            if (mHwToolbar != null) {
                // setBackground: Set the background for this object.
                mHwToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
            if (hwSubTabWidget != null) {
                hwSubTabWidget.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void topBlurDisabled() {
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
            if (hwSubTabWidget != null && mDrawableToolbarContainer != null) {
                hwSubTabWidget.setBackground(mDrawableToolbarContainer);
            }
        }

        @Override
        public void bottomBlurEnabled() {
        }

        @Override
        public void bottomBlurDisabled() {

        }
    };

    /**
     * Attaches MyAdapter to the pager and registers this activity for page events; its page
     * callbacks are all empty.
     */
    public final void initFragments() {
        // findViewById based on a resource ID.
        mViewPager = (com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager) findViewById(R.id.pager01);
        FragmentManager fragmentManager = getSupportFragmentManager();

        mAdapet = new MyAdapter(fragmentManager);
        mViewPager.setAdapter(mAdapet);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * To select a specific tab based on a specified index and show the matching page
     * of the view pager.
     *
     * @param index - the selected tab index.
     */
    public void setCurrentTab(int index) {
        mSubTabWidget.setSubTabSelected(index);
        // Selects both the tab and the page with the same index, so index must be 0 to 2.
        mViewPager.setCurrentItem(index);
    }

    // Initialize parameters for all subtabs.
    public final void initSubTab() {
        HwSubTab subTab = null;
        // The array index j is passed to each fragment, together with the channel; the string at
        // that index becomes the tab label.
        int[] epgdays = {R.string.today, R.string.tomorrow, R.string.after_tomorrow};
        Fragment fragment = null;
        // All subTab/fragment is removed and all data is destroyed.
        mSubTabFragmentPagerAdapter.removeAllSubTabs();

        for (int j = 0; j < epgdays.length; j++) {
            fragment = EpgListFragment.newInstance(j, mChannel);
            subTab = mSubTabWidget.newSubTab(getResources().getString(epgdays[j]), new MySubTabListener(), null);
            // The last argument selects the tab whose index equals the pager's current item, for
            // example tab 0 while the pager is still on its first page.
            mSubTabFragmentPagerAdapter.addSubTab(subTab, fragment, fragment.getArguments(),
                    j == mViewPager.getCurrentItem());
            if (j == 0) {
                // The first day's fragment is also registered as item 0 of the sub-tab adapter.
                mSubTabFragmentPagerAdapter.setItem(fragment, 0);
            }
        }
    }

    public class MySubTabFragmentPagerAdapter extends HwSubTabFragmentPagerAdapter {
        public MySubTabFragmentPagerAdapter(final FragmentActivity activity,
                final com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager viewPage,
                final HwSubTabWidget widget) {
            // Takes the activity, the pager and the tab widget, so the pager must already be set
            // up.
            super(activity, viewPage, widget);
        }

        // Keep the subtab indicator in step with page scrolling.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mSubTabWidget.setSubTabScrollingOffsets(position, positionOffset);
        }
    }

    public class MySubTabListener implements HwSubTabListener {
        /**
         * Private, so only this activity creates listeners, one per tab in initSubTab.
         */
        private MySubTabListener() {
        }

        @Override
        public void onSubTabSelected(HwSubTab tab, FragmentTransaction ft) {
            if (tab == null) {
                return;
            }

            // The tab's position is used directly as the page index.
            setCurrentTab(tab.getPosition());
        }

        @Override
        public void onSubTabUnselected(HwSubTab tab, FragmentTransaction ft) {
        }

        @Override
        public void onSubTabReselected(HwSubTab tab, FragmentTransaction ft) {
        }
    }

    public static class MyAdapter extends HwPagerAdapter {
        public FragmentManager fragmentManager;

        public MyAdapter(FragmentManager fm) {
            fragmentManager = fm;
            sFragments = new Fragment[3];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FragmentTransaction xFt = fragmentManager.beginTransaction();
            // Only positions 0 to 2 map to a stored fragment.
            if (position >= 0 && position <= sFragments.length - 1) {
                Fragment fragment = sFragments[position];
                xFt.show(fragment);
                return fragment;
            } else {
                // An out-of-range position gets a plain Object, which isViewFromObject never
                // matches to a view.
                return new Object();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FragmentTransaction xFt = fragmentManager.beginTransaction();
            // The object is cast to Fragment, so it must be a value returned by instantiateItem
            // for a valid position.
            xFt.hide((Fragment) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Returns false for a null object or view; otherwise a page owns a view only if it is
            // that fragment's root view.
            return null != object && null != view && ((Fragment) object).getView() == view;
        }

        @Override
        public int getCount() {
            // Matches the three day tabs and the three slots of sFragments.
            return 3;
        }

        // -2 means no fixed position, so items are always recreated.
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen through CommonUtils.activityFinish.
            CommonUtils.activityFinish(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "onConfigurationChanged");
        // Re-applies the blur setup after a configuration change; the cached original backgrounds
        // survive because initBlur fills them only when null.
        initBlur();
    }

}
