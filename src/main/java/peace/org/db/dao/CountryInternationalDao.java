package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.CountryInternational;

public interface CountryInternationalDao {
	/**
	 * Returns all rows of the CountryInternational table that match the specified arbitrary SQL
	 * statement
	 */
	public CountryInternational[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
