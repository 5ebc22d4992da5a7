/*
 * Acts as one shared entry point for remote-controller setup. It forwards brand, infrared and
 * test-key queries to the static IRemoteControllerManager. It drives test sending and infrared
 * learning through SendManager and InfraredManager. It reads and writes device and key rows
 * through DbOperationUtil, using the Context stored by setContext, and records the outcome of many
 * calls in mLastResultCode, with 0 meaning success. Saving a device first inserts a remote-info
 * row, which stamps mCreateTime, and the key writes that follow reuse that stamp to tie key rows
 * to that device row, so the info insert must run first. Learned keys are stored as rows with
 * key_id 0 that mapping rows point to through key_type; setIrdatas follows that link and leaves
 * the result in mFrequency and mDatas for getFrequency and getKeyDatas.
 */
package com.hihonor.android.remotecontroller.wrapper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.util.Command;
import com.hihonor.android.remotecontroller.util.InfraredManager;
import com.hihonor.android.remotecontroller.util.SendManager;
import com.hihonor.remotecontroller.appfeature.DeviceBrand;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;
import com.hihonor.remotecontroller.appfeature.DeviceIrMark;
import com.hihonor.remotecontroller.appfeature.DeviceKey;
import com.hihonor.remotecontroller.appfeature.DeviceType;
import com.hihonor.remotecontroller.appfeature.IRemoteControllerManager;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.RemoteControllerDevice;
import com.hihonor.remotecontroller.appfeature.TestKeyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only getInstance is synchronized; the instance fields below are shared, unguarded state, so a
 * value one call writes (mCreateTime, mFrequency, mDatas, mLastResultCode, mDeviceType) is exactly
 * what the next call reads, and callers should all go through getInstance to see the same values.
 */
public class SetupWizard {
    /**
     * Resolved once when the class is initialized; every manager-backed method in this class goes
     * through this single shared reference.
     */
    public static IRemoteControllerManager sRemoteControllerManager =
            RemoteControllerApplication.getRemoteControllerManager();

    /**
     * Must be set through setContext before any database method runs, because each of them passes
     * it straight to DbOperationUtil.getInstance.
     */
    public static Context sContext;

    public static SetupWizard sSetupWizard = null;

    /**
     * Frequency of the last key data found by setIrdatas or setLearnDatas; it keeps its previous
     * value when no matching row is found.
     */
    public int mFrequency;

    /**
     * Status of the most recent call that sets it: 0 on success, otherwise the code chosen by that
     * method, such as 301 when DeviceType rejects a type. Not every method resets it, so it can
     * still hold an older call's value.
     */
    public int mLastResultCode;

    /**
     * Millisecond timestamp text written by both insertKeyToRemoteInfoDb overloads;
     * insertKeyToRemoteKeysDb and updateRemoteKeysDb use it as device_create_time to link key rows
     * to the info row just inserted.
     */
    public String mCreateTime;

    /**
     * Key payload paired with mFrequency and returned by getKeyDatas; null until a lookup finds
     * data.
     */
    public byte[] mDatas;

    /**
     * Device type last chosen through getBrands; saveDevice(TestKeyResult, String) refuses to save
     * and sets 301 when DeviceType rejects it.
     */
    public int mDeviceType = 13;

    /**
     * get SetupWizard instance.
     *
     * @return SetupWizard object
     */
    public static synchronized SetupWizard getInstance() {
        // The lazy check runs under the method's lock, so concurrent first callers still end up
        // sharing one instance.
        if (sSetupWizard == null) {
            sSetupWizard = new SetupWizard();
        }
        return sSetupWizard;
    }

    /**
     * A result counts as valid only when it is present and its getResult() is 0; saveDevice uses
     * this to decide between saving and reporting 601.
     */
    public final boolean isValidResult(TestKeyResult result) {
        if (result == null) {
            return false;
        } else {
            return (result.getResult() == 0);
        }
    }

    /**
     * Set context.
     *
     * @param context context
     */
    public static void setContext(Context context) {
        // Replaces the context used by every later database call; rows written before this call
        // were written through the previous context.
        sContext = context;
    }

