/*
 * Static wrappers, one per server endpoint, each passing its arguments (if any) as key/value pairs
 * to call. call turns the pairs into a string map and posts it through HttpClient.request to
 * Constants.base() plus the path. Any exception is turned into a logged code 0 response.
 * getInstance serves the one instance method, isLoggedIn, which reads a cached token from shared
 * preferences.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;
import android.text.TextUtils;

import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.LineupData;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.ProgramDetailData;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.sdk.KKSDK;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务器接口，地址为 Constants 的根地址加各接口路径。请求失败（如服务器无应答）时返回 code 0 的结果，不返回 null
 */
public class ApiService {
    private static final ApiService INSTANCE = new ApiService();

    public static ApiService getInstance() {
        return INSTANCE;
    }

    /**
     * 识别接口的 token 已缓存（RecognizeControl 存于 KKAuth）即为已登录
     */
    public boolean isLoggedIn() {
        // Returns false while the SDK context is not available, as well as when the token is
        // missing or empty.
        Context context = KKSDK.getContext();
        return context != null && !TextUtils.isEmpty(
                context.getSharedPreferences("KKAuth", Context.MODE_PRIVATE).getString("KKAuth_token", null));
    }

    private static <T> ApiResponse<T> call(String path, Class<T> dataClass, Object... keyValues) {
        // This is a HashMap, so the order of fields in the posted form is not fixed.
        Map<String, String> params = new HashMap<>();
        // Pairs are read two at a time; an odd trailing key has no value and is dropped, e.g.
        // ("a", 1, "b") sends only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // String.valueOf sends a null value as the text "null", and numbers and booleans as
            // their decimal or true/false text.
            params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        try {
            return HttpClient.request(Constants.base() + path, params, dataClass);
        } catch (Exception e) {
            LogUtil.e("api " + path + " failed: " + e);
            // Also covers an empty HOST: HttpClient.open throws for a URL with no host, so the
            // caller gets code 0 with the exception text as its message.
            return ApiResponse.error(0, String.valueOf(e));
        }
    }

    // 遥控器码库

    public static ApiResponse<IrDataList> getIrData(String remoteIds) {
        // remoteIds is sent unchanged as the rids field.
        return call("/ir/irdata", IrDataList.class, "rids", remoteIds);
    }

    public static ApiResponse<Integer> getAddress(String province, String city, String town) {
        return call("/ir/address", Integer.class, "province", province, "city", city, "town", town);
    }

    public static ApiResponse<SpList> getSpList(int areaId) {
        return call("/ir/splist", SpList.class, "areaId", areaId);
    }

    public static ApiResponse<StbList> getStbList(int spId) {
        return call("/ir/stblist", StbList.class, "spId", spId);
    }

    public static ApiResponse<CountryList> getCountryList() {
        return call("/ir/countries", CountryList.class);
    }

    public static ApiResponse<RcTestRemoteKeyList> getTestKeyData(String deviceType, String flag, String remoteIds,
                                                                  String testedKeys, String allRemoteIds, String country) {
        // Parameter names differ from the field names: deviceType goes out as type, testedKeys as
        // fids and allRemoteIds as allRids.
        return call("/ir/testkeys", RcTestRemoteKeyList.class, "type", deviceType, "flag", flag, "rids", remoteIds,
                "fids", testedKeys, "allRids", allRemoteIds, "country", country);
    }

    public static ApiResponse<BrandHonorList> getBrandList(String deviceType, String country, int areaId) {
        return call("/ir/brands", BrandHonorList.class, "type", deviceType, "country", country, "areaId", areaId);
    }

    public static ApiResponse<RemoteList> getRemoteList(int deviceType, int brandId, int areaId, String country) {
        return call("/ir/remotes", RemoteList.class, "type", deviceType, "brandId", brandId, "areaId", areaId,
                "country", country);
    }

    public static ApiResponse<RemoteList> listRidsBySameKey(int brandId, int categoryId, int areaId, int fid) {
        // categoryId is sent as the type field, the same name the other list calls use for the
        // device type.
        return call("/ir/ridsbykey", RemoteList.class, "brandId", brandId, "type", categoryId, "areaId", areaId,
                "fid", fid);
    }

    public static ApiResponse<IrData> listIrDataBySingleKey(int remoteId, int fid, boolean withIrData) {
        // The boolean travels as the text "true" or "false".
        return call("/ir/irdatabykey", IrData.class, "rid", remoteId, "fid", fid, "withIrData", withIrData);
    }

    public static ApiResponse<String> stat(String key, String value, String location) {
        return call("/stat", String.class, "key", key, "value", value, "location", location);
    }

    // 节目单

    public static ApiResponse<LineupList> getLineupList(int cityId, int deviceId) {
        return call("/epg/lineups", LineupList.class, "cityId", cityId, "deviceId", deviceId);
    }

    public static ApiResponse<LineupList.Lineup> getLineupById(int lineupId) {
        return call("/epg/lineup", LineupList.Lineup.class, "id", lineupId);
    }

    public static ApiResponse<LineupData> getLineupData(int lineupId) {
        return call("/epg/lineupdata", LineupData.class, "id", lineupId);
    }

    /**
     * @param cInfo 频道参数，见 DataFormatFactory.buildCInfo
     * @param time  时刻（毫秒），为空时取服务器当前时间
     */
    public static ApiResponse<ProgramData> getProgramData(String cInfo, String time) {
        return call("/epg/playing", ProgramData.class, "c", cInfo, "time", time);
    }

    public static ApiResponse<ChannelEpg> getChannelEpg(int channelId, String countryId, Date date, String isHd) {
        // date must be non-null, since getTime is called before the request; it is sent as epoch
        // milliseconds.
        return call("/epg/schedule", ChannelEpg.class, "cid", channelId, "ctrid", countryId, "date", date.getTime(),
                "hd", isHd);
    }

    public static ApiResponse<ProgramDetailData> getProgramDetail(String resId, short typeId) {
        // The short typeId goes out as its decimal text, e.g. 3 as "3".
        return call("/epg/detail", ProgramDetailData.class, "resId", resId, "typeId", typeId);
    }
}
