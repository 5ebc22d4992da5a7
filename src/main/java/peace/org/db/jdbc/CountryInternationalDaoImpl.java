/*
 * Reads rows of the CountryInternational table through xUtils DbUtils into CountryInternational
 * objects. find composes the SELECT from optional WHERE, order and LIMIT parts, binds the
 * arguments and runs it. fetchMultiResults then builds one object per cursor row through
 * populateDto.
 */
package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.CountryInternationalDao;
import peace.org.db.dto.CountryInternational;

/**
 * Implementation of CountryInternationalDao
 */
public class CountryInternationalDaoImpl implements CountryInternationalDao {
	/**
	 * lang_code
	 */
	public static final int COLUMN_LANG_CODE = 0;

	/**
	 * country_code
	 */
	public static final int COLUMN_COUNTRY_CODE = 1;

	/**
	 * country_name
	 */
	public static final int COLUMN_COUNTRY_NAME = 2;

	/**
	 * SELECT clause
	 */
	public final String SQL_SELECT = "SELECT lang_code, country_code, country_name FROM "
			+ getTableName();

	/**
	 * Fetches multiple results from the resultset. In our case, we simply
	 * construct one Dto per row.
	 */
	public CountryInternational[] fetchMultiResults(Cursor cursor) throws Exception {
		Collection<CountryInternational> results = new ArrayList<CountryInternational>();

		try {
			while (cursor.moveToNext()) {
				CountryInternational dto = new CountryInternational();
				populateDto(dto, cursor);
				results.add(dto);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Reached on success and on failure alike, so closeQuietly always gets the cursor.
			IOUtils.closeQuietly(cursor);
		}
		CountryInternational[] resultsArray = new CountryInternational[results.size()];
		results.toArray(resultsArray);
		return resultsArray;
	}

	/**
	 * Populates a Dto with data from a resultset.
	 */
	public void populateDto(CountryInternational dto, Cursor rs) throws SQLException {
		// Reads by position, so reordering SQL_SELECT also means renumbering the COLUMN_
		// constants.
		dto.setLangCode(rs.getString(COLUMN_LANG_CODE));
		dto.setCountryCode(rs.getString(COLUMN_COUNTRY_CODE));
		dto.setCountryName(rs.getString(COLUMN_COUNTRY_NAME));
	}

	/**
	 * Returns all rows from the CountryInternational table that match the
	 * specified arbitrary SQL statement
	 */
	@Override
	public CountryInternational[] find(DbUtils dbUtils, String whereClause, Object param,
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
			// The caller provides the full ordering text, keyword included, because it is appended
			// unchanged.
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
			// Arrays must be Object[] so they can be spread across the WHERE placeholders in
			// order; any other value is bound as one argument.
			if (param.getClass().isArray()) {
				stmt.addBindArgs((Object[]) param);
			} else {
				stmt.addBindArgs(param);
			}
		}

		if (pageLen > 0) {
			// Offset and count follow the WHERE arguments to match placeholder order; startRow 10
			// with pageLen 10 gives the second page of ten.
			stmt.addBindArgs(startRow, pageLen);
		}

		stmt.setSql(SQL);

		Cursor c = dbUtils.execQuery(stmt);
		return fetchMultiResults(c);
	}

	/**
	 * SQL_SELECT reads this while the object is constructed.
	 */
	public String getTableName() {
		return "CountryInternational";
	}
}
