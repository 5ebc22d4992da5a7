/*
 * Sends one form POST and unpacks the array reply into an ApiResponse; open and read are shared
 * with RequestParams for multipart uploads. request encodes the params, writes them, parses the
 * reply and disconnects once the connection is open. Any I/O or parse error is thrown to the
 * caller.
 */
package com.hzy.tvmao.model.legacy.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

/**
 * 接口请求：参数以表单 POST，返回体为 JSON 数组 [code, message, "data 的 JSON"]，时间为毫秒数
 */
public class HttpClient {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    public static <T> ApiResponse<T> request(String url, Map<String, String> params, Class<T> dataClass) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are URL-encoded as UTF-8 and joined with &, e.g. {a: "x y"}
                // gives a=x+y; null params send an empty body.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection conn = open(url, "application/x-www-form-urlencoded");
        try {
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonArray body = JsonParser.parseString(read(conn)).getAsJsonArray();
            // error is reused here only to copy the code and message into every code and message
            // field; a code of 1 still makes isOk true.
            ApiResponse<T> response = ApiResponse.error(body.get(0).getAsInt(), body.get(1).getAsString());
            // A missing third element or an empty string leaves data null.
            String data = body.size() > 2 ? body.get(2).getAsString() : "";
            if (!data.isEmpty()) {
                response.data = GSON.fromJson(data, dataClass);
            }
            return response;
        } finally {
            // Runs on success and on exception, releasing the connection either way.
            conn.disconnect();
        }
    }

    static HttpURLConnection open(String url, String contentType) throws IOException {
        URL u = new URL(url);
        // 未设置服务器地址
        if (u.getHost().isEmpty()) {
            throw new IOException("no server address: " + url);
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        // Timeouts are in milliseconds: 5 seconds to connect and 10 seconds for each read.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    static String read(HttpURLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the stream, and decodes the collected
            // bytes as UTF-8 only at the end, so multi-byte characters split across buffers stay
            // intact.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
