package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV service providers of an area.
 */
public class SpList {
    public List<Sp> spList = new ArrayList<>();

    public static class Sp {
        public int type;
        public int spId;
        public String spName;
    }
}
