/*
 * Bean for a province, with its id, name and list of cities.
 */
package com.seldeno.hihonor.sdk.epg.bean;

import java.util.List;

/**
 * 省；id 即省id
 */
public class KKProvince {
    private int provinceId;
    private String name;
    private List<KKCity> cities;

    /**
     * Returns the same provinceId field as getProvinceId.
     */
    public int getId() {
        return provinceId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KKCity> getCities() {
        return cities;
    }
}
