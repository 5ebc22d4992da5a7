/*
 * Keeps static runtime facts about the device and the app. The defaults hold until init copies the
 * values from Build and the given Context.
 */
package com.hzy.tvmao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * 运行环境信息，KKSDK.init 时读取
 */
public class BuildInfo {
    public static int androidApiLevel = Build.VERSION.SDK_INT;
    /** 机型与品牌，如 "samsung SM-N9100" */
    public static String brand = "";
    public static String flavor = "";
    public static boolean isDebug;

    public static void init(Context context) {
        androidApiLevel = Build.VERSION.SDK_INT;
        brand = Build.BRAND + " " + Build.MODEL;
        flavor = context.getPackageName();
        // True only when the application's flags include the debuggable bit.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
