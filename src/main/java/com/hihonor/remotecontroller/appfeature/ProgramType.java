/*
 * Groups programme guide items under one programme type, as a mutable bean whose fields start at
 * the values that mean no type.
 */
package com.hihonor.remotecontroller.appfeature;

import java.util.ArrayList;
import java.util.List;

/**
 * A programme type with the programmes of that type; id -1 marks none.
 */
public class ProgramType {
    private int mProgramTypeId = -1;

    private String mName = "";

    /**
     * Starts as an empty list rather than null, so getEpgItems can be iterated before any setter
     * runs. setEpgItems replaces the reference.
     */
    private List<EpgItem> mEpgItems = new ArrayList<>();

    public int getProgramTypeId() {
        return mProgramTypeId;
    }

    public void setProgramTypeId(int programTypeId) {
        this.mProgramTypeId = programTypeId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<EpgItem> getEpgItems() {
        return mEpgItems;
    }

    public void setEpgItems(List<EpgItem> epgItems) {
        this.mEpgItems = epgItems;
    }
}
