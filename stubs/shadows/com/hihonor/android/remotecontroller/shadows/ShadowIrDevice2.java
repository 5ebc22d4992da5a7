// Stands in for the irdevice2 native library: an IR protocol engine that knows no protocol or remote format.
package com.hihonor.android.remotecontroller.shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.hzy.tvmao.ir.encode.IrDevice2")
public class ShadowIrDevice2 {
    private static final int UNKNOWN_FORMAT = -1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean init(Context context, String path) {
        return path != null;
    }

    @Implementation
    protected static int createRemoteImpl(int id, byte[] data) {
        return UNKNOWN_FORMAT;
    }

    @Implementation
    protected static int[] enc(byte[] data, int[] status) {
        status[0] = UNKNOWN_FORMAT;
        return new int[0];
    }

    /**
     * The usual consumer IR carrier, as no remote is loaded.
     */
    @Implementation
    protected static int getFrequency() {
        return 38000;
    }

    @Implementation
    protected static Object parse(int[] pattern) {
        return null;
    }
}
