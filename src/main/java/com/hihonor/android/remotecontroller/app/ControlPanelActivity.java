/*
 * Drives the control panel screen for one stored remote-controller device. onCreate checks the
 * device index from the intent, starts the remote controller service with mServiceConnection, and
 * inflates a layout chosen by device type into the view flipper. It then wires each button's touch
 * or click to start and stop commands on the service. The service arrives asynchronously, so most
 * methods that forward to it return early or a default while it is null. State reports come in
 * through onStateChange and are posted to the foreground handler to update the air-conditioner
 * display, widget enablement, expand items and the scheduled power timer. Expand keys read from
 * the database fill a static map from button id to key code, which findKeyCodeByButtonId checks
 * before asking the database for each button.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.DeviceTurnplate;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.OperateTimingListener;
import com.hihonor.android.remotecontroller.util.RemoteAirTimeDialogUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.view.ExpandGridViewAdapt;
import com.hihonor.android.remotecontroller.view.FlingScrollView;
import com.hihonor.android.remotecontroller.view.LearningImageButton;
import com.hihonor.android.remotecontroller.view.TabLayoutSetup;
import com.hihonor.android.remotecontroller.view.ViewFlipperAnim;
import com.hihonor.android.remotecontroller.wrapper.ExpandData;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.TabHost;
import com.hihonor.remotecontroller.appfeature.FeatureUtils;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.State;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * RemoteController Control Panel Activity.
 *
 */
