// Stands in for HTC's IR control service (compile-level: the service is not on this device, as its constructor says).
package com.htc.circontrol;

import android.content.Context;
import android.os.Handler;

import com.htc.htcircontrol.HtcIrData;

public class CIRControl {
    public CIRControl(Context context, Handler handler) {
        throw new NoClassDefFoundError("no HTC IR control service on this device");
    }

    public boolean isStarted() {
        return false;
    }

    public void start() {
    }

    public void transmitIRCmd(HtcIrData data, boolean dropCommand) {
    }
}
