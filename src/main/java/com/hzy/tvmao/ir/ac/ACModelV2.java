package com.hzy.tvmao.ir.ac;

import java.util.List;
import java.util.Map;

/**
 * 空调的一种模式：type 0 制冷、1 制热、2 自动、3 送风、4 除湿；temps 为 [最低, 最高] 温度，
 * winds 为可选风速（0 自动、1 低、2 中、3 高）。没有 temps 或 winds 的模式不能调温或调风速。
 */
public class ACModelV2 {
    int type;
    List<Integer> temps;
    List<Integer> winds;
    /** 本模式可用的扩展键，由 ACStateV2.getACCurModel 填入，不保存 */
    transient Map<Integer, ACExpandKey> expandKeyMap;

    boolean hasTemp() {
        return temps != null && temps.size() == 2;
    }

    boolean hasWind() {
        return winds != null && !winds.isEmpty();
    }

    public Map<Integer, ACExpandKey> getExpandKeyMap() {
        return expandKeyMap;
    }
}
