/*
 * Sends IR patterns through a RemoteIrTransmitter built on the SDK context. Construction fails
 * with NoClassDefFoundError when that device reports itself unavailable, and transmit hands the
 * frequency and durations to it unconverted.
 */
package com.hzy.tvmao.ir.engine;

import com.pelsanix.remoteir.RemoteIrTransmitter;
import com.seldeno.sdk.KKSDK;

public class AbovIrTransmitter implements IREngine, IrLearner {
    public boolean enabled = false;

    private RemoteIrTransmitter abovIrDevice;

    public AbovIrTransmitter() {
        abovIrDevice = new RemoteIrTransmitter(KKSDK.getContext());
        if (!abovIrDevice.isAvailable()) {
            throw new NoClassDefFoundError();
        }
    }


    @Override
    public void transmit(int freq, int[] codes) {
        abovIrDevice.sendPattern(freq, codes, null, false, true);
    }

    @Override
    public void initialize() {

    }

    @Override
    public String getName() {
        return "AbovIR";
    }
}
