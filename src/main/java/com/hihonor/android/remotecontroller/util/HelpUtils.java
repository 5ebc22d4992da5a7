package com.hihonor.android.remotecontroller.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.os.VibratorEx;
import com.hihonor.android.provider.SettingsEx;
import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.app.CustomizedTemplateListActivity;
import com.hihonor.android.remotecontroller.app.EditControllerActivity;
import com.hihonor.android.remotecontroller.app.LearnKeyActivity;
import com.hihonor.android.remotecontroller.app.RemoteControllerActivity;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.epg.ChannelActivity;
import com.hihonor.android.remotecontroller.epg.ProviderPreferenceActivity;
import com.hihonor.android.remotecontroller.helpcenter.help.HelpGridActivity;
import com.hihonor.android.remotecontroller.view.LearningImageButton;
import com.hihonor.android.remotecontroller.view.NaviButtonLayout;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * help util class
 *
 */
public class HelpUtils {
    /**
     * device info holder
     */
    public static class Device {
        /**
         * Values that startLearnKey passes to LearnKeyActivity as extras.
         */
        public String deviceId;

        public int nameStringId;

        public String deviceCreateTime;

        /**
         * device info constructor
         *
         * @param deviceId         device id
         * @param deviceCreateTime the create time of device
         * @param nameStringId     the name string id of this device
         */
        public Device(String deviceId, String deviceCreateTime, int nameStringId) {
            this.deviceId = deviceId;
            this.deviceCreateTime = deviceCreateTime;
            this.nameStringId = nameStringId;
        }
    }

    /**
     * Parameters for bindButtons: which view type to look up, the activity that holds the views,
     * and the click listener.
     */
    public static class ButtonItem {
        public View.OnClickListener listener;
        public Activity activity;
        public boolean isImageButton; // false is button, true is image button

        /**
         * ButtonItem constructor
         *
         * @param act
         * @param l       OnClickListener
         * @param isImage boolean
         */
        public ButtonItem(Activity act, View.OnClickListener l, boolean isImage) {
            activity = act;
            listener = l;
            isImageButton = isImage;
        }
    }

    public static class DeviceItem {
        public int type;
        public String name;
        public int nameId;

        public DeviceItem(int deviceType, String name) {
            type = deviceType;
            // A null name becomes "", so getName never falls back to nameId for items built here.
            this.name = (name == null) ? "" : name;
        }

        /**
         * name stays null, so getName resolves nameId through the resources.
         */
        public DeviceItem(int deviceType, int nameId) {
            type = deviceType;
            this.nameId = nameId;
        }

        /**
         * get Device Type
         *
         * @return type, int
         */
        public int getDeviceType() {
            return type;
        }

        /**
         * get name
         *
         * @param context
         * @return String
         */
        public String getName(Context context) {
            // Returns null only when name is null and no context is given.
            if (name != null) {
                return name;
            } else if (context != null) {
                return context.getResources().getString(nameId);
            } else {
                return null;
            }
        }
    }

    /**
     * Read once when the class loads, so a later change to the property is not seen.
     */
    public static final boolean IS_SUPPORT_LEARN = SystemPropertiesEx
            .getBoolean(
                    "msc.irda_learning_support", false);
    public static final HandlerThread WORKER_THREAD = new HandlerThread(
            "RemoteControllerHelpUtils-Thread");
    public static Handler sWorkerHandler;

    public static final Object VIBRATE_LOCK = new Object();
    // layout
    public static final Map<Integer, Map<Integer, Integer>> LAYOUT_TYPE_TO_LAYOUT_MAP = MapUtils
            .getTabLayoutToLayoutMap();
    public static final Map<Integer, Map<Integer, Integer>> LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP = MapUtils
            .getLayoutTypeToControlLayoutMap();
    // key code, strings and drawables
    public static final Map<Integer, Integer> BUTTON_ID_TO_KEY_CODES = MapUtils.getButtonIdToKeyCode();
    public static final Map<Integer, Integer> KEY_CODE_TO_STRING_IDS = MapUtils.getKeyCodeToStringId();
    public static final Map<Integer, Map<Integer, Integer>> DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP = MapUtils
            .getDeviceTypeToKeyCodeToStringIdMap(); // get mapping of devicetype & substring

    public static final Map<Integer, Integer[]> LAYOUT_TO_BUTTONS = MapUtils.getLayoutToButton(); // get mapping of
    // button & layout

    public static final Integer[] TAB_LAYOUTS = {
        R.layout.number_panel, R.layout.number_symbol_panel, R.layout.menu_panel, R.layout.expand_panel
    }; // layout type array of control panel devices
    public static final Integer[] CAMERA_TAB_LAYOUTS = {
        R.layout.menu_panel, R.layout.expand_panel
    }; // layout type array of camera devices
    public static final Map<Integer, Integer> TAB_LAYOUTS_TO_VIEWS = MapUtils
            .getTabLayoutToView();// the control panel layout & name mapping
    public static final Integer[] CONTROL_TAB_LAYOUTS = {
        R.layout.control_number_panel, R.layout.control_number_symbol_panel, R.layout.menu_panel, R.layout.expand_panel
    }; //layout type array of control panel devices
    public static final Map<Integer, Integer> CONTROL_TAB_LAYOUTS_TO_VIEWS = MapUtils
            .getControlTabLayoutToView(); // the control panel layout & name mapping
    public static Map<Integer, Integer> DEVICE_TYPE_TO_DRAWABLES = MapUtils
            .getDeviceTypeToDrawable(); // get mapping of devicetype &  drawable ID

    public static final Map<Integer, Integer> AIRCONDITION_MODE_TO_STRING_IDS = MapUtils
            .getAirconditionModeToStringId();
    public static final Map<Integer, Integer> FAN_SPEED_TO_DRAWABLE_IDS = MapUtils
            .getFanSpeedToDrawableId();
    public static final Map<Integer, Integer> SWING_VERTICAL_TO_DRAWABLE_IDS = MapUtils
            .getSwingVerticalToDrawableId();
    public static final Map<Integer, Integer> SWING_HORIZONTAL_TO_DRAWABLE_IDS = MapUtils
            .getSwingHorizontalToDrawableId();

    // keycode, button,  drawable ID and stringid
    public static final Map<Integer, Integer> KEY_CODE_TO_BUTTON_IDS = MapUtils.getKeyCodeToButtonId();
    public static final Map<Integer, Integer> KEY_CODE_TO_DRAWABLE_IDS = MapUtils.getKeyCodeToDrawableId();

