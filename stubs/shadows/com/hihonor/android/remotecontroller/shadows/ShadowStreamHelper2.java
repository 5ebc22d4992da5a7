// Stands in for the kksdk native library behind StreamHelper2: enc/dec are one reversible byte mask.
package com.hihonor.android.remotecontroller.shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.hzy.tvmao.model.legacy.api.StreamHelper2")
public class ShadowStreamHelper2 {
    /**
     * Robolectric runs this empty body instead of the real class's static initializer.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean init(Context context, String data) {
        return data != null;
    }

    @Implementation
    protected static byte[] enc(byte[] src) {
        return ShadowStreamHelper.mask(src, 0x2d);
    }

    @Implementation
    protected static byte[] dec(byte[] src) {
        return ShadowStreamHelper.mask(src, 0x2d);
    }
}
