package com.seldeno.app.service;

import static peace.org.tools.EncryptionUtil.dec2Int;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.City;
import peace.org.db.dto.CityArea;
import peace.org.db.factory.CityDaoFactory;
import peace.org.db.jdbc.CityAreaDaoImpl;

public class AddressServlet {

    /**
     * The area id of a location given by names: the district's id, or the city's when the
     * district is not known; 0 when the city is not known.
     */
    public Integer serviceImpl(DbUtils db, String province, String city, String district) throws Exception {
        City[] cities = CityDaoFactory.create().find(db,
                "city_name = ? and province_id in (select province_id from Province where province_name = ?)",
                new Object[]{city, province}, null, 0, 0);
        if (cities.length == 0) {
            return 0;
        }
        CityArea[] areas = new CityAreaDaoImpl().find(db, "area_name = ? and city_id = ?",
                new Object[]{district, cities[0].getCityId()}, null, 0, 0);
        return areas.length > 0 ? dec2Int(areas[0].getAreaId()) : cities[0].getCityIdInt();
    }
}
