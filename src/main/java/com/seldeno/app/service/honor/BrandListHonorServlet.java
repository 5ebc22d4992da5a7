/*
 * Builds the brand list for a device type, country and locale from the RcCountryBrand and
 * RcDeviceTypeBrandMap tables and, for CN with type 1, from service-provider records. Both query
 * helpers bind a language-code list, read rows into six-slot arrays, sort them and pass them to
 * RcW2 compoundRcBrandV2 to get Brand objects. Brand ids are offset into ranges that
 * RemoteListHonorServlet splits again by dividing by 1000000, so each source id has to stay below
 * 1000000.
 */
package com.seldeno.app.service.honor;

import static peace.org.tools.EncryptionUtil.dec2Int;
import static peace.org.tools.EncryptionUtil.dec2Str;

import android.database.Cursor;

import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.BrandHonorList.Brand;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import peace.org.db.dto.SpServiceProvider;
import peace.org.db.factory.SpServiceProviderDaoFactory;
import peace.org.tm.ctrl.RcW2;
import peace.org.tools.BatchDb.Query;

public class BrandListHonorServlet {

    /**
     * CN with type 1 gives every type-0 service provider, then the fixed entry, then the country
     * brands with brand 157 moved forward; other CN types give the country brands alone. Outside
     * CN, the country brands come first, followed by the type's brands from any country not
     * already listed.
     */
    public BrandHonorList serviceImpl(DbUtils db, int type, String country, String locale)
            throws Exception {

        BrandHonorList brandList = new BrandHonorList();

        if ("CN".equals(country)) {
            if (type == 1) {
                List<Brand> rcBrandList = null;
                SpServiceProvider[] allSp = getAllServiceProviderNormal(db);
                for (SpServiceProvider sp : allSp) {
                    Brand b = new Brand();
                    // Provider id 42 becomes 3000042, group 3, which RemoteListHonorServlet maps
                    // back to provider 42.
                    b.brandId = 3000000 + dec2Int(sp.getId());
                    b.simName = b.name = dec2Str(sp.getName());
                    b.engName = "";
                    b.traName = "";
                    b.pinyin = dec2Str(sp.getPinyin());
                    b.initial = sp.getLetter();

                    brandList.brandList.add(b);
                }
                // Id 1000000 is group 1, which RemoteListHonorServlet answers with the DVBS
                // remotes.
                Brand b = new Brand();
                b.brandId = 1000000;
                b.name = "户户通卫星机顶盒";
                b.simName = "户户通卫星机顶盒";
                b.engName = "";
                b.traName = "";
                b.pinyin = "hu hu tong wei xing ji ding he";
                b.initial = "H";
                brandList.brandList.add(b);

                // Captured before the loop so the insert position stays fixed while other brands
                // are appended behind it.
                int index = brandList.brandList.size();
                int sx = 157;//品牌 157 紧跟在户户通之后，排在其他品牌前面

                rcBrandList = getBrandByDeviceTypeCountry(db,
                        type, country, locale, 0,
                        0);
                for (Brand brand : rcBrandList) {
                    if (brand.brandId != sx) {
                        brandList.brandList.add(brand);
                    } else {
                        brandList.brandList.add(index, brand);
                    }
                }

            } else {
                List<Brand> rcBrandList = getBrandByDeviceTypeCountry(db,
                        type, country, locale, 0,
                        0);
                for (Brand brand : rcBrandList) {
                    brandList.brandList.add(brand);
                }
                // At most the first ten brands count as hot; with four brands hotCount is 4.
                brandList.hotCount = Math.min(10, brandList.brandList.size());
            }
        } else {
            HashSet<Object> brandSet = new HashSet<Object>();

            List<Brand> rcBrandList = getBrandByDeviceTypeCountry(db,
                    type, country, locale, 0,
                    0);
            for (Brand brand : rcBrandList) {
                brandList.brandList.add(brand);
                brandSet.add(brand.brandId);
            }
            // Set before the global pass, so hot brands come only from the country list.
            brandList.hotCount = Math.min(10, brandList.brandList.size());

            rcBrandList = getBrandByDeviceType(db,
                    type, locale);
            for (Brand brand : rcBrandList) {
                // add returns false for an id already in the set, so brands from the country list
                // are skipped.
                if (brandSet.add(brand.brandId)) {
                    brandList.brandList.add(brand);
                }
            }
        }

        return brandList;
    }

