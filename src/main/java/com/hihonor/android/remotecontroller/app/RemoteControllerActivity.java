/*
 * Home screen of an infrared remote app: it lists the saved remote controllers in a grid, or shows
 * an empty layout with an add button when there are none, and sends the user on to setup, the
 * control panel, help, settings or a program guide tab. Device data comes from DevicesCache. Slow
 * work such as renaming, deleting or waiting for the service runs through
 * HelpUtils.doJobBackground, and each result is posted back to the main thread on
 * mForegroundHandler, which then rebuilds the screen with initView. onCreate starts
 * connectService, which polls until the application service is ready, and onResume shows a
 * first-run permission notice or checks for an IR emitter. A long press stores the item's position
 * in the grid adapter, and the context menu actions (delete, rename, top, edit) all read that
 * stored position.
 */
package com.hihonor.android.remotecontroller.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.AlarmUtils;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.util.SelectSimpleAdapter;
import com.hihonor.android.remotecontroller.view.CustomStyle;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwBottomNavigationView;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwfloatingactionbutton.widget.HwFloatingActionButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * this is home page
 *
 */
public class RemoteControllerActivity extends Activity implements View.OnClickListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
    , HwBottomNavigationView.BottemNavListener {
    /**
     * IS_SHOW_EPG_MENU
     */
    public static final boolean IS_SHOW_EPG_MENU = CommonUtils.IS_SHOW_EPG_MENU;

    private static final String TAG = "HnRemoteController_RemoteControllerActivity_tag";

    /**
     * Window in milliseconds used by onRequestPermissionsResult: a denial that arrives within this
     * time of the request opens the settings dialog, and a slower denial is only logged.
     */
    private static final long PROGRAM_DIALOG_TIME = 500L;

    public HwGridView hwGridView;

    /**
     * Uptime from SystemClock.elapsedRealtime taken just before the permission request, so the gap
     * until the result can be compared with PROGRAM_DIALOG_TIME.
     */
    public long mRequestTimeMillis = 0;

    public HwFloatingActionButton mFloatingActionButton;

    public AlertDialog mPermissionDialog;

    public boolean mIsShow = false;

    public AlertDialog mNotSupportDialog;

    public ConsumerIrManager mConsumerIrManager;

    /**
     * Rebuilt on every initView for a non-empty list; its select index is written by
     * onItemLongClick and read by the context menu builder and by onContextItemSelected.
     */
    public SelectSimpleAdapter mGridViewadpter;

    public AlertDialog mRemoveDeviceDialog;

    public AlertDialog mRenameDeviceDialog;

    /**
     * Set to true when a grid click starts the control panel, so later clicks are ignored until
     * onResume clears it; this stops a fast double tap from opening the panel twice.
     */
    public boolean mIsOnItemClick = false;

    /**
     * Created in onCreate on the main thread; every background job in this class posts its view
     * work back through it, because initView touches views.
     */
    public Handler mForegroundHandler;

    public boolean mIsStatusTrue = true;

    public HwToolbar hwToolbar;

    /**
     * Toolbar background saved by initBlueView or initBlueEmptyView before any blur callback
     * clears it, so topBlurDisabled can put it back.
     */
    public Drawable toolBarViewDrawable;

    /**
     * Bottom bar background saved the same way; it is shared by the normal and the empty layout's
     * navigation views.
     */
    public Drawable navDrawable;

    public HwBottomNavigationView mBottomNavigationView;

    public HwBottomNavigationView mBottomNavigationViewEmpty;

    public HwImageView mIconImage;

    public HnBlurBasePattern basePattern;

    public ScrollView scrollView;

    /**
     * Set only in the two blur setup methods; onWindowFocusChanged uses its top edge to place the
     * floating button, and does nothing while it is still null.
     */
    public HnBlurBottomContainer bottomContainer;

    /**
     * Receives blur state changes from basePattern: while blur is on, the bar backgrounds are made
     * transparent, and when it turns off the saved drawables are restored. Until initBlueView or
     * initBlueEmptyView has run, the saved drawables are null and the disabled callbacks change
     * nothing.
     */
    public HnBlurCallBack blurCallBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            // top AppBarLayout Need to hide background
            LogUtils.d(TAG, "enter topBlurEnabled");
            if (hwToolbar != null) {
                // A ColorDrawable of 0 is fully transparent, so the blurred content behind the
                // toolbar shows through.
                hwToolbar.setBackground(new ColorDrawable(0));
            }
        }

        @Override
        public void topBlurDisabled() {
            // top AppBarLayout Need to show background
            LogUtils.d(TAG, "enter topBlurDisabled");
            if (hwToolbar != null && toolBarViewDrawable != null) {
                hwToolbar.setBackground(toolBarViewDrawable);
            }
        }

        @Override
        public void bottomBlurEnabled() {
            // bottom NavigationView Need to hide background
            LogUtils.d(TAG, "enter bottomBlurEnabled");
            // Both navigation views are updated, because either layout may be the one on screen.
            if (mBottomNavigationView != null) {
                mBottomNavigationView.setBackground(new ColorDrawable(0));
            }
            if (mBottomNavigationViewEmpty != null) {
                mBottomNavigationViewEmpty.setBackground(new ColorDrawable(0));
            }
        }

        @Override
        public void bottomBlurDisabled() {
            // bottom NavigationView Need to show background
            LogUtils.d(TAG, "enter bottomBlurDisabled");
            if (mBottomNavigationView != null && navDrawable != null) {
                mBottomNavigationView.setBackground(navDrawable);
            }
            if (mBottomNavigationViewEmpty != null && navDrawable != null) {
                mBottomNavigationViewEmpty.setBackground(navDrawable);
            }
        }
    };

    /**
     * rename
     *
     * @param name
     *     name
     * @param remoteController
     *     RemoteController
     */
    public final void rename(final String name, final RemoteController remoteController) {
        // The saving dialog is created on the calling thread; it is dismissed from the background
        // job once DevicesCache has answered.
        final ProgressDialog loadingDialog = HelpUtils.showSavingDialog(this);
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the result only chooses whether a failure toast is
                // shown.
                boolean isSuccess = DevicesCache.renameDevice(remoteController, name);
                HelpUtils.dismissDialog(RemoteControllerActivity.this, loadingDialog);
                if (!isSuccess) {
                    LogUtils.e(TAG, "rename fail");
                    Toast.makeText(RemoteControllerActivity.this, R.string.rename_device_failed_prompt
                        , Toast.LENGTH_SHORT).show();
                }
                // The grid is rebuilt on the main thread whether the rename worked or not, so it
                // always matches the cache afterwards.
                HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                    @Override
                    public void run() {
                        initView("rename");
                    }
                });
            }
        });
    }

    /**
     * Opens a rename dialog for the device at a grid position. A position with no device (null
     * from findDeviceByIndex) returns at once, without a dialog.
     */
    public final void renameDevice(final int index) {
        final RemoteController remoteController = DevicesCache.findDeviceByIndex(index);
        if (remoteController == null) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.save_device, null);
        final HwEditText editText = (HwEditText) dialogView.findViewById(R.id.edit_text_save_name);
        editText.setText(remoteController.getName());
        // With select-all on focus, the first keystroke replaces the whole current name.
        editText.setSelectAllOnFocus(true);
        mRenameDeviceDialog = null;
        mRenameDeviceDialog =
            new AlertDialog.Builder(this).setTitle(R.string.rename)
                .setView(dialogView)
                .setCancelable(false)
                .setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        HelpUtils.changeDialogField((AlertDialog) dialog, true);
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Trimming means input such as "   " becomes empty and is refused with a
                        // toast, without rename being called.
                        String name = editText.getText().toString().trim();
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        HelpUtils.changeDialogField(alertDialog, true);
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(RemoteControllerActivity.this, R.string.msg_input_nothing,
                                Toast.LENGTH_SHORT).show();
                            // Runs only on empty input, after the true call above, so
                            // HelpUtils.changeDialogField ends up with false for that case.
                            HelpUtils.changeDialogField(alertDialog, false);
                        } else {
                            rename(name, remoteController);
                        }
                    }
                }).create();
        // A dialog must not be shown while the activity is finishing, since its window would have
        // nothing to attach to.
        if (mRenameDeviceDialog != null && !this.isFinishing()) {
            mRenameDeviceDialog.show();
        }
        HelpUtils.popUpSoftInput(editText);
    }

    public final int getMaxDeviceCount() {
        // Caps the wizard's limit at 12: a limit of 20 gives 12, and a limit of 8 gives 8.
        return SetupWizard.getMaxDeviceCount() < 12 ? SetupWizard.getMaxDeviceCount() : 12;
    }

    public final boolean isReachMaxDeviceCount() {
        // With the cap at 12, a list of 12 devices returns true, and startSetupWizard then shows a
        // toast and does not open the wizard.
        int size = DevicesCache.getDevices().size();
        return size >= getMaxDeviceCount();
    }

    public final void initOptionsMenu(Menu menu) {
        if (menu == null) {
            return;
        }
        // The menu is rebuilt after each invalidateOptionsMenu call in initView; clearing it first
        // stops help and settings from being added twice.
        menu.clear();

        // The ids Menu.FIRST + 0 and Menu.FIRST + 1 are the ones onOptionsItemSelected maps to
        // help and settings.
        MenuItem menuItem = menu.add(Menu.NONE, Menu.FIRST + 0, Menu.NONE, R.string.help);
        menuItem.setIcon(R.drawable.ic_menu_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.settings);
        menuItem.setIcon(R.drawable.ic_menu_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    public final void initGridViewadpter(List<HelpUtils.DeviceItem> listDeviceItem) {
        // Builds the long-press menu from the position that onItemLongClick has just stored; item
        // ids 4 to 7 are handled in onContextItemSelected.
        View.OnCreateContextMenuListener menuListener = new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                if (menu == null) {
                    return;
                }
                int selectPosition = mGridViewadpter.getSelectIndex();
                // Stops an index left over from before a list change: with 3 devices, only
                // positions 0 to 2 get a menu.
                if (selectPosition < 0 || selectPosition > DevicesCache.getDevices().size() - 1) {
                    return;
                }
                RemoteController remoteController = DevicesCache.getDevices().get(selectPosition);
                if (remoteController == null) {
                    return;
                }
                menu.setHeaderTitle(remoteController.getName());
                menu.add(0, 4, 0, R.string.delete);
                menu.add(0, 5, 0, R.string.rename);
                // The first device is already at the top, so it gets no "top" entry.
                if (selectPosition != 0) {
                    menu.add(0, 6, 0, R.string.top);
                }
                // The edit entry appears only for devices that report themselves as editable.
                if (remoteController.isEditable()) {
                    menu.add(0, 7, 0, R.string.edit);
                }
            }
        };

        int gridItemId = -1;
        // This activity is passed as both the click and the long-click listener, so grid taps
        // reach onItemClick and onItemLongClick.
        mGridViewadpter = SelectSimpleAdapter.initGridItems(listDeviceItem, R.id.device_list, R.layout.device_item,
            this, new SelectSimpleAdapter.SimpleAdapterListener(this, this, menuListener, gridItemId));
    }

    /**
     * Inflates the grid layout and rebinds the toolbar, the add button and the bottom bar to views
     * in that layout, then builds one grid item (type and name) per device, in cache order.
     */
    public final void initNormalView(List<RemoteController> deviceList) {
        LogUtils.i(TAG, "enter initNormalView:", deviceList.size());

        // main_device_list.xml
        setContentView(R.layout.main_device_list);
        hwGridView = (HwGridView) findViewById(R.id.device_list);
        hwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(hwToolbar);
        // The toolbar must be set as the action bar before getActionBar returns it here.
        getActionBar().setTitle(R.string.remote_controller_name);
        getActionBar().setDisplayHomeAsUpEnabled(false);

        mFloatingActionButton = (HwFloatingActionButton) findViewById(R.id.btn_add);
        if (mFloatingActionButton != null) {
            mFloatingActionButton.setOnClickListener(this);
        }
        mBottomNavigationView = findViewById(R.id.bottom_tab);
        mBottomNavigationView.addMenu(this.getResources().getString(R.string.remote_controller_name),
            this.getResources().getDrawable(R.drawable.ic_controller));
        mBottomNavigationView.addMenu(this.getResources().getString(R.string.app_program_title),
            this.getResources().getDrawable(R.drawable.ic_epg));
        // Index 0 is the remote controller tab added first; selecting index 1 (the program tab)
        // triggers onBottemNavItemSelected.
        mBottomNavigationView.setItemChecked(0);
        mBottomNavigationView.setBottemNavListener(this);
        hideBottomTabOversea(mBottomNavigationView);

        // fill the gridView
        List<HelpUtils.DeviceItem> listDeviceItem = new ArrayList<>();
        // Grid positions match cache indices one to one, which lets the click handlers pass
        // listIndex straight to DevicesCache lookups.
        for (RemoteController remote : deviceList) {
            HelpUtils.DeviceItem deviceItem = new HelpUtils.DeviceItem(remote.getType(), remote.getName());
            listDeviceItem.add(deviceItem);
        }
        initGridViewadpter(listDeviceItem);
    }

    /**
     * Rebuilds the whole screen from DevicesCache: it picks the empty layout or the grid layout,
     * rebinds views and blur, then refreshes the options menu. The caller string is only logged.
     * Each call replaces the content view, so it must run on the main thread.
     */
    public final void initView(final String caller) {
        LogUtils.i(TAG, "enter initView:", caller);
        int colorId = R.color.tab_bottom;
        int color = getResources().getColor(colorId, getTheme());
        getWindow().setNavigationBarColor(color);
        List<RemoteController> deviceList = DevicesCache.getDevices();
        // A null list is handled the same as an empty one.
        if (deviceList == null || deviceList.isEmpty()) {
            LogUtils.i(TAG, "initView device is empty");
            setContentView(R.layout.main_device_empty);
            hwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
            setActionBar(hwToolbar);
            getActionBar().setTitle("");
            mFloatingActionButton = (HwFloatingActionButton) findViewById(R.id.btn_add_empty);
            if (mFloatingActionButton != null) {
                mFloatingActionButton.setOnClickListener(this);
            }
            mBottomNavigationViewEmpty = (HwBottomNavigationView) findViewById(R.id.bottom_tab_empty);
            mBottomNavigationViewEmpty
                .addMenu(this.getResources().getString(R.string.remote_controller_name),
                this.getResources().getDrawable(R.drawable.ic_controller));
            mBottomNavigationViewEmpty.addMenu(this.getResources().getString(R.string.app_program_title),
                this.getResources().getDrawable(R.drawable.ic_epg));
            mBottomNavigationViewEmpty.setItemChecked(0);
            mBottomNavigationViewEmpty.setBottemNavListener(this);
            hideBottomTabOversea(mBottomNavigationViewEmpty);
            mIconImage = findViewById(R.id.image_add_remote);
            CommonUtils.setImageLayoutHeight(this, mIconImage);
            // The blur setup needs the toolbar and bottom bar bound just above, because it reads
            // their backgrounds.
            initBlueEmptyView();
        } else {
            initNormalView(deviceList);
            initBlueView();
        }
        // Applied after either layout is set, since both provide a view with the hn_blur_pattern
        // id.
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this, R.id
            .hn_blur_pattern);
        // Makes the system call onCreateOptionsMenu again, which clears and re-adds the help and
        // settings items.
        this.invalidateOptionsMenu();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.i(TAG, "onWindowFocusChanged:", hasFocus);
        if (hasFocus && bottomContainer != null) {
            if (mFloatingActionButton != null) {
                // Places the button one and a half of its heights above the bottom container: a
                // container top of 2000 px and a button height of 160 px give 2000 - 240 = 1760.
                int newTop = bottomContainer.getTop() - (int) ((mFloatingActionButton.getHeight()) * 1.5f);
                // A result of zero or less, for example when the container's top is still 0,
                // leaves the button where it is.
                if (newTop <= 0) {
                    LogUtils.i(TAG, "onWindowFocusChanged:", bottomContainer.getTop(), " getHeight:"
                        , mFloatingActionButton.getHeight());
                    return;
                }
                mFloatingActionButton.setY(newTop);
            }
        }
    }

    public final void initBlueEmptyView() {
        // Captured before blurCallBack is registered, so topBlurDisabled and bottomBlurDisabled
        // have the original backgrounds to restore.
        toolBarViewDrawable = hwToolbar.getBackground();
        navDrawable = mBottomNavigationViewEmpty.getBackground();
        scrollView = findViewById(R.id.scroll_view_remote);
        basePattern = findViewById(R.id.hn_blur_pattern);
        basePattern.setSystemUiVisibility(1792);
        basePattern.setBlurCallBack(blurCallBack);
        // The empty layout tags its scroll view with 1 under content_header_id, where the grid
        // layout tags its grid with 0.
        scrollView.setTag(R.id.content_header_id, 1);
        HnPatternHelper.bindScrollView(scrollView, basePattern);
        // Blur on the floating button and on the toolbar dropdown is switched on only when
        // CommonUtils reports blur as enabled.
        if (CommonUtils.isBlurEnable(this)) {
            mFloatingActionButton.setViewBlurEnable(true); // floating button need to set blur
            ActionBarEx.setDropdownBlurEnabled(hwToolbar, true);
        }
        bottomContainer = findViewById(R.id.hn_blur_bottom_container);   // view under this container,will be blurred
    }

    public final void initBlueView() {
        toolBarViewDrawable = hwToolbar.getBackground();
        // Reads the grid layout's bottom bar, which initNormalView has just bound;
        // initBlueEmptyView reads the empty layout's bar instead.
        navDrawable = mBottomNavigationView.getBackground();
        basePattern = findViewById(R.id.hn_blur_pattern);
        basePattern.setSystemUiVisibility(1792);
        basePattern.setBlurCallBack(blurCallBack);    // for tag GridView listen
        hwGridView.setTag(R.id.content_header_id, 0);   // for myself listen
        // Binds the grid, not a scroll view, so the pattern follows the grid's scrolling.
        HnPatternHelper.bindListView(hwGridView, basePattern);
        if (CommonUtils.isBlurEnable(this)) {
            mFloatingActionButton.setViewBlurEnable(true); // floating button need to set blur
        }
        if (CommonUtils.isBlurEnable(this)) {
            ActionBarEx.setDropdownBlurEnabled(hwToolbar, true);
        }
        bottomContainer = findViewById(R.id.hn_blur_bottom_container);   // view under this container,will be blurred

    }

    public final void hideBottomTabOversea(HwBottomNavigationView bottomNaviView) {
        // When the program guide is off, the whole bottom bar is hidden, so its program tab cannot
        // be reached.
        if (!IS_SHOW_EPG_MENU) {
            bottomNaviView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBottemNavItemSelected(MenuItem item, int position) {
        // Position 1 is the program tab; any other position is the current page and does nothing.
        if (position == 1) {
            ReporterUtils.reporterMsg(this, 10, "select_epg");
            ArrayList<String> listPermission = HelpUtils.checkPermissions(this);
            // Any missing permission starts a request, and its result comes back in
            // onRequestPermissionsResult; otherwise the program menu opens at once.
            if (listPermission.size() > 0) {
                mRequestTimeMillis = SystemClock.elapsedRealtime();
                HelpUtils.requestPermission(this, listPermission);
            } else {
                HelpUtils.startProgramMenu(this);
            }
        }
    }

    @Override
    public void onBottemNavItemReselected(MenuItem item, int position) {
        // do nothing
    }

    @Override
    public void onBottemNavItemUnselected(MenuItem item, int position) {
        // do nothing
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.i(TAG, "onRequestPermissionsResult requestCode is ", requestCode);
        switch (requestCode) {
            // Only request code 101 is handled here; every other code is passed to the superclass.
            case 101:
                if (grantResults == null) {
                    LogUtils.w(TAG, "onRequestPermissionsResult grantResults is null");
                    return;
                }
                // An empty result array does nothing; only the first entry decides the outcome.
                if (grantResults.length >= 1) {
                    LogUtils.i(TAG, "grantResults is ", grantResults[0]);
                    long permissionTimeMillis = SystemClock.elapsedRealtime();
                    // Response requests is enabled
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        HelpUtils.startProgramMenu(this);
                    } else {
                        // A request at 10000 ms and a denial at 10300 ms give 300 < 500, which
                        // opens the settings dialog; a denial at 11000 ms gives 1000 and is only
                        // logged.
                        if (permissionTimeMillis - mRequestTimeMillis < PROGRAM_DIALOG_TIME) {
                            LogUtils.i(TAG, "User refuses to grant permission");
                            showPermissionSetDialog();
                        } else {
                            LogUtils.i(TAG, "permission not granted");
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Maps permission strings to display names in a fixed order (notifications, audio, images,
     * video), whatever the input order is. Permissions outside these four are left out, and a
     * permission listed twice still yields one name.
     */
    public final List<String> getUngrantedPermissionNameList(String[] ungrantedPermissions) {
        List<String> ungrantedPermissionNameList = new ArrayList<>();
        List<String> ungrantedPermissionList = Arrays.asList(ungrantedPermissions);
        if (ungrantedPermissionList.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            ungrantedPermissionNameList.add(this.getResources().getString(R.string.post_notifications));
        }

        if (ungrantedPermissionList.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
            ungrantedPermissionNameList.add(this.getResources().getString(R.string.read_media_audio));
        }

        if (ungrantedPermissionList.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
            ungrantedPermissionNameList.add(this.getResources().getString(R.string.read_media_image));
        }

        if (ungrantedPermissionList.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
            ungrantedPermissionNameList.add(this.getResources().getString(R.string.read_media_video));
        }
        return ungrantedPermissionNameList;
    }

    /**
     * Array form of the list above, passed as format arguments in showPermissionSetDialog.
     */
    public final String[] getUngrantedPermissionNames(String[] ungrantedPermissions) {
        List<String> permissionNameList = getUngrantedPermissionNameList(ungrantedPermissions);
        return permissionNameList.toArray(new String[0]);
    }

    public final void showPermissionSetDialog() {
        LogUtils.i(TAG, "enter showPermissionSetDialog");
        // Checks the permissions again now, instead of reusing the list from the request, so only
        // the ones still missing are named.
        ArrayList<String> permissionArrayList = HelpUtils.checkPermissions(this);
        String[] permissions = permissionArrayList.toArray(new String[0]);
        String[] permissionNames = getUngrantedPermissionNames(permissions);
        // The message string is picked by name from the number of display names: two names look up
        // "permission_setting_tips2".
        int changePermissionId = this.getResources().getIdentifier("permission_setting_tips" + permissionNames.length,
            "string", this.getPackageName());
        String permissionSettingTitle = this.getResources().getString(R.string.permission_tips_title);
        // The names fill the chosen string's format arguments in the order given by
        // getUngrantedPermissionNameList.
        String permissionSettingText = this.getString(changePermissionId, (Object[]) permissionNames);
        Dialog dialog = new AlertDialog.Builder(this)
            .setTitle(permissionSettingTitle)
            .setMessage(permissionSettingText)
            .setNegativeButton(R.string.permission_button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    LogUtils.i(TAG, "enter showPermissionSetDialog cancel");
                    // Cancelling the settings prompt calls RemoteControllerApplication.exit with
                    // true.
                    RemoteControllerApplication.exit(true);
                }
            })
            .setPositiveButton(R.string.jump_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    LogUtils.i(TAG, "enter showPermissionSetDialog to setting");
                    // jumpToAppDetail starts the settings screen with request code 201, so the
                    // return is handled in onActivityResult.
                    jumpToAppDetail(RemoteControllerActivity.this);
                    Settings.writeDataUsageWarningStatus(true);
                }
            }).create();
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    public final void startSetupWizard() {
        LogUtils.i(TAG, "enter startSetupWizard");
        // Checked again here even though the grid is built from the same cache, so the add buttons
        // on both layouts respect the limit.
        if (isReachMaxDeviceCount()) {
            LogUtils.w(TAG, "enter startSetupWizard reach max size");
            Toast.makeText(this, R.string.max_device_prompt, Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.w(TAG, "go to SetupWizardActivity");
            Intent intent = new Intent(this, SetupWizardActivity.class);
            HelpUtils.startActivity(this, intent, true);
        }
    }

    /**
     * Returns the cache index of the device whose id matches, or -1 when the list is null, the id
     * is null or nothing matches.
     */
    public final int findIndexByDeviceId(String deviceId) {
        List<RemoteController> deviceList = DevicesCache.getDevices();
        if (deviceList == null) {
            return -1;
        }
        // Scanning from the end means that when two devices share an id, the higher index is
        // returned.
        for (int i = deviceList.size() - 1; i >= 0; i--) {
            RemoteController remote = deviceList.get(i);
            if (remote != null) {
                if (deviceId != null && deviceId.equals(remote.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void startHelp() {
        HelpUtils.startHelp(this);
    }

    public final void startSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        HelpUtils.startActivity(this, intent, false);
    }

    public final void startControlPanel(int index) {
        LogUtils.i(TAG, "startControlPanel index:", index);
        // An index of -1 comes from findIndexByDeviceId when the device was not found; no panel is
        // opened for it.
        if (index == -1) {
            LogUtils.w(TAG, "startControlPanel: invalid device index");
            return;
        }
        Intent intent = new Intent(this, ControlPanelActivity.class);
        intent.putExtra("device_index", index);
        HelpUtils.startActivity(this, intent, false);
        // The device is fetched after the activity start only to report its type; the panel
        // receives just the index.
        RemoteController remoteController = DevicesCache.getDevices().get(index);
        if (remoteController != null) {
            ReporterUtils.reporterMsg(this, 17,
                "deviceType" + remoteController.getType());
        } else {
            LogUtils.w(TAG, "startControlPanel remoteController is null");
        }
    }

    /**
     * Waits for the service to become ready and then initializes the devices,
     * retrying until the service is ready or reports an error.
     */
    public final void connectService() {
        // The whole check runs on a background thread; only initView is posted back to the main
        // thread.
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                if (RemoteControllerApplication.isServiceReady()) {
                    LogUtils.i(TAG, "connectService isServiceReady");
                    // On first use, all stored devices are removed and the flag is cleared before
                    // the screen is first drawn.
                    if (Settings.isFirstUse()) {
                        LogUtils.i(TAG, "connectService is first use");
                        DevicesCache.removeAllDevices();
                        Settings.clearFirstUse();
                    }
                    // initView touches views, so it is posted through mForegroundHandler instead
                    // of being called from this thread.
                    HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                        @Override
                        public void run() {
                            initView("connectService");
                        }
                    });
                } else if (RemoteControllerApplication.isServiceError()) {
                    LogUtils.i(TAG, "connectService isServiceError");
                    // On a service error, the activity is finished from a delayed background job,
                    // so the toast has time to be seen.
                    Toast.makeText(RemoteControllerActivity.this, R.string.service_error, Toast.LENGTH_LONG).show();
                    HelpUtils.doJobBackground(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.activityFinish(RemoteControllerActivity.this);
                        }
                    }, 3500);
                } else {
                    // Neither ready nor failed: the same runnable (this) is queued again with a
                    // delay argument of 30, so polling repeats until one of the two states is
                    // reached.
                    LogUtils.i(TAG, "connectService 30s later");
                    // wait
                    HelpUtils.doJobBackground(this, 30L);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     *         {@link Activity#onCreate(Bundle)}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "enter onCreate");
        // A placeholder layout; initView replaces it once the service is ready.
        setContentView(R.layout.main_empty);
        mConsumerIrManager = (ConsumerIrManager) this.getSystemService(Context.CONSUMER_IR_SERVICE);
        // mForegroundHandler is created just below, before connectService, because the background
        // job posts its initView call to it.
        mIsShow = true;
        // just for init
        mForegroundHandler = new Handler();
        // start connect service
        connectService();
        // Alarm scheduling runs off the main thread, and only when the program guide feature is
        // on.
        if (IS_SHOW_EPG_MENU) {
            HelpUtils.doJobBackground(new Runnable() {
                @Override
                public void run() {
                    AlarmUtils.orderNextHasFilter(RemoteControllerActivity.this);
                }
            });
        }
        setWindowFlag();
        LogUtils.i(TAG, "onCreate End");
        CommonUtils.setStatusBarCardview(this.getWindow(), this);
    }

    public final void setWindowFlag() {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        WindowManagerEx.LayoutParamsEx lpEx = new WindowManagerEx.LayoutParamsEx(layoutParams);
        // Adds a private window flag through the platform's LayoutParamsEx wrapper on the window's
        // current attributes.
        lpEx.addPrivateFlags(524288);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        LogUtils.i(TAG, "enter onResume");
        super.onResume();
        // each time OnResume,Check whether already to show
        if (Settings.readPermissionStatus() || HelpUtils.isDemoVersion()) {
            // Once the permission notice has been accepted, or in the demo build, only the IR
            // emitter check runs; otherwise the notice is shown, and its OK button runs the same
            // check.
            showWarningDialog();
        } else {
            showPermissionInstructionDialog();
            mIsShow = true;
        }

        // While the service is not ready, the screen is left to connectService, which calls
        // initView itself once the service is ready.
        if (RemoteControllerApplication.isServiceReady()) {
            initView("onResume");
        }
    // Clears the click guard on return from the control panel, so the grid accepts taps again.
    mIsOnItemClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsShow = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "enter onDestroy");
        ReporterUtils
            .reporterMsg(this, 16, "remotecontroller_count" + DevicesCache.getDevices()
            .size());
        // Each dialog that is still showing is dismissed and its reference cleared, so no dialog
        // window outlives the activity.
        if (mRenameDeviceDialog != null && mRenameDeviceDialog.isShowing()) {
            mRenameDeviceDialog.dismiss();
            mRenameDeviceDialog = null;
        }
        if (mRemoveDeviceDialog != null && mRemoveDeviceDialog.isShowing()) {
            mRemoveDeviceDialog.dismiss();
            mRemoveDeviceDialog = null;
        }
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
        if (mNotSupportDialog != null && mNotSupportDialog.isShowing()) {
            mNotSupportDialog.dismiss();
            mNotSupportDialog = null;
        }

        // Called with false here, where the cancel buttons of the permission dialogs pass true.
        RemoteControllerApplication.exit(false);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> menuView, View view, int listIndex, long listId) {
        LogUtils.i(TAG, "enter on item long click");
        if (menuView == null) {
            return false;
        }
        // Only long presses on the device grid are handled; other views return false and are left
        // to their default handling.
        switch (menuView.getId()) {
            case R.id.device_list:
                if (isFinishing()) {
                    return false;
                }
                LogUtils.i(TAG, "enter on item long click show menu");
                ReporterUtils.reporterMsg(this, 15, "remotecontroller_long_press");
                // The position must be stored before showContextMenu, because the menu builder
                // reads it to pick the device.
                mGridViewadpter.setSelectIndex(listIndex);
                menuView.showContextMenu();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> menuView, View view, int listIndex, long listId) {
    LogUtils.i(TAG, "enter on item click");
        if (menuView == null || view == null) {
        return;
    }
        // While the guard is set, clicks do nothing, so only the first tap opens a control panel.
        if (!mIsOnItemClick) {
    switch (menuView.getId()) {
                case R.id.device_list:
        LogUtils.i(TAG, "enter on item click start control");
                    mIsOnItemClick = true;
        startControlPanel(listIndex);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * restore
     */
    public final void restore() {
        // The loading dialog is dismissed only after initView has run on the main thread.
        final ProgressDialog loadingDialog = HelpUtils.showLoadingDialog(this);
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                    @Override
                    public void run() {
                        initView("restore");
                        HelpUtils.dismissDialog(RemoteControllerActivity.this, loadingDialog);
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        switch (item.getItemId()) {
            // Help falls through to super, while settings returns true and skips it.
            case Menu.FIRST + 0:
                startHelp();
                break;
            case Menu.FIRST + 1:
                ReporterUtils.reporterMsg(this, 10, "menu_setting");
                startSettings();
                return true;
            case Menu.FIRST + 2:
                break;
            case Menu.FIRST + 7:
                restore();
                break;
            case R.id.action_overflow_menu:
                ReporterUtils.reporterMsg(this, 10, "select_menu");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // The normal layout's button and the empty layout's button share one handler, since either
        // one can be on screen.
        switch (view.getId()) {
            case R.id.btn_add:
            case R.id.btn_add_empty:
                ReporterUtils.reporterMsg(this, 10, "add_controller");
                startSetupWizard();
                break;
            default:
                break;
        }
    }

    /**
     * deleteRemote
     *
     * @param listId
     *     listId
     */
    public final void deleteRemote(List<Integer> listId) {
        LogUtils.i(TAG, "enter deleteRemote:", listId);
        List<RemoteController> listDevice = new ArrayList<>();

        // All positions are turned into device objects before anything is removed, so removing one
        // device cannot shift the position of another; positions with no device are skipped.
        for (Integer id : listId) {
            RemoteController remoteController = DevicesCache.getDevice(id);
            if (remoteController != null) {
                listDevice.add(remoteController);
            }
        }

        // All devices found are removed in a single call.
        DevicesCache.removeDevices(listDevice);
    }

    /**
     * removeDevices
     *
     * @param listId
     *     listId
     */
    public final void removeDevices(final List<Integer> listId) {
        // A null or empty list returns without showing a dialog.
        if (listId == null || listId.isEmpty()) {
            return;
        }
        mRemoveDeviceDialog = null;
        mRemoveDeviceDialog =
            new AlertDialog.Builder(this).setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling just closes the dialog and changes no data.
                    return;
                }
            }).setMessage(R.string.delete_remotecontroller_message).setPositiveButton(R.string.delete,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReporterUtils.reporterMsg(RemoteControllerActivity.this, 15,
                            "long_press_delete_success");
                        final ProgressDialog loadingDialog = HelpUtils.showDeletingDialog(RemoteControllerActivity
                            .this);
                        // Deletion runs in the background; the grid is rebuilt and the progress
                        // dialog dismissed on the main thread afterwards.
                        HelpUtils.doJobBackground(new Runnable() {
                            @Override
                            public void run() {
                                deleteRemote(listId);
                                HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                                    @Override
                                    public void run() {
                                        initView("removeDevices");
                                        HelpUtils.dismissDialog(RemoteControllerActivity.this, loadingDialog);
                                    }
                                });
                            }
                        });
                    }
                }).create();
        if (!this.isFinishing()) {
            if (mRemoveDeviceDialog != null) {
                mRemoveDeviceDialog.show();
                // AlertDialog buttons exist only after show, so the red text colour is set after
                // the dialog appears.
                mRemoveDeviceDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    this.getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        // The position stored by the last long press; every case below acts on it.
        int selectPosition = mGridViewadpter.getSelectIndex();
        LogUtils.i(TAG, "enter onContextItemSelected:", item.getItemId(), " index:", selectPosition);
        switch (item.getItemId()) {
            case 6:
                ReporterUtils.reporterMsg(this, 15, "long_press_top");
                if (selectPosition >= 0) {
                    try {
                        // Checked against the current cache size: with 4 devices, positions 0 to 3
                        // are moved to the top and anything higher returns false.
                        if (selectPosition <= DevicesCache.getDevices().size() - 1) {
                            DevicesCache.topDevice(DevicesCache.getDevices().get(selectPosition));
                            initView("MENU_TOP");
                        } else {
                            return false;
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        LogUtils.e(TAG, "onContextItemSelected error");
                    }
                } else {
                    return false;
                }
                break;
            case 4:
                ReporterUtils.reporterMsg(this, 15, "long_press_delete");
                List<Integer> listId = new ArrayList<>();
                // Wrapped in a one-item list so single delete uses the same confirmation and
                // delete path as removeDevices.
                listId.add(selectPosition);
                removeDevices(listId);
                break;
            case 5:
                ReporterUtils.reporterMsg(this, 15, "long_press_rename");
                // renameDevice itself ignores a position that has no device.
                renameDevice(selectPosition);
                break;
            case 7:
                ReporterUtils.reporterMsg(this, 15, "long_press_edit");
                // The edit screen receives the grid position, which equals the cache index.
                HelpUtils.startEditController(this, selectPosition);
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "enter onActivityResult:", resultCode, " requestCode:", requestCode);
        // A result code of 5002 that carries a device_id opens the control panel for that device;
        // an unknown id gives -1, which startControlPanel ignores.
        if (resultCode == 5002 && data != null) {
            String deviceId = CommonUtils.getStringExtra(data, "device_id");
            if (deviceId != null) {
                int index = findIndexByDeviceId(deviceId);
                startControlPanel(index);
            }
        }
        // Request code 201 is the return from jumpToAppDetail; only RESULT_OK checks the
        // permission again and, if it is now held, opens the program menu.
        if (requestCode == 201) {
            if (resultCode == RESULT_CANCELED) {
                LogUtils.i(TAG, "RESULT_CANCELED");
            } else if (resultCode == RESULT_OK) {
                LogUtils.i(TAG, "RESULT_OK");
                boolean havePermission = HelpUtils.hasStoragePermission(this);
                if (havePermission) {
                    LogUtils.i(TAG, "has permission");
                    HelpUtils.startProgramMenu(this);
                } else {
                    LogUtils.i(TAG, "not has permission");
                }
            } else {
                LogUtils.i(TAG, "do noting");
            }
        }
    }

    /**
     * jumpToAppDetail
     *
     * @param activity
     *     activity
     */
    public static void jumpToAppDetail(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // Opens this app's details page in the system settings app, where the user can grant
            // the denied permissions.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setPackage("com.android.settings");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A "package:" URI naming this app selects whose details are shown.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 201);
        } catch (ClassCastException | ActivityNotFoundException exception) {
            LogUtils.e(TAG, "jumpToAppDetail exception");
        }
    }

    public final void showNotSupportDialog() {
        // Built once and reused on later calls; onDestroy clears the reference only if the dialog
        // is showing.
        if (mNotSupportDialog == null) {
            mNotSupportDialog = new AlertDialog.Builder(this).setMessage(R.string.not_support)
                .setPositiveButton(R.string.ok02, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        }
        if (!this.isFinishing()) {
            mNotSupportDialog.show();
        }
    }

    public final void showPermissionInstructionDialog() {
        LogUtils.i(TAG, "enter showPermissionInstructionDialog");
        // Built on the first call only; later calls reuse the same dialog, and the isShowing check
        // stops it from being shown twice.
        if (mPermissionDialog == null) {
            AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
            View permissionDialogLayout =
                LayoutInflater.from(this).inflate(R.layout.permission_instruction, null);
            permissionDialogBuilder.setNegativeButton(R.string.permission_button_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RemoteControllerApplication.exit(true);
                    }
                }).setPositiveButton(R.string.permission_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dealPermissionDialog();
                }
            });
            mPermissionDialog = permissionDialogBuilder.setView(permissionDialogLayout).create();
            // Not cancelable, so the user must choose: cancel calls
            // RemoteControllerApplication.exit with true, and OK records consent.
            mPermissionDialog.setCancelable(false);
            HwTextView permissionDetailsTextView = permissionDialogLayout.findViewById(R.id.tv_permission_details);
            SpannableString spannableString = getSpannableText();
            permissionDetailsTextView.setText(spannableString);
        }
        if (!mPermissionDialog.isShowing()) {
            mPermissionDialog.show();
        }
    }

    /**
     * Formats the details string with the title and content texts, finds where each was inserted
     * with indexOf and applies a CustomStyle span over each range. If a text occurs more than
     * once, its span lands on the first occurrence.
     */
    public final SpannableString getSpannableText() {
        String networkText = this.getString(R.string.permission_set_content);
        String meText = this.getString(R.string.network_title);
        SpannableString network = new SpannableString(networkText);
        SpannableString me = new SpannableString(meText);
        SpannableString permissionDetails = new SpannableString(this.getString(R
            .string.permission_details_new, me, network));
        int indexNetwork = permissionDetails.toString().indexOf(networkText);
        int indexMe = permissionDetails.toString().indexOf(meText);
        permissionDetails
            .setSpan(new CustomStyle(this), indexNetwork, indexNetwork + networkText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionDetails
            .setSpan(new CustomStyle(this), indexMe, indexMe + meText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return permissionDetails;
    }

    /**
     * Dismisses the notice and saves consent, so the next onResume skips the notice and goes
     * straight to the IR check.
     */
    public final void dealPermissionDialog() {
        mPermissionDialog.dismiss();
        Settings.writePermissionStatus(true);
        showWarningDialog();
    }

    public final void showWarningDialog() {
        // The unsupported dialog is shown only when the IR service exists but reports no emitter;
        // a null manager shows nothing.
        if (mConsumerIrManager != null && !mConsumerIrManager.hasIrEmitter()) {
            showNotSupportDialog();
            LogUtils.i(TAG, "not support IR");
        }
    }
}
