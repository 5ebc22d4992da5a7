/*
 * Returns a new SpServiceProviderDaoImpl on each call, typed as SpServiceProviderDao.
 * SpListServlet uses it.
 */
package peace.org.db.factory;

import peace.org.db.dao.SpServiceProviderDao;
import peace.org.db.jdbc.SpServiceProviderDaoImpl;

public class SpServiceProviderDaoFactory {
	public static SpServiceProviderDao create() {
		return new SpServiceProviderDaoImpl();
	}
}
