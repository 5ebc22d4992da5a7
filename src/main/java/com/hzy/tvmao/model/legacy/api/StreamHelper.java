/*
 * Loads the kksdk native library once, when the class is first used, and exposes static native
 * methods that all synchronize on the class, so no two of them run at the same time.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

/**
 * 数据加解密逻辑类，与StreamHelper2同在kksdk库中
 */
class StreamHelper {

	static {
		// The library must be loaded before any native method below can be called.
		System.loadLibrary("kksdk");
	}

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 * @param data 秘钥信息
	 * @return 是否初始化成功
	 */
	public synchronized native static boolean init(Context context, String data);

	public synchronized native static byte[] enc(byte[] srcBytes);

	public synchronized native static byte[] dec(byte[] srcBytes);

	public synchronized native static byte[] enc1(byte[] srcBytes);

	public synchronized native static byte[] dec1(byte[] srcBytes);

	public synchronized native static byte[] enc2(byte[] srcBytes);

	public synchronized native static byte[] dec2(byte[] srcBytes);
}
