/*
 * Null-checking front for StreamHelper2. A null context or key makes init log and return false,
 * and null data makes enc or dec log and return null, without reaching StreamHelper2.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

import com.hzy.tvmao.utils.LogUtil;

/**
 * 备份数据的加解密，基于 StreamHelper2
 */
public class EncryptDataUtil2 {

	public static boolean init(Context ctx, String key) {
		if (ctx == null || key == null) {
			LogUtil.e("context or key is null");
			return false;
		}
		return StreamHelper2.init(ctx, key);
	}

	public static byte[] enc(byte[] data) {
		if (data == null) {
			LogUtil.e("bytes is null");
			return null;
		}
		return StreamHelper2.enc(data);
	}

	public static byte[] dec(byte[] data) {
		if (data == null) {
			LogUtil.e("bytes is null");
			return null;
		}
		return StreamHelper2.dec(data);
	}
}
