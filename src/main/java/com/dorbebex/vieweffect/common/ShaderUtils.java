/*
 * Reads raw Android resources into strings through a static helper that keeps no state. A failed
 * read is logged and turned into an empty result instead of an exception.
 */
package com.dorbebex.vieweffect.common;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Loads shader sources.
 */
public final class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    private ShaderUtils() {
    }

    /**
     * Reads a raw resource as UTF-8 text; an empty string when it cannot be read.
     */
    public static String readText(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1. Only the first count bytes of each
            // chunk are written, so a short final read adds no stale bytes from the previous
            // chunk.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Log.e(TAG, "readText failed: " + e.getMessage());
            return "";
        }
    }
}
