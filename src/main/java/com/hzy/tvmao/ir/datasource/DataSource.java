/*
 * Abstract source of remote-control catalogue data, with two lazily created shared
 * implementations, one online and one offline. current() picks one per call from a static mode and
 * the network state. Each current() call resolves again, so a change of mode or connectivity
 * applies to the next query.
 */
package com.hzy.tvmao.ir.datasource;

import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.NetStatusUtil;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.sdk.KKSDK;

public abstract class DataSource {
    private static KKSDK.Mode mode;
    private static DataSource offlineSource;
    private static DataSource onlineSource;

    public abstract ApiResponse<Integer> getAddress(String provinceId, String cityId, String townId) throws InterruptedException, Exception;

    public abstract ApiResponse<BrandHonorList> getBrandList(int deviceType, String countryCode, int areaId) throws InterruptedException, Exception;

    public abstract ApiResponse<CountryList> getCountryList() throws InterruptedException, Exception;

    public abstract ApiResponse<IrDataList> getIrData(String irId) throws InterruptedException, Exception;

    public abstract ApiResponse<RemoteList> getRemoteList(int deviceType, int brandId, int areaId, String countryCode) throws InterruptedException, Exception;

    public abstract ApiResponse<SpList> getSpList(int areaId) throws InterruptedException, Exception;

    public abstract ApiResponse<StbList> getStbList(int spId) throws InterruptedException, Exception;

    public abstract ApiResponse<RcTestRemoteKeyList> getTestKeyData(String deviceType, String flag, String remoteIds, String testedFids, String allRemoteIds, String countryCode) throws InterruptedException, Exception;

    /**
     * Takes effect on the next current() call; null behaves like Auto.
     */
    public static void setMode(KKSDK.Mode newMode) {
        mode = newMode;
    }

    /**
     * Logs which kind was resolved on every call; a null result is logged as offline mode.
     */
    public static DataSource current() {
        DataSource resolve = resolve();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("---------> ");
        stringBuilder.append(isOnline(resolve) ? "Online Mode" : " Offline Mode");
        LogUtil.i(stringBuilder.toString());
        return resolve;
    }

    public static DataSource offline() {
        if (offlineSource == null) {
            offlineSource = new OfflineDataSource();
        }
        return offlineSource;
    }

    public static DataSource online() {
        if (onlineSource == null) {
            onlineSource = new OnlineDataSource();
        }
        return onlineSource;
    }

    /**
     * An Auto or unset mode follows connectivity at the time of the call, while a fixed Online or
     * Offline mode ignores it. A mode that is none of these yields null.
     */
    private static DataSource resolve() {
        if (mode == null || mode == KKSDK.Mode.Auto) {
            if (NetStatusUtil.isConnected()) {
                return online();
            }
            return offline();
        } else if (mode == KKSDK.Mode.Online) {
            return online();
        } else {
            return mode == KKSDK.Mode.Offline ? offline() : null;
        }
    }

    /**
     * False for null or for any source that is not online.
     */
    public static boolean isOnline(DataSource ds) {
        return ds instanceof OnlineDataSource;
    }
}
