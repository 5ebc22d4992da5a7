/*
 * All four strings are fixed at construction and returned as given by the getters; no value is
 * derived or looked up.
 */
package com.hzy.tvmao.ir.control.objects;

/**
 * 按键（id 为其 fid）的 fkey 与中文、繁体、英文名称
 */
public class DeviceKey {
    private final String fkey;
    private final String cnName;
    private final String twName;
    private final String enName;

    public DeviceKey(int id, String fkey, String cnName, String twName, String enName) {
        this.fkey = fkey;
        this.cnName = cnName;
        this.twName = twName;
        this.enName = enName;
    }

    public String getFkey() {
        return fkey;
    }

    public String getCn_name() {
        return cnName;
    }

    public String getTw_name() {
        return twName;
    }

    public String getEn_name() {
        return enName;
    }
}
