/*
 * Stores a state string per device id in the ACRemoteState table, through the DbUtils handle taken
 * from DbHelper. setState reads first and then inserts or updates, so a device keeps one row as
 * long as callers write through it.
 */
package com.hzy.tvmao.model.db.dao;

import com.hzy.tvmao.model.db.DbHelper;
import com.hzy.tvmao.model.db.bean.ACRemoteState;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ACRemoteStateDao {
	private DbUtils dbUtils;
	private static ACRemoteStateDao instance;

	public static ACRemoteStateDao getInstance() {
		if (instance == null) {
			instance = new ACRemoteStateDao();
		}
		return instance;
	}

	private ACRemoteStateDao() {
		dbUtils = DbHelper.getInstance().getDbUtils();
	}

	public boolean saveState(int deviceid, String state) {
		try {
			dbUtils.save(new ACRemoteState(deviceid, state));
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns the first matching row, or null when none matches or the query throws.
	 */
	public ACRemoteState findState(int deviceid) {
		List<ACRemoteState> all = null;
		try {
			all = dbUtils.findAll(Selector.from(ACRemoteState.class).where(WhereBuilder.b("deviceid", "=", deviceid)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (null != all && all.size() > 0) {
			return all.get(0);
		}
		return null;
	}

	public boolean updateState(ACRemoteState state, int deviceid) {
		try {
			// The cast passes null as the whole column-name array rather than as one null element
			// inside it.
			dbUtils.update(state, WhereBuilder.b("deviceid", "=", deviceid), (String[]) null);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 根据deviceid 当存在数据时(updateState) 不存在数据时(saveState)
	 * 
	 * @param deviceid
	 * @param state
	 */
	public boolean setState(int deviceid, String state) {
		// A DbException in findState also reads as "no row", so the call then tries an insert.
		ACRemoteState storedState = findState(deviceid);
		if (null == storedState) {
			return saveState(deviceid, state);
		} else {
			storedState.setState(state);
			return updateState(storedState, deviceid);
		}
	}
}
