/*
 * Pairs a setup result code with a device id; both are set by the constructor and read through
 * getters.
 */
package com.hihonor.android.remotecontroller.wrapper;

public class SetupResult {
    public int mResult;
    public String mDeviceId;

    public SetupResult(int mResult, String mDeviceId) {
        this.mResult = mResult;
        this.mDeviceId = mDeviceId;
    }

    public int getResult() {
        return this.mResult;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }
}
