/*
 * Keeps one process-wide xUtils DbUtils for the "TvMaoDb" database at version 12, creates the
 * fixed tables through DbSchema on first use, and hands the same handle to every DAO. When the
 * stored version is older, the library calls onUpgrade, which passes both versions on to
 * DbSchema.migrateTables.
 */
package com.hzy.tvmao.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldeno.sdk.KKSDK;
import com.lidroid.xutils.DbUtils;

/**
 * <p>
 * 数据库助手类，负责初始化SDK创建数据库、打开数据库连接、以及提供其它获取DbUtil等工具方法。
 *
 */
public class DbHelper implements DbUtils.DbUpgradeListener {

	private static DbHelper instance;

	private DbUtils dbUtils;

	/**
	 * Synchronized so that concurrent first calls build only one helper.
	 */
	public static synchronized DbHelper getInstance() {
		if (instance == null) {
			instance = new DbHelper();
		}
		return instance;
	}

	private DbHelper() {
		initDbUtils();
	}

	private void initDbUtils() {
		dbUtils = DbUtils.create(KKSDK.getContext(), "TvMaoDb", 12, this);
		DbSchema.createTables(dbUtils);
	}

	@Override
	public void onUpgrade(DbUtils db, int currentDBVersion, int latestDBVersion) {
		DbSchema.migrateTables(db, currentDBVersion, latestDBVersion);
	}

	public SQLiteDatabase getDatabase() {
		ensureInitialized();
		return dbUtils.getDatabase();
	}

	public DbUtils getDbUtils() {
		ensureInitialized();
		return dbUtils;
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	private void ensureInitialized() {
		if (dbUtils == null) {
			initDbUtils();
		}
	}
}
