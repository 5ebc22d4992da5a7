/*
 * Bundles a key's name, id, mark and number string with a list of DeviceInfrared entries; every
 * field is set only by the constructor and read through getters, with no setters.
 */
package com.hihonor.remotecontroller.appfeature;

import java.util.List;

public class KeyFunction {
    private String mName;
    private int mId;
    private List<DeviceInfrared> mDeviceInfrareds;
    private int mMark;
    private String mNumber;

    public KeyFunction(String name, int id, List<DeviceInfrared> deviceInfrareds, int mark, String number) {
        this.mName = name;
        this.mId = id;
        this.mDeviceInfrareds = deviceInfrareds;
        this.mMark = mark;
        this.mNumber = number;
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    /**
     * Returns the very list passed to the constructor, not a copy, so a caller's later edits show
     * through here.
     */
    public List<DeviceInfrared> getDeviceInfrareds() {
        return mDeviceInfrareds;
    }

    public int getMark() {
        return mMark;
    }

    public String getNumber() {
        return mNumber;
    }
}
