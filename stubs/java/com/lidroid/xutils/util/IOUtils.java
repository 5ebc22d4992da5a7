// Stands in for xUtils 2's IOUtils: closes without throwing.
package com.lidroid.xutils.util;

import android.database.Cursor;

public class IOUtils {
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
