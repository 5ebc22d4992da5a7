package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.SpServiceProviderDao;
import peace.org.db.dto.SpServiceProvider;

/**
 * Implementation of SpServiceProviderDao
 */
public class SpServiceProviderDaoImpl implements SpServiceProviderDao {
	/**
	 * id
	 */
	public static final int COLUMN_ID = 0;

	/**
	 * name
	 */
	public static final int COLUMN_NAME = 1;

	/**
	 * pinyin
	 */
	public static final int COLUMN_PINYIN = 2;

	/**
	 * letter
	 */
	public static final int COLUMN_LETTER = 3;

	/**
	 * type
	 */
	public static final int COLUMN_TYPE = 4;

	/**
	 * SELECT clause
	 */
	public final String SQL_SELECT = "SELECT id, name, pinyin, letter, type FROM "
			+ getTableName();

	/**
	 * Fetches multiple results from the resultset. In our case, we simply
	 * construct one Dto per row.
	 */
	public SpServiceProvider[] fetchMultiResults(Cursor cursor) throws Exception {
		Collection<SpServiceProvider> results = new ArrayList<SpServiceProvider>();

		try {
			while (cursor.moveToNext()) {
				SpServiceProvider dto = new SpServiceProvider();
				populateDto(dto, cursor);
				results.add(dto);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			IOUtils.closeQuietly(cursor);
		}
		SpServiceProvider[] resultsArray = new SpServiceProvider[results.size()];
		results.toArray(resultsArray);
		return resultsArray;
	}

	/**
	 * Populates a Dto with data from a resultset.
	 */
	public void populateDto(SpServiceProvider dto, Cursor rs)
			throws SQLException {
		dto.setId(rs.getString(COLUMN_ID));
		dto.setName(rs.getString(COLUMN_NAME));
		dto.setPinyin(rs.getString(COLUMN_PINYIN));
		dto.setLetter(rs.getString(COLUMN_LETTER));
		dto.setType(rs.getInt(COLUMN_TYPE));
	}

	/**
	 * Returns all rows from the SpServiceProvider table that match the specified
	 * arbitrary SQL statement
	 */
	@Override
	public SpServiceProvider[] find(DbUtils dbUtils, String whereClause, Object param,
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
			if (param.getClass().isArray()) {
				stmt.addBindArgs((Object[]) param);
			} else {
				stmt.addBindArgs(param);
			}
		}

		if (pageLen > 0) {
			stmt.addBindArgs(startRow, pageLen);
		}

		stmt.setSql(SQL);

		Cursor c = dbUtils.execQuery(stmt);
		return fetchMultiResults(c);
	}

	public String getTableName() {
		return "SpServiceProvider";
	}
}
