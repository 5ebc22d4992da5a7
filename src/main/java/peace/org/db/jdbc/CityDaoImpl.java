/*
 * Reads rows of the City table through xUtils DbUtils into City objects. find builds and binds the
 * query, and fetchMultiResults turns the cursor into an array by filling one City per row through
 * populateDto. findByPrimaryKey narrows find to a single city_id.
 */
package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.CityDao;
import peace.org.db.dto.City;

/**
 * Implementation of CityDao
 */
public class CityDaoImpl implements CityDao {
	/**
	 * city_id
	 */
	public static final int COLUMN_CITY_ID = 0;

	/**
	 * city_name
	 */
	public static final int COLUMN_CITY_NAME = 1;

	/**
	 * province_id
	 */
	public static final int COLUMN_PROVINCE_ID = 2;

	/**
	 * SELECT clause
	 */
	public final String SQL_SELECT = "SELECT city_id, city_name, province_id FROM "
			+ getTableName();

	/**
	 * Returns the first row from the City table whose city_id matches, or
	 * null.
	 */
	@Override
	public City findByPrimaryKey(DbUtils dbUtils, String cityId)
			throws Exception {

		// Passing 0 as the page length leaves out LIMIT; when several rows match, only the first
		// is returned.
		City[] rs = find(dbUtils, "city_id = ?", cityId, null, 0, 0);
		return rs.length == 0 ? null : rs[0];

	}

	/**
	 * Fetches multiple results from the resultset. In our case, we simply
	 * construct one Dto per row.
	 */
	public City[] fetchMultiResults(Cursor cursor) throws Exception {
		Collection<City> results = new ArrayList<City>();

		try {
			while (cursor.moveToNext()) {
				City dto = new City();
				populateDto(dto, cursor);
				results.add(dto);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// In finally, so closeQuietly receives the cursor even when populating a row throws.
			IOUtils.closeQuietly(cursor);
		}
		City[] resultsArray = new City[results.size()];
		results.toArray(resultsArray);
		return resultsArray;
	}

	/**
	 * Populates a Dto with data from a resultset.
	 */
	public void populateDto(City dto, Cursor rs) throws SQLException {
		// Index-based reads depend on the COLUMN_ constants following the SELECT column order.
		dto.setCityId(rs.getString(COLUMN_CITY_ID));
		dto.setCityName(rs.getString(COLUMN_CITY_NAME));
		dto.setProvinceId(rs.getString(COLUMN_PROVINCE_ID));
	}

	/**
	 * Returns all rows from the City table that match the specified arbitrary
	 * SQL statement
	 */
	@Override
	public City[] find(DbUtils dbUtils, String whereClause, Object param,
			String orderByClause, int startRow, int pageLen)
			throws Exception {
		// declare variables
		final boolean isConditionSet = whereClause != null;

		StringBuilder sql = new StringBuilder(64);
		sql.append(SQL_SELECT);
		if (isConditionSet) {
			sql.append(" WHERE ").append(whereClause).append(" ");
		}
		if (orderByClause != null) {
			// Added after a space, with no ORDER BY keyword supplied here.
			sql.append(" ").append(orderByClause);
		}
		if (pageLen > 0) {
			sql.append(" LIMIT ? , ?");
		}
		// construct the SQL statement
		final String SQL = sql.toString();

		// prepare statement

		SqlInfo stmt = new SqlInfo();
		// populate statement

		if (param != null) {
			// A single value becomes one bind argument and an Object[] supplies one per
			// placeholder, in order; a primitive array fails the cast.
			if (param.getClass().isArray()) {
				stmt.addBindArgs((Object[]) param);
			} else {
				stmt.addBindArgs(param);
			}
		}

		if (pageLen > 0) {
			// Bound last because the LIMIT placeholders come after any WHERE placeholders in the
			// SQL; for example, 0 and 5 return the first five rows.
			stmt.addBindArgs(startRow, pageLen);
		}

		stmt.setSql(SQL);

		Cursor c = dbUtils.execQuery(stmt);
		return fetchMultiResults(c);
	}

	public String getTableName() {
		return "City";
	}
}
