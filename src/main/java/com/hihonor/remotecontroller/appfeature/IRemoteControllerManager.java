package com.hihonor.remotecontroller.appfeature;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RemoteControllerManager interface.
 */
public interface IRemoteControllerManager extends IFeature {
    /**
     * Used for Intent's action to start the feature.
     */
    String ENTRY = "com.hihonor.featurelayer.feature.remotecontroller.FeatureEntry";

    /**
     * create method.
     * @param context Context.
     */
    void create(Context context);

    /**
     * exit method.
     * @param context Context.
     */
    void exit(Context context);

    /**
     * get airRemote status method.
     * @param remoteId String
     * @return airRemote status map.
     */
    Map<Integer, Integer> getAirRemoteStatus(String remoteId);

    /**
     * change AC power state method.
     * @param remoteId String
     */
    void changeACPowState(String remoteId);

    /**
     * get time range list method.
     * @param remoteId String
     * @return time range list
     */
    List<Integer> getTimeRangeList(String remoteId);

    /**
     * set target time method.
     * @param remoteId String
     * @param targetTime target time
     */
    void setTargetTime(String remoteId, int targetTime);

    /**
     * clear airRemote status method.
     * @param remoteId String
     */
    void clearAirRemoteStatus(String remoteId);

    /**
     * timing check method.
     * @param remoteId String
     */
    void timingCheck(String remoteId);

    /**
     * check isTimingCanUse or not.
     * @param remoteId String
     * @return true use timing
     */
    boolean isTimingCanUse(String remoteId);

    /**
     * check isExpandKeyCanUse or not.
     * @param remoteId String
     * @param keyType int
     * @param mode int
     * @return true use expand key
     */
    boolean isExpandKeyCanUse(String remoteId, int keyType, int mode);

    /**
     * get extend keys method.
     * @param remoteId String
     * @return extend keys
     */
    HashMap<Integer, String> getExtKeys(String remoteId);

    /**
     * get end time milliseconds method.
     * @param remoteId String
     * @return end time milliseconds
     */
    long getEndTime(String remoteId);

    /**
     * get the device brands method.
     * @param category Device category indicator
     * @return Array of DeviceBrand
     */
    ArrayList<DeviceBrand> getDeviceBrands(int category);

    /**
     * is hs been set method.
     * @param remoted remote id
     * @return true is hs been set
     */
    boolean isHsBeenSet(String remoted);

    /**
     * refresh infrared method.
     * @param brandId brand id
     * @param type type
     * @return list of DeviceInfrared
     */
    List<DeviceInfrared> refreshInfrareds(int brandId, int type);
    /**
     * fetch infrared method.
     * @param deviceType device id
     * @param keyType key Type
     * @return list of DeviceInfrared
     */
    List<DeviceInfrared> fetchInfrareds(String deviceType, int keyType);

    /**
     * get test key method.
     * @param presIndex default ind
     * @param keyName default key name
     * @param infrared infrared
     * @param needTestAll need test all
     * @return TestKeyResult
     */
    TestKeyResult getTestKey(int presIndex, String keyName, DeviceIrMark infrared, boolean needTestAll);

    /**
     * get ir code method.
     * @param type device type
     * @param code code
     * @return ir code
     */
    byte[] buildIrCode(int type, int[] code);

    /**
     * get ir code method.
     * @param type device type
     * @param codes code
     * @return ir code
     */
    int[] getIrCode(int type, byte[] codes);

    /**
     * Clip the infrared int[] data.
     *
     * @param irDatas irDatas to be clipped
     * @return
     *      returns the clipped int[]
     */
    int[] clipIrData(int[] irDatas);
}
