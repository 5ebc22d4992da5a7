/*
 * Tracks the cycling state of one extra air-conditioner key. The fields are package-private so
 * that ACStateV2 can fill them after parsing the JSON.
 */
package com.hzy.tvmao.ir.ac;

import java.util.List;

/**
 * 扩展键（睡眠、辅热、左右风向等）：states 为依次切换的状态值，models 为可用的模式。
 * 只有一个状态的键只发码，不记状态。
 */
public class ACExpandKey {
    int fid;
    List<Integer> states;
    List<Integer> models;
    /** 当前状态在 states 中的下标 */
    int state;

    public List<Integer> getSupportModelList() {
        return models;
    }

    public boolean keyIsSingleState() {
        return states.size() <= 1;
    }

    public int getFid() {
        return fid;
    }

    int getState() {
        return states.isEmpty() ? -1 : states.get(state);
    }

    void changeState() {
        if (!states.isEmpty()) {
            // Wraps to index 0 after the last value. For example, with states [0,1,2] and state 2,
            // the next index is 3 % 3 = 0.
            state = (state + 1) % states.size();
        }
    }

    /**
     * 开机（power 0）且在支持的模式下返回当前状态值，否则 -1
     */
    public int getExpandKeyState(int power, int mode) {
        return power == 0 && models.contains(mode) ? getState() : -1;
    }
}
