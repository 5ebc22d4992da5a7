/*
 * Loads program icons into HwImageView instances. It tries an in-memory soft-reference cache
 * first, then a file cache on disk, then an HTTP download. loadImage derives a cache key with
 * convertImageUrlToLocalCachePath, records it in sViewKeys for the view, and shows either the
 * cached bitmap or a placeholder. It then runs a LoaderTask on the shared three-thread executor.
 * The task reads or downloads the file in the background, and onPostExecute caches the result. The
 * result is applied only if the view's latest key still matches, so a reused view never shows an
 * older request's image.
 */
package com.hihonor.android.remotecontroller.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * ImageLoader tool class
 * provide loadImage method to load program icon
 *
 */
public class ImageLoader {
    private static final String TAG = "HnRemoteController_ImageLoader";
    /**
     * Timeouts are in milliseconds for the HTTP read and connect.
     */
    private static final int READ_TIMEOUT = 3000;
    private static final int TIME_OUT = 3000;
    private static final String UTF_8 = "UTF-8";
    /**
     * Memory cache keyed by the path from convertImageUrlToLocalCachePath with the original url.
     * Soft references let the garbage collector reclaim bitmaps, so every lookup must handle a
     * cleared reference.
     */
    public static Map<String, SoftReference<Bitmap>> sBitmapCaches = new HashMap<>();
    /**
     * Every LoaderTask runs here, so at most three downloads or decodes run at once.
     */
    public static volatile Executor sDefaultExecutor = Executors.newFixedThreadPool(3);

    /**
     * Cache key most recently requested for each view, so a finished task only updates a view that
     * still wants its image. Accessed on the UI thread only.
     */
    private static final Map<HwImageView, String> sViewKeys = new WeakHashMap<>();

    /**
     * Download File Param
     */
    public static class DownloadFileEntry {
        public String url;
        public int mChannelId;
        /**
         * Held weakly so a pending task does not keep a discarded view alive. onPostExecute treats
         * a cleared reference as nothing to update.
         */
        public WeakReference<HwImageView> imageView;
        public Context mContext;
        /**
         * Target size used for scaling, with x as width and y as height. Null means the bitmap is
         * shown unscaled; only the scaled loadImage overload sets it.
         */
        public Point point;

        private DownloadFileEntry(HwImageView imageView, String url, Context mContext, int mChannelId) {
            this.imageView = new WeakReference<>(imageView);
            this.url = url;
            this.mContext = mContext;
            this.mChannelId = mChannelId;
        }

        public final Point getPoint() {
            return point;
        }

        public void setPoint(Point point) {
            this.point = point;
        }
    }

