package com.seldeno.app.data;

import java.util.Date;

public class ObjectHeadData {

    /**
     * Where and when a programme is on: channel cid of country ct.
     */
    public static class EPGData {
        public int cid;
        public String ct;
        public Date startTime;
        public Date endTime;
    }
}
