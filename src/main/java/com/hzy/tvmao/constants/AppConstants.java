/*
 * Holds app-wide values: a numeric app code and a brand string.
 */
package com.hzy.tvmao.constants;

/**
 * app相关常量
 */
public class AppConstants {

    public static int appCode = 154;

    public static String brand = "honor";
}
