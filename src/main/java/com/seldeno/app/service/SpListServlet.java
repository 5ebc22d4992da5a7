/*
 * Lists the service providers for one area. The area id is encoded, providers are looked up
 * through the SpRemoteMap link table, and each row's encoded id and name are decoded into a SpList
 * entry.
 */
package com.seldeno.app.service;

import static peace.org.tools.EncryptionUtil.dec2Int;
import static peace.org.tools.EncryptionUtil.dec2Str;
import static peace.org.tools.EncryptionUtil.enc2Str;

import com.seldeno.app.data.SpList;
import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.SpServiceProvider;
import peace.org.db.factory.SpServiceProviderDaoFactory;

public class SpListServlet {

    /**
     * The service providers that have remotes in the area.
     */
    public SpList serviceImpl(DbUtils db, int areaId) throws Exception {
        SpList spList = new SpList();
        // The area id is encoded with enc2Str because the table ids are stored encoded. The null
        // order and a zero page length add no ORDER BY or LIMIT, so every matching row comes back
        // in database order. An area with no providers gives an empty list.
        for (SpServiceProvider provider : SpServiceProviderDaoFactory.create().find(db,
                "id in (select sp_id from SpRemoteMap where area_id = ?)", enc2Str(areaId), null, 0, 0)) {
            SpList.Sp sp = new SpList.Sp();
            sp.type = provider.getType();
            sp.spId = dec2Int(provider.getId());
            sp.spName = dec2Str(provider.getName());
            spList.spList.add(sp);
        }
        return spList;
    }
}
