/*
 * Returns a new SpRemoteMapDaoImpl on each call, typed as the SpRemoteMapDao interface.
 */
package peace.org.db.factory;

import peace.org.db.dao.SpRemoteMapDao;
import peace.org.db.jdbc.SpRemoteMapDaoImpl;

public class SpRemoteMapDaoFactory {
	public static SpRemoteMapDao create() {
		return new SpRemoteMapDaoImpl();
	}
}
