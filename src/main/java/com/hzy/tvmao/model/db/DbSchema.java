/*
 * Defines the SQLite tables of the TvMaoDb database and moves its schema from one version to the
 * next. createTables maps ChannelInfo and ACRemoteState through the xUtils annotations and creates
 * the other tables from raw CREATE statements. Each raw statement runs only after tableExists
 * finds no table of that name in sqlite_master. migrateTables is driven by the upgrade callback
 * and applies ALTER statements one version at a time.
 */
package com.hzy.tvmao.model.db;

import android.database.Cursor;

import com.hzy.tvmao.model.db.bean.ACRemoteState;
import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.IOUtils;

/**
 * <p>
 * SQLite数据库表结构定义类。
 *
 */
public class DbSchema {

	public static void createTables(DbUtils dbUtils) {

		// One try covers every statement, so the first DbException is printed and the tables after
		// it are not created on this call. A later call retries them, since each step skips tables
		// that already exist.
		try {
			dbUtils.createTableIfNotExist(ChannelInfo.class);
			dbUtils.createTableIfNotExist(ACRemoteState.class);

			String sql = "CREATE TABLE IF NOT EXISTS user(user_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "user_name VARCHAR(20), cookie VARCHAR(40), area_id INT, registration_id VARCHAR(32), photourl VARCHAR(200) ,sex VARCHAR(10) );";
			createTableIfAbsent(dbUtils, "user", sql);
			sql = FavoriteTable.CREATE_SQL;
			createTableIfAbsent(dbUtils, "favorate", sql);
			sql = "CREATE TABLE IF NOT EXISTS alarm(id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "resId VARCHAR(64), typeId INT, eventId VARCHAR(20), sn VARCHAR(20), cname VARCHAR(20), thumb VARCHAR(20), startTime VARCHAR(20), endTime VARCHAR(20), channelId INT, isHd INT);";
			createTableIfAbsent(dbUtils, "alarm", sql);

			// 遥控器精确码库缓存
			sql = "CREATE TABLE IF NOT EXISTS irkey(remoteId INT, fre INT, type INT,  fid INT,  fkey VARCHAR, fname VARCHAR, format INT,  enc_scode BLOB, enc_dcode BLOB, enc_pulse BLOB,enc_exts BLOB,enc_keyexts BLOB);";
			createTableIfAbsent(dbUtils, "irkey", sql);
			// 按设备与目标遥控器ID区分的精确码库缓存
			sql = "CREATE TABLE IF NOT EXISTS irkey_badkey(target_remoteId INT, device_id INT, remoteId INT, fre INT, type INT,  fid INT,  fkey VARCHAR, fname VARCHAR, format INT,  enc_scode BLOB, enc_dcode BLOB, enc_pulse BLOB,enc_exts BLOB,enc_keyexts BLOB);";
			createTableIfAbsent(dbUtils, "irkey_badkey", sql);

			// 存储pid与subpid的父子映射
			sql = "CREATE TABLE IF NOT EXISTS enhancepannel(pid INT ,subpid INT);";
			createTableIfAbsent(dbUtils, "enhancepannel", sql);
			// 存储自己添加了的设备
			sql = "CREATE TABLE IF NOT EXISTS device(deviceId INTEGER PRIMARY KEY AUTOINCREMENT,deviceName VARCHAR,brandName VARCHAR,deviceType INT,rank INT,brandId INT DEFAULT -1,model VARCHAR,irType INT);";
			createTableIfAbsent(dbUtils, "device", sql);

			// Smart Pannel
			sql = "CREATE TABLE IF NOT EXISTS pannel(pannelId INTEGER PRIMARY KEY AUTOINCREMENT,deviceId INT, ip VARCHAR, mac VARCHAR, lineupId INT, pannelType INT, remoteId INT);";
			createTableIfAbsent(dbUtils, "pannel", sql);

			sql = "CREATE TABLE IF NOT EXISTS jpushmessage(message_id INTEGER PRIMARY KEY AUTOINCREMENT,islook boolean,type INT,data VARCHAR(500) );";
			createTableIfAbsent(dbUtils, "jpushmessage", sql);

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	// 逐个版本执行升级语句，出错时停止后续升级
	public static void migrateTables(DbUtils dbUtils, int oldVersion, int newVersion) {
		// Pre-increment means each pass applies the step that reaches the next version: going from
		// 1 to 3, the loop runs case 2 and then case 3, and stops with oldVersion equal to 3.
		while (oldVersion < newVersion) {
			switch (++oldVersion) {
				case 2 :
					try {
						dbUtils.execNonQuery("ALTER TABLE lineup ADD fee TINYINT;");
						dbUtils.execNonQuery("ALTER TABLE lineup ADD device_id INT;");
					} catch (DbException e) {
						e.printStackTrace();
						// Returning on a failed step leaves all later versions unapplied in this
						// call.
						return;
					}
					continue;
				case 3 :
					try {
						dbUtils.execNonQuery("ALTER TABLE lineup ADD enc_num BOLB;");
						dbUtils.execNonQuery("ALTER TABLE lineup ADD enc_name BOLB;");

						dbUtils.execNonQuery("ALTER TABLE irkey ADD enc_exts BLOB;");
						dbUtils.execNonQuery("ALTER TABLE irkey ADD enc_keyexts BLOB;");
						dbUtils.execNonQuery("ALTER TABLE irkey ADD enc_scode BLOB;");
						dbUtils.execNonQuery("ALTER TABLE irkey ADD enc_dcode BLOB;");
						dbUtils.execNonQuery("ALTER TABLE irkey ADD enc_pulse BLOB;");
					} catch (DbException e) {
						e.printStackTrace();
						return;
					}
					continue;
				// Versions with no schema change, including every version above 3, pass through
				// without running any statement.
				default :
					continue;
			}
		}
	}

	public static void createTableIfAbsent(DbUtils db, String tableName, String sql) throws DbException {
		if (!tableExists(db, tableName)) {
			db.execNonQuery(sql);
		}
	}

	/**
	 * Counts the sqlite_master entries of type table with the given name. A null cursor, an empty
	 * result or any error while reading gives false, and the cursor is closed in every path after
	 * the query.
	 */
	public static boolean tableExists(DbUtils db, String tableName) throws DbException {
		boolean result = false;
		String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='" + tableName + "'";
		Cursor cursor = db.execQuery(sql);
		if (cursor == null) {
			return false;
		}
		try {
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Throwable e) {
		} finally {
			IOUtils.closeQuietly(cursor);
		}
		return result;
	}

}
