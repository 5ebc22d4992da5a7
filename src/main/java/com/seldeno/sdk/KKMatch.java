/*
 * Entry point for remote matching, held as a replaceable static singleton. The lookup methods load
 * carrier, IPTV, brand and country lists through the tvmao control classes and report back through
 * an ISDKCallback; checkCallback swaps a null callback for a no-op. match records the brand and
 * device type and starts either ACSingleFlow or DeviceFlow; reportTestResult and getMatchKey then
 * forward to that flow, so they need a prior match. createRemote fetches IR data for a chosen
 * remote id on a background thread, registers it as a device with IRControl and returns a KKRemote
 * through OnCreateRemteCallback.
 */
package com.seldeno.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.hzy.tvmao.control.BaseControl.IControlListener;
import com.hzy.tvmao.control.BrandListControl;
import com.hzy.tvmao.control.CountryListControl;
import com.hzy.tvmao.control.SpListControl;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.ListUtil;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.SpList.Sp;
import com.seldeno.app.data.StbList;
import com.seldeno.hihonor.sdk.match.bean.KKDeviceBrand;
import com.seldeno.hihonor.sdk.match.bean.KKInfrared;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.flow.ACSingleFlow;
import com.seldeno.sdk.flow.DeviceFlow;
import com.seldeno.sdk.flow.MatchFlow;
import com.seldeno.sdk.interf.IMatchResultCallBack;
import com.seldeno.sdk.interf.ISDKCallback;

import java.util.List;

public class KKMatch implements MatchFlow {
    /**
     * Created eagerly; clearData swaps it for a new one, so callers should fetch it through i()
     * each time rather than keep a reference.
     */
    private static KKMatch instance = new KKMatch();

    /**
     * Integer.MIN_VALUE marks a value that has not been set yet. match sets brandId and deviceType,
     * and a successful area lookup sets areaId.
     */
    private int areaId = Integer.MIN_VALUE;
    private int deviceType = Integer.MIN_VALUE;
    private int brandId = Integer.MIN_VALUE;

    /**
     * Tells whether match has set a brand id yet, using the MIN_VALUE sentinel.
     */
    private boolean isBrandIdValid() {
        return brandId != Integer.MIN_VALUE;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getBrandId() {
        return brandId;
    }

    public static KKMatch i() {
        return instance;
    }

    /**
     * Resets only the state reached through i(); references to the old instance keep its brand,
     * device type, area and flow.
     */
    public static void clearData() {
        // A fresh instance replaces the old one, so i() starts again with no match state. System.gc
        // is only a request.
        instance = new KKMatch();
        System.gc();
    }

    // 支持的设备类型
    public static int[] getDeviceTypes() {
        // Same values and order as HonorMatch.getDeviceTypes; a new array per call.
        return new int[]{1, 2, 5, 7, 3, 4, 8, 10, 9, 6};
    }

    /** *****机顶盒专用，获取品牌、运营商列表 BEGIN **********************************/

    /**
     * 获取运营商列表，前者：省，中者：地级市，后者：区、县，用于匹配有线电视等运营商设备
     *
     * @param province
     * @param city
     * @param district
     * @param sdkCallback
     */
    public void getSPList(String province, String city, String district, final ISDKCallback<List<SpList.Sp>> sdkCallback) {
        // One control object serves both steps: the area id it resolves is reused for the carrier
        // list request.
        SpListControl control = new SpListControl();
        control.loadAreaId(province, city, district, new IControlListener() {

            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                if (controlResponseBean.isOk()) {
                    int areaId = (int) controlResponseBean.getData();
                    // Stored on the instance as well as passed on, so the area outlives this
                    // callback; getMainLandSTBBrands does the same.
                    KKMatch.this.areaId = areaId;
                    control.loadSpList(areaId, new IControlListener() {

                        @Override
                        public void onControlResponse(ControlResponseBean controlResponseBean) {
                            if (controlResponseBean.isOk()) {
                                final List<Sp> spList = ((SpList) controlResponseBean.getData()).spList;
                                // A fixed extra entry with type -1 and spId -1234 is appended to
                                // the server list on every success, so the callback receives at
                                // least one carrier.
                                Sp orbitSp = new Sp();
                                orbitSp.type = -1;
                                orbitSp.spId = -1234;
                                orbitSp.spName = "卫星电视";
                                spList.add(orbitSp);

                                checkCallback(sdkCallback).onSuccess(spList);
                            } else {
                                // Every failure in these lookups reports error code 1; only the
                                // message tells the cases apart.
                                checkCallback(sdkCallback).onFailure(1,
                                        controlResponseBean.getRespMsg());
                            }
                        }
                    });

                } else {
                    checkCallback(sdkCallback).onFailure(1, "获取Areaid失败");
                }
            }
        });
    }

