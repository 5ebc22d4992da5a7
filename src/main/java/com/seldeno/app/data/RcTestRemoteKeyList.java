package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of test keys: the same function as each distinct code the candidate remotes send for
 * it. allRemoteIds holds the candidates (comma separated); defaultRemoteId is above 0 when the
 * remote is decided without testing.
 */
public class RcTestRemoteKeyList {
    private List<RcTestRemoteKey> remoteKeyList = new ArrayList<>();
    private String allRemoteIds;
    private int defaultRemoteId;

    public List<RcTestRemoteKey> getRemoteKeyList() {
        return remoteKeyList;
    }

    public String getAllRemoteIds() {
        return allRemoteIds;
    }

    public void setAllRemoteIds(String allRemoteIds) {
        this.allRemoteIds = allRemoteIds;
    }

    public int getDefaultRemoteId() {
        return defaultRemoteId;
    }

    public void setDefaultRemoteId(int defaultRemoteId) {
        this.defaultRemoteId = defaultRemoteId;
    }
}
