/*
 * Bean for a city, with its id, name and list of EPG providers.
 */
package com.seldeno.hihonor.sdk.epg.bean;

import java.util.List;

/**
 * 城市；id 即城市id
 */
public class KKCity {
    private int cityId;
    private String name;
    private List<KKEPGProvider> providers;

    /**
     * Returns the same cityId field as getCityId. The providers list has no setter here, so it
     * stays null unless set by other means.
     */
    public int getId() {
        return cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KKEPGProvider> getProviders() {
        return providers;
    }
}
