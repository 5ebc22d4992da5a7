/*
 * Holds the API host and the root URL derived from it.
 */
package com.hzy.tvmao.model.legacy.api;

/**
 * 接口服务器地址
 */
public class Constants {
    /**
     * 服务器地址，取系统属性 sdk.api.host（如 http://127.0.0.1:8080），由 setHost 改写；为空时不联网
     */
    public static String HOST = System.getProperty("sdk.api.host", "");
    /**
     * HOST 不带协议时使用 https
     */
    public static boolean useHttps = false;
    /**
     * 接口根地址
     */
    public static String baseUrl = base();

    public static void setHost(String host) {
        HOST = host;
        // baseUrl is only a snapshot taken at class load and here, so changing useHttps alone
        // leaves it stale, while base() reflects the change at once.
        baseUrl = base();
    }

    static String base() {
        return HOST.contains("://") ? HOST : (useHttps ? "https://" : "http://") + HOST;
    }
}
