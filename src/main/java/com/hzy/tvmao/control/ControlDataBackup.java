/*
 * Backs up and restores the local remote-control tables as one encrypted blob. backupData reads
 * the device, pannel, ac_remotestate and irkey tables, turns each row into a JSON string, collects
 * them under deviceList, panelList, acStateList and irKeyList, and encrypts the UTF-8 text with
 * EncryptDataUtil2. restoreData reverses this: it decrypts, parses rows back into ContentValues
 * and inserts them, devices first, so that the new device ids can be written into the panel and
 * air-conditioner state rows inserted after them. The class is a lazily created singleton with no
 * state beyond that instance.
 */
package com.hzy.tvmao.control;

import android.content.ContentValues;
import android.database.Cursor;

import com.hzy.tvmao.model.db.DbHelper;
import com.hzy.tvmao.model.legacy.api.EncryptDataUtil;
import com.hzy.tvmao.model.legacy.api.EncryptDataUtil2;
import com.hzy.tvmao.utils.CursorUtil;
import com.hzy.tvmao.utils.JSONUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 遥控器数据备份，恢复逻辑<br/>
 * <p/>
 */
public class ControlDataBackup {
    private ControlDataBackup() {
    }

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ControlDataBackup instance;

    public static ControlDataBackup getInstance() {
        if (instance == null) {
            synchronized (ControlDataBackup.class) {
                // Checked again inside the lock because two threads can both pass the first check;
                // only the first to enter creates the instance.
                if (instance == null) {
                    instance = new ControlDataBackup();
                }
            }
        }

        return instance;
    }

    /*
    * 备份数据
    * 返回的是加密之后的备份数据字节
    * */
    public byte[] backupData() {

        byte[] data = null;
        try {
            JSONObject root = new JSONObject();
            JSONArray deviceArray = queryDevices();
            // A backup needs at least one device and one panel; if either table is empty the
            // method returns null and nothing is encrypted.
            if (deviceArray == null || deviceArray.length() == 0) {
                LogUtil.e("No device found.");
                return null;
            }

            JSONArray panelArray = queryPanels();
            if (panelArray == null || panelArray.length() == 0) {
                LogUtil.e("No panel found.");
                return null;
            }

            root.put("deviceList", deviceArray);
            root.put("panelList", panelArray);

            //增加空调状态和红外按键的备份
            JSONArray acStateArray = queryAcStates();
            JSONArray irKeyArray = queryIrKeys();
            if (acStateArray != null && acStateArray.length() > 0) {
                root.put("acStateList", acStateArray);
            }

            if (irKeyArray != null && irKeyArray.length() > 0) {
                root.put("irKeyList", irKeyArray);
            }

            byte[] rawData = root.toString().getBytes("UTF-8");
            data = EncryptDataUtil2.enc(rawData);
        } catch (Exception e) {
            // Every error in the try block ends here, so the caller gets null, the same result as
            // for an empty device or panel table.
            e.printStackTrace();
            LogUtil.e("remotes backup error," + e.getMessage());
        }

        return data;

    }

