package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.RcBrandRemoteMap;

public interface RcBrandRemoteMapDao {
	/**
	 * Returns all rows of the RcBrandRemoteMap table that match the specified arbitrary SQL
	 * statement
	 */
	public RcBrandRemoteMap[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
