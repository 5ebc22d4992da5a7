package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.City;

public interface CityDao {
	/**
	 * Returns the first row whose city_id matches, or null.
	 */
	public City findByPrimaryKey(DbUtils dbUtils, String cityId) throws Exception;

	/**
	 * Returns all rows of the City table that match the specified arbitrary SQL
	 * statement
	 */
	public City[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