    /**
     * Get infrareds.
     *
     * @param name brand name
     * @param type device type
     * @return infrareds
     */
    public List<DeviceInfrared> fetchInfrareds(String name, int type) {
        // An empty or null brand name yields a new empty list without calling the manager.
        if (TextUtils.isEmpty(name)) {
            return new ArrayList<>(0);
        } else {
            return sRemoteControllerManager.fetchInfrareds(name, type);
        }
    }

    /**
     * clear air remote status.
     *
     * @param remoteId remoteId
     */
    public void clearAirRemoteStatus(String remoteId) {
        // Empty or null ids are ignored, so the manager is never asked to clear a blank id.
        if (TextUtils.isEmpty(remoteId)) {
            return;
        }
        sRemoteControllerManager.clearAirRemoteStatus(remoteId);
    }

    /**
     * get air remote status.
     *
     * @param remoteId remoteId
     * @return air remote status
     */
    public static Map<Integer, Integer> getAirRemoteStatus(String remoteId) {
        // Passes the id through unchecked, unlike clearAirRemoteStatus, so blank-id handling is
        // left to the manager.
        return sRemoteControllerManager.getAirRemoteStatus(remoteId);
    }

    /**
     * done state change listener.
     *
     * @param command command
     */
    public void doneStateChangeListener(Command command) {
        // Both the command and its listener must exist; otherwise the failure is only logged and
        // no status is read.
        if (command == null || command.getStateChangeListener() == null) {
            LogUtils.e("HnRemoteController_SetupWizard",
                    "doneStateChangeListener() fail");
            return;
        }
        // The listener receives the current air status map for this remote's id, with null as its
        // second argument.
        String remoteId = command.getRemoteController().getId();
        Map<Integer, Integer> map = getAirRemoteStatus(remoteId);
        command.getStateChangeListener().onStateChange(map, null);
    }

    /**
     * Get device brands.
     *
     * @param device device type
     * @return List<DeviceBrand> device brands
     */
    public List<DeviceBrand> getBrands(int device) {
        List<DeviceBrand> result = sRemoteControllerManager.getDeviceBrands(device);
        // Records the chosen type for the later saveDevice check and marks the call successful
        // whatever list the manager returned.
        mDeviceType = device;
        mLastResultCode = 0;
        return result;
    }

    /**
     * Get test key.
     *
     * @param deviceType device type
     * @param deviceBrandId device brand id
     * @param remoteModel remote model
     * @param flag flag
     * @return test key
     */

    public TestKeyResult getTestKey(int deviceType, String deviceBrandId,
                                    DeviceIrMark remoteModel, boolean flag) {
        LogUtils.i("HnRemoteController_SetupWizard",
                "getTestKey isUsed:", flag, " deviceType:", deviceType, " brandId:", deviceBrandId);
        TestKeyResult result = null;
        // An invalid type skips the manager entirely and returns null with code 301; a valid type
        // always resets the code to 0, even when the manager returns null.
        if (DeviceType.isValid(deviceType)) {
            result = sRemoteControllerManager.getTestKey(
                    deviceType, deviceBrandId, remoteModel, flag);
            mLastResultCode = 0;
        } else {
            mLastResultCode = 301;
        }
        return result;
    }

    /**
     * Refresh infrareds.
     *
     * @param deviceType device type
     * @param deviceBrandId device brand id
     * @return List<DeviceInfrared>
     */
    public List<DeviceInfrared> refreshInfrareds(int deviceType, int deviceBrandId) {
        return sRemoteControllerManager.refreshInfrareds(deviceType, deviceBrandId);
    }

