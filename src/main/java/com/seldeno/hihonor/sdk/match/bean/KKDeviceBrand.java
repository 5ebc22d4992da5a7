/*
 * Serializable value holder for one device brand: an integer id plus its name in several forms.
 * The fields are set only through the six-argument constructor and there are no setters, so an
 * instance from the no-argument constructor keeps id 0 and null names.
 */
package com.seldeno.hihonor.sdk.match.bean;

import java.io.Serializable;

/**
 * 设备品牌
 *
 */
public class KKDeviceBrand implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String brand_name;  // 品牌名称
    private String brand_name_en;   // 品牌英文名
    private String brand_name_cn;   // 品牌简体中文名
    private String brand_name_tw;   // 品牌繁体中文名
    private String brand_name_pinyin;   // 品牌拼音


    public KKDeviceBrand() {
    }

    /**
     * Callers fill unknown name forms with null; createRemote, for one, passes the same brand name
     * as both brand_name and brand_name_cn.
     */
    public KKDeviceBrand(int id, String brand_name, String brand_name_en, String brand_name_cn, String brand_name_tw, String brand_name_pinyin) {
        this.id = id;
        this.brand_name = brand_name;
        this.brand_name_en = brand_name_en;
        this.brand_name_cn = brand_name_cn;
        this.brand_name_tw = brand_name_tw;
        this.brand_name_pinyin = brand_name_pinyin;
    }

    public int getId() {
        return id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_name_en() {
        return brand_name_en;
    }

    public String getBrand_name_cn() {
        return brand_name_cn;
    }

    public String getBrand_name_tw() {
        return brand_name_tw;
    }

    public String getBrand_name_pinyin() {
        return brand_name_pinyin;
    }
}
