// Stands in for the kksdk native library behind StreamHelper: each enc/dec pair is one reversible byte mask.
package com.hihonor.android.remotecontroller.shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.hzy.tvmao.model.legacy.api.StreamHelper")
public class ShadowStreamHelper {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean init(Context context, String data) {
        return data != null;
    }

    @Implementation
    protected static byte[] enc(byte[] src) {
        return mask(src, 0x5a);
    }

    @Implementation
    protected static byte[] dec(byte[] src) {
        return mask(src, 0x5a);
    }

    @Implementation
    protected static byte[] enc1(byte[] src) {
        return mask(src, 0x3c);
    }

    @Implementation
    protected static byte[] dec1(byte[] src) {
        return mask(src, 0x3c);
    }

    @Implementation
    protected static byte[] enc2(byte[] src) {
        return mask(src, 0x69);
    }

    @Implementation
    protected static byte[] dec2(byte[] src) {
        return mask(src, 0x69);
    }

    /**
     * XORs byte i with seed + 31 * i: applied twice it gives the bytes back.
     */
    static byte[] mask(byte[] src, int seed) {
        byte[] out = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            out[i] = (byte) (src[i] ^ (seed + 31 * i));
        }
        return out;
    }
}
