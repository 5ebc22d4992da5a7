/*
 * Carries one infrared signal as a carrier frequency plus raw byte data, with a separate integer
 * mark.
 */
package com.hihonor.remotecontroller.appfeature;

public class DeviceInfrared {
    private int mMark;

    private int mFrequency;

    private byte[] mIrDatas;

    public DeviceInfrared() {

    }
    /**
     * Leaves mMark at 0; only setMark changes it.
     */
    public DeviceInfrared(int frequency, byte[] datas) {
        this.mFrequency = frequency;
        this.mIrDatas = datas;
    }

    /**
     * Returns the stored array reference itself, not a copy.
     */
    public byte[] getDatas() {
        return mIrDatas;
    }

    public void setDatas(byte[] data) {
        this.mIrDatas = data;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public void setFrequency(int frequency) {
        this.mFrequency = frequency;
    }

    public int getMark() {
        return mMark;
    }

    public void setMark(int mark) {
        this.mMark = mark;
    }
}
