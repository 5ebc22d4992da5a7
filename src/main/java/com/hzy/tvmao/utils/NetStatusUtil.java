/*
 * Answers whether the device has a connected network and whether that network is Wi-Fi or another
 * type, using the active network reported by ConnectivityManager.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldeno.sdk.KKSDK;

public class NetStatusUtil {

    public enum NetWorkType {
        NONE, WIFI, MOBILE
    }

    /**
     * Both public checks go through here, so they see the same null cases.
     */
    private static NetworkInfo activeNetwork() {
        Context context = KKSDK.getContext();
        // Before KKSDK has a context, this reports no network instead of throwing.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static NetWorkType getConnectType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetWorkType.NONE;
        }
        // Any connected network that is not Wi-Fi, Ethernet included, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkType.WIFI : NetWorkType.MOBILE;
    }
}
