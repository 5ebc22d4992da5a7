// Stands in for LG's IR blaster SDK (compile-level: the SDK is not on this device).
package com.lge.hardware.IRBlaster;

import android.content.Context;

public class IRBlaster {
    public static boolean isSdkSupported(Context context) {
        return false;
    }

    public static IRBlaster getIRBlaster(Context context, IRBlasterCallback callback) {
        throw new UnsupportedOperationException("no IR blaster SDK on this device");
    }

    public int sendIRPattern(int frequency, int[] pattern) {
        throw new UnsupportedOperationException("no IR blaster SDK on this device");
    }
}
