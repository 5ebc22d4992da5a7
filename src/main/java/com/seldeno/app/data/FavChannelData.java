/*
 * Each favourite channel carries its id, country, HD flag, name and logo. The list is null until
 * assigned.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * The favourite channels.
 */
public class FavChannelData {
    public List<FavChannel> list;

    public static class FavChannel {
        public int cid;
        public String ctry;
        public int ishd;
        public String name;
        public String logo;
    }
}