    public static Vibrator sVibrator = null; // haptic interface
    public static VibratorEx sVibratorEx = null; // haptic interface
    public static SoundPool sSoundPool = null; // sound pool

    /**
     * the array of the permissions need to be grand
     */
    public static final String[] STORAGE_PERMISSIONS = new String[] {
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    };

    static {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise blocks until the looper is ready. A null looper would make the
        // Handler constructor fail.
        WORKER_THREAD.start();
        sWorkerHandler = new Handler(WORKER_THREAD.getLooper()); // create Handler for HandlerThread
    }

    /**
     * Learned key code
     *
     * @param dbOperationUtil DbOperationUtil class
     * @param deviceId        devices id
     * @param tableName       the table name of the devices
     * @param buttonId        ButtonId
     * @return int
     */
    public static int findLearnedKeyCodeByButtonId(DbOperationUtil dbOperationUtil, String deviceId, String tableName,
        int buttonId) {
        return CommonUtils.queryLearnedKeyCodeFromDb(dbOperationUtil, deviceId, tableName, buttonId);
    }

    /**
     * get the turn plate for this application
     *
     * @return the turn plate
     */
    public static DeviceTurnplate getDeviceTurnplate() {
        return RemoteControllerApplication.getDeviceTurnplate();
    }

    /**
     * get current device index
     *
     * @return the index of current device
     */
    public static int getCurrentDeviceIndex() {
        // Returns -1 when there is no turnplate. isDeviceIndexValid accepts only values above -1.
        int retDeviceIndex = -1;
        DeviceTurnplate deviceTurnplate = getDeviceTurnplate();
        if (deviceTurnplate != null) {
            retDeviceIndex = deviceTurnplate.getCurrentIndex();
        }
        return retDeviceIndex;
    }

    /**
     * get current device
     *
     * @return the current device
     */
    public static RemoteController getCurrentDevice() {
        RemoteController retDevice = null;
        DeviceTurnplate deviceTurnplate = getDeviceTurnplate();
        if (deviceTurnplate != null) {
            retDevice = deviceTurnplate.getCurrentDevice();
        }
        return retDevice;
    }

    /**
     * TV box get corresponding brother of TV or TV box
     *
     * @param deviceId
     *            id of other device
     * @return the current device
     */
    public static RemoteController getTvOfStbDevice(String deviceId) {
        RemoteController retDevice = null;
        DeviceTurnplate deviceTurnplate = getDeviceTurnplate();
        if (deviceTurnplate != null) {
            retDevice = deviceTurnplate.getTvOfStbDevice(deviceId);
        }
        return retDevice;
    }

    public static int getCurrentLayoutType() {
        // Returns -1 when there is no turnplate. isValidLayoutType accepts 0 to 3.
        int retType = -1;
        DeviceTurnplate deviceTurnplate = getDeviceTurnplate();
        if (deviceTurnplate != null) {
            retType = deviceTurnplate.getLayoutType(getCurrentDevice());
        }
        return retType;
    }

    /**
     * handle 4 navigation buttons
     *
     * @param activity  Activity class
     * @param viewId    button id
     * @param isPressed 是否按下
     */
    public static void handleNaviButtons(Activity activity, int viewId, boolean isPressed) {
        if (activity == null) {
            return;
        }
        // States 1 to 5 follow left, up, right, down and OK. A release always resets the state to
        // 0, while a press on any other id leaves it unchanged.
        NaviButtonLayout naviLayout = activity.findViewById(R.id.layout_navi);
        if (naviLayout == null) {
            return;
        }
        if (isPressed) {
            switch (viewId) {
                case R.id.btn_cursor_left:
                    naviLayout.setState(1);
                    break;
                case R.id.btn_cursor_up:
                    naviLayout.setState(2);
                    break;
                case R.id.btn_cursor_right:
                    naviLayout.setState(3);
                    break;
                case R.id.btn_cursor_down:
                    naviLayout.setState(4);
                    break;
                case R.id.btn_ok:
                    naviLayout.setState(5);
                    break;
                default:
                    break;
            }
        } else {
            naviLayout.setState(0);
        }
    }

