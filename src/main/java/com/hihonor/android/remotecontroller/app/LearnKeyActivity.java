/*
 * Runs one infrared key-learning session: learning is started through the SetupWizard, and a
 * background task polls it until a code arrives, the time limit passes or audio conflicts. The
 * user can then test the learned signal and save it to a device. Learning state is held in a
 * StateManager, whose transitions repaint the shared static buttons and texts through a Handler.
 * The remote controller service, used to send test signals, is bound in setLearn and unbound in
 * onDestroy. onPause stops an active session, and onResume restarts one that was suspended.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.view.LearningImageButton;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Learn key activity.
 */
public class LearnKeyActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Pause the polling task takes after reporting a result, before it leaves its loop.
     */
    private static final long DELAY_MILLIS_LEARN_RESULT = 500;

    /**
     * Interval between two learning-status checks in the polling task.
     */
    private static final long DELAY_MILLIS_LEEVELS = 500;

    /**
     * Learning window of 30 s, measured with elapsedRealtime from the moment the polling task
     * starts.
     */
    private static final long LEARN_TIME_OUT = 30 * 1000;

    /**
     * Width of the random keycode range used by getRandom, added to BASE_NUMBER_LEARN_CODE.
     */
    private static final int MAGNIFICATION_RANDOM = 7000;

    private static final int BASE_NUMBER_LEARN_CODE = 20000;

    private static final String TAG = "HnRemoteController_LearnKeyActivity";

    /**
     * Maximum number of characters accepted for a key name in the save dialog.
     */
    private static final int KEY_PAD_LEN = 30;

    /**
     * Static so that the static nested StateManager can reach these views; they are reassigned
     * each time setLearn runs.
     */
    public static LearningImageButton sLearnedButton;

    public static Button sCancelRelearnButton;

    public static Button sSaveButton;

    /**
     * Set by mServiceConnection once the bind completes and cleared on disconnect; onTouch sends
     * test signals through it.
     */
    public RemoteControllerService mRemoteControllerService;

    /**
     * Reused for every test send; cleared and refilled with a single entry on each touch-down.
     */
    public List<DeviceInfrared> mInfrareds = new ArrayList<DeviceInfrared>();

    /**
     * Audio-conflict dialog; startLearning checks whether it is showing before building another
     * one.
     */
    public Dialog mDialog;

    public StateManager mLearnStateManager;

    public Dialog mBackDialog;

    public String mDeviceCreateTime = "";

    /**
     * Keycode id passed in by the caller, -1 when absent; handed to addKeyToDevice on save.
     */
    public int mKeycodeId = -1;

    public SetupWizard mSetupWizard;

    public OnBackInvokedCallback onBackInvokedCallback;

    /**
     * Loop condition of IrTestTask; volatile because the main thread clears it while the
     * background thread reads it.
     */
    public volatile boolean mIsStartGetLearningStatusFlag = false;

    /**
     * Set by suspendLearning to break the polling loop and cleared in onResume before any restart.
     */
    public volatile boolean mIsPauseLearningFlag = false;

    private boolean mIsServiceBound = false;

    public Dialog mLearningGuideDialog;

    /**
     * Learned results are written by the background task and read later by onTouch and
     * saveLearnedKey.
     */
    public byte[] mCodes;

    public int[] mCodeInts;

    public int mFrequency;

    /**
     * Casts the binder to the service's own type and gives the service the same SetupWizard
     * instance this activity uses.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service == null) {
                return;
            }
            RemoteControllerService.ServiceBinder binder = (RemoteControllerService.ServiceBinder) service;
            mRemoteControllerService = binder.getService();
            mRemoteControllerService.setSetupWizard(mSetupWizard);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRemoteControllerService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing intent or wizard finishes the activity before the layout is set, so setLearn
        // never runs.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtils.e(TAG, "onCreate: invalid intent");
            CommonUtils.activityFinish(this);
            return;
        }
        // Get currently used Setup Wizard
        mSetupWizard = SetupWizard.getInstance();
        if (mSetupWizard == null) {
            LogUtils.e(TAG, "onCreate: getCurrentSetupWizard fail.");
            CommonUtils.activityFinish(this);
            return;
        }

        // get necessary information from intent extra
        mDeviceCreateTime = CommonUtils.getStringExtra(intent, "device_create_time");
        mKeycodeId = CommonUtils.getIntExtra(intent, "key_code", -1);

        setContentView(R.layout.learn_key);
        HwToolbar toolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(toolbar);
        // The home-as-up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this,
                R.id.content_view_ac);

        setLearn(intent);
        onBackInvoked();
    }

    /**
     * Reads the key extras, wires the views, builds the StateManager, and then either shows the
     * guide or starts learning; the service bind is requested whatever the start result was.
     */
    public final void setLearn(Intent intent) {
        String deviceID = CommonUtils.getStringExtra(intent, "device_id");
        // Returns before any view lookup, so the static view fields and the state manager stay
        // unset.
        if (deviceID == null) {
            LogUtils.e(TAG, "onCreate: invalid device id.");
            CommonUtils.activityFinish(this);
            return;
        }

        String keyName = CommonUtils.getStringExtra(intent, "key_name");
        if (keyName == null) {
            keyName = "";
        }
        // A string resource id, when given, replaces the plain key_name; if the resource is
        // missing the activity is finished, but execution still continues with the earlier name.
        int keyNameStringId = CommonUtils.getIntExtra(intent, "key_name_string_id", -1);
        if (keyNameStringId != -1) {
            try {
                keyName = getResources().getString(keyNameStringId);
            } catch (Resources.NotFoundException e) {
                LogUtils.e(TAG, "onCreate: Resources.NotFoundException");
                CommonUtils.activityFinish(this);
            }
        }

        // These static fields must be assigned before the StateManager is created, because
        // invalidateState reads them.
        sLearnedButton = (LearningImageButton) findViewById(R.id.btn_learned);
        sCancelRelearnButton = (Button) findViewById(R.id.btn_cancel_relearn);
        sCancelRelearnButton.setOnClickListener(this);
        sSaveButton = (Button) findViewById(R.id.btn_save);
        sSaveButton.setOnClickListener(this);

        int drawableId = CommonUtils.getIntExtra(intent, "key_drawable_id", -1);
        initView(sLearnedButton, keyName, drawableId);

        HwTextView description = (HwTextView) findViewById(R.id.text_learn_key_describe);
        HwTextView simpleGuide = (HwTextView) findViewById(R.id.text_learn_key_simple_guide);

        // The Handler is created here on the thread running onCreate, and StateManager routes
        // every view update through it.
        mLearnStateManager = new StateManager(deviceID, keyName, description, simpleGuide, new Handler());

        // With the guide enabled, learning starts only after the user presses OK in the prompt.
        if (Settings.isLearningGuidePrompt()) {
            showLearningGuidePrompt();
        } else {
            // A nonzero result, such as 903 for an audio conflict, switches the screen to the
            // failure state.
            int ret = startLearning();
            if (ret != 0) {
                LogUtils.e(TAG, "onCreate: startLearning, result = ", ret);
                mLearnStateManager.setState(StateManager.STATE_LEARN_FAIL);
            }
        }
        HelpUtils.bindRemoteControllerService(this, mServiceConnection);
        mIsServiceBound = true;

    }

    /**
     * Shows a guide dialog whose OK button stores the never-prompt choice and then starts
     * learning.
     */
    public final void showLearningGuidePrompt() {
        View view = getLayoutInflater().inflate(R.layout.learning_guide_prompt, null);
        HwCheckBox neverPrompt = view.findViewById(R.id.checkbox_never_prompt);
        TextView textView = ((HwTextView) view.findViewById(R.id.prompt_learning_guide_content));
        // Format arguments are filled into the guide text in the order 1, 5, 2, 2.
        final int numberResetVolume = 5;
        final int numberMaxVolume = 2;
        textView.setText(getString(R.string.learning_guide_content_b, 1, numberResetVolume, numberMaxVolume,
                numberMaxVolume));

        // The dialog is built only on the first call; later calls reuse it, together with the view
        // and checkbox from that first inflation.
        if (mLearningGuideDialog == null) {
            mLearningGuideDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false)
                    .setPositiveButton(R.string.ok02, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checking "never prompt" stores false, so the next session starts
                            // learning without the dialog.
                            Settings.setLearningGuidePrompt(!neverPrompt.isChecked());
                            int ret = startLearning();
                            if (ret != 0) {
                                LogUtils.e(TAG, "startLearning: result = ", ret);
                                mLearnStateManager.setState(StateManager.STATE_LEARN_FAIL);
                            }
                        }
                    }).create();
        }

        if (!isFinishing()) {
            mLearningGuideDialog.show();
        }
    }

    /**
     * Returns 903 on an audio conflict, the wizard's error code if starting fails, or 0 after
     * moving to LEARNING and launching a new polling task. If the conflict dialog is already
     * showing, the conflict check falls through and the wizard is started anyway.
     */
    public final int startLearning() {
        if (HelpUtils.isConflictWithAudio("can_study")) {
            if (mDialog == null || !mDialog.isShowing()) {
                LogUtils.e(TAG, "startLearning or restartLearning fail");
                conflictDialogTip();
                return 903;
            }
        }

        int result = mSetupWizard.startLearning();

        if (result != 0) {
            LogUtils.e(TAG, "startLearning: result = ", result);
            return result;
        }

        // State is set before the flag and the task, so the UI shows learning before polling
        // begins.
        mLearnStateManager.setState(StateManager.STATE_LEARNING);
        mIsStartGetLearningStatusFlag = true;
        new IrTestTask().execute();
        return result;
    }

    /**
     * Polls the wizard every 500 ms and passes a result to onLearnComplete from the background
     * thread; the returned 0 is not used.
     */
    public class IrTestTask extends AsyncTask<Void, Void, Integer> {
        private IrTestTask() {}

        @Override
        public Integer doInBackground(Void... params) {
            try {
                long startTime = SystemClock.elapsedRealtime();
                while (mIsStartGetLearningStatusFlag) {
                    // The sleep comes first, so the first status check happens 500 ms after the
                    // task starts.
                    Thread.sleep(DELAY_MILLIS_LEEVELS);
                    // The pause flag is read only after each sleep, so a suspend takes effect
                    // within one interval.
                    if (mIsPauseLearningFlag) {
                        break;
                    }
                    // If the status reports ready but the code array is empty, the loop keeps
                    // polling; the timeout is checked only in the else branch.
                    if (mSetupWizard.getLearningStatus()) {
                        mFrequency = mSetupWizard.readIrFrequency();
                        mCodeInts = mSetupWizard.readIrCode();
                        if (mCodeInts != null && mCodeInts.length > 0) {
                            mCodes = mSetupWizard.buildIrCode(mFrequency, mCodeInts);
                            // A random keycode identifies the learned key, for example 23456; the
                            // state change reaches the views through the StateManager handler.
                            onLearnComplete(0, getRandom());
                            Thread.sleep(DELAY_MILLIS_LEARN_RESULT);
                            LogUtils.d(TAG, "result:", mFrequency);
                            break;
                        }
                    } else {
                        long endTime = SystemClock.elapsedRealtime();
                        // Example: a task started at 10,000 ms elapsed reports failure at the
                        // first check at or after 40,000 ms. A timeout and an audio conflict are
                        // both reported as 903, not 902.
                        if (endTime - startTime >= LEARN_TIME_OUT || HelpUtils
                                .isConflictWithAudio("can_study")) {
                            onLearnComplete(903, getRandom());
                            Thread.sleep(DELAY_MILLIS_LEARN_RESULT);
                            break;
                        }
                    }
                }
            } catch (InterruptedException ex) {
                LogUtils.e(TAG, "Exception in StartLearning");
                mIsStartGetLearningStatusFlag = false;
            }
            return 0;
        }
    }

    /**
     * Stops the wizard and moves the state from LEARNING to FAIL only; SUCCESS is kept, and when
     * the wizard returns an error the state is left unchanged.
     */
    public final int stopLearning() {
        int result = mSetupWizard.stopLearning();

        if (result != 0) {
            LogUtils.e(TAG, "stopLearning: result = ", result);
            return result;
        }

        if (mLearnStateManager.getState() == StateManager.STATE_LEARNING) {
            mLearnStateManager.setState(StateManager.STATE_LEARN_FAIL);
        }
        return result;
    }

    /**
     * Uses the same wizard stop, but also sets the pause flag and moves to SUSPEND, which onResume
     * uses to restart learning.
     */
    public final int suspendLearning() {
        int result = mSetupWizard.stopLearning();

        if (result != 0) {
            LogUtils.e(TAG, "stopLearning: result = ", result);
            return result;
        }

        mIsPauseLearningFlag = true;
        mLearnStateManager.setState(StateManager.STATE_SUSPEND);
        return result;
    }

    public final int restartLearning() {
        return startLearning();
    }

    public final void initView(LearningImageButton learnedButton, String keyName, int drawableId) {
        if (drawableId != -1) {
            learnedButton.setImageResource(drawableId);
        }
        learnedButton.setOnTouchListener(this);

        HwTextView learnedText = (HwTextView) findViewById(R.id.text_learned);
        // An empty name shows the default label, while the StateManager keeps "" so that
        // handleSave asks for a name.
        if ("".equals(keyName)) {
            learnedText.setText(R.string.default_learn_key_name);
        } else {
            learnedText.setText(keyName);
        }
    }

    /**
     * Finishes when the service is not ready. The pause flag is cleared before restarting so that
     * the new polling loop does not leave at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        if (RemoteControllerApplication.isServiceReady()) {
            mIsPauseLearningFlag = false;
            if ((mLearnStateManager != null) && (mLearnStateManager.getState() == StateManager.STATE_SUSPEND)) {
                restartLearning();
            }
        } else {
            CommonUtils.activityFinish(this);
        }
    }

    /**
     * Clears the polling flag first so the background loop stops, then stops the wizard. This
     * happens only in LEARNING or FAIL; SUCCESS and SUSPEND are left as they are.
     */
    @Override
    public void onPause() {
        if ((mLearnStateManager != null) && (mLearnStateManager.getState() == StateManager.STATE_LEARNING
                || mLearnStateManager.getState() == StateManager.STATE_LEARN_FAIL)) {
            mIsStartGetLearningStatusFlag = false;
            stopLearning();
        }
        LogUtils.d(TAG, "onPause");
        super.onPause();
    }

    /**
     * Each dialog reference is cleared only when that dialog was showing and is dismissed here.
     */
    @Override
    public void onDestroy() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
        if (mBackDialog != null) {
            if (mBackDialog.isShowing()) {
                mBackDialog.dismiss();
                mBackDialog = null;
            }
        }
        if (mLearningGuideDialog != null) {
            if (mLearningGuideDialog.isShowing()) {
                mLearningGuideDialog.dismiss();
                mLearningGuideDialog = null;
            }
        }
        // The service is unbound whenever a bind was requested.
        if (mIsServiceBound) {
            HelpUtils.unbindRemoteControllerService(this, mServiceConnection);
            mIsServiceBound = false;
        }
        // Mirrors the registration in onBackInvoked, which happens only on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        super.onDestroy();
    }

    /**
     * On Android 13 and above, registers a callback that sends back gestures to handleBack; below
     * API 33 no callback is registered here.
     */
    public final void onBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback = () -> {
                handleBack();
            };
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    onBackInvokedCallback);
        }
    }

    /**
     * Maps result codes to states: 0 success, 903 fail, 902 timeout, 901 abort; others are
     * ignored. The state is set before stopLearning because stopLearning replaces only LEARNING,
     * so an earlier SUCCESS stays. The polling task passes only 0 or 903.
     */
    public final void onLearnComplete(int result, int keyCode) {
        switch (result) {
            case 0:
                ReporterUtils.reporterMsg(this, 8, "learn_success" + keyCode);
                LogUtils.i(TAG, "onLearnComplete: learn success");
                mLearnStateManager.setState(StateManager.STATE_LEARN_SUCCESS, keyCode);
                stopLearning();
                break;
            case 903:
                ReporterUtils.reporterMsg(this, 8, "learn_fail" + keyCode);
                LogUtils.i(TAG, "onLearnComplete: learn fail");
                mLearnStateManager.setState(StateManager.STATE_LEARN_FAIL);
                stopLearning();
                break;
            case 902:
                LogUtils.i(TAG, "onLearnComplete: learn timeout");
                mLearnStateManager.setState(StateManager.STATE_LEARN_TIME_OUT);
                stopLearning();
                break;
            case 901:
                LogUtils.i(TAG, "onLearnComplete: learn abort");
                mLearnStateManager.setState(StateManager.STATE_LEARN_FAIL);
                stopLearning();
                break;
            default:
                break;
        }
    }

    /**
     * Math.random is in [0,1); times 7000 and truncated gives 0..6999, plus 20000 gives
     * 20000..26999. For example, 0.5 gives 23500.
     */
    public final int getRandom() {
        return BASE_NUMBER_LEARN_CODE + (int) (Math.random() * MAGNIFICATION_RANDOM);
    }

    /**
     * Only btn_learned maps to a keycode, namely the learned one. Touch-down sends one
     * DeviceInfrared built from the learned code and frequency unless audio conflicts; up, cancel
     * and outside stop it. Returning false lets the view's usual touch handling continue.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null || event == null) {
            return false;
        }

        int keycode = KeyCode.UNKNOWN;
        switch (v.getId()) {
            case R.id.btn_learned:
                keycode = mLearnStateManager.getLearnedKeyCode();
                break;
            default:
                break;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (KeyCode.isValid(keycode)) {
                    DeviceInfrared infrared = new DeviceInfrared();
                    infrared.setDatas(mCodes);
                    infrared.setFrequency(mFrequency);
                    // Cleared first, so only the current learned code is sent.
                    mInfrareds.clear();
                    mInfrareds.add(infrared);
                    if (HelpUtils.isConflictWithAudio("can_trans")) {
                        HelpUtils.telephoneReceiverOccupyToast(this, TAG);
                    } else {
                        mRemoteControllerService.startTestCommand(keycode, mInfrareds, false);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (KeyCode.isValid(keycode)) {
                    mRemoteControllerService.stopTestCommand(keycode);
                }
                break;
            default:
                break;
        }
        return false;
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
     * An empty name is ignored. Otherwise the key is stored on the device, and the name and the
     * keycode returned by the wizard go back to the caller before the activity finishes.
     */
    public final void saveLearnedKey(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return;
        }

        SetupWizard.Device currentDevice = new SetupWizard.Device(mLearnStateManager.getDeviceId(),
                mDeviceCreateTime, keyName);

        int newKeyCode = mSetupWizard.addKeyToDevice(currentDevice, mKeycodeId, mLearnStateManager.getLearnedKeyCode(),
                mFrequency, mCodes);

        Intent intent = new Intent();
        intent.putExtra("key_name", keyName);
        intent.putExtra("key_code", newKeyCode);
        setResult(RESULT_OK, intent);
        ReporterUtils.reporterMsg(this, 8, "save_learn_key");
        CommonUtils.activityFinish(this);
    }

    /**
     * Saves at once when a key name is already known. Otherwise it asks for a name of at most 30
     * characters: Cancel finishes without saving, and OK with a trimmed empty name shows a toast
     * and does not call saveLearnedKey.
     */
    public final void handleSave() {
        String keyName = mLearnStateManager.getKeyName();
        if ("".equals(keyName)) {
            View view = getLayoutInflater().inflate(R.layout.save_device, null);
            final HwEditText nameEdit = (HwEditText) view.findViewById(R.id.edit_text_save_name);

            String keyDefaultName = getResources().getString(mLearnStateManager.getDefaultKeyNameStringId());

            nameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(KEY_PAD_LEN)});
            nameEdit.setText(keyDefaultName);
            nameEdit.setSelectAllOnFocus(true);

            new AlertDialog.Builder(this).setTitle(R.string.save_title).setView(view)
                    .setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HelpUtils.changeDialogField((AlertDialog) dialog, true);
                            CommonUtils.activityFinish(LearnKeyActivity.this);
                        }
                    }).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String keyName = nameEdit.getText().toString().trim();
                            AlertDialog alertDialog = (AlertDialog) dialog;
                            HelpUtils.changeDialogField(alertDialog, true);
                            if ("".equals(keyName)) {
                                Toast.makeText(LearnKeyActivity.this, R.string.msg_input_nothing, Toast.LENGTH_SHORT)
                                        .show();
                                HelpUtils.changeDialogField(alertDialog, false);
                            } else {
                                saveLearnedKey(keyName);
                            }
                        }
                    }).show();

            HelpUtils.popUpSoftInput(nameEdit);
        } else {
            saveLearnedKey(keyName);
        }
    }

    /**
     * The cancel/relearn button acts by state: in LEARNING or SUSPEND it suspends and finishes;
     * after fail, timeout or success it sleeps 100 ms on the main thread and then starts learning
     * again.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_cancel_relearn:
                int state = mLearnStateManager.getState();
                switch (state) {
                    case StateManager.STATE_LEARNING:
                    case StateManager.STATE_SUSPEND:
                        suspendLearning();
                        CommonUtils.activityFinish(this);
                        break;

                    case StateManager.STATE_LEARN_FAIL:
                    case StateManager.STATE_LEARN_TIME_OUT:
                    case StateManager.STATE_LEARN_SUCCESS:
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                            LogUtils.e(TAG, "sleep error");
                        }
                        ReporterUtils.reporterMsg(this, 8, "restart_learning");
                        startLearning();
                        break;

                    default:
                        break;
                }
                break;

            case R.id.btn_save:
                handleSave();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the exit-confirmation dialog once and shows it unless finishing; "no" only reports,
     * and "yes" reports, dismisses and clears the dialog, and finishes.
     */
    public final void handleBack() {
        if (mBackDialog == null) {
            mBackDialog = new AlertDialog.Builder(LearnKeyActivity.this)
                    .setTitle(R.string.learn_key_back_note_text)
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ReporterUtils.reporterMsg(LearnKeyActivity.this, 8,
                                    "exit_learn_canel");
                        }
                    }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ReporterUtils.reporterMsg(LearnKeyActivity.this, 8,
                                    "exit_learn_ok");
                            if (mBackDialog != null) {
                                mBackDialog.dismiss();
                                mBackDialog = null;
                            }
                            CommonUtils.activityFinish(LearnKeyActivity.this);
                        }
                    }).create();
        }

        if (!isFinishing()) {
            mBackDialog.show();
        }
    }

    /**
     * Builds a new dialog on each call, replacing mDialog; its button dismisses and clears it, so
     * a later conflict can show it again.
     */
    public final void conflictDialogTip() {
        View view = LayoutInflater.from(this).inflate(R.layout.confict_learning_dialog, null, false);
        mDialog = new AlertDialog.Builder(this).setView(view).setTitle(R.string.warning).setCancelable(false)
                .setPositiveButton(R.string.learning_conflict_toast_tip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }
                }).create();

        if (!isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Holds the learning state, learned keycode, device id and key name; each accepted state
     * change repaints the views through invalidateState. The state starts at INVALID_STATE until
     * the first setState.
     */
    public static class StateManager {
        private static final int STATE_LEARNING = 0;

        private static final int STATE_LEARN_SUCCESS = 1;

        private static final int STATE_LEARN_FAIL = 2;

        private static final int STATE_LEARN_TIME_OUT = 3;

        private static final int STATE_SUSPEND = 4;

        private static final int INVALID_STATE = 5;

        /**
         * Sentinel until a success; only the success setter writes it, so a later relearn that
         * fails keeps the earlier keycode.
         */
        private static final int INVALID_LEARNED_KEY_CODE = 99999;

        public int state = INVALID_STATE;

        public int learnedKeyCode = INVALID_LEARNED_KEY_CODE;

        public String deviceId;

        public String keyName;

        public Handler viewHandler;

        public HwTextView description;

        public HwTextView simpleGuide;

        public StateManager(String deviceId, String keyName, HwTextView description, HwTextView simpleGuide,
                Handler viewHandler) {
            this.deviceId = deviceId;
            this.keyName = keyName;
            this.description = description;
            this.simpleGuide = simpleGuide;
            this.viewHandler = viewHandler;
        }

        /**
         * Accepts 0 through 4; for example, -1 and 5 both return false.
         */
        public final boolean isValidState(int state) {
            return (state > -1) ? (state < INVALID_STATE) : false;
        }

        /**
         * Runs the view update through the handler. SUSPEND is drawn like LEARNING, and TIME_OUT
         * like FAIL; only SUCCESS enables the learned button and Save.
         */
        public final void invalidateState(final int localState) {
            HelpUtils.doJobForeground(viewHandler, new Runnable() {
                @Override
                public void run() {
                    switch (localState) {
                        case STATE_LEARNING:
                        case STATE_SUSPEND:
                            sLearnedButton.setEnabled(false);
                            description.setText(R.string.learn_process_info);
                            simpleGuide.setVisibility(View.VISIBLE);
                            sCancelRelearnButton.setText(R.string.dlg_cancel);
                            sSaveButton.setEnabled(false);
                            break;

                        case STATE_LEARN_SUCCESS:
                            sLearnedButton.setEnabled(true);
                            description.setText(R.string.learn_success_info);
                            simpleGuide.setVisibility(View.GONE);
                            sCancelRelearnButton.setText(R.string.relearn);
                            sSaveButton.setEnabled(true);
                            break;

                        case STATE_LEARN_FAIL:
                        case STATE_LEARN_TIME_OUT:
                            sLearnedButton.setEnabled(false);
                            description.setText(R.string.learn_fail_info);
                            simpleGuide.setVisibility(View.GONE);
                            sCancelRelearnButton.setText(R.string.relearn);
                            sSaveButton.setEnabled(false);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        public final int getState() {
            return this.state;
        }

        /**
         * Ignores invalid states and SUCCESS, so a success is always recorded together with a
         * keycode through the two-argument setter.
         */
        public final void setState(int state) {
            if (isValidState(state) && state != STATE_LEARN_SUCCESS) {
                this.state = state;
                invalidateState(state);
            }
        }

        /**
         * Accepts only SUCCESS and ignores any other state.
         */
        public final void setState(int state, int learnedKeyCode) {
            if (state == STATE_LEARN_SUCCESS) {
                this.state = state;
                this.learnedKeyCode = learnedKeyCode;
                invalidateState(state);
            }
        }

        public final String getDeviceId() {
            return deviceId;
        }

        public final int getLearnedKeyCode() {
            return learnedKeyCode;
        }

        public final String getKeyName() {
            return keyName;
        }

        public final int getDefaultKeyNameStringId() {
            return R.string.default_learn_key_name;
        }
    }
}
