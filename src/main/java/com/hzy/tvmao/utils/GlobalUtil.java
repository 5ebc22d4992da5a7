/*
 * Keeps the country code in a static field for the whole process. It stays null until
 * setSettingCountryCode is called.
 */
package com.hzy.tvmao.utils;

/**
 * 进程内的全局设置
 */
public class GlobalUtil {
    /** 码库查询使用的国家代码，如 "CN"；初始化回调里设置 */
    private static String sSettingCountryCode;

    public static String getSettingCountryCode() {
        return sSettingCountryCode;
    }

    public static void setSettingCountryCode(String countryCode) {
        sSettingCountryCode = countryCode;
    }
}
