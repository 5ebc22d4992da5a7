/*
 * Returns a new CityDaoImpl on each call, typed as the CityDao interface.
 */
package peace.org.db.factory;

import peace.org.db.dao.CityDao;
import peace.org.db.jdbc.CityDaoImpl;

public class CityDaoFactory {
	public static CityDao create() {
		return new CityDaoImpl();
	}
}
