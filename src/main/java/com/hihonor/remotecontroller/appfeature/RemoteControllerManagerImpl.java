/*
 * Connects the app's remote-controller interface to an infrared SDK. It starts the SDK, lists
 * brands per device type, converts learned infrared data and runs the step-by-step key matching.
 * Matching is asynchronous: getTestKey starts or continues a match, then polls a volatile flag
 * until mResultCallback stores a result code, key or remote and clears the flag. Air-conditioner
 * calls share one KKACManagerV2 and mCurrentAirConditionId; loadRemote reloads the manager only
 * when the requested id changes, so state queries and changes act on whichever remote was loaded
 * last. getAirRemoteStatus refills one static map that all callers receive.
 */
package com.hihonor.remotecontroller.appfeature;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.utils.GlobalUtil;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.hihonor.sdk.match.HonorMatch;
import com.seldeno.hihonor.sdk.match.bean.KKDeviceBrand;
import com.seldeno.hihonor.sdk.match.bean.KKInfrared;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.KKMatch;
import com.seldeno.sdk.KKSDK;
import com.seldeno.sdk.interf.IMatchResultCallBack;
import com.seldeno.sdk.interf.ISDKCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Remote Controller Manager Implement
 */
public class RemoteControllerManagerImpl implements IRemoteControllerManager {
    private static final String TAG = "HnRemoteController_" + RemoteControllerManagerImpl.class.getSimpleName();

    /**
     * Read once, when the class loads, into IS_SHOW_EPG; if the property is absent the default is
     * true.
     */
    private static final String PROPERTY_SHOW_EPG_MENU = "ro.config.show_epg_menu";
    private static final String DEFAULT_REMOTE_ID = "0";

    // air condition product
    private static final int POWER_TOGGLE = 1;
    /**
     * Chosen by mSdkCallback after a successful init: CN when IS_SHOW_EPG is true, otherwise US.
     */
    private static final String COUNTRY_CODE_CN = "CN";
    private static final String COUNTRY_CODE_US = "US";

    // search key result code
    private static final int RESULT_CODE_PENDING = 1;
    /**
     * Written by mResultCallback and read once by getTestKey, which then resets mReturnCode to
     * INVALID_NUM; the pending code means another key is still to be tried.
     */
    private static final int RESULT_CODE_SUCCESS = 2;
    private static final int RESULT_CODE_FAIL = 3;

    /**
     * Reset value for mReturnCode after each read, and the fallback id when a device id string
     * does not parse.
     */
    private static final int INVALID_NUM = -1;
    private static final int NEGATIVE_ONE = -1;
    private static final int ORIGIN_ZERO = 0;
    // Swing states of the air conditioner louvers
    private static final int SWING_VERTICAL_AUTO = 0;
    private static final int SWING_VERTICAL_UP = 1;
    private static final int SWING_VERTICAL_UP_MIDDLE = 2;
    private static final int SWING_VERTICAL_MIDDLE = 3;
    private static final int SWING_VERTICAL_DOWN_MIDDLE = 4;
    private static final int SWING_VERTICAL_DOWN = 5;
    /**
     * Horizontal swing states use the same 0 to 5 values as the vertical ones;
     * dealAirHorizontalWind passes them through unchanged.
     */
    private static final int SWING_HORIZONTAL_AUTO = 0;
    private static final int SWING_HORIZONTAL_LEFT = 1;
    private static final int SWING_HORIZONTAL_LEFT_MIDDLE = 2;
    private static final int SWING_HORIZONTAL_MIDDLE = 3;
    private static final int SWING_HORIZONTAL_RIGHT_MIDDLE = 4;
    private static final int SWING_HORIZONTAL_RIGHT = 5;
    /**
     * Passed to KKSDK.init as the application key in create.
     */
    private static final String KEY_APP_ID = "YOUR_SELDENO_APP_KEY";
    /**
     * One static map shared by every instance and call: getAirRemoteStatus clears and refills it
     * and returns it directly, so a map a caller already holds changes on the next call.
     */
    private static final Map<Integer, Integer> AIR_DEVICE_STATUS_MAP = new HashMap<Integer, Integer>(7);
    private static final boolean IS_SHOW_EPG = SystemPropertiesEx.getBoolean(PROPERTY_SHOW_EPG_MENU, true);

    /**
     * Set only in create, and only for a non-null context.
     */
    private Context mContext;
    // Query the return list of all device brands
    private ArrayList<DeviceBrand> mDeviceBrands = new ArrayList<>();

    /**
     * Shared list reused by convertKeyFunction and by refreshInfrareds; both clear it first, so a
     * list already returned to a caller is emptied and refilled by the next call.
     */
    private List<DeviceInfrared> mDeviceInfrareds = new ArrayList<>();

    /**
     * Holds at most one entry: the first infrared of the last tested key whose fid is
     * KkKeyCode.POWER_TOGGLE. It is replaced only when another such key is tested.
     */
    private List<DeviceInfrared> mTestPowerKeyInfrareds = new ArrayList<>();

    /**
     * Volatile because the SDK callback writes it and the thread waiting in getTestKey reads it.
     * The starting value 0 matches no result code, so a read before any callback counts as
     * failure.
     */
    private volatile int mReturnCode = 0;

    /**
     * Id of the remote currently loaded into mKkAcManager; the manager is asked to load again only
     * when a requested id differs from this value.
     */
    private int mCurrentAirConditionId = 0;

    /**
     * Sleep interval, in milliseconds, between checks of mIsSearchKeysWorking.
     */
    private static final long CMD_WAIT_BUSY = 100;

    /**
     * True while a match request is waiting. Each callback branch sets it to false, and getTestKey
     * sets it back to true after its wait so that the next call waits again.
     */
    private volatile boolean mIsSearchKeysWorking = true;

    /**
     * Last key handed over by onTestKey; convertKeyFunction reads it when the result is pending.
     */
    private KKIrKey mKkIrKey = null;

    /**
     * Remote from the last successful match; getTestKeyResult and getDeviceKeys build the returned
     * device and its keys from it.
     */
    private KKRemote mKkRemote = null;

    /**
     * The single manager behind all air-conditioner state, timing and expand-key calls.
     * getDeviceKeys uses its own temporary manager, so listing keys does not replace the remote
     * loaded here.
     */
    private KKACManagerV2 mKkAcManager = new KKACManagerV2();

