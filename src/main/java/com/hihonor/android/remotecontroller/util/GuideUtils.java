/*
 * Decides whether the infrared remote guide dialog should appear, and stores the user's choice to
 * stop showing it. isDeviceNeedShowInfraredDialog shows the dialog when either isInDeviceList or
 * getProductNeedInfraredDialogState says the device qualifies, and the stored flag has not been
 * set. isInDeviceList compares the product-name property against the keys of
 * PRODUCT_INFRARED_IMGS. The flag is kept as one boolean in a private SharedPreferences file; the
 * remember method writes it and getShowInfraredDialogState reads it back. Each query returns false
 * for a null context.
 */
package com.hihonor.android.remotecontroller.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.remotecontroller.R;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * guide add util
 *
 */
public class GuideUtils {
    public static String HONOR_MINA_GT = "AMG";
    public static String HONOR_MBH = "MBH";
    public static String HONOR_GTI = "AGI";
    public static String HONOR_MTN = "MTN";
    public static String HONOR_SER = "SER";
    public static String SHOW_INFRARED_GUIDE_DIALOG_FLAG = "SHOW_INFRARED_GUIDE_DIALOG_FLAG";
    public static String SHOW_INFRARED_GUIDE_DIALOG_STATE_KEY = "SHOW_INFRARED_GUIDE_DIALOG_STATE";

    /**
     * Maps a product-name prefix to the guide background drawable. Its key set also serves as the
     * device list that isInDeviceList matches against, so adding a key changes both.
     */
    public static final HashMap<String, Integer> PRODUCT_INFRARED_IMGS = new HashMap<String, Integer>() {
        {
            put(HONOR_MINA_GT, R.drawable.honor_infrared_bg);
            put(HONOR_MBH, R.drawable.honor_infrared_bg);
            put(HONOR_GTI, R.drawable.honor_infrared_bg);
            put(HONOR_MTN, R.drawable.honor_circle_infrared_bg);
            put(HONOR_SER, R.drawable.honor_ser_infrared_bg);
        }
    };

    /**
     * rememberNotShowInfraredDialogState
     *
     * @param context  Environment.
     * @param isChecked whether the infrared guide dialog should no longer be shown.
     */
    public static void rememberNotShowInfraredDialogState(Context context, Boolean isChecked) {
        if (context == null) {
            LogUtils.i("GuideUtils", "remember not show infrared dialog state context is null");
            return;
        }
        // isChecked must not be null, because putBoolean takes a primitive and unboxing null
        // throws. apply() writes in the background.
        SharedPreferences.Editor editor = context.getSharedPreferences(SHOW_INFRARED_GUIDE_DIALOG_FLAG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SHOW_INFRARED_GUIDE_DIALOG_STATE_KEY, isChecked);
        editor.apply();
    }

    public static boolean getShowInfraredDialogState(Context context) {
        if (context == null) {
            LogUtils.i("GuideUtils", "get show infrared dialog state context is null");
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHOW_INFRARED_GUIDE_DIALOG_FLAG, Context.MODE_PRIVATE);
        // Defaults to false when nothing was ever stored, so a qualifying device shows the dialog
        // on first use.
        Boolean state = sharedPreferences.getBoolean(SHOW_INFRARED_GUIDE_DIALOG_STATE_KEY, false);
        LogUtils.i("GuideUtils", "infrared dialog prompt state：" + state);
        return state;
    }

    /**
     * isInDeviceList
     *
     * @param context current Context
     * @return current device is in dialog device list
     */
    public static boolean isInDeviceList(Context context) {
        if (context == null) {
            LogUtils.e("GuideUtils", "get product name context is null");
            return false;
        }
        // Matching is by prefix: a product name such as "MTN-X" matches the key "MTN". The empty
        // default matches no key.
        String productName = SystemPropertiesEx.get("msc.sys.oemName", "");
        LogUtils.i("GuideUtils", "productName:" + productName);
        Set<String> deviceNameSet = PRODUCT_INFRARED_IMGS.keySet();
        if (deviceNameSet != null) {
            for (String deviceName : deviceNameSet) {
                if (productName.startsWith(deviceName)) {
                    LogUtils.i("GuideUtils", "current device in need show infrared dialog device list");
                    return true;
                }
            }
        }
        LogUtils.i("GuideUtils", "current device not in need show infrared dialog device list");
        return false;
    }

    /**
     * isDeviceNeedShowInfraredDialog
     *
     * @param context current context
     * @return Is the dialog added
     */
    public static Boolean isDeviceNeedShowInfraredDialog(Context context) {
        if (context == null) {
            LogUtils.e("GuideUtils", "is device need show infrared dialog context is null");
            return Boolean.FALSE;
        }
        // The device does not support infrared remote control does not need to popup the dialog box
        boolean isShow = false;
        // Example: a device whose name matches no key but has msc.sensor.ir_back true, with no
        // stored flag, gives isShow = !false = true. Once true has been remembered, it gives
        // false.
        if (isInDeviceList(context) || getProductNeedInfraredDialogState(context)) {
            isShow = !getShowInfraredDialogState(context);
        }
        LogUtils.i("GuideUtils", "device need show infrared dialog state: " + isShow);
        return isShow;
    }

    /**
     * getProductNeedInfraredDialogState
     *
     * @param context current Context
     * @return Is the dialog added
     */
    public static Boolean getProductNeedInfraredDialogState(Context context) {
        if (context == null) {
            LogUtils.e("GuideUtils", "get product need infrared dialog state is null");
            return Boolean.FALSE;
        }

        // Reads the system property directly, with false when it is absent.
        boolean isInfrared = SystemPropertiesEx.getBoolean("msc.sensor.ir_back", false);
        LogUtils.i("GuideUtils", "product msc.sensor.ir_back value:" + isInfrared);
        return isInfrared;
    }
}
