/*
 * Sends SDK messages to Android's Log under one tag. Each call is filtered by a static level that
 * any caller can change.
 */
package com.hzy.tvmao.utils;

import android.util.Log;

/**
 * SDK 日志工具。级别越高输出越多：e=2, w=3, i=4, d=5；KKSDK.setDebugMode 设为 6 或 4。
 */
public class LogUtil {
    private static final String TAG = "KKSDK";
    /**
     * The default of 4 lets e, w and i through and drops d.
     */
    private static int sLogLevel = 4;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void d(String msg) {
        if (sLogLevel >= 5) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (sLogLevel >= 4) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (sLogLevel >= 2) Log.e(TAG, String.valueOf(msg));
    }

    public static void w(Throwable t) {
        // The empty message leaves the stack trace to carry the detail.
        w("", t);
    }

    public static void w(String msg, Throwable t) {
        if (sLogLevel >= 3) Log.w(TAG, msg, t);
    }

    /**
     * 不受级别限制的记录，用于排查设备信息获取失败
     */
    public static void write(String msg) {
        // Logs at INFO priority and ignores sLogLevel, so it prints even when the level is set to
        // 2.
        Log.println(Log.INFO, TAG, String.valueOf(msg));
    }
}
