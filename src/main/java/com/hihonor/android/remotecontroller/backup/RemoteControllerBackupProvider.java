/*
 * Exposes the remote controller data to the system backup service through a content provider. call
 * dispatches on a mode string: backup_query lists the URIs to back up, backup_recover_start
 * decides whether a backup of a given version may be restored, and the other known modes return
 * null. On backup, query serves the seldeno URI as one blob from
 * RemoteControllerManagerImpl.backupRemotes and the two table URIs from the database through
 * DbOperationUtil. On restore, the seldeno insert restores that blob and keeps the returned device
 * id map in keyMap, which each later table insert uses to rewrite its device_id before the row is
 * written.
 */
package com.hihonor.android.remotecontroller.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.EncryptUtils;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.RemoteControllerManagerImpl;

import java.util.ArrayList;
import java.util.Map;

/**
* 遥控器数据备份给系统备份类
*/
public class RemoteControllerBackupProvider extends ContentProvider {
    /**
     * Only the seldeno match is compared; every other URI, registered or not, goes to the database
     * layer, which picks the table by exact URI equality.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String TAG = "RemoteControllerBackupProvider";

    /**
     * 备份uri匹配 - seldeno
     */
    private static final int SELDENO_MATCH = 1;

    /**
     * 备份uri匹配 - 红外遥控器信息表
     */
    private static final int REMOTEINFO_MATCH = 2;

    /**
     * 备份uri匹配 - 遥控器按键信息表
     */
    private static final int REMOTEKEYS_MATCH = 3;

    public RemoteControllerManagerImpl remoteControllerManager;

    static {
        URI_MATCHER.addURI("com.hihonor.android.remotecontroller.data.RemoteControllerDb", "seldeno", SELDENO_MATCH);
        URI_MATCHER.addURI(
                "com.hihonor.android.remotecontroller.data.RemoteControllerDb", "remoteinfoFunctions", REMOTEINFO_MATCH);
        URI_MATCHER.addURI(
                "com.hihonor.android.remotecontroller.data.RemoteControllerDb", "remotekeysFunctions", REMOTEKEYS_MATCH);
    }

    /**
     * Set by the seldeno insert during restore and read by every later table insert; table rows
     * inserted before it keep their device ids. It maps the backed-up device id to the id returned
     * by restoreRemotes.
     */
    public Map<Integer, Integer> keyMap;

    public RemoteControllerBackupProvider() {
        remoteControllerManager = new RemoteControllerManagerImpl();
    }

    /**
     * Enforces only the provider's read permission on the Binder caller, for backup and restore
     * modes alike. If the provider declares no read permission, any caller passes.
     * enforcePermission throws SecurityException when the caller lacks the permission, so call
     * stops before it dispatches the mode.
     */
    public final void checkPermission() {
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        Context context = getContext();

        String readPermission = getReadPermission();
        if (null == readPermission) {
            return;
        }

        context.enforcePermission(readPermission, pid, uid, "Permission Denial: reading "
                + getClass().getName()
                + " from pid="
                + Binder.getCallingPid()
                + ", uid="
                + Binder.getCallingUid()
                + " requires "
                + readPermission);
    }

    /**
     * Does no setup; the database helper is created lazily by DbOperationUtil.getInstance on the
     * first table query or insert.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The seldeno data is served as a serialized blob from the remote manager, not from the
        // database.
        if (URI_MATCHER.match(uri) == SELDENO_MATCH) {
            LogUtils.i(TAG, "query seldeno");
            return backupSeldeNoDatas();
        }
        LogUtils.i(TAG, "query table");
        DbOperationUtil dbUtil = DbOperationUtil.getInstance(getContext());
        return dbUtil.query(uri, projection, selection, selectionArgs);
    }

    /**
     * Builds one row with one column, SELDENO, that holds the whole blob. The SHA-256 logged here
     * can be matched against the hash that insert logs when the same blob comes back on restore.
     */
    public final MatrixCursor backupSeldeNoDatas() {
        LogUtils.i(TAG, "backup seldeno");
        String[] keys = { "SELDENO" };
        MatrixCursor matrixCursor = new MatrixCursor(keys);
        MatrixCursor.RowBuilder ROWBuilder = matrixCursor.newRow();
        byte[] data = RemoteControllerManagerImpl.backupRemotes();
        LogUtils.i(TAG, "backup seldeno data sha = " + EncryptUtils.getSha256(data));
        ROWBuilder.add("SELDENO", data);
        return matrixCursor;
    }

