package com.hzy.tvmao.model.legacy.api.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Programmes matched to the channels of the chosen lineup.
 */
public class EPGProgramData {
    private final List<EPGData> mEPGList = new ArrayList<>();

    public List<EPGData> getEPGList() {
        return mEPGList;
    }

    /**
     * A programme with the lineup channel it is on.
     */
    public static class EPGData {
        public int cid;
        public String ct;
        public int isHd;
        public int isFree;
        public String cname;
        public String clogo;
        public int chnNo;
        public int tid;
        public String rid;
        public String n;
        public String d;
        public String t;
        public Date startTime;
        public Date endTime;
        public String thumb;
    }
}
