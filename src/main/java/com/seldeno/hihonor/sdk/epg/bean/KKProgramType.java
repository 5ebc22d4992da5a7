/*
 * Bean for a programme type: its id, name and the guide items grouped under it. Those items point
 * back to this type.
 */
package com.seldeno.hihonor.sdk.epg.bean;

import java.util.List;

/**
 * 节目类型及其节目
 */
public class KKProgramType {
    /**
     * Used by DataFormatFactory as an index into its type-name table, so the ids it builds lie in
     * 0–10.
     */
    private int programTypeId;
    private String name;
    /**
     * 节目又指回本类型，保存预约列表（gson）时不写出，以免循环引用
     */
    private transient List<KKEPGItem> kkEpgItems;

    public int getProgramTypeId() {
        return programTypeId;
    }

    public void setProgramTypeId(int programTypeId) {
        this.programTypeId = programTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null until set. fromProgramTypeMap sets it only when the type has at least one item.
     */
    public List<KKEPGItem> getKKEPGItems() {
        return kkEpgItems;
    }

    public void setKKEPGItems(List<KKEPGItem> kkEpgItems) {
        this.kkEpgItems = kkEpgItems;
    }
}
