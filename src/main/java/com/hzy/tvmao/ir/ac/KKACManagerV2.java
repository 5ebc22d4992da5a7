/*
 * Wraps one air-conditioner remote. It loads the remote's IR data for a device and prepares one of
 * two paths by IR type: a combined-code path (a CodeHelper encoder plus an ACStateV2 state object)
 * or a waveform path (stored key patterns plus a WaveFormACState that rotates status keys).
 * Control runs from loadRemote or initAC, through the many state methods that forward to
 * ACStateV2, to getIRPattern and sendIR, which encode the current state with the static functionId
 * as the pressed key. Most state methods dereference mAcStateV2 directly, so a combined remote
 * must be loaded and given a state first. onPause releases the encoder and onResume rebuilds it
 * from the saved remote id, ext map and keys.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.ir.IrTransmitter;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.encode.CodeHelper;
import com.hzy.tvmao.model.db.bean.ACRemoteState;
import com.hzy.tvmao.model.db.dao.ACRemoteStateDao;
import com.hzy.tvmao.utils.JSONUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.KKSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 空调管理类。提供空调控制的基本功能以及相关状态信息的获取。
 */
public class KKACManagerV2 {
    /**
     * 需要升级的空调遥控器id列表
     */
    public static List<Integer> upgradeList;
    /**
     * Static, so it is shared by every instance. Only init sets it, and once it is true, initAC
     * stops calling init again.
     */
    private static boolean isInitSuccessed;
    /**
     * Static and public, and shared by all instances. This class only reads it: as the function
     * code passed to the encoder and to decide which single-state keys and which timing value go
     * into the extended state.
     */
    public static int functionId;
    /**
     * Remote id, ext map and key list are kept by initIRData so that onResume can rebuild the
     * CodeHelper after onPause released it.
     */
    private int mRemoteId;
    private IrData mIRData = null;
    private HashMap<Integer, String> mExtMap;
    private ArrayList<IrData.IrKey> mKeys;
    private CodeHelper mCodeHelper;
    /**
     * Current combined-code state. initIRData resets it to null, and it is refilled only by
     * setACStateV2 or setACStateV2FromString.
     */
    private ACStateV2 mAcStateV2;
    /**
     * Carrier frequency copied from the loaded IR data; sendIR passes it to the transmitter.
     */
    private int mFrequency;

    /**
     * 波形空调辅助类
     */
    private WaveFormACState mWaveFormACState;

    static {
        (upgradeList = new ArrayList<>()).add(2);
        // Remote ids checked by isUpgradeIR; the list is filled once when the class loads.
        upgradeList.add(2607);
        upgradeList.add(2877);
        upgradeList.add(6502);
        upgradeList.add(10727);
        upgradeList.add(10737);
        upgradeList.add(11672);
        upgradeList.add(11707);
        upgradeList.add(11717);
        upgradeList.add(11772);
        upgradeList.add(11862);
        upgradeList.add(11867);
        upgradeList.add(12250);
    }

    /**
     * Needs both the SDK context and a non-empty app key. If either is missing, the flag stays
     * false and the next initAC call tries again.
     */
    private void init() {
        LogUtil.d("-------------initing AC sdk");
        if (KKSDK.getContext() == null || TextUtils.isEmpty(KKSDK.APP_KEY)) {
            LogUtil.e("init AC error : KKSDK.getContext() " + KKSDK.getContext() + " Appkey empty: " + TextUtils.isEmpty(KKSDK.APP_KEY));
            return;
        }
        // The flag keeps whatever CodeHelper.init returns. A failure is only logged; initAC still
        // goes on to store the data.
        isInitSuccessed = CodeHelper.init(KKSDK.getContext(), KKSDK.APP_KEY);
        if (!isInitSuccessed) {
            LogUtil.e("init CodeHelper failed");
            return;
        }
    }

    public IrData getIRData() {
        return mIRData;
    }

    /**
     * Returns 0 when nothing has been loaded yet, instead of failing on the null data.
     */
    public int getIRType() {
        if (mIRData == null) {
            LogUtil.e("mIRData is null　have you init　?");
            return 0;
        }
        return mIRData.type;
    }

