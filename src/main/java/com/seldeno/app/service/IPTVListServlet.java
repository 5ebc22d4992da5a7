/*
 * Turns the IPTV brand list into a set-top-box list, copying each brand's id and name in the same
 * order.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.BrandHonorList.Brand;
import com.seldeno.app.data.StbList;
import com.seldeno.app.service.honor.IPTVBrandListServlet;
import com.lidroid.xutils.DbUtils;

public class IPTVListServlet {

    /**
     * The IPTV brands of IPTVBrandListServlet as set-top boxes.
     */
    public StbList serviceImpl(DbUtils dbUtils) throws Exception {
        StbList stbList = new StbList();
        // An exception from the brand lookup reaches the caller. An empty brand list gives an
        // empty StbList.
        for (Brand brand : new IPTVBrandListServlet().serviceImpl(dbUtils).brandList) {
            StbList.Stb stb = new StbList.Stb();
            stb.brandId = brand.brandId;
            // name is the brand's name in the user's language, not one of its fixed-language
            // variants.
            stb.name = brand.name;
            stbList.stbList.add(stb);
        }
        return stbList;
    }
}
