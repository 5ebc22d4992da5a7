/*
 * Describes one remote-control key: a numeric primary key, a name, a key type, the id of the
 * remote it belongs to, its infrared signal and a protocol number. All fields are exposed through
 * plain getters and setters.
 */
package com.hihonor.remotecontroller.appfeature;

/**
 * device key
 *
 */
public class DeviceKey {
    /**
     * primary key ID
     */
    private long mId;

    /**
     * key name
     */
    private String mName;

    /**
     * key type
     */
    private int mType;

    /**
     * device ID
     */
    private String mRemoteId;

    /**
     * infraredData
     */
    private DeviceInfrared mDeviceInfrared;

    /**
     * The constructor does not set this, so it stays 0 until setProtocol is called.
     */
    private int mProtocol;

    public DeviceKey(long id, String name, int type, String remoteId, DeviceInfrared infrared) {
        this.mId = id;
        this.mName = name;
        this.mType = type;
        this.mRemoteId = remoteId;
        this.mDeviceInfrared = infrared;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        this.mRemoteId = remoteId;
    }

    /**
     * Returns the single DeviceInfrared passed to the constructor or to setDeviceInfrared, which
     * may be null.
     */
    public DeviceInfrared getDeviceInfrareds() {
        return mDeviceInfrared;
    }

    public void setDeviceInfrared(DeviceInfrared infrared) {
        this.mDeviceInfrared = infrared;
    }

    public int getProtocol() {
        return mProtocol;
    }

    public void setProtocol(int protocol) {
        mProtocol = protocol;
    }
}
