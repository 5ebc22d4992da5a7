/*
 * Keeps a static SparseArray of DeviceKey entries, filled once at class load, and picks a key's
 * name in the current language.
 */
package com.hzy.tvmao.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hzy.tvmao.ir.control.objects.DeviceKey;

public class DeviceKeyUtil {
	public static SparseArray<DeviceKey> KEYLIST = new SparseArray<DeviceKey>();
	/*
	 * 把不同key的名称放到类中
	 */
	static {
		KEYLIST.put(1, new DeviceKey(1, "power", "电源", "電源", "POWER"));
		KEYLIST.put(2, new DeviceKey(2, "mode", "模式", "模式", "MODE"));
	}

	/**
	 * 获取不同按键的名称
	 */
	public static String getKeyName(int keyId) {
		// keyId must be registered (1 or 2), since SparseArray.get returns null otherwise. Codes
		// need an underscore: zh_CN or zh_HK give the cn name, zh_TW the tw name, and anything
		// else the English name.
		String lanCode = SystemUtil.getLanCode();
		DeviceKey key = KEYLIST.get(keyId);
		if (TextUtils.isEmpty(lanCode)) {
			return key.getEn_name();
		}
		if (lanCode.indexOf("_") == -1) {
			return key.getEn_name();
		}
		if (lanCode.startsWith("zh")) {
			if (lanCode.contains("CN") || lanCode.contains("HK")) {
				return key.getCn_name();
			}
			if (lanCode.contains("TW")) {
				return key.getTw_name();
			}
			return key.getEn_name();
		}
		return key.getEn_name();
	}

	public static String getFkey(int keyId) {
		DeviceKey key = KEYLIST.get(keyId);
		return key.getFkey();
	}

}
