package com.hihonor.remotecontroller.appfeature;

/**
 * A TV provider (cable or satellite lineup) of a city; -1 marks none.
 */
public class EpgProvider {
    private int mId;

    private String mName;

    public EpgProvider(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
