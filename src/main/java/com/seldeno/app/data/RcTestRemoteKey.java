/*
 * An immutable value set once through the constructor and read through getters. It has no setters.
 * RcTestKeyServlet builds one for each distinct code of the chosen function.
 */
package com.seldeno.app.data;

/**
 * A key to test: the code (pulseData at frequency) that the remotes in remoteIds (comma
 * separated) send for the function functionId.
 */
public class RcTestRemoteKey {
    private int functionId;
    private String functionName;
    private String displayName;
    private String remoteIds;
    private String pulseData;
    private int frequency;

    /**
     * RcTestKeyServlet passes the key's fkey as functionName and its fname as displayName.
     * remoteIds lists the candidates that send pulseData, e.g. "12,40", and frequency is the first
     * of those candidates' fre.
     */
    public RcTestRemoteKey(int functionId, String functionName, String displayName, String remoteIds,
            String pulseData, int frequency) {
        this.functionId = functionId;
        this.functionName = functionName;
        this.displayName = displayName;
        this.remoteIds = remoteIds;
        this.pulseData = pulseData;
        this.frequency = frequency;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRemoteIds() {
        return remoteIds;
    }

    public String getPulseData() {
        return pulseData;
    }

    public int getFrequency() {
        return frequency;
    }
}
