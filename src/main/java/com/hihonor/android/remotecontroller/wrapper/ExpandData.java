package com.hihonor.android.remotecontroller.wrapper;

/**
 * One extra key of a remote: the app key code, the SDK key code, its name, whether the remote
 * supports it and whether it is chosen.
 */
public class ExpandData {
    private int mKeyCode;

    private int mKkKeyCode;

    private String mKeyName;

    private boolean mIsSupport;

    private boolean mIsSelected;

    public int getKeyCode() {
        return mKeyCode;
    }

    public void setKeyCode(int keyCode) {
        this.mKeyCode = keyCode;
    }

    public int getKkKeyCode() {
        return mKkKeyCode;
    }

    public void setKkKeyCode(int kkKeyCode) {
        this.mKkKeyCode = kkKeyCode;
    }

    public String getKeyName() {
        return mKeyName;
    }

    public void setKeyName(String keyName) {
        this.mKeyName = keyName;
    }

    public boolean isSupport() {
        return mIsSupport;
    }

    public void setSupport(boolean isSupport) {
        this.mIsSupport = isSupport;
    }

    public boolean isSelected() {
        return mIsSelected;
    }
}
