package peace.org.tools;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.util.IOUtils;

public class BatchDb {

	/**
	 * Runs a query and hands each row to onRow. args is null, one value or an Object[] with one
	 * value per placeholder, bound as the DAOs' find does.
	 */
	public static abstract class Query {

		public abstract void onRow(Cursor c) throws Exception;

		public void exec(DbUtils db, String sql, Object args) throws Exception {
			SqlInfo stmt = new SqlInfo();
			if (args != null) {
				if (args.getClass().isArray()) {
					stmt.addBindArgs((Object[]) args);
				} else {
					stmt.addBindArgs(args);
				}
			}
			stmt.setSql(sql);
			Cursor c = db.execQuery(stmt);
			try {
				while (c.moveToNext()) {
					onRow(c);
				}
			} finally {
				IOUtils.closeQuietly(c);
			}
		}
	}
}
