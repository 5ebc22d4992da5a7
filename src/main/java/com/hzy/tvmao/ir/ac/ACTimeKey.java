/*
 * Immutable value pairing a timer key's fid with its set minutes; both come from the constructor
 * and only getters expose them.
 */
package com.hzy.tvmao.ir.ac;

/**
 * 定时键：fid 9 定时开机，10 定时关机；curSetTime 为设定的分钟数，未设定时为 0
 */
public class ACTimeKey {
    private final int fid;
    private final int curSetTime;

    public ACTimeKey(int fid, int curSetTime) {
        this.fid = fid;
        this.curSetTime = curSetTime;
    }

    public int getCurSetTime() {
        return curSetTime;
    }

    public int getFid() {
        return fid;
    }
}
