/*
 * Creates and migrates the SQLite schema behind the remote controller data: one table of remote
 * devices and one of their keys, with the table names taken from RemoteControllerDb. onCreate
 * builds both tables on a fresh database. onUpgrade rebuilds them from version 1 by renaming each
 * old table, creating the new one, copying the shared columns through copyRows and dropping the
 * renamed copy. copyRows reads the columns of both tables through getColumnNames, so the copy
 * adapts to whatever columns the old table had.
 */
package com.hihonor.android.remotecontroller.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
* Used for Database Management
*/
public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = "HnRemoteController_DbHelper";

    /**
     * Constructor.
     *
     * @param context context
     * @param name    name
     * @param version version
     */
    public DbHelper(Context context, String name, int version) {
        // No CursorFactory is passed, so default cursors are used; the name picks the database
        // file and the version decides whether onCreate or onUpgrade runs when it is opened.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) {
            return;
        }
        LogUtils.i(TAG, "onCreate");
        createRemoteInfoTable(sqLiteDatabase);
        createRemoteKeysTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (sqLiteDatabase == null) {
            return;
        }

        int versionOne = 1;
        // Only an upgrade from version 1 does anything; any other old version leaves the schema as
        // it is. Each table is renamed, recreated with the current columns, and the renamed copy
        // is dropped after the values of the columns both copies share are copied into the new tables.
        if (oldVersion == versionOne) {
            // One try covers both tables: an SQLException is logged and the remaining steps are
            // skipped, so statements that already ran stay applied, and SQLiteOpenHelper still
            // records the new version because no exception leaves onUpgrade.
            try {
                StringBuilder sqlCmd1 = new StringBuilder("alter table ");
                sqlCmd1.append(RemoteControllerDb.getRemoteInfoTableName())
                        .append(" rename to temp_")
                        .append(RemoteControllerDb.getRemoteInfoTableName());
                sqLiteDatabase.execSQL(sqlCmd1.toString());

                // Must follow the rename, since the new table takes the original name that the
                // rename freed.
                createRemoteInfoTable(sqLiteDatabase);

                copyRows(sqLiteDatabase, "temp_" + RemoteControllerDb.getRemoteInfoTableName(),
                        RemoteControllerDb.getRemoteInfoTableName());

                StringBuilder sqlCmd2 = new StringBuilder("drop table temp_");
                sqlCmd2.append(RemoteControllerDb.getRemoteInfoTableName());
                sqLiteDatabase.execSQL(sqlCmd2.toString());

                StringBuilder sqlCmd3 = new StringBuilder("alter table ");
                sqlCmd3.append(RemoteControllerDb.getRemoteKeysTableName())
                        .append(" rename to temp_")
                        .append(RemoteControllerDb.getRemoteKeysTableName());
                sqLiteDatabase.execSQL(sqlCmd3.toString());

                // The keys table goes through the same rename, create, copy and drop sequence only
                // after the device table is done.
                createRemoteKeysTable(sqLiteDatabase);

                copyRows(sqLiteDatabase, "temp_" + RemoteControllerDb.getRemoteKeysTableName(),
                        RemoteControllerDb.getRemoteKeysTableName());

                StringBuilder sqlCmd4 = new StringBuilder("drop table temp_");
                sqlCmd4.append(RemoteControllerDb.getRemoteKeysTableName());
                sqLiteDatabase.execSQL(sqlCmd4.toString());
            } catch (SQLException e) {
                LogUtils.e(TAG, "onUpgrade: upgrade database failed");
            }
        }
    }

    private static List<String> getColumnNames(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /**
     * Copies only columns present in both tables, in source order. Example: source columns
     * device_id, device_name, old_col and target columns device_id, device_type, device_name give
     * insert into target(device_id,device_name) select device_id,device_name from source; target
     * columns not named stay null. With no shared column, nothing is copied.
     */
    private static void copyRows(SQLiteDatabase db, String from, String to) {
        List<String> targetColumns = getColumnNames(db, to);
        StringBuilder columns = new StringBuilder();
        for (String name : getColumnNames(db, from)) {
            if (targetColumns.contains(name)) {
                if (columns.length() > 0) {
                    columns.append(",");
                }
                columns.append(name);
            }
        }
        if (columns.length() > 0) {
            db.execSQL("insert into " + to + "(" + columns + ") select " + columns + " from " + from);
        }
    }

    /**
     * brand_id is declared long, which SQLite gives NUMERIC affinity because the word holds none
     * of the keywords it checks for. A failure, such as the table already existing, is logged and
     * not thrown, so the caller carries on.
     */
    public final void createRemoteInfoTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sqlCmd = new StringBuilder("create table ");
        sqlCmd.append(RemoteControllerDb.getRemoteInfoTableName())
                .append("(")
                .append("device_id")
                .append(" text")
                .append(",")
                .append("device_type")
                .append(" text")
                .append(",")
                .append("device_name")
                .append(" text")
                .append(",")
                .append("brand_id")
                .append(" long")
                .append(",")
                .append("create_time")
                .append(" text")
                .append(")");
        try {
            sqLiteDatabase.execSQL(sqlCmd.toString());
        } catch (SQLException e) {
            LogUtils.e(TAG, "createRemoteInfoTable failed");
        }
    }

    /**
     * Each key row carries a device_id and device_create_time next to its key fields, with
     * key_data stored as a blob; boolean, like long, gets NUMERIC affinity. Errors are logged and
     * not thrown, as in createRemoteInfoTable.
     */
    public final void createRemoteKeysTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sqlCmd = new StringBuilder("create table ");
        sqlCmd.append(RemoteControllerDb.getRemoteKeysTableName())
                .append("(")
                .append("device_create_time")
                .append(" text")
                .append(",")
                .append("device_id")
                .append(" text")
                .append(",")
                .append("key_id")
                .append(" integer")
                .append(",")
                .append("key_type")
                .append(" integer")
                .append(",")
                .append("key_name")
                .append(" text")
                .append(",")
                .append("key_expandlearn")
                .append(" text")
                .append(",")
                .append("select_status")
                .append(" boolean")
                .append(",")
                .append("key_freq")
                .append(" integer")
                .append(",")
                .append("key_data")
                .append(" blob")
                .append(",")
                .append("key_mark")
                .append(" text")
                .append(",")
                .append("key_irmark")
                .append(" text")
                .append(",")
                .append("key_protocol")
                .append(" text")
                .append(")");
        try {
            sqLiteDatabase.execSQL(sqlCmd.toString());
        } catch (SQLException e) {
            LogUtils.e(TAG, "createRemoteKeysTable" + "failed");
        }
    }
}
