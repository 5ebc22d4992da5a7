/*
 * Reads rows of the CityArea table through xUtils DbUtils into CityArea objects. find assembles
 * the SELECT with optional WHERE, order and LIMIT parts, binds the parameters, runs the query and
 * hands the cursor to fetchMultiResults, which builds one object per row through populateDto.
 * findByPrimaryKey is find restricted to one area_id.
 */
package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.CityAreaDao;
import peace.org.db.dto.CityArea;

/**
 * Implementation of CityAreaDao
 */
public class CityAreaDaoImpl implements CityAreaDao {
   /**
    * area_id
    */
   public static final int COLUMN_AREA_ID = 0;

   /**
    * area_name
    */
   public static final int COLUMN_AREA_NAME = 1;

   /**
    * province_id
    */
   public static final int COLUMN_PROVINCE_ID = 2;

   /**
    * city_id
    */
   public static final int COLUMN_CITY_ID = 3;

   /**
    * SELECT clause
    */
   public final String SQL_SELECT = "SELECT area_id, area_name, province_id, city_id FROM " + getTableName();


   /**
    * Returns the first row from the CityArea table whose area_id matches, or null.
    */
   @Override
   public CityArea findByPrimaryKey(DbUtils dbUtils, String areaId) throws Exception {
      
      // A page length of zero means no LIMIT, so every matching row is read and only the first is
      // kept.
      CityArea[] rs = find(dbUtils, "area_id = ?" , areaId, null, 0, 0);
      return rs.length==0?null:rs[0];

   }

   /**
    * Fetches multiple results from the resultset. In our case, we simply
    * construct one Dto per row.
    */
   public CityArea[] fetchMultiResults(Cursor cursor)
      throws Exception
   {
      Collection<CityArea> results = new ArrayList<CityArea>();

      try
      {
         while (cursor.moveToNext())
         {
        	 CityArea dto = new CityArea();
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
         // This sits in finally, so the cursor goes to closeQuietly whether or not reading a row threw.
         IOUtils.closeQuietly(cursor);
      }
      CityArea[] resultsArray = new CityArea[results.size()];
      results.toArray(resultsArray);
      return resultsArray;
   }

   /**
    * Populates a Dto with data from a resultset.
    */
   public void populateDto(CityArea dto, Cursor rs)
      throws SQLException
   {
      // Columns are read by index, so the COLUMN_ constants must follow the column order of
      // SQL_SELECT.
      dto.setAreaId(rs.getString(COLUMN_AREA_ID));
      dto.setAreaName(rs.getString(COLUMN_AREA_NAME));
      dto.setProvinceId(rs.getString(COLUMN_PROVINCE_ID));
      dto.setCityId(rs.getString(COLUMN_CITY_ID));
   }

   /**
    * Returns all rows from the CityArea table that match the specified arbitrary SQL statement
    */
   @Override
public CityArea[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception
   {
      // declare variables
      final boolean isConditionSet = whereClause != null;

      StringBuilder sql = new StringBuilder(64);
      sql.append(SQL_SELECT);
      if (isConditionSet)
      {
         sql.append(" WHERE ").append(whereClause).append(" ");
      }
      // The clause is appended verbatim, so the caller supplies the whole clause, keyword
      // included.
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
      
      if (param !=null) {
    	  // An array is spread into one bind argument per placeholder; it must be an Object[],
    	  // because a primitive array such as int[] passes isArray but fails the cast.
    	  if (param.getClass().isArray()) {
    		  stmt.addBindArgs((Object[])param);
    	  } else {
    		  stmt.addBindArgs(param);
    	  }
      }
      
      // Paging values are bound after the WHERE arguments, which matches placeholder order:
      // startRow 20 and pageLen 10 give LIMIT 20, 10, which is rows 21 to 30.
      if (pageLen > 0) {
    	  stmt.addBindArgs(startRow,pageLen);
      }
      
      stmt.setSql(SQL);
      
      Cursor c= dbUtils.execQuery(stmt);
      return fetchMultiResults(c);
   }

   
   
   /**
    * SQL_SELECT is built from this value while the object is constructed.
    */
   public String getTableName() {
	return "CityArea";
}
}
