// Stands in for LG's IR blaster SDK callback (compile-level: the SDK is not on this device).
package com.lge.hardware.IRBlaster;

public interface IRBlasterCallback {
    void IRBlasterReady();

    void failure(int failureCode);

    void learnIRCompleted(int deviceId);

    void newDeviceId(int newDeviceId);
}
