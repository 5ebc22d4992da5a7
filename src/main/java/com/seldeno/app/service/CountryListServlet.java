package com.seldeno.app.service;

import com.seldeno.app.data.CountryList;
import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.CountryInternational;
import peace.org.db.jdbc.CountryInternationalDaoImpl;

public class CountryListServlet {

    /**
     * The countries named in the language of lang (e.g. "zh" of "zh_CN"), in English when the
     * database has no names in that language.
     */
    public CountryList serviceImpl(DbUtils db, String lang) throws Exception {
        CountryInternationalDaoImpl dao = new CountryInternationalDaoImpl();
        CountryInternational[] rows = dao.find(db, "lang_code = ?", lang.split("_")[0], null, 0, 0);
        if (rows.length == 0) {
            rows = dao.find(db, "lang_code = ?", "en", null, 0, 0);
        }
        CountryList countryList = new CountryList();
        for (CountryInternational row : rows) {
            CountryList.Country country = new CountryList.Country();
            country.countryCode = row.getCountryCode();
            country.countryName = row.getCountryName();
            countryList.countryList.add(country);
        }
        return countryList;
    }
}
