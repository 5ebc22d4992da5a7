/*
 * Answers every catalogue query from a local database opened on first use. Each query hands the
 * shared DbUtils handle to a per-query servlet object and wraps the result as a response with code
 * 1. Any exception in a query is caught, its stack trace printed, and returned as an error
 * response with code 0 whose message carries that trace, so the checked exceptions declared by the
 * abstract methods never escape these overrides. Extra helpers read provinces and cities directly
 * from the database, converting stored ids with EncryptionUtil in each direction.
 */
package com.hzy.tvmao.ir.datasource;

import android.util.Log;

import com.hzy.tvmao.model.db.LocalDbLoader;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.StringUtil;
import com.hzy.tvmao.utils.SystemUtil;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.service.AddressServlet;
import com.seldeno.app.service.CountryListServlet;
import com.seldeno.app.service.IPTVListServlet;
import com.seldeno.app.service.IRListServlet;
import com.seldeno.app.service.RcTestKeyServlet;
import com.seldeno.app.service.SpListServlet;
import com.seldeno.app.service.honor.BrandListHonorServlet;
import com.seldeno.app.service.honor.RemoteListHonorServlet;
import com.seldeno.hihonor.sdk.epg.bean.KKCity;
import com.seldeno.hihonor.sdk.epg.bean.KKProvince;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import peace.org.db.dto.City;
import peace.org.db.dto.Province;
import peace.org.db.factory.CityDaoFactory;
import peace.org.db.factory.ProvinceDaoFactory;
import peace.org.tools.EncryptionUtil;

public class OfflineDataSource extends DataSource {
    /**
     * Opened lazily by getDb and then reused by every query and helper.
     */
    private DbUtils db;

