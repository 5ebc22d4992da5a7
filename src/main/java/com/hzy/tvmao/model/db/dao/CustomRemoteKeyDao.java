/*
 * Deletes CustomRemoteKey rows by device id through the DbUtils handle from DbHelper. A
 * DbException is printed and swallowed, so the caller gets no sign of failure, and a device id
 * with no rows simply removes nothing.
 */
package com.hzy.tvmao.model.db.dao;

import com.hzy.tvmao.model.db.DbHelper;
import com.hzy.tvmao.model.db.bean.CustomRemoteKey;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class CustomRemoteKeyDao {
	private DbUtils dbUtils;
	private static CustomRemoteKeyDao instance;

	public static CustomRemoteKeyDao getInstance() {
		if (instance == null) {
			instance = new CustomRemoteKeyDao();
		}
		return instance;
	}

	private CustomRemoteKeyDao() {
		dbUtils = DbHelper.getInstance().getDbUtils();
	}

	public void deleteByDeviceId(int deviceid) {
		try {
			dbUtils.delete(CustomRemoteKey.class, WhereBuilder.b("deviceid", "=", deviceid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
