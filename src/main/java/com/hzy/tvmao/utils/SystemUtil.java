/*
 * Gathers app, device and environment facts for the SDK: version and channel, device identifiers,
 * MAC address, signing fingerprint, storage, screen size, language and country. Several lookups
 * read through KKSDK.getContext() instead of the Context passed in. Package info is cached in a
 * static field, and the IMEI and device id are persisted through DataStoreUtil and reused.
 * Failures are mostly caught and turned into null, an empty string, 0 or false. Some lookups fall
 * back in a chain: network interfaces then WifiManager for the MAC, and cell network then Locale
 * then "US" for the country.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hzy.tvmao.BuildInfo;
import com.hzy.tvmao.constants.PrefKeys;
import com.seldeno.sdk.KKSDK;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SystemUtil {

	//////////////////////////////应用信息/////////////////////////////////
	private static android.content.pm.PackageInfo sPackageInfo;
	
	/**
	 * Uses the caller's PackageManager but asks for the package name of the SDK context; only a
	 * successful result is cached.
	 */
	public static PackageInfo getPackageInfo(Context context) {//防止重复获取
		if (sPackageInfo == null) {
			try {
				sPackageInfo = context.getPackageManager().getPackageInfo(KKSDK.getContext().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return sPackageInfo;
	}
	
	/** 获取版本名 1.1.1*/
	public static String getVersionName(Context context) {
		// Reads the static field directly because the non-null check guarantees getPackageInfo has
		// filled it.
		return (getPackageInfo(context) != null) ? sPackageInfo.versionName : null;
	}

	/** 获取版本号 1 */
	public static int getVersionCode(Context context) {
		// Returns 0 when package info cannot be read.
		return (getPackageInfo(context) != null) ? sPackageInfo.versionCode : 0;
	}

	/** 获取包名 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** 获取渠道 */
	public static String getChannelId() {
		try {
            // metaData is null when the manifest declares none, hence the guard below.
            android.os.Bundle metaData = KKSDK.getContext().getPackageManager().getApplicationInfo(KKSDK.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any value type is accepted and converted with toString, so a numeric channel value
            // also works.
            Object MetaChannel = (metaData != null) ? metaData.get("UMENG_CHANNEL") : null;
            if (MetaChannel != null) {
                return MetaChannel.toString();
            }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		// Fallback used when the key is absent or the package lookup fails.
		return "1008";
	}

	/* 判断快捷方式是否添加 */
	public static boolean hasShortcut(Context context) {
		boolean result = false;
		String title = null;
		try {
			final PackageManager pm = context.getPackageManager();
			// If the label lookup throws, title stays null and is still used as the query
			// argument.
			title = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}

		// Query the launcher favorites provider at this fixed URI; if it is missing, the query
		// returns null or throws, and both cases give false.
		final Uri CONTENT_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",
					new String[] { title }, null);
			// Any row whose title equals the app label counts as an existing shortcut.
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed in finally so it is released even if counting throws.
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * 获取设备的 IMEI，优先读取缓存
	 *
	 * @param context
	 *            上下文
	 * @return IMEI，失败时为 null
	 */
	public static String getIMEI(Context context) {
		try {
			// A stored non-empty value wins, so the telephony service is only queried when nothing
			// usable is cached.
			String result = DataStoreUtil.i().getString(PrefKeys.imei, null);
			if (!TextUtils.isEmpty(result)) {
				return result;
			}

			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			String num = telephonyManager.getDeviceId();
			// The value is stored even if null or empty; because empty counts as missing on read,
			// the next call queries again.
			DataStoreUtil.i().putString(PrefKeys.imei, num);
			return num;
		} catch (Exception e) {
			// Any exception thrown here, including one from the telephony call, yields null.
			return null;
		}
	}

	/**
	 * 获取设备id
	 *
	 * @param context
	 * 		上下文
	 *
	 * @return 设备ID
	 */
	public static String getDeviceId(Context context) {
		String result = DataStoreUtil.i().getString(PrefKeys.deviceId, null);
		// Once stored, the same id is returned on every call until the store is cleared.
		if (!TextUtils.isEmpty(result)) {
			return result;
		}

		String strAndroidId = getAndroidId();

		// A rejected Android ID is replaced by a random UUID, which then stays stable only through
		// the store.
		if (!isDeviceIdValid(strAndroidId)) {
			strAndroidId = UUID.randomUUID().toString();
		}

		// The stored id is the StringUtil.sha digest of the source value, not the raw value.
		result = StringUtil.sha(strAndroidId);
		DataStoreUtil.i().putString(PrefKeys.deviceId, result);
		return result;
	}

	/**
	 * 获取mac地址
	 */
	public static String getMacAddressByJava() {
		try {
			List<NetworkInterface> allNetInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface netInterface : allNetInterfaces) {
				// Only the interface named wlan0, in any case, is used.
				if (!netInterface.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}

				byte[] mac = netInterface.getHardwareAddress();
				if (mac == null) {
					// Returns "" without trying WifiManager when wlan0 has no hardware address.
					return "";
				}

				StringBuilder buf = new StringBuilder();
				// Each byte is masked to 0..255 and printed as two lowercase hex digits plus a
				// colon; bytes 0x0A and 0xFF give "0a:ff:", and the last colon is then removed to
				// give "0a:ff".
				for (byte aMac : mac)
					buf.append(String.format(Locale.US, "%02x:", aMac & 0xFF));
				if (buf.length() > 0)
					buf.deleteCharAt(buf.length() - 1);
				return buf.toString();
			}

		} catch (Exception e) {
			LogUtil.write(Log.getStackTraceString(e));
		}
		// Reached when no wlan0 interface exists or enumeration threw.
		return getMacAddressByWifiManager();
	}

	public static String getMacAddressByWifiManager() {
		try {
			WifiManager wifi = (WifiManager) KKSDK.getContext().getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifi.getConnectionInfo();
			if (info == null) {
				LogUtil.write("info = null get mac address failed");
				return null;
			}

			return info.getMacAddress();
		} catch (Exception e) {
			LogUtil.write(Log.getStackTraceString(e));
			return null;
		}
	}

	private static boolean isDeviceIdValid(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		// Example: "0000000000000000" is rejected here.
		if (isSameChar(str)) {
			return false;
		}

		return !str.equals("unknown");
	}

	/**
	 * Requires a non-empty string, which the caller checks first; a one-character string counts as
	 * all the same.
	 */
	private static boolean isSameChar(String str) {
		char ch = str.charAt(0);
		for (int i = 1; i < str.length(); i++) {
			if (str.charAt(i) != ch) {
				return false;
			}
		}

		return true;
	}

	public static String getAndroidId() {
		String androidId = null;
		try {
			// If reading fails, null is returned, and isDeviceIdValid rejects it.
			androidId = Settings.Secure.getString(KKSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			LogUtil.write(Log.getStackTraceString(e));
		}
		return androidId;
	}

	//////////////////////////////输入法/////////////////////////////////
	/** 隐藏输入法 */
	public static void hideInputMethod(Context context, View view) {
		if (context == null || view == null)
			return;
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 显示输入法 */
	public static void showInputMethod(Context context) {
		InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (!m.isActive()) {
			m.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	public static int[] getScreenWH() {
		final DisplayMetrics dm = KKSDK.getContext().getResources().getDisplayMetrics();
		// The current display metrics, so the width and height follow the current orientation.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 获取编译时间 */
	public static String getBuildTime() {
		// The format is build_<versionCode>_<fixed stamp>_<flavor> followed by _debug or _release;
		// version 12, flavor "x", release gives "build_12_201604071631_x_release".
		return "build_" + getVersionCode(KKSDK.getContext()) + "_" + "201604071631" + "_"+ BuildInfo.flavor + (BuildInfo.isDebug ? "_debug" : "_release");
	}

	//////////////////////////////判断应用是否安装/////////////////////////////////
	/** 判断包名为PkgName的APP是否安装 */
	public static boolean isAppInstalled(Context context, String PkgName) {
		PackageInfo packageInfo = null;
		final PackageManager pm = context.getPackageManager();
		try {
			// NameNotFoundException means the package is not installed, which leads to the false
			// return.
			packageInfo = pm.getPackageInfo(PkgName, PackageManager.GET_SIGNATURES);
			if (packageInfo != null)
				return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	//////////////////////////////判断是否是debug签名/////////////////////////////////
	/** 判断是否应用是否是debug签名 */
	public static boolean isDebugKey(Context context) {
		boolean isDebugKey = false;
		String debug_md5 = "094E5769FC4A42DDD28B143A41B4E223";
		// TextUtils.equals returns false when no fingerprint could be read, because cur_md5 is
		// then null.
		String cur_md5 = getMD5FingerPrint(context);
		if (TextUtils.equals(cur_md5, debug_md5)) {
			isDebugKey = true;
		}
		return isDebugKey;
	}

	/** 当前应用签名的 MD5 指纹 */
	public static String getMD5FingerPrint(Context context) {
		PackageInfo packageInfo = null;
		final PackageManager pm = context.getPackageManager();
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				// Only the first signing certificate is hashed, and it is uppercased so it can
				// match the uppercase constant.
				byte[] cert = packageInfo.signatures[0].toByteArray();
				String MD5FingerPrint = StringUtil.md5(cert).toUpperCase();
				return MD5FingerPrint;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	//////////////////////////////判断是否安装sd卡/////////////////////////////////
	/** 判断是否安装SD卡 */
	public static boolean getExternalStorageCard() {
		// True only for MEDIA_MOUNTED; a read-only mount returns false.
		return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
	}

	/**
	 * 判断SD卡是否有空闲空间
	 */
	public static boolean diskSpaceAvailable() {
		boolean fileAvailable = false;
		File esd = getESD();
		if (esd == null) {
			return false;
		}

		StatFs stat = new StatFs(esd.getAbsolutePath());
		long availableBlocks = (long) stat.getAvailableBlocks();
		// Free space means more than one available block, so 0 or 1 block gives false.
		if (availableBlocks > 1)
			fileAvailable = true;

		return fileAvailable;
	}

	/** 获取SD卡空闲大小 */
	public static long getSdcardFreeSize() {
		long size = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdcardDir = getESD();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getAvailableBlocks();
			// Free bytes are available blocks times block size: 1000 blocks of 4096 bytes give
			// 4,096,000; both operands are long.
			size = blockCount * blockSize;
		}
		return size;
	}

	/** 获取SD卡目录 */
	public static File getESD() {
		return Environment.getExternalStorageDirectory();
	}

	/** 获取SD卡目录的字符串 */
	public static String getESDString() {
		return getESD().toString();
	}

	/**
	 *
	 * 获取APP的语言标识
	 *
	 * @return 例如 zh_CN、en 或 ""
	 * */
	public static String getLanCode() {
		String lanCode = "";
		try {
			Locale locale = KKSDK.getContext().getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			String country = locale.getCountry();

			StringBuilder sb = new StringBuilder();

			// The country is appended only after a language: zh/CN gives "zh_CN", en with no
			// country gives "en", and no language gives "".
			if (!TextUtils.isEmpty(language)) {
				sb.append(language);

				if (!TextUtils.isEmpty(country)) {
					sb.append("_");
					sb.append(country);
				}
			}

			lanCode = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lanCode;
	}

	/**
	 * 获取国家代码，依次尝试基站、系统Locale，最后默认 US
	 */
	public static String getCoutryCode(Context context) {
		String cc = null;

		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing cell location is thrown as a failure so the catch moves on to the Locale
			// fallback; other exceptions here do the same.
			if(tm.getCellLocation() == null)
				throw new Exception("获取基站信息失败");

			// Uppercased ISO code, for example "cn" becomes "CN".
			cc = tm.getNetworkCountryIso().toUpperCase();

			LogUtil.d("通过基站获取到：" + cc);
		}catch(Exception e) {
			e.printStackTrace();
		}

		if(TextUtils.isEmpty(cc)){
			// The default Locale's country can also be empty, which leads to the "US" default
			// below.
			cc = Locale.getDefault().getCountry();
			LogUtil.d("通过Local获取到：" + cc);
		}

		if(TextUtils.isEmpty(cc)){
			cc = "US";
			LogUtil.d("使用默认地区：" + cc);
		}

		return cc;
	}
}
