/*
 * Holds one city of the TV guide as a mutable bean: two integer ids, a display name and the
 * providers serving it.
 */
package com.hihonor.remotecontroller.appfeature;

import java.util.List;

/**
 * A city of the TV guide. id is the SDK's row id, cityId the city number; -1 marks none.
 */
public class City {
    private int mId;

    private int mCityId;

    private String mName;

    /**
     * The constructor does not set this list, so it stays null until setProviders is called.
     * Callers must check for null before iterating.
     */
    private List<EpgProvider> mProviders;

    public City(int id, int cityId, String name) {
        this.mId = id;
        this.mCityId = cityId;
        this.mName = name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getCityId() {
        return mCityId;
    }

    public void setCityId(int cityId) {
        this.mCityId = cityId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<EpgProvider> getProviders() {
        return mProviders;
    }

    public void setProviders(List<EpgProvider> providers) {
        this.mProviders = providers;
    }
}
