/*
 * One shared instance turns an infrared code string into an int array of durations.
 */
package com.hzy.tvmao.utils;

/**
 * 红外码文本转时间序列（微秒）
 */
public class IrDataUtil {
    private static final IrDataUtil instance = new IrDataUtil();

    public static IrDataUtil i() {
        return instance;
    }

    /**
     * "9000,4500,560" 得 {9000,4500,560}。buildIrCode 写出的翻转码 "a,b&c,d" 取第一帧；
     * 空文本得空数组。
     */
    public int[] getIRPatterns(String pattern) {
        if (pattern == null || pattern.trim().isEmpty()) {
            return new int[0];
        }
        // Only the part before the first '&' is parsed. A non-numeric item makes parseIntArray
        // throw NumberFormatException out of this method.
        return StringUtil.parseIntArray(pattern.split("&")[0]);
    }
}
