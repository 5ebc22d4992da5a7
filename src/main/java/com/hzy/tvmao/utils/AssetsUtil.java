/*
 * Reads, lists and copies files bundled in the app's assets through the KKSDK context. It also
 * installs the bundled data.db into the app's files directory. loadCheckDB relies on the recursive
 * copyFilesFassets to copy the database only when the target file does not exist yet.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.seldeno.sdk.KKSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    private static final String DB_FILENAME = "data.db";
    /**
     * Evaluated when the class loads, so KKSDK must already have a context before any AssetsUtil
     * member is used.
     */
    private static final String DB_PATH = KKSDK.getContext().getFilesDir() + File.separator;

    /**
     * 读取 Assets 目录下的文件转换成byte数组
     */
    public static byte[] getAssertsFileInBytes(String fileName) {
        InputStream inputStream = null;
        // Stays null, and is returned as null, if the asset cannot be opened or read.
        byte[] rtnValue = null;
        try {
            inputStream = KKSDK.getContext().getResources().getAssets().open(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            // Reads one byte per call until -1 marks the end of the stream.
            while ((len = inputStream.read()) != -1) {
                bos.write(len);
            }
            bos.close();
            inputStream.close();
            rtnValue = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rtnValue;
    }


    /**
     * 在 Assets 目录下查找指定的目录的文件列表
     */
    public static String[] getAllAssetsList(String path) {
        // Returned as null if listing throws.
        String[] tempAssetsList = null;
        AssetManager am = KKSDK.getContext().getAssets();
        try {
            tempAssetsList = am.list(path);
            for (String text : tempAssetsList) {
                LogUtil.d(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempAssetsList;
    }

    /**
     * 将assets目录下文件复制到某个路径下
     *
     * @param oldPath 源路径,如test 则将assets下test中的文件都复制出来
     * @param newPath 目标路径，如/sdcard/cc/
     */
    public static boolean copyFilesFassets(String oldPath, String newPath) {
        Context context = KKSDK.getContext();
        // 验证父目录是否存着
        File parentFile = new File(newPath.substring(0, newPath.lastIndexOf(File.separator)));
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            String fileNames[] = context.getAssets().list(oldPath);
            // A non-empty listing means oldPath is an asset directory. An empty listing is taken
            // as a file, so an empty directory reaches open and that call returns false. Results
            // of nested calls are not checked, so the outer call still returns true.
            if (fileNames.length > 0) {// 如果是目录
                File file = new File(newPath);
                file.mkdirs();
                // An empty oldPath copies the asset root, and the prefix avoids a leading slash.
                // For example, oldPath test and file a.txt give test/a.txt, copied to
                // newPath/a.txt.
                String prefix = TextUtils.isEmpty(oldPath) ? "" : oldPath + "/";
                for (String fileName : fileNames) {
                    copyFilesFassets(prefix + fileName, newPath + "/" + fileName);
                }
            } else {// 如果是文件
                InputStream is = context.getAssets().open(oldPath);
                try {
                    FileOutputStream fos = new FileOutputStream(new File(newPath));
                    try {
                        // Copies in 1024-byte chunks; the nested finally blocks close the output
                        // and then the input even when a write fails.
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void loadCheckDB() {

        String filesDir = DB_PATH;
        String dbPath = filesDir + DB_FILENAME;
        File f = new File(dbPath);
        if (!f.exists()) {
            LogUtil.d("copying db....");
            // On a failed copy, any partly written data.db is deleted, so the next call finds no
            // file and tries again.
            if (!copyFilesFassets(DB_FILENAME, dbPath)) {
                f.delete();
            }
        }
    }


}
