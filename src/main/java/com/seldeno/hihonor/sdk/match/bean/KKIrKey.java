/*
 * Serializable record of one remote key: its name, fid and fkey, the ids of the remotes to test it
 * against, and the infrared codes collected for it through addInfrared.
 */
package com.seldeno.hihonor.sdk.match.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个按键：名称、fid、fkey，以及它的红外码（可有多个，如开、关）
 */
public class KKIrKey implements Serializable {

    /**
     * Serialized copies stay readable while this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private int fid;
    private String fkey;
    /** 逗号分隔的遥控器 id，测试此键时对应的遥控器 */
    private String remoteIds;
    /**
     * Starts as an empty list, so getKKInfrareds never returns null, and addInfrared appends in
     * call order.
     */
    private List<KKInfrared> infrareds = new ArrayList<>();

    public KKIrKey(String name, int fid, String fkey) {
        this.name = name;
        this.fid = fid;
        this.fkey = fkey;
    }

    public void addInfrared(KKInfrared infrared) {
        infrareds.add(infrared);
    }

    public List<KKInfrared> getKKInfrareds() {
        return infrareds;
    }

    public void setRemoteIds(String remoteIds) {
        this.remoteIds = remoteIds;
    }

    public String getName() {
        return name;
    }

    public int getFid() {
        return fid;
    }

    public String getFkey() {
        return fkey;
    }
}
