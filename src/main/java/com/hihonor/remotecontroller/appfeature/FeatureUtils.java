package com.hihonor.remotecontroller.appfeature;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps the app's key codes and device types to the SDK's and back, and keeps the EPG values that
 * data.Settings reads from the preferences "Settings".
 */
public final class FeatureUtils {
    private static final String TAG = "FeatureUtils";

    /**
     * App DeviceType -> KkDeviceType, paired by constant name. IPTV, TV_STB and
     * SMART_NETWORK_DEVICE have no SDK type and are left out.
     */
    public static final Map<Integer, Integer> DEVICE_TYPE_MAP = pairByName(DeviceType.class, KkDeviceType.class);

    public static final Map<Integer, Integer> DEVICE_TYPE_REVERSE_MAP = reverse(DEVICE_TYPE_MAP);

    /**
     * App KeyCode -> KkKeyCode, paired by constant name.
     */
    public static final Map<Integer, Integer> KEY_CODE_MAP = pairByName(KeyCode.class, KkKeyCode.class);

    /**
     * KkKeyCode -> app KeyCode. The SDK's 3192 is both LIGHT_MEMORY and MEMORY_KEY_TWO; it reads
     * back as MEMORY_KEY_TWO.
     */
    public static final Map<Integer, Integer> KEY_CODE_REVERSE_MAP = reverse(KEY_CODE_MAP);

    /**
     * SDK keys whose two infrareds become two app keys -> the app key of the first one.
     */
    public static final Map<Integer, Integer> TWO_KEY_CODE_MAP = new HashMap<>(2);

    /**
     * Air conditioner state keys (app codes) -> key name.
     */
    public static final Map<Integer, String> STATE_NAME_MAP = new LinkedHashMap<>(7);

    private static SharedPreferences sPreferences;

    static {
        KEY_CODE_REVERSE_MAP.put(KkKeyCode.MEMORY_KEY_TWO, KeyCode.MEMORY_KEY_TWO);
        TWO_KEY_CODE_MAP.put(KkKeyCode.POWER_TOGGLE, KeyCode.POWER_ON);
        TWO_KEY_CODE_MAP.put(KkKeyCode.PLAY, KeyCode.PLAY);
        STATE_NAME_MAP.put(KeyCode.POWER_TOGGLE, "power");
        STATE_NAME_MAP.put(KeyCode.AIRCONDITION_MODE, "mode");
        STATE_NAME_MAP.put(KeyCode.TEMPERATURE_UP, "temperature up");
        STATE_NAME_MAP.put(KeyCode.TEMPERATURE_DOWN, "temperature down");
        STATE_NAME_MAP.put(KeyCode.FAN_SPEED, "fan speed");
        STATE_NAME_MAP.put(KeyCode.SWING_UP_DOWN, "swing up down");
        STATE_NAME_MAP.put(KeyCode.SWING_LEFT_RIGHT, "swing left right");
    }

    private FeatureUtils() {}

    private static Map<Integer, Integer> pairByName(Class<?> app, Class<?> sdk) {
        Map<Integer, Integer> map = new HashMap<>();
        for (Field field : app.getFields()) {
            try {
                map.put(field.getInt(null), sdk.getField(field.getName()).getInt(null));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // a constant the SDK does not name has no mapping
            }
        }
        return map;
    }

    private static Map<Integer, Integer> reverse(Map<Integer, Integer> map) {
        Map<Integer, Integer> reversed = new HashMap<>();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            reversed.put(entry.getValue(), entry.getKey());
        }
        return reversed;
    }

    /**
     * Opens the preferences the values are kept in.
     */
    public static void create(Context context) {
        sPreferences = context.getSharedPreferences(Constant.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the channel numbers of the chosen provider, a JSON object {channelId: number}.
     */
    public static void putChannelNumMap(String channelNumMap) {
        sPreferences.edit().putString(Constant.KEY_CHANNEL_NUM_MAP, channelNumMap).apply();
    }

    /**
     * The favourite channel ids the app saved, empty when there are none.
     */
    public static int[] getFavoriteChannelIds() {
        try {
            JSONArray array = new JSONArray(sPreferences.getString(Constant.KEY_MY_FAVORITE_CHANNELS, "[]"));
            int[] ids = new int[array.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = array.getInt(i);
            }
            return ids;
        } catch (JSONException e) {
            LogUtils.e(TAG, "getFavoriteChannelIds error");
            return new int[0];
        }
    }

    public static void putPreTimeToNotifiy(String epgItemId, long preTime) {
        JSONObject preTimes = readPreTimes();
        try {
            preTimes.put(epgItemId, preTime);
        } catch (JSONException e) {
            LogUtils.e(TAG, "putPreTimeToNotifiy error");
        }
        writePreTimes(preTimes);
    }

    /**
     * The lead time of a booking in ms, five minutes when none is stored.
     */
    public static long getPreTimeToNotify(String epgItemId) {
        return readPreTimes().optLong(epgItemId, Constant.BESPEAK_TIME_DELAY_FIVE_MINUTE);
    }

    public static void removePreTimeToNotifiy(String epgItemId) {
        JSONObject preTimes = readPreTimes();
        preTimes.remove(epgItemId);
        writePreTimes(preTimes);
    }

    private static JSONObject readPreTimes() {
        try {
            return new JSONObject(sPreferences.getString(Constant.KEY_PRE_TIME_TO_NOTIFY, "{}"));
        } catch (JSONException e) {
            LogUtils.e(TAG, "readPreTimes error");
            return new JSONObject();
        }
    }

    private static void writePreTimes(JSONObject preTimes) {
        sPreferences.edit().putString(Constant.KEY_PRE_TIME_TO_NOTIFY, preTimes.toString()).apply();
    }
}
