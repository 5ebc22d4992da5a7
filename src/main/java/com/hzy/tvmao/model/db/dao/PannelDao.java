/*
 * Reads and writes the pannel table and the enhancepannel link table through the SQLiteDatabase
 * from DbBase. A pannel row holds a type, a device id, a remote id, a lineup id, an ip and a mac.
 * Read methods turn rows into IPPannel or IRPannel objects, or into the subclass chosen by
 * Pannel.createPannel. enhancepannel stores parent/child pairs (pid, subpid); these are bound and
 * unbound here and resolved by findSubPannel. Each read method closes its cursor through
 * closeCursor before returning.
 */
package com.hzy.tvmao.model.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.ir.control.objects.IPPannel;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PannelDao extends DbBase {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static PannelDao instance;

    public static final PannelDao getInstance() {
        if (instance == null) {
            instance = new PannelDao();
        }
        return instance;
    }

    /**
     * Returns the number of rows changed.
     */
    public long updateLineupId(int pannelId, int lineupId) {
        // Only the lineupId column changes. A pannelId that matches no row changes nothing, so the
        // method returns 0.
        ContentValues values = new ContentValues();
        values.put("lineupId", lineupId);
        String[] args = {String.valueOf(pannelId)};
        return this.getDatabase().update("pannel", values, "pannelId=?", args);
    }

    /**
     * Same pattern as updateLineupId, applied to remoteId. It returns the number of rows updated,
     * so 0 means no panel has that id.
     */
    public long updateRemoteId(int pannelId, int remoteId) {
        ContentValues values = new ContentValues();
        values.put("remoteId", remoteId);
        String[] args = {String.valueOf(pannelId)};
        return this.getDatabase().update("pannel", values, "pannelId=?", args);
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst lands on it. For example, two panels
     * with remoteId 5 give a count of 2, which returns true.
     */
    public boolean existsRemoteId(int remoteId) {
        boolean exists = false;
        SQLiteDatabase db = this.getDatabase();
        String sql = "select count(*) from pannel where remoteId=?";
        String[] args = {String.valueOf(remoteId)};
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor != null) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            exists = count > 0;
        }
        closeCursor(cursor);
        return exists;
    }


    /**
     * Every row with pannelType 1 becomes an IPPannel; remoteId is not read. Returns an empty list
     * when there are no such rows.
     */
    public List<Pannel> findIpPannels() {
        String sql = "select * from pannel where pannelType=1";
        SQLiteDatabase db = this.getDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<Pannel> list = new ArrayList<Pannel>();
        while (cursor != null && cursor.moveToNext()) {
            int pannelId = cursor.getInt(cursor.getColumnIndex("pannelId"));
            int deviceId = cursor.getInt(cursor.getColumnIndex("deviceId"));
            int lineupId = cursor.getInt(cursor.getColumnIndex("lineupId"));
            int type = cursor.getInt(cursor.getColumnIndex("pannelType"));
            String ip = cursor.getString(cursor.getColumnIndex("ip"));
            String mac = cursor.getString(cursor.getColumnIndex("mac"));
            Pannel pannel = new IPPannel();
            pannel.setPannelId(pannelId);
            pannel.setLineupId(lineupId);
            pannel.setIp(ip);
            pannel.setDeviceId(deviceId);
            pannel.setPannelType(type);
            pannel.setMac(mac);
            LogUtil.d(pannelId + " pannelid geted");
            list.add(pannel);
        }
        closeCursor(cursor);
        return list;
    }

    /**
     * Reads only the first type-0 row whose pannelId equals the argument and builds an IRPannel
     * from it. Returns null when no row matches.
     */
    public Pannel findIrPannel(int deviceId) {
        String sql = "select * from pannel where pannelId=? And pannelType=0";
        SQLiteDatabase db = this.getDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(deviceId)});
        if (cursor != null && cursor.moveToNext()) {
            int pid = cursor.getInt(cursor.getColumnIndex("pannelId"));
            int lineupId = cursor.getInt(cursor.getColumnIndex("lineupId"));
            int type = cursor.getInt(cursor.getColumnIndex("pannelType"));
            int remoteId = cursor.getInt(cursor.getColumnIndex("remoteId"));
            Pannel pannel = new IRPannel();
            pannel.setPannelId(pid);
            pannel.setDeviceId(deviceId);
            pannel.setLineupId(lineupId);
            pannel.setRemoteId(remoteId);
            pannel.setPannelType(type);
            LogUtil.d(pid + " pannelid geted");
            // The cursor is closed before the early return, because the closeCursor call below
            // would be skipped.
            closeCursor(cursor);
            return pannel;
        }
        closeCursor(cursor);
        return null;
    }



    /**
     * Unlike findIpPannels, the subclass here comes from Pannel.createPannel using the stored
     * pannelType, and every column is copied. Returns an empty list when the device has no panels.
     */
    public List<Pannel> findPannelsByDevice(int deviceId) {
        List<Pannel> list = new ArrayList<Pannel>();
        Cursor cursor = this.getDatabase().rawQuery("select * from pannel where deviceId=?", new String[]{String.valueOf(deviceId)});
        while (cursor != null && cursor.moveToNext()) {
            int pannelId = cursor.getInt(cursor.getColumnIndex("pannelId"));
            int lineupId = cursor.getInt(cursor.getColumnIndex("lineupId"));
            int pannelType = cursor.getInt(cursor.getColumnIndex("pannelType"));
            int remoteId = cursor.getInt(cursor.getColumnIndex("remoteId"));
            int did = cursor.getInt(cursor.getColumnIndex("deviceId"));
            String ip = cursor.getString(cursor.getColumnIndex("ip"));
            String mac = cursor.getString(cursor.getColumnIndex("mac"));

            Pannel pannel = Pannel.createPannel(pannelType);
            pannel.setPannelId(pannelId);
            pannel.setLineupId(lineupId);
            pannel.setRemoteId(remoteId);
            pannel.setPannelType(pannelType);
            pannel.setDeviceId(did);
            pannel.setIp(ip);
            pannel.setMac(mac);
            list.add(pannel);
            LogUtil.d(pannelId + " pannelid geted");
        }
        closeCursor(cursor);
        return list;
    }


    /**
     * Walks every matching row and keeps the last remoteId it sees, in the order SQLite returns
     * without ORDER BY. For example, rows with 3 then 7 return 7; no rows return 0.
     */
    public int getRemoteIdByDevice(int deviceId) {
        SQLiteDatabase db = this.getDatabase();
        int remoteId = 0;
        String sql = "select remoteId,deviceId from pannel where deviceId=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(deviceId)});
        while (cursor != null && cursor.moveToNext()) {
            remoteId = cursor.getInt(cursor.getColumnIndex("remoteId"));
        }
        closeCursor(cursor);
        return remoteId;
    }

    /**
     * Copies every column except deviceId into a type-specific Pannel. Returns null when no row
     * has this pannelId.
     */
    public Pannel findPannelById(int pannelId) {
        SQLiteDatabase db = this.getDatabase();
        Pannel pannel = null;
        String sql = "select * from pannel where pannelId=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(pannelId)});
        if (cursor != null && cursor.moveToNext()) {
            int lineupId = cursor.getInt(cursor.getColumnIndex("lineupId"));
            int pannelType = cursor.getInt(cursor.getColumnIndex("pannelType"));
            int remoteId = cursor.getInt(cursor.getColumnIndex("remoteId"));
            String ip = cursor.getString(cursor.getColumnIndex("ip"));
            String mac = cursor.getString(cursor.getColumnIndex("mac"));
            pannel = Pannel.createPannel(pannelType);
            pannel.setPannelId(pannelId);
            pannel.setLineupId(lineupId);
            pannel.setRemoteId(remoteId);
            pannel.setPannelType(pannelType);
            pannel.setIp(ip);
            pannel.setMac(mac);

        }
        closeCursor(cursor);
        return pannel;
    }

    /**
     * pannelId is left out, so the database assigns it. The row id from insert (-1 on failure) is
     * narrowed to int.
     */
    public int insertPannel(Pannel pannel) {
        ContentValues cv = new ContentValues();
        cv.put("pannelType", pannel.getPannelType());
        cv.put("remoteId", pannel.getRemoteId());
        cv.put("deviceId", pannel.getDeviceId());
        cv.put("ip", pannel.getIp());
        cv.put("mac", pannel.getMac());
        cv.put("lineupId", pannel.getLineupId());
        return (int) this.getDatabase().insert("pannel", null, cv);
    }

    /**
     * Deletes only pannel rows for the device; their enhancepannel links are removed separately by
     * removeBindings.
     */
    public long deleteByDevice(long deviceId) {
        String[] args = {String.valueOf(deviceId)};
        return this.getDatabase().delete("pannel", "deviceId = ? ", args);
    }

    /**
     * Adds one link row without checking for an existing pair, so binding the same pair twice
     * stores it twice.
     */
    public long bindSubPannel(long parentPannelId, long subPannelId) {
        LogUtil.d("bindPannel " + parentPannelId + "  " + subPannelId);
        ContentValues cv = new ContentValues();
        cv.put("pid", parentPannelId);
        cv.put("subpid", subPannelId);
        return this.getDatabase().insert("enhancepannel", null, cv);
    }

    /**
     * Removes only the rows that match both the parent id and the child id.
     */
    public long unbindSubPannel(long parentPannelId, long subPannelId) {
        LogUtil.d("unBindSubPannel " + parentPannelId + "  " + subPannelId);
        String[] args = {String.valueOf(parentPannelId), String.valueOf(subPannelId)};
        return this.getDatabase().delete("enhancepannel", "pid = ? AND subpid = ? ", args);
    }

    /**
     * The same id is bound to both placeholders, so every link where this panel is either parent
     * or child is deleted.
     */
    public long removeBindings(long pannelId) {
        String[] args = {String.valueOf(pannelId), String.valueOf(pannelId)};
        return this.getDatabase().delete("enhancepannel", "subpid = ? or pid = ?", args);
    }


    /**
     * Only the subpid of the first result row is used. A subpid of 0 means no child, and an IP sub
     * panel is reported as null, so callers only ever receive non-IP sub panels.
     */
    public Pannel findSubPannel(int parentPannelId) {
        String sql = "select * from pannel,enhancepannel where enhancepannel.pid=?";
        SQLiteDatabase db = this.getDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentPannelId)});
        if (cursor != null && cursor.moveToNext()) {
            int subPannelId = cursor.getInt(cursor.getColumnIndex("subpid"));
            // findPannelById opens its own cursor while this one is still open; this cursor is
            // closed right after that call.
            Pannel pannel = subPannelId != 0 ? findPannelById(subPannelId) : null;
            closeCursor(cursor);
            if (pannel instanceof IPPannel){
                return null;
            }else{
                return pannel;
            }
        }
        closeCursor(cursor);
        return null;
    }

}