    public final String insertKeyToRemoteInfoDb(RemoteControllerDevice remoteController,
                                                String deviceNname) {
        // A missing remote or blank id returns an empty string, which saveDevice treats as a
        // failed save and reports as 606.
        if ((remoteController == null) || (TextUtils.isEmpty(remoteController.getId()))) {
            LogUtils.w("HnRemoteController_SetupWizard",
                    "insertKeyToRemoteInfoDb par is error");
            return "";
        }
        // An empty result here means a device with this id already exists or the lookup failed, so
        // a duplicate save stops before any row is written.
        String deviceId = getNeedDeviceId(remoteController.getId());
        if (TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // The info insert must run first: it sets mCreateTime, which the key insert on the next
        // line stamps on every key row it writes.
        insertKeyToRemoteInfoDb(deviceId, remoteController.getType(),
                deviceNname, remoteController.getBrandId());
        insertKeyToRemoteKeysDb(deviceId, remoteController.getDeviceKeys());
        return deviceId;
    }

    /**
     * Returns the id unchanged only when no remote-info row already uses it; an existing row or an
     * SQLException yields an empty string. For example, with a stored row for device_id "42",
     * passing "42" returns "" while passing "43" returns "43". A null cursor also counts as no
     * existing row.
     */
    public final String getNeedDeviceId(String deviceId) {
        LogUtils.i("HnRemoteController_SetupWizard", "getNeedDeviceId deviceId:", deviceId);
        Cursor cursor = null;
        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
            cursor =
                    dbOperationUtil.query(
                            RemoteControllerDb.getUriOfRemoteInfo(),
                            null,
                            "device_id =? ",
                            new String[]{deviceId});
            if (cursor == null || !cursor.moveToNext()) {
                LogUtils.i("HnRemoteController_SetupWizard",
                        "getNeedDeviceId cursor is empty");
            } else {
                return "";
            }
        } catch (SQLException sql) {
            LogUtils.e("HnRemoteController_SetupWizard",
                    "getNeedDeviceId SQLException");
            return "";
        } finally {
            // Runs on every path, including the early returns inside the try block, so the cursor
            // is closed before any result leaves the method.
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceId;
    }

    /**
     * Null id, name or brand columns are left out of the row rather than stored as null;
     * device_type and create_time are always written.
     */
    public final void insertKeyToRemoteInfoDb(String deviceId, int type, String name, String brandId) {
        ContentValues values = new ContentValues();
        if (deviceId != null) {
            values.put("device_id", deviceId);
        }
        values.put("device_type", type);
        if (name != null) {
            values.put("device_name", name);
        }
        if (brandId != null) {
            values.put("brand_id", brandId);
        }
        // A fresh stamp is taken on each insert; overwriting it here changes which key rows later
        // calls associate with the current device.
        mCreateTime = String.valueOf(System.currentTimeMillis());
        values.put("create_time", mCreateTime);
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
        dbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteInfo(), values);
    }

