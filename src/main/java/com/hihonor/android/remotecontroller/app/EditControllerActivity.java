/*
 * Provides the screen for editing the learned infrared keys of one remote-control device. The
 * device is either an existing editable device taken from the cache by index, or a temporary
 * device created through the setup wizard when the intent carries no index. onCreate resolves the
 * device and layout, builds the keypad, snapshots the keys already stored in the remote-keys table
 * and binds the controller service. Learning results arrive in onActivityResult and are tracked in
 * mNewLearnedButtons, and deletions are tracked in mRemovedButtons. Saving, discarding on back, or
 * the temporary-device save dialog then write these maps back to the database and finish the
 * activity.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.util.Command;
import com.hihonor.android.remotecontroller.util.CommandManager;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.view.FlingScrollView;
import com.hihonor.android.remotecontroller.view.LearningImageButton;
import com.hihonor.android.remotecontroller.view.TabLayoutSetup;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.TabHost;
import com.hihonor.remotecontroller.appfeature.DeviceType;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the click listener for every keypad button bound in initView, and as the gesture
 * listener that turns horizontal flings into tab switches.
 */
public class EditControllerActivity extends Activity implements View.OnClickListener,
        GestureDetector.OnGestureListener {
    private static final String TAG = "HnRemoteController_EditControllerActivity";

    /**
     * Context-menu item ids built in mOnCreateContextMenuListener and dispatched in
     * onContextItemSelected.
     */
    private static final int MENU_TEST = 2;

    private static final int MENU_RELEARN = 3;

    private static final int MENU_DELETE = 4;

    /**
     * Device type codes compared with mDevice.getType() and with the intent's device_type extra;
     * 4, 5 and 8 have no constant in this class.
     */
    private static final int TYPE_TV = 0;

    private static final int TYPE_IP_TV = 1;

    private static final int TYPE_CABLE = 2;

    private static final int TYPE_DVD = 3;

    private static final int TYPE_CAMERA = 6;

    private static final int TYPE_TV_STB = 7;

    private static final int TYPE_PROJECTOR = 9;

    private static final int TYPE_NETWORK_BOX = 10;

    /**
     * Filled once in the static block and read only for the temporary-device title; IP TV and
     * cable both map to the same set-top-box string.
     */
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_TITLES =
            new HashMap<>(10);

    /**
     * Window size in pixels, set by initWidthAndHeight at the start of initView and used by every
     * layout-sizing helper.
     */
    public int mWidth;

    public int mHeight;

    // record the original learned keys <bt_id, key_id>
    public Map<Integer, Integer> mOriginalLearnedButtons;

    // record the new learned keys <bt_id, key_code>
    public final Map<Integer, Integer> mNewLearnedButtons = new HashMap<>(20);

    /**
     * Buttons whose originally stored key the user deleted this session, keyed by button id with
     * the button's default key code as value; relearning a button drops it from here.
     */
    public final Map<Integer, Integer> mRemovedButtons = new HashMap<>(20);

    /**
     * Stored key_type of each originally learned key, keyed by button id and filled by
     * getExistedLearnedKey; the delete helpers use it to find the rows holding the original code.
     */
    public final Map<Integer, Integer> mOriginalButtonTypes = new HashMap<>(10);

    public GestureDetector mGestureDetector;

    public HwToolbar mHwToolbar;

    public ActionBar mActionbar = null;

    /**
     * Device being edited; assigned in initDevice, and every database helper filters by its id and
     * create time.
     */
    public RemoteController mDevice;

    // button whose context menu was opened last
    public int mSelectedButtonId;

    /**
     * Receives mGestureDetector so that flings over the scrolling keypad reach onFling.
     */
    public FlingScrollView mScrollView;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    public RemoteControllerService mRemoteControllerService;

    /**
     * Set right after the bind in onCreate and cleared by onDestroy, so the unbind runs at most
     * once.
     */
    private boolean mIsServiceBound;

    /**
     * True when the intent had no device_index (default -1); such a device exists only in the
     * wizard until it is saved or abandoned.
     */
    public boolean mIsTemporaryDevice;

    public SetupWizard mSetupWizard;

    /**
     * Registered only on Android 13 and later; onDestroy unregisters it under the same version
     * check.
     */
    public OnBackInvokedCallback onBackInvokedCallback;

    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Ignores incomplete callbacks so the cast below never sees a null binder.
            if (name == null || service == null) {
                return;
            }
            // The cast works only for the service's own in-process binder; the wizard is then
            // shared so the service and this screen act on the same instance.
            RemoteControllerService.ServiceBinder binder = (RemoteControllerService.ServiceBinder) service;
            mRemoteControllerService = binder.getService();
            mRemoteControllerService.setSetupWizard(mSetupWizard);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRemoteControllerService = null;
        }
    };

    /**
     * Builds the per-button menu: test, relearn, and, only for a button with a learned key, delete
     * or restore.
     */
    public View.OnCreateContextMenuListener mOnCreateContextMenuListener =
            new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                                                ContextMenu.ContextMenuInfo menuInfo) {
                    if (menu == null || v == null) {
                        return;
                    }
                    int id = v.getId();
                    // The power toggle gets no menu; a plain tap on it shows a toast instead (see
                    // onClick).
                    if (id == R.id.btn_tvpower_toggle) {
                        return;
                    }
                    // The stored key code (possibly learned) decides whether a delete entry is
                    // offered, while the default code from the button map supplies the test label
                    // and the restore check.
                    int keyCode = HelpUtils.findKeyCodeByButtonId(
                            DbOperationUtil.getInstance(EditControllerActivity.this),
                            mDevice.getId(), mDevice.getCreateTime(), id);
                    int defaultKeyCode = HelpUtils.findKeyCodeByButtonId(id);
                    menu.add(0, MENU_TEST, 0,
                            HelpUtils.findStringIdByKeyCode(defaultKeyCode));
                    menu.add(0, MENU_RELEARN, 0, R.string.relearn);
                    // Offered for a key stored as learned or learned this session, unless it was
                    // already removed; it reads "restore" when the device natively supports the
                    // default code, because deleting then reverts the button to the built-in key.
                    if ((KeyCode.isLeanredKey(keyCode) || isNewLearnedButton(id))
                            && !isRemovedButton(id)) {
                        menu.add(0, MENU_DELETE, 0,
                                mDevice.isKeyCodeSupport(defaultKeyCode)
                                        ? R.string.restore : R.string.delete);
                    }
                    // Kept because onContextItemSelected receives only the menu item, not the view
                    // it was opened for.
                    mSelectedButtonId = id;
                }
            };

    /**
     * Attached to the toolbar end icon only while mNewLearnedButtons is non-empty; otherwise the
     * disabled icon has no listener.
     */
    public View.OnClickListener mSaveListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsTemporaryDevice) {
                        handleSaveTempDevice();
                    } else {
                        saveLearnedKeys(mNewLearnedButtons, mRemovedButtons, mOriginalLearnedButtons);
                    }
                }
            };

    static {
        // Type 9 (projector) and type 10 (network box) also get titles; other types fall back to
        // an empty title string.
        DEVICE_TYPE_TO_TITLES.put(TYPE_TV, R.string.device_type_tv);
        DEVICE_TYPE_TO_TITLES.put(TYPE_IP_TV, R.string.device_type_stb);
        DEVICE_TYPE_TO_TITLES.put(TYPE_CABLE, R.string.device_type_stb);
        DEVICE_TYPE_TO_TITLES.put(TYPE_DVD, R.string.device_type_dvd);
        DEVICE_TYPE_TO_TITLES.put(TYPE_CAMERA, R.string.device_type_camera);
        DEVICE_TYPE_TO_TITLES.put(TYPE_TV_STB, R.string.device_type_tv_stb);
        DEVICE_TYPE_TO_TITLES.put(TYPE_NETWORK_BOX, R.string.controller_name_ws860);
        DEVICE_TYPE_TO_TITLES.put(TYPE_PROJECTOR, R.string.device_type_projector);
    }

    /**
     * Looks up the button's default key code, then its label and icon, and launches learning with
     * the button id; onActivityResult treats the returned request code as that button id.
     */
    public final void startLearnKey(int buttonId) {
        int keyCode = HelpUtils.findKeyCodeByButtonId(buttonId);
        int stateLabelId = HelpUtils.findStringIdByKeyCode(keyCode);
        int buttonIconId = HelpUtils.findDrawableIdByKeyCode(keyCode);
        String createTime = mDevice.getCreateTime();
        HelpUtils.startLearnKey(this, new HelpUtils.Device(mDevice.getId(), createTime,
                stateLabelId), buttonIconId, buttonId);
        // Reports event 7 with the device type and the key code being learned.
        ReporterUtils.reporterJsonInteger(this, 7,
                mDevice.getType(), keyCode);
        LogUtils.d(TAG, "onClick LearnKeyCode = ", keyCode);
    }

    /**
     * Resolves mDevice and the layout from the intent, builds the views and loads the stored
     * learned keys; each failure path finishes the activity and returns before any view is built.
     */
    public final void initDevice(Intent intent) {
        int deviceType;
        int defaultId = -1;
        int id = CommonUtils.getIntExtra(intent, "device_index", defaultId);
        String deviceId;
        if (mIsTemporaryDevice) {
            // When device_type is missing, 13 is used and must still pass DeviceType.isValid.
            int defaultValue = 13;
            deviceType = CommonUtils.getIntExtra(intent, "device_type", defaultValue);
            if (!DeviceType.isValid(deviceType)) {
                LogUtils.e(TAG, "onCreate: invalid deviceType, ", deviceType);
                CommonUtils.activityFinish(this);
                return;
            }
            // The wizard allocates the temporary id, and the cache marks it temporary until
            // saveTempDevice or abandonTempDevice clears the mark.
            deviceId = mSetupWizard.createTemporaryDevice(deviceType);
            DevicesCache.markTemporaryDevice(deviceId);
            mDevice = new RemoteController("", deviceId, deviceType, "", "");
        } else {
            mDevice = DevicesCache.findDeviceByIndex(id);
            if (mDevice == null || !mDevice.isEditable()) {
                LogUtils.e(TAG, "onCreate: invalid device or device is not Editable");
                CommonUtils.activityFinish(this);
                return;
            }
            deviceType = mDevice.getType();
            deviceId = mDevice.getId();
        }
        int layoutType = CommonUtils.getIntExtra(intent, "layout_type", 1);
        // TV, IP TV and DVD always use layout type 2, whatever layout_type the intent carried
        // (default 1).
        if (deviceType == TYPE_TV || deviceType == TYPE_IP_TV
                || deviceType == TYPE_DVD) {
            layoutType = 2;
        }
        // The layout is checked here so an unknown type finishes the activity before
        // setContentView; initView repeats the same lookup.
        int layout = HelpUtils.findLayoutByDeviceType(deviceType, layoutType);
        if (!HelpUtils.isValidLayout(layout)) {
            LogUtils.e(TAG, "onCreate: findLayoutByDeviceType, layout = ", layout,
                    " deviceType = ", deviceType);
            CommonUtils.activityFinish(this);
            return;
        }
        mGestureDetector = new GestureDetector(this, this);
        initView(layoutType, deviceType);
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true,
                this, R.id.content_view_ac);

        // Builds the title, for example for type 3 by formatting learn_keys_title_detail with the
        // DVD string; a type without an entry formats in an empty string.
        if (mIsTemporaryDevice) {
            String deviceTypeTitle = "";
            if (DEVICE_TYPE_TO_TITLES.containsKey(deviceType)) {
                deviceTypeTitle = getResources().getString(DEVICE_TYPE_TO_TITLES.get(deviceType));
            }
            setTitle(String.format(getResources().getString(R.string.learn_keys_title_detail),
                    deviceTypeTitle));
        }
        // Runs last because the query needs mDevice's create time, and the snapshot must reflect
        // the database before any edit.
        mOriginalLearnedButtons = getExistedLearnedKey(deviceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            LogUtils.e(TAG, "onCreate: invalid intent");
            CommonUtils.activityFinish(this);
            return;
        }
        // Derived from the same device_index extra that initDevice reads, so both agree on which
        // branch applies.
        mIsTemporaryDevice = CommonUtils.getIntExtra(intent, "device_index", -1) == -1;

        // The wizard must exist before initDevice, since the temporary path creates its device
        // through it.
        mSetupWizard = SetupWizard.getInstance();
        if (mSetupWizard == null) {
            LogUtils.e(TAG, "onCreate: invalid setup wizard");
            CommonUtils.activityFinish(this);
            return;
        }
        // Any exception while building the device or views finishes the activity.
        try {
            initDevice(intent);
        } catch (IllegalArgumentException argumentEx) {
            LogUtils.e(TAG, "initDevice exception");
            CommonUtils.activityFinish(this);
        } catch (Exception ex) {
            // force finish
            LogUtils.e(TAG, "initDevice fail");
            CommonUtils.activityFinish(this);
        }
        // Needs the toolbar from the content view that initView set, so it follows initDevice.
        initActionBar();
        onBackInvoked();
        // The bind is released in onDestroy through the flag set here.
        HelpUtils.bindRemoteControllerService(this, mServiceConnection);
        mIsServiceBound = true;
    }

    /**
     * Installs the toolbar as action bar with an up arrow and a save icon that is enabled only
     * when keys were learned this session.
     */
    public final void initActionBar() {
        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        mActionbar = getActionBar();
        if (mActionbar == null) {
            return;
        }
        mActionbar.setDisplayHomeAsUpEnabled(true);
        if (hasNewLearnedButtons()) {
            ActionBarEx.setEndIcon(mActionbar, mHwToolbar, true,
                    getResources().getDrawable(R.drawable.ic_save_normal), mSaveListener);
        } else {
            ActionBarEx.setEndIcon(mActionbar, mHwToolbar, true,
                    getResources().getDrawable(R.drawable.ic_save_disable), null);
        }
    }

    /**
     * Widens the three network-menu panels to 75% of the window width, e.g. 1080 px gives 810 px.
     */
    public final void initViewNetBox() {
        int maxCount = 7;
        int maxHeight = 391;
        int rowLayoutHeight = mHeight - CommonUtils.dp2px(this, maxHeight);
        int rigionHeight = rowLayoutHeight / maxCount;

        LearningImageButton learning = (LearningImageButton) findViewById(R.id.btn_power_toggle);
        RelativeLayout netbox = (RelativeLayout) findViewById(R.id.network_menu);
        RelativeLayout netbox1 = (RelativeLayout) findViewById(R.id.network_menu1);
        RelativeLayout netbox2 = (RelativeLayout) findViewById(R.id.network_menu2);

        double parentWidth = getWidthScale() * mWidth;
        netbox.getLayoutParams().width = (int) parentWidth;
        netbox1.getLayoutParams().width = (int) parentWidth;
        netbox2.getLayoutParams().width = (int) parentWidth;
    }

    /**
     * Splits the height left after 396 dp of fixed content into 7 regions; e.g. 2400 px tall at
     * density 3 gives (2400 - 1188) / 7 = 173 px.
     */
    public final void initViewCamera() {
        int maxCount = 7;
        int maxHeight = 396;
        int rowLayoutHeight = mHeight - CommonUtils.dp2px(this, maxHeight);
        int rigionHeight = rowLayoutHeight / maxCount;

        RelativeLayout camera = (RelativeLayout) findViewById(R.id.function_view);
        camera.getLayoutParams().width = (int) (mWidth * getWidthScale());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) camera.getLayoutParams();
        // The function view gets two regions of margin above and below; the cast requires its
        // parent to be a LinearLayout.
        params.setMargins(params.leftMargin, 2 * rigionHeight, params.rightMargin,
                2 * rigionHeight);
        camera.setLayoutParams(params);

        TabHost tabhost = (TabHost) findViewById(R.id.tabhost);
        View view = tabhost.getTabContentView();
        FrameLayout.LayoutParams reviewPage = (FrameLayout.LayoutParams) view.getLayoutParams();
        int hwTabHeight = CommonUtils.dp2px(this, 34.0F);
        // Tab content is pushed down by one region plus the 34 dp tab strip so the pages sit below
        // the tabs.
        reviewPage.setMargins(reviewPage.leftMargin, rigionHeight + hwTabHeight,
                reviewPage.rightMargin, reviewPage.bottomMargin);
        view.setLayoutParams(reviewPage);
    }

    /**
     * Same scheme as initViewCamera but with 578 dp of fixed content and 5 regions; e.g. 2400 px
     * at density 3 gives (2400 - 1734) / 5 = 133 px per region.
     */
    public final void initViewOther() {
        int maxCount = 5;
        int maxHeight = 578;
        int rowLayoutHeight = mHeight - CommonUtils.dp2px(this, maxHeight);
        int rigionHeight = rowLayoutHeight / maxCount;

        RelativeLayout functionView = (RelativeLayout) findViewById(R.id.function_view);
        RelativeLayout controlViewTv = (RelativeLayout) findViewById(R.id.control_view_tv);

        double parentWidth = getWidthScale() * mWidth;
        functionView.getLayoutParams().width = (int) parentWidth;
        controlViewTv.getLayoutParams().width = (int) parentWidth;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) functionView
                .getLayoutParams();
        params.setMargins(params.leftMargin, rigionHeight, params.rightMargin, rigionHeight);
        functionView.setLayoutParams(params);

        TabHost host = (TabHost) findViewById(R.id.tabhost);
        View view = host.getTabContentView();
        // The tab host itself gets one region above it, and its content one region plus the 34 dp
        // tab strip above and one region below.
        LinearLayout.LayoutParams hostParams = (LinearLayout.LayoutParams) host.getLayoutParams();
        hostParams.setMargins(hostParams.leftMargin, rigionHeight, hostParams.rightMargin,
                hostParams.bottomMargin);
        host.setLayoutParams(hostParams);
        FrameLayout.LayoutParams reviewPage = (FrameLayout.LayoutParams) view.getLayoutParams();
        int hwTabHeight = CommonUtils.dp2px(this, 34.0F);
        reviewPage.setMargins(reviewPage.leftMargin, rigionHeight + hwTabHeight,
                reviewPage.rightMargin, rigionHeight);
        view.setLayoutParams(reviewPage);
    }

    /**
     * Reapplies this session's learned and removed states to the buttons after binding; ids
     * missing from the current layout return null and are skipped.
     */
    public final void initViewButton() {
        if (hasNewLearnedButtons()) {
            Set<Integer> buttons = mNewLearnedButtons.keySet();
            for (Integer buttonId : buttons) {
                LearningImageButton button = (LearningImageButton) findViewById(buttonId);
                if (button != null) {
                    button.setIsLearned(true);
                }
            }
        }
        if (hasRemovedButtons()) {
            Set<Integer> buttons = mRemovedButtons.keySet();
            for (Integer buttonId : buttons) {
                LearningImageButton button = (LearningImageButton) findViewById(buttonId);
                if (button != null) {
                    button.setIsLearned(false);
                }
            }
        }
    }

    /**
     * Measures the window, sets the layout, sizes the device-specific panels, then binds every
     * button in the layout to this activity and the context-menu listener.
     */
    public final void initView(int layoutType, int deviceType) {
        initWidthAndHeight();
        int layout = HelpUtils.findLayoutByDeviceType(deviceType, layoutType);
        if (!HelpUtils.isValidLayout(layout)) {
            LogUtils.e(TAG, "initView: findLayoutByDeviceType, layout =  ", layout,
                    " deviceType = ", deviceType);
            CommonUtils.activityFinish(this);
            return;
        }
        // Must come before any findViewById below, since the views exist only after inflation.
        setContentView(layout);
        if (deviceType == TYPE_NETWORK_BOX) {
            initViewNetBox();
        }
        boolean isTVorDVD = deviceType == TYPE_TV || deviceType == TYPE_IP_TV
                || deviceType == TYPE_DVD;
        // These four types use the tabbed layout; the network box was sized above.
        if (isTVorDVD || deviceType == TYPE_PROJECTOR
                || deviceType == TYPE_CAMERA) {

            TabLayoutSetup.setup(this, deviceType, true);
            // The line is hidden but still laid out, and onFling uses its top edge to decide which
            // swipes change tabs.
            View view = findViewById(R.id.division_line);
            view.setVisibility(View.INVISIBLE);
            if (deviceType == TYPE_CAMERA) {
                initViewCamera();
            } else {
                initViewOther();
            }
            TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
            double parentWidth = getWidthScale() * mWidth;
            tabHost.getLayoutParams().width = (int) parentWidth;
        }
        HwTextView editInfo = (HwTextView) findViewById(R.id.edit_learned_key_info);
        if (editInfo != null) {
            editInfo.setVisibility(View.VISIBLE);
        }
        // Binds every button id that the layout maps to a key, with this activity as click
        // listener and the context-menu listener attached.
        HelpUtils.bindButtons(HelpUtils.findButtonIdByLayout(layout),
                new HelpUtils.ButtonItem(this, this, true),
                mDevice, DbOperationUtil.getInstance(this), mOnCreateContextMenuListener);
        // Runs after binding so the session maps override the states bindButtons derived from the
        // database.
        initViewButton();

        mScrollView = findViewById(R.id.scrollview);
        if (mScrollView != null) {
            mScrollView.setGestureDetector(mGestureDetector);
        }

    }

    /**
     * On Android 11 and later it reads the current window bounds; on older versions it reads the
     * display's real metrics, which include system bars.
     */
    public final void initWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
            mWidth = windowMetrics.getBounds().width();
            mHeight = windowMetrics.getBounds().height();
        } else {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            mWidth = metrics.widthPixels;
            mHeight = metrics.heightPixels;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        // The up arrow follows the same save-or-discard path as the back gesture.
        if (item.getItemId() == android.R.id.home) {
            handleBackToPreviousActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        // Uses the button saved when the menu was created, because the menu item carries no view.
        int id = mSelectedButtonId;
        switch (item.getItemId()) {
            case MENU_TEST:
                // The key code comes from the database so that a learned code, not just the
                // default one, is tested.
                int keyCode = HelpUtils.findKeyCodeByButtonId(DbOperationUtil.getInstance(this), mDevice.getId(),
                        mDevice.getCreateTime(), id);
                // Queues two commands for the same key, first with the flag false and then true.
                CommandManager.getSingleton().addIrCommand(new Command(mDevice, keyCode, false));
                CommandManager.getSingleton().addIrCommand(new Command(mDevice, keyCode, true));
                return true;
            case MENU_RELEARN:
                LogUtils.d(TAG, "onContextItemSelected: MENU_RELEARN");
                startLearnKey(id);
                return true;
            case MENU_DELETE:
                LogUtils.d(TAG, "onContextItemSelected: MENU_DELETE");
                handleRemoveKey(id);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Switches tabs on a mostly horizontal swipe that starts below the division line; returns true
     * for any such swipe even when no tab changes.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        int type = mDevice.getType();
        // only the tabbed layouts switch tabs on fling
        if (!(type == TYPE_TV || type == TYPE_IP_TV || type == TYPE_DVD
                || type == TYPE_PROJECTOR)) {
            return false;
        }

        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        View divisionLine = findViewById(R.id.division_line);
        int heightDivisionLineTop = divisionLine.getTop();

        // Only swipes starting below the line's top count, so the keys above it are not affected.
        if (e1.getY() > heightDivisionLineTop) {
            if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                int minFlingDistance = 40;
                // A leftward move of more than 40 px opens the next tab unless the last is shown;
                // e.g. x from 500 to 420 is 80 px and advances one tab.
                if (e1.getX() - e2.getX() > minFlingDistance
                        && tabHost.getCurrentTab() < tabHost.getTabWidget().getTabCount() - 1) {
                    tabHost.setCurrentTab(tabHost.getCurrentTab() + 1);
                } else if (e2.getX() - e1.getX() > minFlingDistance && tabHost.getCurrentTab() > 0) {
                    tabHost.setCurrentTab(tabHost.getCurrentTab() - 1);
                } else {
                    LogUtils.i("do nothing");
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Finishes at once when the application reports the service is not ready, including on
        // return from learning.
        if (!RemoteControllerApplication.isServiceReady()) {
            CommonUtils.activityFinish(this);
            return;
        }
    }

    /**
     * On Android 13 and later, routes the system back gesture through
     * handleBackToPreviousActivity; older versions register nothing here.
     */
    public final void onBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    handleBackToPreviousActivity();
                }
            };
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBackInvokedCallback);
        }
    }

    @Override
    public void onDestroy() {
        // The binding made in onCreate is released whether or not the service is connected.
        if (mIsServiceBound) {
            // Unbinds whether or not onServiceConnected ever ran.
            HelpUtils.unbindRemoteControllerService(this, mServiceConnection);
            mIsServiceBound = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        // Closes the shared database after the last helper call this screen makes.
        DbOperationUtil.closeDb();
        super.onDestroy();
    }

    /**
     * With pending keys it asks whether to save; without them a temporary device is discarded,
     * including all its rows, and an existing device simply closes.
     */
    public final void handleBackToPreviousActivity() {
        if (hasNewLearnedButtons()) {
            new AlertDialog.Builder(this).setTitle(R.string.learning_save_controller_title)
                    .setNegativeButton(
                            android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mIsTemporaryDevice) {
                                        // Rows are deleted first, then the cache mark is cleared
                                        // and the activity finishes.
                                        deleteAllKeysFromDb();
                                        abandonTempDevice();
                                    } else {
                                        // Only this session's rows are deleted; original keys and
                                        // removals are left unwritten.
                                        abandonLearnedKeys(mNewLearnedButtons);
                                    }
                                }
                            }).setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    if (mIsTemporaryDevice) {
                                        handleSaveTempDevice();
                                    } else {
                                        saveLearnedKeys(mNewLearnedButtons, mRemovedButtons,
                                                mOriginalLearnedButtons);
                                    }
                                }
                            }).show();
        } else if (mIsTemporaryDevice) {
            deleteAllKeysFromDb();
            abandonTempDevice();
        } else {
            CommonUtils.activityFinish(this);
        }
    }

    /**
     * Asks for a device name, prefilled with the title, then saves the temporary device in the
     * background; cancel discards all its key rows and the device.
     */
    public final void handleSaveTempDevice() {
        View dialogView = getLayoutInflater().inflate(R.layout.save_device, null);
        HwEditText inputText = dialogView.findViewById(R.id.edit_text_save_name);
        inputText.setText(getTitle().toString());
        new AlertDialog.Builder(this).setTitle(R.string.save_title)
                .setView(dialogView).setCancelable(false)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                int which) {
                                // The dialog field is toggled through HelpUtils to true before
                                // handling the click.
                                HelpUtils.changeDialogField((AlertDialog) dialog, true);
                                deleteAllKeysFromDb();
                                abandonTempDevice();
                            }
                        }).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String name = inputText.getText().toString().trim();
                                final AlertDialog dialog1 = (AlertDialog) dialog;
                                HelpUtils.changeDialogField(dialog1, true);
                                // An empty or blank name shows a toast and returns after setting
                                // the field back to false.
                                if ("".equals(name)) {
                                    Toast.makeText(EditControllerActivity.this,
                                            R.string.msg_input_nothing, Toast.LENGTH_SHORT).show();
                                    HelpUtils.changeDialogField(dialog1, false);
                                    return;
                                }
                                final ProgressDialog loadingDialog =
                                        HelpUtils.showSavingDialog(EditControllerActivity.this);
                                // The wizard save runs off the main thread, and the progress
                                // dialog is dismissed once it returns.
                                HelpUtils.doJobBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveTempDevice(name);
                                        HelpUtils.dismissDialog(
                                                EditControllerActivity.this, loadingDialog);
                                    }
                                });
                            }
                        }).show();
        HelpUtils.popUpSoftInput(inputText);
    }

    /**
     * Persists the temporary device under the id it already has, clears its temporary mark and
     * returns that id with result code 5002.
     */
    public final void saveTempDevice(String deviceName) {
        String oldTmpDeviceId = mDevice.getId();
        mSetupWizard.saveDevice(oldTmpDeviceId, deviceName, mDevice.getType());
        DevicesCache.unmarkTemporaryDevice(oldTmpDeviceId);
        Intent intent = new Intent();
        intent.putExtra("device_id", oldTmpDeviceId);
        setResult(5002, intent);
        CommonUtils.activityFinish(this);
    }

    public final void abandonTempDevice() {
        DevicesCache.unmarkTemporaryDevice(mDevice.getId());
        CommonUtils.activityFinish(this);
    }

    /**
     * Writes the session back to the database: a relearned original key gets the new code as its
     * key_type, and a removed original key goes through updateKeyIdFromDb. Buttons that had no
     * original key get no write here. It always returns RESULT_OK and finishes, even when a map is
     * null.
     */
    public final void saveLearnedKeys(Map<Integer, Integer> newLearnedButtons,
                                 Map<Integer, Integer> removedButtons,
                                 Map<Integer, Integer> originalLearnedButtons) {
        if (newLearnedButtons != null && removedButtons != null
                && originalLearnedButtons != null) {
            String deviceId = mDevice.getId();
            Set<Map.Entry<Integer, Integer>> newLearnedentries =
                    newLearnedButtons.entrySet();
            for (Map.Entry<Integer, Integer> entry : newLearnedentries) {
                int buttonId = entry.getKey();
                int keyCode = entry.getValue();
                if (originalLearnedButtons.containsKey(buttonId)) {
                    int keyID = originalLearnedButtons.get(buttonId);
                    updateKeyToDb(deviceId, keyCode, keyID);
                }
            }
            Set<Map.Entry<Integer, Integer>> removentries =
                    removedButtons.entrySet();
            for (Map.Entry<Integer, Integer> entry : removentries) {
                int buttonId = entry.getKey();
                if (originalLearnedButtons.containsKey(buttonId)) {
                    int keyID = originalLearnedButtons.get(buttonId);
                    updateKeyIdFromDb(deviceId, keyID);
                }
            }
        }
        setResult(Activity.RESULT_OK);
        CommonUtils.activityFinish(this);
    }

    /**
     * Deletes the row of each key learned this session through deleteKeyFromDb, then finishes; the
     * parameter shadows the field of the same name.
     */
    public final void abandonLearnedKeys(Map<Integer, Integer> mNewLearnedButtons) {
        if (mNewLearnedButtons != null && !mNewLearnedButtons.isEmpty()) {
            String deviceId = mDevice.getId();
            Set<Integer> set = mNewLearnedButtons.keySet();
            for (Integer buttonId : set) {
                deleteKeyFromDb(deviceId, buttonId);
            }
        }
        CommonUtils.activityFinish(this);
    }

    public final boolean isOriginalLearnedButton(int buttonId) {
        // Requires getExistedLearnedKey to have filled the map, which initDevice does before any
        // button can be pressed.
        return mOriginalLearnedButtons.containsKey(buttonId);
    }

    public final boolean isNewLearnedButton(int buttonId) {
        return mNewLearnedButtons.containsKey(buttonId);
    }

    public final boolean isRemovedButton(int buttonId) {
        return mRemovedButtons.containsKey(buttonId);
    }

    public final boolean hasNewLearnedButtons() {
        return !mNewLearnedButtons.isEmpty();
    }

    /**
     * For a session key, deletes its row before removing it from the map, since deleteKeyFromDb
     * reads the code from that map.
     */
    public final void handleRemoveKey(int buttonId) {
        int keyCode = HelpUtils.findKeyCodeByButtonId(buttonId);
        if (isNewLearnedButton(buttonId)) {
            deleteKeyFromDb(mDevice.getId(), buttonId);
            mNewLearnedButtons.remove(buttonId);
        }
        // For an original key, the delete path depends on whether its stored row has a positive
        // key_freq; the button is then recorded as removed.
        if (isOriginalLearnedButton(buttonId)) {
            if (isOriginKeyAvaliable(buttonId)) {
                deleteOriginAvaliableKeyFromDb(buttonId);
            } else {
                deleteOriginUnAvaliableKeyFromDb(buttonId);
            }
            mRemovedButtons.put(buttonId, keyCode);
        }
        // new keys or original keys without default keys

        if (!mDevice.isKeyCodeSupport(keyCode)) {
            LearningImageButton button = (LearningImageButton) findViewById(buttonId);
            if (button != null) {
                LogUtils.d(TAG, "onContextItemSelected: setIsLearned");
                button.setIsLearned(false);
            }
        }
        // Updates the save icon, which may now be disabled if no session keys remain.
        reflashActionBar();
    }

    /**
     * Called with the button id from onActivityResult; a second learn of the same button first
     * deletes the pending row, using the old code before the put replaces it.
     */
    public final void handleRelearnKey(int buttonId, int keyCode) {
        if (isNewLearnedButton(buttonId)) {
            deleteRelearnKeyFromDb(mDevice.getId(), mNewLearnedButtons.get(buttonId));
        }
        mNewLearnedButtons.put(buttonId, keyCode);
        // Relearning cancels an earlier removal, so saving will not touch that original key.
        if (isRemovedButton(buttonId)) {
            mRemovedButtons.remove(buttonId);
        }
        LearningImageButton button = (LearningImageButton) findViewById(buttonId);
        if (button != null) {
            button.setIsLearned(true);
        }
        reflashActionBar();
    }

    public final boolean hasRemovedButtons() {
        return !mRemovedButtons.isEmpty();
    }

    /**
     * Maps button id to key_id for every stored row of this device whose key_id is not 0, and
     * records each key_type in mOriginalButtonTypes. Rows with key_id 0 are skipped; the delete
     * helpers below address them by key_id 0 plus key_type. If two key ids map to one button, the
     * later row wins. On a cast or SQL error the entries read so far are returned.
     */
    public final Map<Integer, Integer> getExistedLearnedKey(String deviceID) {
        int keyId = 0;
        Map<Integer, Integer> btID2keyID = new HashMap<>(10);
        String deviceId = deviceID;
        Cursor cur = null;

        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(this);
            String[] projection = new String[] { "key_id", "key_type" };
            String selection = "device_id=? and device_create_time=? and key_id!= ?";
            String[] selectionArgs = new String[] { deviceId, mDevice.getCreateTime(),
                    String.valueOf(keyId) };

            cur = dbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(), projection,
                    selection, selectionArgs);
            if (cur != null) {
                while (cur.moveToNext()) {
                    int id = cur.getInt(0);
                    int keyType = cur.getInt(1);
                    int buttonId = HelpUtils.findButtonIdByKeyCodeId(id);
                    btID2keyID.put(buttonId, id);

                    mOriginalButtonTypes.put(buttonId, keyType);
                }
            }

        } catch (ClassCastException | SQLException cursorException) {
            LogUtils.e(TAG, "getExistedLearnedKey error");
        } finally {

            if (cur != null) {
                // close cursor, trace db leak
                cur.close();
            }
        }
        return btID2keyID;
    }

    /**
     * The request code is the button id passed to startLearnKey; a missing key_code is recorded as
     * KeyCode.UNKNOWN, and results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // key code
            int keyCode = CommonUtils.getIntExtra(data, "key_code", KeyCode.UNKNOWN);
            handleRelearnKey(requestCode, keyCode);
        }
    }

    /**
     * Sets key_type of the row whose key_id is keyId to keyId itself.
     */
    public final void updateKeyIdFromDb(String deviceId, int keyId) {
        ContentValues values = new ContentValues();
        values.put("key_type", keyId);
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(this);
        String where = "device_id = ? and device_create_time = ? and key_id = ?";
        String[] selectionArgs = new String[] { deviceId, mDevice.getCreateTime(),
                String.valueOf(keyId) };
        dbOperationUtil.update(RemoteControllerDb.getUriOfRemoteKeys(), values,
                where, selectionArgs);
    }

    /**
     * Writes keyCode into key_type of the row with the given key_id for this device and create
     * time.
     */
    public final void updateKeyToDb(String deviceId, int keyCode, int keyID) {
        ContentValues values = new ContentValues();
        values.put("key_type", keyCode);
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(this);
        String where = "device_id = ? and device_create_time = ? and key_id = ?";
        String[] selectionArgs = new String[] { deviceId, mDevice.getCreateTime(),
                String.valueOf(keyID) };
        dbOperationUtil.update(RemoteControllerDb.getUriOfRemoteKeys(), values,
                where, selectionArgs);
    }

    /**
     * Removes the session row for a code, i.e. the row with key_id 0 and key_type equal to that
     * code.
     */
    public final void deleteRelearnKeyFromDb(String deviceId, int keyCode) {
        int keyId = 0;
        String[] selectionArgs = new String[] { deviceId, mDevice.getCreateTime(),
                String.valueOf(keyId), String.valueOf(keyCode) };
        DbOperationUtil.getInstance(this).delete(
                RemoteControllerDb.getUriOfRemoteKeys(),
                "device_id = ? and device_create_time = ? and key_id = ? and key_type = ?",
                selectionArgs);
    }

    /**
     * The button must be in mNewLearnedButtons, or unboxing the missing code throws. An original
     * key with positive key_freq has only its key_id-0 row deleted and its original row rewritten;
     * otherwise every row with that key_type is deleted.
     */
    public final void deleteKeyFromDb(String deviceId, int buttonId) {
        int keyId = 0;
        int keyCode = mNewLearnedButtons.get(buttonId);
        LogUtils.d(TAG, "deleteKeyFromDb keyCode =  ", keyCode);
        if (isOriginalLearnedButton(buttonId)) {
            if (isOriginKeyAvaliable(buttonId)) {
                String[] selectionArgs = new String[] { deviceId, mDevice.getCreateTime(),
                        String.valueOf(keyId), String.valueOf(keyCode) };
                DbOperationUtil.getInstance(this).delete(
                        RemoteControllerDb.getUriOfRemoteKeys(),
                        "device_id = ? and device_create_time = ? and key_id = ? and key_type = ?",
                        selectionArgs);
                updateKeyToDb(deviceId, mOriginalLearnedButtons.get(buttonId),
                        mOriginalLearnedButtons.get(buttonId));
            } else {
                String[] selectionArgs = new String[] { deviceId, mDevice.getCreateTime(),
                        String.valueOf(keyCode) };
                DbOperationUtil.getInstance(this).delete(
                        RemoteControllerDb.getUriOfRemoteKeys(),
                        "device_id = ? and device_create_time = ? and key_type = ?", selectionArgs);
            }
        } else {
            String[] selectionArgs = new String[] { deviceId, mDevice.getCreateTime(),
                    String.valueOf(keyCode) };
            DbOperationUtil.getInstance(this).delete(
                    RemoteControllerDb.getUriOfRemoteKeys(),
                    "device_id = ? and device_create_time = ? and key_type = ?", selectionArgs);
        }
    }

    /**
     * Deletes every key row of this device and create time, learned or not.
     */
    public final void deleteAllKeysFromDb() {
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(this);
        String where = "device_id = ? and device_create_time = ?";
        String[] selectionArgs = new String[] { mDevice.getId(), mDevice.getCreateTime() };
        dbOperationUtil.delete(RemoteControllerDb.getUriOfRemoteKeys(), where,
                selectionArgs);
    }

    /**
     * True only when the first row for the button's original key_id has a positive key_freq; no
     * row or an SQL error gives false. The button must be an original key, or unboxing the map
     * lookup throws.
     */
    public final boolean isOriginKeyAvaliable(int buttonId) {
        Cursor cursor = null;
        boolean isKeyAvaliable = false;
        int keyID = mOriginalLearnedButtons.get(buttonId);
        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(this);
            String[] projection = new String[] { "key_freq" };
            String where = "device_id = ? and device_create_time = ? and key_id = ?";
            String[] selectionArgs = new String[] { mDevice.getId(), mDevice.getCreateTime(),
                    String.valueOf(keyID) };
            cursor = dbOperationUtil
                    .query(RemoteControllerDb.getUriOfRemoteKeys(), projection,
                            where, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    isKeyAvaliable = cursor.getInt(0) > 0;
                }
            }
        } catch (SQLException sqlEx) {
            LogUtils.e(TAG, "isOriginKeyAvaliable exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isKeyAvaliable;
    }

    /**
     * Deletes every row carrying the original key_type, whatever its key_id.
     */
    public final void deleteOriginUnAvaliableKeyFromDb(int buttonId) {
        int originKeyType = mOriginalButtonTypes.get(buttonId);
        String where = "device_id = ? and device_create_time = ? and key_type = ?";
        String[] selectionArgs = new String[] { mDevice.getId(), mDevice.getCreateTime(),
                String.valueOf(originKeyType) };
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(this);
        dbOperationUtil.delete(RemoteControllerDb.getUriOfRemoteKeys(), where,
                selectionArgs);
    }

    /**
     * Deletes the key_id-0 rows carrying the original key_type, then writes the key_id into the
     * original row's key_type through updateKeyToDb.
     */
    public final void deleteOriginAvaliableKeyFromDb(int buttonId) {
        int keyID = 0;
        int originKeyType = mOriginalButtonTypes.get(buttonId);
        String where = "device_id = ? and device_create_time = ? and key_id = ? and key_type = ?";
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(this);
        String[] selectionArgs = new String[] { mDevice.getId(), mDevice.getCreateTime(),
                String.valueOf(keyID), String.valueOf(originKeyType) };
        dbOperationUtil.delete(RemoteControllerDb.getUriOfRemoteKeys(), where,
                selectionArgs);
        updateKeyToDb(mDevice.getId(), mOriginalLearnedButtons.get(buttonId),
                mOriginalLearnedButtons.get(buttonId));
    }

    /**
     * Tapping any key starts learning; the power toggle only shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_tvpower_toggle) {
            Toast.makeText(this, R.string.stb_tv_power_edit_toast, Toast.LENGTH_SHORT).show();
        } else {
            startLearnKey(id);
        }
    }

    /**
     * Single width factor used by all sizing helpers, so panels take 75% of the window width.
     */
    private double getWidthScale() {
        return 0.75;
    }

    /**
     * Re-reads the action bar and repeats initActionBar's icon choice; with a null action bar it
     * is passed as is.
     */
    public final void reflashActionBar() {
        mActionbar = getActionBar();
        if (hasNewLearnedButtons()) {
            ActionBarEx.setEndIcon(mActionbar, mHwToolbar, true,
                    getResources().getDrawable(R.drawable.ic_save_normal), mSaveListener);
        } else {
            ActionBarEx.setEndIcon(mActionbar, mHwToolbar, true,
                    getResources().getDrawable(R.drawable.ic_save_disable), null);
        }
    }

}
