/*
 * Each box carries a brand id and a name. The list starts empty, ready for adding.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The IPTV set-top-box brands.
 */
public class StbList {
    public List<Stb> stbList = new ArrayList<>();

    public static class Stb {
        public int brandId;
        public String name;
    }
}
