/*
 * Holds one province of the TV guide as a mutable bean: two integer ids, a name and its cities.
 * The no-argument constructor builds the empty placeholder, with both ids -1 and an empty name.
 */
package com.hihonor.remotecontroller.appfeature;

import java.util.List;

/**
 * A province of the TV guide. id is the SDK's row id, provinceId the province number; -1 marks
 * none.
 */
public class Province {
    private int mId;

    private int mProvinceId;

    private String mName;

    /**
     * Neither constructor sets the city list, so getCities returns null until setCities is called.
     */
    private List<City> mCities;

    /**
     * No province.
     */
    public Province() {
        this(-1, -1, "");
    }

    public Province(int id, int provinceId, String name) {
        this.mId = id;
        this.mProvinceId = provinceId;
        this.mName = name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(int provinceId) {
        this.mProvinceId = provinceId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<City> getCities() {
        return mCities;
    }

    public void setCities(List<City> cities) {
        this.mCities = cities;
    }
}
