/*
 * Android logging helpers that prefix every message with one fixed tag and the caller's tag.
 * Variable arguments are joined into a single string through a per-thread buffer. A static
 * initializer reads two boolean fields from android.util.Log by reflection and reads the product
 * region. Debug output via d() appears only when either reflected flag is true. The structured f()
 * path goes to HiLog only when the region property is CN. The other levels always print through
 * android.util.Log.
 */
package com.hihonor.remotecontroller.appfeature;

import android.app.Application;
import android.util.Log;

import com.hihonor.android.app.HiLog;
import com.hihonor.android.app.HiLogLabel;
import com.hihonor.android.os.SystemPropertiesEx;

import java.lang.reflect.Field;

public class LogUtils {
    /**
     * Each thread gets its own builder, which buildLogContents clears and refills. Callers never
     * share one across threads, and toString() copies the text out before the next reuse.
     */
    private static final ThreadLocal<StringBuilder> BUFFER = ThreadLocal
            .withInitial(() -> new StringBuilder(256));

    private static final int LOG_LABEL_DOMAIN = 218110215;

    private static final int LOG_LABEL_TYPE = 0;

    private static final String NULL_VALUE_REPLACE = "NULL";

    public static final String TAG_PREFIX = "HnRemoteController_";

    private static final String MODULE_NAME = "智能遥控";

    private static final String KEY_WORD = "RemoteController";

    public static final String NETWORK_LOG_INFO = "网络连接读取数据";

    /**
     * Filled only by initLog. If reflection throws, all three stay false, so d() prints nothing.
     */
    private static boolean isHwInfo;
    private static boolean isHwModuleDebugOpen;
    private static boolean isHwDetailLog;

    private static final String HW_INFO = "HWINFO";
    private static final String HW_MODULE_LOG = "HWModuleLog";

    /**
     * Read once when the class loads, and never refreshed afterwards.
     */
    private static boolean isChinaVersion;

    private LogUtils() {
    }

    static {
        // These static fields are initialized before this block because they are declared above
        // it, which matters because initLog already logs through BUFFER. initLog also runs before
        // initChinaVersion, so nothing it does may depend on isChinaVersion.
        initLog();
        initChinaVersion();
    }

    /**
     * Built only when detail logging is on, so arguments cost nothing to format otherwise.
     */
    public static void d(String tag, Object... param) {
        if (isHwDetailLog) {
            Log.d(TAG_PREFIX, tag + ":===>" + buildLogContents(param));
        }
    }

    public static void i(String tag, Object... param) {
        Log.i(TAG_PREFIX, tag + ":===>" + buildLogContents(param));
    }

    /**
     * Takes one preformatted message instead of variable arguments, so no buffer is used.
     */
    public static void w(String tag, String msg) {
        Log.w(TAG_PREFIX, tag + ":===>" + msg);
    }

    public static void e(String tag, Object... param) {
        Log.e(TAG_PREFIX, tag + ":===>" + buildLogContents(param));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(TAG_PREFIX, tag + "===>" + msg, throwable);
    }

    public static void v(String tag, Object... param) {
        Log.v(TAG_PREFIX, tag + ":===>" + buildLogContents(param));
    }

    /**
     * The tag becomes the HiLog label rather than part of the message. Format and params are
     * handed to HiLog.authPrintf unchanged, along with the calling process and the method found by
     * getCurrentFunName.
     */
    public static void f(String tag, String format, Object... param) {
        if (!isChinaVersion) {
            return;
        }
        String processName = getCurrentProcessName();
        String funcName = getCurrentFunName();
        HiLogLabel label = new HiLogLabel(LOG_LABEL_TYPE, LOG_LABEL_DOMAIN, tag);
        HiLog.authPrintf(label, MODULE_NAME, KEY_WORD, processName, funcName, format, param);
    }

    private static void initLog() {
        try {
            Field hwModuleLog = Log.class.getField(HW_MODULE_LOG);
            Field hwInfo = Log.class.getField(HW_INFO);
            isHwInfo = hwInfo.getBoolean(null);
            isHwModuleDebugOpen = hwModuleLog.getBoolean(null);
            isHwDetailLog = isHwInfo || isHwModuleDebugOpen;
            // After this line isHwInfo holds the combined flag, not just the HWINFO field.
            isHwInfo = isHwDetailLog;
            // Reached only after the flag is set, so this line prints only when detail logging
            // turned out enabled.
            d(TAG_PREFIX, "isHwDetailLog:", isHwDetailLog, " HwModuleDebug:",
                    isHwModuleDebugOpen);
        } catch (IllegalArgumentException e) {
            e(TAG_PREFIX, "initLog IllegalArgumentException");
        } catch (IllegalAccessException e) {
            e(TAG_PREFIX, "initLog IllegalAccessException");
        } catch (NoSuchFieldException e) {
            e(TAG_PREFIX, "initLog NoSuchFieldException");
        }
    }

    private static String buildLogContents(Object... objects) {
        // A call like e("X") with no extra arguments yields "X:===>NULL".
        if (objects == null || objects.length == 0) {
            return NULL_VALUE_REPLACE;
        }

        StringBuilder builder = getClearedBuffer();
        for (Object object : objects) {
            // Every item is preceded by one space, and null items print as "null". For example,
            // ("a", 3) becomes " a 3".
            builder.append(" ").append(object);
        }

        return builder.toString();
    }

    private static StringBuilder getClearedBuffer() {
        StringBuilder builder = BUFFER.get();
        // Resetting the length reuses the earlier capacity while dropping text from the previous
        // call on this thread.
        builder.setLength(0);
        return builder;
    }

    private static String getCurrentProcessName() {
        return Application.getProcessName();
    }

    private static String getCurrentFunName() {
        String funcName = "";
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if ((stacks != null) && (stacks.length > 0)) {
            int index = stacks.length - 1;

            // Walk down from the outermost frame to the first caller of LogUtils
            while ((index > 0)
                    && !LogUtils.class.getName().equals(stacks[index - 1].getClassName())) {
                index--;
            }
            // If no LogUtils frame is found, the loop stops at index 0 and the innermost frame's
            // method name is returned.
            funcName = stacks[index].getMethodName();
        }
        return funcName;
    }

    private static void initChinaVersion() {
        // A missing property falls back to "", which doesn't match, so the region counts as
        // non-CN. Matching ignores case, so "cn" also counts.
        isChinaVersion = "CN".equalsIgnoreCase(SystemPropertiesEx
                .get("ro.product.locale.region", ""));
    }
}
