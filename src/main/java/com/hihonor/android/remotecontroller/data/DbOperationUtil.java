/*
 * Routes reads and writes for the remote controller tables to one shared SQLite database, choosing
 * the table from the request URI. All state is static: a single DbHelper, the last opened readable
 * and writable handles and a cached instance, so an instance from getInstance serves only to
 * create the helper before the static methods run. Each operation takes LOCK while it opens the
 * database and runs its statement, and closeDb takes the same lock to close both handles and drop
 * the cached instance.
 */
package com.hihonor.android.remotecontroller.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.hihonor.remotecontroller.appfeature.LogUtils;

/**
* Used to operate remote controller database
*/
public class DbOperationUtil {
    private static final String TAG = "HnRemoteController_DbOperationUtil";

    /**
     * Serializes database access across threads; closeDb takes it too, so a handle is not closed
     * while a statement guarded by this lock runs.
     */
    public static final Object LOCK = new Object();

    /**
     * Created once by the context constructor and never cleared, even by closeDb; every static
     * operation dereferences it, so a getInstance call with a non-null context must come first.
     */
    public static DbHelper sDbHelper;

    /**
     * Holds whatever the last write operation opened, so closeDb can close it; each operation
     * reassigns it inside LOCK.
     */
    public static SQLiteDatabase sWritableDb;

    public static SQLiteDatabase sReadableDb;

    public static DbOperationUtil sDbUtil;

    /**
     * Constructor without database initialization.
     */
    public DbOperationUtil() {
    }

    /**
     * Constructor that creates the database helper if needed.
     */
    public DbOperationUtil(Context context) {
        if (sDbHelper == null) {
            sDbHelper = new DbHelper(context, RemoteControllerDb.getDbName(), RemoteControllerDb.getDbVersion());
        }
    }

    /**
     * Get instance of DbOperationUtil
     * @param context context
     * @return instance
     */
    public static synchronized DbOperationUtil getInstance(Context context) {
        // A null context gets a fresh instance that neither creates the helper nor is cached.
        if (context == null) {
            return new DbOperationUtil();
        }
        // getInstance is synchronized on the class, not on LOCK, so only the creation of the
        // cached instance is serialized here.
        if (sDbUtil == null) {
            sDbUtil = new DbOperationUtil(context);
        }
        return sDbUtil;
    }

    /**
     * Close database
     */
    public static void closeDb() {
        synchronized (LOCK) {
            LogUtils.d(TAG, "closeDb");
            if (sWritableDb != null) {
                sWritableDb.close();
                sWritableDb = null;
            }
            if (sReadableDb != null) {
                sReadableDb.close();
                sReadableDb = null;
            }
            // The helper survives, so the next getInstance builds a new instance and the next
            // operation reopens the database through the same helper.
            sDbUtil = null;
        }
    }

    /**
     * Database insert content
     * @param uri Uri
     * @param values ContentValues insert
     * @return uri
     */
    public static Uri insert(Uri uri, ContentValues values) {
        if (uri == null || values == null) {
            return Uri.parse("");
        }

        String tableName = getTartgetTable(uri);
        try {
            long id;
            synchronized (LOCK) {
                sWritableDb = sDbHelper.getWritableDatabase();
                id = sWritableDb.insert(tableName, null, values);
            }
            // SQLiteDatabase.insert returns the new row id, or -1 on failure. Example: id 4 on the
            // remoteinfoFunctions URI gives that URI with /4 appended; -1 gives an empty URI.
            if (id > 0) {
                return ContentUris.withAppendedId(uri, id);
            }
        } catch (SQLiteException e) {
            LogUtils.e(TAG, "insert failed");
        }
        return Uri.parse("");
    }

    /**
     * Database delete content
     * @param uri Uri
     * @param selection String
     * @param selectionArgs String[]
     * @return int
     */
    public static int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return 0;
        }

        // Returns the number of rows deleted, or 0 for a null uri or an SQLite error.
        String tableName = getTartgetTable(uri);

        try {
            synchronized (LOCK) {
                sWritableDb = sDbHelper.getWritableDatabase();
                return sWritableDb.delete(tableName, selection, selectionArgs);
            }
        } catch (SQLiteException e) {
            LogUtils.e(TAG, "delete failed");
            return 0;
        }
    }

    /**
     * Database update content
     * @param uri Uri
     * @param values ContentValues update
     * @param selection String
     * @param selectionArgs String[]
     * @return int
     */
    public static int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uri == null || values == null) {
            return 0;
        }
        // Returns the number of rows changed, or 0 for a null uri, null values or an SQLite error.
        String tableName = getTartgetTable(uri);
        try {
            synchronized (LOCK) {
                sWritableDb = sDbHelper.getWritableDatabase();
                return sWritableDb.update(tableName, values, selection, selectionArgs);
            }
        } catch (SQLiteException e) {
            LogUtils.e(TAG, "update failed");
            return 0;
        }
    }

    /**
     * Database query content
     * @param uri Uri
     * @param projection String[]
     * @param selection String
     * @param selectionArgs String[]
     * @return result
     */
    public static Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String tableName = getTartgetTable(uri);
        queryBuilder.setTables(tableName);
        Cursor result = null;
        try {
            synchronized (LOCK) {
                // The cursor is created while LOCK is held, but the caller reads its rows later,
                // outside the lock. Any exception is logged and null is returned, the same result
                // as for a null uri.
                sReadableDb = sDbHelper.getReadableDatabase();
                result = queryBuilder.query(sReadableDb, projection, selection, selectionArgs, null, null, null);
            }
        } catch (SQLiteException | IllegalArgumentException | SecurityException e) {
            LogUtils.e(TAG, "query failed");
        } catch (Exception e) {
            LogUtils.e(TAG, "query error");
        }
        return result;
    }

    /**
     * Matches by full Uri equality against four URIs from RemoteControllerDb, so a URI with an
     * appended id or a query string matches none. A null or unmatched URI yields the empty table
     * name.
     */
    public static String getTartgetTable(Uri uri) {
        String targetTable = "";
        if (uri == null) {
            return targetTable;
        }
        if (RemoteControllerDb.getUriOfExpand().equals(uri)) {
            targetTable = RemoteControllerDb.getExpandTableName();
        } else if (RemoteControllerDb.getUriOfLearned().equals(uri)) {
            targetTable = RemoteControllerDb.getLearnedTableName();
        } else if (RemoteControllerDb.getUriOfRemoteInfo().equals(uri)) {
            targetTable = RemoteControllerDb.getRemoteInfoTableName();
        } else if (RemoteControllerDb.getUriOfRemoteKeys().equals(uri)) {
            targetTable = RemoteControllerDb.getRemoteKeysTableName();
        } else {
            LogUtils.e(TAG, "getTargetTable uri is invalid");
        }
        return targetTable;
    }
}
