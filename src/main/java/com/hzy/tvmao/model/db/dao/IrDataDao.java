/*
 * Caches IR code sets in two tables: irkey holds one set per remote id, and irkey_badkey holds one
 * set per pair of target remote id and device id. Each key is stored as its own row, which repeats
 * the set's rid, fre, type and exts. A set without keys is stored as a single row holding only
 * those set fields. The code blobs and both exts maps (the maps first written as JSON) pass
 * through EncryptDataUtil on save and back on read. Each save deletes the existing rows for its
 * key before inserting, so a save replaces the whole set.
 */
package com.hzy.tvmao.model.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hzy.tvmao.model.legacy.api.EncryptDataUtil;
import com.hzy.tvmao.utils.JSONUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * IrData红外码对应的数据库操作类.
 * 
 */
public class IrDataDao extends DbBase {

	private static IrDataDao instance;

	public static final IrDataDao getInstance() {
		if (null == instance) {
			instance = new IrDataDao();
		}
		return instance;
	}

	/**
	 * Unlike findIrData, each row becomes its own IrData holding at most one key, so a set of five
	 * keys comes back as five IrData objects. The keyless row written for an empty set yields an
	 * IrData with an empty key list.
	 */
	public List<IrData> findBadKeys(int deviceId, int targetRemoteId) {
		List<IrData> result = new ArrayList<IrData>();
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery("select * from irkey_badkey where target_remoteId=? AND device_id=?",
			        new String[]{String.valueOf(targetRemoteId), String.valueOf(deviceId)});
			while (cursor != null && cursor.moveToNext()) {
				IrData data = new IrData();
				// The object is added to the list before its fields are read, so if a row fails to
				// parse, that partly filled entry stays in the result and the loop stops.
				result.add(data);
				data.keys = new ArrayList<IrData.IrKey>();
				data.rid = cursor.getInt(cursor.getColumnIndex("remoteId"));
				data.fre = cursor.getInt(cursor.getColumnIndex("fre"));
				data.type = cursor.getShort(cursor.getColumnIndex("type"));
				byte[] exts = cursor.getBlob(cursor.getColumnIndex("enc_exts"));
				String extsJson = EncryptDataUtil.decToString(exts);
				HashMap<Integer, String> extsMap = (HashMap<Integer, String>) JSONUtil.readValue(
				        new TypeToken<HashMap<Integer, String>>() {
				        }, extsJson);
				data.exts = extsMap;

				IrData.IrKey key = new IrData.IrKey();
				key.fid = cursor.getInt(cursor.getColumnIndex("fid"));
				key.fkey = cursor.getString(cursor.getColumnIndex("fkey"));
				key.fname = cursor.getString(cursor.getColumnIndex("fname"));
				key.format = cursor.getInt(cursor.getColumnIndex("format"));
				byte[] scode = cursor.getBlob(cursor.getColumnIndex("enc_scode"));
				key.scode = EncryptDataUtil.decToString(scode);

				byte[] dcode = cursor.getBlob(cursor.getColumnIndex("enc_dcode"));
				key.dcode = EncryptDataUtil.decToString(dcode);

				byte[] pulse = cursor.getBlob(cursor.getColumnIndex("enc_pulse"));
				key.pulse = EncryptDataUtil.decToString(pulse);

				byte[] keyexts = cursor.getBlob(cursor.getColumnIndex("enc_keyexts"));

				HashMap<Integer, String> keyExtsMap = (HashMap<Integer, String>) JSONUtil.readValue(
				        new TypeToken<HashMap<Integer, String>>() {
				        }, EncryptDataUtil.decToString(keyexts));
				key.exts = keyExtsMap;

				// A row without fkey, such as the keyless row, contributes only its set fields.
				if (!TextUtils.isEmpty(key.fkey)) {
					data.keys.add(key);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * Returns at once on null irData, leaving the existing rows untouched.
	 */
	public void saveBadKeys(int deviceId, int targetRemoteId, IrData irData) {
		if (irData == null) {
			return;
		}
		// The old rows go first. This delete runs outside the transaction below, so rolling back
		// the inserts does not bring them back.
		getDatabase().delete("irkey_badkey", "target_remoteId=? AND device_id=?", new String[]{String.valueOf(targetRemoteId),
		                String.valueOf(deviceId)});
		// Null or empty keys store one row with only the set fields, which a later read turns into
		// a set with no keys.
		if (irData.keys == null || irData.keys.isEmpty()) {
			LogUtil.d("Just inserting irdata exts .. ");
			ContentValues values = new ContentValues();
			values.put("target_remoteId", targetRemoteId);
			values.put("device_id", deviceId);
			values.put("remoteId", irData.rid);
			values.put("fre", irData.fre);
			values.put("type", irData.type);
			values.put("enc_exts", EncryptDataUtil.encString(JSONUtil.writeValueAsString(irData.exts)));
			getDatabase().insert("irkey_badkey", null, values);

		} else {
			// If anything throws inside the loop, endTransaction runs without the success mark and
			// none of the key rows are kept.
			getDatabase().beginTransaction();
			try {
			LogUtil.d("Inserting irdata keys .. ");
			for (IrData.IrKey irKey : irData.keys) {
				ContentValues values = new ContentValues();

				values.put("target_remoteId", targetRemoteId);
				values.put("device_id", deviceId);
				values.put("remoteId", irData.rid);
				values.put("fre", irData.fre);
				values.put("type", irData.type);
				values.put("fid", irKey.fid);
				values.put("fkey", irKey.fkey);
				values.put("fname", irKey.fname);
				values.put("format", irKey.format);

				values.put("enc_scode", EncryptDataUtil.encString(irKey.scode));

				values.put("enc_dcode", EncryptDataUtil.encString(irKey.dcode));

				values.put("enc_pulse", EncryptDataUtil.encString(irKey.pulse));

				values.put("enc_exts", EncryptDataUtil.encString(JSONUtil.writeValueAsString(irData.exts)));

				values.put("enc_keyexts", EncryptDataUtil.encString(JSONUtil.writeValueAsString(irKey.exts)));

				getDatabase().insert("irkey_badkey", null, values);
			}
			getDatabase().setTransactionSuccessful();
			} finally {
			getDatabase().endTransaction();
			}
		}

	}

	/**
	 * 从本地数据库缓存中查询遥控器ID对应的精确码库.
	 * 
	 * @param remoteId
	 * @return 遥控器ID对应的精确码库.
	 */
	public IrData findIrData(int remoteId) {
		// Starts with an empty key list, so a remote id with no cached rows returns this empty
		// IrData, not null, with rid left at its default.
		IrData result = new IrData();
		result.keys = new ArrayList<IrData.IrKey>();
		// 查询本地数据库缓存
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery("select * from irkey where remoteId=?", new String[]{String.valueOf(remoteId)});
			while (cursor != null && cursor.moveToNext()) {

				// The set fields are overwritten by every row. saveIrData writes the same values
				// into each row, so the last row's copy stands for all of them.
				result.rid = remoteId;
				result.fre = cursor.getInt(cursor.getColumnIndex("fre"));
				result.type = cursor.getShort(cursor.getColumnIndex("type"));
				byte[] exts = cursor.getBlob(cursor.getColumnIndex("enc_exts"));
				String extsJson = EncryptDataUtil.decToString(exts);
				HashMap<Integer, String> extsMap = (HashMap<Integer, String>) JSONUtil.readValue(
				        new TypeToken<HashMap<Integer, String>>() {
				        }, extsJson);
				result.exts = extsMap;

				IrData.IrKey key = new IrData.IrKey();
				key.fid = cursor.getInt(cursor.getColumnIndex("fid"));
				key.fkey = cursor.getString(cursor.getColumnIndex("fkey"));
				key.fname = cursor.getString(cursor.getColumnIndex("fname"));
				key.format = cursor.getInt(cursor.getColumnIndex("format"));
				byte[] scode = cursor.getBlob(cursor.getColumnIndex("enc_scode"));
				key.scode = EncryptDataUtil.decToString(scode);

				byte[] dcode = cursor.getBlob(cursor.getColumnIndex("enc_dcode"));
				key.dcode = EncryptDataUtil.decToString(dcode);

				byte[] pulse = cursor.getBlob(cursor.getColumnIndex("enc_pulse"));
				key.pulse = EncryptDataUtil.decToString(pulse);

				byte[] keyexts = cursor.getBlob(cursor.getColumnIndex("enc_keyexts"));

				HashMap<Integer, String> keyExtsMap = (HashMap<Integer, String>) JSONUtil.readValue(
				        new TypeToken<HashMap<Integer, String>>() {
				        }, EncryptDataUtil.decToString(keyexts));
				key.exts = keyExtsMap;

				if (!TextUtils.isEmpty(key.fkey)) {
					result.keys.add(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * 缓存对应遥控器ID的精确码库.
	 * 
	 * @param irData
	 */
	public void saveIrData(IrData irData) {
		if (irData == null) {
			return;
		}
		// delete the old ir data
		getDatabase().delete("irkey", "remoteId = ? ", new String[]{"" + irData.rid});
		if (irData.keys == null || irData.keys.isEmpty()) {
			LogUtil.d("Just inserting irdata exts .. ");
			ContentValues values = new ContentValues();
			values.put("remoteId", irData.rid);
			values.put("fre", irData.fre);
			values.put("type", irData.type);
			values.put("enc_exts", EncryptDataUtil.encString(JSONUtil.writeValueAsString(irData.exts)));
			getDatabase().insert("irkey", null, values);
		} else {
			// Key rows are written in one transaction, so an exception in the loop discards all of
			// them.
			getDatabase().beginTransaction();
			try {
			LogUtil.d("Inserting irdata keys .. ");
			for (IrData.IrKey irKey : irData.keys) {
				ContentValues values = new ContentValues();

				values.put("remoteId", irData.rid);
				values.put("fre", irData.fre);
				values.put("type", irData.type);
				values.put("fid", irKey.fid);
				values.put("fkey", irKey.fkey);
				values.put("fname", irKey.fname);
				values.put("format", irKey.format);

				values.put("enc_scode", EncryptDataUtil.encString(irKey.scode));

				values.put("enc_dcode", EncryptDataUtil.encString(irKey.dcode));

				values.put("enc_pulse", EncryptDataUtil.encString(irKey.pulse));

				values.put("enc_exts", EncryptDataUtil.encString(JSONUtil.writeValueAsString(irData.exts)));

				values.put("enc_keyexts", EncryptDataUtil.encString(JSONUtil.writeValueAsString(irKey.exts)));

				getDatabase().insert("irkey", null, values);
			}
			getDatabase().setTransactionSuccessful();
			} finally {
			getDatabase().endTransaction();
			}
		}

	}

	/**
	 * Returns the number of cached rows removed for that remote id: the key count, 1 for a keyless
	 * set, or 0 when nothing is cached.
	 */
	public long deleteIrData(long remoteid) {
		String whereClause = "remoteId = ? ";
		String[] whereArgs = new String[]{String.valueOf(remoteid)};
		return getDatabase().delete("irkey", whereClause, whereArgs);
	}

}
