/*
 * Returns a new ProvinceDaoImpl on each call, typed as the ProvinceDao interface.
 */
package peace.org.db.factory;

import peace.org.db.dao.ProvinceDao;
import peace.org.db.jdbc.ProvinceDaoImpl;

public class ProvinceDaoFactory {
	public static ProvinceDao create() {
		return new ProvinceDaoImpl();
	}
}
