/*
 * A mutable device record with id, numeric type, name, brand id, model, brand object and key list.
 * The constructor fills five of these fields, leaving the model and brand object null until their
 * setters run. Setters replace values without checks.
 */
package com.hihonor.remotecontroller.appfeature;

import java.util.List;

public class RemoteControllerDevice {
    private String mId;

    private int mType;

    private String mName;

    private String mBrandId;

    private String mModel;

    private DeviceBrand mDeviceBrand;

    private List<DeviceKey> mDeviceKeys;

    /**
     * The key list is stored as the given reference, not copied. Later changes to the caller's
     * list show through getDeviceKeys, and a null list stays null.
     */
    public RemoteControllerDevice(String mId, int mType, String mName,
                                  String mBrandId, List<DeviceKey> mDeviceKeys) {
        this.mId = mId;
        this.mType = mType;
        this.mName = mName;
        this.mBrandId = mBrandId;
        this.mDeviceKeys = mDeviceKeys;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public void setBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public DeviceBrand getDeviceBrand() {
        return mDeviceBrand;
    }

    public void setDeviceBrand(DeviceBrand mDeviceBrand) {
        this.mDeviceBrand = mDeviceBrand;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this device's keys.
     */
    public List<DeviceKey> getDeviceKeys() {
        return mDeviceKeys;
    }

    public void setDeviceKeys(List<DeviceKey> mDeviceKeys) {
        this.mDeviceKeys = mDeviceKeys;
    }
}
