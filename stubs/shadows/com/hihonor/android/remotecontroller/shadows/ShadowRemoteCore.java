// Stands in for the IRCore native library: the IR chip it drives is not on this device.
package com.hihonor.android.remotecontroller.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.pelsanix.ircore.RemoteCore")
public class ShadowRemoteCore {
    private static final int NO_CHIP = -1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int IRinit() {
        return NO_CHIP;
    }

    /**
     * Each pattern value as two bytes, high byte first.
     */
    @Implementation
    protected static byte[] prontoToETcode(int frequency, int[] pattern) {
        byte[] code = new byte[pattern.length * 2];
        for (int i = 0; i < pattern.length; i++) {
            code[2 * i] = (byte) (pattern[i] >> 8);
            code[2 * i + 1] = (byte) pattern[i];
        }
        return code;
    }

    @Implementation
    protected static void sendIRCode(byte[] code, int length) {
    }
}
