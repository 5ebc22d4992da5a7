/*
 * Models a combined-code air conditioner that is built once from the remote's exts map and then
 * changed key by key. Parsing fills the mode, up/down direction, timer and extra-key lists, and
 * fitModel then fits temperature and wind to the current mode, as it does again after every mode
 * change. The model, ud and per-key state fields are indices into those parsed lists. The timer is
 * an absolute end time checked against the system clock on each query.
 */
package com.hzy.tvmao.ir.ac;

import com.google.gson.reflect.TypeToken;
import com.hzy.tvmao.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组合码空调的状态：电源、模式、温度、风速、上下风向、扩展键和定时。整个对象经 gson 存入
 * ac_remotestate.state，读回后继续使用。
 * <p>
 * 状态从遥控器的 exts 建立（值都是 JSON）：
 * 2 为模式列表，如 [{"type":0,"temps":[16,30],"winds":[0,1,2,3]},{"type":3,"winds":[1,2,3]}]，
 * 按键时按此顺序切换；21 为上下风向值，如 [0,1,2,3,4,5]（0 摆风，1-5 由上到下的固定位置）；
 * 9 为可定时的分钟数，如 [30,60,120]；其余以 fid 为键的 {"states":[0,1],"models":[0,1]}
 * 为扩展键（20 为左右风向，状态 0 摆风、1-5 由左到右），没有 models 时各模式都可用。
 */
public class ACStateV2 {

    public enum UDWindDirectType {
        UDDIRECT_NONE, UDDIRECT_ONLY_SWING, UDDIRECT_ONLY_FIX, UDDIRECT_FULL
    }

    public enum UDWindDirectKey {
        UDDIRECT_KEY_SWING, UDDIRECT_KEY_FIX
    }

    /**
     * Starting temperature before any mode clamps it. For example, a mode with temps [16,30] keeps
     * 26, while one with [28,32] raises it to 28.
     */
    private static final int DEFAULT_TEMP = 26;

    /** 0 开机，1 关机 */
    private int power = 1;
    private List<ACModelV2> models;
    /** 当前模式在 models 中的下标 */
    private int model;
    private int temp = DEFAULT_TEMP;
    private int wind;
    private List<Integer> udDirects;
    /** 当前上下风向在 udDirects 中的下标 */
    private int ud;
    private Map<Integer, ACExpandKey> expandKeys = new HashMap<>();
    private List<Integer> timeRange;
    /** 下次定时的分钟数 */
    private int targetTime;
    /** 定时到点的时间（毫秒），0 为未定时 */
    private long endTime;
    private int timeFid;

    /**
     * A null exts is replaced by an empty map, so every lookup below yields null and falls back to
     * the defaults.
     */
    public ACStateV2(HashMap<Integer, String> exts) {
        if (exts == null) {
            exts = new HashMap<>();
        }
        models = JSONUtil.readValue(new TypeToken<List<ACModelV2>>() {
        }, exts.get(2));
        // A remote with no parseable mode list still gets one default mode, type 0 with no temps
        // or winds, so cur() never indexes an empty list.
        if (models == null || models.isEmpty()) {
            models = new ArrayList<>();
            models.add(new ACModelV2());
        }
        udDirects = intList(exts.get(21));
        timeRange = intList(exts.get(9));
        // The timer starts at the first choice. For example, [30,60,120] gives 30, and an empty
        // range gives 0, with which operateTimeing starts no timer.
        targetTime = timeRange.isEmpty() ? 0 : timeRange.get(0);
        // Collected before the extra keys are read, so a key without its own models list becomes
        // usable in every parsed mode.
        List<Integer> allModels = new ArrayList<>();
        for (ACModelV2 m : models) {
            allModels.add(m.type);
        }
        for (Map.Entry<Integer, String> entry : exts.entrySet()) {
            int fid = entry.getKey();
            String value = entry.getValue();
            // Skips the mode, timer and up/down entries, and any value that is not a JSON object,
            // such as the arrays those entries hold.
            if (fid == 2 || fid == 9 || fid == 21 || value == null || !value.trim().startsWith("{")) {
                continue;
            }
            ACExpandKey key = JSONUtil.readValue(ACExpandKey.class, value);
            // A key whose JSON lacks states is dropped, because getState and changeState index
            // that list.
            if (key == null || key.states == null) {
                continue;
            }
            key.fid = fid;
            if (key.models == null) {
                key.models = allModels;
            }
            expandKeys.put(fid, key);
        }
        fitModel();
    }

