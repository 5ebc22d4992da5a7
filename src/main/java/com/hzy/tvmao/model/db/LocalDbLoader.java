/*
 * Opens the prebuilt data.db in the app's files directory. When that file's SQLite user version is
 * below the version this code expects, it is first replaced with the copy shipped in assets. The
 * asset is copied to a temporary file and renamed over data.db only after its own version matches.
 * A mismatched asset therefore leaves the existing file in place, and the method returns null.
 */
package com.hzy.tvmao.model.db;

import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.utils.AssetsUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.sdk.KKSDK;
import com.lidroid.xutils.DbUtils;

import java.io.File;

/**
 * <p>
 * 本地数据库加载类。
 * 
 */
public class LocalDbLoader {

	private static final String dbDir = KKSDK.getContext().getFilesDir() + File.separator;
	/**
	 * Expected data version. A missing local file reads as -1, so any first launch copies the
	 * asset.
	 */
	private static int sdkDbVersion = 13;

	public static DbUtils openDb() {
		try {
			String dbFullName = dbDir + "data.db";
			File dbFile = new File(dbFullName);
			int localDbVersion = readDbVersion(dbFile);
			LogUtil.i("sdkDBVersion=" + sdkDbVersion + "，localDBVersion=" + localDbVersion);
			if (sdkDbVersion > localDbVersion) {
				// SDK数据库版本比本地数据库版本高，更换数据库文件
				LogUtil.d("sdk db version is newer than local db file in apk ：sdkDBVersion=" + sdkDbVersion
				        + ",localDBVersion=" + localDbVersion);
				String tmpDbName = dbDir + "data.db.tmp";
				copyAssetDb(tmpDbName);
				File tmpDbFile = new File(tmpDbName);
				int assetDbVersion = readDbVersion(tmpDbFile);
				LogUtil.d("sdkDBVersion=" + sdkDbVersion + "，assetDBVersion=" + assetDbVersion);
				if (sdkDbVersion != assetDbVersion) {
					LogUtil.e("Error!!! : data not consistency, plz check data.db in assets and your sdk!"
					        + "code_ver:" + sdkDbVersion + ",assets_ver:" + assetDbVersion);
					return null;
				} else {
					if (dbFile.exists()) {
						LogUtil.i("delete old db file： " + dbFile.delete());
					}
					tmpDbFile.renameTo(dbFile);
					localDbVersion = sdkDbVersion;
				}
			}
			// 创建数据库并维护
			LogUtil.i("执行创建DBUtil currentDBVersion： " + localDbVersion);
			// The upgrade listener only logs, so a version change seen here alters no tables.
			DbUtils db = DbUtils.create(KKSDK.getContext(), dbDir, "data.db", localDbVersion, new DbUtils.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbUtils upgradedDb, int oldVersion, int newVersion) {
					LogUtil.d("onUpgrade ---- old   " + oldVersion + " arg2 " + newVersion);
				}
			});
			return db;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Opens the file only if it exists and returns its user version, or -1 when the file is
	 * absent.
	 */
	private static int readDbVersion(File f) {
		int version = -1;
		if (f.exists()) {
			SQLiteDatabase sdb = SQLiteDatabase.openOrCreateDatabase(f, null);
			version = sdb.getVersion();
			sdb.close();
		}
		return version;
	}

	private static boolean copyAssetDb(String targetFile) {
		LogUtil.d("copying db....");
		AssetsUtil.copyFilesFassets("data.db", targetFile);
		return true;
	}
}
