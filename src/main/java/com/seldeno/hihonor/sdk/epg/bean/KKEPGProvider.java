/*
 * Immutable id and name of a channel provider, built from a lineup by
 * DataFormatFactory.fromLineup.
 */
package com.seldeno.hihonor.sdk.epg.bean;

/**
 * 频道供应商（运营商）
 */
public class KKEPGProvider {
    private int id;
    private String name;

    public KKEPGProvider(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
