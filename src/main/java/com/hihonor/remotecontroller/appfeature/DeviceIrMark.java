/*
 * Mutable holder pairing a key type with an IR mark and a working flag. With no explicit
 * constructor, every instance starts at 0, 0 and false.
 */
package com.hihonor.remotecontroller.appfeature;

public class DeviceIrMark {
    private int mKeyType;

    private int mIrMark;

    private boolean mIsWork;

    public int getKeyType() {
        return mKeyType;
    }

    public void setKeyType(int key) {
        this.mKeyType = key;
    }

    public int getIrMark() {
        return mIrMark;
    }

    public void setIrMark(int mark) {
        this.mIrMark = mark;
    }

    public boolean isWork() {
        return mIsWork;
    }

    public void setIsWork(boolean isWork) {
        this.mIsWork = isWork;
    }
}
