/*
 * Keeps, for each group fid, its member fids in the order they were added and which member is
 * current. The index starts at 0 because SparseIntArray returns 0 for a missing key, so the first
 * member added stays current until changeKeyStatus runs.
 */
package com.hzy.tvmao.ir.ac;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 波形空调的组键状态：每个组记着成员 fid 列表和当前成员下标
 */
public class WaveFormACState {
    private final SparseArray<List<Integer>> groups = new SparseArray<>();
    private final SparseIntArray index = new SparseIntArray();

    public void addKeyStatus(int groupFid, int fid) {
        List<Integer> members = groups.get(groupFid);
        if (members == null) {
            members = new ArrayList<>();
            groups.put(groupFid, members);
        }
        members.add(fid);
    }

    public boolean hasKey(int groupFid) {
        return groups.get(groupFid) != null;
    }

    /**
     * 当前成员的 fid
     */
    public int getKeyStatus(int groupFid) {
        // Requires the group to exist (see hasKey), because an unknown groupFid makes groups.get
        // return null.
        return groups.get(groupFid).get(index.get(groupFid));
    }

    /**
     * 轮到下一个成员，最后一个之后回到第一个
     */
    public void changeKeyStatus(int groupFid) {
        // With 3 members and index 2, (2 + 1) % 3 = 0 wraps back to the first; a fid added twice
        // is visited twice per cycle.
        index.put(groupFid, (index.get(groupFid) + 1) % groups.get(groupFid).size());
    }
}
