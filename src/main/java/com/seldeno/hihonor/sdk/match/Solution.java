/*
 * Contract that HonorMatch implements: onCreate initialises the SDK with an application context, a
 * token and a callback, getBrands returns brands for a device type, and exit is the shutdown
 * counterpart.
 */
package com.seldeno.hihonor.sdk.match;

import android.content.Context;

import com.seldeno.hihonor.sdk.match.bean.KKDeviceBrand;
import com.seldeno.sdk.interf.ISDKCallback;

import java.util.ArrayList;

public interface Solution {
    /**
     * 初始化SDK
     *
     * @param applicationContext
     * @param token
     * @param sdkCallback
     */
    public void onCreate(Context applicationContext, String token, ISDKCallback<String> sdkCallback);

    // 获取品牌列表
    public ArrayList<KKDeviceBrand> getBrands(int deviceType);
    public void exit(Context applicationContext);
    

}
