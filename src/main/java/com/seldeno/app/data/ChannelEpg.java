/*
 * Holds one channel's programmes, each with a resource id, type, name, start and end time and
 * thumbnail.
 */
package com.seldeno.app.data;

import java.util.Date;
import java.util.List;

/**
 * 频道一天的节目单，按时间排列
 */
public class ChannelEpg {
    /**
     * Null until it is assigned.
     */
    public List<PG> epgList;

    public static class PG {
        public String resid;
        /** 节目类型id */
        public short tid;
        public String name;
        public Date start;
        public Date end;
        /** 截图地址 */
        public String thumb;
    }
}