    /**
     * start remote controller
     *
     * @param activity
     *            Activity class
     */
    public static void startRemoteController(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RemoteControllerActivity.class);
        startActivity(activity, intent, false);
    }

    /**
     * star CustomizedTemplate
     *
     * @param activity Activity
     */
    public static void startCustomizedTemplate(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CustomizedTemplateListActivity.class);
        startActivity(activity, intent, false);
    }

    /**
     * star program menu
     *
     * @param activity activity
     */
    public static void startProgramMenu(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChannelActivity.class);
        startActivity(activity, intent, false);
    }

    /**
     * start help
     *
     * @param activity Activity class
     */
    public static void startHelp(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HelpGridActivity.class);
        startActivity(activity, intent, false);
    }

    /**
     * start provider control panel
     *
     * @param context context
     */
    public static void startProvider(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ProviderPreferenceActivity.class);
        try {
            context.startActivity(intent);
        } catch (ClassCastException | ActivityNotFoundException exception) {
            LogUtils.e("HnRemoteController_HelpUtils", "startProvider exception");
        }
    }

    public static void promptEpgFail(Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.epg_control_config_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * start learnkey
     *
     * @param activity   Activity class
     * @param device     Device class
     * @param drawableId key drawable id
     */
    public static void startLearnKey(Activity activity, Device device, int drawableId, int buttonId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LearnKeyActivity.class);
        // device must be non-null because it is dereferenced here. key_code is 99999 when the
        // button has no static mapping.
        intent.putExtra("device_id", device.deviceId);
        intent.putExtra("key_name_string_id", device.nameStringId);
        intent.putExtra("key_drawable_id", drawableId);
        int inputKeyCode = findKeyCodeByButtonId(buttonId);
        intent.putExtra("key_code", inputKeyCode);
        intent.putExtra("device_create_time", device.deviceCreateTime);
        // The button id doubles as the request code, so the result comes back tagged with the
        // button it was started for.
        startActivity(activity, intent, buttonId);
    }

    /**
     * start learnkey
     *
     * @param activity             Activity class
     * @param deviceId             the id of the device which the key belongs to
     * @param deviceCreateTime     devicce create time
     * @param keyName              the name of the key
     * @param requestActivityState state which lead to this
     */
    public static void startLearnKey(Activity activity, String deviceId, String deviceCreateTime, String keyName, int requestActivityState) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LearnKeyActivity.class);
        intent.putExtra("device_id", deviceId);
        if (keyName != null) {
            intent.putExtra("key_name", keyName);
        }

        if (deviceCreateTime != null) {
            intent.putExtra("device_create_time", deviceCreateTime);
        }
        startActivity(activity, intent, requestActivityState);
    }

    /**
     * start edit view of the controller with layout type 1
     *
     * @param activity    start edit view
     * @param deviceIndex the index of the device which want to edit
     */
    public static void startEditController(Activity activity, int deviceIndex) {
        // Opens the editor with layout type 1 and does not wait for a result.
        startEditController(activity, deviceIndex, 1,
            false);
    }

    /**
     * start edit view of the controller
     *
     * @param activity   start edit view
     * @param deviceType current device
     * @param isControl  whether from control panel
     */
    public static void startEditController(Activity activity, int deviceType, boolean isControl) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EditControllerActivity.class);
        intent.putExtra("device_type", deviceType);
        // isControl decides whether the editor is started for a result, with request code 0.
        startActivity(activity, intent, isControl);
    }

    /**
     * edit device
     *
     * @param activity      start edit view
     * @param deviceIndex   the id of current device
     * @param layoutType    device layout type
     * @param isControlPage whether from control panel
     */
    public static void startEditController(Activity activity, int deviceIndex, int layoutType, boolean isControlPage) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EditControllerActivity.class);
        intent.putExtra("layout_type", layoutType);
        intent.putExtra("device_index", deviceIndex); // the id of the device which want to edit
        startActivity(activity, intent, isControlPage);
    }

    /**
     * start activity
     *
     * @param activity
     *             Activity class
     * @param intent
     *             App intent
     * @param requestCode
     *             int
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        try {
            // Startup failures are only logged; the caller is not told.
            activity.startActivityForResult(intent, requestCode);
        } catch (ClassCastException | ActivityNotFoundException exception) {
            LogUtils.e("HnRemoteController_HelpUtils", "startActivity exception");
        }
    }

    /**
     * start activity
     *
     * @param activity  the activity which start this activity.
     * @param intent    start Intent
     * @param forResult whether return to the activity which start the new activity
     */
    public static void startActivity(Activity activity, Intent intent, boolean forResult) {
        if (activity == null || intent == null) {
            return;
        }
        try {
            if (forResult) {
                // Activities started for a result here always use request code 0.
                startActivity(activity, intent, 0);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException exception) {
            LogUtils.e("HnRemoteController_HelpUtils", "startActivity fail");
        }
    }

    /**
     * Unbinds before stopping, since a service bound with BIND_AUTO_CREATE stays alive while any
     * binding remains. A null connection skips the unbind but still stops the service.
     */
    public static void stopService(Context context, Intent service, ServiceConnection connection) {
        if (context == null || service == null) {
            return;
        }
        unbindService(context, connection);
        context.stopService(service);
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        if (context == null || connection == null) {
            return;
        }
        context.unbindService(connection);
    }

    /**
     * start remote server
     *
     * @param context    Context class
     * @param connection ServiceConnection
     * @return whether the service was bound
     */
    public static boolean startRemoteControllerService(Context context, ServiceConnection connection) {
        // Starts and binds the same service, so it keeps running after an unbind until it is
        // stopped. If startService throws IllegalStateException, as the platform does when a
        // background app may not start services, the bind is skipped too and false is returned.
        if (context == null || connection == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(context, RemoteControllerService.class);
        try {
            context.startService(intent);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            return true;
        } catch (IllegalStateException exception) {
            LogUtils.e("HnRemoteController_HelpUtils", "startService fail");
            return false;
        }
    }

    /**
     * stop remote server
     *
     * @param context    Context
     * @param connection ServiceConnection
     */
    public static void stopRemoteControllerService(Context context, ServiceConnection connection) {
        if (context == null) {
            return;
        }

        Intent service = new Intent();
        service.setClass(context, RemoteControllerService.class);
        stopService(context, service, connection);
    }

    /**
     * bind remote server
     *
     * @param context    Context
     * @param connection ServiceConnection
     */
    public static void bindRemoteControllerService(Context context, ServiceConnection connection) {
        if (context == null || connection == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, RemoteControllerService.class);
        try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (IllegalStateException exception) {
            LogUtils.e("HnRemoteController_HelpUtils", "bindService fail");
        }
    }

    /**
     * unbind remote server
     *
     * @param context    Context
     * @param connection ServiceConnection
     */
    public static void unbindRemoteControllerService(Context context, ServiceConnection connection) {
        if (context == null || connection == null) {
            return;
        }
        unbindService(context, connection);
    }

    /**
     * find substring map by deiceType
     *
     * @param deviceType
     *        device type
     * @return a mapping of devicetype, keycode & state ID
     */
    public static Map<Integer, Integer> findStringIdMapByDeviceType(int deviceType) {
        Map<Integer, Integer> retMap;
        // Returns the shared static map when present, so callers must not modify it. An unknown
        // type gets a new empty map.
        if (DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.containsKey(deviceType)) {
            retMap = DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.get(deviceType);
        } else {
            retMap = new HashMap<>(0);
        }
        return retMap;
    }

    /**
     * find layout id by device type
     *
     * @param deviceType
     *        device type
     * @param layoutType
     *        device layout type
     * @return layout ID
     */
    public static int findLayoutByDeviceType(int deviceType, int layoutType) {
        int newLayoutType = layoutType;
        // Layout type 2 is allowed only for device types 0 to 3; other types fall back to layout
        // type 1. The result is -1 when no layout is mapped, which isValidLayout rejects.
        if (layoutType == 2 && !isSupportStandardLayout(deviceType)) {
            newLayoutType = 1;
        }

        Map<Integer, Integer> layoutMap = new HashMap<Integer, Integer>(0);
        if (LAYOUT_TYPE_TO_LAYOUT_MAP.containsKey(newLayoutType)) {
            layoutMap = LAYOUT_TYPE_TO_LAYOUT_MAP.get(newLayoutType);
        }
        int ret = -1;
        if (layoutMap != null && layoutMap.containsKey(deviceType)) {
            ret = layoutMap.get(deviceType);
        }
        return ret;
    }

    /**
     * find layout id by device type
     *
     * @param deviceType device type
     * @param layoutType device layout type
     * @return layout ID
     */
    public static int findControlLayoutByDeviceType(int deviceType, int layoutType) {
        int newLayoutType = layoutType;
        // Same fallback and -1 result as findLayoutByDeviceType, looked up in the control layout
        // map.
        if (layoutType == 2 && !isSupportStandardLayout(deviceType)) {
            newLayoutType = 1;
        }

        Map<Integer, Integer> layoutMap = new HashMap<Integer, Integer>(0);
        if (LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP.containsKey(newLayoutType)) {
            layoutMap = LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP.get(newLayoutType);
        }
        int ret = -1;
        if (layoutMap != null && layoutMap.containsKey(deviceType)) {
            ret = layoutMap.get(deviceType);
        }
        return ret;
    }

    /**
     * get control tab layout
     *
     * @param deviceType
     *        devicetype
     * @param isControl
     *        whether is control tab mode or not
     * @return layout array
     */
    public static Integer[] getTabLayouts(int deviceType, boolean isControl) {
        // Copies a static array into an ArrayList because the list from Arrays.asList has a fixed
        // size and remove would throw. The copy also leaves the shared static array as it is.
        List<Integer> layoutList;
        if (deviceType == 6) {
            layoutList = new ArrayList<>(Arrays.asList(CAMERA_TAB_LAYOUTS));
            if (isControl) {
                // remove(int) removes by position, not by value. A camera in control mode keeps
                // only the first entry, so the result is [menu_panel].
                layoutList.remove(1);
            }
        } else {
            // Control mode starts from TAB_LAYOUTS and the other mode from CONTROL_TAB_LAYOUTS.
            // Both hold four entries in the same order.
            if (isControl) {
                layoutList = new ArrayList<>(Arrays.asList(TAB_LAYOUTS));
            } else {
                layoutList = new ArrayList<>(Arrays.asList(CONTROL_TAB_LAYOUTS));
            }
            // Device type 1 drops the entry at index 0 (the number panel), and every other type
            // drops index 1 (the number-symbol panel). Three entries remain.
            if (deviceType == 1) {
                layoutList.remove(0);
            } else {
                layoutList.remove(1);
            }
            // In control mode, index 2 of the three remaining entries is dropped, which is the
            // expand panel. Example: device type 1 in control mode goes from [number,
            // number_symbol, menu, expand] to [number_symbol, menu, expand] to [number_symbol,
            // menu].
            if (isControl) {
                layoutList.remove(2);
            }
        }
        return layoutList.toArray(new Integer[layoutList.size()]);
    }

    /**
     * find  view id by layout
     *
     * @param layout
     *        layout id
     * @return View ID
     */
    public static int findTabViewByLayout(int layout) {
        if (TAB_LAYOUTS_TO_VIEWS.containsKey(layout)) {
            return TAB_LAYOUTS_TO_VIEWS.get(layout);
        }
        return -1;
    }

    /**
     * find control tab view for the corresponding layout
     *
     * @param layout layout id
     * @return view id
     */
    public static int findControlTabViewByLayout(int layout) {
        if (CONTROL_TAB_LAYOUTS_TO_VIEWS.containsKey(layout)) {
            return CONTROL_TAB_LAYOUTS_TO_VIEWS.get(layout);
        }
        return -1;
    }

    /**
     * find Button ID by Key Code
     *
     * @param keyCode
     *        key code
     * @return Button ID
     */
    public static int findButtonIdByKeyCode(int keyCode) {
        int retButtonId = -1;
        if (KEY_CODE_TO_BUTTON_IDS.containsKey(keyCode)) {
            retButtonId = KEY_CODE_TO_BUTTON_IDS.get(keyCode);
        }
        return retButtonId;
    }

    /**
     * @param keyCode key code
     * @return whether the keys value is existing or not
     */
    public static boolean isShowMainViewOfKeyCode(int keyCode) {
        // Logs the whole key set on every call.
        LogUtils.i("HnRemoteController_HelpUtils", "isShowMainViewOfKeyCode all key:", KEY_CODE_TO_BUTTON_IDS.keySet());
        return KEY_CODE_TO_BUTTON_IDS.containsKey(keyCode);
    }

    /**
     * find Key Code ByButton ID
     *
     * @param buttonId
     *        ButtonId
     * @return Key Code, 99999 if not found
     */
    public static int findKeyCodeByButtonId(int buttonId) {
        // 99999 is the not-found value here, unlike the -1 used by the other lookups. The database
        // variant compares against it.
        int retKeyCode = KeyCode.UNKNOWN;
        if (BUTTON_ID_TO_KEY_CODES.containsKey(buttonId)) {
            retKeyCode = BUTTON_ID_TO_KEY_CODES.get(buttonId);
        }
        return retKeyCode;
    }

    /**
     * find Key Code By Button Id
     *
     * @param dbOperationUtil
     *        DbOperationUtil
     * @param deviceId
     *        device id
     * @param tableName
     *        device table name
     * @param buttonId
     *        ButtonId
     * @return Key Code
     */
    public static int findKeyCodeByButtonId(DbOperationUtil dbOperationUtil, String deviceId, String tableName,
        int buttonId) {
        // Returns -1 when no database helper is given. Swing buttons take the first code stored
        // for this device, checked in a fixed order, and fall back to 1208 when none is stored.
        int retKeyCode = -1;
        if (dbOperationUtil == null) {
            return retKeyCode;
        }
        // Up-down swing checks 1207 before 1205, so a device that stores both yields 1207.
        if (buttonId == R.id.btn_swing_up_down) {
            if (CommonUtils
                    .queryRemoteOneKeyCodeFromDb(dbOperationUtil, deviceId, tableName,
                            KeyCode.SWING_NEWDEV)) {
                retKeyCode = KeyCode.SWING_NEWDEV;
            } else if (CommonUtils
                    .queryRemoteOneKeyCodeFromDb(dbOperationUtil, deviceId, tableName,
                            KeyCode.SWING_UP_DOWN)) {
                retKeyCode = KeyCode.SWING_UP_DOWN;
            } else {
                retKeyCode = KeyCode.SWING_ALL_DIRECTION;
            }
        } else if (buttonId == R.id.btn_swing_left_right) {
            if (CommonUtils
                    .queryRemoteOneKeyCodeFromDb(dbOperationUtil, deviceId, tableName,
                            KeyCode.SWING_LEFT_RIGHT)) {
                retKeyCode = KeyCode.SWING_LEFT_RIGHT;
            } else {
                retKeyCode = KeyCode.SWING_ALL_DIRECTION;
            }
        } else {
            // Other buttons prefer a learned code. 99999 from the database lookup means nothing
            // was learned, so the static button map is used next, and it also answers 99999 for
            // unknown buttons.
            retKeyCode = findLearnedKeyCodeByButtonId(dbOperationUtil, deviceId, tableName, buttonId);
            if (retKeyCode == KeyCode.UNKNOWN) {
                retKeyCode = findKeyCodeByButtonId(buttonId);
            }
        }
        return retKeyCode;
    }

    /**
     * find Button ID by KeyCode Id
     *
     * @param keyCodeId
     *        key code ID
     * @return Button ID
     */
    public static int findButtonIdByKeyCodeId(int keyCodeId) {
        // Reverse lookup by a linear scan. Comparing the Integer value with an int unboxes it, so
        // this is a value comparison. If several buttons share a key code, the map's iteration
        // order decides which one is returned. Returns -1 when none matches.
        int retId = -1;
        for (Map.Entry<Integer, Integer> entry : BUTTON_ID_TO_KEY_CODES.entrySet()) {
            if (entry.getValue() == keyCodeId) {
                retId = entry.getKey();
                break;
            }
        }
        return retId;
    }

    /**
     * find Button ID array by layout id
     *
     * @param layoutId
     *        layout id
     * @return array of button ID
     */
    public static Integer[] findButtonIdByLayout(int layoutId) {
        // The stored array itself is returned, so a caller's change affects every later lookup.
        // Unknown layouts get an empty array.
        Integer[] ret = new Integer[0];
        if (LAYOUT_TO_BUTTONS.containsKey(layoutId)) {
            ret = LAYOUT_TO_BUTTONS.get(layoutId);
        }
        return ret;
    }

    /**
     * find resource image by devicetype
     *
     * @param deviceType
     *        device type
     * @return drawable ID
     */
    public static int findDrawableIdByDeviceType(int deviceType) {
        int drawableId = -1;
        if (DEVICE_TYPE_TO_DRAWABLES.containsKey(deviceType)) {
            drawableId = DEVICE_TYPE_TO_DRAWABLES.get(deviceType);
        }
        return drawableId;
    }

    /**
     * find resource string by key code value
     *
     * @param keyCode
     *        key code value
     * @return string ID
     */
    public static int findStringIdByKeyCode(int keyCode) {
        int retId = -1;
        if (KEY_CODE_TO_STRING_IDS.containsKey(keyCode)) {
            retId = KEY_CODE_TO_STRING_IDS.get(keyCode);
        }
        return retId;
    }

    /**
     * find resource image by keycode
     *
     * @param keyCode
     *        key code value
     * @return drawable ID
     */
    public static int findDrawableIdByKeyCode(int keyCode) {
        int drawableId = -1;
        if (KEY_CODE_TO_DRAWABLE_IDS.containsKey(keyCode)) {
            drawableId = KEY_CODE_TO_DRAWABLE_IDS.get(keyCode);
        }
        return drawableId;
    }

    /**
     * find resource string by air condition mode
     *
     * @param mode air condition mode
     * @return string ID
     */
    public static int findStringIdByMode(int mode) {
        int retId = -1;
        if (AIRCONDITION_MODE_TO_STRING_IDS.containsKey(mode)) {
            retId = AIRCONDITION_MODE_TO_STRING_IDS.get(mode);
        }
        return retId;
    }

    public static int findDrawableIdByFanSpeed(int speed) {
        int retId = -1;
        if (FAN_SPEED_TO_DRAWABLE_IDS.containsKey(speed)) {
            retId = FAN_SPEED_TO_DRAWABLE_IDS.get(speed);
        }
        return retId;
    }

    public static int findDrawableIdBySwingVertical(int speed) {
        int retId = -1;
        if (SWING_VERTICAL_TO_DRAWABLE_IDS.containsKey(speed)) {
            retId = SWING_VERTICAL_TO_DRAWABLE_IDS.get(speed);
        }
        return retId;
    }

    public static int findDrawableIdBySwingHorizontal(int speed) {
        int retId = -1;
        if (SWING_HORIZONTAL_TO_DRAWABLE_IDS.containsKey(speed)) {
            retId = SWING_HORIZONTAL_TO_DRAWABLE_IDS.get(speed);
        }
        return retId;
    }

    /**
     * set One Click Listener for btn
     *
     * @param keys     the keys which need to bind.
     * @param activity activity
     * @param listener listener
     */
    public static void bindButtons(Integer[] keys, Activity activity, View.OnClickListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        if (keys == null || keys.length == 0) {
            return;
        }

        for (int i = 0; i < keys.length; i++) {
            View button = activity.findViewById(keys[i]);
            if (button != null) {
                button.setOnClickListener(listener);
            }
        }
    }

    /**
     * set One Click Listener for btn
     *
     * @param keys       the keys which need to bind.
     * @param buttonItem buttonItem class(type of button, listener,etc)
     * @param deviceInfo device info
     * @param dbOperationUtil DbOperationUtil class
     * @param listener   OnCreateContextMenuListener
     */
    public static void bindButtons(Integer[] keys, ButtonItem buttonItem, RemoteController deviceInfo,
        DbOperationUtil dbOperationUtil, View.OnCreateContextMenuListener listener) {
        // noKeys is true when keys is null or empty, and then nothing is bound.
        boolean noKeys = (keys == null || keys.length == 0);
        if (noKeys || deviceInfo == null) {
            return;
        }
        if (buttonItem == null || buttonItem.activity == null || buttonItem.listener == null) {
            return;
        }

        for (int i = 0; i < keys.length; i++) {
            // In image mode every id is looked up as LearningImageButton, so each id in keys must
            // belong to that view type or the lookup throws ClassCastException. In plain mode ids
            // are looked up as Button and are always enabled.
            if (buttonItem.isImageButton) {
                LearningImageButton button = buttonItem.activity.findViewById(keys[i]);
                if (button != null) {
                    button.setOnClickListener(buttonItem.listener);

                    boolean existKey =
                        CommonUtils.queryRemoteKeysCodeFromDb(dbOperationUtil, deviceInfo.getId(), deviceInfo.getCreateTime(),
                            keys[i]);
                    button.setIsLearned(existKey);
                    if (listener != null) {
                        button.setOnCreateContextMenuListener(listener);
                    }
                }
            } else {
                Button button = buttonItem.activity.findViewById(keys[i]);
                if (button != null) {
                    button.setOnClickListener(buttonItem.listener);
                    button.setEnabled(true); // all button need be enable
                }
            }
        }
    }

    /**
     * set One Click Listener for btn
     *
     * @param keys       the keys which need to bind.
     * @param activity   Activity class
     * @param listener   OnClickListener
     * @param deviceInfo RemoteController
     * @param dbOperationUtil DbOperationUtil
     */
    public static void bindButtons(Integer[] keys, Activity activity, View.OnClickListener listener,
        RemoteController deviceInfo, DbOperationUtil dbOperationUtil) {
        boolean noKeys = (keys == null || keys.length == 0);
        if (noKeys || deviceInfo == null) {
            return;
        }
        if (activity == null || listener == null) {
            return;
        }

        // Binds against stored keys. A button ends up enabled only when the database holds a code
        // for it, and only clickable buttons get the listener.
        String deviceId = deviceInfo.getId();
        for (int i = 0; i < keys.length; i++) {
            int buttonId = keys[i];
            View button = activity.findViewById(buttonId);
            if (button == null) {
                continue;
            }

            // The listener is cleared first, so a button whose key is no longer stored does not
            // keep a listener from an earlier bind.
            if (button.isClickable()) {
                button.setOnClickListener(null);
            }

            boolean existKey =
                CommonUtils.queryRemoteKeysCodeFromDb(dbOperationUtil, deviceId, deviceInfo.getCreateTime(), buttonId);
            if (existKey && button.isClickable()) {
                button.setOnClickListener(listener);
            }
            button.setEnabled(existKey);
        }
    }

    /**
     * show dialog while the background work is processing
     *
     * @param context    Context class
     * @param msgStringId alert string
     * @return ProgressDialog class
     */
    public static ProgressDialog showWaitingDialog(Context context, int msgStringId) {
        ProgressDialog loadingDialog = null;
        if (context == null) {
            // Returns null when there is no context.
            return loadingDialog;
        }

        loadingDialog = new ProgressDialog(context);
        String loadingStr = context.getResources().getString(msgStringId);
        loadingDialog.setMessage(loadingStr);
        // The user cannot cancel this dialog, so the caller must dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * show dialog in loading data
     *
     * @param context Context class
     * @return ProgressDialog class
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        return showWaitingDialog(context, R.string.loading);
    }

    /**
     * show dialog in saving data
     *
     * @param context Context class
     * @return ProgressDialog class
     */
    public static ProgressDialog showSavingDialog(Context context) {
        return showWaitingDialog(context, R.string.saving);
    }

    /**
     * show dialog in deleting data
     *
     * @param context Context class
     * @return ProgressDialog class
     */
    public static ProgressDialog showDeletingDialog(Context context) {
        return showWaitingDialog(context, R.string.deleting);
    }

    /**
     * cancel dialog in  background work
     *
     * @param context Context class
     * @param dialog  ProgressDialog
     */
    public static void dismissDialog(Context context, final ProgressDialog dialog) {
        // The context must be an Activity or null. Any other Context type throws
        // ClassCastException at this cast.
        Activity activity = (Activity) context;
        // Dismissing is skipped once the activity is finishing or destroyed, since its window may
        // already be gone.
        if (activity == null || dialog == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * cancel dialog in  background work
     *
     * @param context Context class
     * @param dialog  ProgressDialog
     */
    public static void dismissDialogDelayed(Context context, final ProgressDialog dialog) {
        if (context == null || dialog == null) {
            return;
        }
        try {
            // Sleeps 200 ms on the calling thread before dismissing, so this belongs on the worker
            // thread rather than the UI thread. After an interrupt the dialog is still dismissed.
            Thread.sleep(200);
        } catch (InterruptedException exception) {
            LogUtils.e("HnRemoteController_HelpUtils", "dismissDialogDelayed fail");
        }
        dismissDialog(context, dialog);
    }

    /**
     * the method of send background work
     *
     * @param command    Runnable
     * @param delayMilis the time of delay
     */
    public static void doJobBackground(Runnable command, long delayMilis) {
        // All background jobs share one worker thread, so they run one at a time in posting order,
        // and a job that blocks delays every later one. A delay of zero or less posts at once.
        if (command == null) {
            return;
        }
        if (delayMilis > 0) {
            sWorkerHandler.postDelayed(command, delayMilis);
        } else {
            sWorkerHandler.post(command);
        }
    }

    /**
     * the method of send background work
     *
     * @param command Runnable
     */
    public static void doJobBackground(Runnable command) {
        doJobBackground(command, 0);
    }

    /**
     * the method of send foreground work
     *
     * @param handler    Handler
     * @param command    Runnable
     * @param delayMilis the time of delay
     */
    public static void doJobForeground(Handler handler, Runnable command, long delayMilis) {
        if (handler == null || command == null) {
            return;
        }
        // A delay of zero or less posts at once. The command runs on the given handler's thread.
        if (delayMilis > 0) {
            handler.postDelayed(command, delayMilis);
        } else {
            handler.post(command);
        }
    }

    /**
     * the method of send foreground work
     *
     * @param handler Handler
     * @param command Runnable
     */
    public static void doJobForeground(Handler handler, Runnable command) {
        doJobForeground(handler, command, 0);
    }

    /**
     * popup input method panel
     *
     * @param editText HwEditText
     */
    public static void popUpSoftInput(final HwEditText editText) {
        if (editText == null) {
            return;
        }

        // Shows the keyboard after 300 ms on the Timer's own thread, not the UI thread. Each call
        // creates a new Timer.
        final Timer timer = new Timer();
        long popUpDelay = 300L;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm =
                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, popUpDelay);
    }

    /**
     * change Dialog state
     *
     * @param dialog    AlertDialog class
     * @param isShowing whether is showing ProgressDialog or not
     */
    public static void changeDialogField(AlertDialog dialog, boolean isShowing) {
        if (dialog == null) {
            return;
        }
        try {
            // getSuperclass() reaches Dialog, which declares mShowing, only when the runtime class
            // is AlertDialog itself. For a subclass the lookup throws NoSuchFieldException, which
            // is only logged.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, isShowing);
        } catch (ClassCastException | IllegalAccessException | NoSuchFieldException exception) {
            LogUtils.e("HnRemoteController_HelpUtils", "changeDialogField fail");
        }
    }

    /**
     * Is the network connected?
     *
     * @param context Context class
     * @return whether is or not   connected
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Checks isAvailable on the active network, not isConnected. Returns false when there
            // is no active network or no context.
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                return activeNetInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean hasStoragePermission(Context mContext) {
        // All three media permissions must be granted. The context must be non-null.
        for (String per : STORAGE_PERMISSIONS) {
            if (mContext.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static ArrayList<String> checkPermissions(Activity activity) {
        // Missing permissions are listed in a fixed order: notifications, then images, audio and
        // video.
        ArrayList<String> missPermission = new ArrayList<>(8);
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            missPermission.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED) {
            missPermission.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            missPermission.add(Manifest.permission.READ_MEDIA_AUDIO);
        }
        if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO)
                != PackageManager.PERMISSION_GRANTED) {
            missPermission.add(Manifest.permission.READ_MEDIA_VIDEO);
        }
        return missPermission;
    }

    public static void requestPermission(Activity activity, ArrayList<String> missPermission) {
        if (activity == null || missPermission == null) {
            return;
        }

        int permissionSize = missPermission.size();
        if (permissionSize > 0) {
            // Request code 101 identifies this request in the activity's permission result
            // callback. When nothing is missing, no request is made.
            activity.requestPermissions(
                missPermission.toArray(new String[missPermission.size()]),
                101);
        } else {
            LogUtils.i("HnRemoteController_HelpUtils", "all permission are granted");
        }
    }

    /**
     * get TUCH_SOUND state
     *
     * @param context Context
     * @return whether is or not sound
     */
    public static int getTouchSoundEffect(Context context) {
        if (context == null) {
            return 0;
        }
        // Returns 0 when the setting is absent or the context is null.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SOUND_EFFECTS_ENABLED, 0);
    }

    /**
     * setting ringing and vibrate
     */
    public static void playToneVibrate() {
        // Plays sample ID 1; soundVibrateInit loads only key_tone into this pool. It plays at full
        // volume, priority 1, no loop and normal rate, and nothing plays before soundVibrateInit
        // has run.
        if (sSoundPool != null && com.hihonor.android.remotecontroller.data.Settings.isRing()) {
            sSoundPool.play(1, 1F, 1F, 1, 0, 1f);
        }
        // The lock keeps soundVibrateExit from clearing the vibrators between the null checks and
        // the calls.
        synchronized (VIBRATE_LOCK) {
            if (com.hihonor.android.remotecontroller.data.Settings.isVibrate()) {
                // The platform haptic effect is preferred. When it is supported, the 50 ms plain
                // vibration is skipped.
                if (sVibratorEx != null && sVibratorEx.isSupportHwVibrator("haptic.common.switch")) {
                    sVibratorEx.setHwVibrator("haptic.common.switch");
                    LogUtils.i("HnRemoteController_HelpUtils", "playToneVibrate");
                    return;
                }
                LogUtils.i("HnRemoteController_HelpUtils", "playToneVibrate defalt");
                if (sVibrator != null && sVibrator.hasVibrator()) {
                    sVibrator.vibrate(50);
                }
            }
        }
    }

    /**
     * setting vibrate
     */
    public static void playVibrate() {
        // Same haptic choice and locking as playToneVibrate, without the tone.
        synchronized (VIBRATE_LOCK) {
            if (com.hihonor.android.remotecontroller.data.Settings.isVibrate()) {
                if (sVibratorEx != null && sVibratorEx.isSupportHwVibrator("haptic.common.switch")) {
                    sVibratorEx.setHwVibrator("haptic.common.switch");
                    LogUtils.i("HnRemoteController_HelpUtils", "playVibrate");
                    return;
                }
                LogUtils.i("HnRemoteController_HelpUtils", "playVibrate default");
                if (sVibrator != null && sVibrator.hasVibrator()) {
                    sVibrator.vibrate(50);
                }
            }
        }
    }

    /**
     * initialize ringing and vibrate
     *
     * @param context Context
     */
    public static synchronized void soundVibrateInit(Context context) {
        // Repeated calls keep the existing pool and vibrators, because each is created only while
        // null.
        if (context == null) {
            return;
        }
        // init sound
        if (sSoundPool == null) {
            // At most 3 streams play at once on the system stream. The sample loads
            // asynchronously, so a play right after this call may be silent.
            sSoundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);  // Max stream 3
            sSoundPool.load(context, R.raw.key_tone, 1);
        }
        // init vibrate
        synchronized (VIBRATE_LOCK) {
            // set vibrator haptic
            if (sVibrator == null) {
                sVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (sVibratorEx == null) {
                sVibratorEx = new VibratorEx();
            }
        }
    }

    /**
     * exit sound and vibrate
     */
    public static void soundVibrateExit() {
        // Both vibrators are cleared under the lock, so the play methods see either both or
        // neither. The sound pool is released outside the lock.
        synchronized (VIBRATE_LOCK) {
            sVibrator = null;
            sVibratorEx = null;
        }
        if (sSoundPool != null) {
            sSoundPool.release();// release sound resource
            sSoundPool = null;
        }
    }

    /**
     * is Conflict With Audio
     *
     * @param recIrState AUDIO_PARAMETERS_RECV_IR_STATE
     * @return boolean true is conflict
     */
    public static boolean isConflictWithAudio(String recIrState) {
        // A conflict is reported only when the capability reads exactly "true" and the trimmed
        // learning state reads the key followed by ":false". Example: for key "k" the reply must
        // be "k:false". An empty or failed lookup yields "", which means no conflict.
        String codSupport = getAudioSystemParameters("audio_capability#irda_support");
        String canLearning = getAudioSystemParameters(recIrState);
        LogUtils.i("HnRemoteController_HelpUtils", "isConflictWithAudio isSupportCod = ",
            codSupport, " canLearning = ", canLearning);
        boolean isConflict = false;
        if (codSupport != null && "true".equals(codSupport)) {
            if (canLearning != null
                    && canLearning.trim().equals(recIrState + ":false")) {
                isConflict = true;
            }
        }
        return isConflict;
    }

    public static void telephoneReceiverOccupyToast(Context context, String tag) {
        if (context == null) {
            return;
        }
        LogUtils.e(tag, "tranmit fail dute to conflict with receiver");
        Toast.makeText(context, R.string.telephone_eceiver_occupy_tip, Toast.LENGTH_LONG).show();
    }

    /**
     * set the width of the page return button and the selected view
     *
     * @param imageView  the page return button and the selected view
     * @param paddingLef left and right margin
     * @param imageResId imageResId
     */
    public static void navigationPointsLayoutParam(final HwImageView imageView, final int paddingLef, final int imageResId) {

        if (imageView == null) {
            return;
        }

        // The layout params must be LinearLayout.LayoutParams, or this cast throws
        // ClassCastException. Only the left and right margins are set, both to paddingLef.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(paddingLef, 0, paddingLef, 0);
        imageView.setLayoutParams(layoutParams);

        imageView.setImageResource(imageResId);

    }

    /**
     * check if need to show epg
     *
     * @return true or false
     */
    public static boolean getIsShowEpg() {
        // Shows the EPG menu when the property is unset.
        return SystemPropertiesEx
                .getBoolean("ro.config.show_epg_menu", true);
    }

    /**
     * get state from AudioSystem
     *
     * @param keyString state ID
     * @return String
     */
    public static String getAudioSystemParameters(String keyString) {
        if (TextUtils.isEmpty(keyString)) {
            return "";
        }
        String returnValue = "";
        try {
            // AudioSystem is reached through reflection. getParameters is static, so the receiver
            // passed to invoke is ignored. Any reflection failure leaves the result as "", and a
            // null reply from the call comes back as null.
            Class<?> audioSystemClazz = Class.forName("android.media.AudioSystem");
            Method method = audioSystemClazz.getMethod("getParameters", String.class);
            returnValue = (String) method.invoke(audioSystemClazz, keyString);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            LogUtils.e("HnRemoteController_HelpUtils", "getAudioSystemParameters error");
        }
        return returnValue;
    }

    /**
     * judge if rtl state
     *
     * @return true : rtl state
     */
    public static boolean isRtlLayout() {
        // Uses the default locale, not the configuration of any view.
        int mCurrentLayDir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return (mCurrentLayDir == View.LAYOUT_DIRECTION_RTL);
    }

    public static boolean isUnfoldedState() {
        boolean isUnfoldedState = false;
        if (!isFoldScreen()) {
            return isUnfoldedState;
        }
        // Only foldable devices can report unfolded, and foldable states 1 and 3 both count as
        // unfolded.
        if (HwFoldScreenManagerEx.getFoldableState() == 1 || HwFoldScreenManagerEx.getFoldableState() == 3) {
            isUnfoldedState = true;
        }
        return isUnfoldedState;
    }

    /**
     * the device is Fold
     *
     * @return is fold state
     */
    public static boolean isFoldScreen() {
        return HwFoldScreenManagerEx.isFoldable();
    }

    /**
     * demo version
     *
     * @return is demo version
     */
    public static boolean isDemoVersion() {
        String sysVendor = SystemPropertiesEx.get("msc.sys.vendor", "");
        String sysCountry = SystemPropertiesEx.get("msc.sys.country", "");
        // The vendor check ignores case; the country check does not.
        boolean isVendorDemo = "demo".equalsIgnoreCase(sysVendor); //demo版本
        return "demo".equals(sysCountry) || isVendorDemo;
    }

    /**
     * three gesture navigation mode enable
     *
     * @param context context
     * @return is enabled
     */
    public static boolean isThreeGestureNavigation(Context context) {
        if (context == null) {
            return false;
        }
        int gesturePref = Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation", 0);
        int navPref = Settings.Secure.getInt(context.getContentResolver(), "enable_navbar", 0);
        // True only when both settings are 0, which is also the value used when a setting is
        // absent.
        return gesturePref == 0 && navPref == 0;
    }

    public static boolean isTaskbarEffectivePinned(Context context) {
        // context must be non-null. Only the value 2 counts as pinned.
        return Settings.Secure.getInt(context.getContentResolver(), "taskbar_effective_status", 0) == 2;
    }

    public static boolean isShowYoyoBar(Context context) {
        if (context == null) {
            return false;
        }
        // The Ex settings classes may not exist on every platform build, so linkage errors are
        // caught along with exceptions. Any failure yields false.
        try {
            int gesturePref =
                    SettingsEx.Secure.getIntForUser(context.getContentResolver(), "secure_gesture_navigation", 0,
                            UserHandleEx.myUserId());
            int yoyoBarStatus =
                    SettingsEx.Secure.getIntForUser(context.getContentResolver(), "display_indicator", 0,
                    UserHandleEx.myUserId());
            LogUtils.i("HnRemoteController_HelpUtils","isShowYoyoBar:", gesturePref," yoyoBarStatus:", yoyoBarStatus);
            // Both the gesture setting and the indicator setting must be 1.
            if (gesturePref == 1 && yoyoBarStatus == 1) {
                return true;
            }
        } catch (RuntimeException re) {
            LogUtils.e("HnRemoteController_HelpUtils","isShowYoyoBar RuntimeException:", re.getMessage());
        } catch (Exception e) {
            LogUtils.e("HnRemoteController_HelpUtils","isShowYoyoBar Exception:", e.getMessage());
        }  catch (NoClassDefFoundError | NoSuchMethodError | NoSuchFieldError e) {
            LogUtils.e("HnRemoteController_HelpUtils","isYoyoBarOpen error:", e.getMessage());
        }
        return false;
    }

    public static boolean isValidLayout(int layout) {
        return layout != -1 ;
    }

    public static boolean isDeviceIndexValid(int deviceIndex) {
        return deviceIndex > -1;
    }

    public static boolean isKeyDurationValid(int keyDuration) {
        return keyDuration > 0;
    }

    public static boolean isValidLayoutType(int layoutType) {
        // Valid layout types are 0 to 3 inclusive.
        return layoutType > -1 && layoutType < 4;
    }

    public static boolean isSupportStandardLayout(int deviceType) {
        return deviceType == 0
                || deviceType == 1
                || deviceType == 2
                || deviceType == 3;
    }

}
