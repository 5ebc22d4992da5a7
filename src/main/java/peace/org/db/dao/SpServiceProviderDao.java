package peace.org.db.dao;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.SpServiceProvider;

public interface SpServiceProviderDao {
	/**
	 * Returns all rows of the SpServiceProvider table that match the specified arbitrary SQL
	 * statement
	 */
	public SpServiceProvider[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception;
}