    @Override
    public ApiResponse<IrDataList> getIrData(String irId) {
        try {
            return ResultWrapper.wrap(new IRListServlet().serviceImpl(getDb(), irId, 0, false, SystemUtil.getLanCode()));
        } catch (Exception exception) {
            exception.printStackTrace();
            // Error code 0 with the fixed message plus the full stack trace; every query below
            // returns the same shape on failure.
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    /**
     * The first call opens the database and logs the handle; later calls return the same handle
     * without checking it again.
     */
    public DbUtils getDb() {
        if (db == null) {
            db = LocalDbLoader.openDb();
            LogUtil.d("DBUtils is " + db);
        }
        return db;
    }

    @Override
    public ApiResponse<Integer> getAddress(String provinceId, String cityId, String townId) {
        try {
            return ResultWrapper.wrap(new AddressServlet().serviceImpl(getDb(), provinceId, cityId, townId));
        } catch (Exception exception) {
            exception.printStackTrace();
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public ApiResponse<SpList> getSpList(int areaId) {
        try {
            return ResultWrapper.wrap(new SpListServlet().serviceImpl(getDb(), areaId));
        } catch (Exception exception) {
            exception.printStackTrace();
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public ApiResponse<StbList> getStbList(int spId) {
        try {
            // spId is not passed on; the servlet receives only the database handle.
            return ResultWrapper.wrap(new IPTVListServlet().serviceImpl(getDb()));
        } catch (Exception exception) {
            exception.printStackTrace();
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public ApiResponse<CountryList> getCountryList() {
        try {
            return ResultWrapper.wrap(new CountryListServlet().serviceImpl(getDb(), SystemUtil.getLanCode()));
        } catch (Exception exception) {
            exception.printStackTrace();
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public ApiResponse<RcTestRemoteKeyList> getTestKeyData(String deviceType, String flag, String remoteIds, String testedFids, String allRemoteIds, String countryCode) {
        try {
            LogUtil.d("honorServiceImpl");
            // deviceType and flag arrive as strings and are converted with StringUtil.parseInt.
            // countryCode is not used; the device language code is passed instead.
            return ResultWrapper.wrap(new RcTestKeyServlet().honorServiceImpl(getDb(), StringUtil.parseInt(deviceType), StringUtil.parseInt(flag), remoteIds, testedFids, allRemoteIds, SystemUtil.getLanCode()));
        } catch (Exception exception) {
            exception.printStackTrace();
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public ApiResponse<BrandHonorList> getBrandList(int deviceType, String countryCode, int areaId) {
        try {
            // areaId is not passed to the servlet.
            return ResultWrapper.wrap(new BrandListHonorServlet().serviceImpl(getDb(), deviceType, countryCode, SystemUtil.getLanCode()));
        } catch (Exception exception) {
            exception.printStackTrace();
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public ApiResponse<RemoteList> getRemoteList(int deviceType, int brandId, int areaId, String countryCode) {
        try {
            // areaId is not passed to the servlet; device type, brand and country code select the
            // list.
            return ResultWrapper.wrap(new RemoteListHonorServlet().serviceImpl(getDb(), deviceType, brandId, countryCode));
        } catch (Exception exception) {
            exception.printStackTrace();
            return ApiResponse.error(0, "\u79bb\u7ebf\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef" + Log.getStackTraceString(exception));
        }
    }

    /**
     * Returns every province row, converting each stored id to an int with dec2Int, and returns an
     * empty list when the table has no rows. Exceptions from the DAO propagate, unlike in the
     * query methods above.
     */
    public List<KKProvince> getProvinces() throws Exception {
        List<KKProvince> provinces = new ArrayList<>();
        for (Province p : ProvinceDaoFactory.create().find(getDb(), null, null, null, 0, 0)) {
            KKProvince kkProvince = new KKProvince();
            kkProvince.setProvinceId(EncryptionUtil.dec2Int(p.getProvinceId()));
            kkProvince.setName(p.getProvinceName());
            provinces.add(kkProvince);
        }
        return provinces;
    }

    /**
     * Throws IndexOutOfBoundsException when there are no provinces.
     */
    public KKProvince getFirstProvince() throws Exception {
        return getProvinces().get(0);
    }

    public KKProvince findProvince(int provinceId) throws Exception {
        KKProvince kkProvince;
        // The int id is encoded with enc2Str to match the stored form before the lookup. Null is
        // returned when no row matches, and only the first match is used.
        Province[] provinces = ProvinceDaoFactory.create().find(getDb(), "province_id= ? ", EncryptionUtil.enc2Str(provinceId), null, 0, 0);
        if (provinces.length > 0) {
            kkProvince = new KKProvince();
            kkProvince.setProvinceId(provinceId);
            kkProvince.setName(provinces[0].getProvinceName());
        } else {
            kkProvince = null;
        }
        return kkProvince;
    }

    public KKCity findCity(int cityId) throws Exception {
        // Looks up by the encoded id. The returned KKCity keeps the caller's cityId and takes only
        // the name from the row.
        City city = CityDaoFactory.create().findByPrimaryKey(getDb(), EncryptionUtil.enc2Str(cityId));
        KKCity kkCity = new KKCity();
        kkCity.setCityId(cityId);
        kkCity.setName(city.getCityName());
        return kkCity;
    }

    /**
     * Throws IndexOutOfBoundsException when the province has no cities.
     */
    public KKCity getFirstCity(int pvId) throws Exception {
        return getCities(pvId).get(0);
    }

    public List<KKCity> getCities(int provinceId) throws Exception {
        List<KKCity> cities = new ArrayList<>();
        for (City c : CityDaoFactory.create().find(getDb(), "province_id= ? ", EncryptionUtil.enc2Str(provinceId), null, 0, 0)) {
            KKCity kkCity = new KKCity();
            // City ids here come from getCityIdInt rather than dec2Int, unlike province ids.
            kkCity.setCityId(c.getCityIdInt());
            kkCity.setName(c.getCityName());
            cities.add(kkCity);
        }
        return cities;
    }
}
