/*
 * Reads rows of the Province table through xUtils DbUtils into Province objects. find assembles
 * the statement and its bind arguments, and fetchMultiResults walks the returned cursor, filling
 * one Province per row through populateDto.
 */
package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.ProvinceDao;
import peace.org.db.dto.Province;

/**
 * Implementation of ProvinceDao
 */
public class ProvinceDaoImpl implements ProvinceDao {
	/**
	 * province_id
	 */
	public static final int COLUMN_PROVINCE_ID = 0;

	/**
	 * province_name
	 */
	public static final int COLUMN_PROVINCE_NAME = 1;

	/**
	 * SELECT clause
	 */
	public final String SQL_SELECT = "SELECT province_id, province_name FROM "
			+ getTableName();

	/**
	 * Fetches multiple results from the resultset. In our case, we simply
	 * construct one Dto per row.
	 */
	public Province[] fetchMultiResults(Cursor cursor) throws Exception {
		Collection<Province> results = new ArrayList<Province>();

		try {
			while (cursor.moveToNext()) {
				Province dto = new Province();
				populateDto(dto, cursor);
				results.add(dto);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// The finally block passes the cursor to closeQuietly on every path out of the loop.
			IOUtils.closeQuietly(cursor);
		}
		Province[] resultsArray = new Province[results.size()];
		results.toArray(resultsArray);
		return resultsArray;
	}

	/**
	 * Populates a Dto with data from a resultset.
	 */
	public void populateDto(Province dto, Cursor rs)
			throws SQLException {
		// Index 0 and index 1 must stay in line with province_id and province_name in SQL_SELECT.
		dto.setProvinceId(rs.getString(COLUMN_PROVINCE_ID));
		dto.setProvinceName(rs.getString(COLUMN_PROVINCE_NAME));
	}

	/**
	 * Returns all rows from the Province table that match the specified
	 * arbitrary SQL statement
	 */
	@Override
	public Province[] find(DbUtils dbUtils, String whereClause, Object param,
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
			// Appended without adding a keyword, so the caller passes the complete clause.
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
			// An Object[] is spread so that each element fills the next WHERE placeholder; a
			// primitive array such as int[] throws on the cast.
			if (param.getClass().isArray()) {
				stmt.addBindArgs((Object[]) param);
			} else {
				stmt.addBindArgs(param);
			}
		}

		if (pageLen > 0) {
			// Bound after the WHERE arguments because LIMIT comes last in the SQL; a page length
			// of 0 skips both the clause and these values, so startRow is then ignored.
			stmt.addBindArgs(startRow, pageLen);
		}

		stmt.setSql(SQL);

		Cursor c = dbUtils.execQuery(stmt);
		return fetchMultiResults(c);
	}

	public String getTableName() {
		return "Province";
	}
}