    /**
     * Missing or unparseable JSON yields an empty list instead of null, so callers can test
     * isEmpty directly.
     */
    private static List<Integer> intList(String json) {
        List<Integer> list = JSONUtil.readValue(new TypeToken<List<Integer>>() {
        }, json);
        return list == null ? new ArrayList<Integer>() : list;
    }

    private ACModelV2 cur() {
        return models.get(model);
    }

    /**
     * 换模式后把温度限制在新模式的范围内，风速不支持时取第一档
     */
    private void fitModel() {
        ACModelV2 m = cur();
        if (m.hasTemp()) {
            // Clamps into [min, max]. For example, temp 32 with temps [16,30] becomes min(30,32) =
            // 30, then max(16,30) = 30.
            temp = Math.max(m.temps.get(0), Math.min(m.temps.get(1), temp));
        }
        // A wind speed the mode lacks becomes its first listed speed. For example, wind 0 with
        // winds [1,2,3] becomes 1.
        if (m.hasWind() && !m.winds.contains(wind)) {
            wind = m.winds.get(0);
        }
    }

    // ---------------- 电源 ----------------

    public int getCurPowerState() {
        return power;
    }

    public void changePowerState() {
        power = power == 0 ? 1 : 0;
    }

    public void setPowerState(boolean on) {
        power = on ? 0 : 1;
    }

    // ---------------- 模式 ----------------

    public int getCurModelType() {
        return cur().type;
    }

    public ACModelV2 getACCurModel() {
        ACModelV2 m = cur();
        // The map is rebuilt on every call and holds only the keys whose models include this
        // mode's type. The returned object is the stored mode itself.
        m.expandKeyMap = new HashMap<>();
        for (ACExpandKey key : expandKeys.values()) {
            if (key.models.contains(m.type)) {
                m.expandKeyMap.put(key.fid, key);
            }
        }
        return m;
    }

    public void changeModel() {
        // Cycles through the modes in list order and wraps to the first. For example, with three
        // modes, index 2 goes to 0.
        model = (model + 1) % models.size();
        fitModel();
    }

    public boolean changeToTargetModel(int type) {
        int index = indexOfModel(type);
        if (index < 0) {
            return false;
        }
        model = index;
        fitModel();
        return true;
    }

    public boolean isContainsTargerModel(int type) {
        return indexOfModel(type) >= 0;
    }

    private int indexOfModel(int type) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    // ---------------- 温度 ----------------

    public boolean tempIsCanControl() {
        return cur().hasTemp();
    }

    /**
     * 当前模式不能调温时为 -1
     */
    public int getCurTemp() {
        return tempIsCanControl() ? temp : -1;
    }

    public int increaseTmp() {
        setTemperature(temp + 1);
        return getCurTemp();
    }

    public int decreaseTmp() {
        setTemperature(temp - 1);
        return getCurTemp();
    }

    public boolean setTemperature(int value) {
        // Bounds are inclusive. For example, with temps [16,30], 30 is accepted and 31 is
        // rejected.
        if (!tempIsCanControl() || value < modelMinTemp() || value > modelMaxTemp()) {
            return false;
        }
        temp = value;
        return true;
    }

    public int modelMinTemp() {
        return tempIsCanControl() ? cur().temps.get(0) : -1;
    }

    public int modelMaxTemp() {
        return tempIsCanControl() ? cur().temps.get(1) : -1;
    }

    // ---------------- 风速 ----------------

    public boolean windSpeedIsCanControl() {
        return cur().hasWind();
    }

    public int getCurWindSpeed() {
        return windSpeedIsCanControl() ? wind : -1;
    }

    public int changeWindSpeed() {
        if (windSpeedIsCanControl()) {
            List<Integer> winds = cur().winds;
            // Moves to the next listed speed and wraps around. For example, winds [0,1,2,3] at
            // speed 3 gives index 4 % 4 = 0. A current speed missing from the list gives indexOf
            // -1, so the first speed is chosen.
            wind = winds.get((winds.indexOf(wind) + 1) % winds.size());
        }
        return getCurWindSpeed();
    }

