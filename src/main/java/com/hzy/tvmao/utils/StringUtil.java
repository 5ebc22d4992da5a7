/*
 * Helpers for parsing numbers from text, comparing strings, trimming infrared pulse buffers and
 * computing hex digests.
 */
package com.hzy.tvmao.utils;

import java.security.MessageDigest;
import java.util.Arrays;

public class StringUtil {

    /** 学习码里一帧之后的长间隔（微秒），trimPatternByFrame 在此截断 */
    private static final int FRAME_GAP = 20000;

    /**
     * 非数字返回 0
     */
    public static int parseInt(String str) {
        // A null string also gives 0, through the NullPointerException that is caught. Examples: "
        // 12 " gives 12, "12a" gives 0, "3000000000" overflows and gives 0.
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls count as equal, and null against a non-null string does not.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * "9000,4500" 与 "9000, 4500" 都可解析；非数字项抛出 NumberFormatException
     */
    public static int[] parseIntArray(String str) {
        // split drops trailing empty items, so "1,2," gives {1,2}. An empty string still leaves
        // one empty item, which makes parseInt throw.
        String[] parts = str.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /**
     * 去掉学习缓冲区首尾的 0（未写入的位置），如 {0,9000,4500,560,0,0} 得 {9000,4500,560}
     */
    public static int[] trimPattern(int[] pattern) {
        // Negative values are trimmed like zeros, since the tests use <= 0. A buffer of only zeros
        // gives an empty array.
        int start = 0;
        int end = pattern.length;
        while (start < end && pattern[start] <= 0) start++;
        while (end > start && pattern[end - 1] <= 0) end--;
        return Arrays.copyOfRange(pattern, start, end);
    }

    /**
     * 只保留第一帧：在第一个不短于 FRAME_GAP 的间隔（偶数下标之后的低电平）处截断
     */
    public static int[] trimPatternByFrame(int[] pattern) {
        // Trims first, so index 0 is the first real mark.
        int[] trimmed = trimPattern(pattern);
        // Odd indices hold the gaps that follow each mark. Example: {9000,4500,560,20500,9000}
        // cuts at i=3 and gives {9000,4500,560}.
        for (int i = 1; i < trimmed.length; i += 2) {
            if (trimmed[i] >= FRAME_GAP) {
                // Ends the copy just before the gap, so the result finishes on a mark.
                return Arrays.copyOf(trimmed, i);
            }
        }
        return trimmed;
    }

    public static String sha(String str) {
        // getBytes uses the platform's default charset, which is UTF-8 on Android.
        return hex("SHA-1", str.getBytes());
    }

    public static String md5(byte[] data) {
        return hex("MD5", data);
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                // Two lowercase hex digits per byte, so SHA-1 gives 40 characters and MD5 gives
                // 32.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If the algorithm is not available, the result is an empty string and nothing is
            // thrown.
            return "";
        }
    }
}
