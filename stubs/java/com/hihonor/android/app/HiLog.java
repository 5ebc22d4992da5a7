// Stands in for the vendor's log service: writes to Android's log.
package com.hihonor.android.app;

import android.util.Log;

public class HiLog {
    public static void authPrintf(HiLogLabel label, String module, String keyWord, String process, String func,
            String format, Object... args) {
        Log.i(label.tag, module + " " + keyWord + " " + process + " " + func + " " + String.format(format, args));
    }
}
