/*
 * Hosts a two-page screen that keeps a ChannelFragment at index 0 and a ProgramFragment at index 1
 * in mFragmentList. A view pager, a sub-tab strip and a bottom navigation bar are all driven from
 * that one list, and every cast by index depends on that order. onCreate builds the views, then
 * registers a back callback on Android 13 and later, then resets the stored last page. Each
 * onResume checks connectivity; when offline it requests a network once, and the callback reloads
 * both fragments when a network appears. onDestroy unregisters that callback and the back
 * callback.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.app.SettingsActivity;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.HwBottomNavigationView;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends FragmentActivity implements HwViewPager.OnPageChangeListener,
    HwBottomNavigationView.BottemNavListener {
    public ActionBar mActionBar;

    /**
     * Holds exactly the two pages after initView, in the order ChannelFragment, ProgramFragment.
     */
    public List<Fragment> mFragmentList = new ArrayList<>(2);

    public com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager mViewPager;

    public MySubTabFragmentPagerAdapter mSubTabFragmentPagerAdapter;

    public HwSubTabWidget mSubTabWidget;

    public HwBottomNavigationView mBottomNavigationView;

    public ConnectivityManager mConnectivityManager;

    public ConnectivityManager.NetworkCallback mNetworkCallBack;

    /**
     * Set true once a network request has been issued, so repeated resumes do not stack callbacks;
     * only onDestroy resets it.
     */
    public boolean mIsRequestNetwork = false;

    public HnBlurBasePattern mBlurPattern;

    /**
     * Original bottom bar background, kept so the blur callback can restore it after making the
     * bar transparent.
     */
    public Drawable mDrawableNavi;

    /**
     * Original sub-tab background, kept for the same restore in topBlurDisabled.
     */
    public Drawable mDrawableToolBar;

    /**
     * Stays null below Android 13, where no back callback is registered.
     */
    public OnBackInvokedCallback onBackInvokedCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("HnRemoteController_ChannelActivity_tag_FLOW", "onCreate");
        if (!HelpUtils.hasStoragePermission(this)) {
            LogUtils.e("HnRemoteController_ChannelActivity_tag_FLOW", "onCreate: "
                + "not has persission, finish");
            CommonUtils.activityFinish(this);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.channel_main);
        RemoteControllerApplication.getRemoteControllerApplication()
            .setTranslucentStatus(true, this, R.id.hn_blur_pattern);
        // initView reads Settings.getLastFragment before the reset just below, so the previously
        // stored page is the one first shown.
        initView();
        onBackInvoked();
        Settings.setLastFragment(0);
        mActionBar = getActionBar();
        if (mActionBar == null) {
            LogUtils.e("HnRemoteController_ChannelActivity_tag", "onCreate: actionBar is null");
        } else {
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayUseLogoEnabled(false);
        }
        CommonUtils.setStatusBarCardview(getWindow(), this);
    }

    @Override
    public void onResume() {
        // Runs on every resume, but registNetWorkChange returns early when already connected or
        // when a request is already pending.
        registNetWorkChange();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The callback is null when none was created or when requestNetwork failed, and the check
        // skips unregistering in those cases.
        if (mConnectivityManager != null && mNetworkCallBack != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallBack);
            mIsRequestNetwork = false;
        }
        // Matches the API check in onBackInvoked, since the callback is only registered on Android
        // 13 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        super.onDestroy();
    }

    /**
     * Reached from the network callback's onAvailable; the type and isAdded checks skip a page
     * that is not yet attached.
     */
    public final void reflashData() {
        if (mFragmentList.get(0) instanceof ChannelFragment) {
            ChannelFragment channelFragment = (ChannelFragment) mFragmentList.get(0);
            if (channelFragment != null && channelFragment.isAdded()) {
                channelFragment.reflashData();
            }
        }
        if (mFragmentList.get(1) instanceof ProgramFragment) {
            ProgramFragment programFragment = (ProgramFragment) mFragmentList.get(1);
            if (programFragment != null && programFragment.isAdded()) {
                programFragment.refreshData();
            }
        }
    }

    public final void registNetWorkChange() {
        Object systemService = this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(systemService instanceof ConnectivityManager)) {
            return;
        }
        mConnectivityManager = (ConnectivityManager) systemService;
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        // Counts as online only when the active network is both connected and available; a null
        // NetworkInfo means offline.
        boolean isConnected = netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
        if (isConnected || mIsRequestNetwork) {
            return;
        }
        // Reload the data once a network becomes available
        mNetworkCallBack = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                reflashData();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
            }
        };
        // Set before the request, so if requestNetwork throws, the flag stays true and later
        // resumes do not try again.
        mIsRequestNetwork = true;
        try {
            // An empty NetworkRequest matches any network, so the first network that becomes
            // usable triggers onAvailable.
            mConnectivityManager.requestNetwork(new NetworkRequest.Builder().build(),
                mNetworkCallBack);
        } catch (IllegalArgumentException e) {
            // Clearing the callback on failure keeps onDestroy from unregistering a callback that
            // was never registered.
            mNetworkCallBack = null;
            LogUtils.e("HnRemoteController_ChannelActivity_tag", "requestNetwork fail");
        } catch (Exception e) {
            mNetworkCallBack = null;
            LogUtils.e("HnRemoteController_ChannelActivity_tag", "requestNetwork error");
        }
    }

    public final void initView() {
        int bottomTabColor = getResources().getColor(R.color.tab_bottom, getTheme());
        getWindow().setNavigationBarColor(bottomTabColor);

        // After recreation the fragment manager already holds the restored fragments; they are
        // reused only when there are exactly two, otherwise a fresh pair is created.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.size() != 2) {
            mFragmentList.add(new ChannelFragment());
            mFragmentList.add(new ProgramFragment());
        } else {
            initFragmentByCache(fragmentList);
        }

        mViewPager = (com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager) findViewById(R.id.body_layout);
        // With only two pages, a limit of 1 keeps both fragments alive while either is shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(this);

        mSubTabWidget = (HwSubTabWidget) findViewById(R.id.subTab_layout);
        mSubTabFragmentPagerAdapter = new MySubTabFragmentPagerAdapter(this, mViewPager,
            mSubTabWidget);
        // Any stored value other than 0 selects the program page.
        if (Settings.getLastFragment() == 0) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }

        // Must run after setCurrentItem, because initSubTab marks as selected the sub-tab whose
        // index equals the pager's current item.
        initSubTab();
        mBottomNavigationView = findViewById(R.id.bottom_tab_chanel);
        // Bottom item 0 is the remote controller and item 1 is the program guide; item 1 is
        // checked because this screen shows the guide, and selecting item 0 goes back through
        // onBottemNavItemSelected.
        mBottomNavigationView.addMenu(getResources().getString(R.string.remote_controller_name),
            getResources().getDrawable(R.drawable.ic_controller));
        mBottomNavigationView.addMenu(getResources().getString(R.string.app_program_title),
            getResources().getDrawable(R.drawable.ic_epg));
        mBottomNavigationView.setItemChecked(1);
        mBottomNavigationView.setBottemNavListener(this);
        // Needs mBottomNavigationView and mSubTabWidget to be set above, since it reads their
        // backgrounds.
        initBlur();
    }

    public final void initBlur() {
        // Both backgrounds are saved before the blur callback is attached, because the enabled
        // callbacks replace them with transparent drawables.
        mDrawableNavi = mBottomNavigationView.getBackground();
        mBlurPattern = findViewById(R.id.hn_blur_pattern);
        mDrawableToolBar = mSubTabWidget.getBackground();
        mBlurPattern.setBlurCallBack(callBack);
        // Lets the content be laid out behind the status and navigation bars, so the blur layer
        // can draw under them.
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Created when the activity is constructed, so it already exists when initBlur attaches it;
     * the null checks cover calls made before the views are found.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            LogUtils.d("HnRemoteController_ChannelActivity_tag", "enter topBlurEnabled");
            if (mSubTabWidget != null) {
                mSubTabWidget.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void topBlurDisabled() {
            LogUtils.d("HnRemoteController_ChannelActivity_tag", "enter topBlurDisabled");
            if (mSubTabWidget != null && mDrawableToolBar != null) {
                mSubTabWidget.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {
            LogUtils.d("HnRemoteController_ChannelActivity_tag", "enter bottomBlurEnabled");
            if (mBottomNavigationView != null) {
                mBottomNavigationView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void bottomBlurDisabled() {
            LogUtils.d("HnRemoteController_ChannelActivity_tag", "enter bottomBlurDisabled");
            if (mBottomNavigationView != null && mDrawableNavi != null) {
                mBottomNavigationView.setBackground(mDrawableNavi);
            }
        }
    };

    /**
     * Other methods cast by position, so the list must end with ChannelFragment at index 0 and
     * ProgramFragment at index 1. Any fragment that is not a ChannelFragment is appended to the
     * end.
     */
    public final void initFragmentByCache(List<Fragment> fragmentList) {
        for (Fragment fragment : fragmentList) {
            // For example, a cached list of [ProgramFragment, ChannelFragment] first yields
            // [ProgramFragment], then inserting at 0 yields [ChannelFragment, ProgramFragment].
            if (fragment instanceof ChannelFragment) {
                mFragmentList.add(0, fragment);
            } else {
                mFragmentList.add(fragment);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channel_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is not handled here, and returning false leaves it unconsumed.
        if (item == null) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_channel:
                changeToChannel();
                mViewPager.setCurrentItem(0);
                break;
            case R.id.action_remote:
                HelpUtils.startRemoteController(this);
                break;
            case R.id.action_program:
                changeToProgram();
                mViewPager.setCurrentItem(1);
                break;
            case R.id.action_config_provider:
                HelpUtils.startProvider(this);
                break;
            case R.id.action_settings:
                startSettings();
                break;
            default:
                break;
        }
        // Every handled item also reaches the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    public final void changeToChannel() {
        setTitle(R.string.menu_channel);
        // Rebuilds the options menu after the page changes.
        invalidateOptionsMenu();

        // The unchecked cast depends on the index order kept by initView and initFragmentByCache.
        ChannelFragment fragment = (ChannelFragment) mFragmentList.get(0);
        if (fragment != null) {
            fragment.refreshView();
        }
    }

    public final void changeToProgram() {
        setTitle(R.string.menu_program);
        invalidateOptionsMenu();

        ProgramFragment fragment = (ProgramFragment) mFragmentList.get(1);
        if (fragment != null) {
            fragment.refreshView();
        }
    }

    public final void startSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        HelpUtils.startActivity(this, intent, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist, so any other value changes nothing.
        if (position == 0) {
            changeToChannel();
        }
        if (position == 1) {
            changeToProgram();
        }
    }

    @Override
    public void onBottemNavItemSelected(MenuItem item, int index) {
        if (index == 0) {
            // Only the remote controller item leaves this screen; selecting the program item,
            // which is already checked, does nothing.
            super.onBackPressed();
        }

    }

    @Override
    public void onBottemNavItemReselected(MenuItem item, int index) {
        // Reselecting a bottom item scrolls the current page back to its top.
        toTop();
    }

    @Override
    public void onBottemNavItemUnselected(MenuItem item, int index) {
    }

    /**
     * Called by MySubTabListener when a tab is tapped; it keeps the tab strip and the pager in
     * step and closes the keyboard.
     */
    public void setCurrentTab(int position) {
        mSubTabWidget.setSubTabSelected(position);
        mViewPager.setCurrentItem(position);
        hideInputMethod();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void initSubTab() {
        int[] titleResIds = new int[]{R.string.menu_channel, R.string.menu_program};
        // Clearing first keeps a repeated call from adding duplicate tabs.
        mSubTabFragmentPagerAdapter.removeAllSubTabs();
        // The count of 2 must match both titleResIds and mFragmentList; tab i shows fragment i.
        for (int i = 0; i < 2; i++) {
            HwSubTab subTab = mSubTabWidget.newSubTab(getResources().getString(titleResIds[i]),
                new MySubTabListener(), null);
            mSubTabFragmentPagerAdapter.addSubTab(subTab,
                mFragmentList.get(i), mFragmentList.get(i).getArguments(),
                (i == mViewPager.getCurrentItem()));
        }
        mSubTabFragmentPagerAdapter.setItem(mFragmentList.get(0), 0);
    }

    public final void hideInputMethod() {
        // Guards the get(1) below for any call made before the list holds both pages.
        if (mFragmentList.size() <= 1) {
            return;
        }
        ProgramFragment programFragment = (ProgramFragment) mFragmentList.get(1);
        if (programFragment != null) {
            programFragment.hideInputMethod();
        }
    }

    /**
     * Adds two things to the library adapter's scroll handling: the sub-tab indicator moves with
     * the finger, and the keyboard is hidden during a swipe.
     */
    public class MySubTabFragmentPagerAdapter extends HwSubTabFragmentPagerAdapter {
        /**
         * constructor
         *
         * @param activity activity
         * @param viewPager viewPager
         * @param subTabWidget subTabWidget
         */
        public MySubTabFragmentPagerAdapter(FragmentActivity activity,
            com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager viewPager,
            HwSubTabWidget subTabWidget) {
            super(activity, viewPager, subTabWidget);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes the fractional offset so the indicator slides between the tabs instead of
            // jumping when the page settles.
            mSubTabWidget.setSubTabScrollingOffsets(position, positionOffset);
            hideInputMethod();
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
            // A null tab has no position, so it is ignored rather than changing the page.
            if (tab == null) {
                return;
            }
            setCurrentTab(tab.getPosition());
        }

        @Override
        public void onSubTabUnselected(HwSubTab tab, FragmentTransaction ft) {
        }

        @Override
        public void onSubTabReselected(HwSubTab tab, FragmentTransaction ft) {
        }
    }

    /**
     * Calls toTop on whichever fragment is showing, passing the same arguments to both; any page
     * index other than 0 or 1 is only logged.
     */
    public final void toTop() {
        if (mViewPager.getCurrentItem() == 0) {
            ChannelFragment fragment = (ChannelFragment) mFragmentList.get(0);
            if (fragment != null) {
                fragment.toTop(0, 0, 600);
            }
        } else if (mViewPager.getCurrentItem() == 1) {
            ProgramFragment fragment = (ProgramFragment) mFragmentList.get(1);
            if (fragment != null) {
                fragment.toTop(0, 0, 600);
            }
        } else {
            LogUtils.e("HnRemoteController_ChannelActivity_tag", "toTop error");
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the bars also give up their layout space while hidden.
     */
    public void setTopBottomVisibility(boolean visibility) {
        if (visibility) {
            mSubTabWidget.setVisibility(View.VISIBLE);
            mBottomNavigationView.setVisibility(View.VISIBLE);
        } else {
            mSubTabWidget.setVisibility(View.GONE);
            mBottomNavigationView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers back handling only on Android 13 and later; on older versions the default back
     * behaviour applies.
     */
    public final void onBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    // On the program page, back goes to ProgramFragment.onBackPressed and the
                    // activity stays open; from any other page, or if the cast check fails, the
                    // activity finishes.
                    if (mViewPager.getCurrentItem() == 1) {
                        Fragment fragment = mFragmentList.get(1);
                        if (fragment instanceof ProgramFragment) {
                            ((ProgramFragment) fragment).onBackPressed();
                            return;
                        }
                    }
                    finish();
                }
            };
            // Default priority places this callback in the normal system back chain, and onDestroy
            // removes it.
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher
                .PRIORITY_DEFAULT, onBackInvokedCallback);
        }
    }
}
