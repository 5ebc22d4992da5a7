/*
 * Facade over the matching SDK, created lazily as a singleton. It hands initialisation to KKSDK,
 * brand and remote lookups to DataSource, matching and key lookup to KKMatch, IR sending to
 * IrTransmitter and backup to ControlDataBackup. State passes between calls through two fields:
 * getBrands stores the current country code in mCountryCode, and match later forwards that code
 * together with mAreaId. The expected order is onCreate, then getBrands for the device type, then
 * match, and only after that getMatchKey or reportTestResult, which act on the flow that match
 * started.
 */
package com.seldeno.hihonor.sdk.match;

import android.content.Context;

import com.hzy.tvmao.constants.PrefKeys;
import com.hzy.tvmao.control.ControlDataBackup;
import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.ir.IrTransmitter;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.model.db.dao.PannelDao;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.Constants;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.hzy.tvmao.utils.GlobalUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.BrandHonorList.Brand;
import com.seldeno.app.data.RemoteList;
import com.seldeno.hihonor.sdk.match.bean.KKDeviceBrand;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.sdk.KKMatch;
import com.seldeno.sdk.KKSDK;
import com.seldeno.sdk.interf.IMatchResultCallBack;
import com.seldeno.sdk.interf.ISDKCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorMatch implements Solution {

    private static HonorMatch mInstance;
    private int mAreaId = 0; // 地区id
    /**
     * Written only by getBrands; until getBrands has run, match passes null as the country code.
     */
    private String mCountryCode;

    public static HonorMatch i() {
        if (mInstance == null) {
            mInstance = new HonorMatch();
        }
        return mInstance;
    }

    /**
     * 设置sdk的接口域名，是否使用https
     *
     * @param isHttps
     */
    public static void setUseHttps(boolean isHttps) {
        // Writes a static flag in Constants, so the setting applies process-wide rather than to
        // this instance.
        Constants.useHttps = isHttps;
    }

    /**
     * 初始化SDK
     *
     * @param applicationContext
     * @param appId
     * @param sdkCallback
     */
    @Override
    public void onCreate(Context applicationContext, String appId,
                         ISDKCallback<String> sdkCallback) {
        // Must complete before getBrands, which returns null while KKSDK.getContext() is null.
        KKSDK.init(applicationContext, appId, sdkCallback);
    }

    @Override
    public void exit(Context applicationContext) {

    }

    // 支持的设备类型
    public int[] getDeviceTypes() {
        // A new array per call, so callers may change it freely; it holds the same ten values, in
        // the same order, as KKMatch.getDeviceTypes.
        return new int[]{1, 2, 5, 7, 3, 4, 8, 10, 9, 6};
    }

    /**
     * 获取品牌列表
     */
    @Override
    public ArrayList<KKDeviceBrand> getBrands(int deviceType) {
        // A null result here means the SDK has not been initialised; a failed request instead
        // yields an empty list, and an exception yields null.
        if (KKSDK.getContext() == null) {
            return null;
        }
        try {
            // 获取当前国家code
            mCountryCode = GlobalUtil.getSettingCountryCode();
            ApiResponse<BrandHonorList> response = DataSource.current().getBrandList(deviceType, mCountryCode, 0);

            ArrayList<KKDeviceBrand> brandHonorList = new ArrayList<>();
            if (response.isSuccess() && response.data != null) {
                List<Brand> tempList = response.data.brandList;
                for (Brand honorBrand : tempList) {
                    // Maps name to brand_name, engName to brand_name_en, simName to brand_name_cn,
                    // traName to brand_name_tw and pinyin to brand_name_pinyin.
                    brandHonorList.add(new KKDeviceBrand(honorBrand.brandId, honorBrand.name, honorBrand.engName, honorBrand.simName, honorBrand.traName, honorBrand.pinyin));
                }
            } else {
                LogUtil.d("获取品牌列表失败：错误代码=" + response.errCode + "，错误信息： " + response.errMsg);
            }
            return brandHonorList;
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return null;
    }

    /**
     * 获取荣耀遥控器库匹配的遥控器列表
     */
    public ApiResponse<RemoteList> getHonorRemoteIds(int brandId, int deviceType) throws InterruptedException, Exception {
        // Reads the country code afresh and does not update mCountryCode, so match keeps using the
        // code from the last getBrands call.
        String countryCode = GlobalUtil.getSettingCountryCode();
        return DataSource.current().getRemoteList(brandId, deviceType, mAreaId, countryCode);
    }

    /**
     * 根据保存的位置信息获取areaId
     */
    private int getMatchAreaId() throws InterruptedException, Exception {
        // 获取位置信息
        String province = DataStoreUtil.i().getString(PrefKeys.locationProvince, "");
        String city = DataStoreUtil.i().getString(PrefKeys.locationCity, "");
        String district = DataStoreUtil.i().getString(PrefKeys.locationDirect, "");
        // Missing preferences default to empty strings and are sent as they are; a failed response
        // returns 0, while exceptions from the data source propagate to the caller.
        ApiResponse<Integer> response = DataSource.current().getAddress(province, city, district);
        if (response.isSuccess() && (response.data) != null) {
            int areaId = response.data;
            LogUtil.d("获取的areaId：" + areaId);
            return areaId;
        } else {
            LogUtil.d("获取areaId失败：错误代码=" + response.errCode + "，错误信息： " + response.errMsg);
            return 0;
        }
    }

    // 匹配出遥控器
    public void match(int brandId, int deviceType, IMatchResultCallBack callback) {
        // Starts a new match flow in KKMatch, replacing any earlier one.
        KKMatch.i().match(brandId, deviceType, mAreaId, mCountryCode, callback);
    }

    // 上报测试结果
    public void reportTestResult(boolean isOk, IMatchResultCallBack callback) {
        KKMatch.i().reportTestResult(isOk, callback);
    }

    /**
     * 获取匹配的遥控id，若桌面没有该设备，则直接查库获取
     */
    public int getRemoteIdByDeviceId(int deviceId) {
        // Prefers the in-memory device; only if IRControl does not know the id is the remote id
        // read from PannelDao, and a known device without a panel yields 0.
        Device device = IRControl.i().getDeviceById(deviceId);
        if (device == null) {
            LogUtil.d("从数据库查询remoteId");
            return PannelDao.getInstance().getRemoteIdByDevice(deviceId);
        }
        Pannel panel = device.getIRPannel();
        return panel == null ? 0 : panel.getRemoteId();
    }

    public KKIrKey getMatchKey(int keycode) {
        // Delegates to the flow created by the last match call, so match must have run first.
        return KKMatch.i().getMatchKey(keycode);
    }

    /**
     * 根据编码数据，获取按键红外码
     */
    public int[] getIrCode(byte[] bytes) {
        return KKSDK.getIrCode(bytes);
    }

    /**
     * 用原始码生成能用的码
     *
     */
    public byte[] buildIrCode(int[] intIrCodes) {
        return KKSDK.buildIrCode(intIrCodes);
    }

    public int[] clipIRData(int[] pattern) {
        // Null passes through as null instead of reaching StringUtil.trimPattern.
        if (pattern == null) {
            return null;
        } else {
            return StringUtil.trimPattern(pattern);
        }
    }

    public int[] clipIRDataByFrame(int[] pattern) {
        // Same null pass-through as clipIRData, but trims through StringUtil.trimPatternByFrame.
        if (pattern == null) {
            return null;
        } else {
            return StringUtil.trimPatternByFrame(pattern);
        }
    }

    /**
     * 匹配成功后，发送按键以供测试
     */
    public void testSendIR(int inHz, int[] irCodes, long delayMs) {
        // The arguments are passed through unchanged. Frequency and delay are not checked
        // here.
        IrTransmitter.getInstance().sendTimings(inHz, irCodes, delayMs);
    }

    /**
     * 备份数据
     */
    public byte[] backupRemotes() {
        return ControlDataBackup.getInstance().backupData();
    }

    /**
     * 恢复数据
     */
    public Map<Integer, Integer> restoreRemotes(byte[] bys) {
        return ControlDataBackup.getInstance().restoreData(bys);
    }

}
