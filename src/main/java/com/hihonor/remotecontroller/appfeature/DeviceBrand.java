/*
 * Holds a brand id and five name strings. The constructor fills them from one array, and the
 * accessors then read or replace each one separately.
 */
package com.hihonor.remotecontroller.appfeature;

public class DeviceBrand {
    private String mId;

    private String mBrandName;

    private String mBrandNameEn;

    private String mBrandNameCn;

    private String mBrandNameTw;

    private String mBrandNamePinyin;

    public DeviceBrand(String id, String[] brandNames) {
        this.mId = id;
        // The id is always kept. The names are set only when the array is non-null with exactly
        // five entries; a four-entry array, for example, leaves every name null.
        if (brandNames == null || brandNames.length != 5) {
            return;
        }
        // Index order is fixed: 0 is the default name, 1 En, 2 Cn, 3 Tw and 4 pinyin, which is
        // read back through getBrandNamePy.
        this.mBrandName = brandNames[0];
        this.mBrandNameEn = brandNames[1];
        this.mBrandNameCn = brandNames[2];
        this.mBrandNameTw = brandNames[3];
        this.mBrandNamePinyin = brandNames[4];
    }
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        this.mBrandName = brandName;
    }

    public String getBrandNameEn() {
        return mBrandNameEn;
    }

    public void setBrandNameEn(String brandNameEn) {
        this.mBrandNameEn = brandNameEn;
    }

    public String getBrandNameCn() {
        return mBrandNameCn;
    }

    public void setBrandNameCn(String brandNameCn) {
        this.mBrandNameCn = brandNameCn;
    }

    public String getBrandNameTw() {
        return mBrandNameTw;
    }

    public void setBrandNameTw(String brandNameTw) {
        this.mBrandNameTw = brandNameTw;
    }

    public String getBrandNamePy() {
        return mBrandNamePinyin;
    }

    public void setBrandNamePy(String brandNamePy) {
        this.mBrandNamePinyin = brandNamePy;
    }
}
