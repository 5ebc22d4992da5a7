package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.Province;

public interface ProvinceDao {
	/**
	 * Returns all rows of the Province table that match the specified arbitrary SQL
	 * statement
	 */
	public Province[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
