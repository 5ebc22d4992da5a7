/*
 * Drives the key-matching step of setting up a remote: for the device type and brand given in the
 * launching intent, it asks SetupWizard for a candidate key. The user presses that key to send its
 * infrared code through the bound RemoteControllerService, then answers yes or no, and the answer
 * is fed back to getTestKey until a final result arrives. onCreate checks the extras, binds the
 * service and calls initAll, which runs the first query on a background thread under a 30-second
 * timeout. Each answer goes through reportResult in the background and then doJobForeground on the
 * main handler, which shows the next key, the failure panel or the save dialog. mDeviceIrMark and
 * mDeviceInfrareds carry the current key between these steps.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.view.LearningImageButton;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupResult;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.remotecontroller.appfeature.DeviceBrand;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;
import com.hihonor.remotecontroller.appfeature.DeviceIrMark;
import com.hihonor.remotecontroller.appfeature.DeviceKey;
import com.hihonor.remotecontroller.appfeature.DeviceType;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.KeyFunction;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.RemoteControllerDevice;
import com.hihonor.remotecontroller.appfeature.TestKeyResult;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test key view
 */
public class TestKeyActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    private static final String TAG = "HnRemoteController_TestKeyActivity";

    /**
     * Pause in milliseconds after the answer query in reportResult, taken before its progress
     * dialog is dismissed.
     */
    private static final int TIME_SHORT = 100;

    /**
     * Delay in milliseconds before timeoutRunnable fires. initAll posts it and cancels it once the
     * first getTestKey call returns.
     */
    private static final int TIME_LONG = 30000;

    /**
     * Intent extra keys read in onCreate and again when the user taps retry.
     */
    private static final String BRAND_LABEL = "brand_label";

    private static final String BRAND_ID = "brand_id";

    private static final String DEVICE_TYPE = "device_type";

    /**
     * Strings sent with reporter event 5 when the user saves, answers yes or answers no.
     */
    private static final String SAVE_DEVICE_TYPE = "save_deviceType";

    private static final String YES_DEVICE_TYPE = "yes_deviceType";

    private static final String NO_DEVICE_TYPE = "no_deviceType";

    /**
     * Extra key under which save returns the new device id to the caller.
     */
    private static final String DEVICE_ID = "device_id";

    /**
     * Strings sent with reporter event 18, only when the user answers without having pressed a
     * test key first.
     */
    private static final String CLICK_YES = "click_yes";

    private static final String CLICK_NO = "click_no";

    /**
     * Maps a device type to the title string resource used by initView. Types not listed here,
     * such as 5, 7 and 8, fall back to a plain "%1$s" prompt, so the title is the brand label
     * alone.
     */
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_TITLES = new HashMap<>(10);

    /**
     * Describes the key currently under test: its key type, its infrared mark and whether the user
     * said it worked. It is updated from each KeyFunction and passed into every getTestKey call,
     * so the wizard sees the previous answer.
     */
    public DeviceIrMark mDeviceIrMark = new DeviceIrMark();

    /**
     * Singleton taken in onCreate. It is also handed to the service once the service connects.
     */
    public SetupWizard mSetupWizard;

    /**
     * Infrared codes for the key under test. They are replaced by refreshInfrareds on each press
     * and by every new KeyFunction. timeoutRunnable treats a non-empty list as proof that loading
     * succeeded.
     */
    public List<DeviceInfrared> mDeviceInfrareds = null;

    /**
     * Null until the service connects and again after it disconnects. While it is null, start and
     * stop test commands are silently dropped.
     */
    public RemoteControllerService mRemoteControllerService;

    public int mDeviceType;

    public String mBrandId = null;

    /**
     * These three dialogs are dismissed in onDestroy so none outlives the window.
     */
    public AlertDialog mSaveDialog;

    public ProgressDialog mLoadingDialog;

    public AlertDialog mCancelDialog;

    /**
     * Title formatted by initView. It is reused when the action bar is redrawn and as the default
     * name in the save dialog; it stays null if the brand label was empty.
     */
    public String mTitle;

    /**
     * Created in onCreate right after the service is bound. onDestroy uses a non-null handler as
     * the sign that it must unbind.
     */
    public Handler mForegroundHandler;

    // set when the user has pressed a test key before answering yes/no
    public boolean isHaveTest;

    /**
     * Unregistered in onDestroy on API 33 and later.
     */
    public OnBackInvokedCallback onBackInvokedCallback;

    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // A null binder leaves mRemoteControllerService unchanged, so test commands keep being
            // skipped.
            if (service == null) {
                return;
            }

            mRemoteControllerService = ((RemoteControllerService.ServiceBinder)service).getService();

            // Gives the service the same wizard instance this activity queries, so both work on
            // one setup session.
            mRemoteControllerService.setSetupWizard(mSetupWizard);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mRemoteControllerService = null;
        }
    };

    public HwToolbar mHwToolbar;

    /**
     * Listener for the end icon in the action bar. It resends the power toggle key without needing
     * the on-screen button.
     */
    public View.OnClickListener mIntoEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSetupWizard != null) {
                // Loads the power toggle codes before sending, since mDeviceInfrareds may still
                // hold another key's codes.
                mDeviceInfrareds = mSetupWizard.refreshInfrareds(mDeviceType, KeyCode.POWER_TOGGLE);
            }
            ReporterUtils.reporterJsonInteger(TestKeyActivity.this, 5,
                mDeviceType, KeyCode.POWER_TOGGLE);
            startTestCommand(KeyCode.POWER_TOGGLE);
        }
    };

    // customize time out runnable
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "enter timeoutRunnable");
            HelpUtils.dismissDialogDelayed(TestKeyActivity.this, mLoadingDialog);
            // A non-empty list means codes were already loaded, for example by an earlier round
            // before a retry, so the activity stays open.
            if (mDeviceInfrareds != null && mDeviceInfrareds.size() > 0) {
                return;
            }

            promptTestFail();

            // test failed and finish the activity
            CommonUtils.activityFinish(TestKeyActivity.this);
        }
    };

    static {
        // Types 1 and 2 share the same title. The map is sized 10 for exactly these ten entries.
        final Integer id = R.string.test_key_title_tv;
        DEVICE_TYPE_TO_TITLES.put(0, id);
        DEVICE_TYPE_TO_TITLES.put(1, R.string.test_key_title_stb);
        DEVICE_TYPE_TO_TITLES.put(2, R.string.test_key_title_stb);
        DEVICE_TYPE_TO_TITLES.put(3, R.string.test_key_title_dvd);
        DEVICE_TYPE_TO_TITLES.put(4,
            R.string.test_key_title_aircondition);
        DEVICE_TYPE_TO_TITLES.put(10, R.string.test_key_title_netbox);
        DEVICE_TYPE_TO_TITLES.put(9,
            R.string.test_key_title_projector);
        DEVICE_TYPE_TO_TITLES.put(6, R.string.test_key_title_camera);
        DEVICE_TYPE_TO_TITLES.put(11, R.string.test_key_title_fan);
        DEVICE_TYPE_TO_TITLES.put(12, R.string.test_key_title_light);
    }

    public final void startTestCommand(int keyCode) {
        // Checked first, so a conflict on the audio path shows a toast and no infrared command is
        // started.
        if (HelpUtils.isConflictWithAudio("can_trans")) {
            HelpUtils.telephoneReceiverOccupyToast(TestKeyActivity.this, TAG);
            return;
        }

        // Invalid key codes, such as KeyCode.UNKNOWN from an untagged view, are ignored here
        // rather than sent.
        if (KeyCode.isValid(keyCode) && mRemoteControllerService != null) {
            mRemoteControllerService.startTestCommand(keyCode, mDeviceInfrareds, false);
        }
    }

    /**
     * Has no audio-conflict check, so a stop is still passed on after a start was refused.
     */
    public final void stopTestCommand(int keyCode) {
        if (KeyCode.isValid(keyCode) && mRemoteControllerService != null) {
            mRemoteControllerService.stopTestCommand(keyCode);
        }
    }

    public final void promptTestFail() {
        // Picks one of three messages. With a network and any type other than 4, it shows the
        // net-connected prompt filled with the "customize" label. With a network and type 4, it
        // shows the _air variant. With no network, it shows the generic fail prompt. The format
        // call always runs, even when its result is not shown.
        int resId = 0;
        boolean flag = false;
        String type = getResources().getString(R.string.customize);
        String prompt = getResources().getString(R.string.test_key_fail_prompt_net_connected);
        prompt = String.format(prompt, type);
        if (HelpUtils.isNetworkConnected(TestKeyActivity.this)) {
            if (mDeviceType != 4) {
                flag = true;
            } else {
                flag = false;
                resId = R.string.test_key_fail_prompt_net_connected_air;
            }

        } else {
            flag = false;
            resId = R.string.test_key_fail_prompt;
        }

        if (flag) {
            Toast.makeText(TestKeyActivity.this, prompt, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(TestKeyActivity.this, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the test key and its surrounding layout together. Views the layout lacks are
     * skipped.
     */
    public final void enableButtons(boolean enabled) {
        View view = findViewById(R.id.btn_test);
        if (view != null) {
            view.setEnabled(enabled);
        }

        view = findViewById(R.id.layout_test_key_testing);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public final void visibleButtons(boolean visible) {
        // GONE rather than INVISIBLE, so the failure panel shown by handleFail can take up the
        // freed space.
        int visibility = (visible ? View.VISIBLE : View.GONE);
        View view = findViewById(R.id.btn_test);
        if (view != null) {
            view.setVisibility(visibility);
        }

        view = findViewById(R.id.text_testing);
        if (view != null) {
            view.setVisibility(visibility);
        }

        view = findViewById(R.id.layout_test_key_testing);
        if (view != null) {
            view.setVisibility(visibility);
        }

        // While the power-test warning flag is set, it also redraws the title and puts an edit
        // icon at the end of the action bar, tied to mIntoEditListener.
        if (needShowPowerTest()) {
            getActionBar().setTitle(mTitle);
            ActionBarEx.setEndIcon(getActionBar(), mHwToolbar, true,
                getResources().getDrawable(R.drawable.ic_edit_normal), mIntoEditListener);
        }
    }

    /**
     * Shows the next candidate key on btn_test. Buttons are disabled during the update and
     * re-enabled at the end. The key code is stored as the button's tag, which onTouch,
     * sendTestCommand and isPowerKey read back.
     */
    public final void refreshButton(Integer id, String no, String name) {
        enableButtons(false);
        // Unlike visibleButtons, this uses the power-toggle drawable for the action-bar icon.
        if (needShowPowerTest()) {
            getActionBar().setTitle(mTitle);
            Drawable drawable = getResources().getDrawable(
                R.drawable.btn_power_toggle_testkey_actionbar);
            ActionBarEx.setEndIcon(getActionBar(), mHwToolbar, true, drawable, mIntoEditListener);
        }
        LearningImageButton button = (LearningImageButton)findViewById(R.id.btn_test);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            LogUtils.i(TAG, "query fan keyCode = " + id);
            int resId = HelpUtils.findDrawableIdByKeyCode(id);
            // -1 means no drawable exists for this key code. The image and size are then left as
            // they were, but the tag below is still updated.
            if (resId != -1) {
                button.setImageResource(resId);
                if (id == KeyCode.POWER_TOGGLE) {
                    button.setBackgroundResource(R.drawable.ic_power);
                    // The power key uses the plain big size. Other keys add two shadow paddings on
                    // each axis; for example, height = button_big_height + 2 × shadow_padding6 and
                    // width = button_big_width + 2 × shadow_padding4.
                    ViewGroup.LayoutParams params = button.getLayoutParams();
                    params.height = getResources().getDimensionPixelSize(
                        R.dimen.button_big_height);
                    params.width = getResources().getDimensionPixelSize(
                        R.dimen.button_big_width);
                    button.setLayoutParams(params);
                } else if (id == KeyCode.MENU_SELECT_OK) {
                    // MENU_SELECT_OK gets no background, while other keys get the learn-key
                    // background.
                    button.setBackground(null);
                    ViewGroup.LayoutParams params = button.getLayoutParams();
                    params.height = getResources().getDimensionPixelSize(
                        R.dimen.button_big_height) + 2 * getResources().getDimensionPixelSize(
                            R.dimen.shadow_padding6);
                    params.width = getResources().getDimensionPixelSize(R.dimen.button_big_width) + 2 * getResources().getDimensionPixelSize(
                            R.dimen.shadow_padding4);
                    button.setLayoutParams(params);
                } else {
                    button.setBackgroundResource(R.drawable.btn_bg_learn_key);
                    ViewGroup.LayoutParams params = button.getLayoutParams();
                    params.height = getResources().getDimensionPixelSize(
                        R.dimen.button_big_height) + 2 * getResources().getDimensionPixelSize(
                            R.dimen.shadow_padding6);
                    params.width = getResources().getDimensionPixelSize(R.dimen.button_big_width) + 2 * getResources().getDimensionPixelSize(
                            R.dimen.shadow_padding4);
                    button.setLayoutParams(params);
                }
            }
            button.setTag(id);
        }

        HwTextView view = (HwTextView)findViewById(R.id.text_testing);
        if (view != null) {
            int resId = HelpUtils.findStringIdByKeyCode(id);
            // If the key has a known string, its label is followed by the key number; otherwise
            // the name from the KeyFunction is shown.
            if (resId != -1) {
                view.setText(getResources().getString(resId) + no);
            } else {
                view.setText(name);
            }

        }
        enableButtons(true);
    }

    /**
     * Makes the test views visible but disabled until refreshButton fills them in. It gives every
     * layout button both click and touch listeners, so one press both sends the code and marks the
     * key as tested.
     */
    public final void initButtons(int layout) {
        visibleButtons(true);
        enableButtons(false);
        Integer[] buttons = HelpUtils.findButtonIdByLayout(layout);
        if (buttons != null && buttons.length != 0) {
            HelpUtils.bindButtons(buttons, this, this);
            for (Integer buttonId : buttons) {
                findViewById(buttonId).setOnTouchListener(this);
            }
            // Only done when the layout has test buttons. The power button's tag lets onTouch send
            // POWER_TOGGLE.
            findViewById(R.id.btn_testpower).setTag(KeyCode.POWER_TOGGLE);
        }
        // These five buttons are looked up without null checks, so every layout passed in must
        // contain them.
        Button button = (Button)findViewById(R.id.btn_no);
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.btn_yes);
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.btn_retry);
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.btn_customize);
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.btn_cancel);
        button.setOnClickListener(this);
    }

    public final void visibleFailPrompt(boolean visible) {
        View view = findViewById(R.id.layout_test_key_failed);
        if (view != null) {
            // The customize button is only toggled for device type 4 or when learning is
            // unsupported. It is hidden while the failure panel shows; in all other cases its
            // visibility is left alone.
            if ((mDeviceType == 4)
                    || !HelpUtils.IS_SUPPORT_LEARN) {
                Button button = (Button)findViewById(R.id.btn_customize);
                if (button != null) {
                    button.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            }

            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        view = findViewById(R.id.image_test_key_failed);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        HwTextView textView = (HwTextView)findViewById(R.id.test_guider_description);
        if (textView != null) {
            if (visible) {
                textView.setText(R.string.test_guider_description_fail);
            } else {
                // Outside failure, the guide text is formatted with the numbers 1 and 2.
                textView.setText(getString(R.string.test_guider_description_a, 1, 2));
            }
        }
    }

    public final void initView(int layout, int deviceType, String brandLabel) {
        // With an empty or null label, both the action-bar title and mTitle keep their earlier
        // values.
        if (brandLabel != null && !brandLabel.isEmpty()) {
            String prompt = "%1$s";
            if (DEVICE_TYPE_TO_TITLES.containsKey(deviceType)) {
                prompt = getResources().getString(DEVICE_TYPE_TO_TITLES.get(deviceType));
            }
            mTitle = String.format(prompt, brandLabel);
            getActionBar().setTitle(String.format(prompt, brandLabel));
        }

        initButtons(layout);
        visibleFailPrompt(false);
    }

    /**
     * Handles an answer's result on the main handler. 502 (fail) swaps the test key for the
     * failure panel. 0 (success) disables yes and opens the save dialog. 501 (pending) loads the
     * next key into mDeviceIrMark and mDeviceInfrareds and redraws the button. Other codes do
     * nothing. Both fail and success clear the power-test flag first.
     */
    public final void doJobForeground(final TestKeyResult state) {
        HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
            @Override
            public void run() {
                switch (state.getResult()) {
                    case 502:
                        LogUtils.i(TAG, "onClick: SETUP_RESULT_FAIL");
                        setPowerTestStatus(false);
                        handleFail();
                        break;
                    case 0:
                        LogUtils.i(TAG, "onClick: test key SUCCESS.");
                        setPowerTestStatus(false);
                        setYesButton(false);
                        handleSuccess(state);
                        break;
                    case 501:

                        LogUtils.i(TAG, "onClick: SETUP_RESULT_PENDING");
                        // A pending result without a next key only logs, so the current key stays
                        // on screen.
                        KeyFunction keyFunction = state.getNextKeyFunction();
                        if (keyFunction != null) {
                            mDeviceIrMark.setKeyType(keyFunction.getId());
                            mDeviceIrMark.setIrMark(keyFunction.getMark());
                            // show next key
                            mDeviceInfrareds = keyFunction.getDeviceInfrareds();
                            refreshButton(keyFunction.getId(), keyFunction.getNumber(),
                                keyFunction.getName());
                        } else {
                            LogUtils.w(TAG,
                                "startTestCommand: getTestKey--state.getNextKeyFunction() is null");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the user's answer for the current key. A yes shows the normal loading dialog; a no
     * shows a dialog saying the next database is loading.
     */
    public final void reportResult(final boolean isWork) {
        LogUtils.i(TAG, "enter reportResult:", isWork);
        if (isWork) {
            mLoadingDialog = HelpUtils.showLoadingDialog(this);
        } else {
            mLoadingDialog = HelpUtils.showWaitingDialog(this, R.string.loading_next_database_prompt);
        }
        // Set before the background query starts, because getTestKey reads the answer from
        // mDeviceIrMark.
        mDeviceIrMark.setIsWork(isWork);
        // Captured in a local so the background task dismisses the dialog it opened, even if
        // mLoadingDialog is replaced in the meantime.
        final ProgressDialog dialog = mLoadingDialog;
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                TestKeyResult state = mSetupWizard.getTestKey(mDeviceType, mBrandId, mDeviceIrMark,
                    true);
                extractedLog(state, "reportResult");
                try {
                    Thread.sleep(TIME_SHORT);
                } catch (InterruptedException error) {
                    LogUtils.e(TAG, "getTestKey sleep error");
                }

                HelpUtils.dismissDialogDelayed(TestKeyActivity.this, dialog);
                // A null result ends the whole setup: a failure toast is shown and the activity
                // finishes.
                if (state == null) {
                    promptTestFail();
                    LogUtils.e(TAG, "onClick: reportResult, ret state is null");
                    CommonUtils.activityFinish(TestKeyActivity.this);
                    return;
                }
                doJobForeground(state);
            }
        });
    }

    /**
     * Starts a matching round. onCreate calls it with the real layout; retry calls it with layout
     * 0 and extras read again from the intent. The background query passes false, while
     * reportResult passes true.
     */
    public final void initAll(int layout, int deviceType, String brandLabel, final String brandId) {
        initView(layout, deviceType, brandLabel);
        mLoadingDialog = HelpUtils.showLoadingDialog(this);
        // The pending timeout is removed before a new one is posted, so a retry never leaves two
        // timers running.
        if (mForegroundHandler != null) {
            mForegroundHandler.removeCallbacks(timeoutRunnable);
            mForegroundHandler.postDelayed(timeoutRunnable, TIME_LONG);
        }

        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "testKeyResult start", System.currentTimeMillis());
                TestKeyResult testKeyResult = mSetupWizard.getTestKey(mDeviceType, brandId,
                    mDeviceIrMark, false);
                extractedLog(testKeyResult, "initAll");

                LogUtils.d(TAG, "testKeyResult end", System.currentTimeMillis());
                if (mForegroundHandler != null) {
                    // Cancelled as soon as the query returns. After that, only the checks below
                    // decide between failing and continuing.
                    mForegroundHandler.removeCallbacks(timeoutRunnable);
                }

                LogUtils.d(TAG, "initAll", testKeyResult);
                HelpUtils.dismissDialogDelayed(TestKeyActivity.this, mLoadingDialog);
                // The first query must come back pending (501) with a key to test. A null result
                // or any other code, including immediate success, shows the failure toast and
                // finishes.
                if (testKeyResult == null
                        || testKeyResult.getResult() != 501) {
                    promptTestFail();
                    LogUtils.d(TAG, "initAll", brandId);
                    CommonUtils.activityFinish(TestKeyActivity.this);
                    return;
                }

                final KeyFunction keyFunction = testKeyResult.getNextKeyFunction();
                // Shared state is updated here on the background thread. Only the button redraw is
                // posted to the main handler.
                if (keyFunction != null) {
                    mDeviceIrMark.setKeyType(keyFunction.getId());
                    mDeviceIrMark.setIrMark(keyFunction.getMark());
                    mDeviceInfrareds = keyFunction.getDeviceInfrareds();
                } else {
                    LogUtils.i(TAG, "initAll is null ");
                }
                HelpUtils.doJobForeground(mForegroundHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (keyFunction != null) {
                            refreshButton(keyFunction.getId(), keyFunction.getNumber(),
                                keyFunction.getName());
                        } else {
                            LogUtils.e(TAG, "startTestCommand fail");
                        }
                    }
                });
            }
        });
    }

    /**
     * Logging only. Just the first infrared entry and, through logDeviceKeys, the first device key are
     * inspected; null parts are logged and skipped.
     */
    public final void extractedLog(TestKeyResult testKeyResult, String methodName) {
        LogUtils.i(TAG, "enter extractedLog from:", methodName);
        if (testKeyResult == null) {
            LogUtils.w(TAG, "extractedLog testKeyResult is null");
            return;
        }

        if (mDeviceIrMark != null) {
            LogUtils.i(TAG, "extractedLog mDeviceIrMark:", mDeviceIrMark.getIrMark(),
                mDeviceIrMark.getKeyType(), mDeviceIrMark.isWork());
        }

        KeyFunction keyFunction = testKeyResult.getNextKeyFunction();
        if (keyFunction == null) {
            LogUtils.w(TAG, "keyFunction is null");
        } else {
            LogUtils.e(TAG, "extractedLog next key function name:", keyFunction.getName(), " id:",
                keyFunction.getId(), " num:", keyFunction.getNumber());
            List<DeviceInfrared> infraredList = keyFunction.getDeviceInfrareds();
            if (infraredList == null || infraredList.isEmpty()) {
                LogUtils.w(TAG, "infraredList is null");
            } else {
                LogUtils.i(TAG, "infraredList size:", infraredList.size());
                DeviceInfrared infrared = infraredList.get(0);
                if (infrared == null || infrared.getDatas() == null) {
                    LogUtils.w(TAG, "infrared is null or data is null");
                } else {
                    LogUtils.i(TAG, "infrared frequency:", infrared.getFrequency());
                    LogUtils.i(TAG, "infrared data length:", infrared.getDatas().length);
                }
            }
        }

        // With no remote device, the brand and device keys are never reached.
        RemoteControllerDevice remoteControllerDevice = testKeyResult.getRemote();
        if (remoteControllerDevice == null) {
            LogUtils.w(TAG, "extractedLog testKeyResult remoteControllerDevice is null");
            return;
        }

        LogUtils.i(TAG, "extractedLog remoteControllerDevice:", remoteControllerDevice.getName(),
            " getModel:", remoteControllerDevice.getModel(), " getBrandId:",
            remoteControllerDevice.getBrandId(), " getId:", remoteControllerDevice.getId());
        DeviceBrand deviceBrand = remoteControllerDevice.getDeviceBrand();
        if (deviceBrand != null) {
            LogUtils.i(TAG, "initAll deviceBrand:", deviceBrand.getBrandName(), " getId:",
                deviceBrand.getId());
        }
        logDeviceKeys(remoteControllerDevice);
    }

    /**
     * Called only from extractedLog, after the device has been checked for null.
     */
    public static void logDeviceKeys(RemoteControllerDevice remoteControllerDevice) {
        List<DeviceKey> keyList = remoteControllerDevice.getDeviceKeys();
        if (keyList == null || keyList.isEmpty()) {
            LogUtils.w(TAG, "extractedLog remoteControllerDevice device keys is null");
            return;
        }

        LogUtils.i(TAG, "initAll ist.size:", keyList.size());
        DeviceKey deviceKey = keyList.get(0);
        if (deviceKey == null) {
            LogUtils.w(TAG, "extractedLog deviceKey is null");
        } else {
            LogUtils.i(TAG, "initAll deviceKey:", deviceKey.getName(), " getRemoteId:",
                deviceKey.getRemoteId(), " getModel:", deviceKey.getId());
            // A DeviceKey carries a single DeviceInfrared, unlike the list held by KeyFunction.
            DeviceInfrared deviceInfrared = deviceKey.getDeviceInfrareds();
            if (deviceInfrared == null) {
                LogUtils.w(TAG, "extractedLog deviceInfrared is null");
            } else {
                LogUtils.i(TAG, "initAll deviceInfrared:", deviceInfrared.getDatas(), " getMark:",
                    deviceInfrared.getMark(), " getFrequency:", deviceInfrared.getFrequency());
            }
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     *
     * @see Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Without a wizard, nothing else can run, so the activity finishes before binding or
        // inflating anything.
        mSetupWizard = SetupWizard.getInstance();
        if (mSetupWizard == null) {
            LogUtils.e(TAG, "onCreate error");
            CommonUtils.activityFinish(this);
            return;
        }
        SetupWizard.setContext(this);

        Intent intent = getIntent();
        if (intent == null) {
            CommonUtils.activityFinish(this);
            return;
        }

        // 13 is used when the extra is absent, and it is then checked by DeviceType.isValid like
        // any other value. A missing brand id also ends the activity.
        mDeviceType = CommonUtils.getIntExtra(intent, DEVICE_TYPE, 13);
        mBrandId = CommonUtils.getStringExtra(intent, BRAND_ID);
        if (!DeviceType.isValid(mDeviceType) || (mBrandId == null)) {
            LogUtils.e(TAG, "onCreate invalid deviceType fail");
            CommonUtils.activityFinish(this);
            return;
        }

        int layout = HelpUtils.findLayoutByDeviceType(mDeviceType, 0);
        if (!HelpUtils.isValidLayout(layout)) {
            LogUtils.e(TAG, "onCreate: invalid layout ", layout, " mDeviceType = ", mDeviceType);
            CommonUtils.activityFinish(this);
            return;
        }
        // Bind remote control service
        HelpUtils.bindRemoteControllerService(this, mServiceConnection);
        mForegroundHandler = new Handler();

        setContentView(layout);

        mHwToolbar = (HwToolbar)findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RemoteControllerApplication app = RemoteControllerApplication.getRemoteControllerApplication();
        app.setTranslucentStatus(true, this, R.id.content_view_ac);

        // Clearing the flag before initAll means the first visibleButtons call skips the
        // action-bar power icon.
        setPowerTestStatus(false);
        String brandLabel = CommonUtils.getStringExtra(intent, BRAND_LABEL);
        initAll(layout, mDeviceType, brandLabel, mBrandId);
        CommonUtils.setStatusBarCardview(getWindow(), this);
    }

    /**
     * onTouch
     *
     * @param view View
     * @param event MotionEvent
     * @return false
     * @see View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Sends the tagged key while it is held: down loads fresh codes, reports and starts; up,
        // cancel or outside stops. Returning false lets the view still deliver its click, which
        // sets isHaveTest in onClick.
        if (view == null || event == null) {
            return false;
        }

        int keyCode = view.getTag() == null ? KeyCode.UNKNOWN : ((Integer)view.getTag());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mSetupWizard != null) {
                    mDeviceInfrareds = mSetupWizard.refreshInfrareds(mDeviceType, keyCode);
                }
                ReporterUtils.reporterJsonInteger(TestKeyActivity.this, 5,
                    mDeviceType, keyCode);

                startTestCommand(keyCode);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                stopTestCommand(keyCode);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Hides the test key and shows the failure panel, where the user can retry, customize or
     * cancel.
     */
    public final void handleFail() {
        visibleButtons(false);
        visibleFailPrompt(true);
    }

    /**
     * Saves the matched device under the given name on a background thread. A null or non-zero
     * result returns RESULT_OK with a failure toast. Success returns code 5002 with the new device
     * id under DEVICE_ID. The activity finishes in every case.
     */
    public final void save(final TestKeyResult testKeyResult, final String name) {
        mLoadingDialog = HelpUtils.showSavingDialog(TestKeyActivity.this);
        final ProgressDialog dialog = mLoadingDialog;
        HelpUtils.doJobBackground(new Runnable() {
            @Override
            public void run() {
                SetupResult setupResult = mSetupWizard.saveDevice(testKeyResult, name);
                HelpUtils.dismissDialog(TestKeyActivity.this, dialog);
                if (setupResult == null) {
                    LogUtils.i(TAG, "setupResult = null");
                    setResult(Activity.RESULT_OK);
                    Toast.makeText(TestKeyActivity.this, R.string.save_device_failed_prompt,
                        Toast.LENGTH_SHORT).show();
                } else if (setupResult.getResult() != 0) {
                    LogUtils.e(TAG, "getResult() = ", setupResult);
                    setResult(Activity.RESULT_OK);
                    Toast.makeText(TestKeyActivity.this, R.string.save_device_failed_prompt,
                        Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(DEVICE_ID, setupResult.getDeviceId());
                    setResult(5002, intent);
                }
                CommonUtils.activityFinish(TestKeyActivity.this);
            }
        });
    }

    /**
     * Builds the save dialog, pre-filling the name with mTitle. The dialog cannot be cancelled by
     * back or outside taps, so the user must pick save or cancel; cancel finishes the activity
     * without a result.
     */
    public final void handleSuccess(final TestKeyResult testKeyResult) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.save_device, null);
        HwTextView textView = null;
        final String ul = "";
        // The save tip text is shown for every device type except 4.
        if (mDeviceType != 4) { // just set for non air.
            textView = (HwTextView)view.findViewById(R.id.text_tips);
            textView.setText(R.string.tips_save_device);
            textView.setVisibility(View.VISIBLE);
        }

        final HwEditText nameEditText = (HwEditText)view.findViewById(R.id.edit_text_save_name);
        nameEditText.setText(mTitle);
        nameEditText.setSelectAllOnFocus(true);

        mSaveDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.save_title)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(R.string.dlg_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HelpUtils.changeDialogField((AlertDialog)dialog, true);
                            CommonUtils.activityFinish(TestKeyActivity.this);
                        }
                    })
                .setPositiveButton(R.string.save_title,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = nameEditText.getText().toString().trim();
                                ReporterUtils.reporterJsonString(TestKeyActivity.this,
                                    5, mDeviceType, SAVE_DEVICE_TYPE);
                                AlertDialog alertDialog = (AlertDialog) dialog;
                                HelpUtils.changeDialogField(alertDialog, true);
                                // A trimmed name equal to ul shows the nothing-input toast, calls
                                // changeDialogField with false and does not save. Any other name
                                // goes to save.
                                if (ul.equals(name)) {
                                    Toast.makeText(TestKeyActivity.this, R.string.msg_input_nothing,
                                        Toast.LENGTH_SHORT).show();
                                    HelpUtils.changeDialogField(alertDialog, false);
                                } else {
                                    save(testKeyResult, name);
                                }
                            }
                        }).create();
        // If the window token is no longer valid, the dialog is skipped instead of crashing. The
        // soft keyboard is still requested.
        try {
            mSaveDialog.show();
        } catch (WindowManager.BadTokenException ex) {
            LogUtils.e(TAG, "Window has changed, no need to show the dialog.");
        }
        HelpUtils.popUpSoftInput(nameEditText);
    }

    /**
     * onResume
     *
     * @see Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Checked on every resume, so the activity closes whenever RemoteControllerApplication
        // reports the service as not ready.
        if (!RemoteControllerApplication.isServiceReady()) {
            CommonUtils.activityFinish(this);
        }
    }

    /**
     * onDestroy
     *
     * @see Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Unbinds whenever onCreate got as far as binding the service.
        if (mForegroundHandler != null) {
            HelpUtils.unbindRemoteControllerService(this, mServiceConnection);
        }

        if (mSaveDialog != null && mSaveDialog.isShowing()) {
            mSaveDialog.dismiss();
            mSaveDialog = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
            mCancelDialog = null;
        }
        // getOnBackInvokedDispatcher exists only from API 33, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }

        if (mForegroundHandler != null) {
            // Removing the timeout keeps it from running promptTestFail and finish after the
            // activity is gone.
            mForegroundHandler.removeCallbacks(timeoutRunnable);
        }

        super.onDestroy();
    }

    /**
     * onClick
     *
     * @param view View
     * @see View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_cancel:
                CommonUtils.activityFinish(this);
                break;
            case R.id.btn_customize:
                setResult(5001);
                CommonUtils.activityFinish(this);
                break;
            case R.id.btn_no:
                LogUtils.i(TAG, "onClick btn_no");

                // Event 18 is reported only when the user answers without having pressed the test
                // key for this candidate.
                if (!isHaveTest) {
                    ReporterUtils.reporterJsonString(TestKeyActivity.this,
                        18, mDeviceType, CLICK_NO);
                }

                ReporterUtils.reporterJsonString(TestKeyActivity.this, 5,
                    mDeviceType, NO_DEVICE_TYPE);
                setPowerTestStatus(false);
                reportResult(false);
                isHaveTest = false;
                break;
            case R.id.btn_yes:
                LogUtils.i(TAG, "onClick btn_yes");
                if (!isHaveTest) {
                    ReporterUtils.reporterJsonString(TestKeyActivity.this,
                        18, mDeviceType, CLICK_YES);
                }

                ReporterUtils.reporterJsonString(TestKeyActivity.this, 5,
                    mDeviceType, YES_DEVICE_TYPE);

                // The flag is set only when the accepted key is the power toggle. Later redraws in
                // visibleButtons and refreshButton then show the power icon in the action bar.
                if (isPowerKey()) {
                    setPowerTestStatus(true);
                } else {
                    setPowerTestStatus(false);
                }
                reportResult(true);

                isHaveTest = false;
                break;
            case R.id.btn_testpower:
            case R.id.btn_test:
                // used to flag user has click on test key, false is opposite; onTouch has sent it.
                isHaveTest = true;
                break;
            case R.id.btn_retry:
                // A retry re-reads the brand extras and restarts from the first query, reusing the
                // current device type.
                Intent intent = getIntent();
                if (intent != null) {
                    String brandLabel = CommonUtils.getStringExtra(intent, BRAND_LABEL);
                    String brandId = CommonUtils.getStringExtra(intent, BRAND_ID);
                    initAll(0, mDeviceType, brandLabel, brandId);
                }
                return;
            default:
                break;
        }
    }

    /**
     * onOptionsItemSelected
     *
     * @param item MenuItem
     * @return bool
     * @see Activity#onOptionsItemSelected(android.view.MenuItem)
     */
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
     * Reads the key code that refreshButton stored as btn_test's tag. It is false when the view or
     * tag is missing.
     */
    public final boolean isPowerKey() {
        boolean result = false;
        View view = findViewById(R.id.btn_test);
        if (view != null) {
            Object object = view.getTag();
            if (object != null && (((Integer)object).intValue() == KeyCode.POWER_TOGGLE)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The power-test warning flag is persisted through Settings, so it outlasts this activity.
     */
    public final boolean needShowPowerTest() {
        return Settings.readPowerTestWarningStatus();
    }

    public final void setPowerTestStatus(boolean status) {
        Settings.writePowerTestWarningStatus(status);
    }

    /**
     * btn_yes must exist in the layout, since it is not null-checked.
     */
    public final void setYesButton(boolean enable) {
        Button button = (Button)findViewById(R.id.btn_yes);
        button.setEnabled(enable);
    }

    /**
     * Sends the tagged key once, with start immediately followed by stop, instead of holding it
     * down as onTouch does. The view must not be null.
     */
    public final void sendTestCommand(View view) {
        int keyCode = (view.getTag() == null) ? KeyCode.UNKNOWN : ((Integer)view.getTag());
        if (mSetupWizard != null) {
            mDeviceInfrareds = mSetupWizard.refreshInfrareds(mDeviceType, keyCode);
        }
        ReporterUtils.reporterJsonInteger(TestKeyActivity.this, 5,
                mDeviceType, keyCode);

        startTestCommand(keyCode);
        stopTestCommand(keyCode);
    }
}
