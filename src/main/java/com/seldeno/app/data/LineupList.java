/*
 * Each provider carries a numeric id and a name. The list is null until assigned.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * 城市的频道供应商（运营商）列表
 */
public class LineupList {
    public List<Lineup> lineupList;

    public static class Lineup {
        public int id;
        public String name;
    }
}
