/*
 * Base for the hand-written DAOs: it takes the SQLiteDatabase from the DbHelper singleton once, at
 * construction, and offers a cursor close that accepts null.
 */
package com.hzy.tvmao.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.model.db.DbHelper;

/**
 * <p>
 * 基类
 * 
 */
public class DbBase {

	private SQLiteDatabase database;

	public DbBase() {
		database = DbHelper.getInstance().getDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

}
