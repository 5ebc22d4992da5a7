// Stands in for HTC's IR command data (compile-level: the SDK is not on this device).
package com.htc.htcircontrol;

public class HtcIrData {
    public final int repeatCount;

    public final int frequency;

    public final int[] frame;

    public HtcIrData(int repeatCount, int frequency, int[] frame) {
        this.repeatCount = repeatCount;
        this.frequency = frequency;
        this.frame = frame;
    }
}
