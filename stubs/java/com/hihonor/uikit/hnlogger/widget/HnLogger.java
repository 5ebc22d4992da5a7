// Stands in for the vendor UI-kit logger: writes to Android's log.
package com.hihonor.uikit.hnlogger.widget;

import android.util.Log;

public class HnLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