    /**
     * Changes nothing and always reports zero rows; rows reach the tables only through insert.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Deletes nothing and always reports zero rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A null uri or null values makes insert do nothing and hand back the given uri, which is
        // also what a successful seldeno insert returns.
        if (uri == null || values == null) {
            return uri;
        }
        LogUtils.i(TAG, "begin insert");
        if (URI_MATCHER.match(uri) == SELDENO_MATCH) {
            // Expects the same blob that backupSeldeNoDatas put under the SELDENO column.
            byte[] reskookongData = (byte[]) values.get("SELDENO");
            LogUtils.i(TAG, "insert seldeno sha = " + EncryptUtils.getSha256(reskookongData));
            keyMap = RemoteControllerManagerImpl.restoreRemotes(reskookongData);
            LogUtils.i(TAG, "seldeno restoreRemotes map = " + keyMap);
            return uri;
        }
        LogUtils.i(TAG, "insert table");
        String deviceIdKey = "device_id";
        Object obj = values.get(deviceIdKey);
        // A missing device_id becomes the empty string, which Integer.valueOf rejects, so such a
        // row is written unchanged after an error log.
        String deviceId = obj != null ? obj.toString() : "";
        LogUtils.i(TAG, "insert table deviceId = " + deviceId);
        try {
            // Example: with device_id "3" and keyMap {3=7}, the row is stored with device_id 7. An
            // id absent from keyMap, or a null keyMap, leaves the value as it was. The mapped
            // Integer goes into a text column, so SQLite stores its text form.
            Integer mapKey = Integer.valueOf(deviceId);
            if (keyMap != null && keyMap.containsKey(mapKey)) {
                values.put(deviceIdKey, keyMap.get(mapKey));
            }
        } catch (NumberFormatException ignore) {
            LogUtils.e(TAG, "insert fail");
        }
        DbOperationUtil dbUtil = DbOperationUtil.getInstance(getContext());
        // Returns the inserted row's URI with its row id appended, or an empty URI when the table
        // is unknown or the write fails.
        return dbUtil.insert(uri, values);
    }

    @Override
    public Bundle call(String mode, String arg, Bundle extras) {
        // An empty or null mode returns null before the permission check runs.
        if (TextUtils.isEmpty(mode)) {
            return null;
        }
        checkPermission();
        LogUtils.e(TAG, "RemoteControllerBackupProvider begin call", mode);
        Bundle result = null;
        if ("backup_start".equals(mode)) {
            result = handleBackupStart();
        } else if ("backup_query".equals(mode)) {
            result = handleBackupQuery();
        } else if ("backup_complete".equals(mode)) {
            result = handleBackupComplete();
        } else if ("backup_recover_start".equals(mode)) {
            result = handleBackupRecoverStart(extras);
        } else if ("backup_recover_complete".equals(mode)) {
            result = handleBackupRecoverComplete();
        } else {
            // Unknown modes are logged and answered with null.
            LogUtils.e(TAG, "unkonw method");
        }
        return result;
    }

    /**
     * bacupQuery uri
     * @return result
     */
    public final Bundle handleBackupQuery() {
        // The seldeno URI is listed first. Table inserts depend on keyMap, which only the seldeno
        // insert fills.
        ArrayList<String> uries = new ArrayList<String>(3);
        uries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/seldeno");
        uries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/remoteinfoFunctions");
        uries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/remotekeysFunctions");

        ArrayList<String> backupUries = new ArrayList<String>(3);
        backupUries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/seldeno");
        backupUries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/remoteinfoFunctions");
        backupUries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/remotekeysFunctions");

        Bundle bundle = new Bundle();
        // version is the format number that handleBackupRecoverStart compares against on restore;
        // uri_list_need_count carries the same three URIs as uri_list.
        bundle.putInt("version", 1);
        bundle.putStringArrayList("uri_list", uries);
        bundle.putStringArrayList("uri_list_need_count", backupUries);
        return bundle;
    }

    /**
     * recover start
     * @param extras bundle
     * @return result
     */
    public final Bundle handleBackupRecoverStart(Bundle extras) {
        LogUtils.i(TAG, "handleBackupRecoverStart");
        Bundle result = new Bundle();
        if (extras == null) {
            return result;
        }
        ArrayList<String> uries = new ArrayList<String>(3);
        // A backup bundle without a version entry counts as version 1.
        int backupVersion = extras.getInt("version", 1);

        // Runs for any non-null extras, even when the version is then refused.
        Settings.clearFirstUse();

        // Example: version 1 gives permit true and all three URIs; version 2 gives permit false
        // and an empty uri_list, so nothing is restored.
        boolean permitted = backupVersion <= 1;
        if (permitted) {
            uries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/seldeno");
            uries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/remoteinfoFunctions");
            uries.add("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb/remotekeysFunctions");
        }
        result.putBoolean("permit", permitted);
        result.putStringArrayList("uri_list", uries);
        return result;
    }

    /**
     * Starting a backup, finishing it and finishing a restore do nothing here and return null, the
     * same answer call gives for an unknown mode.
     */
    public final Bundle handleBackupStart() {
        return null;
    }

    public final Bundle handleBackupComplete() {
        return null;
    }

    public final Bundle handleBackupRecoverComplete() {
        return null;
    }
}
