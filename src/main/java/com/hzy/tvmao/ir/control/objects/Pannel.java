/*
 * Base of the two panel kinds, carrying the row's ids, type and network address fields. Each
 * subclass constructor writes its own pannelType, and createPannel chooses the subclass from a
 * type value, so a created object's getPannelType matches the subclass it got.
 */
package com.hzy.tvmao.ir.control.objects;

/**
 * pannel 表的一行：pannelType 0 为红外面板，1 为 IP 面板
 */
public abstract class Pannel {
    private int pannelId;
    private int deviceId;
    private int lineupId;
    private int remoteId;
    private int pannelType;
    private String ip;
    private String mac;

    public static Pannel createPannel(int type) {
        // Only 1 gives an IPPannel; 0 and every other value, e.g. 5, give an IRPannel whose type
        // is 0.
        return type == 1 ? new IPPannel() : new IRPannel();
    }

    public int getPannelId() {
        return pannelId;
    }

    public void setPannelId(int pannelId) {
        this.pannelId = pannelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getLineupId() {
        return lineupId;
    }

    public void setLineupId(int lineupId) {
        this.lineupId = lineupId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int getPannelType() {
        return pannelType;
    }

    public void setPannelType(int pannelType) {
        this.pannelType = pannelType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