    /*
    * 恢复数据
    * 参数数据为加密之后的原始数据，目前是字节（byte数组）的形式。
    * 返回旧设备ID到新插入设备ID的映射，出错时返回null。
    * */
    public Map<Integer, Integer> restoreData(byte[] data) {

        // Returns an empty map for empty input or a backup without devices, and null only on
        // decoding, JSON or database errors.
        Map<Integer, Integer> deviceIdMap = new HashMap<>();
        if (data == null || data.length == 0) {
            LogUtil.e("illegal arguments backupData.");
            return deviceIdMap;
        }

        // decodeUtf8 returns null when decryption yields null or no bytes, which is reported as
        // undecodable data.
        byte[] decData = EncryptDataUtil2.dec(data);
        String decString = decodeUtf8(decData);
        if (decString == null) {
            LogUtil.e("unable to decode backupData.");
            return null;
        }
        try {
            JSONObject root = new JSONObject(decString);
            JSONArray dJsonArray = root.optJSONArray("deviceList");
            JSONArray pJsonArray = root.optJSONArray("panelList");
            JSONArray irJsonArray = root.optJSONArray("irKeyList");
            JSONArray acJsonArray = root.optJSONArray("acStateList");
            // Each array element is a JSON string, as the query methods write it; parseRows skips
            // elements JSONUtil cannot read and returns an empty list for a missing key.
            List<ContentValues> deviceList = parseRows(dJsonArray);
            List<ContentValues> panelList = parseRows(pJsonArray);
            List<ContentValues> irKeyList = parseRows(irJsonArray);
            List<ContentValues> acStateList = parseRows(acJsonArray);

            if (!hasRows(deviceList)) {
                LogUtil.e("no backup devices needed to restore");
                return deviceIdMap;
            }

            // Devices must be inserted before panels and AC states, because these inserts fill
            // deviceIdMap, which the later rows read.
            Iterator<ContentValues> deviceItor = deviceList.iterator();
            while (deviceItor.hasNext()) {
                ContentValues cv = deviceItor.next();

                Integer deviceId = cv.getAsInteger("deviceId");
                // The old id is removed so the table assigns a fresh one, which insertRow returns
                // as an int.
                cv.remove("deviceId");
                int insertId = insertRow("device", cv);

                // Only changed ids are stored. Example: old device 3 inserted as 5 gives {3=5},
                // while old device 4 inserted as 4 adds nothing, so later rows pointing at 4 keep
                // that value.
                if (deviceId != insertId)
                    deviceIdMap.put(deviceId, insertId);
            }

            if (hasRows(panelList)) {
                Iterator panelItor = panelList.iterator();
                while (panelItor.hasNext()) {
                    ContentValues cv = (ContentValues) panelItor.next();
                    Integer deviceId = cv.getAsInteger("deviceId");
                    // A panel whose device id is not in the map keeps its stored value, which
                    // matches a device whose id came back unchanged.
                    if (deviceIdMap.containsKey(deviceId)) {
                        cv.put("deviceId", deviceIdMap.get(deviceId));
                    }
                    // pannelId is removed so the pannel table assigns a new one; no mapping is
                    // kept for panel ids.
                    cv.remove("pannelId");
                    insertRow("pannel", cv);
                }
            }

            if (hasRows(acStateList)) {
                Iterator acItor = acStateList.iterator();
                while (acItor.hasNext()) {
                    ContentValues cv = (ContentValues) acItor.next();
                    // The AC state table spells the column deviceid in lower case, unlike the
                    // device and pannel tables.
                    Integer deviceId = cv.getAsInteger("deviceid");
                    cv.remove("id");
                    if (deviceId != null && deviceIdMap.containsKey(deviceId)) {
                        cv.put("deviceid", deviceIdMap.get(deviceId));
                    }
                    insertRow("ac_remotestate", cv);
                }
            }

            if (hasRows(irKeyList)) {
                Iterator irItor = irKeyList.iterator();
                while (irItor.hasNext()) {
                    ContentValues cv = (ContentValues) irItor.next();
                    Integer remoteId = cv.getAsInteger("remoteId");
                    Integer fid = cv.getAsInteger("fid");
                    // Rows without remoteId or fid are skipped, since those two values identify a
                    // key in the duplicate check below.
                    if (remoteId == null || fid == null)
                        continue;

                    String sql = "select *  from irkey where remoteId=" + remoteId + " and fid=" + fid;
                    Cursor c = DbHelper.getInstance().getDbUtils().execQuery(sql);

                    // A key with the same remoteId and fid already present is left as it is, so
                    // restoring the same backup twice adds no extra IR keys.
                    if (c != null && c.getCount() > 0) {
                        LogUtil.d("irKeyData with remoteId(" + remoteId + "),fid(" + fid + ") already exist.");
                    } else {
                        String enc_scode = cv.getAsString("enc_scode");
                        String enc_dcode = cv.getAsString("enc_dcode");
                        String enc_pulse = cv.getAsString("enc_pulse");
                        String enc_exts = cv.getAsString("enc_exts");
                        String enc_keyexts = cv.getAsString("enc_keyexts");

                        // queryIrKeys stored these fields as decrypted strings, so they are passed
                        // through EncryptDataUtil.encString again before the insert.
                        cv.put("enc_scode", EncryptDataUtil.encString(enc_scode));
                        cv.put("enc_dcode", EncryptDataUtil.encString(enc_dcode));
                        cv.put("enc_pulse", EncryptDataUtil.encString(enc_pulse));
                        cv.put("enc_exts", EncryptDataUtil.encString(enc_exts));
                        cv.put("enc_keyexts", EncryptDataUtil.encString(enc_keyexts));
                        insertRow("irkey", cv);
                    }

                    // Closed after both branches, whether or not a matching key was found.
                    DbHelper.getInstance().closeCursor(c);

                }
            }

        } catch (JSONException e) {
            // A JSON or database error returns null, but rows inserted before it stay in the
            // database, because each insertRow commits its own transaction.
            LogUtil.e("JSONException while restore remotes," + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (DbException e) {
            LogUtil.e("DbException while restore remotes," + e.getMessage());
            e.printStackTrace();
            return null;
        }

        return deviceIdMap;

    }

    /**
     * Reads every device row into a JSON string of eight columns; deviceId is kept so restoreData
     * can use it as the old id when remapping. A DbException from the query goes up to backupData.
     */
    private JSONArray queryDevices() throws DbException {
        JSONArray array = new JSONArray();

        String querySql = "select * from device";
        DbUtils dbUtils = DbHelper.getInstance().getDbUtils();
        Cursor cursor = dbUtils.execQuery(querySql);

        while (cursor != null && cursor.moveToNext()) {
            ContentValues value = new ContentValues(8);

            value.put("deviceId", CursorUtil.getInt(cursor, cursor.getColumnIndex("deviceId")));
            value.put("deviceName", CursorUtil.getString(cursor, cursor.getColumnIndex("deviceName")));
            value.put("deviceType", CursorUtil.getInt(cursor, cursor.getColumnIndex("deviceType")));
            value.put("rank", CursorUtil.getInt(cursor, cursor.getColumnIndex("rank")));
            value.put("brandName", CursorUtil.getString(cursor, cursor.getColumnIndex("brandName")));
            value.put("brandId", CursorUtil.getInt(cursor, cursor.getColumnIndex("brandId")));
            value.put("model", CursorUtil.getString(cursor, cursor.getColumnIndex("model")));
            value.put("irType", CursorUtil.getInt(cursor, cursor.getColumnIndex("irType")));

            // Each row is stored as a string element, so the array holds JSON text inside JSON;
            // parseRows reads it back with optString.
            String json = JSONUtil.writeValueAsString(value);
            array.put(json);
        }

        DbHelper.getInstance().closeCursor(cursor);
        return array;
    }

    /**
     * Same shape as queryDevices for the pannel table: seven columns, with deviceId linking each
     * panel to its device row.
     */
    private JSONArray queryPanels() throws DbException {
        JSONArray array = new JSONArray();

        String querySql = "select * from pannel";
        DbUtils dbUtils = DbHelper.getInstance().getDbUtils();
        Cursor cursor = dbUtils.execQuery(querySql);

        while (cursor != null && cursor.moveToNext()) {
            ContentValues value = new ContentValues(7);

            value.put("pannelId", CursorUtil.getInt(cursor, cursor.getColumnIndex("pannelId")));
            value.put("deviceId", CursorUtil.getInt(cursor, cursor.getColumnIndex("deviceId")));
            value.put("ip", CursorUtil.getString(cursor, cursor.getColumnIndex("ip")));
            value.put("mac", CursorUtil.getString(cursor, cursor.getColumnIndex("mac")));
            value.put("lineupId", CursorUtil.getInt(cursor, cursor.getColumnIndex("lineupId")));
            value.put("pannelType", CursorUtil.getInt(cursor, cursor.getColumnIndex("pannelType")));
            value.put("remoteId", CursorUtil.getInt(cursor, cursor.getColumnIndex("remoteId")));
            String json = JSONUtil.writeValueAsString(value);
            array.put(json);
        }

        DbHelper.getInstance().closeCursor(cursor);
        return array;
    }

    /**
     * Unlike the other queries this one catches every exception and returns null, so a failure
     * here drops the AC states from the backup without failing it.
     */
    private JSONArray queryAcStates() {
        try {
            JSONArray array = new JSONArray();
            String querySql = "select * from ac_remotestate";
            DbUtils dbUtils = DbHelper.getInstance().getDbUtils();
            Cursor cursor = dbUtils.execQuery(querySql);
            while (cursor != null && cursor.moveToNext()) {
                ContentValues value = new ContentValues(3);
                value.put("id", CursorUtil.getInt(cursor, cursor.getColumnIndex("id")));
                value.put("state", CursorUtil.getString(cursor, cursor.getColumnIndex("state")));
                value.put("deviceid", CursorUtil.getInt(cursor, cursor.getColumnIndex("deviceid")));
                String json = JSONUtil.writeValueAsString(value);
                array.put(json);
            }
            DbHelper.getInstance().closeCursor(cursor);
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads every IR key; the five enc_ blob columns are decrypted with
     * EncryptDataUtil.decToString so the backup holds their plain strings, and restoreData
     * encrypts them again when inserting.
     */
    private JSONArray queryIrKeys() throws DbException {
        JSONArray array = new JSONArray();

        String querySql = "select * from irkey";
        DbUtils dbUtils = DbHelper.getInstance().getDbUtils();
        Cursor cursor = dbUtils.execQuery(querySql);

        while (cursor != null && cursor.moveToNext()) {
            ContentValues value = new ContentValues(12);

            value.put("remoteId", CursorUtil.getInt(cursor, cursor.getColumnIndex("remoteId")));
            value.put("fre", CursorUtil.getInt(cursor, cursor.getColumnIndex("fre")));
            value.put("type", CursorUtil.getShort(cursor, cursor.getColumnIndex("type")));
            value.put("fid", CursorUtil.getInt(cursor, cursor.getColumnIndex("fid")));
            value.put("fkey", CursorUtil.getString(cursor, cursor.getColumnIndex("fkey")));
            value.put("fname", CursorUtil.getString(cursor, cursor.getColumnIndex("fname")));
            value.put("format", CursorUtil.getString(cursor, cursor.getColumnIndex("format")));
            String enc_exts_str = EncryptDataUtil.decToString(CursorUtil.getBlob(cursor, cursor.getColumnIndex("enc_exts")));
            String enc_scode_str = EncryptDataUtil.decToString(CursorUtil.getBlob(cursor, cursor.getColumnIndex("enc_scode")));
            String enc_dcode_str = EncryptDataUtil.decToString(CursorUtil.getBlob(cursor, cursor.getColumnIndex("enc_dcode")));
            String enc_pulse_str = EncryptDataUtil.decToString(CursorUtil.getBlob(cursor, cursor.getColumnIndex("enc_pulse")));
            String enc_keyexts_str = EncryptDataUtil.decToString(CursorUtil.getBlob(cursor, cursor.getColumnIndex("enc_keyexts")));

            value.put("enc_scode", enc_scode_str);
            value.put("enc_dcode", enc_dcode_str);
            value.put("enc_pulse", enc_pulse_str);
            value.put("enc_exts", enc_exts_str);
            value.put("enc_keyexts", enc_keyexts_str);
            String json = JSONUtil.writeValueAsString(value);
            array.put(json);
        }

        DbHelper.getInstance().closeCursor(cursor);
        return array;
    }


    /**
     * Returns null for null or empty input; every Java platform must support UTF-8, so the catch
     * branch is not expected to run.
     */
    private String decodeUtf8(byte[] data) {
        if (data == null || data.length == 0)
            return null;

        String content = null;
        try {
            content = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return content;
    }


    /**
     * Turns the JSON string elements back into ContentValues; unreadable elements are skipped, so
     * the list can be shorter than the array.
     */
    private List<ContentValues> parseRows(JSONArray array) {
        if (array == null || array.length() == 0) {
            // The shared empty list is immutable; restoreData only iterates over it.
            return Collections.emptyList();
        }

        List<ContentValues> valueItems = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            String json = array.optString(i);
            ContentValues cv = JSONUtil.readValue(ContentValues.class, json);

            if (cv == null)
                continue;

            valueItems.add(cv);
        }

        return valueItems;
    }

    private boolean hasRows(List l) {
        return l != null && !l.isEmpty();
    }

    /**
     * Wraps a single insert in its own transaction and returns the new row id narrowed to int;
     * Android's insert returns -1 when the row cannot be inserted.
     */
    private int insertRow(String table, ContentValues cv) {
        DbHelper.getInstance().getDatabase().beginTransaction();
        long id = DbHelper.getInstance().getDatabase().insert(table, null, cv);
        DbHelper.getInstance().getDatabase().setTransactionSuccessful();
        DbHelper.getInstance().getDatabase().endTransaction();
        return (int) (id);
    }

}
