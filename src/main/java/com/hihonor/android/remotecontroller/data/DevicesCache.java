/*
 * Keeps an ordered, in-memory list of remote controllers (sDevices) on top of a content-provider
 * table of device rows, and saves that order to SharedPreferences as index-to-create-time pairs.
 * readDevicesFromCache must run first, because it sets sContext; the preference helpers return
 * early or false until then. getUsedDevices reads every row, returns them keyed by create time,
 * and replaces sDevicesTemp as a side effect. readDevicesFromCache and getDevices use that
 * snapshot to rebuild or reconcile the list. Two more preference files record temporary-device
 * marks and links from set-top-box devices to TV devices. LOCK guards every change to the list.
 */
package com.hihonor.android.remotecontroller.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DevicesCache {
    /**
     * Preferences file that holds the display order: keys are "0", "1", … and values are device
     * create times, written by writeDevicesToCache and read back by readDevicesFromCache.
     */
    private static final String NAME_CACHE = "DevicesCache";
    /**
     * Preferences file that maps a set-top-box device's create time (key) to a TV device's create
     * time (value).
     */
    private static final String STB_DEVICES_TVPOWERKEY = "StbDevicesTvpowerkey";

    /**
     * Preferences file where a device id key with value 1 marks the device as temporary; a missing
     * key means not temporary.
     */
    private static final String TEMP_DEVICES_CACHE = "TempDevicesCache";

    private static final String TAG = "HnRemoteController_DevicesCache";

    /**
     * Monitor held while sDevices is rebuilt, reordered, shrunk or checked for renaming, and while
     * the order file is rewritten.
     */
    public static final Object LOCK = new Object();

    /**
     * Assigned only in readDevicesFromCache; every later preference or database access in this
     * class uses it.
     */
    public static Context sContext;

    /**
     * The ordered list handed to callers; its order is what writeDevicesToCache saves, and
     * getDevices may swap it for a new list object.
     */
    public static ArrayList<RemoteController> sDevices = new ArrayList<>(12);

    /**
     * Database-order snapshot from the most recent getUsedDevices call; it is the fallback order
     * and the source of newly added devices.
     */
    public static List<RemoteController> sDevicesTemp = new ArrayList<>(12);

    /**
     * Accepts the stored order only if it has exactly as many entries as the database has devices
     * and every index 0..n-1 names a create time the database knows. Example: database keys {t1,
     * t2} with cache {"0":"t1","1":"t2"} passes, but cache {"0":"t1","2":"t2"} fails because the
     * lookup of "1" finds no entry.
     */
    public static boolean isValidCache(Map<String, ?> cache, Map<String, RemoteController> actual) {
        if (actual.size() != cache.size()) {
            LogUtils.d(TAG, "isValidCache: actual.size = ", actual.size(), " cache.size = ", cache.size());
            return false;
        }

        for (int i = 0, size = actual.size(); i < size; i++) {
            // The cast relies on every stored value being a String, as writeDevicesToCache stores
            // them.
            if (!actual.containsKey((String) cache.get("" + i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * deleteDeviceKeysFromDb
     *
     * @param needDeleteObj the remote object is deleted
     */
    public static void deleteDeviceKeysFromDb(RemoteController needDeleteObj) {
        // delete device from db at the same time
        Uri deleteDeviceInfoUri = RemoteControllerDb.getUriOfRemoteInfo();
        // The info row and the key rows are both matched by id and create_time, which a rename
        // does not change.
        String selectionAll = "device_id=? and create_time =? ";
        String[] selectionArgs = {needDeleteObj.getId(), needDeleteObj.getCreateTime()};
        // DbOperationUtil.getInstance is called with sContext before each static DbOperationUtil
        // operation throughout this class.
        DbOperationUtil.getInstance(sContext);
        DbOperationUtil.delete(deleteDeviceInfoUri, selectionAll, selectionArgs);

        // Key rows name the owning device's create time device_create_time, unlike the info
        // table's create_time.
        Uri deleteRemoteKeysUri = RemoteControllerDb.getUriOfRemoteKeys();
        String selection = "device_id = ? and device_create_time = ?";
        String[] remoteControllerArgs = {needDeleteObj.getId(), needDeleteObj.getCreateTime()};
        DbOperationUtil.getInstance(sContext);
        DbOperationUtil.delete(deleteRemoteKeysUri, selection, remoteControllerArgs);
    }

    /**
     * updateDeviceNameToDb
     *
     * @param need2UpdateDevice     remote object that user want change's name
     * @param updatedName updated name
     */
    public static void updateDeviceNameToDb(RemoteController need2UpdateDevice, String updatedName) {
        Uri updateDeviceNameUri = RemoteControllerDb.getUriOfRemoteInfo();
        ContentValues values = new ContentValues();
        // A null name leaves values empty, yet the update call is still made.
        if (updatedName != null) {
            values.put("device_name", updatedName);
        }
        // Matching on create time as well as id selects one device even when several devices share
        // an id.
        String selection = "device_id = ? and create_time = ? ";
        String[] deviceIdArgs = {need2UpdateDevice.getId(), need2UpdateDevice.getCreateTime()};
        DbOperationUtil.getInstance(sContext);
        DbOperationUtil.update(updateDeviceNameUri, values, selection, deviceIdArgs);
    }

    /**
     * Returns every stored device keyed by create time and never returns null. If two rows share a
     * create time, the later row wins in the map but both stay in sDevicesTemp. On SQLException
     * the rows read before the failure are kept.
     */
    public static Map<String, RemoteController> getUsedDevices() {
        List<RemoteController> devices = new ArrayList<RemoteController>(12);

        Cursor cursor = null;
        try {
            String[] columnsRemoteInfo = {
                    "device_id",
                    "device_type",
                    "device_name",
                    "brand_id",
                    "create_time" };
            DbOperationUtil.getInstance(sContext);
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteInfo(),
                columnsRemoteInfo, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column indexes follow the order of columnsRemoteInfo.
                    String tempId = cursor.getString(0);
                    int type = cursor.getInt(1);
                    String name = cursor.getString(2);
                    String brandId = cursor.getString(3);
                    String createTime = cursor.getString(4);
                    devices.add(new RemoteController(name, tempId, type, brandId, createTime));
                }
            }
        } catch (SQLException sqlExp) {
            LogUtils.e(TAG, "getUsedDevices exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtils.i(TAG, "getUsedDevices length = " + devices.size());

        Map<String, RemoteController> usedDevices = new HashMap<String, RemoteController>(12);
        for (RemoteController item : devices) {
            usedDevices.put(item.getCreateTime(), item);
        }

        // This assignment happens outside LOCK, and readDevicesFromCache and getDevices then read
        // the snapshot under it.
        sDevicesTemp = devices;
        return usedDevices;
    }

    /**
     * mark as temporary device.
     *
     * @param deviceId device's createTime to be make.
     */
    public static void markTemporaryDevice(String deviceId) {
        // A missing context or an empty id makes the call do nothing.
        if (sContext == null || TextUtils.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences preferences = sContext.getSharedPreferences(TEMP_DEVICES_CACHE,
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // 1 is the only value isTemporaryDevice accepts; commit writes synchronously.
        editor.putInt(deviceId + "", 1).commit();
    }

    /**
     * remove temporary mark from a temporary device.
     *
     * @param deviceId temporary device's id.
     */
    public static void unmarkTemporaryDevice(String deviceId) {
        if (sContext == null || TextUtils.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences preferences = sContext.getSharedPreferences(TEMP_DEVICES_CACHE,
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Removing the key returns the device to the default, non-temporary state.
        editor.remove(deviceId + "").commit();
    }

    /**
     * judge whether a device is a temporary device.
     *
     * @param deviceId device's id to be query.
     * @return true if the device is temporary one, else return false.
     */
    public static boolean isTemporaryDevice(String deviceId) {
        boolean isTemporaryDevice;
        if (sContext == null || TextUtils.isEmpty(deviceId)) {
            return false;
        }
        SharedPreferences preferences = sContext.getSharedPreferences(TEMP_DEVICES_CACHE,
                Context.MODE_PRIVATE);
        // A missing key yields -1, so only a stored 1 counts as temporary.
        isTemporaryDevice = (1 == preferences.getInt(deviceId + "", -1));
        return isTemporaryDevice;
    }
    /**
     * addTvKeyOfStbDevice
     *
     * @param stbCreateTime stbCreateTimeValue
     * @param tvCreateTime tvCreateTimeValue
     */
    public static void addTvKeyOfStbDevice(String stbCreateTime, String tvCreateTime) {
        // Only the STB key is checked; an empty or null TV create time is still stored.
        if (sContext == null || TextUtils.isEmpty(stbCreateTime)) {
            return;
        }
        LogUtils.d(TAG, "addTvkeyOfStbDevice");
        SharedPreferences preferences =
                sContext.getSharedPreferences(STB_DEVICES_TVPOWERKEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            LogUtils.d(TAG, "addTvkeyOfStbDevice: sharedPreferences != null");
            Editor editor = preferences.edit();
            // Each STB holds one TV link, so a second call for the same key replaces the earlier
            // value.
            editor.putString(stbCreateTime, tvCreateTime).commit();
        }
    }
    /**
     * deleteTvKeyOfStbDevice
     *
     * @param stbCreateTime stbCreateTimeValue
     */
    public static void deleteTvKeyOfStbDevice(String stbCreateTime) {
        // Clears every link that involves the given create time, whether it is the STB key or the
        // TV value. Example: with {"s1":"t1","s2":"t1"}, passing "t1" removes both entries, while
        // passing "s1" removes only the first.
        if (TextUtils.isEmpty(stbCreateTime) || sContext == null) {
            return;
        }
        SharedPreferences preferences =
                sContext.getSharedPreferences(STB_DEVICES_TVPOWERKEY, Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        // getAll returns a snapshot, so the removals below do not disturb the iteration over its
        // entries.
        Map<String, ?> tvIdMap = preferences.getAll();
        Set<? extends Map.Entry<String, ?>> tvIdEntrySet = tvIdMap.entrySet();
        Editor editor = preferences.edit();
        if (tvIdMap.containsKey(stbCreateTime)) {
            editor.remove(stbCreateTime).commit();
        }
        if (tvIdMap.containsValue(stbCreateTime)) {
            for (Map.Entry<String, ?> tvIdEntry : tvIdEntrySet) {
                // get create time value from TvIdMap by Key
                String time = tvIdEntry.getKey();
                // The cast assumes every value was stored as a String by addTvKeyOfStbDevice.
                String time_value = (String) tvIdEntry.getValue();
                if (stbCreateTime.equals(time_value)) {
                    // Each matching removal is committed on its own.
                    editor.remove(time).commit();
                }
            }
        }
    }
    /**
     * judgeTvKeyrelationFun
     *
     * @param createTimeValue createTimeValue
     * @return Whether to mapping
     */
    public static boolean judgeTvKeyrelationFun(String createTimeValue) {
        // True when the create time appears anywhere in the link file, as an STB key or as a TV
        // value.
        if (sContext == null || TextUtils.isEmpty(createTimeValue)) {
            return false;
        }
        SharedPreferences preferences =
                sContext.getSharedPreferences(STB_DEVICES_TVPOWERKEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            Map<String, ?> tvIdMap = preferences.getAll();
            if (tvIdMap.containsKey(createTimeValue) || tvIdMap.containsValue(createTimeValue)) {
                return true;
            }
        }
        return false;
    }
    /**
     * getTvTimeIdOfStbFun
     *
     * @param stbCreateTimeValue stbCreateTimeValue
     * @return mappingTvIdOfStb
     */
    public static String getTvTimeIdOfStbFun(String stbCreateTimeValue) {
        if (sContext == null || TextUtils.isEmpty(stbCreateTimeValue)) {
            return null;
        }
        String tvCreateTimeIdOfStb = null;
        SharedPreferences preferences =
                sContext.getSharedPreferences(STB_DEVICES_TVPOWERKEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            Map<String, ?> tvIdMap = preferences.getAll();
            // Only keys are looked up, so passing a TV create time returns null.
            tvCreateTimeIdOfStb = (String) tvIdMap.get(stbCreateTimeValue);
        }
        return tvCreateTimeIdOfStb;
    }

    /**
     * read devices from the cache.
     *
     * @param context application's context.
     */
    public static void readDevicesFromCache(Context context) {
        // Sets the shared context and rebuilds sDevices from the database, using the saved order
        // when it still matches. A null context leaves everything unchanged.
        if (context == null) {
            return;
        }
        synchronized (LOCK) {
            sContext = context;

            sDevices.clear();

            SharedPreferences preferences = sContext.getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            Map<String, ?> cache = preferences.getAll();
            // This also refreshes sDevicesTemp, which the fallback branch below copies.
            Map<String, RemoteController> devices = getUsedDevices();

            if (devices == null) {
                return;
            }
            if (devices.isEmpty()) {
                // With no devices in the database, the saved order is cleared.
                editor.clear().commit();
            } else if (isValidCache(cache, devices)) {
                // Index i maps to a create time and then to a device. Example: cache
                // {"0":"t2","1":"t1"} gives [device t2, device t1].
                for (int i = 0, size = devices.size(); i < size; i++) {
                    sDevices.add(devices.get(cache.get("" + i)));
                }
            } else {
                // If the stored order does not match, database order is used, and the stored order
                // stays as it is until the next write.
                for (RemoteController item : sDevicesTemp) {
                    sDevices.add(item);
                }
            }
        }
    }

    /**
     * Rewrites the whole order file from sDevices. Example: [A(t5), B(t3)] becomes
     * {"0":"t5","1":"t3"}. topDevice calls this while already holding LOCK; Java monitors are
     * reentrant, so that does not block.
     */
    public static void writeDevicesToCache() {
        if (sContext == null) {
            return;
        }
        synchronized (LOCK) {
            SharedPreferences preferences = sContext.getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            LogUtils.d(TAG, "writeDevicesToCache: start");
            // Clearing first removes indices left over from a longer earlier list; the editor
            // applies the clear before the puts when it commits.
            editor.clear();
            for (int i = 0, size = sDevices.size(); i < size; ++i) {
                String createTime = sDevices.get(i).getCreateTime();
                editor.putString(i + "", createTime);
                LogUtils.d(TAG, "writeDevicesToCache: CreateTime = ", createTime);
            }
            editor.commit();
            LogUtils.d(TAG, "writeDevicesToCache: end");
        }
    }

    /**
     * get device find the index in the list argument.
     *
     * @param index the designated index.
     * @return device find the index in the list argument.
     */
    public static RemoteController getDevice(int index) {
        // Returns null for any out-of-range index instead of throwing.
        return (index < 0 || index >= sDevices.size()) ? null : sDevices.get(index);
    }

    /**
     * get the cached devices.
     *
     * @return the cached devices.
     */
    public static List<RemoteController> getDevices() {
        // Reconciles the list with the database: devices still present keep their cached positions
        // but are replaced by fresh database objects, devices that are gone are dropped, and new
        // ones are appended in database order. Example: list [B, A] with rows A, B, C gives [B',
        // A', C] and a write.
        List<RemoteController> devices = sDevices;

        ArrayList<RemoteController> alignedDevices = new ArrayList<RemoteController>(12);
        Map<String, RemoteController> cache = new HashMap<String, RemoteController>(12);
        boolean isNeedWriteToCache = false;
        // The query runs before LOCK is taken and refreshes sDevicesTemp, which the append loop
        // relies on.
        Map<String, RemoteController> usedDevices = getUsedDevices();
        if (usedDevices != null) {
            synchronized (LOCK) {
                // align the devices.
                for (RemoteController item : devices) {
                    if (usedDevices.containsKey(item.getCreateTime())) {
                        RemoteController usedDevice = usedDevices.get(item.getCreateTime());
                        alignedDevices.add(usedDevice);
                        // Records which create times are already placed, so the append pass adds
                        // only devices missing from the cached order.
                        cache.put(usedDevice.getCreateTime(), usedDevice);
                    }
                }

                // append devices from the database that are missing from the cached order.
                for (RemoteController item : sDevicesTemp) {
                    if (!cache.containsKey(item.getCreateTime())) {
                        alignedDevices.add(item);
                        isNeedWriteToCache = true;
                    }
                }

                // A new list object replaces sDevices, so callers holding the earlier list keep
                // the old contents.
                sDevices = alignedDevices;
            }
        }

        // write devices list to the preferences cache.
        if (isNeedWriteToCache) {
            LogUtils.i(TAG, "writeDevicesToCache");
            writeDevicesToCache();
        }
        return sDevices;
    }

    /**
     * remove all devices in cache.
     */
    public static void removeAllDevices() {
        // A copy is iterated because removeDevice deletes from sDevices itself, and changing a
        // list while a for-each walks it would throw ConcurrentModificationException.
        removeDevices((List<RemoteController>) sDevices.clone());
    }

    /**
     * remove devices which contained in the parameter.
     * 
     * @param devices devices to be removed
     */
    public static void removeDevices(List<RemoteController> devices) {
        if (devices == null || devices.isEmpty()) {
            return;
        }

        // Each device is removed on its own, taking the lock separately.
        for (final RemoteController item : devices) {
            removeDevice(item);
        }
    }

    /**
     * remove a device.
     *
     * @param device device to be removed
     * @return true if it is removed
     */
    public static boolean removeDevice(RemoteController device) {
        // Removes the device from the list, deletes its database rows and clears related state; it
        // returns true for any non-null device, even one that was not in the list.
        synchronized (LOCK) {
            // valid input
            if (device == null) {
                return false;
            }
            // Removes the first list element equal to the device; the database delete below runs
            // whether or not one was found.
            sDevices.remove(device);

            // delete information from db
            deleteDeviceKeysFromDb(device);
            // delete imformation from pres
            if (((device.getType() == 1)
                || (device.getType() == 0))
                && judgeTvKeyrelationFun(device.getCreateTime())) {
                deleteTvKeyOfStbDevice(device.getCreateTime());
            }
            String remoteStatus = Settings.getRemote();
            String createTimeStatus = Settings.getRemoteCreateTime();
            // Only when both the id and the create time match the stored current remote is that
            // setting reset to empty strings.
            if (device.getId() != null && device.getCreateTime() != null && device.getId().equals(remoteStatus)
                    && device.getCreateTime().equals(createTimeStatus)) {
                Settings.setRemote("", "");
            }
            // if deleted the current air remote need clear current status
            if (device.getType() == 4) {
                SetupWizard.getInstance().clearAirRemoteStatus(device.getId());
            }
            return true;
        }
    }

    /**
     * top a device.
     *
     * @param device device to be topped.
     * @return true if it is topped.
     */
    public static boolean topDevice(RemoteController device) {
        // Moves the device to index 0 and saves the new order. Example: [A, B, C] with C topped
        // becomes [C, A, B], stored as "0"→C. If the device is not in the list it returns false
        // and writes nothing.
        if (device == null) {
            return false;
        }

        synchronized (LOCK) {
            boolean successful = sDevices.remove(device);
            if (successful) {
                sDevices.add(0, device);

                // write changes to cache
                writeDevicesToCache();
            }
            return successful;
        }
    }

    /**
     * rename device with the user specified name.
     *
     * @param device     device to be renamed.
     * @param deviceName new name for the device.
     * @return true if it is renamed successfully.
     */
    public static boolean renameDevice(RemoteController device, String deviceName) {
        if (device == null || TextUtils.isEmpty(deviceName)) {
            return false;
        }

        synchronized (LOCK) {
            // Only list membership is checked; the database update's outcome is not, and the
            // in-memory object keeps its old name until getDevices swaps in fresh database
            // objects.
            boolean isContains = sDevices.contains(device);
            if (isContains) {
                boolean reName;
                updateDeviceNameToDb(device, deviceName);
                reName = true;
                return reName;
            } else {
                return false;
            }
        }
    }

    /**
     * return total number of devices.
     *
     * @return total number of devices.
     */
    public static int size() {
        // Reads the current list without taking LOCK.
        return sDevices.size();
    }

    /**
     * find device corresponding to a given position
     *
     * @param position index to be used to access devices
     * @return device found, if none found, return null
     */
    public static RemoteController findDeviceByIndex(int position) {
        // Unlike getDevice, an out-of-range position falls back to the first device (position 5 in
        // a list of 3 gives index 0). An empty list makes get(0) throw; the exception is caught
        // and null is returned.
        RemoteController device = null;
        try {
            // valid index
            if (position >= 0 && position <= (sDevices.size() - 1)) {
                device = sDevices.get(position);
            } else {
                device = sDevices.get(0);
            }
        } catch (ArrayIndexOutOfBoundsException exception) {
            LogUtils.e(TAG, "findDeviceByIndex error");
        } catch (IndexOutOfBoundsException exception) {
            LogUtils.e(TAG, "findDeviceByIndex fail");
        }
        return device;
    }

    /**
     * get all stb devices.
     *
     * @return all stb devices got by querying database
     */
    public static List<RemoteController> getAllStbDevices() {
        // Fetches every device row of type 1, in the same way as getAllNeedTypeDevices(1), but
        // also catches IllegalStateException. It returns an empty list when no rows match or the
        // query fails.
        Cursor cursor = null;
        List<RemoteController> devices = new ArrayList<RemoteController>(12);
        try {
            String[] columnsRemoteInfo = {
                    "device_id",
                    "device_type",
                    "device_name",
                    "brand_id",
                    "create_time" };
            String whereClause = "device_type=?";
            String[] values = { String.valueOf(1) };
            DbOperationUtil.getInstance(sContext);
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteInfo(),
                columnsRemoteInfo, whereClause, values);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String tempId = cursor.getString(0);
                    int type = cursor.getInt(1);
                    String name = cursor.getString(2);
                    String brandId = cursor.getString(3);
                    String createTime = cursor.getString(4);
                    devices.add(new RemoteController(name, tempId, type, brandId, createTime));
                }
            }

        } catch (IllegalStateException stateExp) {
            LogUtils.e(TAG, "getAllStbDevices error");
        } catch (SQLException sqlExp) {
            LogUtils.e(TAG, "getAllStbDevices error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return devices;
    }

    /**
     * getStbDevicesById
     *
     * @param stbId stbId
     * @param stbCreateTime stbCreateTime
     * @return Returns the additional get Device
     */
    public static RemoteController getStbDevicesById(String stbId, String stbCreateTime) {
        // An empty id or create time returns a blank RemoteController, while a valid pair with no
        // matching row returns null, so callers must handle both results.
        if (TextUtils.isEmpty(stbId)) {
            return new RemoteController();
        } else if (TextUtils.isEmpty(stbCreateTime)) {
            return new RemoteController();
        } else {
            LogUtils.i(TAG, stbId, "create == ", stbCreateTime);
        }
        RemoteController stbDevice = null;
        Cursor cursor = null;
        try {
            String[] columnsRemoteInfo = {
                    "device_id",
                    "device_type",
                    "device_name",
                    "brand_id",
                    "create_time" };
            String whereClause =
                    "device_id=? and create_time=?";
            String[] values = { stbId, stbCreateTime };
            DbOperationUtil.getInstance(sContext);
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteInfo(),
                columnsRemoteInfo, whereClause, values);

            // Only the first matching row is used.
            if (cursor != null && cursor.moveToNext()) {
                String tempId = cursor.getString(0);
                int type = cursor.getInt(1);
                String name = cursor.getString(2);
                String brandId = cursor.getString(3);
                String createTime = cursor.getString(4);
                stbDevice = new RemoteController(name, tempId, type, brandId, createTime);
            }
        } catch (SQLException sqlExp) {
            LogUtils.e(TAG, "getStbDevicesById exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stbDevice;
    }

    /**
     * getAllNeedTypeDevices
     *
     * @param needTypeIndex  expected device type
     * @return Returns the additional get Device
     */
    public static List<RemoteController> getAllNeedTypeDevices(int needTypeIndex) {
        // Returns all rows of the given type in query order; it is empty when none match or the
        // query throws SQLException.
        Cursor cursor = null;
        List<RemoteController> devices = new ArrayList<RemoteController>(12);
        try {
            String[] columnsRemoteInfo = {
                    "device_id",
                    "device_type",
                    "device_name",
                    "brand_id",
                    "create_time" };
            String whereClause = "device_type=?";
            String[] values = { String.valueOf(needTypeIndex) };
            DbOperationUtil.getInstance(sContext);
            cursor = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteInfo(),
                columnsRemoteInfo, whereClause, values);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String tempId = cursor.getString(0);
                    int type = cursor.getInt(1);
                    String name = cursor.getString(2);
                    String brandId = cursor.getString(3);
                    String createTime = cursor.getString(4);
                    devices.add(new RemoteController(name, tempId, type, brandId, createTime));
                }
            }

        } catch (SQLException sqlExp) {
            LogUtils.e(TAG, "getAllNeedTypeDevices exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return devices;
    }
}
