package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.CityArea;

public interface CityAreaDao {
	/**
	 * Returns the first row whose area_id matches, or null.
	 */
	public CityArea findByPrimaryKey(DbUtils dbUtils, String areaId) throws Exception;

	/**
	 * Returns all rows of the CityArea table that match the specified arbitrary SQL
	 * statement
	 */
	public CityArea[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
