/*
 * Holds one shared Gson instance and wraps it in lenient read helpers and a write helper.
 * ContentValues gets its own adapter: writing sends each key to a JSON field by value type, and
 * reading rebuilds the ContentValues, with numbers, booleans, nulls and strings each read back in
 * their own way. Any parse failure is logged and turned into null, so callers only have to check
 * the result for null.
 */
package com.hzy.tvmao.utils;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * gson 的 JSON 读写。ContentValues 按键值对写成 JSON 对象，不依赖其私有字段，
 * 所以备份数据在不同 Android 版本之间可以互相恢复。
 */
public class JSONUtil {

    /**
     * nullSafe() wraps the adapter, so a null ContentValues is written as JSON null and read back
     * as null without reaching write or read.
     */
    public static final Gson sGson = new GsonBuilder()
            .registerTypeAdapter(ContentValues.class, new ContentValuesAdapter().nullSafe())
            .create();

    /**
     * 解析失败或输入为空时返回 null
     */
    public static <T> T readValue(Class<T> clazz, String json) {
        // A JSON null and a malformed input both return null here, so callers cannot tell them
        // apart. Only the failure is logged at warn level.
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.w("readValue " + clazz.getSimpleName(), e);
            return null;
        }
    }

    /**
     * Use this overload for generic types such as List<Foo>, where a Class object cannot carry the
     * element type.
     */
    public static <T> T readValue(TypeToken<T> type, String json) {
        try {
            return sGson.fromJson(json, type.getType());
        } catch (Exception e) {
            LogUtil.w("readValue " + type, e);
            return null;
        }
    }

    public static String writeValueAsString(Object value) {
        return sGson.toJson(value);
    }

    private static class ContentValuesAdapter extends TypeAdapter<ContentValues> {
        @Override
        public void write(JsonWriter out, ContentValues values) throws IOException {
            // Writes the keys in keySet order, so the order of fields in the output follows the
            // map and is not sorted.
            out.beginObject();
            for (String key : values.keySet()) {
                Object value = values.get(key);
                out.name(key);
                if (value == null) {
                    out.nullValue();
                } else if (value instanceof Number) {
                    // Any Number is written as a JSON number. Reading it back gives a Long or a
                    // Double, so an Integer 5 comes back as Long 5.
                    out.value((Number) value);
                } else if (value instanceof Boolean) {
                    out.value((Boolean) value);
                } else {
                    // Any other type is written as its toString() text and comes back as a String.
                    out.value(value.toString());
                }
            }
            out.endObject();
        }

        @Override
        public ContentValues read(JsonReader in) throws IOException {
            // Rebuilds the values from one JSON object, deciding each value's type from its token.
            ContentValues values = new ContentValues();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                JsonToken token = in.peek();
                if (token == JsonToken.NULL) {
                    in.nextNull();
                    values.putNull(key);
                } else if (token == JsonToken.NUMBER) {
                    // 整数读成 Long，其余读成 Double
                    String number = in.nextString();
                    // Example: "42" parses as Long 42, while "1.5" or "1e3" fails Long.parseLong
                    // and is stored as a Double.
                    try {
                        values.put(key, Long.parseLong(number));
                    } catch (NumberFormatException e) {
                        values.put(key, Double.parseDouble(number));
                    }
                } else if (token == JsonToken.BOOLEAN) {
                    values.put(key, in.nextBoolean());
                } else {
                    // A string token is stored as it is.
                    values.put(key, in.nextString());
                }
            }
            in.endObject();
            return values;
        }
    }
}
