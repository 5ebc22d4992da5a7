/*
 * Holds one device row's fields plus the panels attached to it. initPannels clears the three panel
 * references, then walks the rows PannelDao returns for deviceId. An IRPannel goes to irPannel and
 * any other Pannel is taken as an IPPannel, so if several of one kind come back, the last one is
 * kept. The sub panel is fetched by the IR panel's id only when an IR panel was found; otherwise
 * subPannel stays null. setSubIRPannel replaces that sub panel directly.
 */
package com.hzy.tvmao.ir.control.objects;

import com.hzy.tvmao.model.db.dao.PannelDao;

/**
 * 一个已添加的设备（device 表的一行）及其红外、IP 面板
 */
public class Device {
    private int deviceId;
    private String deviceName;
    private int deviceType;
    private String brandName;
    private int deviceRank;
    private int brandId;
    private String model;
    private int irType;
    private IRPannel irPannel;
    private IPPannel ipPannel;
    private IRPannel subPannel;

    /**
     * 设备类型的中文名，用于默认设备名
     */
    public static String getTypeNameZH(int type) {
        // Types outside 1..10 give an empty string, e.g. 11 yields "".
        switch (type) {
            case 1: return "机顶盒";
            case 2: return "电视";
            case 3: return "盒子";
            case 4: return "DVD";
            case 5: return "空调";
            case 6: return "投影仪";
            case 7: return "功放";
            case 8: return "风扇";
            case 9: return "单反";
            case 10: return "灯";
            default: return "";
        }
    }

    /**
     * 从 pannel 表读出本设备的面板；红外面板的子面板从 enhancepannel 读取
     */
    public void initPannels() {
        // Reset first, so a repeated call on a device whose panels were deleted does not keep the
        // old ones.
        irPannel = null;
        ipPannel = null;
        subPannel = null;
        for (Pannel pannel : PannelDao.getInstance().findPannelsByDevice(deviceId)) {
            if (pannel instanceof IRPannel) {
                irPannel = (IRPannel) pannel;
            } else {
                ipPannel = (IPPannel) pannel;
            }
        }
        if (irPannel != null) {
            // The DAO result is cast to IRPannel, so the sub panel is expected to be an infrared
            // one.
            subPannel = (IRPannel) PannelDao.getInstance().findSubPannel(irPannel.getPannelId());
        }
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDeviceRank(int deviceRank) {
        this.deviceRank = deviceRank;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIrType(int irType) {
        this.irType = irType;
    }

    public IRPannel getIRPannel() {
        return irPannel;
    }

    public IPPannel getIPPannel() {
        return ipPannel;
    }

    public IRPannel getSubPannel() {
        return subPannel;
    }

    public void setSubIRPannel(IRPannel subPannel) {
        this.subPannel = subPannel;
    }
}