    /**
     * Receives the result of KKSDK.init; only success sets the country code and turns SDK debug
     * mode off, while failure just logs.
     */
    private ISDKCallback<String> mSdkCallback = new ISDKCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LogUtils.i(TAG, "init success");
            if (IS_SHOW_EPG) {
                GlobalUtil.setSettingCountryCode(COUNTRY_CODE_CN);
            } else {
                GlobalUtil.setSettingCountryCode(COUNTRY_CODE_US);
            }
            KKSDK.setDebugMode(false);
        }

        @Override
        public void onFailure(int code, String info) {
            LogUtils.e(TAG, "init fail info = ", info);
        }
    };

    /**
     * Each of the three branches records a result code and then clears mIsSearchKeysWorking, which
     * ends the polling loop in getTestKey. A null key or remote is recorded as failure, so the
     * cached key or remote is never overwritten with null.
     */
    private IMatchResultCallBack mResultCallback = new IMatchResultCallBack() {
        @Override
        public void onFailure(int code, String info) {
            LogUtils.e(TAG, "onFailure:get test key fail,the reason is ", info);
            mReturnCode = RESULT_CODE_FAIL;
            mIsSearchKeysWorking = false;
        }

        @Override
        public void onTestKey(int index, int pos, KKIrKey kkIrKey) {
            if (kkIrKey != null) {
                LogUtils.i(TAG, "onTestKey:get the next test key");
                mKkIrKey = kkIrKey;
                mReturnCode = RESULT_CODE_PENDING;
            } else {
                mReturnCode = RESULT_CODE_FAIL;
            }
            mIsSearchKeysWorking = false;
        }

        @Override
        public void onSuccess(KKRemote kkRemote) {
            if (kkRemote != null) {
                LogUtils.i(TAG, "onSuccess:get test key onSuccess:", kkRemote.getDeviceid());
                mKkRemote = kkRemote;
                mReturnCode = RESULT_CODE_SUCCESS;
            } else {
                mReturnCode = RESULT_CODE_FAIL;
            }
            mIsSearchKeysWorking = false;
        }
    };

    /**
     * A null context returns at once and leaves the SDK uninitialized. Otherwise init reports back
     * through mSdkCallback, and HonorMatch is set to use HTTPS.
     */
    @Override
    public void create(Context context) {
        if (context == null) {
            return;
        }
        this.mContext = context;
        KKSDK.init(context, KEY_APP_ID, mSdkCallback);
        HonorMatch.i().setUseHttps(true);
    }

    @Override
    public void exit(Context context) {
        LogUtils.i(TAG, "exit");
        // there is no need to uninitialize
    }

    /**
     * Passes the call straight to HonorMatch; the bytes can be given back to restoreRemotes.
     */
    public static byte[] backupRemotes() {
        return HonorMatch.i().backupRemotes();
    }

    /**
     * Passes the bytes straight to HonorMatch and returns its map unchanged.
     */
    public static Map<Integer, Integer> restoreRemotes(byte[] bytes) {
        return HonorMatch.i().restoreRemotes(bytes);
    }

    /**
     * Clears and refills the shared mDeviceBrands, so each call returns the same list object. A
     * device type missing from DEVICE_TYPE_MAP, or an SDK result that is null or empty, gives an
     * empty list. Null brands are skipped, and each brand id becomes a string.
     */
    @Override
    public ArrayList<DeviceBrand> getDeviceBrands(int deviceType) {
        mDeviceBrands.clear();
        if (!FeatureUtils.DEVICE_TYPE_MAP.containsKey(deviceType)) {
            LogUtils.e(TAG, "getDeviceBrands:deviceType is error");
            return mDeviceBrands;
        }
        int kkDeviceType = FeatureUtils.DEVICE_TYPE_MAP.get(deviceType);
        ArrayList<KKDeviceBrand> deviceBrands = HonorMatch.i().getBrands(kkDeviceType);
        if (deviceBrands == null || deviceBrands.isEmpty()) {
            // List of brands of the device type returned to the device management
            return mDeviceBrands;
        }
        for (KKDeviceBrand deviceBrand : deviceBrands) {
            if (deviceBrand == null) {
                continue;
            }
            // Multiple languages are supported by the device brand.
            String language = Locale.getDefault().getLanguage();
            String[] brandNames = getDeviceBrandNames(language, deviceBrand);

            DeviceBrand brandInfo = new DeviceBrand(String.valueOf(deviceBrand.getId()), brandNames);
            mDeviceBrands.add(brandInfo);
        }
        return mDeviceBrands;
    }

    /**
     * Returns five names in a fixed order: display name, English, Chinese, traditional Chinese,
     * pinyin. A null brand gives an empty array.
     */
    private String[] getDeviceBrandNames(String language, KKDeviceBrand deviceBrand) {
        if (deviceBrand == null) {
            return new String[0];
        }
        String brandNameCn = deviceBrand.getBrand_name_cn() != null ? deviceBrand.getBrand_name_cn() : "";
        String brandNameEn = deviceBrand.getBrand_name_en() != null ? deviceBrand.getBrand_name_en() : "";
        String brandNameTw = deviceBrand.getBrand_name_tw() != null ? deviceBrand.getBrand_name_tw() : "";
        String brandNamePinyin = deviceBrand.getBrand_name_pinyin() != null
                ? deviceBrand.getBrand_name_pinyin() : "";
        // The order matters: English falls back to pinyin first, so Chinese can reach pinyin
        // through English. For example, with only pinyin "abc" set, English, Chinese and
        // traditional all become "abc".
        if (brandNameEn.isEmpty()) {
            brandNameEn = brandNamePinyin;
        }
        if (brandNameCn.isEmpty()) {
            brandNameCn = brandNameEn;
        }
        if (brandNameTw.isEmpty()) {
            brandNameTw = brandNameCn;
        }

        // The display name is the Chinese name when the default language is Chinese, and the
        // English name otherwise. After the fallbacks above, Chinese can be empty only if English
        // is empty as well.
        return new String[]{
                Locale.CHINA.getLanguage().equals(language) ? ("".equals(brandNameCn) ? brandNameEn : brandNameCn)
                        : brandNameEn, brandNameEn, brandNameCn, brandNameTw, brandNamePinyin
        };
    }

    /**
     * Learning infrared data
     *
     * @param deviceType Remote control device type
     * @param dataBytes  Learn infrared data.
     * @return Parsed infrared data (including carrier frequency or length)
     */
    @Override
    public int[] getIrCode(int deviceType, byte[] dataBytes) {
        // A null input gives an empty array; deviceType does not affect the result, which comes
        // from KKSDK.getIrCode.
        if (dataBytes == null) {
            return new int[0];
        }
        // Return number array
        return KKSDK.getIrCode(dataBytes);
    }

    /**
     * Generate an infrared module stream.
     *
     * @param deviceType Remote control device type
     * @param infraredData   Parsed infrared data (including carrier frequency or length)
     * @return Infrared module stream data
     */
    @Override
    public byte[] buildIrCode(int deviceType, int[] infraredData) {
        // A null input gives a one-element array holding 0, not an empty array; deviceType does
        // not affect the result.
        if (infraredData == null) {
            return new byte[]{0};
        }
        // Return byte array
        return KKSDK.buildIrCode(infraredData);
    }

    /**
     * Sending test keys to infrared
     *
     * @param deviceType   Remote control device type
     * @param testMark     Id used to start matching, parsed as an integer
     * @param deviceIrMark The mark telling whether the tested key worked
     * @param isPressKey   Whether the key is pressed. true: yes false: no
     * @return TestKeyResult
     */
    @Override
    public TestKeyResult getTestKey(int deviceType, String testMark, DeviceIrMark deviceIrMark, boolean isPressKey) {
        // A null mark or test string gives a default TestKeyResult without contacting the SDK.
        // When a key was pressed, whether it worked is reported to the current match; otherwise a
        // new match starts from testMark parsed as an integer.
        if (deviceIrMark == null || testMark == null) {
            return new TestKeyResult();
        }
        LogUtils.i(TAG, "getTestKey deviceType = ", deviceType, " isWork = ", deviceIrMark.isWork(),
                " isPressKey = ", isPressKey);
        try {
            if (isPressKey) {
                KKMatch.i().reportTestResult(deviceIrMark.isWork(), mResultCallback);
            } else {
                HonorMatch.i().match(Integer.parseInt(testMark), FeatureUtils.DEVICE_TYPE_MAP.get(deviceType),
                        mResultCallback);
            }
            // Blocks the calling thread until a callback clears the flag or the sleep is
            // interrupted. If the request throws before this point, for example when testMark is
            // "abc", the loop is skipped and mReturnCode keeps its earlier value.
            while (mIsSearchKeysWorking) {
                Thread.sleep(CMD_WAIT_BUSY);
            }
        } catch (InterruptedException interruptedException) {
            LogUtils.e(TAG, "getTestKey interruptedException");
        } catch (NumberFormatException numberFormatException) {
            LogUtils.e(TAG, "getTestKey numberFormatException");
        } catch (Exception exception) {
            LogUtils.e(TAG, "getTestKey fail");
        }
        // Re-armed whatever happened above, so the next request waits for its own callback.
        mIsSearchKeysWorking = true;

        TestKeyResult result;
        // Each branch resets mReturnCode to INVALID_NUM, so a later call that gets no callback
        // cannot reuse this result. For example, after the failed parse above, the code is still
        // INVALID_NUM or the initial 0, and the else branch returns a failure with -1.
        if (mReturnCode == RESULT_CODE_SUCCESS) {
            mReturnCode = INVALID_NUM;
            if (mKkRemote != null) {
                result = getTestKeyResult(testMark, getDeviceKeys(deviceType));
            } else {
                result = new TestKeyResult(ResultCode.SETUP_RESULT_FAIL, null, null, 0);
            }
        } else if (mReturnCode == RESULT_CODE_PENDING) {
            mReturnCode = INVALID_NUM;
            KeyFunction deviceKeyFunction = convertKeyFunction(mKkIrKey);
            result = new TestKeyResult(ResultCode.SETUP_RESULT_PENDING, deviceKeyFunction, null, 0);
        } else {
            mReturnCode = INVALID_NUM;
            result = new TestKeyResult(ResultCode.SETUP_RESULT_FAIL, null, null, -1);
        }

        return result;
    }

    /**
     * Builds a success result from mKkRemote and the keys; an empty or null key list turns this
     * into a setup failure. The SDK device type is mapped back to the app type, or to UNKNOWN if
     * it has no mapping, and testMark is stored in the device.
     */
    private TestKeyResult getTestKeyResult(String testMark, List<DeviceKey> deviceKeys) {
        TestKeyResult result;
        if (deviceKeys != null && !deviceKeys.isEmpty()) {
            int hnDeviceType = FeatureUtils.DEVICE_TYPE_REVERSE_MAP.containsKey(mKkRemote.getDevicetype())
                    ? FeatureUtils.DEVICE_TYPE_REVERSE_MAP.get(mKkRemote.getDevicetype()) : DeviceType.UNKNOWN;

            // Generates the return result object.
            RemoteControllerDevice device = new RemoteControllerDevice(String.valueOf(mKkRemote.getDeviceid()),
                    hnDeviceType, mKkRemote.getName(), testMark, deviceKeys);
            result = new TestKeyResult(ResultCode.SUCCESS, null, device, 0);
        } else {
            result = new TestKeyResult(ResultCode.SETUP_RESULT_FAIL, null, null, 0);
        }
        return result;
    }

    /**
     * Air conditioners get one key for each entry in STATE_NAME_MAP that the loaded remote
     * supports. Those keys carry no infrared data, because fetchInfrareds builds their signals
     * from the manager's state. Other device types convert the remote's own infrared keys.
     */
    private List<DeviceKey> getDeviceKeys(int deviceType) {
        List<DeviceKey> deviceKeys;
        if (deviceType == DeviceType.AIRCONDITION) {
            LogUtils.i(TAG, "getDeviceKeys aircondition device");
            KKACManagerV2 acManager = new KKACManagerV2();
            acManager.loadRemote(mKkRemote.getDeviceid());
            deviceKeys = new ArrayList<>();
            // A state id is translated into an SDK key code through KEY_CODE_MAP, or used
            // unchanged when it has no mapping; the key added uses the state id, not the SDK code.
            for (Map.Entry<Integer, String> entry : FeatureUtils.STATE_NAME_MAP.entrySet()) {
                int keyCode = FeatureUtils.KEY_CODE_MAP.containsKey(entry.getKey())
                        ? FeatureUtils.KEY_CODE_MAP.get(entry.getKey())
                        : entry.getKey();

                // Do not deliver the key code whose value is 0.
                if (keyCode == 0) {
                    LogUtils.e(TAG, "getDeviceKeys error keyId = 0");
                    continue;
                }
                if (acManager.hasACKey(keyCode)) {
                    LogUtils.i(TAG, "convertDeviceKeys hasACKey keyId:", keyCode);
                    DeviceKey deviceKey = new DeviceKey(entry.getKey(), entry.getValue(),
                            entry.getKey(), "0",  null);
                    deviceKey.setProtocol(ORIGIN_ZERO);
                    deviceKeys.add(deviceKey);
                } else {
                    LogUtils.i(TAG, "convertDeviceKeys not hasACKey keyId:", keyCode);
                }
            }
            acManager.onPause();
        } else {
            LogUtils.i(TAG, "getDeviceKeys Test other device success");
            deviceKeys = convertDeviceKeys(mKkRemote.getKKIrKeys());
        }
        return deviceKeys;
    }

    /**
     * Convert to key function, update the key data.
     * @param kKIrKey the key currently being tested
     * @return KeyFunction of the key, or null if there is no key
     */
    private KeyFunction convertKeyFunction(KKIrKey kKIrKey) {
        // A null key gives null. The function's infrared list is the shared mDeviceInfrareds,
        // which holds only the key's first infrared, or nothing when the key has none.
        KeyFunction deviceKeyFunction = null;
        if (kKIrKey != null) {
            // Map the SDK key id to the app key id where a mapping exists
            int keyId = FeatureUtils.KEY_CODE_REVERSE_MAP.containsKey(kKIrKey.getFid())
                    ? FeatureUtils.KEY_CODE_REVERSE_MAP.get(kKIrKey.getFid()) : kKIrKey.getFid();
            String keyName = kKIrKey.getName();
            LogUtils.i(TAG, "convertKeyFunction Test device Append ,on test key keyId= ",
                    keyId, "keyName = ", keyName);
            // Clearing here also empties the list held by any KeyFunction returned earlier.
            mDeviceInfrareds.clear();
            if (kKIrKey.getKKInfrareds() != null && kKIrKey.getKKInfrareds().size() > 0) {
                KKInfrared kKInfrared = kKIrKey.getKKInfrareds().get(0);
                DeviceInfrared deviceInfrared = convertDeviceInfrared(kKInfrared);
                mDeviceInfrareds.add(deviceInfrared);
                // Only fid 1 is kept, in mTestPowerKeyInfrareds; refreshInfrareds hands that
                // list out for function id 1111.
                saveTestPowerkey(kKInfrared, kKIrKey.getFid());
            }
            deviceKeyFunction = new KeyFunction(keyName, keyId, mDeviceInfrareds, ORIGIN_ZERO, "");
        }
        return deviceKeyFunction;
    }

    /**
     * Keys listed in TWO_KEY_CODE_MAP that carry more than one infrared become two device keys.
     * Every other key becomes one device key with its first infrared, or null when it has none.
     * Its key code goes through KEY_CODE_REVERSE_MAP, falling back to the fid.
     */
    private List<DeviceKey> convertDeviceKeys(List<KKIrKey> kkIrKeys) {
        List<DeviceKey> deviceKeys = new ArrayList<>();
        if (kkIrKeys == null || kkIrKeys.isEmpty()) {
            return deviceKeys;
        }
        LogUtils.i(TAG, "convertDeviceKeys this remote has total = ", kkIrKeys.size());
        for (KKIrKey kkIrKey : kkIrKeys) {
            LogUtils.i(TAG, "convertDeviceKeys kkIrKey:", kkIrKey.getFid(), " key:", kkIrKey.getFkey(),
                    " name:", kkIrKey.getName());
            if (FeatureUtils.TWO_KEY_CODE_MAP.containsKey(kkIrKey.getFid()) && kkIrKey.getKKInfrareds().size() > 1) {
                deviceKeys.addAll(getTwoValueDeviceKeys(kkIrKey));
            } else {
                int keyCode = FeatureUtils.KEY_CODE_REVERSE_MAP.containsKey(kkIrKey.getFid())
                        ? FeatureUtils.KEY_CODE_REVERSE_MAP.get(kkIrKey.getFid()) : kkIrKey.getFid();
                DeviceInfrared deviceInfrared = kkIrKey.getKKInfrareds().size() > 0
                        ? convertDeviceInfrared(kkIrKey.getKKInfrareds()
                        .get(0)) : null;
                DeviceKey deviceKey = new DeviceKey(kkIrKey.getFid(), kkIrKey.getName(),
                        keyCode, "0", deviceInfrared);
                deviceKey.setProtocol(ORIGIN_ZERO);
                deviceKeys.add(deviceKey);
            }
        }

        return deviceKeys;
    }

    /**
     * Splits a key that carries two infrared codes into two device keys.
     */
    private List<DeviceKey> getTwoValueDeviceKeys(KKIrKey kkIrKey) {
        // Only the first two infrareds are used. The power toggle key gets key codes 1 and 2, and
        // any other key gets 23 and 25, in infrared order. Callers pass only keys with more than
        // one infrared, so both indexes exist.
        List<DeviceKey> deviceKeys = new ArrayList<>();
        if (kkIrKey.getFid() == KkKeyCode.POWER_TOGGLE) {
            deviceKeys.add(getDeviceKey(kkIrKey, 1, 0));
            deviceKeys.add(getDeviceKey(kkIrKey, 2, 1));
        } else {
            deviceKeys.add(getDeviceKey(kkIrKey, 23, 0));
            deviceKeys.add(getDeviceKey(kkIrKey, 25, 1));
        }
        return deviceKeys;
    }

    /**
     * Returns null when the key has no infrareds or index lies outside the list; otherwise a key
     * with the given fkey, the infrared at that index and protocol 0.
     */
    private DeviceKey getDeviceKey(KKIrKey kkIrKey, int fkey, int index) {
        DeviceKey deviceKey = null;
        if (kkIrKey.getKKInfrareds() != null && kkIrKey.getKKInfrareds().size() > 0) {
            int irListSize = kkIrKey.getKKInfrareds().size();
            if (index >= 0 && index < irListSize) {
                deviceKey = new DeviceKey(kkIrKey.getFid(), kkIrKey.getName(), fkey, "0",
                        convertDeviceInfrared(kkIrKey.getKKInfrareds().get(index)));
                deviceKey.setProtocol(ORIGIN_ZERO);
            }
        }
        return deviceKey;
    }

    /**
     * A null infrared gives null; otherwise frequency and data are copied into a new
     * DeviceInfrared.
     */
    private DeviceInfrared convertDeviceInfrared(KKInfrared kKInfrared) {
        DeviceInfrared deviceInfrared = null;
        if (kKInfrared != null) {
            deviceInfrared = new DeviceInfrared();
            // Carrier frequency for transmitting infrared
            deviceInfrared.setFrequency(kKInfrared.getFre());
            // Infrared data
            deviceInfrared.setDatas(kKInfrared.getData());
        }
        return deviceInfrared;
    }

    /**
     * Obtain infrared data again.
     * @param deviceType remote control device type
     * @param funcId key function id
     * @return List of infrared data for the function id.
     */
    @Override
    public List<DeviceInfrared> refreshInfrareds(int deviceType, int funcId) {
        // For air conditioners, the matched key for the mapped code is looked up again and the
        // shared list is refilled with its first infrared, or left empty. For other types nothing
        // is looked up; the list from the last convertKeyFunction call is returned.
        if (deviceType == DeviceType.AIRCONDITION) {
            mDeviceInfrareds.clear();
            int kkKeyCode =
                    FeatureUtils.KEY_CODE_MAP.containsKey(funcId) ? FeatureUtils.KEY_CODE_MAP.get(funcId) : funcId;
            KKIrKey kkIrKey = HonorMatch.i().getMatchKey(kkKeyCode);
            if (kkIrKey != null && (kkIrKey.getKKInfrareds() != null && kkIrKey.getKKInfrareds().size() > 0)) {
                KKInfrared kKInfrared = kkIrKey.getKKInfrareds().get(0);
                DeviceInfrared deviceInfrared = convertDeviceInfrared(kKInfrared);
                mDeviceInfrareds.add(deviceInfrared);
            }
            return mDeviceInfrareds;
        } else {
            return funcId == KeyCode.POWER_TOGGLE ? mTestPowerKeyInfrareds : mDeviceInfrareds;
        }
    }

    /**
     * Ignores any key that is not KkKeyCode.POWER_TOGGLE, and any null infrared, so one tested
     * power key stays saved while other keys are tested.
     */
    private void saveTestPowerkey(KKInfrared kKInfrared, int fid) {
        LogUtils.i(TAG, "saveTestPowerkey: testkey type = ", fid);
        if (fid != KkKeyCode.POWER_TOGGLE || kKInfrared == null) {
            return;
        }
        mTestPowerKeyInfrareds.clear();
        DeviceInfrared deviceInfrared = new DeviceInfrared();
        deviceInfrared.setFrequency(kKInfrared.getFre());
        deviceInfrared.setDatas(kKInfrared.getData());
        mTestPowerKeyInfrareds.add(deviceInfrared);
    }

    /**
     * Shear the infrared data.
     * @param data infrared data to clip
     * @return Array int[].
     */
    @Override
    public int[] clipIrData(int[] data) {
        // A null input gives a one-element array holding 0; anything else is clipped by
        // HonorMatch.
        if (data == null) {
            return new int[]{0};
        } else {
            return HonorMatch.i().clipIRData(data);
        }
    }

    // ==========================air_condition product===================
    private void changeAirDeviceStatus(int keyId) {
        // Turns one app key id into one state change on mKkAcManager. The expand key ids are
        // passed on to changeExpandKeyStatus unchanged, both 9 and 10 go to operateTiming, and any
        // other id changes nothing.
        switch (keyId) {
            case KeyCode.POWER_TOGGLE:
                mKkAcManager.changePowerState();
                break;
            case KeyCode.TEMPERATURE_UP:
                mKkAcManager.increaseTmp();
                break;
            case KeyCode.TEMPERATURE_DOWN:
                mKkAcManager.decreaseTmp();
                break;
            case KeyCode.FAN_SPEED:
                mKkAcManager.changeWindSpeed();
                break;
            case KeyCode.SWING_UP_DOWN:
                mKkAcManager.changeUDFlabellumState();
                break;
            case KeyCode.SWING_LEFT_RIGHT:
                mKkAcManager.changeLRFlabellumState();
                break;
            case KeyCode.AIRCONDITION_MODE:
                mKkAcManager.changeACModel();
                break;
            case 45:
                // Fall-through
            case 93:
                // Fall-through
            case 107:
                // Fall-through
            case 108:
                // Fall-through
            case 110:
                // Fall-through
            case 113:
                changeExpandKeyStatus(keyId);
                break;
            case 9:
                // Fall-through
            case 10:
                operateTiming();
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the remote loaded last, not the one named by remoteId, so a call that loads the
     * remote, such as getAirRemoteStatus, must come first. Combined-type remotes apply the key to
     * the state and return a pattern built from it. Waveform remotes return the stored pattern of
     * the key, and any other type returns an empty list.
     */
    @Override
    public List<DeviceInfrared> fetchInfrareds(String remoteId, int deviceKeyId) {
        int irCtrlType = mKkAcManager.getIRType();
        if (irCtrlType == KKRemote.IRCODE_TYPE_COMBINED) {
            changeAirDeviceStatus(deviceKeyId);
            // The changed state is saved under the current id before getDeviceInfrareds reads the
            // pattern from it.
            mKkAcManager.saveRemoteSate(mCurrentAirConditionId);
            return getDeviceInfrareds();
        }
        List<DeviceInfrared> deviceInfrareds = new ArrayList<>();
        // waveform remotes take the pattern of the key directly
        if (irCtrlType == KKRemote.IRCODE_TYPE_WAVEFORM) {
            // App key ids are translated through KEY_CODE_MAP, or used unchanged when they have no
            // mapping.
            int keyId = FeatureUtils.KEY_CODE_MAP.containsKey(deviceKeyId)
                    ? FeatureUtils.KEY_CODE_MAP.get(deviceKeyId) : deviceKeyId;
            IrData.IrKey irKey = mKkAcManager.getWaveFormACPattern(keyId);
            if (mKkAcManager.getIRData() == null) {
                LogUtils.e(TAG, "fetchInfrareds mKkAcManager.getIRData() is null");
                return deviceInfrareds;
            }
            int frequency = mKkAcManager.getIRData().fre;
            DeviceInfrared deviceInfrared = new DeviceInfrared();
            deviceInfrared.setFrequency(frequency);
            if (irKey != null) {
                try {
                    // Obtains the waveform pulse character string.
                    String pulse = irKey.pulse;
                    int[] pulseSrc = StringUtil.parseIntArray(pulse);
                    // The frequency is passed in buildIrCode's deviceType position; buildIrCode
                    // does not use that value.
                    byte[] resultByte = buildIrCode(frequency, pulseSrc);
                    deviceInfrared.setDatas(resultByte);
                } catch (NumberFormatException numberFormatException) {
                    LogUtils.e(TAG, "fetchInfrareds numberFormatException");
                }
            }
            // Added even when the key is missing or its pulse string fails to parse, so the list
            // then holds one entry with a frequency and no data.
            deviceInfrareds.add(deviceInfrared);
        } else {
            LogUtils.e(TAG, "fetchInfrareds error : keyCode not found ", deviceKeyId);
        }
        return deviceInfrareds;
    }

    /**
     * Always returns one entry: the pattern and frequency that mKkAcManager computes from its
     * current state, packed into bytes.
     */
    private List<DeviceInfrared> getDeviceInfrareds() {
        int[] pattern = mKkAcManager.getACIRPatternIntArray();
        int frequency = mKkAcManager.getKeyFrequency();
        List<DeviceInfrared> deviceInfrareds = new ArrayList<>();
        DeviceInfrared deviceInfrared = new DeviceInfrared();
        deviceInfrared.setFrequency(frequency);
        // Generate the array of bytecodes.
        byte[] resultByte = buildIrCode(frequency, pattern);
        deviceInfrared.setDatas(resultByte);
        deviceInfrareds.add(deviceInfrared);
        return deviceInfrareds;
    }

    /**
     * An empty id gives a new empty map. An id that does not parse becomes -1, and a load that
     * fails also gives a new empty map. On success the id becomes current, so later calls skip the
     * load.
     */
    @Override
    public Map<Integer, Integer> getAirRemoteStatus(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return new HashMap<>(0);
        }
        int newDeviceId = INVALID_NUM;
        try {
            newDeviceId = Integer.parseInt(deviceId);
        } catch (NumberFormatException numberFormatException) {
            LogUtils.e(TAG, "getAirRemoteStatus numberFormatException");
        }
        if (mCurrentAirConditionId != newDeviceId) {
            LogUtils.i(TAG, "getAirRemoteStatus deviceId = ", newDeviceId);
            boolean loadSuccess = mKkAcManager.loadRemote(newDeviceId);
            if (!loadSuccess) {
                return new HashMap<>(0);
            }
            mCurrentAirConditionId = newDeviceId;
        }

        // For combined remotes the timing check runs before the map is read, and the map is
        // cleared first. So a value that a deal method skips, such as fan speed on a remote
        // without speed control, is missing rather than left over from an earlier call.
        if (mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_COMBINED) {
            mKkAcManager.timeingCheck();
            AIR_DEVICE_STATUS_MAP.clear();
            dealAirPowerStatus();
            dealAirModeType();
            dealAirFanSpeed();
            dealAirVerticalWind();
            dealAirHorizontalWind();

            // Each expand key gets its state, or -1 when the remote cannot use it; the remote is
            // already loaded, so these checks do not reload it.
            if (isExpandKeyCanUse(deviceId, 107)) {
                int status = getExpandKeyStatus(deviceId, 107);
                AIR_DEVICE_STATUS_MAP.put(107, status);
            } else {
                AIR_DEVICE_STATUS_MAP.put(107, NEGATIVE_ONE);
            }
            if (isExpandKeyCanUse(deviceId, 93)) {
                int status = getExpandKeyStatus(deviceId, 93);
                AIR_DEVICE_STATUS_MAP.put(93, status);
            } else {
                AIR_DEVICE_STATUS_MAP.put(93, NEGATIVE_ONE);
            }
            if (isExpandKeyCanUse(deviceId, 113)) {
                int status = getExpandKeyStatus(deviceId, 113);
                AIR_DEVICE_STATUS_MAP.put(113, status);
            } else {
                AIR_DEVICE_STATUS_MAP.put(113, NEGATIVE_ONE);
            }
            // Waveform pulse type
        } else if (mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            LogUtils.i(TAG, "enter IRCODE_TYPE_WAVEFORM");
            AIR_DEVICE_STATUS_MAP.clear();
            // Fixed status values for waveform remotes
            AIR_DEVICE_STATUS_MAP.put(0, 0);
            AIR_DEVICE_STATUS_MAP.put(2, 8);
            AIR_DEVICE_STATUS_MAP.put(1, -275);
            AIR_DEVICE_STATUS_MAP.put(3, 4);
            AIR_DEVICE_STATUS_MAP.put(4, 6);
            AIR_DEVICE_STATUS_MAP.put(5, 6);
        } else {
            LogUtils.e(TAG, "getAirRemoteStatus invalid type = ", mKkAcManager.getIRType());
        }
        return AIR_DEVICE_STATUS_MAP;
    }

    /**
     * Does nothing; the shared map is cleared only at the start of getAirRemoteStatus.
     */
    @Override
    public void clearAirRemoteStatus(String deviceId) {
    }

    /**
     * This guard repeats in the public calls below: an id that cannot be loaded, or a waveform
     * remote, gives the negative answer without asking the manager.
     */
    @Override
    public boolean isTimingCanUse(String deviceId) {
        if (loadRemote(deviceId, "isTimingCanUse") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return false;
        }
        return mKkAcManager.isTimeingCanUse();
    }

    /**
     * Returns false under the same load and waveform guard; otherwise the answer comes from the
     * manager.
     */
    @Override
    public boolean isHsBeenSet(String deviceId) {
        if (loadRemote(deviceId, "isHsBeenSet") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return false;
        }
        return mKkAcManager.isHsBeenSet();
    }

    /**
     * Maps each extension key's fid to its name. A failed guard or an empty key list gives an
     * empty map, and if two keys share an fid the later one wins.
     */
    @Override
    public HashMap<Integer, String> getExtKeys(String deviceId) {
        HashMap<Integer, String> resultMap = new HashMap<>();
        if (loadRemote(deviceId, "getExtKeys") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return resultMap;
        }
        ArrayList<KKIrKey> expandKeyList = mKkAcManager.getExtKeys();
        if (expandKeyList == null || expandKeyList.isEmpty()) {
            LogUtils.i(TAG, "getExtKeys list is null");
            return resultMap;
        }
        for (KKIrKey kkIrKey : expandKeyList) {
            LogUtils.i(TAG, "getExtKeys id:", kkIrKey.getFid(), " name:", kkIrKey.getName(), " key:", kkIrKey.getFkey());
            resultMap.put(kkIrKey.getFid(), kkIrKey.getName());
        }
        return resultMap;
    }

    /**
     * Does not load a remote; it changes the remote already in mKkAcManager. Ids missing from
     * KEY_CODE_MAP, and waveform remotes, are ignored.
     */
    private void changeExpandKeyStatus(int keyType) {
        LogUtils.i(TAG, "enter changeExpandKeyStatus keyCode:", keyType);
        if (!FeatureUtils.KEY_CODE_MAP.containsKey(keyType) || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            LogUtils.w(TAG, "isExpandKeyCanUse not contains");
            return;
        }
        int kkKeyType = FeatureUtils.KEY_CODE_MAP.get(keyType);
        LogUtils.i(TAG, "changeExpandKeyStatus kkKeyCode:", kkKeyType);
        mKkAcManager.changeExpandKeyState(kkKeyType);
    }

    /**
     * Passes -1 as the expand key type, so the KEY_CODE_MAP path is taken for any key other than
     * -1.
     */
    private boolean isExpandKeyCanUse(String deviceId, int keyType) {
        return isExpandKeyCanUse(deviceId, keyType, -1);
    }

    /**
     * If expandKeyType equals keyType, keyType is used as the SDK code directly; otherwise it must
     * be in KEY_CODE_MAP. For example, (id, 9, 9) asks about code 9, while (id, 107, -1) asks
     * about the mapped code for 107, or returns false if 107 has no mapping.
     */
    @Override
    public boolean isExpandKeyCanUse(String deviceId, int keyType, int expandKeyType) {
        LogUtils.i(TAG, "isExpandKeyCanUse remoteId:", deviceId, " keyCode:", keyType);
        if (loadRemote(deviceId, "isExpandKeyCanUse") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return false;
        }
        int kkKeyCode = expandKeyType;
        if (kkKeyCode == keyType || FeatureUtils.KEY_CODE_MAP.containsKey(keyType)) {
            kkKeyCode = (kkKeyCode == keyType) ? keyType : FeatureUtils.KEY_CODE_MAP.get(keyType);
            boolean result = mKkAcManager.isExpandCanUse(kkKeyCode);
            LogUtils.i(TAG, "isExpandKeyCanUse isCanUse:", result, " kkKeyCode:", kkKeyCode);
            return result;
        }
        LogUtils.w(TAG, "isExpandKeyCanUse not contains");
        return false;
    }

    /**
     * Returns -1 when the remote cannot be loaded, is a waveform remote, or keyType has no
     * KEY_CODE_MAP entry; otherwise it returns the manager's state for the mapped code.
     */
    private int getExpandKeyStatus(String deviceId, int keyType) {
        LogUtils.i(TAG, "getExpandKeyStatus remoteId:", deviceId, " keyCode:", keyType);
        if (loadRemote(deviceId, "getExpandKeyStatus") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return NEGATIVE_ONE;
        }
        if (!FeatureUtils.KEY_CODE_MAP.containsKey(keyType)) {
            LogUtils.w(TAG, "getExpandKeyStatus not contains");
            return NEGATIVE_ONE;
        }
        int kkKeyCode = FeatureUtils.KEY_CODE_MAP.get(keyType);
        int status = mKkAcManager.getExpandKeyState(kkKeyCode);
        LogUtils.i(TAG, "getExpandKeyStatus:", status, " kkKeyCode:", kkKeyCode);
        return status;
    }

    /**
     * Returns 0 under the load and waveform guard. Otherwise timing code 9 is used when the power
     * state is nonzero and 10 when it is zero, matching the choice made in operateTiming.
     */
    @Override
    public long getEndTime(String deviceId) {
        if (loadRemote(deviceId, "getEndTime") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return 0L;
        }
        int timingCode = NEGATIVE_ONE;
        if (mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_COMBINED) {
            if (mKkAcManager.getPowerState() != 0) {
                timingCode = 9;
            } else {
                timingCode = 10;
            }
        } else if (mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            timingCode = 10;
        } else {
            LogUtils.w(TAG, "type else");
        }
        LogUtils.i(TAG, "getEndTime type:", timingCode);
        long endTime = mKkAcManager.getTimeingEndTime(timingCode);
        LogUtils.i(TAG, "getEndTime endTime = ", endTime);
        return endTime;
    }

    /**
     * Both timing keys, 9 and 10, end here, and the code used depends only on the power state: 10
     * when it is zero, 9 otherwise. Waveform remotes, and codes the remote cannot use, change
     * nothing.
     */
    private void operateTiming() {
        if (mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return;
        }
        int timingCode;
        if (mKkAcManager.getPowerState() == 0) {
            timingCode = 10;
        } else {
            timingCode = 9;
        }
        if (!mKkAcManager.isExpandCanUse(timingCode)) {
            LogUtils.i(TAG, "decreaseTime type not can use:", timingCode);
            return;
        }
        LogUtils.i(TAG, "operateTiming type:", timingCode);
        mKkAcManager.operateTimeing(timingCode);
        LogUtils.i(TAG, "operateTiming isHsBeenSet:", mKkAcManager.isHsBeenSet());
    }

    /**
     * Runs the manager's timing check for the loaded remote; a failed load or a waveform remote
     * skips it.
     */
    @Override
    public void timingCheck(String deviceId) {
        if (loadRemote(deviceId, "timingCheck") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return;
        }
        LogUtils.i(TAG, "timingCheck", deviceId);
        mKkAcManager.timeingCheck();
    }

    /**
     * Only flips the power state in the manager; unlike fetchInfrareds, it builds no infrared and
     * does not save the state.
     */
    @Override
    public void changeACPowState(String deviceId) {
        if (loadRemote(deviceId, "changeACPowState") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return;
        }
        mKkAcManager.changePowerState();
    }

    /**
     * Returns null, not an empty list, when the guard fails.
     */
    @Override
    public List<Integer> getTimeRangeList(String deviceId) {
        if (loadRemote(deviceId, "getTimeRangeList") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return null;
        }
        return mKkAcManager.getTimingRangeList();
    }

    /**
     * Passes the target time to the manager unchanged, after the same load and waveform guard.
     */
    @Override
    public void setTargetTime(String deviceId, int targetTime) {
        if (loadRemote(deviceId, "setTargetTime") <= 0 || mKkAcManager.getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            return;
        }
        mKkAcManager.setTargetTime(targetTime);
    }

    /**
     * Returns 1 when the requested remote is loaded and 0 otherwise; callers test for a value of 0
     * or less. An empty id gives 0. An id that does not parse is tried as -1, and a failed load
     * leaves mCurrentAirConditionId on the previous remote.
     */
    private int loadRemote(String deviceId, String from) {
        LogUtils.i(TAG, "enter loadRemote remoteId", deviceId, " method:", from);
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        int ownDeviceId = INVALID_NUM;
        try {
            ownDeviceId = Integer.parseInt(deviceId);
        } catch (NumberFormatException numberFormatException) {
            LogUtils.e(TAG, "loadRemote numberFormatException:", from);
        }
        if (mCurrentAirConditionId != ownDeviceId) {
            LogUtils.i(TAG, "loadRemote from", from, " device id:", ownDeviceId);
            // Start loading the current model to the acManager
            boolean isLoadRemoteSuccess = mKkAcManager.loadRemote(ownDeviceId);
            if (!isLoadRemoteSuccess) {
                LogUtils.i(TAG, "loadRemote fail device id:", ownDeviceId);
                return 0;
            }
            mCurrentAirConditionId = ownDeviceId;
        }
        return 1;
    }

    /**
     * Writes key 5: states 0 to 5 are copied as they are, and any other state becomes 8.
     */
    private void dealAirHorizontalWind() {
        switch (mKkAcManager.getLRFlabellumState()) {
            case SWING_HORIZONTAL_AUTO:
                AIR_DEVICE_STATUS_MAP.put(5, 0);
                break;
            case SWING_HORIZONTAL_LEFT:
                AIR_DEVICE_STATUS_MAP.put(5, 1);
                break;
            case SWING_HORIZONTAL_LEFT_MIDDLE:
                AIR_DEVICE_STATUS_MAP.put(5, 2);
                break;
            case SWING_HORIZONTAL_MIDDLE:
                AIR_DEVICE_STATUS_MAP.put(5, 3);
                break;
            case SWING_HORIZONTAL_RIGHT_MIDDLE:
                AIR_DEVICE_STATUS_MAP.put(5, 4);
                break;
            case SWING_HORIZONTAL_RIGHT:
                AIR_DEVICE_STATUS_MAP.put(5, 5);
                break;
            default:
                AIR_DEVICE_STATUS_MAP.put(5, 8);
                break;
        }
        LogUtils.e(TAG, "dealAirHorizontalWind state = ", mKkAcManager.getLRFlabellumState());
    }

    /**
     * Writes key 3 only if the remote can control wind speed. Speeds 1 to 3 are copied, and 0 or
     * any other value becomes 0.
     */
    private void dealAirFanSpeed() {
        if (!mKkAcManager.isWindSpeedCanControl()) {
            return;
        }
        switch (mKkAcManager.getCurWindSpeed()) {
            case 1:
                AIR_DEVICE_STATUS_MAP.put(3, 1);
                break;
            case 2:
                AIR_DEVICE_STATUS_MAP.put(3, 2);
                break;
            case 3:
                AIR_DEVICE_STATUS_MAP.put(3, 3);
                break;
            case 0:
                // Fall-through
            default:
                AIR_DEVICE_STATUS_MAP.put(3, 0);
                break;
        }
    }

    /**
     * Writes the mode at key 2 and the temperature at key 1. SDK modes 0, 1, 3 and 4 become 1, 2,
     * 4 and 3, and a temperature of -1 becomes -275. For example, mode 4 at 26 gives {2: 3, 1:
     * 26}. Any other mode, including 2, gives mode 0 and temperature -275.
     */
    private void dealAirModeType() {
        switch (mKkAcManager.getCurModelType()) {
            case 0:
                AIR_DEVICE_STATUS_MAP.put(2, 1);
                if (mKkAcManager.getCurTemp() == -1) {
                    // If this parameter is not supported, the temperature is set to -275.
                    AIR_DEVICE_STATUS_MAP.put(1, -275);
                } else {
                    AIR_DEVICE_STATUS_MAP.put(1, mKkAcManager.getCurTemp());
                }
                break;
            case 1:
                AIR_DEVICE_STATUS_MAP.put(2, 2);
                if (mKkAcManager.getCurTemp() == -1) {
                    // If this parameter is not supported, the temperature is set to -275.
                    AIR_DEVICE_STATUS_MAP.put(1, -275);
                } else {
                    AIR_DEVICE_STATUS_MAP.put(1, mKkAcManager.getCurTemp());
                }
                break;
            case 3:
                AIR_DEVICE_STATUS_MAP.put(2, 4);
                if (mKkAcManager.getCurTemp() == -1) {
                    // If this parameter is not supported, the temperature is set to -275.
                    AIR_DEVICE_STATUS_MAP.put(1, -275);
                } else {
                    AIR_DEVICE_STATUS_MAP.put(1, mKkAcManager.getCurTemp());
                }
                break;
            case 4:
                AIR_DEVICE_STATUS_MAP.put(2, 3);
                if (mKkAcManager.getCurTemp() == -1) {
                    AIR_DEVICE_STATUS_MAP.put(1, -275);
                } else {
                    AIR_DEVICE_STATUS_MAP.put(1, mKkAcManager.getCurTemp());
                }
                break;
            default:
                AIR_DEVICE_STATUS_MAP.put(2, 0);
                AIR_DEVICE_STATUS_MAP.put(1, -275);
                break;
        }
    }

    /**
     * Any nonzero power state is stored as 1 at key 0, and zero as 0.
     */
    private void dealAirPowerStatus() {
        if (mKkAcManager.getPowerState() != 0) {
            AIR_DEVICE_STATUS_MAP.put(0, POWER_TOGGLE);
        } else {
            AIR_DEVICE_STATUS_MAP.put(0, 0);
        }
    }

    /**
     * Writes key 4 the same way as the horizontal case: states 0 to 5 are copied, and any other
     * state becomes 8.
     */
    private void dealAirVerticalWind() {
        switch (mKkAcManager.getUDFlabellumState()) {

            case SWING_VERTICAL_AUTO:
                AIR_DEVICE_STATUS_MAP.put(4, 0);
                break;
            case SWING_VERTICAL_UP:
                AIR_DEVICE_STATUS_MAP.put(4, 1);
                break;
            case SWING_VERTICAL_UP_MIDDLE:
                AIR_DEVICE_STATUS_MAP.put(4, 2);
                break;
            case SWING_VERTICAL_MIDDLE:
                AIR_DEVICE_STATUS_MAP.put(4, 3);
                break;
            case SWING_VERTICAL_DOWN_MIDDLE:
                AIR_DEVICE_STATUS_MAP.put(4, 4);
                break;
            case SWING_VERTICAL_DOWN:
                AIR_DEVICE_STATUS_MAP.put(4, 5);
                break;
            default:
                AIR_DEVICE_STATUS_MAP.put(4, 8);
                break;
        }
        LogUtils.e(TAG, "dealAirVerticalWind state = ", mKkAcManager.getUDFlabellumState());
    }
}
