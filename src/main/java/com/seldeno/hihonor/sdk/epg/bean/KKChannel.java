/*
 * Plain bean for one channel, with its id, name, logo URL and channel number, filled from
 * ChannelInfo by DataFormatFactory.fromChannelInfo.
 */
package com.seldeno.hihonor.sdk.epg.bean;

/**
 * 频道；id 为虚拟频道id
 */
public class KKChannel {
    /**
     * checkProgramIsSpeak compares this id between bespeak items, and buildCInfo divides it by ten
     * to get the plain channel id.
     */
    private int id;
    private String name;
    private String logoUrl;
    private int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * 频道号
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
