/*
 * Static helpers for the remote controller's activities, in three groups: window styling, infrared
 * channel switching, and lookups in the remote-keys table. Channel switching turns a stored
 * channel number into digits. It fetches each digit's infrared rows with getInfrareds and sends
 * them through SetupWizard, and the shared static flag isDoingSwitchChannel guards against
 * overlapping runs. The button query helpers all filter rows by device id and device creation
 * time, and queryRemoteKeysCodeFromDb falls back to other key ids for some buttons. Most methods
 * return a neutral value (empty list, 0, false, empty string, a new default object) on null input
 * instead of throwing.
 */
package com.hihonor.android.remotecontroller.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.BadParcelableException;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.view.CustomOnApplyWindowInsetsListener;
import com.hihonor.android.remotecontroller.wrapper.ExpandData;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.remotecontroller.appfeature.Channel;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * Common Utils
 */
public class CommonUtils {
    private static final String TAG = "HnRemoteController_CommonUtils";
    /**
     * Read once from HelpUtils when the class loads, so later changes to the underlying setting
     * are not picked up until the process restarts.
     */
    public static final boolean IS_SHOW_EPG_MENU = HelpUtils.getIsShowEpg();

    /**
     * Plain static field shared by every caller. switchChannel sets it to true while it is sending
     * digits, so a second call in the meantime returns early, and getInfrareds also clears it when
     * its query fails.
     */
    public static boolean isDoingSwitchChannel = false;

    /**
     * set DisplaySideMode
     *
     * @param activity activity
     */
    public static void setDisplaySideMode(Activity activity) {
        if (activity == null) {
            LogUtils.e(TAG, "setDisplaySideMode activity is null");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            LogUtils.e(TAG, "setDisplaySideMode window is null");
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Wraps the window's current attribute object so the vendor-specific display side mode can
        // be set on it.
        WindowManagerEx.LayoutParamsEx windowManagerExParams =
                new WindowManagerEx.LayoutParamsEx(layoutParams);
        windowManagerExParams.setDisplaySideMode(1);
    }

    /**
     * make status bar transparent
     *
     * @param window activity window
     * @param context Context
     */
    public static void setStatusBarTransparent(Window window, Context context) {
        if ((window != null) && (context != null)) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared,
            // or the platform ignores the colours set below.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Both bars get the same colour resource, resolved against the context's theme so
            // themed variants apply.
            window.setStatusBarColor(context.getResources()
                    .getColor(R.color.magic_color_bg, context.getTheme()));
            window.setNavigationBarColor(context.getResources()
                    .getColor(R.color.magic_color_bg, context.getTheme()));
        } else {
            LogUtils.e(TAG, "setStatusBarTransparent parms is null");
        }
    }

