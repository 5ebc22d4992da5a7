/*
 * Wraps Cursor getters so that a negative column index, such as the -1 that Cursor.getColumnIndex
 * returns for a missing column, yields -1 for numbers or null for strings and blobs instead of
 * reading the cursor.
 */
package com.hzy.tvmao.utils;

import android.database.Cursor;

public class CursorUtil {
    public static int getInt(Cursor cursor,
                             int columnIndex) {
        return columnIndex >= 0 ? cursor.getInt(columnIndex)
                : -1;
    }

    public static short getShort(Cursor cursor,
                                 int columnIndex) {
        return columnIndex >= 0 ? cursor.getShort(columnIndex)
                : -1;
    }

    public static String getString(Cursor cursor,
                                   int columnIndex) {
        return columnIndex >= 0 ? cursor.getString(columnIndex)
                : null;
    }

    public static byte[] getBlob(Cursor cursor, int columnIndex) {
        return columnIndex >= 0 ? cursor.getBlob(columnIndex)
                : null;
    }
}
