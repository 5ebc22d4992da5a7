/*
 * Sends IR through the platform ConsumerIrManager, passing the frequency and durations unchanged.
 * Construction throws NoClassDefFoundError when the service is missing or reports no emitter, and
 * initialize does nothing.
 */
package com.hzy.tvmao.ir.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.sdk.KKSDK;

import java.util.Arrays;

/**
 * The device equipped with ir port on KITKAT
 */
public class KitkatIrTransmitter implements IREngine {

    public ConsumerIrManager consumerIr;

    @TargetApi(19)
    public KitkatIrTransmitter() throws NoClassDefFoundError {
        consumerIr = (ConsumerIrManager) KKSDK.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        // A null manager or a device without an emitter is treated as unsupported.
        if (consumerIr == null || !consumerIr.hasIrEmitter()) {
            throw new NoClassDefFoundError();
        }
    }

    @TargetApi(19)
    @Override
    public void transmit(int frequency, int[] pattern) {
        if (consumerIr != null) {
            LogUtil.i("sending IR frequency: " + frequency + "======== Code: "+ Arrays.toString(pattern));
            // The pattern is not converted. ConsumerIrManager takes alternating on/off durations
            // in microseconds.
            consumerIr.transmit(frequency, pattern);
        }
    }

    @TargetApi(19)
    @Override
    public void initialize() {
    }

    @Override
    public String getName() {
        return "KitkatIR";
    }
}
