/*
 * Reads and writes the devices added by the user in the device table, through the raw
 * SQLiteDatabase inherited from DbBase. findAllDevices maps each row to a Device by column name,
 * and updateRanks stores list order as each device's rank. The update and delete methods address
 * one row by deviceId, the table's autoincrement key.
 */
package com.hzy.tvmao.model.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 设备对应的数据库操作类.
 * 
 */
public class DeviceDao extends DbBase {

	private static DeviceDao instance;

	public static final DeviceDao getInstance() {
		if (null == instance) {
			instance = new DeviceDao();
		}
		return instance;
	}

	public List<Device> findAllDevices() {
		List<Device> devices = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The query has no ORDER BY, so rows come back in whatever order SQLite yields, not
			// sorted by rank.
			cursor = getDatabase()
			        .rawQuery("select * from device", null);

			while (cursor != null && cursor.moveToNext()) {
				int deviceId = cursor.getInt(cursor.getColumnIndex("deviceId"));
				String deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
				int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
				int rank = cursor.getInt(cursor.getColumnIndex("rank"));
				String brandName = cursor.getString(cursor.getColumnIndex("brandName"));
				int brandId = cursor.getInt(cursor.getColumnIndex("brandId"));
				String model = cursor.getString(cursor.getColumnIndex("model"));
				int irType = cursor.getInt(cursor.getColumnIndex("irType"));

				Device device = new Device();
				device.setBrandName(brandName);
				device.setDeviceId(deviceId);
				device.setDeviceRank(rank);
				device.setDeviceName(deviceName);
				device.setDeviceType(deviceType);
				device.setBrandId(brandId);
				device.setModel(model);
				device.setIrType(irType);
				devices.add(device);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeCursor(cursor);
		return devices;
	}

	/**
	 * Sets each device's rank to its index in the list, so [A, B, C] gets ranks 0, 1 and 2. All
	 * updates share one transaction; if any of them throws, endTransaction runs without the
	 * success mark and every rank written here is rolled back.
	 */
	public void updateRanks(List<Device> devices) {
		getDatabase().beginTransaction();
		try {
		for (int i = 0; i < devices.size(); i++) {
			Device device = devices.get(i);
			LogUtil.d(device.getDeviceName());
			ContentValues contentValues = new ContentValues();
			contentValues.put("rank", i);
			String whereClause = "deviceId=?";
			String[] whereArgs = new String[]{String.valueOf(device.getDeviceId())};
			// A device id with no row updates nothing, and this is not reported.
			getDatabase().update("device", contentValues, whereClause, whereArgs);
		}
		getDatabase().setTransactionSuccessful();
		} finally {
		getDatabase().endTransaction();
		}
	}

	/**
	 * 根据设备id更新设备名称.
	 * 
	 * @param name
	 * @param deviceId
	 * @return 更新成功返回影响行数
	 */
	public int updateDeviceName(String name, int deviceId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("deviceName", name);
		String whereClause = "deviceId=?";
		String[] whereArgs = new String[]{String.valueOf(deviceId)};
		return getDatabase().update("device", contentValues, whereClause, whereArgs);
	}

	/**
	 * Works like updateDeviceName, but the affected-row count is dropped.
	 */
	public void updateDeviceType(int deviceType, int deviceId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("deviceType", deviceType);
		String whereClause = "deviceId=?";
		String[] whereArgs = new String[]{String.valueOf(deviceId)};
		getDatabase().update("device", contentValues, whereClause, whereArgs);
	}

	/**
	 * Each column is filled from the parameter of the same name. rank is not set, so it stays
	 * NULL until updateRanks. Returns the new deviceId, or -1 when the insert fails.
	 */
	public long insertDevice(String deviceName, String brandName, int deviceType, int brandId, String model, int irType) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("deviceName", deviceName);
		contentValues.put("brandName", brandName);
		contentValues.put("deviceType", deviceType);
		contentValues.put("brandId", brandId);
		contentValues.put("model", model);
		contentValues.put("irType", irType);
		return getDatabase().insert("device", null, contentValues);
	}

	/**
	 * Returns the number of rows removed, which is 0 when the id is absent.
	 */
	public long deleteDevice(long deviceid) {
		String whereClause = "deviceId = ? ";
		String[] whereArgs = new String[]{String.valueOf(deviceid)};
		return getDatabase().delete("device", whereClause, whereArgs);
	}
}
