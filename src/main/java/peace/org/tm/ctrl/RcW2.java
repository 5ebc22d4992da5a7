package peace.org.tm.ctrl;

import static peace.org.tools.EncryptionUtil.dec2Int;
import static peace.org.tools.EncryptionUtil.dec2Str;
import static peace.org.tools.EncryptionUtil.enc2Str;

import android.database.Cursor;

import com.seldeno.app.data.BrandHonorList.Brand;
import com.seldeno.app.data.IrData;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import peace.org.db.dto.RcBrandRemoteMap;
import peace.org.db.dto.RcCountryFunctions;
import peace.org.db.jdbc.RcBrandRemoteMapDaoImpl;
import peace.org.db.jdbc.RcCountryFunctionsDaoImpl;
import peace.org.tools.BatchDb.Query;

/**
 * Remotes and brands of the bundled database.
 */
public class RcW2 {

	private static RcW2 instance;

	public static RcW2 i() {
		if (instance == null) {
			instance = new RcW2();
		}
		return instance;
	}

	/**
	 * The infrared code of remote rid (tables RcRemote and RcRemoteKey), with the key names in the
	 * language of lang ("zh" of "zh_CN"), English where it has none. Null for an unknown remote.
	 */
	public IrData getAvailableIrData(DbUtils db, final int rid, int expireDays, String lang,
			boolean errorCorrect) throws Exception {
		final IrData irData = new IrData();
		new Query() {
			@Override
			public void onRow(Cursor c) throws Exception {
				irData.rid = rid;
				irData.fre = c.getInt(0);
				irData.type = c.getInt(1);
				// combined-code remotes: a JSON object of the ACStateV2 exts, each value kept as its JSON text
				if (!c.isNull(2)) {
					JSONObject exts = new JSONObject(dec2Str(c.getString(2)));
					irData.exts = new HashMap<Integer, String>();
					for (Iterator<String> it = exts.keys(); it.hasNext();) {
						String fid = it.next();
						irData.exts.put(Integer.valueOf(fid), exts.get(fid).toString());
					}
				}
			}
		}.exec(db, "SELECT fre, type, exts FROM RcRemote WHERE remote_id = ?", enc2Str(rid));
		if (irData.rid == 0) {
			return null;
		}

		final Map<Integer, String> names = new HashMap<Integer, String>();
		for (String langCode : new String[] { "en", lang.split("_")[0] }) {
			for (RcCountryFunctions f : new RcCountryFunctionsDaoImpl().find(db, "lang_code = ?",
					langCode, null, 0, 0)) {
				names.put(f.getFunctionId(), f.getDisplayName());
			}
		}
		new Query() {
			@Override
			public void onRow(Cursor c) throws Exception {
				IrData.IrKey key = new IrData.IrKey();
				key.fid = c.getInt(0);
				key.fkey = c.getString(1);
				key.fname = names.containsKey(key.fid) ? names.get(key.fid) : key.fkey;
				key.pulse = dec2Str(c.getString(2));
				irData.keys.add(key);
			}
		}.exec(db, "SELECT fid, fkey, pulse FROM RcRemoteKey WHERE remote_id = ?", enc2Str(rid));
		return irData;
	}

	/**
	 * The brand with the encoded id brandId, named in Chinese (the IPTV boxes are mainland ones);
	 * null when there is none.
	 */
	public Brand getBrandById(DbUtils db, String brandId) throws Exception {
		final List<Object[]> rows = new ArrayList<Object[]>();
		new Query() {
			@Override
			public void onRow(Cursor c) throws Exception {
				rows.add(new Object[] { dec2Int(c.getString(0)), c.getString(1), dec2Str(c.getString(2)),
						dec2Str(c.getString(3)), 0, dec2Str(c.getString(4)) });
			}
		}.exec(db, "SELECT brand_id, lang_code, initial, name, pinyin FROM RcCountryBrand WHERE brand_id = ?",
				brandId);
		List<Brand> brands = new ArrayList<Brand>();
		compoundRcBrandV2("zh", rows, brands, 0, 0);
		return brands.isEmpty() ? null : brands.get(0);
	}

	/**
	 * Merges the language rows [brandId, lang, initial, name, rank, pinyin] of each brand into one
	 * Brand, in the order the brands first appear. name is the row of the locale ("zh_TW"), else of
	 * its language ("zh"), else the English name; pinyin and initial come from the Chinese row.
	 */
	public void compoundRcBrandV2(String locale, List<Object[]> rows, List<Brand> out, int resLocale,
			int resCountry) {
		String language = locale.split("_")[0];
		Map<Integer, Brand> brands = new LinkedHashMap<Integer, Brand>();
		for (Object[] row : rows) {
			Brand b = brands.get(row[0]);
			if (b == null) {
				b = new Brand();
				b.brandId = (Integer) row[0];
				b.simName = b.engName = b.traName = "";
				brands.put(b.brandId, b);
			}
			String lang = (String) row[1];
			String name = (String) row[3];
			if (lang.equals(locale) || lang.equals(language) && b.name == null) {
				b.name = name;
			}
			if ("en".equals(lang)) {
				b.engName = name;
			} else if ("zh_TW".equals(lang)) {
				b.traName = name;
			} else if ("zh".equals(lang)) {
				b.simName = name;
			}
			if ("zh".equals(lang) || b.pinyin == null) {
				b.initial = (String) row[2];
				b.pinyin = (String) row[5];
			}
		}
		for (Brand b : brands.values()) {
			if (b.name == null) {
				b.name = b.engName;
			}
			out.add(b);
		}
	}

	/**
	 * The remotes of a brand for a device type in a country, best ranked first.
	 */
	public RcBrandRemoteMap[] getRcBrandRemoteMap(DbUtils db, int type, int brandId, String country)
			throws Exception {
		return new RcBrandRemoteMapDaoImpl().find(db, "device_type_id = ? and brand_id = ? and country = ?",
				new Object[] { type, enc2Str(brandId), country }, "ORDER BY rank", 0, 0);
	}

	/**
	 * The remotes of a brand for a device type in every country, best ranked first.
	 */
	public RcBrandRemoteMap[] getRcBrandRemoteMap(DbUtils db, int type, int brandId) throws Exception {
		return new RcBrandRemoteMapDaoImpl().find(db, "device_type_id = ? and brand_id = ?",
				new Object[] { type, enc2Str(brandId) }, "ORDER BY rank", 0, 0);
	}
}
