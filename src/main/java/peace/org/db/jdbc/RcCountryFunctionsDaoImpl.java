/*
 * Reads rows of the RcCountryFunctions table, which pairs a function id and a language code with a
 * display name, into RcCountryFunctions objects. find builds the statement from optional WHERE,
 * order and LIMIT parts, binds its arguments and executes it. fetchMultiResults converts the
 * cursor through populateDto, one object per row.
 */
package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.RcCountryFunctionsDao;
import peace.org.db.dto.RcCountryFunctions;

/**
 * Implementation of RcCountryFunctionsDao
 */
public class RcCountryFunctionsDaoImpl implements RcCountryFunctionsDao {
   /**
    * function_id
    */
   public static final int COLUMN_FUNCTION_ID = 0;

   /**
    * lang_code
    */
   public static final int COLUMN_LANG_CODE = 1;

   /**
    * display_name
    */
   public static final int COLUMN_DISPLAY_NAME = 2;

   /**
    * SELECT clause
    */
   public final String SQL_SELECT = "SELECT function_id, lang_code, display_name FROM " + getTableName();

   /**
    * Fetches multiple results from the resultset. In our case, we simply
    * construct one Dto per row.
    */
   public RcCountryFunctions[] fetchMultiResults(Cursor cursor)
      throws Exception
   {
      Collection<RcCountryFunctions> results = new ArrayList<RcCountryFunctions>();

      try
      {
         while (cursor.moveToNext())
         {
        	 RcCountryFunctions dto = new RcCountryFunctions();
            populateDto(dto, cursor);
            results.add(dto);
         }
      } 
      catch (Exception e)
      {
         throw e;
      }
      finally
      {
         // Executed on every exit from the loop, so the cursor always reaches closeQuietly.
         IOUtils.closeQuietly(cursor);
      }
      RcCountryFunctions[] resultsArray = new RcCountryFunctions[results.size()];
      results.toArray(resultsArray);
      return resultsArray;
   }

   /**
    * Populates a Dto with data from a resultset.
    */
   public void populateDto(RcCountryFunctions dto, Cursor rs)
      throws SQLException
   {
      // function_id is read as an int and the other two columns as strings, each by its index in
      // SQL_SELECT.
      dto.setFunctionId(rs.getInt(COLUMN_FUNCTION_ID));
      dto.setLangCode(rs.getString(COLUMN_LANG_CODE));
      dto.setDisplayName(rs.getString(COLUMN_DISPLAY_NAME));
   }

   /**
    * Returns all rows from the RcCountryFunctions table that match the specified arbitrary SQL statement
    */
   @Override
public RcCountryFunctions[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception
   {
      // declare variables
      final boolean isConditionSet = whereClause != null;

      StringBuilder sql = new StringBuilder(64);
      sql.append(SQL_SELECT);
      if (isConditionSet)
      {
         sql.append(" WHERE ").append(whereClause).append(" ");
      }
      if (orderByClause != null) {
        // Appended unchanged; the caller must include the ordering keyword in the text.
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
      
      if (param !=null) {
    	  // An Object[] supplies one value per WHERE placeholder in order, for example a function
    	  // id and a language code; any other single object becomes one argument.
    	  if (param.getClass().isArray()) {
    		  stmt.addBindArgs((Object[])param);
    	  } else {
    		  stmt.addBindArgs(param);
    	  }
      }
      
      if (pageLen > 0) {
    	  // These must come after the WHERE values, since the LIMIT placeholders are the last ones
    	  // in the SQL; startRow 40 with pageLen 20 reads rows 41 to 60.
    	  stmt.addBindArgs(startRow,pageLen);
      }
      
      stmt.setSql(SQL);
      
      Cursor c= dbUtils.execQuery(stmt);
      return fetchMultiResults(c);
   }

   
   
   /**
    * The table name is read into SQL_SELECT during construction.
    */
   public String getTableName() {
	return "RcCountryFunctions";
}
}