public class ControlPanelActivity extends Activity implements
        View.OnTouchListener,
        View.OnClickListener,
        GestureDetector.OnGestureListener,
        RemoteController.OnStateChangeListener,
        OperateTimingListener,
        ExpandGridViewAdapt.OnItemClickListener {
    private static final String LOG_TAG = "HnRemoteController_ControlPanelActivity";

    /**
     * Static, so it is shared by every instance of the activity. initExpandPanel clears it before
     * each refill, and initExpandButton adds one entry for each expand button it shows.
     * findKeyCodeByButtonId reads this map before the database, so without the clear, entries from
     * an earlier device would shadow the database lookup.
     */
    public static final Map<Integer, Integer> EXPAND_BUTTON_ID_TO_KEY_CODES = new HashMap<Integer, Integer>(20);
    /**
     * Taken from SetupWizard.getInstance in onCreate, where a null value finishes the activity. It
     * is handed to the service as soon as the connection comes up.
     */
    public SetupWizard mSetupWizard;
    /**
     * Set in onServiceConnected and set back to null in onServiceDisconnected. Until the
     * connection arrives, every wrapper below that forwards to the service checks for null and
     * does nothing or returns false, null or 0.
     */
    public RemoteControllerService mRemoteControllerService;
    /**
     * Candidate TV devices for pairing with a set-top box. It is filled only in onResume, and only
     * when the current device's type is 1, by asking the cache for devices of type 0. The
     * set-top-box power handling indexes into this list, and a null or empty list leads to the
     * create-device dialog instead.
     */
    public List<RemoteController> mDevices;
    /**
     * Found in bindViewForDevice. This activity is its touch listener, and it shares
     * mGestureDetector so flings over the scroll area can switch tabs.
     */
    public FlingScrollView mScrollView;
    /**
     * Created in onCreate with this activity as the listener. Of the gesture callbacks, only
     * onFling does any work.
     */
    public GestureDetector mGestureDetector;
    /**
     * True from onResume (when the service is ready) until onPause. onServiceConnected activates
     * the device only when this is set, and onResume activates it otherwise, so the two orders of
     * start-up both end with the device activated.
     */
    public boolean mIsResumed;
    /**
     * Holds the result of starting the service in onCreate. onDestroy stops the service only when
     * this is true, and it resets the flag first so the stop runs once.
     */
    private boolean mIsServiceBound;
    /**
     * Index into mDevices picked in the TV selection dialog, where -1 means nothing is picked. It
     * is reset to -1 after a save and when the dialog is cancelled.
     */
    public int mSelectedItem = -1;
    /**
     * Tab index to restore, where -1 means none. It is read from the saved instance state under
     * "last_tab", applied in setTabLayout, and updated by setExpandItem on pause and on save.
     */
    public int mExpandItem = -1;
    /**
     * Taken from the "layout_type" intent extra. When the extra is missing, the turnplate's layout
     * type for the chosen device is used, and the value is then passed to initView.
     */
    public int mLayoutType;
    /**
     * Screen height in pixels, measured in initView. The vertical margins in initCamera, initOther
     * and initNetBox are derived from it.
     */
    public int mHeight;
    /**
     * Screen width in pixels, measured in initView. Several panels are set to 0.75 of it; for
     * example, 1080 px gives 810 px.
     */
    public int mWidth;
    /**
     * Created on the main thread in onCreate. Service callbacks and the light-data thread post
     * their view updates through HelpUtils.doJobForeground to this handler. It also holds the
     * pending scheduledRunnable, which onDestroy removes.
     */
    public Handler mForegroundHandler;
    /**
     * Built lazily on first use and kept for reuse. onDestroy dismisses it if it is still showing.
     */
    public Dialog mTvSelectDialog;
    public Dialog mCreateDeviceDialog;
    public ActionBar mActionbar = null;
    public HwToolbar mHwToolbar;
    /**
     * The panel container. initView empties it and adds the layout for the current device, so it
     * holds one device layout at a time.
     */
    public ViewFlipperAnim mViewFlipperAnim;
    public HnBlurBasePattern mBlurPattern;
    /**
     * The toolbar background saved in initFlur before the blur callback can replace it.
     * topBlurDisabled restores it after topBlurEnabled has made the toolbar transparent.
     */
    public Drawable mDrawableToolBar;
    /**
     * This field and the text views below are found only by initAirTimeView, and only for devices
     * of type 4. They stay null for other types, which is why the update methods check them for
     * null first.
     */
    public LinearLayout scheduledView;
    public TextView scheduledEndTimeView;
    public LearningImageButton scheduledSupportButton;
    public TextView superPowerView;
    public TextView auxHeatContentView;
    /**
     * Items shown in the bottom sheet grid. getAirExtendKeys rebuilds it for air conditioners, and
     * the background thread in initLightView appends to it for type 12 devices.
     * initBottomSheetHeight and showHwBottomSheet size and fill the sheet from it.
     */
    public ArrayList<ExpandData> expandDataArray = new ArrayList<ExpandData>(10);
    /**
     * A new adapter is created each time showHwBottomSheet opens the sheet.
     */
    public ExpandGridViewAdapt expandGridViewAdapt;
    public HwRecyclerView hwRecyclerView;
    public TextView sleepContentView;
    /**
     * Shared by the light and air-conditioner layouts. initLightView or initAirTimeView sets its
     * click listener to open the bottom sheet.
     */
    public LearningImageButton moreButton;
    public LearningImageButton brightMark;
    public LearningImageButton colorTemMark;
    public HwImageView scheduledMark;
    /**
     * The last power value reported under state key 0, or -1 before any report.
     * updateScheduledDisplay compares new reports against it. operateTiming sends scan code 9 when
     * it is 1 and 10 otherwise, and the dialog and saved-state checks use it.
     */
    public int powState = -1;
    /**
     * Ensures only one scheduledRunnable is pending at a time. It is cleared when the runnable
     * runs and when updateScheduledView finds no schedule set.
     */
    public boolean isTimerRunning;
    /**
     * Runs on the foreground handler when the scheduled end time is reached. It toggles power only
     * if the state saved for this device in Settings still equals powState. A power change in the
     * meantime makes updateScheduledDisplay clear that saved state, which cancels the toggle.
     */
    public Runnable scheduledRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before any other check, even when there is no current device, so
            // startDelayChangePowerState can arm a new timer later.
            isTimerRunning = false;
            RemoteController remoteController = getCurrentDevice();
            if (null == remoteController) {
                return;
            }
            if (Settings.isSavedPowState(remoteController.getId(), powState)) {
                LogUtils.i(LOG_TAG, "enter startTimer is ChangePowState");
                // The saved state is cleared before the power toggle, so updateScheduledView
                // cannot apply the same schedule a second time. The device is then re-activated.
                Settings.clearPowState(remoteController.getId());
                changeACPowState();
                activateDevice(true);
            }
        }
    };
    /**
     * Delivers the service once the start in onCreate succeeds. Everything that depends on the
     * service, including the air-conditioner timer views and their expand keys, is set up here
     * rather than in onCreate.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i(LOG_TAG, "onServiceConnected mSetupWizard:", mSetupWizard == null, " name:", name);
            // With a null binder, mRemoteControllerService stays null, and every forwarding method
            // keeps returning early.
            if (null == service) {
                return;
            }
            mRemoteControllerService = ((RemoteControllerService.ServiceBinder) service).getService();
            mRemoteControllerService.setSetupWizard(mSetupWizard);
            // getAirExtendKeys returns at once without a service, so the air-conditioner timer and
            // expand views are built only after the service is stored.
            initAirTimeView();
            // Activates only when the activity is already resumed. When the connection arrives
            // first, onResume does the activation later.
            if (mIsResumed) {
                activateDevice(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i(LOG_TAG, "onServiceDisconnected name:", name);
            // From here on, the wrappers see a null service and fall back to their defaults until
            // a new connection arrives.
            mRemoteControllerService = null;
        }
    };
    /**
     * View.OnClickListener for intoEdit.
     */
    public View.OnClickListener mIntoEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Deactivates the device before opening the editor for the current index and layout
            // type, so no device stays active while another screen is shown. The report event is
            // 9.
            activateDevice(false);
            HelpUtils.startEditController(ControlPanelActivity.this, getCurrentDeviceIndex(),
                    getCurrentLayoutType(), true);
            ReporterUtils.reporterMsg(ControlPanelActivity.this, 9,
                    "enter_edit");
        }
    };
    public RemoteAirTimeDialogUtils remoteAirTimeDialogUtils;
    /**
     * Switches the toolbar background with the top blur: transparent while the blur is shown, and
     * the drawable saved in initFlur once it is removed. Bottom blur changes are ignored.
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
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {
            // do nothing
        }

        @Override
        public void bottomBlurDisabled() {
            // do nothing
        }
    };

    /**
     * Reloads the turnplate with the device list from DevicesCache, so that getCurrentDevice sees
     * edits made in another screen. Nothing happens when there is no turnplate.
     */
    public final void refreshDevices() {
        DeviceTurnplate turnplate = HelpUtils.getDeviceTurnplate();
        if (null != turnplate) {
            turnplate.refresh(DevicesCache.getDevices());
        }
    }

    /**
     * Forwards to the service. Activation passes this activity to the service, and deactivation
     * takes no argument. With no service, neither happens.
     */
    public final void activateDevice(boolean actived) {
        if (null == mRemoteControllerService) {
            return;
        }
        if (actived) {
            mRemoteControllerService.activateDevice(this);
        } else {
            mRemoteControllerService.deactivateDevice();
        }
    }

    public final boolean isDeviceActived() {
        // Returns false when there is no current device. Otherwise it reports the device's own
        // isActivated flag.
        return (getCurrentDevice() == null) ? false : getCurrentDevice().isActivated();
    }

    /**
     * The current device, its index and its layout type are all read through HelpUtils on every
     * call. Nothing is cached in this activity, so changes made from other screens are seen here.
     */
    public final RemoteController getCurrentDevice() {
        return HelpUtils.getCurrentDevice();
    }

    public final int getCurrentDeviceIndex() {
        return HelpUtils.getCurrentDeviceIndex();
    }

    public final int getCurrentLayoutType() {
        return HelpUtils.getCurrentLayoutType();
    }

    /**
     * Stores the layout for the current device in the turnplate. Nothing happens when there is no
     * turnplate.
     */
    public final void setCurrentLayoutType(int layout) {
        DeviceTurnplate turnplate = HelpUtils.getDeviceTurnplate();
        if (null != turnplate) {
            turnplate.setLayoutType(getCurrentDevice(), layout);
        }
    }

    /**
     * Fills the expand buttons from cursor rows of (key_id, key_type, key_name), taken in order.
     * It fills at most min(buttonIds.length - 1, 8) buttons, leaving one id for the add/delete
     * button set up afterwards by initButtons. For example, with 10 ids and 3 rows, buttons 0 to 2
     * get keys and button 3 becomes the add/delete button. The cursor is closed here.
     */
    public final void initExpandButton(Cursor cursor, RemoteController rc) {
        final Integer[] buttonIds = HelpUtils.findButtonIdByLayout(R.layout.expand_panel);
        boolean foundRenCode = false;
        int i = 0;
        if (null == buttonIds) {
            return;
        }
        // The last id is kept back so the add/delete button always has a slot.
        int maxExpandCount = buttonIds.length - 1;
        try {
            if (cursor != null) {
                Map<Integer, Integer> map = HelpUtils.findStringIdMapByDeviceType(rc.getType());

                // The bounds on i are tested before moveToNext, so no row is consumed once the
                // button slots are full.
                while (i < maxExpandCount && i < 8 && cursor.moveToNext()) {
                    int keyCode = cursor.getInt(0);
                    String keyName = cursor.getString(2);
                    // When key_id is a key code the device type has a string for, the label comes
                    // from the app's resources and key_id is stored as the key code. Otherwise the
                    // row's own key_name is shown and its key_type is stored as the key code.
                    foundRenCode = map.containsKey(keyCode);
                    if (foundRenCode) {
                        int id = map.get(keyCode).intValue();
                        keyName = getResources().getString(id);
                    }
                    int bId = buttonIds[i];
                    Button button = (Button) findViewById(bId);
                    if (button != null) {
                        button.setText(keyName);
                        button.setTextSize(13);
                        button.setBackgroundResource(R.drawable.btn_bg);
                        button.setVisibility(View.VISIBLE);
                        button.setOnTouchListener(this);
                        // Only buttons that exist in the layout are recorded, so
                        // findKeyCodeByButtonId can resolve them without the database.
                        EXPAND_BUTTON_ID_TO_KEY_CODES.put(bId, foundRenCode ? keyCode : cursor.getInt(1));
                    }
                    // i advances even when a button is missing, so that slot is skipped rather
                    // than reused for the next row.
                    i++;
                }
            }
        } catch (SQLException exception) {
            // On a database error, the buttons filled so far stay visible, and the finally block
            // still closes the cursor.
            LogUtils.e(LOG_TAG, "initExpandButton exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // i is at most maxExpandCount, which is buttonIds.length - 1, so this index is always in
        // range. It points at the first slot after the filled ones.
        initButtons(buttonIds[i]);
    }

    /**
     * Turns the given expand slot into the add/delete button. A tap on it deactivates the device
     * and opens ExpandKeysActivity for the current device index. onActivityResult rebuilds the
     * panel when the result code is 5003.
     */
    public final void initButtons(int buttonId) {
        Button button = (Button) findViewById(buttonId);
        if (button != null) {
            button.setBackgroundResource(R.drawable.btn_expand_add_delete);
            button.setContentDescription(getString(R.string.expand_add_delete));
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activateDevice(false);
                    Intent intent = new Intent(ControlPanelActivity.this, ExpandKeysActivity.class);
                    intent.putExtra("device_index", getCurrentDeviceIndex());
                    HelpUtils.startActivity(ControlPanelActivity.this, intent, true);
                }
            });
        }
    }

    /**
     * First resets every expand button to a hidden, blank state with no listeners, and clears the
     * static key map. It then queries the keys marked "selected" for this device, matching both id
     * and creation time. If the query returns no cursor, every button stays hidden, including the
     * add/delete button.
     */
    public final void initExpandPanel(RemoteController rc) {
        final Integer[] buttonIds = HelpUtils.findButtonIdByLayout(R.layout.expand_panel);
        if (null == buttonIds) {
            return;
        }
        for (int bId : buttonIds) {
            Button button = (Button) findViewById(bId);
            if (button != null) {
                button.setAllCaps(false);
                button.setOnClickListener(null);
                button.setOnTouchListener(null);
                button.setText("");
                button.setBackground(null);
                button.setContentDescription(null);
                button.setVisibility(View.GONE);
            }
        }
        EXPAND_BUTTON_ID_TO_KEY_CODES.clear();
        // Called only for its side effect before the static query; the returned instance is not
        // kept.
        DbOperationUtil.getInstance(this);
        Uri uri = RemoteControllerDb.getUriOfRemoteKeys();
        String[] projection = new String[] {
                "key_id",
                "key_type",
                "key_name"
        };
        String selection = "device_id = ? and device_create_time = ? and select_status = ?";
        String[] selectionArgs = new String[] {
                rc.getId(),
                rc.getCreateTime(),
                "selected"
        };
        Cursor cursor = DbOperationUtil.query(uri, projection, selection, selectionArgs);

        if (cursor != null) {
            initExpandButton(cursor, rc);
        }
    }

    /**
     * Shows or hides the expand area. When it is shown, the scroll to the bottom is handed to the
     * foreground handler rather than done at once. A layout without an expand area does nothing.
     */
    public final void setExpandPanelVisibility(boolean visible) {
        LinearLayout expandArea = (LinearLayout) findViewById(R.id.expand_area);
        if (expandArea == null) {
            return;
        }
        if (visible) {
            expandArea.setVisibility(View.VISIBLE);
            HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                @Override
                public void run() {
                    if (mScrollView != null) {
                        mScrollView.scrollTo(0, mScrollView.getBottom());
                    }
                }
            });
        } else {
            expandArea.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves a button's key code in three steps. A button filled from the expand panel uses the
     * static map. Any other button, when there is a current device, is looked up in the database
     * by device id, creation time and button id. Otherwise the result is KeyCode.UNKNOWN, which
     * startCommand and stopCommand reject as invalid.
     */
    public final int findKeyCodeByButtonId(int buttonId) {
        int keyCode;
        final RemoteController remoteController = getCurrentDevice();
        if (EXPAND_BUTTON_ID_TO_KEY_CODES.containsKey(buttonId)) {
            keyCode = EXPAND_BUTTON_ID_TO_KEY_CODES.get(buttonId);
        } else if (remoteController != null) {
            keyCode = HelpUtils.findKeyCodeByButtonId(DbOperationUtil.getInstance(this), remoteController.getId(),
                    remoteController.getCreateTime(), buttonId);
        } else {
            LogUtils.i(LOG_TAG, "do nothing");
            return KeyCode.UNKNOWN;
        }
        return keyCode;
    }

    public final void startCommand(int key) {
        LogUtils.i(LOG_TAG, "enter startCommand:", key);
        // While the "can_trans" audio conflict holds, no command is sent and a toast explains that
        // the receiver is occupied.
        if (HelpUtils.isConflictWithAudio("can_trans")) {
            LogUtils.i(LOG_TAG, "enter startCommand return");
            HelpUtils.telephoneReceiverOccupyToast(ControlPanelActivity.this, "HnRemoteController_ControlPanelActivity");
            return;
        }

        // Invalid key codes, including KeyCode.UNKNOWN for unmapped buttons, and a missing service
        // both drop the command silently.
        if (KeyCode.isValid(key) && null != mRemoteControllerService) {
            LogUtils.i(LOG_TAG, "enter startCommand can");
            mRemoteControllerService.startCommand(key);
        }
    }

    /**
     * Unlike startCommand, this has no audio-conflict check, so a release is still forwarded after
     * a blocked press.
     */
    public final void stopCommand(int key) {
        if (KeyCode.isValid(key) && null != mRemoteControllerService) {
            mRemoteControllerService.stopCommand(key);
        }
    }

    /**
     * Handles POWER_TOGGLE_TV for a set-top box in three cases. If there are candidate TVs and
     * this box is already linked to one, the key is sent by that TV's creation time. If there are
     * candidates but no link, the user is asked to pick a TV. If mDevices is null or empty, the
     * user is offered to create a TV device.
     */
    public final void dealStbStartCommand(int key) {
        LogUtils.i(LOG_TAG, "enter stb");
        if (mDevices != null && mDevices.size() > 0) {
            RemoteController remoteController = getCurrentDevice();
            if (remoteController == null) {
                LogUtils.e(LOG_TAG, "dealStbStartCommand remoteController is null");
                return;
            }
            if (DevicesCache.judgeTvKeyrelationFun(remoteController.getCreateTime())) {
                String createtime = DevicesCache.getTvTimeIdOfStbFun(remoteController.getCreateTime());
                LogUtils.i(LOG_TAG, "dealStbStartCommand: getTvtimeidofstbFun = ", createtime);
                if (null != mRemoteControllerService) {
                    mRemoteControllerService.startTvofstbCommand(key, createtime);
                }
            } else {
                showTvSelectDialog();
            }
        } else {
            handleTvStbPowerKey();
        }
    }

    /**
     * Release for the linked TV's power key. The linked TV's creation time is looked up again, and
     * nothing is sent without candidate TVs, a valid key, a service and a current device.
     */
    public final void dealStbStopCommand(int key) {
        if (mDevices != null && mDevices.size() > 0) {
            RemoteController remoteController = getCurrentDevice();
            if (KeyCode.isValid(key) && null != mRemoteControllerService && null != remoteController) {
                String createtime = DevicesCache.getTvTimeIdOfStbFun(remoteController.getCreateTime());
                mRemoteControllerService.stopTvOfStbCommand(key, createtime);
            }
        }
    }

    /**
     * Binds every button of the given layout with this activity as both touch and click listener.
     * It connects the scroll view to the gesture detector and builds the expand panel for layout
     * type 2 or device types 9 and 6. It then sets the title, stores the layout type and refreshes
     * the edit icon. It is called from initView, from handlePowerState when power is 0, and from
     * onActivityResult.
     */
    public final void bindViewForDevice(RemoteController remoteController, int layoutId) {
        if (remoteController == null) {
            return;
        }

        HelpUtils.bindButtons(HelpUtils.findButtonIdByLayout(layoutId), this, this, remoteController,
                DbOperationUtil.getInstance(this));

        mScrollView = (FlingScrollView) findViewById(R.id.scrollview);
        if (null != mScrollView) {
            mScrollView.setOnTouchListener(this);
            mScrollView.setGestureDetector(mGestureDetector);
        }

        int layout = getCurrentLayoutType();
        int deviceType = remoteController.getType();
        if (layout == 2
                || (deviceType == 9)
                || (deviceType == 6)) {
            initExpandPanel(remoteController);
        }
        setTitle(remoteController.getName());
        // Writes the layout type just read back to the turnplate for the current device.
        setCurrentLayoutType(layout);
        initActionBar();
    }

    /**
     * Inflates with a null parent and adds the view to the flipper. putHead inserts it at index 0;
     * otherwise it goes at the end. A null flipper or an invalid layout id adds nothing.
     */
    public final void addAnimView(ViewFlipperAnim viewFlipper, int layoutId, boolean putHead) {
        if (viewFlipper != null && HelpUtils.isValidLayout(layoutId)) {
            LayoutInflater inflater = getLayoutInflater();
            if (putHead) {
                viewFlipper.addView(inflater.inflate(layoutId, null), 0);
            } else {
                viewFlipper.addView(inflater.inflate(layoutId, null));
            }
        }
    }

    /**
     * Sizes the camera tab layout. The function view gets 0.75 of the screen width and a 32 dp top
     * margin. The tab content gets a 66 dp top margin, and all other margins are kept.
     */
    public final void initCamera() {
        final int rightBlank = CommonUtils.dp2px(this, 446);
        int tenMargins = (mHeight - rightBlank) / 7;
        final int leftBlank = CommonUtils.dp2px(this, 32);

        // function view width set
        RelativeLayout functionView = (RelativeLayout) findViewById(R.id.function_view);
        functionView.getLayoutParams().width = (int) (mWidth * 0.75);
        LinearLayout.LayoutParams functionParams = (LinearLayout.LayoutParams) functionView.getLayoutParams();
        functionParams.setMargins(functionParams.leftMargin, leftBlank,
                functionParams.rightMargin, functionParams.bottomMargin);
        functionView.setLayoutParams(functionParams);

        TabHost tabHost = findViewById(R.id.tabhost);
        View tabContent = tabHost.getTabContentView();
        FrameLayout.LayoutParams tabContentParams = (FrameLayout.LayoutParams) tabContent.getLayoutParams();
        tabContentParams.setMargins(tabContentParams.leftMargin, CommonUtils.dp2px(this, 66),
                tabContentParams.rightMargin, tabContentParams.bottomMargin);
        tabContent.setLayoutParams(tabContentParams);
    }

    public final void initOther() {
        final int rightBlank = CommonUtils.dp2px(this, 631);
        // Splits the screen height left over after 631 dp into four equal parts, using integer
        // division. For example, a 2400 px screen where 631 dp comes to 1893 px gives (2400 -
        // 1893) / 4 = 126 px.
        int margins = (mHeight - rightBlank) / 4;

        // function view width set
        RelativeLayout functionView = (RelativeLayout) findViewById(R.id.function_view);
        RelativeLayout controlView = (RelativeLayout) findViewById(R.id.control_view_tv);

        // Both the function view and the TV control view take 0.75 of the screen width.
        functionView.getLayoutParams().width = (int) (mWidth * 0.75);
        controlView.getLayoutParams().width = (int) (mWidth * 0.75);

        LinearLayout.LayoutParams functionParams = (LinearLayout.LayoutParams) functionView.getLayoutParams();
        functionParams.setMargins(functionParams.leftMargin, margins, functionParams.rightMargin,
                functionParams.bottomMargin);
        functionView.setLayoutParams(functionParams);

        TabHost tabHost = findViewById(R.id.tabhost);
        View tabContent = tabHost.getTabContentView();
        LinearLayout.LayoutParams hostParams = (LinearLayout.LayoutParams) tabHost.getLayoutParams();

        hostParams.setMargins(hostParams.leftMargin, margins,
                hostParams.rightMargin, hostParams.bottomMargin);
        tabHost.setLayoutParams(hostParams);

        FrameLayout.LayoutParams tabContentParams = (FrameLayout.LayoutParams) tabContent.getLayoutParams();
        int bottomBlank = CommonUtils.dp2px(this, 34);
        // The tab content gets a top margin of 34 dp plus margins and a bottom margin of margins,
        // so its vertical spacing follows the screen height.
        tabContentParams.setMargins(tabContentParams.leftMargin, bottomBlank + margins,
                tabContentParams.rightMargin, margins);
        tabContent.setLayoutParams(tabContentParams);
    }

    /**
     * Sets all three network menus to 0.75 of the screen width. initView calls it after the type
     * 10 layout has been inflated, so the menus can be found.
     */
    public final void initNetBox() {
        final int rightBlank = CommonUtils.dp2px(this, 441);
        int tenNetBoxMargins = (mHeight - rightBlank) / 7;

        LearningImageButton powerButton = (LearningImageButton) findViewById(R.id.btn_power_toggle);
        RelativeLayout netBoxMenu1 = (RelativeLayout) findViewById(R.id.network_menu);
        RelativeLayout netBoxMenu2 = (RelativeLayout) findViewById(R.id.network_menu1);
        RelativeLayout netBoxMenu3 = (RelativeLayout) findViewById(R.id.network_menu2);

        netBoxMenu1.getLayoutParams().width = (int) (mWidth * 0.75);
        netBoxMenu2.getLayoutParams().width = (int) (mWidth * 0.75);
        netBoxMenu3.getLayoutParams().width = (int) (mWidth * 0.75);
    }

    /**
     * Rebuilds the panel for the current device. The device is deactivated first, the screen size
     * is measured, and the flipper is emptied and filled with the layout for the device type. The
     * device is activated again at the end. If there is no current device, the method returns with
     * an empty flipper and activateDevice(true) is not reached.
     */
    public final void initView(int layout) {
        activateDevice(false);
        mViewFlipperAnim = (ViewFlipperAnim) findViewById(R.id.view_control_panel);
        bottomSheet = (HwBottomSheet) findViewById(R.id.hwbottom_sheet_layout);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Android 11 and later take the size from the current window metrics. Earlier versions
        // take the real display metrics. Both give sizes in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            mWidth = metrics.getBounds().width();
            mHeight = metrics.getBounds().height();
        } else {
            // To obtain the screen size before Android 11, use the DisplayMetrics class.
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            mWidth = metrics.widthPixels;
            mHeight = metrics.heightPixels;
        }
        if (mViewFlipperAnim != null) {
            mViewFlipperAnim.removeAllViews();
            RemoteController remoteController = getCurrentDevice();
            if (null == remoteController) {
                return;
            }
            int type = remoteController.getType();
            setCurrentLayoutType(layout);
            // Whether the device has a fan speed function
            RemoteController rController = remoteController;
            // Checks the database for whether this device has key code 179. A type 11 device
            // without it uses control_fan_standard in place of the layout found by type.
            boolean isFanSpeedEnabled = CommonUtils.queryRemoteOneKeyCodeFromDb(
                    DbOperationUtil.getInstance(this), rController.getId(),
                    rController.getCreateTime(), 179);
            LogUtils.i(LOG_TAG, "isFanSpeedEnabled = " + isFanSpeedEnabled);
            int layoutId = HelpUtils.findControlLayoutByDeviceType(type, getCurrentLayoutType());
            if ((11 == type) && !isFanSpeedEnabled) {
                layoutId = R.layout.control_fan_standard;
            }
            addAnimView(mViewFlipperAnim, layoutId, false);
            // This runs after addAnimView, because initNetBox looks up views in the layout that
            // was just inflated.
            if (type == 10) {
                initNetBox();
            }
            // Tabs are set up for types 0, 1, 3, 9 and 6, before the buttons are bound.
            // setExpandItem and onFling use the same set of types.
            if ((type == 0 || type == 1
                    || type == 3 || type == 9)
                    || (type == 6)) {
                setTabLayout(type);
            }
            bindViewForDevice(remoteController, layoutId);
            // The light view is set up after binding, because it looks up views from the type 12
            // layout.
            if (type == 12) {
                initLightView();
            }
        }
        activateDevice(true);
    }

    /**
     * Disables the more button and the brightness and colour-temperature marks. A background
     * thread then loads the light key list; keys already shown on the main view are skipped, and
     * the rest are appended to expandDataArray. Back on the handler, the more button and the marks
     * are enabled and the sheet is sized. An empty or null list posts nothing, so all three
     * controls stay disabled.
     */
    public final void initLightView() {
        moreButton = findViewById(R.id.more_button_light);
        brightMark = findViewById(R.id.btn_brightness_icon);
        colorTemMark = findViewById(R.id.btn_color_temp_icon);
        moreButton.setOnClickListener(view -> showHwBottomSheet());
        moreButton.setEnabled(false);
        brightMark.setEnabled(false);
        colorTemMark.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ExpandData> expandDataArray = CommonUtils.getLightDataList(
                        getCurrentDevice(), ControlPanelActivity.this);

                if (expandDataArray == null || expandDataArray.isEmpty()) {
                    return;
                }
                for (ExpandData data : expandDataArray) {
                    if (HelpUtils.isShowMainViewOfKeyCode(data.getKeyCode())) {
                        continue;
                    }
                    ControlPanelActivity.this.expandDataArray.add(data);
                }
                HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                    @Override
                    public void run() {
                        moreButton.setEnabled(true);
                        // This is given the thread's full list, including keys that the main view
                        // shows, while the sheet only gets the filtered ones. So a mark can be
                        // enabled by a key that is not listed in the sheet.
                        updateLightView(expandDataArray);
                        // initBottomSheet Height;
                        initBottomSheetHeight();
                    }
                });
            }
        }).start();

    }

    /**
     * Only ever enables the marks. Key code 103 or 104 enables the brightness mark, and 194 or 195
     * enables the colour-temperature mark. For example, a list holding only 195 enables the
     * colour-temperature mark alone.
     */
    public final void updateLightView(ArrayList<ExpandData> expandDataArray) {
        if (brightMark == null || colorTemMark == null) {
            return;
        }
        if (expandDataArray == null || expandDataArray.isEmpty()) {
            return;
        }
        for (ExpandData data : expandDataArray) {
            int keyCode = data.getKeyCode();
            if (keyCode == 103
                    || keyCode == 104) {
                brightMark.setEnabled(true);
            }
            if (keyCode == 194
                    || keyCode == 195) {
                colorTemMark.setEnabled(true);
            }
        }
    }

    /**
     * Sets the gap above the bottom sheet so the sheet is just tall enough for its grid. With an
     * empty list, the more button is disabled and nothing is sized. The sheet always ends up
     * hidden, waiting for showHwBottomSheet to expand it.
     */
    public final void initBottomSheetHeight() {
        if (moreButton == null) {
            return;
        }
        if (expandDataArray.isEmpty()) {
            moreButton.setEnabled(false);
            return;
        }
        moreButton.setEnabled(true);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        LogUtils.i(LOG_TAG, "initBottomSheetHeight screenHeight:", screenHeight);
        final int ONE_GIRDVIEW_HEIGHT = 60;
        final int GRIDVIEW_POSITION_HEIGHT = 8;
        final int TITLE_HEIGHT = 56;
        final int HEIGHT_MARGIN = 48;
        // Rows in the two-column grid, rounded up. For example, 5 items give 3 rows and 4 items
        // give 2.
        int line = (expandDataArray.size()) % 2 == 0 ? (expandDataArray.size() / 2) : (expandDataArray.size() / 2 + 1);
        LogUtils.i(LOG_TAG, "initBottomSheetHeight line:", line);
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        // Smallest gap allowed: the status bar height plus 8 dp, so the sheet never rises under
        // the status bar.
        int statusBar = statusBarHeight + ((int) (GRIDVIEW_POSITION_HEIGHT * getResources().getDisplayMetrics().density));
        LogUtils.i(LOG_TAG, "initBottomSheetHeight statusBarHeight:", statusBar);
        // Content height in dp. For example, 3 rows give 60 * 3 + 56 + 8 + 48 = 292 dp.
        int height = ONE_GIRDVIEW_HEIGHT * line + TITLE_HEIGHT + GRIDVIEW_POSITION_HEIGHT + HEIGHT_MARGIN;
        LogUtils.i(LOG_TAG, "initBottomSheetHeight contentHeight:", height);
        // Gap in pixels = screen height minus content height. For example, a 2400 px screen at
        // density 3 with 292 dp of content gives 2400 - 876 = 1524 px.
        int heightInPixels = screenHeight - ((int) (height * getResources().getDisplayMetrics().density));
        LogUtils.i(LOG_TAG, "initBottomSheetHeight heightInPixels:", heightInPixels);
        // A tall list whose content would push the gap below the status-bar limit falls back to
        // that limit instead.
        if (heightInPixels > statusBar) {
            bottomSheet.setHeightGap(heightInPixels);
        } else {
            bottomSheet.setHeightGap(statusBar);
        }
        bottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
    }

    /**
     * setup layout when entering tab mode.
     *
     * @param deviceType device type
     */
    public final void setTabLayout(int deviceType) {
        // Any exception while setting up the tabs, including an IllegalArgumentException, finishes
        // the activity rather than leaving a half-built panel.
        try {
            TabLayoutSetup.setup(this, deviceType);
            View divider = (View) findViewById(R.id.division_line);
            if (divider != null) {
                divider.setVisibility(View.INVISIBLE);
            }
            // The restored tab is applied only when a saved value exists, meaning it is 0 or more.
            if (mExpandItem >= 0) {
                TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
                if (tabHost != null) {
                    tabHost.setCurrentTab(mExpandItem);
                }
            }

            // Type 6 uses the fixed camera margins; every other tabbed type uses the height-based
            // margins from initOther.
            if (deviceType == 6) {
                initCamera();
            } else {
                initOther();
            }

            final TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
            // The tab host itself is also set to 0.75 of the screen width.
            tabHost.getLayoutParams().width = (int) (mWidth * 0.75);

        } catch (IllegalArgumentException exception) {
            LogUtils.e(LOG_TAG, "setTabLayout exception");
            CommonUtils.activityFinish(this);
        } catch (Exception exception) {
            LogUtils.e(LOG_TAG, "setTabLayout fail");
            CommonUtils.activityFinish(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove ActionBar in control panel
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.control_panel);
        LogUtils.i(LOG_TAG, "enter onCreate");
        // Registers the back callback on Android 13 and later. It runs before any early return, so
        // onDestroy always has a callback to unregister on those versions.
        onBackInvoked();
        // apply blur pattern
        RemoteControllerApplication.getRemoteControllerApplication()
                .setTranslucentStatus(true, this, R.id.hn_blur_pattern);
        List<RemoteController> devices = DevicesCache.getDevices();
        int deviceCount = devices.size();
        if (0 == deviceCount) {
            LogUtils.e(LOG_TAG, "onCreate: deviceCount = ", deviceCount);
            CommonUtils.activityFinish(this);
            return;
        }
        mSetupWizard = SetupWizard.getInstance();
        LogUtils.i(LOG_TAG, "onCreate: mSetupWizard", mSetupWizard);
        if (null == mSetupWizard) {
            LogUtils.e(LOG_TAG, "onCreate: getCurrentSetupWizard fail");
            CommonUtils.activityFinish(this);
            return;
        }

        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        final int deviceIndex = CommonUtils.getIntExtra(intent, "device_index", -1);
        // The index has to pass HelpUtils' check and also be below the device count. For example,
        // index 3 with 3 devices finishes the activity.
        if (!HelpUtils.isDeviceIndexValid(deviceIndex) || deviceIndex >= deviceCount) {
            LogUtils.e(LOG_TAG, "onCreate: invalid index = ", deviceIndex, " deviceCnt = ", deviceCount);
            CommonUtils.activityFinish(this);
            return;
        }

        DeviceTurnplate turnplate = HelpUtils.getDeviceTurnplate();
        if (null == turnplate) {
            LogUtils.e(LOG_TAG, "onCreate: invalid deviceTurnplate.");
            CommonUtils.activityFinish(this);
            return;
        }
        // Created before initView, because the power, state and scheduling updates are posted to
        // this handler.
        mForegroundHandler = new Handler();
        turnplate.refresh(devices, deviceIndex);

        mLayoutType = CommonUtils.getIntExtra(intent, "layout_type",
                turnplate.getLayoutType(devices.get(deviceIndex)));

        mGestureDetector = new GestureDetector(this, this);

        // Until mServiceConnection receives the service, the activateDevice calls made by initView
        // below do nothing.
        mIsServiceBound = HelpUtils.startRemoteControllerService(this, mServiceConnection);
        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Pads the toolbar's top by the status bar inset, because the window is laid out behind
        // the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(mHwToolbar,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        int statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                        v.setPadding(v.getPaddingLeft(), statusBar, v.getPaddingRight(), v.getPaddingBottom());
                        return insets;
                    }
                });
        // Restores the tab chosen before recreation. setTabLayout applies it when initView builds
        // a tabbed layout.
        if (savedInstanceState != null) {
            mExpandItem = savedInstanceState.getInt("last_tab");
        }

        CommonUtils.setStatusBarCardview(getWindow(), this);
        // initView runs before initFlur, because initFlur needs mScrollView, which
        // bindViewForDevice sets.
        initView(mLayoutType);
        initFlur();
        // Mirror some icons in RTL layouts.
        if (HelpUtils.isRtlLayout()) {
            // Runs after initView, so the buttons to mirror already exist.
            revertIcon();
        }
        View emptyView = findViewById(R.id.view_empty);
        // The bottom spacer view is hidden when three-button navigation is used.
        if (emptyView != null && HelpUtils.isThreeGestureNavigation(this)) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void initFlur() {
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);
        // Saved before the blur callback is set, so the original toolbar background can be
        // restored later.
        mDrawableToolBar = mHwToolbar.getBackground();
        // Set padding for scroll view
        mBlurPattern.setPaddingForView(mScrollView);
        // Lay out content behind the system bars.
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Bind scrollView to pattern bg.
        HnPatternHelper.bindScrollView(mScrollView, mBlurPattern);
        mBlurPattern.setBlurCallBack(callBack);
        // Pads the pattern's bottom by the navigation bar inset. Without it, content laid out
        // behind the navigation bar would be covered.
        ViewCompat.setOnApplyWindowInsetsListener(mBlurPattern,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        int navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navigationBar);
                        return insets;
                    }
                });
        // Asks for insets again, so both listeners run with the current values.
        ViewCompat.requestApplyInsets(mBlurPattern);
    }

    /**
     * Mirrors the wind-type and timing icons horizontally and turns the wind-speed arrows to 45
     * and 225 degrees for right-to-left layouts. Each view is optional.
     */
    public final void revertIcon() {
        LearningImageButton windButton = (LearningImageButton) findViewById(R.id.btn_wind_type);
        LearningImageButton timingButton = (LearningImageButton) findViewById(R.id.btn_timing);
        View speedupButton = findViewById(R.id.btn_windspeed_up);
        View speeddownButton = findViewById(R.id.btn_windspeed_down);
        if (windButton != null) {
            windButton.setScaleX(-1f);
        }
        if (timingButton != null) {
            timingButton.setScaleX(-1f);
        }
        if (speedupButton != null) {
            speedupButton.setRotation(45);
        }
        if (speeddownButton != null) {
            speeddownButton.setRotation(225);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        super.onSaveInstanceState(outState);
        // The current tab is read just before it is saved, so the saved value matches what is on
        // screen.
        setExpandItem();
        outState.putInt("last_tab", mExpandItem);
    }

    /**
     * Records the current tab only for the tabbed types 0, 1, 3, 9 and 6. For other types, and
     * when no tab host exists, mExpandItem keeps its old value.
     */
    public final void setExpandItem() {
        RemoteController remoteController = getCurrentDevice();
        if (null == remoteController) {
            return;
        }

        int deviceType = remoteController.getType();
        boolean isTvMode = (deviceType == 0 || deviceType == 1 || deviceType == 3);

        if (isTvMode || deviceType == 9 || deviceType == 6) {
            TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
            if (tabHost == null) {
                return;
            }
            mExpandItem = tabHost.getCurrentTab();
        }
    }

    /**
     * An editable device gets the edit icon at the end of the toolbar, wired to mIntoEditListener;
     * otherwise the end icon is cleared.
     */
    public final void initActionBar() {
        mActionbar = getActionBar();
        RemoteController remoteController = getCurrentDevice();

        if (remoteController != null && remoteController.isEditable()) {
            Drawable endIcon = getResources().getDrawable(R.drawable.ic_edit_normal);
            ActionBarEx.setEndIcon(mActionbar, mHwToolbar, true, endIcon, mIntoEditListener);
        } else {
            ActionBarEx.setEndIcon(mActionbar, mHwToolbar, false, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == event) {
            return false;
        } else {
            return mGestureDetector.onTouchEvent(event);
        }
    }


    /**
     * This and the following gesture callbacks consume nothing. Only onFling acts.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Switches tabs on tabbed device types. The fling has to start below the divider's top and be
     * more horizontal than vertical. A move of more than 40 px to the left goes to the next tab
     * unless this is the last one, and one to the right goes to the previous tab unless this is
     * the first. For example, x from 500 to 400 with 20 px of vertical movement moves one tab on.
     * Any such horizontal fling is consumed, even when no tab changes.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (null == e1 || null == e2) {
            return false;
        }
        RemoteController remoteController = getCurrentDevice();
        if (null == remoteController) {
            return false;
        }
        int deviceType = remoteController.getType();
        boolean isTvMode = (deviceType == 0 || deviceType == 1 || deviceType == 3);
        if (isTvMode || deviceType == 9 || deviceType == 6) {
            TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
            View dividerLine = (View) findViewById(R.id.division_line);

            if (dividerLine == null) {
                LogUtils.e(LOG_TAG, "onFling: dividerLine is null");
                return false;
            }
            if (e1.getY() > dividerLine.getTop()
                    && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                if (((e1.getX() - e2.getX()) > 40.0F)
                        && (tabHost.getCurrentTab() < tabHost.getTabWidget().getTabCount() - 1)) {
                    tabHost.setCurrentTab(tabHost.getCurrentTab() + 1);
                } else if (((e2.getX() - e1.getX()) > 40.0F) && tabHost.getCurrentTab() > 0) {
                    tabHost.setCurrentTab(tabHost.getCurrentTab() - 1);
                } else {
                    LogUtils.i(LOG_TAG, "do nothing");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a key for as long as it is held. ACTION_DOWN reports the key, highlights the
     * navigation button and starts the command. UP, CANCEL and OUTSIDE stop it and remove the
     * highlight. It returns false, so the event still reaches the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (null == v || null == motionEvent) {
            return false;
        }
        int buttonId = v.getId();
        int keyCode = findKeyCodeByButtonId(buttonId);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (KeyCode.isValid(keyCode)) {
                    // Key codes above 2000 are reported as event 13, and all others as event 11.
                    if (keyCode > 2000) {
                        ReporterUtils.reporterJsonInteger(ControlPanelActivity.this,
                                13,
                                getCurrentDevice().getType(), keyCode);
                    } else {
                        ReporterUtils.reporterJsonInteger(ControlPanelActivity.this,
                                11,
                                getCurrentDevice().getType(), keyCode);
                    }
                }
                HelpUtils.handleNaviButtons(this, buttonId, true);
                // The TV power key on a set-top box goes through the linked-TV path; every other
                // key goes straight to the service.
                if (keyCode == KeyCode.POWER_TOGGLE_TV) {
                    LogUtils.i(LOG_TAG, "enter onTouch POWER_TOGGLE_TV");
                    dealStbStartCommand(keyCode);
                } else {
                    startCommand(keyCode);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (keyCode == KeyCode.POWER_TOGGLE_TV) {
                    dealStbStopCommand(keyCode);
                } else {
                    stopCommand(keyCode);
                }
                HelpUtils.handleNaviButtons(this, buttonId, false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(LOG_TAG, "onResume");
        if (RemoteControllerApplication.isServiceReady()) {
            activateDevice(true);
            mIsResumed = true;
            RemoteController remoteController = getCurrentDevice();
            if ((remoteController != null)
                    && (remoteController.getType() == 1)) {
                mDevices = DevicesCache.getAllNeedTypeDevices(0);
            }
        } else {
            CommonUtils.activityFinish(this);
        }
    }

    public OnBackInvokedCallback onBackInvokedCallback;

    /**
     * On Android 13 and later, back deactivates the device and then finishes. On older versions
     * the default back handling applies, and onDestroy deactivates the device.
     */
    public final void onBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback = new OnBackInvokedCallback() {

                @Override
                public void onBackInvoked() {
                    activateDevice(false);
                    finish();
                }
            };

            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    onBackInvokedCallback);
        }
    }

    @Override
    public void onPause() {
        // Only clears the resumed flag and remembers the tab. The device stays active here.
        mIsResumed = false;
        // remember the selected tab
        setExpandItem();
        LogUtils.i(LOG_TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean isHasFocus) {
        LogUtils.i(LOG_TAG, "onWindowFocusChanged: isHasFocus = ", isHasFocus);
        // Getting focus back re-activates the device when the current device reports itself
        // inactive. Losing focus changes nothing.
        if (isHasFocus) {
            if (!isDeviceActived()) {
                activateDevice(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i(LOG_TAG, "onDestroy");
        if (mTvSelectDialog != null && mTvSelectDialog.isShowing()) {
            mTvSelectDialog.dismiss();
            mTvSelectDialog = null;
        }
        if (mCreateDeviceDialog != null && mCreateDeviceDialog.isShowing()) {
            mCreateDeviceDialog.dismiss();
            mCreateDeviceDialog = null;
        }
        activateDevice(false);
        if (mIsServiceBound) {
            mIsServiceBound = false;
            HelpUtils.stopRemoteControllerService(this, mServiceConnection);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        DbOperationUtil.closeDb();
        if (mForegroundHandler != null) {
            mForegroundHandler.removeCallbacks(scheduledRunnable);
        }
        super.onDestroy();
    }

    /**
     * Updates the air-conditioner display for a power report on the handler. When the state is 0,
     * the layout's buttons are bound again and the mode reads "on". For any other state, the
     * temperature, mode, fan and swing buttons are disabled, the displays are reset with the
     * values below, the mode reads "off", and the service key code is reset to KeyCode.UNKNOWN. A
     * layout without the display view does nothing.
     */
    public final void handlePowerState(final int state) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                LinearLayout displayerView = (LinearLayout) findViewById(R.id.aircondition_display);

                if (null == displayerView) {
                    return;
                }

                if (state == 0) {
                    RemoteController remoteController = getCurrentDevice();
                    if (remoteController != null) {
                        int layoutId = HelpUtils.findControlLayoutByDeviceType(remoteController.getType(),
                                getCurrentLayoutType());
                        bindViewForDevice(remoteController, layoutId);
                    }
                    HwTextView modeView = (HwTextView) findViewById(R.id.mode);
                    if (null != modeView) {
                        modeView.setText(getResources().getString(R.string.on));
                    }
                } else {
                    HwImageButton temperatureUp = (HwImageButton) findViewById(R.id.btn_temperature_up);
                    temperatureUp.setEnabled(false);
                    HwImageButton temperatureDown = (HwImageButton) findViewById(R.id.btn_temperature_down);
                    temperatureDown.setEnabled(false);
                    View modeButton = (View) findViewById(R.id.btn_air_condition_mode);
                    modeButton.setEnabled(false);
                    View fanButton = (View) findViewById(R.id.btn_fan_speed);
                    fanButton.setEnabled(false);
                    View swingup = (View) findViewById(R.id.btn_swing_up_down);
                    swingup.setEnabled(false);
                    View swingleft = (View) findViewById(R.id.btn_swing_left_right);
                    swingleft.setEnabled(false);

                    //Init air layout status
                    handleTemperatureState(-276);
                    HwTextView modeView = (HwTextView) findViewById(R.id.mode);
                    if (null != modeView) {
                        modeView.setText(getResources().getString(R.string.off));
                    }

                    //Init layout status for fan
                    handleFanState(5);

                    //Init layout status for the direction of the air supply
                    handleSwingState(1);
                    handleSwingState(6);
                    handleSwingHstate(6);
                    mRemoteControllerService.setKeycode(KeyCode.UNKNOWN);
                }
            }
        });
    }

    /**
     * Shows the temperature as plain digits when State.Temperature accepts it and it is not -275;
     * otherwise the text is empty. The centigrade label is hidden whenever the text is empty. For
     * example, 26 shows "26" with the label, and -275 shows nothing.
     */
    public final void handleTemperatureState(final int temperature) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                HwTextView temperatureView = (HwTextView) findViewById(R.id.temperature);
                View centigradeLabel = (HwTextView) findViewById(R.id.centigradelabel);

                if ((null == temperatureView) || (null == centigradeLabel)) {
                    return;
                }

                String temperatureStr = "";
                if (State.Temperature.isValid(temperature)) {
                    if (temperature != -275) {
                        temperatureStr += temperature;
                    }
                }
                temperatureView.setText(temperatureStr);

                if (temperatureStr.isEmpty()) {
                    centigradeLabel.setVisibility(View.INVISIBLE);
                } else {
                    centigradeLabel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the mode string that HelpUtils finds for the value, or an empty text when the lookup
     * returns -1.
     */
    public final void handleAirconditionMode(final int mode) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                HwTextView modeView = (HwTextView) findViewById(R.id.mode);
                if (null == modeView) {
                    return;
                }

                int modeId = HelpUtils.findStringIdByMode(mode);
                if (modeId == -1) {
                    modeView.setText("");
                } else {
                    modeView.setText(modeId);
                }
            }
        });
    }

    /**
     * Shows the fan-speed drawable for the value, or hides the icon when the lookup returns -1.
     */
    public final void handleFanState(final int fan) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                HwImageView fanSpeedView = (HwImageView) findViewById(R.id.fan_speed);
                if (null == fanSpeedView) {
                    return;
                }

                int fanSpeedId = HelpUtils.findDrawableIdByFanSpeed(fan);
                if (fanSpeedId == -1) {
                    fanSpeedView.setVisibility(View.INVISIBLE);
                } else {
                    fanSpeedView.setImageResource(fanSpeedId);
                    fanSpeedView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets the wind-direction icon from the vertical swing value, or to swing_off when the lookup
     * returns -1.
     */
    public final void handleSwingVstate(final int swing) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                HwImageView swingView = (HwImageView) findViewById(R.id.wind_direction);
                if (null == swingView) {
                    return;
                }

                int swingId = HelpUtils.findDrawableIdBySwingVertical(swing);
                if (swingId == -1) {
                    swingView.setImageResource(R.drawable.swing_off);
                    return;
                }
                swingView.setImageResource(swingId);
            }
        });
    }

    /**
     * Writes to the same wind-direction view as handleSwingVstate, so whichever update is posted
     * last decides the icon.
     */
    public final void handleSwingHstate(final int swing) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                HwImageView swingView = (HwImageView) findViewById(R.id.wind_direction);
                if (null == swingView) {
                    return;
                }
                int swingId = HelpUtils.findDrawableIdBySwingHorizontal(swing);
                if (swingId == -1) {
                    swingView.setImageResource(R.drawable.swing_off);
                    return;
                }
                swingView.setImageResource(swingId);
            }
        });
    }

    /**
     * Updates the swing icon from the horizontal swing state.
     *
     * @param swingH swing
     */
    public final void handleSwingHstateKk(final int swingH) {
        // Unlike handleSwingHstate, this writes to the swing view, the same view that
        // handleSwingState sets to on or off. Whichever update is posted last decides that icon.
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                HwImageView swingView = (HwImageView) findViewById(R.id.swing);
                if (null == swingView) {
                    return;
                }
                int swingH1 = HelpUtils.findDrawableIdBySwingHorizontal(swingH);
                if (swingH1 == -1) {
                    swingView.setImageResource(R.drawable.swing_off);
                    return;
                }
                swingView.setImageResource(swingH1);
            }
        });
    }

    /**
     * Shows the swing icon as on or off.
     *
     * @param swing swing
     */
    public final void handleSwingState(final int swing) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                HwImageView swingView = (HwImageView) findViewById(R.id.swing);
                if (null == swingView) {
                    return;
                }
                // Only 0 shows swing_on; every other value shows swing_off.
                swingView.setImageResource(swing == 0 ? R.drawable.swing_on : R.drawable.swing_off);
            }
        });
    }

    /**
     * Each enabled state is posted separately to the foreground handler. A key code with no button
     * is skipped, and the remaining entries are still applied.
     */
    public final void handleWidgetStates(Map<Integer, Boolean> widgets) {
        // There are all widgets in the panel
        LogUtils.i(LOG_TAG, "enter handleWidgetStates");
        // A null or empty map posts nothing.
        if ((widgets == null) || widgets.isEmpty()) {
            return;
        }
        LogUtils.i(LOG_TAG, "enter handleWidgetStates1");
        Set<Entry<Integer, Boolean>> entrySet = widgets.entrySet();
        Iterator<Entry<Integer, Boolean>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Boolean> entry = iterator.next();
            int keyCode = entry.getKey();
            final int buttonId = HelpUtils.findButtonIdByKeyCode(keyCode);
            if (buttonId == -1) {
                continue;
            }

            // Copied into final locals, so each posted runnable keeps its own button id and
            // enabled state.
            final boolean isEnabled = entry.getValue();
            HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                @Override
                public void run() {
                    View button = (View) findViewById(buttonId);
                    if (button != null) {
                        button.setEnabled(isEnabled);
                    }
                }
            });
        }
    }

    /**
     * Handle the state about the Air-condition expand data .
     *
     * @param stateMap stateMap
     */
    public final void handleAirExpandStates(final Map<Integer, Integer> stateMap) {
        // Runs on the handler. It updates the sleep, super-power and aux-heat texts from the state
        // map, then refreshes every expand item's support flag through the service. A null or
        // empty map changes nothing.
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                if ((stateMap == null) || stateMap.isEmpty()) {
                    return;
                }
                // handle sleep state;
                updateSleep(stateMap);

                // handle super power state;
                updateSuperPower(stateMap);

                // handle auxHeat state;
                updateAuxHeat(stateMap);

                // check the extends can use
                updateAirExpandButton();
            }
        });
    }

    /**
     * Reads state key 107. A missing key, a null value or a missing view leaves the text
     * unchanged. The value -1 or 0 clears the text, and any other value shows the super-power
     * label.
     */
    public final void updateSuperPower(Map<Integer, Integer> stateMap) {
        if (superPowerView == null) {
            return;
        }
        if (!stateMap.containsKey(107)) {
            return;
        }
        if (stateMap.get(107) == null) {
            return;
        }
        int superPowerState = stateMap.get(107);

        LogUtils.i(LOG_TAG, "handleAirExpandStates superPowerState:", superPowerState);
        if (superPowerState == -1 || superPowerState == 0) {
            superPowerView.setText("");
        } else {
            superPowerView.setText(getResources().getString(R.string.remote_air_super_power));
        }
    }

    /**
     * Reads state key 113. A positive value is formatted with the default locale's digits and put
     * into the aux-heat template; for example, 2 becomes the template filled with "2". The value
     * -1 and other values of 0 or less clear the text, and a missing key or view changes nothing.
     */
    public final void updateAuxHeat(Map<Integer, Integer> stateMap) {
        if (auxHeatContentView == null) {
            return;
        }
        if (!stateMap.containsKey(113)) {
            return;
        }

        if (stateMap.get(113) == null) {
            return;
        }
        int auxHeatState = stateMap.get(113);

        LogUtils.i(LOG_TAG, "handleAirExpandStates auxHeatState:", auxHeatState);
        if (auxHeatState == -1) {
            auxHeatContentView.setText("");
        } else {
            if (auxHeatState > 0) {
                String auxContentString = NumberFormat.getInstance(
                        Locale.getDefault()).format(auxHeatState);
                auxHeatContentView.setText(getResources().getString(
                        R.string.remote_air_aux_heat_model, auxContentString));
            } else {
                auxHeatContentView.setText("");
            }
        }
    }

    /**
     * Reads state key 93 the same way as aux heat. A positive value fills the sleep template, the
     * value 0, -1 or any negative value clears the text, and a missing key or view leaves it as it
     * was.
     */
    public final void updateSleep(Map<Integer, Integer> stateMap) {
        if (sleepContentView == null) {
            return;
        }
        if (!stateMap.containsKey(93)) {
            return;
        }
        if (stateMap.get(93) == null) {
            return;
        }
        int sleepState = stateMap.get(93);

        LogUtils.i(LOG_TAG, "handleAirSleepStates:", sleepState);
        if (sleepState == -1) {
            sleepContentView.setText("");
        } else {
            if (sleepState > 0) {
                String sleepContentString = NumberFormat.getInstance(
                        Locale.getDefault()).format(sleepState);
                sleepContentView.setText(getResources().getString(
                        R.string.remote_air_sleep_model, sleepContentString));
            } else {
                sleepContentView.setText("");
            }
        }
    }

    @Override
    public void onStateChange(Map<Integer, Integer> states, Map<Integer, Boolean> widgets) {
        RemoteController remoteController = getCurrentDevice();
        boolean isAirCondition = (remoteController != null) && (remoteController.getType() == 4);
        if (!isAirCondition) {
            return;
        }

        if ((states != null) && (!states.isEmpty())) {
            if (states.containsKey(0)) {
                int powerState = states.get(0);
                updateScheduledDisplay(powerState, remoteController.getId());
                handleAirExpandStates(states);
                handlePowerState(powerState);
                LogUtils.i(LOG_TAG, "onStateChange: power = ", powerState);
                // With power 1, the method returns here, so neither the remaining state keys nor
                // handleWidgetStates are applied.
                if (powerState == 1) {
                    return;
                }
            }

            if (states.containsKey(1)) {
                int temperature = states.get(1);
                handleTemperatureState(temperature);
                LogUtils.i(LOG_TAG, "onStateChange: temperature = ", temperature);
            }

            if (states.containsKey(2)) {
                int mode = states.get(2);
                handleAirconditionMode(mode);
                LogUtils.i(LOG_TAG, "onStateChange: mode = ", mode);
            }

            if (states.containsKey(3)) {
                int fan = states.get(3);
                handleFanState(fan);
                LogUtils.i(LOG_TAG, "onStateChange: fanState = ", fan);
            }

            if (states.containsKey(4)) {
                int swingV = states.get(4);
                handleSwingVstate(swingV);
                LogUtils.i(LOG_TAG, "onStateChange: swingVState SWING_VERTICAL = ", swingV);
            }
            if (states.containsKey(5)) {
                int swingH = states.get(5);
                handleSwingHstateKk(swingH);
                LogUtils.i(LOG_TAG, "onStateChange: swingHState SWING_HORIZONTAL = ", swingH);
            }
        }
        handleWidgetStates(widgets);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(LOG_TAG, "onActivityResult");
        refreshDevices();
        RemoteController remoteController = getCurrentDevice();
        if (null == remoteController) {
            LogUtils.e(LOG_TAG, "onActivityResult remoteController is null");
            return;
        }
        switch (resultCode) {
            case 5003: {
                initExpandPanel(remoteController);
                setExpandPanelVisibility(true);
                break;
            }
            case Activity.RESULT_OK: {
                bindViewForDevice(remoteController,
                        HelpUtils.findControlLayoutByDeviceType(remoteController.getType(), getCurrentLayoutType()));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (null == item) {
            return false;
        }

        // The toolbar's up arrow finishes the activity through CommonUtils; all other items go to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list of TV names is taken once, when the dialog is first built, and the dialog is then
     * reused. Later changes to mDevices do not show up in it. A choice only sets mSelectedItem; OK
     * saves the link and Cancel forgets the choice. Nothing is shown while the activity is
     * finishing.
     */
    public final void showTvSelectDialog() {
        if (mTvSelectDialog == null) {
            mTvSelectDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.stb_tv_power_associate_title)
                    .setPositiveButton(R.string.dlg_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveSelectedItem();
                                }
                            })
                    .setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSelectedItem = -1;
                        }
                    })
                    .setSingleChoiceItems(getStringFromIntValues(), -1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogUtils.i(LOG_TAG, "which = ", which);
                                    setSelectedItem(which);
                                }
                            }).create();
        }
        if (!isFinishing()) {
            mTvSelectDialog.show();
        }
    }

    public final void setSelectedItem(int which) {
        mSelectedItem = which;
    }

    /**
     * Saves only a real choice (0 or more), then resets it. If there is no current device, the
     * choice is kept.
     */
    public final void saveSelectedItem() {
        LogUtils.i(LOG_TAG, "mSelectedItem = ", mSelectedItem);
        if (mSelectedItem >= 0) {
            RemoteController remoteController = getCurrentDevice();
            if (remoteController == null) {
                LogUtils.e(LOG_TAG, "saveSelectedItem remoteController is null");
                return;
            }
            saveTvkeyOfstb(remoteController, mSelectedItem);
            mSelectedItem = -1;
        }
    }

    /**
     * Links this set-top box to the chosen TV by their creation times, but only when the TV
     * supports at least one of power toggle, power on or power off. For example, a TV with only
     * POWER_ON is linked, while one with none of the three gets a toast and no link. A choice
     * outside mDevices is logged and ignored.
     */
    public final void saveTvkeyOfstb(RemoteController remoteController, int selected) {
        String stbCreateTime = remoteController.getCreateTime();
        String tvCreateTime = "";
        if (mDevices == null || selected < 0 || selected >= mDevices.size()
                || mDevices.get(selected) == null) {
            LogUtils.e(LOG_TAG, "saveTvkeyOfstb is error");
            return;
        }

        tvCreateTime = mDevices.get(selected).getCreateTime();

        if (isTvOfStbKeyCodeSupport(KeyCode.POWER_TOGGLE, tvCreateTime)
                || isTvOfStbKeyCodeSupport(KeyCode.POWER_ON, tvCreateTime)
                || isTvOfStbKeyCodeSupport(KeyCode.POWER_OFF, tvCreateTime)) {
            DevicesCache.addTvKeyOfStbDevice(stbCreateTime, tvCreateTime);
            LogUtils.i(LOG_TAG, "saveTvkeyOfstb is succesful");
        } else {
            Toast toast = Toast.makeText(this,
                    R.string.stb_tv_nopower_associate_toast, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Builds the device names in mDevices order, so a dialog index maps straight to the same index
     * in mDevices. A null or empty list gives an empty array.
     */
    public final String[] getStringFromIntValues() {
        String[] choices = {};

        if (mDevices == null || mDevices.isEmpty()) {
            LogUtils.i(LOG_TAG, "getStringFromIntValues failed");
            return choices;
        }

        final int size = mDevices.size();
        choices = new String[size];

        for (int index = 0; index < size; ++index) {
            choices[index] = mDevices.get(index).getName();
        }

        return choices;
    }

    /**
     * Offers to create a TV device. Confirming opens the brand list for device type 0 unless the
     * device count has reached the maximum, in which case a toast is shown instead. The dialog is
     * built once and reused.
     */
    public final void handleTvStbPowerKey() {
        if (null == mCreateDeviceDialog) {
            mCreateDeviceDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.stb_tv_power_associate)
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isReachMaxDeviceCount()) {
                                Toast.makeText(ControlPanelActivity.this, R.string.max_device_prompt,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(ControlPanelActivity.this,
                                        BrandListActivity.class);
                                intent.putExtra("device_type", 0);
                                HelpUtils.startActivity(ControlPanelActivity.this, intent, true);
                            }
                        }
                    }).create();
        }
        if (!isFinishing()) {
            mCreateDeviceDialog.show();
        }
    }

    public final boolean isTvOfStbKeyCodeSupport(int keyCode, String tvCreateTime) {
        RemoteController tv = HelpUtils.getTvOfStbDevice(tvCreateTime);
        // Looks up the TV by creation time through HelpUtils. A TV that cannot be found counts as
        // not supporting the key.
        return (tv != null) && tv.isKeyCodeSupport(keyCode);
    }

    public final boolean isReachMaxDeviceCount() {
        // True when the cached device count has reached SetupWizard's limit or gone past it.
        return DevicesCache.getDevices().size() >= SetupWizard.getMaxDeviceCount();
    }

    @Override
    public void onClick(View view) {
        if (null == view) {
            return;
        }
        int buttonId = view.getId();
        int keyCode = findKeyCodeByButtonId(buttonId);
        LogUtils.i(LOG_TAG, "onClick keyCode = ", keyCode);
        if (KeyCode.isValid(keyCode)) {
            if (keyCode > 2000) {
                ReporterUtils.reporterJsonInteger(ControlPanelActivity.this,
                        13, getCurrentDevice().getType(), keyCode);
            } else {
                ReporterUtils.reporterJsonInteger(ControlPanelActivity.this,
                        11, getCurrentDevice().getType(), keyCode);
            }
        }
        HelpUtils.handleNaviButtons(this, buttonId, true);
        if (keyCode == KeyCode.POWER_TOGGLE_TV) {
            LogUtils.i(LOG_TAG, "onClick start POWER_TOGGLE_TV");
            dealStbStartCommand(keyCode);
        } else {
            LogUtils.i(LOG_TAG, "onClick start other");
            startCommand(keyCode);
        }

        if (keyCode == KeyCode.POWER_TOGGLE_TV) {
            dealStbStopCommand(keyCode);
        } else {
            stopCommand(keyCode);
        }
        HelpUtils.handleNaviButtons(this, buttonId, false);
    }

    /**
     * Runs only for type 4 devices, once the service is connected. It finds the timer and expand
     * views, wires the more button to the bottom sheet and builds the expand items. It also sets
     * up the scheduled button, which cancels a set schedule or opens the time dialog.
     */
    public final void initAirTimeView() {
        final RemoteController remoteController = getCurrentDevice();
        boolean isAirCondition = (remoteController != null) && (remoteController.getType() == 4);
        if (!isAirCondition) {
            return;
        }

        scheduledView = (LinearLayout) findViewById(R.id.scheduled_view_ly);
        scheduledEndTimeView = (TextView) findViewById(R.id.scheduled_end_time_tv);
        scheduledSupportButton = (LearningImageButton) findViewById(R.id.scheduled_button);
        superPowerView = (TextView) findViewById(R.id.super_power_content);
        sleepContentView = (TextView) findViewById(R.id.sleep_content);
        auxHeatContentView = (TextView) findViewById(R.id.aux_heat_content);
        moreButton = (LearningImageButton) findViewById(R.id.more_button);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHwBottomSheet();
            }
        });
        getAirExtendKeys();
        scheduledMark = (HwImageView) findViewById(R.id.scheduled_mark);

        scheduledSupportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (v == null) {
                    return;
                }

                // The button is disabled for 200 ms, so quick repeated taps cannot start two
                // actions.
                v.setEnabled(false);
                if (mForegroundHandler != null) {
                    mForegroundHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 200);
                }
                // When a schedule is set, the saved power state is cleared and the power scan code
                // is sent with a cancel report. Otherwise the time dialog opens.
                if (isHsBeenSet()) {
                    Settings.clearPowState(remoteController.getId());
                    operateTiming(2, 0);
                    Toast.makeText(ControlPanelActivity.this,
                            R.string.remote_air_time_cancel_scheduled, Toast.LENGTH_SHORT).show();
                } else {
                    ReporterUtils.reporterJsonInteger(ControlPanelActivity.this,
                            13, remoteController.getType(), 100001);
                    // The dialog helper is created once, and only when the service returns a
                    // non-empty list of time ranges; without one, the tap does nothing more.
                    if (remoteAirTimeDialogUtils == null) {
                        List<Integer> timeList = getTimeRangeList();
                        if (timeList == null || timeList.isEmpty()) {
                            LogUtils.w(LOG_TAG, "timeList is empty");
                            return;
                        }
                        remoteAirTimeDialogUtils = new RemoteAirTimeDialogUtils(ControlPanelActivity.this, ControlPanelActivity.this,
                                remoteController.getId());
                        remoteAirTimeDialogUtils.initScheduledInfo(timeList);
                    }
                    // The current power state is passed on every opening, so the dialog matches
                    // the latest report.
                    remoteAirTimeDialogUtils.setPowState(powState);
                    remoteAirTimeDialogUtils.getTimeViewEndTimeContent("init");
                    remoteAirTimeDialogUtils.showScheduledDialog();
                }
            }
        });
    }

    /**
     * Refreshes each expand item's support flag from the service. Without a service, every item is
     * marked unsupported.
     */
    public final void updateAirExpandButton() {
        LogUtils.i(LOG_TAG, "enter updateAirExpandButton");
        if (expandDataArray.isEmpty()) {
            return;
        }
        for (ExpandData data : expandDataArray) {
            if (isExpandCanUse(data.getKeyCode(), data.getKkKeyCode())) {
                data.setSupport(true);
            } else {
                data.setSupport(false);
            }
        }
    }

    public HwBottomSheet bottomSheet;

    /**
     * Opens the expand grid in the bottom sheet. While it is open, the main air-conditioner
     * controls are hidden from accessibility. When the sheet is hidden they are restored, focus
     * goes to the more button, and the listener removes itself so repeated openings do not add up
     * listeners. Nothing opens without a sheet or without items.
     */
    public final void showHwBottomSheet() {
        if (bottomSheet == null || expandDataArray.isEmpty()) {
            LogUtils.w(LOG_TAG, "showHwBottom error");
            return;
        }
        hwRecyclerView = (HwRecyclerView) bottomSheet.findViewById(R.id.light_recyclerview);
        final View moreTitle = (View) bottomSheet.findViewById(R.id.bottom_sheet_toolbar);
        bottomSheet.setScrollableView(hwRecyclerView);
        final int[] viewIds = {R.id.btn_temperature_up, R.id.btn_power_toggle, R.id.btn_temperature_down, R.id.btn_air_condition_mode, R.id.btn_fan_speed, R.id.scheduled_button, R.id.btn_swing_left_right, R.id.btn_swing_up_down, R.id.more_button};
        for (int index = 0; index < viewIds.length; index++) {
            View view = findViewById(viewIds[index]);
            if (view != null) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        bottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View view, float position) {
                //do nothing
            }

            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                if (newState == HwBottomSheet.SheetState.HIDDEN) {
                    bottomSheet.removeSheetSlideListener(this);
                    for (int index = 0; index < viewIds.length; index++) {
                        View view1 = findViewById(viewIds[index]);
                        if (view1 != null) {
                            view1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                    }
                    if (moreButton != null) {
                        moreButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    }
                } else if (newState == HwBottomSheet.SheetState.EXPANDED) {
                    moreTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            }
        });
        // Two columns, which matches the row count that initBottomSheetHeight computes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        hwRecyclerView.setLayoutManager(layoutManager);
        expandGridViewAdapt = new ExpandGridViewAdapt(expandDataArray, this);
        hwRecyclerView.setAdapter(expandGridViewAdapt);
        bottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        expandGridViewAdapt.notifyDataSetChanged();
    }

    @Override
    public void selectScheduledTime(int time) {
        setTargetTime(time);
        operateTiming(1, time);
    }

    /**
     * When a new power value differs from a known earlier one, the Settings state saved for the
     * schedule is cleared. For example, going from 0 to 1 clears it, while the first report after
     * -1 does not. The value is then stored, and the timer view is refreshed on the handler.
     */
    public final void updateScheduledDisplay(int powerState, String remoteId) {
        if (powerState != powState) {
            if (powState != -1) {
                LogUtils.i(LOG_TAG, "powerState change clear sp power state");
                Settings.clearPowState(remoteId);
            }
        }
        powState = powerState;
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                updateScheduledView();
            }
        });
    }

    /**
     * Only one pending scheduledRunnable at a time. isTimerRunning is reset by scheduledRunnable
     * itself and when the timer is cancelled. Example: endTime 1,000,000 ms and now 400,000 ms
     * post the runnable 600,000 ms (10 minutes) later. A non-positive remainder posts nothing.
     */
    public final void startDelayChangePowerState() {
        if (isTimerRunning) {
            return;
        }
        isTimerRunning = true;
        long endTime = getEndTime();
        LogUtils.i(LOG_TAG, "startDelayChangePowerState:", endTime);
        long nowTime = System.currentTimeMillis();
        long remainingTime = endTime - nowTime;
        LogUtils.i(LOG_TAG, "startDelayChangePowerState remainingTime:", remainingTime);
        if (remainingTime > 0) {
            // Posted with the remaining time as its delay, so scheduledRunnable runs when the end
            // time is reached.
            HelpUtils.doJobForeground(mForegroundHandler, scheduledRunnable, remainingTime);
        } else {
            LogUtils.w(LOG_TAG, "startDelayChangePowerState error nowTime :" + nowTime);
        }

    }

    /**
     * Asks the service to check the timer first, then shows one of three states. With timing
     * usable and a schedule set, it shows the end time, saves the power state and arms the timer.
     * With timing usable and no schedule, it hides the views and applies any pending toggle.
     * Without timing, the button is disabled and the views are hidden. It does nothing before
     * initAirTimeView has found the button.
     */
    public final void updateScheduledView() {
        if (scheduledSupportButton == null) {
            LogUtils.i(LOG_TAG, "enter updateTimingDisplay view not init");
            return;
        }

        LogUtils.i(LOG_TAG, "enter updateTimingDisplay");
        timingCheck();
        if (isTimingCanUse()) {
            LogUtils.i(LOG_TAG, "enter isTimeingCanUse");
            scheduledSupportButton.setEnabled(true);
            if (isHsBeenSet()) {
                LogUtils.i(LOG_TAG, "enter isHsBeenSet");
                RemoteController remoteController = getCurrentDevice();
                if (remoteController == null) {
                    return;
                }
                scheduledView.setVisibility(View.VISIBLE);
                scheduledMark.setVisibility(View.VISIBLE);
                // The power state is saved once per schedule, so scheduledRunnable and the branch
                // below can tell later whether power has changed since.
                if (!Settings.isSavedPowState(remoteController.getId(), powState)) {
                    LogUtils.i(LOG_TAG, "timing save power state");
                    Settings.saveScheduledPowerState(remoteController.getId(), powState);
                }
                RemoteAirTimeDialogUtils remoteAirTimeDialogUtils = new RemoteAirTimeDialogUtils(this);
                remoteAirTimeDialogUtils.setPowState(powState);
                String endTimeContent = remoteAirTimeDialogUtils.getTimeViewEndTimeContent(getEndTime(),
                        "update");
                scheduledEndTimeView.setText(endTimeContent);
                startDelayChangePowerState();
            } else {
                // No schedule is set, so any pending toggle is dropped and the guard is freed.
                mForegroundHandler.removeCallbacks(scheduledRunnable);
                isTimerRunning = false;
                scheduledView.setVisibility(View.INVISIBLE);
                scheduledMark.setVisibility(View.INVISIBLE);
                scheduledEndTimeView.setText("");
                RemoteController remoteController = getCurrentDevice();
                if (remoteController == null) {
                    return;
                }
                // A saved state that still matches means the schedule ended without a power
                // change. The toggle is applied now, and the device is re-activated 200 ms later.
                if (Settings.isSavedPowState(remoteController.getId(), powState)) {
                    LogUtils.i(LOG_TAG, "end scheduled is ChangePowState");
                    Settings.clearPowState(remoteController.getId());
                    changeACPowState();
                    mForegroundHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activateDevice(true);
                        }
                    }, 200);
                }
                LogUtils.i(LOG_TAG, "end is not BeenSet:");
            }
        } else {
            LogUtils.i(LOG_TAG, "enter is not support BeenSet");
            scheduledSupportButton.setEnabled(false);
            scheduledView.setVisibility(View.INVISIBLE);
            scheduledMark.setVisibility(View.INVISIBLE);
        }
    }


    // timer function
    public final long getEndTime() {
        // Without a service this returns 0, so startDelayChangePowerState sees a negative
        // remaining time and posts nothing.
        if (null == mRemoteControllerService) {
            return 0L;
        }
        return mRemoteControllerService.getEndTime();
    }

    public final void timingCheck() {
        if (null == mRemoteControllerService) {
            return;
        }
        mRemoteControllerService.timingCheck();
    }

    /**
     * Sends one press-and-release of scan code 9 when powState is 1, or 10 otherwise. Action 1
     * reports event 19 with the chosen time, and any other action reports event 20.
     */
    public final void operateTiming(int action, int time) {
        int scanCode;
        if (powState == 1) {
            scanCode = 9;
        } else {
            scanCode = 10;
        }
        startCommand(scanCode);
        stopCommand(scanCode);

        if (1 == action) {
            ReporterUtils.reporterJsonInteger(ControlPanelActivity.this,
                    19, getCurrentDevice().getType(), scanCode, time);

        } else {
            ReporterUtils.reporterJsonValue(ControlPanelActivity.this,
                    20, getCurrentDevice().getType(), scanCode);
        }

    }

    /**
     * Without a service, timing counts as unusable, so updateScheduledView disables the scheduled
     * button.
     */
    public final boolean isTimingCanUse() {
        if (null == mRemoteControllerService) {
            return false;
        }
        return mRemoteControllerService.isTimingCanUse();
    }

    /**
     * Without a service, no schedule counts as set.
     */
    public final boolean isHsBeenSet() {
        if (null == mRemoteControllerService) {
            return false;
        }
        return mRemoteControllerService.isHsBeenSet();
    }

    public final void changeACPowState() {
        if (null == mRemoteControllerService) {
            return;
        }
        mRemoteControllerService.changeACPowState();
    }

    public final List<Integer> getTimeRangeList() {
        // Without a service this returns null, and the scheduled button then does not open its
        // dialog.
        if (null == mRemoteControllerService) {
            return null;
        }
        return mRemoteControllerService.getTimeRangeList();
    }

    public final void setTargetTime(int targetTime) {
        LogUtils.i(LOG_TAG, "setTargetTime:", targetTime);
        if (null == mRemoteControllerService) {
            return;
        }
        mRemoteControllerService.setTargetTime(targetTime);
    }

    public final boolean isExpandCanUse(int scanCodeAir, int scanCodeKk) {
        LogUtils.i(LOG_TAG, "isExpandCanUse:", scanCodeAir, " kkKeyCode:", scanCodeKk);
        // Without a service, every key counts as unsupported.
        if (null == mRemoteControllerService) {
            return false;
        }
        return mRemoteControllerService.isExpandCanUse(scanCodeAir, scanCodeKk);
    }

    /*
     Builds the air conditioner's expand items: the sleep item plus the supported extended keys of the service.
     */
    public final void getAirExtendKeys() {
        LogUtils.i(LOG_TAG, "enter getAirExtendKeys");
        // Without a service, the existing items stay as they are and the sheet is not sized again.
        if (null == mRemoteControllerService) {
            return;
        }
        // Cleared first, so building the list again does not duplicate items.
        expandDataArray.clear();
        // The sleep item always comes first, paired with kk code 22, whatever extra keys the
        // service reports.
        ExpandData sleepData = new ExpandData();
        sleepData.setKeyName(getResources().getString(R.string.sleep));
        sleepData.setSupport(isExpandCanUse(KeyCode.SLEEP, 22));
        sleepData.setKeyCode(KeyCode.SLEEP);
        sleepData.setKkKeyCode(22);
        expandDataArray.add(sleepData);
        HashMap<Integer, String> keysMap = mRemoteControllerService.getExtKeys();
        // With no extra keys, the sheet is still sized for the sleep item alone.
        if ((keysMap == null) || keysMap.isEmpty()) {
            LogUtils.w(LOG_TAG, "enter getExtKeys map is null");
            initBottomSheetHeight();
            return;
        }
        Set<Entry<Integer, String>> entrySet = keysMap.entrySet();
        Iterator<Entry<Integer, String>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Entry<Integer, String> entry = iterator.next();
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            ExpandData data = new ExpandData();
            data.setKeyName(entry.getValue());
            // The service map is keyed by kk code. Keys without a reverse mapping to a key code
            // are skipped. Mapped keys are kept only when they match one of the five codes below,
            // each getting a label from the app's resources. Their support flag is left as
            // ExpandData sets it until updateAirExpandButton runs.
            if (FeatureUtils.KEY_CODE_REVERSE_MAP.containsKey(entry.getKey())) {
                int keyCode = FeatureUtils.KEY_CODE_REVERSE_MAP.get(entry.getKey());
                data.setKeyCode(keyCode);
                data.setKkKeyCode(entry.getKey());
                if (keyCode == KeyCode.AUX_HEAT) {
                    data.setKeyName(getResources().getString(R.string.remote_air_aux_heat));
                } else if (keyCode == KeyCode.SUPER_POWER) {
                    data.setKeyName(getResources().getString(R.string.remote_air_super_power));
                } else if (keyCode == KeyCode.NUMBER_DISPLAY) {
                    data.setKeyName(getResources().getString(R.string.remote_air_number_display));
                } else if (keyCode == 45) {
                    data.setKeyName(getResources().getString(R.string.remote_air_screen_display));
                } else if (keyCode == KeyCode.LIGHT_OF_DEVICE) {
                    data.setKeyName(getResources().getString(R.string.remote_air_light_display));
                } else {
                    LogUtils.i(LOG_TAG, "else extend");
                    continue;
                }
                LogUtils.i(LOG_TAG, "enter getExtKeys entry key:", data.getKeyCode(),
                        " value:", data.getKeyName());
                expandDataArray.add(data);
            }
        }
        initBottomSheetHeight();
    }

    /*
     item click function,  send button command to service.
     */
    @Override
    public void onItemClick(ExpandData expandData) {
        if (expandData == null) {
            LogUtils.w(LOG_TAG, "onItemClick error");
            return;
        }
        LogUtils.i(LOG_TAG, "onItemClick:", expandData.getKeyCode());
        // Reported as event 11, followed by one press-and-release of the item's key code.
        ReporterUtils.reporterJsonInteger(ControlPanelActivity.this,
                11, getCurrentDevice().getType(), expandData.getKeyCode());
        startCommand(expandData.getKeyCode());
        stopCommand(expandData.getKeyCode());
    }
}