    /**
     * 获取IPTV品牌列表
     *
     * @param sp
     * @param sdkCallback
     */
    public void getIPTVBrandList(Sp sp, final ISDKCallback<List<StbList.Stb>> sdkCallback) {
        // Queries by sp.spId alone, so sp must not be null.
        new SpListControl().loadStbList(sp.spId, new IControlListener() {

            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                if (controlResponseBean.isOk()) {
                    List<StbList.Stb> iptvBrands = (List<StbList.Stb>) controlResponseBean.getData();
                    checkCallback(sdkCallback).onSuccess(iptvBrands);
                } else {
                    checkCallback(sdkCallback).onFailure(1, "获取IPTV品牌列表失败");
                }

            }
        });

    }

    /**
     * 获取除机顶盒外其它设备的品牌列表
     *
     * @param deviceType
     * @param countryCode
     * @param sdkCallback
     */
    public void getCommonBrands(int deviceType, String countryCode, final ISDKCallback<BrandHonorList> sdkCallback) {
        // Passes -1 as the area argument, where getMainLandSTBBrands passes the area id it has
        // just resolved.
        new BrandListControl().loadBrandList(deviceType, countryCode, -1, new IControlListener() {

            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                // A success with no data is treated as a failure, so onSuccess never receives
                // null.
                if (!controlResponseBean.isOk() || controlResponseBean.getData() == null) {
                    checkCallback(sdkCallback).onFailure(1, "获取品牌列表失败");
                    return;
                }
                BrandHonorList brandListData = (BrandHonorList) controlResponseBean.getData();

                checkCallback(sdkCallback).onSuccess(brandListData);

            }
        });
    }

    /**
     * 大陆地区获取机顶盒品牌列表，先根据地址获取areaId，关于参数的解释：
     *
     * @param province    省(有省的必传, 没有的传空)
     * @param city        市(有市的必传, 没有的传空)
     * @param district    县(有县的必传, 没有的传空)
     * @param deviceType  设备类型
     * @param countryCode 国家代码
     * @param sdkCallback *
     */
    public void getMainLandSTBBrands(String province, String city, String district, final int deviceType,
                                     final String countryCode,
                                     final ISDKCallback<BrandHonorList> sdkCallback) {
        SpListControl control = new SpListControl();
        // Two requests in sequence: the area id for the address must arrive before the brand list
        // can be requested for that area.
        control.loadAreaId(province, city, district, new IControlListener() {

            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                if (controlResponseBean.isOk()) {
                    int areaId = (int) controlResponseBean.getData();
                    KKMatch.this.areaId = areaId;
                    BrandListControl brandListControl = new BrandListControl();
                    brandListControl.loadBrandList(deviceType, countryCode, areaId, new IControlListener() {
                        @Override
                        public void onControlResponse(ControlResponseBean controlResponseBean) {
                            if (!controlResponseBean.isOk() || controlResponseBean.getData() == null) {
                                checkCallback(sdkCallback).onFailure(1, "获取品牌列表失败");
                                return;
                            }
                            BrandHonorList brandListData = (BrandHonorList) controlResponseBean.getData();
                            checkCallback(sdkCallback).onSuccess(brandListData);
                        }
                    });
                } else {
                    checkCallback(sdkCallback).onFailure(1, "获取Areaid失败");
                }

            }
        });
    }

    /**
     * 获取国家列表
     *
     * @param sdkCallback
     */
    public void getCountryList(final ISDKCallback<CountryList> sdkCallback) {
        CountryListControl control = new CountryListControl();

        control.loadCountryList(new IControlListener() {

            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                if (controlResponseBean.isOk() && controlResponseBean.getData() != null) {
                    CountryList response = (CountryList) controlResponseBean.getData();
                    checkCallback(sdkCallback).onSuccess(response);
                } else {
                    checkCallback(sdkCallback).onFailure(1, "获取国家列表失败");
                }

            }
        });
    }

    private static <T> ISDKCallback<T> checkCallback(final ISDKCallback<T> originalCallback) {
        // A null callback becomes a no-op anonymous implementation, so every result path can call
        // onSuccess or onFailure without its own null check.
        return null == originalCallback ? new ISDKCallback<T>() {

            @Override
            public void onSuccess(T obj) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        } : originalCallback;
    }

    /** *****机顶盒专用，获取品牌、运营商列表 END **********************************/
    public MatchFlow flow;

    // 匹配遥控器，空调走单独的匹配流程
    @Override
    public void match(int brandId, int deviceType, int regionId, String countryCode, IMatchResultCallBack back) {
        // Recorded before the flow starts, so getBrandId and getDeviceType reflect the latest
        // request.
        this.brandId = brandId;
        this.deviceType = deviceType;

        // Device type 5 takes the ACSingleFlow path and every other type shares DeviceFlow; either
        // way the new flow replaces the previous one, which is then no longer reachable from here.
        if (deviceType == 5) {
            flow = new ACSingleFlow();
            flow.match(brandId, deviceType, regionId, countryCode, back);
        } else {
            flow = new DeviceFlow();
            flow.match(brandId, deviceType, regionId, countryCode, back);
        }
    }

    // 上报测试结果
    @Override
    public void reportTestResult(boolean isOk, IMatchResultCallBack back) {
        // match must have run first, since flow is assigned only there.
        flow.reportTestResult(isOk, back);
    }

    // 获取按键对应匹配数据
    @Override
    public KKIrKey getMatchKey(int keyCode) {
        return flow.getMatchKey(keyCode);
    }

    public static void createACRemote(String deviceName, String brandName, int brandId, int remoteId,
                                      OnCreateRemteCallback callback) {
        // Fixes device type 5 and business id 0.
        createRemote(deviceName, brandName, brandId, 5, remoteId, 0, callback);
    }

    public static void createSTBRemote(String deviceName, String brandName, int brandId, int remoteId, int businessID,
                                       OnCreateRemteCallback callback) {
        // Fixes device type 1 and passes the business id through.
        createRemote(deviceName, brandName, brandId, 1, remoteId, businessID, callback);
    }

    // 创建遥控器
    public static void createRemote(final String deviceName, final String brandName, final int brandId,
                                    final int deviceType, final int remoteId, final int businessID, final OnCreateRemteCallback callback) {
        // Builds a name when deviceName is empty: brandName (or nothing if that is empty too)
        // followed by Device.getTypeNameZH(deviceType); for example a null deviceName with
        // brandName "B" gives "B" plus the type name.
        final String innerDevName = TextUtils.isEmpty(deviceName)
                ? ((TextUtils.isEmpty(brandName) ? "" : brandName) + Device.getTypeNameZH(deviceType)) : deviceName;
        // AsyncTask runs the network fetch and device registration off the main thread and
        // delivers the result to onPostExecute on the main thread.
        new AsyncTask<Void, Void, KKRemote>() {
            @Override
            protected KKRemote doInBackground(Void... params) {
                IrData data = null;
                try {
                    // The remote id is sent as its decimal string; only the first IrData in the
                    // returned list is used.
                    ApiResponse<IrDataList> irListRsp = DataSource.current().getIrData(remoteId + "");
                    if (irListRsp.data != null && irListRsp.data.getIrDataList() != null
                            && irListRsp.data.getIrDataList().size() > 0) {
                        data = irListRsp.data.getIrDataList().get(0);
                    }
                } catch (Exception e) {
                    // An exception is printed and treated like an empty response, leaving data
                    // null.
                    e.printStackTrace();
                }

                // Without IR data nothing is registered and the callback reports failure.
                if (data == null) {
                    return null;
                }

                // Registers the device before building the KKRemote, so the new device id can be
                // stored in it and used as the key for the saved AC state.
                int deviceId = IRControl.i().addNewIRDevice(data,
                        TextUtils.isEmpty(innerDevName) ? "" : innerDevName, brandName, businessID, deviceType,
                        brandId, null);
                KKRemote remote = null;
                // 添加遥控器
                if (5 == deviceType && data.type == KKRemote.IRCODE_TYPE_COMBINED) {
                    // Combined-code AC data becomes a saved AC state instead of a key list: the
                    // manager is initialised from the data, given the starting state derived from
                    // data.exts, saved under the new device id, then paused.
                    remote = new KKRemote(deviceId, remoteId, deviceType, innerDevName,
                            new KKDeviceBrand(brandId, brandName, null, brandName, null, null), deviceId);
                    KKACManagerV2 ac = new KKACManagerV2();
                    ac.initAC(data);
                    ac.setACStateV2(KKACManagerV2.createMatchACState(data.exts));
                    ac.saveRemoteSate(deviceId);
                    ac.onPause();
                } else {
                    // data is reassigned above and so is not effectively final; this copy lets the
                    // anonymous transformer read the shared frequency.
                    final IrData keyData = data;
                    List<KKIrKey> keys = ListUtil.transformList(data.keys,
                            new ListUtil.OnTransformListener<IrData.IrKey, KKIrKey>() {

                                @Override
                                public KKIrKey onTransform(IrData.IrKey input) {
                                    // Each server key becomes one KKIrKey holding a single
                                    // KKInfrared, built from the key's own pulse and the
                                    // remote-wide frequency keyData.fre, so its key type is
                                    // KEYTYPE_NULL.
                                    KKIrKey key = new KKIrKey(input.fname, input.fid, input.fkey);
                                    key.addInfrared(new KKInfrared(input.pulse, keyData.fre));
                                    return key;
                                }
                            });
                    remote = new KKRemote(deviceId, remoteId, deviceType, innerDevName,
                            new KKDeviceBrand(brandId, brandName, null, brandName, null, null), keys);
                }
                return remote;
            }

            @Override
            protected void onPostExecute(KKRemote result) {
                // Result code 1 means a KKRemote was built and 0 means no IR data; a null callback
                // simply drops the result.
                if (null != callback) {
                    if (null != result) {
                        callback.onResult(1, "成功", result);
                    } else {
                        callback.onResult(0, "创建失败", null);
                    }
                }
            };
        }.execute();
    }

    /**
     * remote is null whenever errcode is 0.
     */
    public interface OnCreateRemteCallback {
        /**
         * 创建结果
         *
         * @param errcode 1表示成功，0表示失败
         * @param msg     结果描述
         * @param remote  遥控器对象
         */
        public void onResult(int errcode, String msg, KKRemote remote);
    }

}
