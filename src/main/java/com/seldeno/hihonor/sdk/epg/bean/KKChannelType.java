/*
 * Immutable group of channels under one channel type id and name, built by
 * DataFormatFactory.fromChannelTypeMap only when the type has at least one channel.
 */
package com.seldeno.hihonor.sdk.epg.bean;

import java.util.List;

/**
 * 频道类型及其频道
 */
public class KKChannelType {
    private int id;
    private String name;
    private List<KKChannel> kkChannels;

    /**
     * The list is stored as passed, so later changes to it by the caller show through
     * getKKChannels.
     */
    public KKChannelType(int id, String name, List<KKChannel> kkChannels) {
        this.id = id;
        this.name = name;
        this.kkChannels = kkChannels;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<KKChannel> getKKChannels() {
        return kkChannels;
    }
}
