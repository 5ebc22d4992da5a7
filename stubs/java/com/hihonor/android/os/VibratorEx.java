// Stands in for the vendor's haptic-effect extension: this device has no vendor haptic effects.
package com.hihonor.android.os;

public class VibratorEx {
    public boolean isSupportHwVibrator(String effect) {
        return false;
    }

    public void setHwVibrator(String effect) {
    }
}
