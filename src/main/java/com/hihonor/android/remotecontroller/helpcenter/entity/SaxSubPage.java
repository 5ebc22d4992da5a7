package com.hihonor.android.remotecontroller.helpcenter.entity;

/**
 * One help topic read from raw/subpage: its id, group, key and page count (kept as text).
 */
public class SaxSubPage {
    private int mId;

    private int mGroup;

    private String mKey;

    private String mTotalPage;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setGroup(int group) {
        this.mGroup = group;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(String totalPage) {
        this.mTotalPage = totalPage;
    }
}