    /**
     * Same steps as the other overload but with no brand column; saveDevice(String, String, int)
     * uses this one for devices built from learned keys.
     */
    public final void insertKeyToRemoteInfoDb(String deviceId, String deviceName, int type) {
        ContentValues values = new ContentValues();
        if (deviceId != null) {
            values.put("device_id", deviceId);
        }
        values.put("device_type", type);
        if (deviceName != null) {
            values.put("device_name", deviceName);
        }
        mCreateTime = String.valueOf(System.currentTimeMillis());
        values.put("create_time", mCreateTime);
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
        dbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteInfo(), values);
    }

    /**
     * Writes one key row per DeviceKey, all stamped with the current mCreateTime, but only when no
     * key row with that stamp exists yet, so a second call after the same info insert adds
     * nothing.
     */
    public final void insertKeyToRemoteKeysDb(String deviceId, List<DeviceKey> remoteControllerDevice) {
        Cursor cursor = null;
        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
            String[] keyProjection =
                    {
                            "key_id", "key_type",
                            "key_name", "select_status",
                            "key_expandlearn"
                    };
            cursor =
                    dbOperationUtil.query(
                            RemoteControllerDb.getUriOfRemoteKeys(),
                            keyProjection,
                            "device_create_time = ? ",
                            new String[]{mCreateTime});
            // A null cursor is treated as no existing rows, so insertion still proceeds; the key
            // list must be non-null whenever this branch runs.
            if (cursor == null || cursor.getCount() <= 0) {
                for (Iterator<DeviceKey> it = remoteControllerDevice.iterator(); it.hasNext(); ) {
                    ContentValues values = new ContentValues();
                    DeviceKey remoteControllerDeviceKey = it.next();
                    values.put("device_id", deviceId);
                    values.put("key_name", remoteControllerDeviceKey.getName());
                    // key_id and key_type both come from getType(), so each preset key maps to
                    // itself, which setIrdatas reads as a key holding its own data.
                    values.put("key_id", remoteControllerDeviceKey.getType());
                    values.put("key_type", remoteControllerDeviceKey.getType());
                    // Keys without infrared data get no key_freq, key_data or key_mark columns;
                    // key_protocol and the stamp are still written.
                    if (remoteControllerDeviceKey.getDeviceInfrareds() != null) {
                        values.put(
                                "key_freq",
                                remoteControllerDeviceKey.getDeviceInfrareds().getFrequency());
                        values.put(
                                "key_data",
                                remoteControllerDeviceKey.getDeviceInfrareds().getDatas());
                        values.put(
                                "key_mark",
                                remoteControllerDeviceKey.getDeviceInfrareds().getMark());
                    }
                    values.put("key_protocol",
                            remoteControllerDeviceKey.getProtocol());
                    values.put("device_create_time", mCreateTime);
                    dbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteKeys(), values);
                }
            }
        } catch (SQLException sql) {
            LogUtils.e("HnRemoteController_SetupWizard",
                    "insertKeyToRemoteKeysDb exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Keys added to a temporary device are stored by insertKey with an empty device_create_time;
     * this stamps those rows for the given id with the current mCreateTime so they join the device
     * row saved just before.
     */
    public final void updateRemoteKeysDb(String id) {
        Cursor cursor = null;
        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
            String[] projection =
                    {
                            "device_create_time", "key_id",
                            "key_type", "key_name"
                    };
            cursor = dbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
                    projection, "device_id = ? and "
                            + "device_create_time = ?",
                    new String[]{id, ""});
            if (cursor != null && cursor.getCount() > 0) {
                // The same update is issued once for each row the query found, and its where
                // clause covers all of that device's unstamped rows at once.
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("device_create_time", mCreateTime);
                    dbOperationUtil.update(RemoteControllerDb.getUriOfRemoteKeys(),
                            values, "device_id = ? and "
                                    + "device_create_time = ?",
                            new String[]{id, ""});
                }
            }
        } catch (SQLException sql) {
            LogUtils.e("HnRemoteController_SetupWizard", "updateRemoteKeysDb exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Judge key code support.
     *
     * @param remoteController remote controller device
     * @param keyId key id
     * @return key code support
     */
    public boolean isKeyCodeSupport(RemoteController remoteController, int keyId) {
        // Support means a key row exists that matches the remote's id, its create time and the key
        // id; a null remote or an SQLException leaves the answer false.
        boolean status = false;
        if (remoteController == null) {
            return status;
        }
        Cursor cursor = null;
        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
            cursor =
                    dbOperationUtil.query(
                            RemoteControllerDb.getUriOfRemoteKeys(),
                            new String[]{"key_id"},
                            "device_id"
                                    + " = ? and "
                                    + "device_create_time"
                                    + " = ? and "
                                    + "key_id"
                                    + " = ?",
                            new String[]
                                    {remoteController.getId(), remoteController.getCreateTime(),
                                            String.valueOf(keyId)});
            if ((cursor == null) || (cursor.getCount() <= 0)) {
                return false;
            }
            status = true;
            return status;
        } catch (SQLException sql) {
            LogUtils.e("HnRemoteController_SetupWizard",
                    "isKeyCodeSupport exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * get frequency.
     *
     * @return infrared frequency
     */
    public int getFrequency() {
        return mFrequency;
    }

    /**
     * get key datas.
     *
     * @return infrared key data
     */
    public byte[] getKeyDatas() {
        return mDatas;
    }

    /**
     * Loads the learned record stored with key_id 0 and key_type equal to keyType into mFrequency
     * and mDatas; when no such row exists both keep their previous values. remoteController must
     * be non-null, which setIrdatas checks before calling this.
     */
    public final void setLearnDatas(RemoteController remoteController, int keyType) {
        Cursor cursor = null;
        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
            cursor =
                    dbOperationUtil.query(
                            RemoteControllerDb.getUriOfRemoteKeys(),
                            new String[]{"key_freq", "key_data"},
                            "device_id = ? and key_type = ? and key_id=?",
                            new String[]
                                    {String.valueOf(remoteController.getId()), String.valueOf(keyType),
                                            String.valueOf(0)});
            if (cursor != null && cursor.moveToNext()) {
                mFrequency = cursor.getInt(0);
                mDatas = cursor.getBlob(1);
                LogUtils.i("HnRemoteController_SetupWizard",
                        "getIrdata isLearnedKey: mFrequency = ", mFrequency,
                        "mDatas is null = ", mDatas == null);
            }
        } catch (SQLException sql) {
            LogUtils.e("HnRemoteController_SetupWizard", "setLearnDatas exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * set infrared datas of a key.
     *
     * @param remoteController remote controller
     * @param codeType key code type
     */
    public void setIrdatas(RemoteController remoteController, int codeType) {
        LogUtils.i("HnRemoteController_SetupWizard", "enter setIrdatas");
        if (remoteController == null) {
            LogUtils.w("HnRemoteController_SetupWizard", "enter setIrdatas remoteController is null");
            return;
        }
        LogUtils.i("HnRemoteController_SetupWizard", "enter setIrdatas remoteController:",
                remoteController.getId(), " codeType:", codeType);
        Cursor cursor = null;
        try {
            // Codes at or below KeyCode.LEARNING_KEY_OFFSET are looked up as key ids on this
            // device; higher codes are treated as learned key types and read directly through
            // setLearnDatas.
            if (codeType <= KeyCode.LEARNING_KEY_OFFSET) {
                DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
                cursor =
                        dbOperationUtil.query(
                                RemoteControllerDb.getUriOfRemoteKeys(),
                                new String[]{"key_id", "key_type", "key_freq", "key_data"},
                                "device_id = ? and key_id=?",
                                new String[]
                                        {String.valueOf(remoteController.getId()), String.valueOf(codeType)});
                while (cursor != null && cursor.moveToNext()) {
                    LogUtils.i("HnRemoteController_SetupWizard", "setIrdatas codeType:", codeType);
                    int keyCode = cursor.getInt(1);
                    LogUtils.i("HnRemoteController_SetupWizard", "setIrdatas keyCode:", keyCode);
                    // A row whose key_type equals its key_id carries its own data. Otherwise
                    // key_type points to a learned record with key_id 0: for example, codeType 5
                    // on a row with key_type 9 reads the row with key_type 9 and key_id 0.
                    if (keyCode == cursor.getInt(0)) {
                        // A null blob leaves the earlier mFrequency and mDatas untouched and only
                        // logs.
                        if (cursor.getBlob(3) != null) {
                            mFrequency = cursor.getInt(2);
                            mDatas = cursor.getBlob(3);
                        } else {
                            LogUtils.i("HnRemoteController_SetupWizard", "setIrdatas data is null");
                        }
                        LogUtils.i("HnRemoteController_SetupWizard",
                                "getIrdata keyCode==codeType mFrequency:", mFrequency,
                                "mDatas is null:", mDatas == null ? null : Integer.valueOf(mDatas.length));
                    } else {
                        // The key is a learned one: read its data from the learned key record
                        cursor.close();
                        // The first cursor is closed before reassignment, so the finally block
                        // only has to close the most recent one.
                        cursor =
                                dbOperationUtil.query(
                                        RemoteControllerDb.getUriOfRemoteKeys(),
                                        new String[]{"key_freq", "key_data"},
                                        "device_id=? and key_type=? and key_id=?",
                                        new String[]
                                                {String.valueOf(remoteController.getId()), String.valueOf(keyCode),
                                                        String.valueOf(0)});
                        if (cursor != null && cursor.moveToNext()) {
                            mFrequency = cursor.getInt(0);
                            mDatas = cursor.getBlob(1);
                            LogUtils.i("HnRemoteController_SetupWizard",
                                    "getIrdata keyCode!=codeType mFrequency:", mFrequency,
                                    "mDatas is null:", mDatas == null ? null : Integer.valueOf(mDatas.length));
                        } else {
                            LogUtils.i("HnRemoteController_SetupWizard", "setIrdatas cursor is null");
                        }
                    }
                }
            } else {
                setLearnDatas(remoteController, codeType);
            }
        } catch (ClassCastException | ArrayIndexOutOfBoundsException | SQLException
                | IllegalStateException e) {
            // Any of these errors is only logged; mFrequency and mDatas then hold whatever was set
            // before the failure.
            LogUtils.e("HnRemoteController_SetupWizard", "appear Exception, obtain data fail");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Save device
     *
     * @param testKeyResult test key result
     * @param deviceNname device name
     * @return setup result
     */
    public SetupResult saveDevice(TestKeyResult testKeyResult, String deviceNname) {
        // A missing test result or blank name returns a SetupResult with -1 and does not touch
        // mLastResultCode.
        if (testKeyResult == null) {
            return new SetupResult(-1, "");
        } else if (TextUtils.isEmpty(deviceNname)) {
            return new SetupResult(-1, "");
        } else {
            SetupResult setupResult = null;
            // From here on, failures return null and report their reason in mLastResultCode
            // instead of in a SetupResult.
            if (!DeviceType.isValid(mDeviceType)) {
                mLastResultCode = 301;
                return setupResult;
            }
            if (isValidResult(testKeyResult)) {
                if (isValidName(deviceNname)) {
                    String deviceId =
                            insertKeyToRemoteInfoDb(testKeyResult.getRemote(), deviceNname);
                    // An empty id means the device already exists or the lookup failed; nothing
                    // was written, so 606 is reported.
                    if (TextUtils.isEmpty(deviceId)) {
                        mLastResultCode = 606;
                        return null;
                    }
                    if (testKeyResult.getRemote() != null) {
                        setupResult = new SetupResult(0, deviceId);
                    }
                    mLastResultCode = 0;
                } else {
                    // 606 covers both a null name and an existing device, so callers cannot tell
                    // these two cases apart from the code alone.
                    mLastResultCode = 606;
                }
            } else {
                mLastResultCode = 601;
            }
            return setupResult;
        }
    }

    /**
     * save device .
     *
     * @param deviceId device id
     * @param deviceName device name
     * @param type device type
     * @return setup result
     */
    public SetupResult saveDevice(String deviceId, String deviceName, int type) {
        // A blank id or name returns -1 without any database change and leaves mLastResultCode as
        // it was.
        if (TextUtils.isEmpty(deviceId)) {
            return new SetupResult(-1, "");
        }
        if (TextUtils.isEmpty(deviceName)) {
            return new SetupResult(-1, "");
        }
        SetupResult setupResult;
        if (isValidDeviceId(deviceId)) {
            // Order matters: the info insert sets mCreateTime before updateRemoteKeysDb stamps
            // this device's unstamped key rows with it.
            insertKeyToRemoteInfoDb(deviceId, deviceName, type);
            updateRemoteKeysDb(deviceId);
            setupResult = new SetupResult(0, deviceId);
        } else {
            // Only this failure path returns a SetupResult carrying the same code that it also
            // stores in mLastResultCode.
            setupResult = new SetupResult(906, "NO WORK");
            mLastResultCode = 906;
        }
        return setupResult;
    }

    /**
     * start test command .
     *
     * @param deviceInfrareds device infrareds
     * @return start test command result
     */
    public int startTestCommand(List<DeviceInfrared> deviceInfrareds) {
        // A null list leaves all state unchanged and returns whatever code the previous call
        // stored.
        if (deviceInfrareds == null) {
            return mLastResultCode;
        }
        // Hands the list to SendManager and reports 0 at once, without waiting for any send to
        // finish; stopTestCommand calls the matching stopThread.
        SendManager.getSingleton().startThread(deviceInfrareds);
        mLastResultCode = 0;
        return 0;
    }

    /**
     * stop test command .
     *
     * @return stop test command result
     */
    public int stopTestCommand() {
        SendManager.getSingleton().stopThread();
        mLastResultCode = 0;
        return 0;
    }

    /**
     * get max device count .
     *
     * @return max count
     */
    public static int getMaxDeviceCount() {
        return 10;
    }

    /**
     * create temporary device.
     *
     * @param type device type
     * @return temporary device id
     */
    public String createTemporaryDevice(int type) {
        // A valid type returns the current millisecond time as text, such as "1234567890123"; an
        // invalid type returns "0" and sets 301.
        long deviceId = 0;
        if (DeviceType.isValid(type)) {
            deviceId = System.currentTimeMillis();
            mLastResultCode = 0;
        } else {
            mLastResultCode = 301;
        }
        return String.valueOf(deviceId);
    }

    /**
     * get max learn key count.
     *
     * @return get max learn key count
     */
    public static int getMaxLearnKeyCount() {
        return 80;
    }

    /**
     * start learning .
     *
     * @return start learning result
     */
    public int startLearning() {
        // Learning start, learning stop and the learning status check all report 903 when
        // InfraredManager returns false.
        if (InfraredManager.getSingleton().startLearning()) {
            mLastResultCode = 0;
        } else {
            mLastResultCode = 903;
        }
        return mLastResultCode;
    }

    /**
     * stop learning .
     *
     * @return stop learning result
     */
    public int stopLearning() {
        if (InfraredManager.getSingleton().stopLearning()) {
            mLastResultCode = 0;
        } else {
            mLastResultCode = 903;
        }
        return mLastResultCode;
    }

    /**
     * get learning status .
     *
     * @return learning status
     */
    public boolean getLearningStatus() {
        if (InfraredManager.getSingleton().getLearningStatus()) {
            mLastResultCode = 0;
            return true;
        } else {
            mLastResultCode = 903;
            return false;
        }
    }

    /**
     * read ir frequency.
     *
     * @return ir frequency
     */
    public int readIrFrequency() {
        return InfraredManager.getSingleton().readIrFrequency();
    }

    /**
     * read ir code .
     *
     * @return ir code
     */
    public int[] readIrCode() {
        // The raw code read from InfraredManager goes through the manager's clipIrData before it
        // is returned.
        return sRemoteControllerManager.clipIrData(
                InfraredManager.getSingleton().readIrCode());
    }

    /**
     * get ir code.
     *
     * @param mFrequency infrared frequency
     * @param datas infrared code
     * @return ir code
     */
    public int[] getIrCode(int mFrequency, byte[] datas) {
        return sRemoteControllerManager.getIrCode(mFrequency, datas);
    }

    /**
     * build ir code .
     *
     * @param frequency infrared frequency
     * @param irCode infrared code
     * @return infrared structure body
     */
    public byte[] buildIrCode(int frequency, int[] irCode) {
        return sRemoteControllerManager.buildIrCode(frequency, irCode);
    }

    /**
     * Adds or updates the mapping row for keyId on receiveDevice; a keyId of -1 returns before any
     * query, so expand-learned keys never get a mapping row.
     */
    public final void insertKey(Device receiveDevice, int keyId, int keyType) {
        // createTime here holds the device id and ctime the device creation time, matching the
        // device_id and device_create_time columns used below.
        String createTime = receiveDevice.deviceId;
        String ctime = receiveDevice.deviceCreateTime;
        boolean isTemporaryDevice = DevicesCache.isTemporaryDevice(createTime);
        if (keyId == -1) {
            return;
        }
        int currentLearnNum = 0;
        Cursor cursor = null;
        try {
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
            cursor =
                    dbOperationUtil.query(
                            RemoteControllerDb.getUriOfRemoteKeys(),
                            new String[]{"key_type"},
                            "device_id"
                                    + " = ? and "
                                    + "device_create_time"
                                    + " = ? and "
                                    + "key_id"
                                    + " = ?",
                            new String[]
                                    { createTime, ctime, String.valueOf(keyId) });
            // Rows are counted, but any count above zero only selects the update path instead of
            // inserting a second mapping.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    currentLearnNum++;
                }
            }
        } catch (SQLException sql) {
            LogUtils.e("HnRemoteController_SetupWizard", "insertKey exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.i("HnRemoteController_SetupWizard",
                "insertLearnKeyToDb currentLearnNum:",
                currentLearnNum);
        String name = receiveDevice.name;
        if (currentLearnNum == 0) {
            ContentValues values = new ContentValues();
            // The device columns are written only when the device id is non-null, and
            // device_create_time is left empty for temporary devices so updateRemoteKeysDb can
            // stamp it when the device is saved.
            if (receiveDevice.deviceId != null) {
                values.put("device_id", createTime);
                values.put("device_create_time", isTemporaryDevice ? "" : ctime);
            }
            values.put("key_type", keyType);
            if (name != null) {
                values.put("key_name", name);
            }
            values.put("key_id", keyId);
            DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
            dbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteKeys(), values);
        } else {
            // An existing mapping only has its key_type replaced, which repoints the key to the
            // learned record written next.
            updateKey(keyId, keyType, createTime, ctime);
        }
    }

    /**
     * Changes key_type on every row matching the device id, create time and key id; no other
     * column is touched.
     */
    public final void updateKey(int keyId, int keyType, String createTime, String ctime) {
        ContentValues values = new ContentValues();
        values.put("key_type", keyType);
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
        dbOperationUtil.update(
                RemoteControllerDb.getUriOfRemoteKeys(),
                values,
                "device_id = ? and "
                        + "device_create_time = ? and "
                        + "key_id = ?",
                new String[]{createTime, ctime, String.valueOf(keyId)});
    }

    /**
     * Writes the mapping row through insertKey first, then a learned record with key_id 0 and
     * key_type keyType holding the frequency and data; setIrdatas later follows key_type from the
     * mapping row to this record.
     */
    public final void insertLearnKeyToDb(Device receiveDevice,int oldkeyId, int keyType, int freq,
                                         byte[] datas) {
        String createTime = receiveDevice.deviceId;
        String ctime = receiveDevice.deviceCreateTime;
        LogUtils.i("HnRemoteController_SetupWizard", "insertLearnKeyToDb oldkeyid = ",
                oldkeyId, ", deviceCreateTime = ", ctime);
        insertKey(receiveDevice, oldkeyId, keyType);
        ContentValues values = new ContentValues();
        if (createTime != null) {
            values.put("device_id", createTime);
        }
        values.put("key_type", keyType);
        if (oldkeyId == -1) {
            // With no original key, the record is flagged in key_expandlearn, and insertKey has
            // skipped the mapping row.
            values.put("key_expandlearn", "expandlearnkey");
        }
        values.put("key_id", 0);
        String name = receiveDevice.name;
        if (name != null) {
            values.put("key_name", name);
        }
        values.put("key_freq", freq);
        if (datas != null) {
            values.put("key_data", datas);
        }
        // Unlike insertKey, the learned record always keeps the device's own create time, even for
        // a temporary device.
        values.put("device_create_time", ctime);
        DbOperationUtil dbOperationUtil = DbOperationUtil.getInstance(sContext);
        dbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteKeys(), values);
    }

    /**
     * add key to device .
     *
     * @param receiveDevice receive device
     * @param oldkeyId old key id
     * @param keyId key id
     * @param freq frequency
     * @param datas data array
     * @return add key to device result
     */
    public int addKeyToDevice(Device receiveDevice,int oldkeyId, int keyId, int freq, byte[] datas) {
        // Checks the name, then the id, then the key code; each failure sets its own code (908,
        // 906, 907) and returns -1, while success returns the given keyId.
        int newKeyId = -1;
        if (receiveDevice == null) {
            return newKeyId;
        }
        if (isValidName(receiveDevice.name)) {
            if (isValidDeviceId(receiveDevice.deviceId)) {
                if (KeyCode.isValid(keyId)) {
                    // keyId is passed on as the key type, so the learned record and the mapping
                    // row share it as key_type.
                    insertLearnKeyToDb(receiveDevice,oldkeyId, keyId, freq, datas);
                    return keyId;
                } else {
                    mLastResultCode = 907;
                }
            } else {
                mLastResultCode = 906;
            }
        } else {
            mLastResultCode = 908;
        }
        return newKeyId;
    }

    /**
     * Only null counts as invalid here; an empty string passes.
     */
    public static boolean isValidDeviceId(String deviceId) {
        return deviceId != null;
    }

    /**
     * Only null counts as invalid here; an empty or blank name passes.
     */
    public static boolean isValidName(String name) {
        return name != null;
    }

    /**
     * Device class.
     *
     */
    public static class Device {
        /**
         * Plain holder passed to insertKey and insertLearnKeyToDb: deviceId and deviceCreateTime
         * select the key rows, and name becomes key_name.
         */
        public String deviceId;

        public String deviceCreateTime;

        public String name;

        /**
         * Construction method.
         *
         * @param deviceId device id
         * @param deviceCreateTime device create time
         * @param name name
         */
        public Device(String deviceId, String deviceCreateTime, String name) {
            this.deviceId = deviceId;
            this.deviceCreateTime = deviceCreateTime;
            this.name = name;
        }
    }

}
