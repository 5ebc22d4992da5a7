package com.seldeno.app.service;

import com.seldeno.app.data.RemoteList;

public class RcAction {

    /**
     * The remotes of the DVB-S satellite set-top boxes (brand 1000000); data.sql holds their codes.
     */
    private static final int[] DVBS_REMOTES = {151, 152};

    public static void getDVBSRemotes(RemoteList rc) {
        for (int rid : DVBS_REMOTES) {
            rc.rids.add(rid);
        }
    }
}