    /**
     * Returns the type's brands mapped for one country, or an empty list when no row matches;
     * locale must be non-null because indexOf is called on it.
     */
    @SuppressWarnings("unchecked")
    private List<Brand> getBrandByDeviceTypeCountry(
            DbUtils db, final int deviceTypeId,
            final String country, final String locale, final int resLocale,
            final int resCountry) throws Exception {

        final ArrayList<Brand> rcBrandList = new ArrayList<Brand>();
        final List<Object[]> retList = new ArrayList<Object[]>();
        // An underscore past position zero adds the language prefix as a fifth code, e.g. fr_FR
        // also binds fr; otherwise four codes are bound.
        int isIdx = locale.indexOf("_");

        String querystr = " select r.brand_id , r.lang_code , r.initial , r.name , m.rank , r.pinyin from RcCountryBrand r , RcDeviceTypeBrandMap m where r.brand_id=m.brand_id and  m.device_type_id= ?  and  m.country= ?  and  r.lang_code in  (  ?  ,  ?  ,  ?  ,  ? ";
        Object[] os = null;
        if (isIdx > 0) {
            querystr += " ,  ? ";
            os = new Object[]{deviceTypeId, country, "zh", "en", "zh_TW", locale, locale.substring(0, isIdx)};
        } else {
            os = new Object[]{deviceTypeId, country, "zh", "en", "zh_TW", locale};
        }
        querystr += " )  order by m.rank";

        new Query() {
            public void onRow(Cursor c) throws Exception {
                // Slots are brand id, language code, initial, name, rank and pinyin, the same
                // layout getBrandByDeviceType builds.
                Object[] objs = new Object[6];
                objs[0] = dec2Int(c.getString(0));
                objs[1] = c.getString(1);
                objs[2] = dec2Str(c.getString(2));
                objs[3] = dec2Str(c.getString(3));
                objs[4] = c.getInt(4);
                objs[5] = dec2Str(c.getString(5));
                retList.add(objs);
            }
        }.exec(db, querystr, os);

        if (retList.size() > 0) {
            // Rank ties fall back to brand id, so one brand's rows for different language codes
            // sit together; ranks 2,1,1 with ids 9,7,5 sort to ids 5,7,9.
            Collections.sort(retList, new Comparator<Object[]>() {
                public int compare(Object[] a, Object[] b) {
                    int aInt = (Integer) a[4];
                    int bInt = (Integer) b[4];
                    if (aInt == bInt)
                        return (Integer) a[0] - (Integer) b[0];
                    return aInt - bInt;
                }
            });
            // rcBrandList goes in empty alongside the sorted rows and is what the caller receives.
            RcW2.i().compoundRcBrandV2(locale, retList, rcBrandList, resLocale, resCountry);
        }

        return rcBrandList;
    }

    /**
     * Takes the type's brands from every country through the distinct brand_id subquery and has no
     * rank column.
     */
    public List<Brand> getBrandByDeviceType(DbUtils db, final int deviceTypeId,
                                            final String locale)
            throws Exception {
        List<Object[]> retList = new ArrayList<Object[]>();

        int isIdx = locale.indexOf("_");
        String querystr = " select r.brand_id , r.lang_code , r.initial , r.name , r.pinyin from RcCountryBrand r ,  (  select  distinct a.brand_id from RcDeviceTypeBrandMap a where  a.device_type_id= ?  )  m where r.brand_id=m.brand_id and  r.lang_code in  (  ?  ,  ?  ,  ?  ,  ? ";
        Object[] os = null;
        if (isIdx > 0) {
            querystr += " ,  ? ";
            os = new Object[]{deviceTypeId, "zh", "en", "zh_TW", locale, locale.substring(0, isIdx)};
        } else {
            os = new Object[]{deviceTypeId, "zh", "en", "zh_TW", locale};
        }
        querystr += " ) ";
        final List<Object[]> retList_f = retList;
        new Query() {
            public void onRow(Cursor c) throws Exception {
                Object[] objs = new Object[6];
                objs[0] = dec2Int(c.getString(0));
                objs[1] = c.getString(1);
                objs[2] = dec2Str(c.getString(2));
                objs[3] = dec2Str(c.getString(3));
                // Rank is fixed at 0 and the pinyin column moves to slot 5 to keep the six-slot
                // layout.
                objs[4] = 0;
                objs[5] = dec2Str(c.getString(4));
                retList_f.add(objs);
            }
        }.exec(db, querystr, os);

        List<Brand> rcBrandList = new ArrayList<Brand>();
        if (retList.size() > 0) {
            Collections.sort(retList, new Comparator<Object[]>() {
                public int compare(Object[] a, Object[] b) {
                    return (Integer) a[0] - (Integer) b[0];
                }
            });
            RcW2.i().compoundRcBrandV2(locale, retList, rcBrandList, 0, 0);
        }

        return rcBrandList;
    }

    public SpServiceProvider[] getAllServiceProviderNormal(DbUtils db)
            throws Exception {
        // Only provider records whose type column is 0 are returned.
        return SpServiceProviderDaoFactory.create().find(db,
                "type=0", null,
                null, 0, 0);
    }
}
