package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.SpRemoteMapDao;
import peace.org.db.dto.SpRemoteMap;

/**
 * Implementation of SpRemoteMapDao
 */
public class SpRemoteMapDaoImpl implements SpRemoteMapDao {
	/**
	 * sp_id
	 */
	public static final int COLUMN_SP_ID = 0;

	/**
	 * remote_id
	 */
	public static final int COLUMN_REMOTE_ID = 1;

	/**
	 * area_id
	 */
	public static final int COLUMN_AREA_ID = 2;

	/**
	 * rank
	 */
	public static final int COLUMN_RANK = 3;

	/**
	 * SELECT clause
	 */
	public final String SQL_SELECT = "SELECT sp_id, remote_id, area_id, rank FROM "
			+ getTableName();

	/**
	 * Fetches multiple results from the resultset. In our case, we simply
	 * construct one Dto per row.
	 */
	public SpRemoteMap[] fetchMultiResults(Cursor cursor) throws Exception {
		Collection<SpRemoteMap> results = new ArrayList<SpRemoteMap>();

		try {
			while (cursor.moveToNext()) {
				SpRemoteMap dto = new SpRemoteMap();
				populateDto(dto, cursor);
				results.add(dto);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			IOUtils.closeQuietly(cursor);
		}
		SpRemoteMap[] resultsArray = new SpRemoteMap[results.size()];
		results.toArray(resultsArray);
		return resultsArray;
	}

	/**
	 * Populates a Dto with data from a resultset.
	 */
	public void populateDto(SpRemoteMap dto, Cursor rs)
			throws SQLException {
		dto.setSpId(rs.getString(COLUMN_SP_ID));
		dto.setRemoteId(rs.getString(COLUMN_REMOTE_ID));
		dto.setAreaId(rs.getString(COLUMN_AREA_ID));
		dto.setRank(rs.getInt(COLUMN_RANK));
	}

	/**
	 * Returns all rows from the SpRemoteMap table that match the specified
	 * arbitrary SQL statement
	 */
	@Override
	public SpRemoteMap[] find(DbUtils dbUtils, String whereClause, Object param,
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
		return "SpRemoteMap";
	}
}
