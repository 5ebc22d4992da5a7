/*
 * Sends IR through the platform ConsumerIrManager but first rescales each duration from
 * microseconds to carrier cycles. Construction throws NoClassDefFoundError when the service is
 * absent or has no emitter. initialize does nothing.
 */
package com.hzy.tvmao.ir.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.sdk.KKSDK;

import java.util.Arrays;

/**
 * Like KitkatIrTransmitter, but each duration is converted to carrier cycles before sending
 */
public class KitkatIrPulseTransmitter implements IREngine {

    public ConsumerIrManager consumerIr;

    @TargetApi(19)
    public KitkatIrPulseTransmitter() throws NoClassDefFoundError {
        consumerIr = (ConsumerIrManager) KKSDK.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        // Treats a missing manager or one without an emitter as unsupported, so a created instance
        // has a working emitter.
        if (consumerIr == null || !consumerIr.hasIrEmitter()) {
            throw new NoClassDefFoundError();
        }
    }

    @TargetApi(19)
    @Override
    public void transmit(int frequency, int[] pattern) {
        if (consumerIr != null) {
            for (int i = 0; i < pattern.length; i++) {
                // Overwrites the caller's array in place. For example, 1000 µs at 38000 Hz becomes
                // 38, so reusing the same array for a second send would scale it again.
                pattern[i] = (int) (pattern[i] / 1000000f * frequency);
            }
            LogUtil.i("sending IR pulse: " + frequency + "======== Code: " + Arrays.toString(pattern));
            consumerIr.transmit(frequency, pattern);
        }
    }

    @TargetApi(19)
    @Override
    public void initialize() {
    }

    @Override
    public String getName() {
        return "KitkatIR_Pulse";
    }
}
