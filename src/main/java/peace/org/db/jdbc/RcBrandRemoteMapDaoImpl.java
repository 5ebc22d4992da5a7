/*
 * Reads rows of the RcBrandRemoteMap table, which links device types and brands to remote ids with
 * a rank and a country, into RcBrandRemoteMap objects. find builds the SELECT with optional WHERE,
 * order and LIMIT parts and binds its arguments. fetchMultiResults then fills one object per
 * cursor row through populateDto.
 */
package peace.org.db.jdbc;

import android.database.Cursor;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dao.RcBrandRemoteMapDao;
import peace.org.db.dto.RcBrandRemoteMap;

/**
 * Implementation of RcBrandRemoteMapDao
 */
public class RcBrandRemoteMapDaoImpl implements RcBrandRemoteMapDao {
   /**
    * device_type_id
    */
   public static final int COLUMN_DEVICE_TYPE_ID = 0;

   /**
    * brand_id
    */
   public static final int COLUMN_BRAND_ID = 1;

   /**
    * remote_id
    */
   public static final int COLUMN_REMOTE_ID = 2;

   /**
    * rank
    */
   public static final int COLUMN_RANK = 3;

   /**
    * country
    */
   public static final int COLUMN_COUNTRY = 4;

   /**
    * SELECT clause
    */
   public final String SQL_SELECT = "SELECT device_type_id, brand_id, remote_id, rank, country FROM " + getTableName();

   /**
    * Fetches multiple results from the resultset. In our case, we simply
    * construct one Dto per row.
    */
   public RcBrandRemoteMap[] fetchMultiResults(Cursor cursor)
      throws Exception
   {
      Collection<RcBrandRemoteMap> results = new ArrayList<RcBrandRemoteMap>();

      try
      {
         while (cursor.moveToNext())
         {
        	 RcBrandRemoteMap dto = new RcBrandRemoteMap();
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
         // Because this sits in finally, closeQuietly receives the cursor even when a row fails to
         // populate.
         IOUtils.closeQuietly(cursor);
      }
      RcBrandRemoteMap[] resultsArray = new RcBrandRemoteMap[results.size()];
      results.toArray(resultsArray);
      return resultsArray;
   }

   /**
    * Populates a Dto with data from a resultset.
    */
   public void populateDto(RcBrandRemoteMap dto, Cursor rs)
      throws SQLException
   {
      // device_type_id and rank are read as ints, while brand_id, remote_id and country are read
      // as strings; a change of column type here must match the DTO setters.
      dto.setDeviceTypeId(rs.getInt(COLUMN_DEVICE_TYPE_ID));
      dto.setBrandId(rs.getString(COLUMN_BRAND_ID));
      dto.setRemoteId(rs.getString(COLUMN_REMOTE_ID));
      dto.setRank(rs.getInt(COLUMN_RANK));
      dto.setCountry(rs.getString(COLUMN_COUNTRY));
   }

   /**
    * Returns all rows from the RcBrandRemoteMap table that match the specified arbitrary SQL statement
    */
   @Override
public RcBrandRemoteMap[] find(DbUtils dbUtils, String whereClause, Object param, String orderByClause, int startRow, int pageLen) throws Exception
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
        // The text is appended as given, so callers pass the ORDER BY keyword themselves.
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
    	  // With a WHERE clause that has several placeholders, pass an Object[] holding the values
    	  // in placeholder order; a primitive array passes isArray but fails this cast.
    	  if (param.getClass().isArray()) {
    		  stmt.addBindArgs((Object[])param);
    	  } else {
    		  stmt.addBindArgs(param);
    	  }
      }
      
      if (pageLen > 0) {
    	  // The offset and row count go after the WHERE values to match the position of LIMIT at
    	  // the end; startRow 0 with pageLen 3 gives the three first rows in the given order.
    	  stmt.addBindArgs(startRow,pageLen);
      }
      
      stmt.setSql(SQL);
      
      Cursor c= dbUtils.execQuery(stmt);
      return fetchMultiResults(c);
   }

   
   
   /**
    * SQL_SELECT concatenates this name when the object is created.
    */
   public String getTableName() {
	return "RcBrandRemoteMap";
}
}
