/*
 * Serializable description of a created remote: its remote id, the id of the device it was added
 * as, device type, name, brand and IR code form. The constructor used fixes irtype: the one taking
 * a key list gives IRCODE_TYPE_WAVEFORM and stores the keys, the other gives IRCODE_TYPE_COMBINED
 * and leaves the key list null. Neither constructor sets brand_id, so it stays 0 until
 * setBrand_id.
 */
package com.seldeno.hihonor.sdk.match.bean;

import java.io.Serializable;
import java.util.List;

public class KKRemote implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 遥控器ID
     */
    private int remoteId;

    /**
     * 桌面设备id
     */
    private int deviceid;

    /**
     * 设备类型
     */
    private int devicetype;

    /**
     * 遥控器名称
     */
    private String name;

    /**
     * Separate from brand.getId(); nothing here keeps the two in step.
     */
    private int brand_id;
    private KKDeviceBrand brand;

    public static final int IRCODE_TYPE_WAVEFORM = 1; // 波形
    public static final int IRCODE_TYPE_COMBINED = 2; // 组合编码

    // 1 波形 2 组合编码
    private int irtype;

    /**
     * 按键映射列表
     */
    private List<KKIrKey> KKIrKeys;

    /**
     * Used by createRemote for combined-code devices, whose state createRemote saves through
     * KKACManagerV2 instead; getKKIrKeys returns null for these remotes.
     */
    public KKRemote(int deviceid, int remoteId, int devicetype, String name, KKDeviceBrand brand, int mode) {
        this.remoteId = remoteId;
        this.deviceid = deviceid;
        this.devicetype = devicetype;
        this.name = name;
        this.brand = brand;
        this.irtype = IRCODE_TYPE_COMBINED;
    }

    /**
     * Each KKIrKey in the list carries the pulse data for one button, as createRemote builds it.
     */
    public KKRemote(int deviceid, int remoteId, int devicetype, String name, KKDeviceBrand brand, List<KKIrKey> KKIrKeys) {
        this.remoteId = remoteId;
        this.deviceid = deviceid;
        this.devicetype = devicetype;
        this.name = name;
        this.brand = brand;
        this.KKIrKeys = KKIrKeys;
        this.irtype = IRCODE_TYPE_WAVEFORM;
    }


    public KKDeviceBrand getBrand() {
        return brand;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public int getIrtype() {
        return irtype;
    }


    public List<KKIrKey> getKKIrKeys() {
        return KKIrKeys;
    }


    public String getName() {
        return name;
    }

    public int getRemoteId() {
        return remoteId;
    }


    public void setBrand(KKDeviceBrand brand) {
        this.brand = brand;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setIrtype(int irtype) {
        this.irtype = irtype;
    }

    public void setKKIrKeys(List<KKIrKey> KKIrKeys) {
        this.KKIrKeys = KKIrKeys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }
}
