/*
 * Holds, for each channel id, the current programme's name, categories, times and thumbnail, and
 * the next programme's name and start time.
 */
package com.seldeno.app.data;

import java.util.Date;
import java.util.List;

/**
 * 各频道正在播放的节目
 */
public class ProgramData {
    /**
     * Null until it is assigned.
     */
    public List<PairProgram> pgs;

    /**
     * 频道的当前节目和下一个节目
     */
    public static class PairProgram {
        /**
         * Links this entry to a channel.
         */
        public int cid;
        /** 节目类型id，逗号分隔 */
        public String flcate;
        public String resid;
        public String name;
        /** 开始时间 */
        public Date cdate;
        /** 结束时间 */
        public Date cedate;
        /** 下一个节目开始时间 */
        public Date ndate;
        /** 下一个节目名 */
        public String nname;
        /** 截图地址 */
        public String thumb;
    }
}
