/*
 * Collects text fields and builds a multipart/form-data upload from them plus file streams. upload
 * writes every text part, then each file part, then the closing boundary into an in-memory buffer,
 * so the exact length is known before connecting. It then posts the buffer through HttpClient.open
 * and returns the reply text from HttpClient.read.
 */
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.recognize.ProgressCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传请求的参数
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps the fields in put order; putting a key again replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * 以 multipart/form-data 上传参数和文件流（流读完即关闭），返回服务器的原始返回体
     *
     * @param fileNames 各文件名，为 null 时用字段名
     */
    public String upload(String url, String[] fileNames, String[] names, InputStream[] streams, ProgressCallback callback) throws IOException {
        String boundary = "----" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : params.entrySet()) {
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                    + param.getValue() + "\r\n");
        }
        // names drives the loop, so streams, and fileNames when given, must have at least
        // names.length entries.
        for (int i = 0; i < names.length; i++) {
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names[i] + "\"; filename=\""
                    + (fileNames != null ? fileNames[i] : names[i]) + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            try (InputStream in = streams[i]) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            } catch (IOException e) {
                // Stream i is closed by try-with-resources; the later, unread streams are closed
                // here before the failure is rethrown.
                closeFrom(streams, i + 1);
                throw e;
            }
            write(body, "\r\n");
        }
        write(body, "--" + boundary + "--\r\n");

        byte[] bytes = body.toByteArray();
        HttpURLConnection conn = HttpClient.open(url, "multipart/form-data; boundary=" + boundary);
        // Fixed-length mode sends the exact body size as Content-Length instead of having the
        // connection buffer or chunk it.
        conn.setFixedLengthStreamingMode(bytes.length);
        try {
            try (OutputStream out = conn.getOutputStream()) {
                // Written in 8192-byte slices so progress can be reported, e.g. a 20000-byte body
                // reports 8192, 16384 and then 20000 of 20000.
                for (int off = 0; off < bytes.length; off += 8192) {
                    int len = Math.min(8192, bytes.length - off);
                    out.write(bytes, off, len);
                    if (callback != null) {
                        callback.onProgressUpdate(off + len, bytes.length, "uploading");
                    }
                }
            }
            return HttpClient.read(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static void closeFrom(InputStream[] streams, int start) {
        for (int j = start; j < streams.length; j++) {
            if (streams[j] != null) {
                try {
                    // Close errors are ignored, so the original read failure is the one thrown.
                    streams[j].close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
