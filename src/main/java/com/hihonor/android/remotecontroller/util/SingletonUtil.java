package com.hihonor.android.remotecontroller.util;

import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * singleton
 */
public class SingletonUtil {
    /**
     * Created lazily by getInstance; the field is public, so it can also be replaced directly.
     */
    public static SingletonUtil instance = null;

    /**
     * timer picker pop hour default value
     */
    public Map<String, Integer> hourDefaultMap = new HashMap<>(10);

    /**
     * timer picker pop minute default value
     */
    public Map<String, Integer> minuteDefaultMap = new HashMap<>(10);

    public SingletonUtil() {
    }

    /**
     * singleton instance
     *
     * @return SingletonUtil SingletonUtil
     */
    public static synchronized SingletonUtil getInstance() {
        if (instance == null) {
            LogUtils.i("SingletonUtil", "SingletonUtil is null");
            instance = new SingletonUtil();
        }
        return instance;
    }

    /**
     * get Hour Default value
     *
     * @param deviceId deviceId
     * @return int int
     */
    public int getHourDefaultMap(String deviceId) {
        LogUtils.i("SingletonUtil", "getHourDefaultMap:", hourDefaultMap.get(deviceId), " deviceId:", deviceId);
        // A device with no stored value gets index 0.
        return hourDefaultMap.get(deviceId) != null ? hourDefaultMap.get(deviceId) : 0;
    }

    /**
     * set Hour Default value
     *
     * @param deviceId  deviceId
     * @param hourIndex hourIndex
     */
    public void setHourDefaultMap(String deviceId, int hourIndex) {
        LogUtils.i("SingletonUtil", "setHourDefaultMap deviceId:", deviceId, " hourIndex:", hourIndex);
        // This overwrites any index stored earlier for the same device.
        hourDefaultMap.put(deviceId, hourIndex);
    }

    /**
     * get Minute Default value
     *
     * @param deviceId deviceId
     * @return int int
     */
    public int getMinuteDefaultMap(String deviceId) {
        LogUtils.i("SingletonUtil", "getMinuteDefaultMap:", minuteDefaultMap.get(deviceId), " deviceId:", deviceId);
        return minuteDefaultMap.get(deviceId) != null ? minuteDefaultMap.get(deviceId) : 0;
    }

    /**
     * set Minute Default value
     *
     * @param deviceId    deviceId
     * @param minuteIndex minuteIndex
     */
    public void setMinuteDefaultMap(String deviceId, int minuteIndex) {
        LogUtils.i("SingletonUtil", "setMinuteDefaultMap deviceId:", deviceId, " minuteIndex:", minuteIndex);
        // This overwrites any index stored earlier for the same device.
        minuteDefaultMap.put(deviceId, minuteIndex);
    }
}