    /**
     * Scaled variant. A live cache hit is applied immediately and returns without a task. A
     * cleared reference or a cache miss shows the placeholder and starts a LoaderTask, which
     * scales to point when it finishes.
     */
    public static void loadImage(HwImageView imageView, String url, Point point, Context context, int channelId) {
        if (imageView == null || context == null) {
            LogUtils.w(TAG, "loadImage parameter is empty");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_bottom_tab_epg_unselected_loading));
            sViewKeys.remove(imageView);
            LogUtils.w(TAG, "loadImage url is empty");
            return;
        }
        String cacheKey = convertImageUrlToLocalCachePath(url, context, channelId);
        // Recorded before any early return, so onPostExecute can compare it against the task's
        // key.
        sViewKeys.put(imageView, cacheKey);
        if (sBitmapCaches.containsKey(cacheKey)) {
            SoftReference<Bitmap> reference = sBitmapCaches.get(cacheKey);
            if (reference.get() == null) {
                sBitmapCaches.remove(cacheKey);
            }
            Bitmap bitmap = reference.get();
            if (bitmap != null) {
                if (point != null) {
                    imageView.setImageBitmap(scaleBitmap(bitmap, point.x, point.y));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            LogUtils.e(TAG, "loadImage fail");
            sBitmapCaches.remove(cacheKey);
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_bottom_tab_epg_unselected_loading));
        } else {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_bottom_tab_epg_unselected_loading));
        }
        DownloadFileEntry loadParam = new DownloadFileEntry(imageView, url, context, channelId);
        loadParam.setPoint(point);
        new LoaderTask().executeOnExecutor(sDefaultExecutor, loadParam);
    }

    /**
     * loadImage the adapter of program page
     *
     * @param imageView imageView
     * @param url       url
     * @param context   context
     * @param channelId channelId
     */
    public static void loadImage(HwImageView imageView, String url, Context context, int channelId) {
        // Unscaled variant. It applies a cached bitmap only while the view is still attached
        // through isAttachToWindow; otherwise it drops the entry and shows the placeholder. A
        // LoaderTask is started in every case past the empty-url check.
        if (imageView == null || context == null) {
            LogUtils.w(TAG, "loadImage detail parameter is empty");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_bottom_tab_epg_unselected_loading));
            sViewKeys.remove(imageView);
            LogUtils.w(TAG, "loadImage detail url is empty");
            return;
        }
        String cacheKey = convertImageUrlToLocalCachePath(url, context, channelId);
        sViewKeys.put(imageView, cacheKey);
        if (sBitmapCaches.containsKey(cacheKey)) {
            SoftReference<Bitmap> reference = sBitmapCaches.get(cacheKey);
            if (reference.get() != null) {
                Bitmap bitmap = reference.get();
                if (isAttachToWindow(imageView) && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    LogUtils.e(TAG, "loadImage error");
                    sBitmapCaches.remove(cacheKey);
                    imageView.setImageDrawable(context.getDrawable(R.drawable.ic_bottom_tab_epg_unselected_loading));
                }
            }
        } else {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_bottom_tab_epg_unselected_loading));
        }
        DownloadFileEntry loadParam = new DownloadFileEntry(imageView, url, context, channelId);
        new LoaderTask().executeOnExecutor(sDefaultExecutor, loadParam);
    }

    public static String convertImageUrlToLocalCachePath(String url, Context context, int channelId) {
        if (context == null) {
            LogUtils.w(TAG, "convertImageUrlToLocalCachePath context is null");
            return "";
        }
        String localPath = "";
        try {
            String cacheStatus = Environment.getExternalStorageState();
            if (cacheStatus.equals(Environment.MEDIA_MOUNTED)) {
                localPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getCanonicalPath();
            } else {
                localPath = context.getFilesDir().getCanonicalPath();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "convertImageUrlToLocalCachePath fail");
        }
        String imageLocalPath = localPath + "/CHANNEL_PROGRAM";
        if (url == null || url.length() == 0 || localPath == null) {
            return null;
        }
        int beginIndex = url.lastIndexOf("/");
        if (beginIndex < 0) {
            return null;
        }
        String fileName = url.substring(beginIndex + 1, url.length());
        return imageLocalPath + "/" + fileName + channelId;
    }

    /**
     * Walks up the parent chain. Inside an AdapterView the view counts as attached only if it is
     * currently one of the adapter's children. Reaching the android.R.id.content container means
     * attached. A parent that is not a ViewGroup, such as a detached view or the root, means not
     * attached.
     */
    public static boolean isAttachToWindow(View view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup instanceof AdapterView) {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                if (view == viewGroup.getChildAt(i)) {
                    return true;
                }
            }
            return false;
        }
        if (viewGroup.getId() == android.R.id.content) {
            return true;
        } else {
            return isAttachToWindow(viewGroup);
        }
    }

    /**
     * Save file
     *
     * @param path The file path
     * @param input The input stream
     * @return file
     */
    public static File saveFile(String path, InputStream input) {
        // An existing file is deleted and recreated; otherwise missing parent directories are
        // made. The path must contain '/', or the substring below throws. A null input yields an
        // empty file. The input is always closed. When copying fails, the partial file is
        // deleted from disk.
        if (path == null) {
            return null;
        }
        File file = null;
        FileOutputStream fileOutputStream = null;
        try {
            file = new File(path);
            if (file.exists()) {
                boolean isDelete = file.delete();
                if (!isDelete) {
                    LogUtils.e(TAG, "file delete fail");
                }
            } else {
                File fileDir = new File(path.substring(0, path.lastIndexOf("/")));
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[256];
            int length = 0;
            if (input != null) {
                while ((length = input.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
        } catch (IOException ex) {
            LogUtils.e(TAG, "saveFile io fail");
            if (file != null && !file.delete()) {
                LogUtils.e(TAG, "file delete fail");
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "Exception to close FileOutputStream");
                }
            }
            close(input);
        }
        return file;
    }

    public static void close(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "Exception to close InputStream");
            }
        }
    }

    /**
     * Load image from local
     *
     * @param fileName The filename
     * @param context The context
     * @return local image
     */
    public static Bitmap loadImageFromLocal(String fileName, Context context) throws IOException {
        if (context == null) {
            LogUtils.w(TAG, "loadImageFromLocal context is null");
            return null;
        }
        File file = new File(fileName);
        String localPath = "";
        try {
            String cacheStatus = Environment.getExternalStorageState();
            if (cacheStatus.equals(Environment.MEDIA_MOUNTED)) {
                localPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getCanonicalPath();
            } else {
                localPath = context.getFilesDir().getCanonicalPath();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "loadImageFromLocal fail");
        }
        // Canonical paths resolve ".." and links, so a name that points outside the cache
        // directory is refused, as is a file that does not exist.
        if (!file.getCanonicalPath().startsWith(localPath) || !file.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            LogUtils.i(TAG, "read local pic");
            inputStream = new FileInputStream(file);
            // decodeStream returns null for data it cannot decode, and that null is returned to
            // the caller.
            bitmap = BitmapFactory.decodeStream(inputStream);
            // Stamps the file as just used each time it is read from the cache.
            if (!file.setLastModified(System.currentTimeMillis())) {
                LogUtils.e(TAG, "setLastModified fail");
            }
        } catch (IOException ex) {
            LogUtils.e(TAG, "loadImageFromLocal IO fail");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "loadImageFromLocal io failed");
                }
            }
        }
        return bitmap;
    }

    /**
     * Load bitmap task, include load from server and load from local
     */
    public static class LoaderTask extends AsyncTask<DownloadFileEntry, Void, Bitmap> {
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
         * main thread.
         */
        public DownloadFileEntry downLoadParam;

        @Override
        public Bitmap doInBackground(DownloadFileEntry... params) {
            downLoadParam = params[0];
            String url = downLoadParam.url.replace(".png", "");
            url = url.replace(".jpg", "");
            try {
                Bitmap localbitmap = loadImageFromLocal(
                        convertImageUrlToLocalCachePath(url, downLoadParam.mContext, downLoadParam.mChannelId),
                        downLoadParam.mContext);
                if (localbitmap != null) {
                    LogUtils.i(TAG, "load local bitmap success");
                    return localbitmap;
                }
                // On a disk miss, the original url is downloaded and saved, and the saved file is
                // decoded. A failed connection throws an IOException, which ends in null. A failed
                // save leaves a missing or empty file, for which decodeFile returns null.
                InputStream inputStream = getUrlInputStream(downLoadParam.url);
                saveFile(convertImageUrlToLocalCachePath(url, downLoadParam.mContext, downLoadParam.mChannelId),
                        inputStream);
                LogUtils.i(TAG, "load server bitmap");
                return BitmapFactory.decodeFile(
                        convertImageUrlToLocalCachePath(url, downLoadParam.mContext, downLoadParam.mChannelId));
            } catch (IOException ex) {
                LogUtils.e(TAG, "loadImageFromLocal fail");
                return null;
            }
        }

        /**
         * The returned stream is closed by saveFile, which closes its input in every case.
         */
        public InputStream getUrlInputStream(String path) throws IOException {
            URL url = new URL(path);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(TIME_OUT);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            writeHttpParams(urlConnection);
            return urlConnection.getInputStream();
        }

        /**
         * Sends the request as a POST with an empty form body. This must run before
         * getInputStream, because the request body cannot be written once the response is being
         * read. Failures are only logged, and the caller continues to read the response.
         */
        public final void writeHttpParams(HttpURLConnection conn) {
            OutputStreamWriter oStreamWriter = null;
            try {
                LogUtils.f("ImageLoader", "网络连接读取数据");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                oStreamWriter = new OutputStreamWriter(conn.getOutputStream(), UTF_8);
                oStreamWriter.write("");
                oStreamWriter.flush();
            } catch (IOException e) {
                LogUtils.e(TAG, "writeHttpParams failed");
            } finally {
                if (oStreamWriter != null) {
                    try {
                        oStreamWriter.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, "writeHttpParams failed finally");
                    }
                }
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            if (result == null) {
                LogUtils.e(TAG, "onPostExecute: bitmap is null");
                return;
            }
            // Cached under the unstripped url, matching the key that loadImage looks up.
            SoftReference newBitmap = new SoftReference<Bitmap>(result);
            sBitmapCaches.put(
                    convertImageUrlToLocalCachePath(downLoadParam.url, downLoadParam.mContext, downLoadParam.mChannelId),
                    newBitmap);
            if (downLoadParam.imageView == null || downLoadParam.imageView.get() == null) {
                LogUtils.e(TAG, "onPostExecute: download success, but the imageView is null");
                return;
            }
            HwImageView imageView = downLoadParam.imageView.get();
            if (imageView == null) {
                return;
            }
            // Skips the update when the view has since been asked for another image or cleared.
            // Example: a recycled list row now keyed to channel 7 ignores a finished channel 5
            // task, though that bitmap stays cached.
            if (!TextUtils.equals(sViewKeys.get(imageView), convertImageUrlToLocalCachePath(
                    downLoadParam.url, downLoadParam.mContext, downLoadParam.mChannelId))) {
                return;
            }
            Point point = downLoadParam.getPoint();
            if (point != null) {
                imageView.setImageBitmap(scaleBitmap(result, point.x, point.y));
            } else {
                imageView.setImageBitmap(result);
            }
        }
    }

    /**
     * Scale Bitmap
     *
     * @param sourceBitmap The source Bitmap
     * @param dstWidth     The width
     * @param dstHeight    The height
     * @return newBitmap
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int dstWidth, int dstHeight) {
        // Scales each axis independently, so the aspect ratio is not kept. Example: 200×100 to
        // 100×100 gives widthScale 0.5 and heightScale 1.0. The last argument to createBitmap
        // turns on filtering while scaling.
        if (sourceBitmap == null) {
            return sourceBitmap;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        Matrix matrix = new Matrix();
        float widthScale = ((float) dstWidth) / width;
        float heightScale = ((float) dstHeight) / height;
        matrix.postScale(widthScale, heightScale);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
    }
}
