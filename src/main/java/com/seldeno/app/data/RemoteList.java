package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote ids of a brand, best match first.
 */
public class RemoteList {
    public List<Integer> rids = new ArrayList<>();
}