    /**
     * Looks the data up first in the device's panel and then through IRControl. Data that is null
     * or has rid <= 0 is rejected before any state changes.
     */
    public boolean loadRemote(int deviceId) {
        IrData data = getRemoteIrData(deviceId);
        if (data == null || data.rid <= 0) {
            LogUtil.e("Error: irdata invalid!");
            return false;
        }
        boolean result = this.initAC(data);
        // 2: 组合码空调
        if (data.type == KKRemote.IRCODE_TYPE_COMBINED) {
            // Must run after initAC, because initIRData clears mAcStateV2. An absent saved row
            // becomes an empty string, which makes setACStateV2FromString build a default state.
            ACRemoteState state = ACRemoteStateDao.getInstance().findState(deviceId);
            setACStateV2FromString(state == null ? "" : state.getState());
        }
        return result;
    }

    /**
     * Retries SDK init lazily, then dispatches on the IR type. The combined path always returns
     * true but creates no state; callers must set one. The waveform path returns the result of
     * initWaveFormAC, and any other type returns false.
     */
    public boolean initAC(IrData irdata) {
        if (!isInitSuccessed) {
            init();
            LogUtil.d("initing ac sdk");
        }
        if (irdata == null) {
            LogUtil.e("irdata is null");
            return false;
        }

        // The data and frequency are replaced before the type check, so an unsupported type still
        // overwrites the previously loaded remote while returning false.
        mIRData = irdata;
        mFrequency = irdata.fre;

        if (irdata.type == KKRemote.IRCODE_TYPE_COMBINED) {
            LogUtil.d("AC IR Type IRCODE_TYPE_COMBINED");
            initIRData(irdata.rid, irdata.exts, irdata.keys);
        } else if (irdata.type == KKRemote.IRCODE_TYPE_WAVEFORM) {
            LogUtil.d("AC IR Type IRCODE_TYPE_WAVEFORM");
            return initWaveFormAC(mIRData);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 用于查询功能是否可以使用，在判断之前需要初始化。
     */
    public boolean hasACKey(int fid) {
        // For waveform remotes a fid is valid if it has a mapped status or if any stored key
        // carries it. For combined remotes every fid is valid except 21 when up/down direction
        // can't be controlled, and 20 when no expand key 20 exists. Any other type gives false.
        boolean result = false;
        if (getIRType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            if (mIRData == null) {
                LogUtil.e("keys is null,have you init　?");
                return false;
            }

            if (mIRData.keys == null || mIRData.keys.isEmpty()) {
                LogUtil.e("keys is null,have you init　?");
                return false;
            }

            if (mWaveFormACState != null && mWaveFormACState.hasKey(fid)) {
                result = true;
                LogUtil.d("fid valid " + fid);
            } else {
                for (IrData.IrKey key : mIRData.keys) {
                    if (key.fid == fid) {
                        result = true;
                        LogUtil.d("fid valid " + fid);
                        break;
                    }
                }
            }
        } else if (getIRType() == KKRemote.IRCODE_TYPE_COMBINED) {
            // Example: a combined remote whose state reports up/down direction as not controllable
            // answers false for 21 and true for an arbitrary fid such as 30.
            if (fid == 21 && !isUDWindDirectCanControl()) {
                result = false;
                LogUtil.e("warnning: fid invalid " + fid);
                return result;
            }

            if (fid == 20 && !isLRWindDirectCanUsed()) {
                result = false;
                LogUtil.e("warnning: fid invalid " + fid);
                return result;
            }

            result = true;
            LogUtil.d("fid valid " + fid);
            return result;
        }
        if (!result)
            LogUtil.d("warnning: fid invalid " + fid);
        return result;
    }

    /**
     * Registers as statuses of fid each member of the group that the remote actually has. The fid
     * itself is added only if the group array contains it.
     */
    private void createStatusWithCurrentFid(Set set, int fid, int[] fids) {
        for (int key : fids) {
            if (set.contains(key)) {
                mWaveFormACState.addKeyStatus(fid, key);
            }
        }
    }

    /**
     * When the remote has a plain key for fid, that key is its only status. Otherwise each group
     * member present on the remote becomes a status, in the array's order. Example: for fid 2 with
     * no key 2, every MODES value found among the keys is registered.
     */
    private void createStatusWithOutCurrentFid(Set set, int fid, int[] fids) {
        if (set.contains(fid)) {
            mWaveFormACState.addKeyStatus(fid, fid);
        } else {
            for (int key : fids) {
                if (set.contains(key)) {
                    mWaveFormACState.addKeyStatus(fid, key);
                }
            }
        }
    }

    /**
     * Builds a set of the remote's fids, so duplicate keys collapse. A fresh WaveFormACState
     * replaces any earlier one, so statuses from a previous remote never carry over.
     */
    private boolean initWaveFormAC(IrData data) {
        if (data.keys == null || data.keys.isEmpty()) {
            LogUtil.e("Invalid keys");
            return false;
        }

        mWaveFormACState = new WaveFormACState();

        Set set = new HashSet();
        for (int i = 0; i < data.keys.size(); i++) {
            set.add(data.keys.get(i).fid);
        }

        //先处理ＡＣ的状态键盘
        //处理模式
        createStatusWithOutCurrentFid(set, 2, WaveFormACStatusDefine.MODES);
        //处理风速
        createStatusWithOutCurrentFid(set, 5, WaveFormACStatusDefine.WIND_SPEEDS);
        //处理上下风向
        createStatusWithCurrentFid(set, 21, WaveFormACStatusDefine.V_WINDS);
        //处理左右风向
        createStatusWithCurrentFid(set, 20, WaveFormACStatusDefine.H_WINDS);

        return true;
    }

    /**
     * For a status fid, this reads the current status and advances it before the lookup. The key
     * returned is the one for the status read before the change. Every call advances the rotation,
     * so calling it only to preview a key still moves the state.
     */
    public IrData.IrKey getWaveFormACPattern(int fid) {
        if (mIRData == null || mIRData.keys == null || mIRData.keys.isEmpty()) {
            LogUtil.e("keys is null");
            return null;
        }

        if (mWaveFormACState != null && mWaveFormACState.hasKey(fid)) {
            int keyStatus = mWaveFormACState.getKeyStatus(fid);
            mWaveFormACState.changeKeyStatus(fid);
            fid = keyStatus;
        }

        // Returns the first stored key whose fid matches, or null when the remote has no such key.
        IrData.IrKey keyRet = null;
        for (IrData.IrKey key : mIRData.keys) {
            if (key.fid == fid) {
                keyRet = key;
                break;
            }
        }

        return keyRet;
    }

    /**
     * The in-memory panel is tried first; the database lookup via IRControl runs only when it
     * yields nothing.
     */
    private IrData getRemoteIrData(int deviceId) {
        IrData result = getDataFromCache(deviceId);
        if (result == null) {
            LogUtil.d("从数据库获取空调数据");
            result = IRControl.i().getIrDataByDeviceid(deviceId);
        }
        return result;
    }

    /**
     * Returns null if the device or its panel is missing, or if the panel holds no data.
     */
    private IrData getDataFromCache(int deviceId) {
        Device device = IRControl.i().getDeviceById(deviceId);
        if (device == null) {
            LogUtil.e("device is null");
            return null;
        }
        IRPannel irPannel = device.getIRPannel();
        if (irPannel == null) {
            LogUtil.e("irPannel is null");
            return null;
        }
        return irPannel.getIRData();
    }

    /**
     * Saves the inputs for onResume and clears the state. The old helper is released through
     * onPause before the new one is built, so a reload never leaves the previous helper
     * unreleased.
     */
    private void initIRData(int remoteID, HashMap<Integer, String> extsMap, ArrayList<IrData.IrKey> irKeys) {
        LogUtil.d("initIRData");
        this.mRemoteId = remoteID;
        this.mExtMap = extsMap;
        this.mKeys = irKeys;
        mAcStateV2 = null;
        onPause();
        mCodeHelper = new CodeHelper(remoteID, extsMap, createExpandKeyMap(irKeys));
    }

    /**
     * Maps each key's fid to its ext map. When fids repeat, the last key wins. A null or empty key
     * list gives null rather than an empty map.
     */
    private Map<Integer, Map<Integer, String>> createExpandKeyMap(ArrayList<IrData.IrKey> irKeys) {
        Map<Integer, Map<Integer, String>> expandKeyMap = null;
        if (irKeys == null || irKeys.size() == 0) {
            return null;
        }
        expandKeyMap = new HashMap<>();
        for (IrData.IrKey irKey : irKeys) {
            expandKeyMap.put(irKey.fid, irKey.exts);
        }
        if (expandKeyMap.size() == 0) {
            return null;
        }
        return expandKeyMap;
    }

    /**
     * Rebuilds the helper only if it was released and a combined remote was loaded; mExtMap is set
     * only by initIRData.
     */
    public void onResume() {
        if (mCodeHelper == null && mExtMap != null) {
            mCodeHelper = new CodeHelper(mRemoteId, mExtMap, createExpandKeyMap(mKeys));
        }
    }

    /**
     * After release, getIRPattern returns null until onResume or a new load creates a helper.
     */
    public void onPause() {
        if (mCodeHelper != null) {
            mCodeHelper.release();
            mCodeHelper = null;
        }
    }

    /**
     * 获取空调的红外信号，以逗号分隔
     *
     * @return 红外信号，无信号时为null
     */
    public String getACIRPattern() {
        // Flattens every row into one comma-separated string and drops the trailing comma.
        // Example: rows {1,2} and {3} give "1,2,3". When all rows are empty, the result is null.
        String result = null;
        int[][] codes;
        codes = getIRPattern();
        if (codes != null) {
            StringBuilder ir = new StringBuilder();
            for (int i = 0; i < codes.length; i++) {
                for (int j = 0; j < codes[i].length; j++) {
                    ir.append(codes[i][j]).append(",");
                }
            }
            if (ir.length() > 0) {
                result = ir.substring(0, ir.length() - 1);
            }
        }
        return result;
    }

    /**
     * 获取空调的红外信号
     *
     * @return 第一组红外信号，无信号时为null
     */
    public int[] getACIRPatternIntArray() {
        // Only the first row is returned. Null or zero-length output gives null.
        int[][] codes;
        codes = getIRPattern();
        if (codes == null || codes.length <= 0) {
            return null;
        } else {
            return codes[0];
        }
    }

    /**
     * 根据当前空调状态生成红外波形，未初始化时返回null。
     */
    private int[][] getIRPattern() {
        // Returns null whenever no helper exists, which covers waveform remotes, paused managers
        // and unloaded ones. The extended-state array is built first because it both goes into the
        // encoder call and is logged.
        int[][] codes = null;
        if (mCodeHelper != null) {
            SparseIntArray sparseIntArray = getAllExpandKeyState();
            codes = mCodeHelper.getWaveCodes(
                    //电源状态
                    mAcStateV2.getCurPowerState(),
                    //模式
                    mAcStateV2.getCurModelType(),
                    //温度
                    mAcStateV2.getCurTemp(),
                    //风速
                    mAcStateV2.getCurWindSpeed(),
                    -1,
                    //上下风向
                    getUDFlabellumToDirect(),
                    //功能码fid
                    functionId,
                    //传空
                    null,
                    //扩展码
                    sparseIntArray);
            // Logging only; the values shown are the same ones passed to the encoder above.
            LogUtil.i("power："
                    + (mAcStateV2.getCurPowerState() == 1 ? "关" : "开")
                    + "\n模式：" + mAcStateV2.getCurModelType()
                    + "\n温度：" + mAcStateV2.getCurTemp()
                    + "\n风速：" + mAcStateV2.getCurWindSpeed()
                    + "\n上下扇叶风向：" + getUDFlabellumState() + ",上下风向状态：" + getUDFlabellumToDirect()
                    + "\n" + getStringByExpandKey(sparseIntArray)
                    + "function：" + functionId);
        }
        return codes;
    }

    /**
     * 设置空调状态，为空时创建默认状态。
     */
    public void setACStateV2(ACStateV2 state) {
        // A null argument never leaves the manager stateless; a default built from the current ext
        // map replaces it.
        mAcStateV2 = state;
        if (mAcStateV2 == null) {
            LogUtil.d("ACManagerV2: initizalizing acstate!");
            mAcStateV2 = new ACStateV2(mExtMap);
        }
    }

    /**
     * 获取空调库目前的空调的状态（JSON）。
     *
     * @return String
     */
    public String getACStateV2InString() {
        return JSONUtil.writeValueAsString(mAcStateV2);
    }

    /**
     * 设置空调状态，可以从JSON中恢复。
     *
     * @param stateString 状态的json字符串
     */
    public void setACStateV2FromString(String stateString) {
        // If parsing throws, the error is printed and any earlier state is kept. A default is
        // built only when no state exists at all.
        if (!TextUtils.isEmpty(stateString)) {
            LogUtil.d("ACManagerV2: reading acstate!");
            try {
                mAcStateV2 = JSONUtil.readValue(ACStateV2.class, stateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mAcStateV2 == null) {
            LogUtil.d("ACManagerV2: initizalizing acstate!");
            mAcStateV2 = new ACStateV2(mExtMap);
        }
    }

    /**
     * Static, so it uses only the given ext map and never touches an instance's remote or helper.
     */
    public static ACStateV2 createMatchACState(HashMap<Integer, String> expandKeyMap) {
        return new ACStateV2(expandKeyMap);
    }

    /**
     * 判断是否已经设置空调状态
     *
     * @return boolean
     */
    public boolean stateIsEmpty() {
        return mAcStateV2 == null;
    }

    /**
     * 保存空调状态到数据库.
     */
    public void saveRemoteSate(int deviceId) {
        // Nothing is written when serialization yields null or an empty string, so an existing
        // saved row stays as it was.
        String state = getACStateV2InString();
        LogUtil.d("空调保存的状态：" + state);
        if (TextUtils.isEmpty(state)) return;
        ACRemoteStateDao.getInstance().setState(deviceId, state);
    }

    /**
     * 设置切换电源按钮，关->开；开->关
     */
    public void changePowerState() {
        // Only the stored state changes here; nothing is transmitted until sendIR or a pattern
        // getter runs.
        mAcStateV2.changePowerState();
    }

    /**
     * 获取空调电源状态
     *
     * @return 电源状态
     */
    public int getPowerState() {
        return mAcStateV2.getCurPowerState();
    }

    public void setPowerState(boolean power) {
        mAcStateV2.setPowerState(power);
    }

    /**
     * 获取空调模式
     *
     * @return ACModelV2
     */
    public ACModelV2 getACCurModel() {
        return mAcStateV2.getACCurModel();
    }

    public int getCurModelType() {
        return mAcStateV2.getCurModelType();
    }

    /**
     * 改变空调模式
     */
    public void changeACModel() {
        mAcStateV2.changeModel();
    }

    /**
     * 切换到指定的空调模式
     *
     * @param modeType 模式类型
     */
    public boolean changeACTargetModel(int modeType) {
        return mAcStateV2.changeToTargetModel(modeType);
    }

    /**
     * 判断是否包含指定的模式
     *
     * @param modeType 模式类型
     */
    public boolean isContainsTargetModel(int modeType) {
        return mAcStateV2.isContainsTargerModel(modeType);
    }

    /**
     * 获取空调当前的上下风向的类型。
     *
     * @return UDWindDirectType
     */
    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return mAcStateV2.getCurUDDirectType();
    }

    /**
     * 返回当前上下风向, 其含义受getCurUDDirectType() 的影响
     *
     * @return 当前上下风向
     */
    public int getCurUDDirect() {
        return mAcStateV2.getCurUDDirect();
    }

    /**
     * 改变空调上下风向
     */
    public void changeUDWindDirect(ACStateV2.UDWindDirectKey key) {
        mAcStateV2.changeUDWindDirect(key);
    }

    /**
     * 设置具体的上下风向的值
     */
    public boolean setTargetUDWindDirect(int udWindDirectValue) {
        return mAcStateV2.setTargetUDWindDirect(udWindDirectValue);
    }

    /**
     * 判断上下风向能否控制。
     *
     * @return 能否控制
     */
    public boolean isUDWindDirectCanControl() {
        return mAcStateV2.udWindDirectIsCanControl();
    }

    /**
     * 切换上下风向。
     */
    public void changeUDWindDirect() {
        mAcStateV2.changeUDWindDirect();
    }

    /**
     * 切换上下风向扇叶的风向，无扇叶时切换上下风向。
     */
    public void changeUDFlabellumState() {
        // With no up/down flabellum list this falls back to the plain up/down cycle. Otherwise it
        // cycles the flabellum and writes the derived direction back into the state.
        List list = mAcStateV2.getUdFlabellumList();
        if (list == null || list.size() == 0) {
            changeUDWindDirect();
            return;
        }
        mAcStateV2.changeUDFlabellumState();
        //每次切换后需要修改当前风向值
        setTargetUDWindDirect(mAcStateV2.getUDFlabellumToDirect());
        LogUtil.d("changeUDFlabellumState上下风向扇叶下标：" + mAcStateV2.getUdFlabellum() + "风向扇叶：" + getUDFlabellumState());
    }

    /**
     * 获取扇叶的状态。
     *
     * @return int
     */
    public int getUDFlabellumState() {
        return mAcStateV2.getUDFlabellumState();
    }

    /**
     * The same fallback rule as changeUDFlabellumState, used for the direction argument of the
     * encoder.
     */
    private int getUDFlabellumToDirect() {
        List list = mAcStateV2.getUdFlabellumList();
        if (list == null || list.size() == 0) {
            return mAcStateV2.getCurUDDirect();
        }
        return mAcStateV2.getUDFlabellumToDirect();
    }

    /**
     * 能否改变风速。
     *
     * @return 能否改变
     */
    public boolean isWindSpeedCanControl() {
        return mAcStateV2.windSpeedIsCanControl();
    }

    /**
     * 获取空调当前的风速值
     *
     * @return 风速值
     */
    public int getCurWindSpeed() {
        return mAcStateV2.getCurWindSpeed();
    }

    /**
     * 空调风速 切换
     *
     * @return mAcStateV2.changeWindSpeed()
     */
    public int changeWindSpeed() {
        return mAcStateV2.changeWindSpeed();
    }

    /**
     * 设置具体的风速值。
     *
     * @param windSpeed 风速
     *
     * @return 是否设置成功
     */
    public boolean setTargetWindSpeed(int windSpeed) {
        return mAcStateV2.setTargetWindSpeed(windSpeed);
    }

    public boolean isTempCanControl() {
        return mAcStateV2.tempIsCanControl();
    }

    /**
     * 获取空调温度
     *
     * @return 当前空调温度
     */
    public int getCurTemp() {
        return mAcStateV2.getCurTemp();
    }

    /**
     * 提升温度
     *
     * @return 修改后的空调温度
     */
    public int increaseTmp() {
        return mAcStateV2.increaseTmp();
    }


    /**
     * 降低温度
     *
     * @return 修改后的空调温度
     */
    public int decreaseTmp() {
        return mAcStateV2.decreaseTmp();
    }

    /**
     * 设置具体的温度值
     *
     * @param temp 温度
     */
    public boolean setTargetTemp(int temp) {
        return mAcStateV2.setTemperature(temp);
    }

    /**
     * 返回当前空调的最小温度。
     *
     * @return int
     */
    public int getMinTemp() {
        return mAcStateV2.modelMinTemp();
    }

    /**
     * 返回当前空调的最大温度。
     *
     * @return int
     */
    public int getMaxTemp() {
        return mAcStateV2.modelMaxTemp();
    }

    /**
     * 获取与当前模式相关的扩展按键。每次模式改变后保证重新获取。
     *
     * @param remoteKeys 遥控器按键
     */
    public ArrayList<IrData.IrKey> getExpandKeys(ArrayList<IrData.IrKey> remoteKeys) {
        // Keeps, in the original order, keys whose fid has an expand-key entry in the current mode
        // with at least one supported mode. Fids 22, 9 and 10 are skipped. Example: fids 9, 30 and
        // 31 with only 30 supported give just the key for 30.
        Map<Integer, ACExpandKey> expandKeyMap = getACCurModel().getExpandKeyMap();
        if (remoteKeys == null || remoteKeys.size() <= 0 || expandKeyMap.size() <= 0) {
            //无论过滤前是否为空都要转化成空的ArrayList。
            return new ArrayList();
        }
        ArrayList<IrData.IrKey> expandKeys = null;
        for (IrData.IrKey irKey : remoteKeys) {
            int fid = irKey.fid;
            //过滤fid为22、9、10的按键
            if (fid == 22 || fid == 9 || fid == 10) {
                continue;
            }
            ACExpandKey expandKey = expandKeyMap.get(fid);
            if (expandKey == null || expandKey.getSupportModelList().size() == 0) {
                continue;
            }
            if (expandKeys == null) {
                expandKeys = new ArrayList<>();
            }
            expandKeys.add(irKey);
        }
        if (expandKeys == null) {
            return new ArrayList<>();
        }
        return expandKeys;
    }

    /**
     * Reads the keys saved by initIRData, so the list is empty before a combined load. Only fids
     * 22, 9 and 10 are removed; no mode check is applied.
     */
    public ArrayList<KKIrKey> getExtKeys() {
        ArrayList<KKIrKey> extKeys = new ArrayList<>();
        if (mKeys != null && mKeys.size() > 0) {
            for (IrData.IrKey key : mKeys) {
                int fid = key.fid;
                //过滤fid为22、9、10的按键
                if (fid == 22 || fid == 9 || fid == 10) {
                    continue;
                }
                extKeys.add(new KKIrKey(key.fname, fid, key.fkey));
            }
        }
        return extKeys;
    }

    /**
     * 返回扩展按键是否可用。
     *
     * @param fid 键值
     *
     * @return 是否可用
     */
    public boolean isExpandCanUse(int fid) {
        // Fids 9 and 10 are treated as timing keys and answered by the timing check; all other
        // fids use the generic expand-key check.
        if (fid == 10 || fid == 9) {
            return mAcStateV2.timingOnOrOffCanUse(fid);
        }
        return mAcStateV2.isExpandKeyCanUse(fid);
    }

    /**
     * 扩展按键能否在当前电源状态下使用。
     *
     * @param fid 键值
     *
     * @return 是否可用
     */
    public boolean isUsedAtCurPower(int fid) {
        return mAcStateV2.isUsedAtCurPower(fid);
    }

    /**
     * 扩展按键能否在当前模式下使用。
     *
     * @param fid 键值
     *
     * @return 是否可用
     */
    public boolean isUsedAcCurModel(int fid) {
        return mAcStateV2.isUsedAtCurModel(fid);
    }

    /**
     * 获取扩展按键当前对应的状态。
     *
     * @param fid 键值
     *
     * @return 状态值
     */
    public int getExpandKeyState(int fid) {
        return mAcStateV2.getExpandKeyState(fid);
    }

    /**
     * 切换扩展按键状态。
     */
    public void changeExpandKeyState(int fid) {
        mAcStateV2.changeExpandKeyState(fid);
    }

    /**
     * 判断是否可以关闭。
     *
     * @param fid 键值
     *
     * @return 是否可以关闭
     */
    public boolean isExpandKeyCanClose(int fid) {
        return mAcStateV2.isExpandKeyClosed(fid);
    }

    public boolean isSingleStateKey(int fid) {
        return mAcStateV2.isSingleStateKey(fid);
    }

    /**
     * 当前按键是否为多状态键。
     *
     * @param fid 键值
     *
     * @return 是否为多状态键
     */
    public boolean isMoreTwoStateKey(int fid) {
        return mAcStateV2.isMoreTwoStateKey(fid);
    }

    /**
     * 扩展按键在哪些模式下可使用。
     *
     * @param fid 键值
     *
     * @return 支持的模式
     */
    public List<Integer> getExpandKeySupportModel(int fid) {
        return mAcStateV2.getExpandKeySupportModel(fid);
    }

    /**
     * 定时功能是否可以使用
     */
    public boolean isTimeingCanUse() {
        return mAcStateV2.timeingIsCanUse();
    }

    /**
     * 定时时间是否已经设置。
     */
    public boolean isHsBeenSet() {
        return mAcStateV2.timeIsHsBeenSet();
    }

    /**
     * 操作定时。
     */
    public void operateTimeing(int operate) {
        mAcStateV2.operateTimeing(operate);
    }

    public int getDisplayTime(int fid) {
        return mAcStateV2.getDisplayTime(fid);
    }

    public int increaseTime(int fid) {
        return mAcStateV2.increaseTime(fid);
    }

    public int decreaseTime(int fid) {
        return mAcStateV2.decreaseTime(fid);
    }

    public long getTimeingEndTime(int fid) {
        return mAcStateV2.getTimeingEndTime(fid);
    }

    /**
     * 定时检测。
     */
    public void timeingCheck() {
        mAcStateV2.timeingCheck();
    }

    /**
     * 获取所有扩展键的状态。不包含主键。
     */
    private SparseIntArray getAllExpandKeyState() {
        // Includes each expand key's state for the current power and mode, except entries whose
        // state is -1 and single-state keys other than functionId. Example: with functionId 20, a
        // single-state key 20 is sent while another single-state key is left out.
        SparseIntArray sparseIntArray = new SparseIntArray();
        Map<Integer, ACExpandKey> expandKeyMap = mAcStateV2.getExpandKeysMap();
        for (Map.Entry<Integer, ACExpandKey> entry : expandKeyMap.entrySet()) {
            //扩展键
            ACExpandKey expandKey = entry.getValue();
            //单状态键且与当前的不一致
            if (expandKey.keyIsSingleState() && functionId != expandKey.getFid()) {
                continue;
            }
            // The state depends on both power and mode, so the same key can be omitted in one mode
            // and sent in another.
            int state = expandKey.getExpandKeyState(getPowerState(), mAcStateV2.getCurModelType());
            if (state != -1) {
                sparseIntArray.append(expandKey.getFid(), state);
            }
        }
        int timingingState;
        //定时
        if (mAcStateV2.timeingIsCanUse()) {
            // When functionId is 9 or 10 the raw set time is sent; for any other function the
            // value from cutTimeing is used. SparseIntArray.append falls back to put for
            // out-of-order keys, so a repeated fid keeps the timing value.
            ACTimeKey timeKey = mAcStateV2.getCurTimeKey();
            timingingState = timeKey.getCurSetTime();
            if (functionId != 10 && functionId != 9) {
                timingingState = mAcStateV2.cutTimeing();
            }
            sparseIntArray.append(timeKey.getFid(), timingingState);
        }
        return sparseIntArray;
    }

    /**
     * Builds log text only, one line per entry in ascending fid order. A null array gives an empty
     * string.
     */
    private String getStringByExpandKey(SparseIntArray array) {
        if (array == null) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.size(); i++) {
            int fid = array.keyAt(i);
            int state = array.get(fid);
            // Fid 20 also logs the left/right flabellum state next to its raw value.
            if (fid == 20) {
                sb.append("左右扇叶风向：").append(getLRFlabellumState()).append(",左右风向状态：").append(state).append("\n");
            } else {
                sb.append(fid).append("=").append(state).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 判断ir码是否需要升级
     *
     * @param ir 需要判断的ir码
     *
     * @return 是否需要升级
     */
    public boolean isUpgradeIR(IrData ir) {
        // All three checks must hold: the remote id is listed, ext 1511 is present and ext 1518 is
        // absent. The exts map is dereferenced, so it must not be null.
        return KKACManagerV2.upgradeList.contains(ir.rid)
                && ir.exts.containsKey(1511)
                && !ir.exts.containsKey(1518);
    }

    /**
     * 发送ir码
     * @return 是否发送成功
     */
    public boolean sendIR(){
        // Sends only the first pattern row at the stored frequency. The boolean result comes from
        // the transmitter.
        int[] pattern = getACIRPatternIntArray();
        return IrTransmitter.getInstance().sendTimings(mFrequency, pattern, 300L);
    }

    /**
     * 获取波形
     * @return 波形
     */
    public int[] getKeypulse(){
        // Gives the same row that sendIR would transmit, without sending it.
        return getACIRPatternIntArray();
    }

    /**
     * 获取ir码频率
     * @return 频率
     */
    public int getKeyFrequency(){
        return mFrequency;
    }

    /**
     * 判断左右风向按键是否存在
     * @return　true,存在
     */
    public boolean isLRWindDirectCanUsed() {
        // hasACKey relies on this for fid 20, so a remote without expand key 20 rejects left/right
        // control.
        return mAcStateV2.isExpandKeyExist(20);
    }

    /**
     * 切换左右按键状态
     */
    public void changeLRWindDirectState() {
        // Left/right direction has no dedicated state; it uses the generic expand-key state stored
        // under fid 20.
        changeExpandKeyState(20);
    }

    /**
     * 获取左右风向按键状态
     * @return 左右风向按键状态
     */
    public int getLRWindDirectState() {
        // A single-state fid 20 always reports 1, whatever state is stored.
        int state = getExpandKeyState(20);
        if(isSingleStateKey(20)){
            state = 1;
        }
        return state;
    }

    /**
     * 切换左右风向
     */
    public void changeLRFlabellumState() {
        mAcStateV2.changeLRFlabellumDirectState();
    }

    /**
     * 获取左右风向扇叶风向类型
     *
     * @return 左右风向扇叶风向类型
     */
    public int getLRFlabellumState() {
        return mAcStateV2.getLRFlabellumDirectState();
    }

    /**
     * 设置定时时间
     *
     * @param fid 定时类型
     * @param time 设置的目标时间
     *
     * @return 是否设置成功
     */
    public boolean setTargetTime(int fid, int time) {
        // Unlike most methods here, this one checks for a missing state and answers false instead
        // of dereferencing null.
        if (mAcStateV2 != null) {
            return mAcStateV2.setTargetTime(fid, time);
        }
        return false;
    }

    /**
     * 默认不传fid
     *
     * @param time 设置的目标时间
     *
     * @return 是否设置成功
     */
    public boolean setTargetTime(int time) {
        // Passes -1 as the fid; ACStateV2 decides which timing key that selects.
        return setTargetTime(-1, time);
    }

    public List<Integer> getTimingRangeList(int fid) {
        // Returns null rather than an empty list when no state has been set.
        if (mAcStateV2 != null) {
            return mAcStateV2.getTimingRangeList(fid);
        }
        return null;
    }

    public List<Integer> getTimingRangeList() {
        return getTimingRangeList(-1);
    }
}
