// Stands in for the vendor's fold-screen manager: this device does not fold (state 0, unknown).
package com.hihonor.android.fsm;

public class HwFoldScreenManagerEx {
    public static boolean isFoldable() {
        return false;
    }

    public static int getFoldableState() {
        return 0;
    }
}
