package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.RcCountryFunctions;

public interface RcCountryFunctionsDao {
	/**
	 * Returns all rows of the RcCountryFunctions table that match the specified arbitrary SQL
	 * statement
	 */
	public RcCountryFunctions[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
