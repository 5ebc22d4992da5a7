/*
 * Lists the brands named in IPTVRemoteMap, looking each one up through RcW2 getBrandById.
 */
package com.seldeno.app.service.honor;

import static peace.org.tools.EncryptionUtil.dec2Int;

import android.database.Cursor;

import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.BrandHonorList.Brand;
import com.lidroid.xutils.DbUtils;

import peace.org.tm.ctrl.RcW2;
import peace.org.tools.BatchDb.Query;

public class IPTVBrandListServlet {

    public BrandHonorList serviceImpl(DbUtils dbUtils) throws Exception {

        final BrandHonorList brandList = new BrandHonorList();
        new Query() {
            @Override
            public void onRow(Cursor cursor) throws Exception {
                String brandId = cursor.getString(0);
                Brand brand = RcW2.i().getBrandById(dbUtils, brandId);
                // Ids with no matching brand are skipped.
                if (brand == null) {
                    return;
                }
                // The 2000000 offset puts these ids in group 2, so RemoteListHonorServlet routes
                // them back to IPTVRemoteMap.
                brand.brandId = 2000000 + dec2Int(brandId);
                brandList.brandList.add(brand);
            }
        }.exec(dbUtils, "SELECT brand_id FROM IPTVRemoteMap", null);

        return brandList;
    }

}
