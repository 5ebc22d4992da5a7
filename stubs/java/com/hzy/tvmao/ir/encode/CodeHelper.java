// Stand-in for the key-gated combined-code air-conditioner encoder; the frame layout is this project's own.
package com.hzy.tvmao.ir.encode;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeHelper {
    private final int remoteId;

    public static boolean init(Context context, String appKey) {
        return context != null && appKey != null;
    }

    public CodeHelper(int remoteId, HashMap<Integer, String> exts, Map<Integer, Map<Integer, String>> keyExts) {
        this.remoteId = remoteId;
    }

    /**
     * One frame of the whole state, in µs: leader 9000/4500, then the bytes remote id, power, mode,
     * temperature, wind, up/down direction, key, and a fid/state pair per expand key, each LSB first
     * (1: 560/1690, 0: 560/560), then their sum as checksum and a 560 trailer.
     */
    public int[][] getWaveCodes(int power, int mode, int temp, int wind, int unused, int udDirect, int fid,
                                Object unusedToo, SparseIntArray expandStates) {
        List<Integer> bytes = new ArrayList<>();
        for (int value : new int[] {remoteId, power, mode, temp, wind, udDirect, fid}) {
            bytes.add(value & 0xff);
        }
        for (int i = 0; expandStates != null && i < expandStates.size(); i++) {
            bytes.add(expandStates.keyAt(i) & 0xff);
            bytes.add(expandStates.valueAt(i) & 0xff);
        }
        int sum = 0;
        for (int b : bytes) {
            sum += b;
        }
        bytes.add(sum & 0xff);
        int[] frame = new int[2 + bytes.size() * 16 + 1];
        frame[0] = 9000;
        frame[1] = 4500;
        int n = 2;
        for (int b : bytes) {
            for (int bit = 0; bit < 8; bit++) {
                frame[n++] = 560;
                frame[n++] = (b >> bit & 1) == 1 ? 1690 : 560;
            }
        }
        frame[n] = 560;
        return new int[][] {frame};
    }

    public void release() {
    }
}
