// Stand-in for the key-gated combined-code air-conditioner encoder: it encodes nothing (no wave codes).
package com.hzy.tvmao.ir.encode;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

public class CodeHelper {

    public static boolean init(Context context, String appKey) {
        return context != null && appKey != null;
    }

    public CodeHelper(int remoteId, HashMap<Integer, String> exts, Map<Integer, Map<Integer, String>> keyExts) {
    }

    public int[][] getWaveCodes(int power, int mode, int temp, int wind, int unused, int udDirect, int fid,
                                Object unusedToo, SparseIntArray expandStates) {
        return null;
    }

    public void release() {
    }
}
