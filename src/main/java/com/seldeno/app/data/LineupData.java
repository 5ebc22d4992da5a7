/*
 * Each entry links a channel id to its number in this lineup, with its name, logo, country, type,
 * and its HD, fee and hidden flags.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * 供应商的频道表
 */
public class LineupData {
    /**
     * Null until it is assigned.
     */
    public List<Chnnum> list;

    public static class Chnnum {
        /** 频道id */
        public int cid;
        /** 1: 高清 */
        public int hd;
        /** 频道号 */
        public int num;
        public String name;
        /** 国家/地区id */
        public String ctrid;
        public int hidden;
        /** 台标地址 */
        public String llogo;
        /** 频道类型 1-4 */
        public int type;
        /** 1: 付费 */
        public int fee;
    }
}
