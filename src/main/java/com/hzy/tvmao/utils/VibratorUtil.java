/*
 * One shared instance vibrates the device for a given number of milliseconds through the system
 * Vibrator. Devices without one are skipped.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.os.Vibrator;

import com.seldeno.sdk.KKSDK;

public class VibratorUtil {
    /** 发码时的触感反馈时长（毫秒） */
    public static final long HAPTIC_TIME = 40;
    private static final VibratorUtil instance = new VibratorUtil();

    public static VibratorUtil i() {
        return instance;
    }

    public void vibrate(long millis) {
        // Needs KKSDK to have its context, or this line throws.
        Vibrator vibrator = (Vibrator) KKSDK.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
