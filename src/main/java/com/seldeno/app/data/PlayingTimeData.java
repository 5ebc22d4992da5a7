package com.seldeno.app.data;

import java.util.Date;

public class PlayingTimeData {

    /**
     * A programme (type tid, resource rid, name n) on channel cid of country ct.
     */
    public static class EPGData {
        public int cid;
        public String ct;
        public short tid;
        public String rid;
        public String n;
        public String d;
        public String t;
        public Date startTime;
        public Date endTime;
        public String thumb;
    }
}
