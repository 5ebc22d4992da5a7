package com.hihonor.android.remotecontroller.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * RemoteControllerDb the interface used for database operation
 */
public class RemoteControllerDb {
    // Database name
    private static final String REMOTE_CONTROLLER_DB_NAME = "RemoteController.db";
    // Database version
    private static final int REMOTE_CONTROLLER_DB_VERSION = 2;
    // This is the provider authority.
    private static final String AUTHORITY = "com.hihonor.android.remotecontroller.data.RemoteControllerDb";
    // Remote table name
    private static final String REMOTEINFO_TABLE_NAME = "remoteinfoFunctions";
    // Remote keys table name
    private static final String REMOTEKEYS_TABLE_NAME = "remotekeysFunctions";
    // Learned table name
    private static final String LEARNED_TABLE_NAME = "learnedFunctions";
    // Expand table name
    private static final String EXPAND_TABLE_NAME = "expandFunctions";

    public static Uri getUriOfRemoteInfo() {
        return RemoteInfo.CONTENT_URI;
    }

    public static Uri getUriOfRemoteKeys() {
        return RemoteKeys.CONTENT_URI;
    }

    public static Uri getUriOfLearned() {
        return LearnedFunction.CONTENT_URI;
    }

    public static Uri getUriOfExpand() {
        return ExpandFunction.CONTENT_URI;
    }

    /**
     * Name and version come only from the constants above, so changing one changes what every
     * caller of these getters receives.
     */
    public static int getDbVersion() {
        return REMOTE_CONTROLLER_DB_VERSION;
    }

    public static String getDbName() {
        return REMOTE_CONTROLLER_DB_NAME;
    }

    /**
     * These names are also the path segments of the content URIs.
     */
    public static String getRemoteInfoTableName() {
        return REMOTEINFO_TABLE_NAME;
    }

    public static String getRemoteKeysTableName() {
        return REMOTEKEYS_TABLE_NAME;
    }

    public static String getLearnedTableName() {
        return LEARNED_TABLE_NAME;
    }

    public static String getExpandTableName() {
        return EXPAND_TABLE_NAME;
    }

    /**
     * RemoteInfo table
     */
    public static final class RemoteInfo implements BaseColumns {
        /**
         * The content URI for this table, in the form content://authority/table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + REMOTEINFO_TABLE_NAME);
    }

    /**
     * RemoteKeys table
     */
    public static final class RemoteKeys implements BaseColumns {
        /**
         * The content URI for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + REMOTEKEYS_TABLE_NAME);
    }

    /**
     * LearnedFunction table
     */
    public static final class LearnedFunction implements BaseColumns {
        /**
         * The content URI for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + LEARNED_TABLE_NAME);
    }

    /**
     * ExpandFunction table
     */
    public static final class ExpandFunction implements BaseColumns {
        /**
         * The content URI for this table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + EXPAND_TABLE_NAME);
    }
}
