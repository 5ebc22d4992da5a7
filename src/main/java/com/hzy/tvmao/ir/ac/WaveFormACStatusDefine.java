package com.hzy.tvmao.ir.ac;

/**
 * 波形空调的状态键：每组的成员 fid 为组 fid * 100 + 序号（模式组 2、风速组 5、上下风向组 21、
 * 左右风向组 20），遥控器有哪些成员键，按组键时就依次发哪些成员键的波形。
 */
public class WaveFormACStatusDefine {
    public static final int[] MODES = {201, 202, 203, 204, 205};
    public static final int[] WIND_SPEEDS = {501, 502, 503, 504};
    public static final int[] V_WINDS = {2101, 2102, 2103, 2104, 2105, 2106};
    public static final int[] H_WINDS = {2001, 2002, 2003, 2004, 2005, 2006};
}
