/*
 * Creates one shared wrapper around the private "kksdk_data" preferences file the first time it is
 * asked for, then reads, writes and removes string values in it.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldeno.sdk.KKSDK;

/**
 * SDK 的键值存储（SharedPreferences）
 */
public class DataStoreUtil {
    private static DataStoreUtil instance;
    private final SharedPreferences prefs;

    private DataStoreUtil() {
        // Needs KKSDK to have its context before the first call to i(), or this constructor
        // throws.
        prefs = KKSDK.getContext().getSharedPreferences("kksdk_data", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it at the same time still get one instance.
     */
    public static synchronized DataStoreUtil i() {
        if (instance == null) {
            instance = new DataStoreUtil();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() makes the value readable at once and writes it to disk in the background, so a
        // crash right after this call can lose it.
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
