/*
 * Forwards byte arrays to StreamHelper's init and its three enc/dec pairs. Each byte method logs
 * and returns null for null input instead of calling through. decToString and encString wrap dec
 * and enc with UTF-8 conversion, and enc2ToBase64 also Base64-encodes the enc2 output. init
 * reports StreamHelper's result, or false without calling it when the context or key is null.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;
import android.util.Base64;

import com.hzy.tvmao.utils.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * 解密工具，jni数据加解密
 */
public class EncryptDataUtil {

	/**
	 * 初始化加密密钥
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param key
	 *            密钥数据
	 * @return 初始化结果
	 */
	public static boolean init(Context ctx, String key) {
		// Starts false so that a null context or key reports failure without reaching
		// StreamHelper.init.
		boolean inited = false;
		if (ctx == null || key == null) {
			LogUtil.e("context or key is null");
		} else {
			inited = StreamHelper.init(ctx, key);
		}
		return inited;
	}

    /**
     * 解密数据
     *
     * @param data 二进制数据
     * @return 解密后的字节数据，输入为Null时返回Null
     */
    public static byte[] dec(byte[] data) {
        // This guard keeps null away from StreamHelper.dec; every enc/dec variant below repeats
        // the same check.
        if (data == null) {
            LogUtil.e("bytes is null");
            return null;
        }
        return StreamHelper.dec(data);
    }

    /**
     * 加密数据
     *
     * @param data 二进制数据
     * @return 加密后的字节数据，输入为Null时返回Null
     */
    public static byte[] enc(byte[] data) {
        if (data == null) {
            LogUtil.e("bytes is null");
            return null;
        }
        return StreamHelper.enc(data);
    }

    /**
     * 解密1数据
     *
     * @param data 二进制数据
     * @return 解密后的字节数据，输入为Null时返回Null
     */
    public static byte[] dec1(byte[] data) {
        if (data == null) {
            LogUtil.e("bytes is null");
            return null;
        }
        return StreamHelper.dec1(data);
    }

    /**
     * 加密1数据
     *
     * @param data 二进制数据
     * @return 加密后的字节数据，输入为Null时返回Null
     */
    public static byte[] enc1(byte[] data) {
        if (data == null) {
            LogUtil.e("bytes is null");
            return null;
        }
        return StreamHelper.enc1(data);
    }

    public static byte[] enc2(byte[] data) {
        if (data == null) {
            LogUtil.e("bytes is null");
            return null;
        }
        return StreamHelper.enc2(data);
    }

    public static byte[] dec2(byte[] data) {
        if (data == null) {
            LogUtil.e("bytes is null");
            return null;
        }
        return StreamHelper.dec2(data);
    }

    /**
	 * 解密数据
	 * 
	 * @param data
	 *            二进制数据
	 * @return 输入为Null或编码异常时字符串将为Null
	 */
	public static String decToString(byte[] data) {
		String str = null;
		// Without this early return, dec would log and hand back null, and new String would then
		// throw NullPointerException.
		if (data == null) {
			return null;
		}
		try {
			// UTF-8 is always available on Java, so the catch is not expected to run; if it did,
			// str would stay null.
			str = new String(dec(data), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static byte[] encString(String data) {
		byte[] b = null;
		if (data == null) {
			return null;
		}
		try {
			// The string is turned into UTF-8 bytes before enc, so decToString must use the same
			// charset to restore it.
			b = enc(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return b;
	}

    public static String enc2ToBase64(String data) {
        String dataStr = null;
        if (data == null) {
            LogUtil.e("data is null");
            return dataStr;
        }
        try {
            // The order is UTF-8 bytes, then enc2, then Base64 with the DEFAULT flag, which wraps
            // lines at 76 characters and adds a trailing newline. The result is read back as a
            // UTF-8 string.
            dataStr = new String(Base64.encode(enc2(data.getBytes("UTF-8")), Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dataStr;
    }
}
