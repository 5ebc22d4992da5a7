package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.SpRemoteMap;

public interface SpRemoteMapDao {
	/**
	 * Returns all rows of the SpRemoteMap table that match the specified arbitrary SQL
	 * statement
	 */
	public SpRemoteMap[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
