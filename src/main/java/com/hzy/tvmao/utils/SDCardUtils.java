/*
 * Reports true only when external storage is mounted with read and write access.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.os.Environment;

public class SDCardUtils {

    /**
     * 外部存储是否可写
     */
    public static boolean init(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