    /**
     * set status bar and navigation bar to the card view color
     *
     * @param window activity
     * @param context Context
     */
    public static void setStatusBarCardview(Window window, Context context) {
        if ((window != null) && (context != null)) {
            // Same flag setup as setStatusBarTransparent; only the colour resource differs, so
            // both bars match the card view background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(context.getResources()
                    .getColor(R.color.magic_color_bg_cardview, context.getTheme()));
            window.setNavigationBarColor(context.getResources()
                    .getColor(R.color.magic_color_bg_cardview, context.getTheme()));
        } else {
            LogUtils.e(TAG, "setStatusBarCardview parms is null");
        }
    }

    /**
     * custom listener of insets changed
     *
     * @param activity activity
     * @param bodyLayoutId body layout
     */
    public static void setLayoutOnApplyWindowInsetsListener(Activity activity, int bodyLayoutId) {
        if (activity == null || activity.getWindow() == null) {
            LogUtils.e(TAG, "setLayoutOnApplyWindowInsetsListener activity is null");
            return;
        }

        // The listener is built around this body view in both branches below; only the view it is
        // attached to differs.
        View bodyLayout = activity.findViewById(bodyLayoutId);
        if (bodyLayout == null) {
            LogUtils.e(TAG, "setLayoutOnApplyWindowInsetsListener bodyLayout is null:", activity.getLocalClassName());
            return;
        }

        CustomOnApplyWindowInsetsListener customOnApplyWindowInsetsListener
                = new CustomOnApplyWindowInsetsListener(bodyLayout);
        // For content_view_ac the listener goes on the window's decor view, so it receives the
        // insets for the whole window. Other layouts get the listener on their own view.
        if (bodyLayoutId == R.id.content_view_ac) {
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(customOnApplyWindowInsetsListener);
        } else {
            bodyLayout.setOnApplyWindowInsetsListener(customOnApplyWindowInsetsListener);
        }
    }

    /**
     * set ImageView height
     *
     * @param activity activity
     * @param imageLayout layout
     */
    public static void setImageLayoutHeight(Activity activity, View imageLayout) {
        if (activity == null || imageLayout == null) {
            LogUtils.e(TAG, "setImageLayoutHight activity or view is null");
            return;
        }

        // Uses the current screen height in pixels, so the value follows orientation. For example,
        // a 2400 px tall screen gives the image layout a height of 1200.
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams imageParams = imageLayout.getLayoutParams();
        // Changes the view's existing LayoutParams object in place; the new height applies when
        // the view is next laid out.
        imageParams.height = screenHeight / 2;
    }

    /**
     * get infrared according to channel number
     *
     * @param context application
     * @param number channel number
     */
    public static List<DeviceInfrared> getInfrareds(Context context, char number) {
        List<DeviceInfrared> localInfrareds;
        if (context == null) {
            return new ArrayList<>(0);
        } else {
            localInfrareds = new ArrayList<>(1);
        }

        Cursor cursor = null;
        // The key rows are looked up for the remote currently stored in Settings, not for a device
        // passed in by the caller.
        String deviceId = Settings.getRemote();
        String keyCode = "";
        // Digit-to-key-id mapping: '0' maps to 17, and '1' to '9' map to digit + 7, so '1' gives 8
        // and '9' gives 16. A character that does not parse leaves keyCode as "", and the query
        // then matches key_id = "".
        if (number == '0') {
            keyCode = String.valueOf(17);
        } else {
            try {
                int currentNumber = Integer.parseInt("" + number);
                keyCode = String.valueOf(currentNumber + 7);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "getInfrareds error");
            }
        }

        LogUtils.i(TAG, "getInfrareds: keyCode is ", keyCode);
        try {
            // Called before the static query; its return value is not used.
            DbOperationUtil.getInstance(context);
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
                    new String[]{"key_freq", "key_data"},
                    "device_id = ? and key_id = ?",
                    new String[]{deviceId, keyCode});
            if (cursor != null) {
                // Each matching row becomes one DeviceInfrared holding the key_freq frequency and
                // the raw key_data bytes, so a key stored as several rows yields several entries.
                while (cursor.moveToNext()) {
                    int frequency = cursor.getInt(0);
                    byte[] data = cursor.getBlob(1);
                    DeviceInfrared deviceInfrared = new DeviceInfrared();
                    deviceInfrared.setFrequency(frequency);
                    deviceInfrared.setDatas(data);
                    localInfrareds.add(deviceInfrared);
                }
            }
        } catch (ArrayStoreException | SQLException e) {
            LogUtils.e(TAG, "getInfrareds: getKey exception");
            // Clears the channel-switch flag when the query fails; switchChannel also clears it
            // once its loop ends.
            isDoingSwitchChannel = false;
        } finally {
            // Runs on both the success and the exception path, so the cursor is always released
            // before returning.
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.i(TAG, "getInfrareds: localInfrareds ", localInfrareds.size());
        return localInfrareds;
    }

    /**
     * switchChannel
     *
     * @param context activity or application
     * @param channelId channelId
     */
    public static void switchChannel(Context context, int channelId) {
        if (context == null) {
            return;
        }
        LogUtils.i(TAG, "switchChannel channelId= ", channelId);
        // Reentrancy guard: while a switch is running, further calls return without sending
        // anything.
        if (isDoingSwitchChannel) {
            return;
        }
        isDoingSwitchChannel = true;
        LogUtils.d(TAG, "switchChannel: isDoingSwitchChannel is true");
        // Feedback is played once per call, before any digit is sent: a touch sound effect setting
        // of 1 selects vibration only, any other value selects tone plus vibration.
        int touchSoundEffect = HelpUtils.getTouchSoundEffect(context);
        if (touchSoundEffect == 1) {
            HelpUtils.playVibrate();
        } else {
            HelpUtils.playToneVibrate();
        }
        // The channel id is resolved to its stored channel number, which is sent digit by digit.
        // For example, number 105 becomes '1', '0', '5', sent as key ids 8, 17 and 12 in that
        // order.
        int recentChannelNumber = Settings.getChannelNumber(channelId);
        String channelNumberStr = Integer.toString(recentChannelNumber);
        LogUtils.d(TAG, "switchChannel: channelNumberStr is ", channelNumberStr);
        char[] numberArray = channelNumberStr.toCharArray();
        for (char keyNumber : numberArray) {
            List<DeviceInfrared> infrareds = getInfrareds(context, keyNumber);
            // Each digit's infrared list is started and then stopped right away, which gives one
            // press per digit.
            int result = SetupWizard.getInstance().startTestCommand(infrareds);
            LogUtils.d(TAG, "switchChannel keyNumber = ", keyNumber, "switchChannel result = ", result);
            SetupWizard.getInstance().stopTestCommand();
            try {
                // Spaces the digits 500 ms apart and blocks the calling thread, so a three-digit
                // channel takes at least 1.5 s.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "switchChannel fail");
                // On interruption the flag is cleared, but the loop still goes on to the next
                // digit.
                isDoingSwitchChannel = false;
            }
        }
        // Reached after every digit has been sent, which releases the guard for the next call.
        isDoingSwitchChannel = false;
    }

    /**
     * go wireList setting
     *
     * @param activity activity
     */
    public static void setNetwork(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent();
            // Opens the wireless settings screen, limited to the com.android.settings package. If
            // that package has no matching activity, startActivity throws
            // ActivityNotFoundException, which is caught below.
            String settingsAction = "android.settings.WIRELESS_SETTINGS";
            intent.setAction(settingsAction);
            intent.setPackage("com.android.settings");
            String magicUiArg = "use_magic_ui";
            intent.putExtra(magicUiArg, true);
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtils.e(TAG, "setNetwork fail");
        }
    }

    /**
     * getStringExtra
     *
     * @param intent intent
     * @param key key
     * @return String
     */
    public static String getStringExtra(Intent intent, String key) {
        // Returns "" for null arguments or when reading the extras throws. A missing key still
        // yields null from Intent.getStringExtra, so callers can receive null.
        if (intent == null || key == null) {
            return "";
        }
        try {
            return intent.getStringExtra(key);
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * getIntExtra
     *
     * @param intent intent
     * @param key getIntExtra
     * @param def getIntExtra
     * @return int result
     */
    public static int getIntExtra(Intent intent, String key, int def) {
        // Returns def for null arguments, a missing key, or any exception raised while
        // unparcelling the extras.
        if (intent == null || key == null) {
            return def;
        }
        try {
            return intent.getIntExtra(key, def);
        } catch (Exception exception) {
            return def;
        }
    }

    /**
     * getEpgItem
     *
     * @param intent intent
     * @param key key
     * @return EpgItem
     */
    public static EpgItem getEpgItem(Intent intent, String key) {
        // Returns a new EpgItem for null arguments or a failed read, but a missing key makes
        // getParcelableExtra return null. A parcelable of another type fails the implicit cast to
        // EpgItem with ClassCastException, which the generic catch handles.
        if (intent == null || key == null) {
            return new EpgItem();
        }

        try {
            return intent.getParcelableExtra(key);
        } catch (BadParcelableException | SecurityException exception) {
            return new EpgItem();
        } catch (Exception exception) {
            return new EpgItem();
        }
    }

    /**
     * getChannel
     *
     * @param intent intent
     * @param key key
     * @return Channel
     */
    public static Channel getChannel(Intent intent, String key) {
        // Same pattern as getEpgItem, for Channel: a default Channel on null arguments or
        // exceptions, and null when the key is absent.
        if (intent == null || key == null) {
            return new Channel();
        }

        try {
            return intent.getParcelableExtra(key);
        } catch (BadParcelableException | SecurityException exception) {
            return new Channel();
        } catch (Exception exception) {
            return new Channel();
        }
    }

    /**
     * findKeyCodeIdByButtonId
     *
     * @param buttonId buttonId
     * @return findKeyCodeByButtonId
     */
    public static int findKeyCodeIdByButtonId(int buttonId) {
        // Delegates the button-to-key-id mapping to HelpUtils so all queries below use the same
        // key ids.
        return HelpUtils.findKeyCodeByButtonId(buttonId);
    }

    /**
     * queryLearnedKeyCodeFromDb
     *
     * @param dbOperationUtil db
     * @param deviceId data
     * @param deviceCreateTime data
     * @param buttonId data
     * @return keyType
     */
    public static int queryLearnedKeyCodeFromDb(DbOperationUtil dbOperationUtil, String deviceId,
        String deviceCreateTime, int buttonId) {
        // Returns the key_type of the row matching the device, creation time and button's key id.
        // If several rows match, the last one read wins because the loop overwrites keyType.
        // KeyCode.UNKNOWN is returned on no match, a null helper, or a query error.
        Cursor cursor = null;
        // invalid value for keyType
        int keyType = KeyCode.UNKNOWN;

        // The helper argument is only checked for null; the query itself goes through the static
        // DbOperationUtil.query.
        if (dbOperationUtil == null) {
            return keyType;
        }

        int keyCodeId = findKeyCodeIdByButtonId(buttonId);
        try {
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
                new String[]{"key_type"},
                "device_id = ? and device_create_time = ? and key_id = ?",
                new String[]{deviceId, deviceCreateTime, String.valueOf(keyCodeId)});
            while (cursor != null && cursor.moveToNext()) {
                keyType = cursor.getInt(0);
            }
        } catch (ArrayIndexOutOfBoundsException | ClassCastException | SQLException e) {
            LogUtils.e(TAG, "obtain keyCode fail");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return keyType;
    }

    /**
     * getCursor
     *
     * @param dbOperationUtil db
     * @param deviceId data
     * @param deviceCreateTime data
     * @param buttonId data
     * @return cursor
     */
    public static Cursor getCursor(DbOperationUtil dbOperationUtil, String deviceId,
        String deviceCreateTime, int buttonId) {
        // Returns an open cursor that the caller must close; it runs the same selection as
        // queryLearnedKeyCodeFromDb. There is no try block here, so a query exception reaches the
        // caller, which queryRemoteKeysCodeFromDb catches.
        Cursor cursor = null;
        if (dbOperationUtil == null) {
            return null;
        }

        int keyCodeId = findKeyCodeIdByButtonId(buttonId);
        cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
            new String[]{"key_type"},
            "device_id = ? and device_create_time = ? and key_id = ?",
            new String[]{deviceId, deviceCreateTime, String.valueOf(keyCodeId)});
        return cursor;
    }

    /**
     * queryRemoteKeysCodeFromDb
     *
     * @param dbOperationUtil db
     * @param deviceId data
     * @param deviceCreateTime data
     * @param buttonId data
     * @return light
     */
    public static boolean queryRemoteKeysCodeFromDb(DbOperationUtil dbOperationUtil, String deviceId,
        String deviceCreateTime, int buttonId) {
        Cursor cursor = null;
        boolean isHavingLightKeyCode = false;

        if (dbOperationUtil == null) {
            return false;
        }
        try {
            // The button counts as having a key code when at least one row exists for its own key
            // id; the column values are not read.
            cursor = getCursor(dbOperationUtil, deviceId, deviceCreateTime, buttonId);
            if (cursor != null && cursor.moveToNext()) {
                isHavingLightKeyCode = true;
            }
        } catch (ArrayIndexOutOfBoundsException | ClassCastException | SQLException e) {
            LogUtils.e(TAG, "queryRemoteKeysCodeFromDb fail");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Only when the direct lookup finds nothing does the switch below try alternative key ids.
        if (isHavingLightKeyCode) {
            return isHavingLightKeyCode;
        }
        // Fallbacks: play/pause checks key ids 23 or 25, swing left-right checks
        // SWING_ALL_DIRECTION, and swing up-down checks SWING_UP_DOWN and then
        // SWING_ALL_DIRECTION. Power toggle checks key ids 1 or 2, TV power always counts as
        // present, and any other button stays false.
        switch (buttonId) {
            case R.id.btn_play_pause:
                isHavingLightKeyCode = queryRemotePlaypauseKeysCodeFromDb(dbOperationUtil,
                    deviceId, deviceCreateTime);
                break;
            case R.id.btn_swing_left_right:
                isHavingLightKeyCode = queryRemoteOneKeyCodeFromDb(dbOperationUtil,
                    deviceId, deviceCreateTime, KeyCode.SWING_ALL_DIRECTION);
                break;
            case R.id.btn_swing_up_down:
                isHavingLightKeyCode = queryRemoteOneKeyCodeFromDb(dbOperationUtil,
                    deviceId, deviceCreateTime, KeyCode.SWING_UP_DOWN);
                if (!isHavingLightKeyCode) {
                    isHavingLightKeyCode = queryRemoteOneKeyCodeFromDb(dbOperationUtil,
                        deviceId, deviceCreateTime, KeyCode.SWING_ALL_DIRECTION);
                }
                break;
            case R.id.btn_power_toggle:
                isHavingLightKeyCode = queryRemotePowerKeysCodeFromDb(dbOperationUtil, deviceId, deviceCreateTime);
                break;
            case R.id.btn_tvpower_toggle:
                isHavingLightKeyCode = true;
                break;
            default:
                break;
        }
        return isHavingLightKeyCode;
    }

    /**
     * Reports whether the device has a row for key id 1 or 2; errors and a null helper give false.
     */
    public static boolean queryRemotePowerKeysCodeFromDb(DbOperationUtil dbOperationUtil, String deviceId,
        String deviceCreateTime) {
        Cursor cursor = null;
        boolean isHavingLightKeyCode = false;
        if (dbOperationUtil == null) {
            return false;
        }
        try {
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
                new String[]{"key_type"},
                "device_id = ? and device_create_time = ? and (key_id=? or key_id = ?)",
                new String[]{deviceId, deviceCreateTime, String.valueOf(1),
                    String.valueOf(2)});
            if (cursor != null && cursor.moveToNext()) {
                isHavingLightKeyCode = true;
            }
        } catch (ArrayIndexOutOfBoundsException | ClassCastException | SQLException e) {
            LogUtils.e(TAG, "queryRemotePowerKeysCodeFromDb error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHavingLightKeyCode;
    }

    /**
     * Reports whether the device has a row for key id 23 or 25, which is the play/pause fallback.
     */
    public static boolean queryRemotePlaypauseKeysCodeFromDb(DbOperationUtil dbOperationUtil, String deviceId,
        String deviceCreateTime) {
        Cursor cursor = null;
        boolean isHavingLightKeyCode = false;
        if (dbOperationUtil == null) {
            return false;
        }
        try {
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
                new String[]{"key_type"},
                "device_id = ? and device_create_time = ? and (key_id=? or key_id = ?)",
                new String[]{deviceId, deviceCreateTime, String.valueOf(23),
                    String.valueOf(25)});
            if (cursor != null && cursor.moveToNext()) {
                isHavingLightKeyCode = true;
            }
        } catch (ClassCastException | ArrayIndexOutOfBoundsException | SQLException e) {
            LogUtils.e(TAG, "queryRemotePlaypauseKeysCodeFromDb error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHavingLightKeyCode;
    }

    /**
     * Reports whether a row exists for exactly the given key id of this device; used for the swing
     * fallbacks.
     */
    public static boolean queryRemoteOneKeyCodeFromDb(DbOperationUtil dbOperationUtil, String deviceId,
        String deviceCreateTime, int keyCode) {
        Cursor cursor = null;
        boolean isHavingLightKeyCode = false;
        if (dbOperationUtil == null) {
            return false;
        }
        try {
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
                new String[]{"key_type"},
                "device_id = ? and device_create_time = ? and key_id=? ",
                new String[]{deviceId, deviceCreateTime, String.valueOf(keyCode)});
            if (cursor != null && cursor.moveToNext()) {
                isHavingLightKeyCode = true;
            }
        } catch (ClassCastException | ArrayIndexOutOfBoundsException | SQLException e) {
            LogUtils.e(TAG, "queryRemoteOneKeyCodeFromDb fail");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHavingLightKeyCode;
    }

    /**
     * getLightDataList
     *
     * @param remoteController remoteController
     * @param mContext mContext
     * @return list
     */
    public static ArrayList<ExpandData> getLightDataList(RemoteController remoteController, Context mContext) {
        // Capacity 10 is only the initial size; the list grows with the number of rows.
        ArrayList<ExpandData> lightArry = new ArrayList<>(10);

        if ((remoteController == null) || (mContext == null)) {
            LogUtils.w(TAG, "getLightDataList error");
            return lightArry;
        }

        DbOperationUtil.getInstance(mContext);
        // Selects every stored key of this controller, matched by both id and creation time. The
        // query is outside the try block, so an exception it throws reaches the caller.
        Cursor cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
            new String[]{"key_id",
                "key_type",
                "key_name",
                "select_status",
                "key_expandlearn"},
            "device_id = ? and device_create_time = ?",
            new String[]{remoteController.getId(), remoteController.getCreateTime()});

        // A null cursor gives an empty list, the same as a controller with no stored keys.
        if (cursor == null) {
            return lightArry;
        }

        try {
            while (cursor.moveToNext()) {
                // Only column 0 (key_id) and column 2 (key_name) are read, and every row found is
                // marked as supported.
                int keyCode = cursor.getInt(0);
                String keyName = cursor.getString(2);
                ExpandData expandData = new ExpandData();
                expandData.setKeyCode(keyCode);
                expandData.setKeyName(keyName);
                expandData.setSupport(true);
                lightArry.add(expandData);
            }
        } catch (ArrayStoreException | SQLException e) {
            LogUtils.e(TAG, "getKey error");
        } finally {
            cursor.close();
        }
        return lightArry;
    }

    /**
     * dp2px
     *
     * @param context context
     * @param dp dp
     * @return int value
     */
    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values. At density
        // 2.75, 5 dp gives 13.75 + 0.5 = 14.25, which becomes 14, and 3 dp gives 8.25 + 0.5, which
        // becomes 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * activityFinish
     *
     * @param activity activity
     */
    public static void activityFinish(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // Exceptions from finish() are logged and swallowed, so callers never see a failure.
            activity.finish();
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.e(TAG, "activityFinish fail");
        } catch (Exception e) {
            LogUtils.e(TAG, "activityFinish error");
        }
    }

    /**
     * isBlurEnable
     *
     * @param context context
     * @return boolean
     */
    public static boolean isBlurEnable(Context context) {
        if (context == null) {
            return false;
        }

        boolean isBlurEnable;
        // Both conditions must hold: the device's blur ability is on and the platform is API 34
        // (UPSIDE_DOWN_CAKE) or newer. The ability check runs first even on older platforms.
        isBlurEnable = (HnBlurSwitch.isDeviceBlurAbilityOn(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
        LogUtils.i(TAG, "isBlurEnable:", isBlurEnable);
        return isBlurEnable;
    }

    /**
     * getStatusBarHeight
     *
     * @param context mContext
     * @return int
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        int statusBarHeight = 0;
        // Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0
        // when it is not found, in which case the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
