// Stands in for the vendor blur switch: this device has no blur ability.
package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;

public class HnBlurSwitch {
    public static boolean isDeviceBlurAbilityOn(Context context) {
        return false;
    }
}