    public boolean setTargetWindSpeed(int value) {
        if (!windSpeedIsCanControl() || !cur().winds.contains(value)) {
            return false;
        }
        wind = value;
        return true;
    }

    // ---------------- 上下风向（扇叶位置即风向值） ----------------

    public UDWindDirectType getCurUDDirectType() {
        if (udDirects.isEmpty()) {
            return UDWindDirectType.UDDIRECT_NONE;
        }
        // 0 is the swing value. For example, [0] is swing only, [0,1,2] is full, and [1,2] is
        // fixed only.
        boolean swing = udDirects.contains(0);
        if (udDirects.size() == 1 && swing) {
            return UDWindDirectType.UDDIRECT_ONLY_SWING;
        }
        return swing ? UDWindDirectType.UDDIRECT_FULL : UDWindDirectType.UDDIRECT_ONLY_FIX;
    }

    public boolean udWindDirectIsCanControl() {
        return !udDirects.isEmpty();
    }

    /**
     * 0 摆风，1-5 固定位置；不能控制时为 -1
     */
    public int getCurUDDirect() {
        return udDirects.isEmpty() ? -1 : udDirects.get(ud);
    }

    public void changeUDWindDirect() {
        if (!udDirects.isEmpty()) {
            ud = (ud + 1) % udDirects.size();
        }
    }

    /**
     * 摆风键切到摆风；定风键从摆风切到第一个固定位置，已固定时切到下一个固定位置
     */
    public void changeUDWindDirect(UDWindDirectKey key) {
        if (key == UDWindDirectKey.UDDIRECT_KEY_SWING) {
            setTargetUDWindDirect(0);
            return;
        }
        // Searches forward from the next index and wraps around. For example, [0,1,2,3] at index 3
        // skips index 0 and lands on index 1. If every value is 0, or the list is empty, ud stays
        // unchanged.
        for (int i = 1; i <= udDirects.size(); i++) {
            int next = (ud + i) % udDirects.size();
            if (udDirects.get(next) != 0) {
                ud = next;
                return;
            }
        }
    }

    public boolean setTargetUDWindDirect(int value) {
        // Uses the first index holding the value. A value that is not listed leaves the direction
        // unchanged and returns false.
        int index = udDirects.indexOf(value);
        if (index < 0) {
            return false;
        }
        ud = index;
        return true;
    }

    public List<Integer> getUdFlabellumList() {
        return udDirects;
    }

    public void changeUDFlabellumState() {
        changeUDWindDirect();
    }

    public int getUdFlabellum() {
        return ud;
    }

    public int getUDFlabellumToDirect() {
        return getCurUDDirect();
    }

    public int getUDFlabellumState() {
        return getCurUDDirect();
    }

    // ---------------- 左右风向（扩展键 20） ----------------

    public void changeLRFlabellumDirectState() {
        changeExpandKeyState(20);
    }

    public int getLRFlabellumDirectState() {
        return getExpandKeyState(20);
    }

    // ---------------- 扩展键 ----------------

    public Map<Integer, ACExpandKey> getExpandKeysMap() {
        return expandKeys;
    }

    public boolean isExpandKeyExist(int fid) {
        return expandKeys.containsKey(fid);
    }

    /**
     * 扩展键只在开机时可用
     */
    public boolean isUsedAtCurPower(int fid) {
        return isExpandKeyExist(fid) && power == 0;
    }

    public boolean isUsedAtCurModel(int fid) {
        return isExpandKeyExist(fid) && expandKeys.get(fid).models.contains(getCurModelType());
    }

    public boolean isExpandKeyCanUse(int fid) {
        return isUsedAtCurPower(fid) && isUsedAtCurModel(fid);
    }

    /**
     * 不可用时为 -1
     */
    public int getExpandKeyState(int fid) {
        ACExpandKey key = expandKeys.get(fid);
        // Gives -1 for an unknown key, when the unit is off, or when the current mode is not among
        // the key's models.
        return key == null ? -1 : key.getExpandKeyState(power, getCurModelType());
    }

