package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

/**
 * 二进制流加解密逻辑类
 */
class StreamHelper2 {

	static {
        // Runs on first use of the class. If the library cannot be loaded, the class fails to
        // initialise and no method is usable.
        System.loadLibrary("kksdk");
	}

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 * @param data 秘钥信息
	 * @return 是否初始化成功
	 */
	public synchronized native static boolean init(Context context,String data);

	/**
	 * 解密方法
	 * 
	 * @param srcBytes 加密数据
	 * @return 解密数据
	 */
	public synchronized native static byte[] dec(byte[] srcBytes);

	/**
	 * 加密方法
	 * 
	 * @param srcBytes 待加密数据
	 * @return 加密数据
	 */
	public synchronized native static byte[] enc(byte[] srcBytes);
}