    public void changeExpandKeyState(int fid) {
        if (isExpandKeyCanUse(fid)) {
            expandKeys.get(fid).changeState();
        }
    }

    /**
     * 当前状态值为 0（关）
     */
    public boolean isExpandKeyClosed(int fid) {
        // Reads the stored state directly, without checking power or mode. A key with no states is
        // never closed, since getState gives -1.
        return isExpandKeyExist(fid) && expandKeys.get(fid).getState() == 0;
    }

    public boolean isSingleStateKey(int fid) {
        return isExpandKeyExist(fid) && expandKeys.get(fid).keyIsSingleState();
    }

    public boolean isMoreTwoStateKey(int fid) {
        return isExpandKeyExist(fid) && expandKeys.get(fid).states.size() > 2;
    }

    public List<Integer> getExpandKeySupportModel(int fid) {
        return isExpandKeyExist(fid) ? expandKeys.get(fid).models : new ArrayList<Integer>();
    }

    // ---------------- 定时：关机时可定时开机（9），开机时可定时关机（10） ----------------

    public boolean timeingIsCanUse() {
        return !timeRange.isEmpty();
    }

    public boolean timingOnOrOffCanUse(int fid) {
        // Timer fid 9 (timed power-on) needs the unit off, and any other fid needs it on.
        return timeingIsCanUse() && (fid == 9 ? power == 1 : power == 0);
    }

    public boolean timeIsHsBeenSet() {
        // Compared with the clock on each call, so a timer stops counting as set once its end time
        // passes, even before timeingCheck clears it.
        return endTime > System.currentTimeMillis();
    }

    /**
     * 未定时则按目标分钟数开始定时，已定时则取消
     */
    public void operateTimeing(int fid) {
        // When targetTime is 0, as with no parsed timer range, a press does nothing. The fid is
        // kept for getCurTimeKey.
        if (timeIsHsBeenSet()) {
            endTime = 0;
        } else if (targetTime > 0) {
            timeFid = fid;
            // Converts minutes to milliseconds as a long. For example, 30 minutes adds 1,800,000
            // ms.
            endTime = System.currentTimeMillis() + targetTime * 60000L;
        }
    }

    /**
     * 已定时显示剩余分钟数，否则显示目标分钟数
     */
    public int getDisplayTime(int fid) {
        return timeIsHsBeenSet() ? cutTimeing() : targetTime;
    }

    public int increaseTime(int fid) {
        int index = timeRange.indexOf(targetTime);
        if (index >= 0 && index < timeRange.size() - 1) {
            targetTime = timeRange.get(index + 1);
        }
        return targetTime;
    }

    public int decreaseTime(int fid) {
        int index = timeRange.indexOf(targetTime);
        if (index > 0) {
            targetTime = timeRange.get(index - 1);
        }
        return targetTime;
    }

    /**
     * 未定时为 0
     */
    public long getTimeingEndTime(int fid) {
        return timeIsHsBeenSet() ? endTime : 0;
    }

    /**
     * 到点的定时清除
     */
    public void timeingCheck() {
        if (endTime != 0 && !timeIsHsBeenSet()) {
            endTime = 0;
        }
    }

    public ACTimeKey getCurTimeKey() {
        if (timeIsHsBeenSet()) {
            // A running timer reports its fid with the current targetTime. Otherwise the result is
            // the fid that can be set now, 10 when on and 9 when off, with 0 minutes.
            return new ACTimeKey(timeFid, targetTime);
        }
        return new ACTimeKey(power == 0 ? 10 : 9, 0);
    }

    /**
     * 定时剩余的分钟数（不足一分钟按一分钟），未定时为 0
     */
    public int cutTimeing() {
        if (!timeIsHsBeenSet()) {
            return 0;
        }
        // Rounds up by adding 59999 ms before dividing. For example, 61,000 ms left gives 120,999
        // / 60000 = 2 minutes, and 1 ms left gives 1.
        return (int) ((endTime - System.currentTimeMillis() + 59999) / 60000);
    }

    public boolean setTargetTime(int fid, int minutes) {
        if (!timeRange.contains(minutes)) {
            return false;
        }
        targetTime = minutes;
        return true;
    }

    public List<Integer> getTimingRangeList(int fid) {
        return new ArrayList<>(timeRange);
    }
}
