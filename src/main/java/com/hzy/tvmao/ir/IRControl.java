/*
 * Holds the app's in-memory Room of devices and keeps it in step with the database when IR and IP
 * devices and their pannels are added, bound, renamed, updated or deleted. Write methods wrap DAO
 * calls in a transaction on DbHelper's database, mark it successful, then patch or rebuild the
 * cached Room; the shared instance comes from i(). A Room must be loaded through init(), initAysnc
 * or getCurrentDevice before lookups, since getDevices and getDeviceById return null while
 * mCurrentRoom is null. Static helpers find pulse strings and fids in IrData key lists.
 */
package com.hzy.tvmao.ir;

import android.text.TextUtils;

import com.hzy.tvmao.constants.PrefKeys;
import com.hzy.tvmao.control.BaseControl;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IPPannel;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.ir.control.objects.Room;
import com.hzy.tvmao.model.db.DbHelper;
import com.hzy.tvmao.model.db.dao.CustomRemoteKeyDao;
import com.hzy.tvmao.model.db.dao.DeviceDao;
import com.hzy.tvmao.model.db.dao.IrDataDao;
import com.hzy.tvmao.model.db.dao.PannelDao;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.IrData;

import java.util.List;

public class IRControl extends BaseControl {

	private static IRControl sIRControl;

	private IRControl() {
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static IRControl i() {
		if (sIRControl == null) {
			sIRControl = new IRControl();
		}
		return sIRControl;
	}

	/** 当前数据 **/
    public Room mCurrentRoom;
    
	/** 初始化一个新的Room **/
	public void init() {
		// Replaces the cached Room with a fresh one filled by initDevices; addNewIRDevice calls
		// this after committing so the new row is picked up.
		mCurrentRoom = new Room();
		mCurrentRoom.initDevices();
	}

	/**
	 * Returns the pulse of the first key whose fkey matches ignoring case, skipping null entries;
	 * null when keys is null or nothing matches.
	 */
	public static String getPulseByKey(List<IrData.IrKey> keys, String fkey) {
		if (keys != null) {
			for (IrData.IrKey key : keys) {
				if (key != null 
						&& StringUtil.equalsIgnoreCase(fkey, key.fkey)) {
					return key.pulse;
				}
			}
		}
		return null;
	}

	/**
	 * Same search as getPulseByKey but matching on the numeric fid.
	 */
	public static String getPulseByFid(List<IrData.IrKey> keys, int fid) {
		if (keys != null) {
			for (IrData.IrKey key : keys) {
				if (key != null 
						&& key.fid == fid) {
					return key.pulse;
				}
			}
		}
		return null;
	}
	
	/**
	 * Lineup id stored on the IR pannel when the caller gives no area id.
	 */
	public static final int NULL_LINEUP = 0;
	/**
	 * Delegates to the full overload with areaId set to NULL_LINEUP.
	 */
	public int addNewIRDevice(IrData irData,	
			String deviceName, 
			String brand,
			int deviceType, 
			int brandId, 
			String deviceModel) {
		int defaultLineupId = NULL_LINEUP;
		return addNewIRDevice(irData,
				deviceName,
				brand,
				defaultLineupId,
				deviceType,
				brandId,
				deviceModel);
	}

	/**
	 * Saves the device, its IR data and an IR pannel in one transaction, then rebuilds the cached
	 * Room with init() so the new device appears. Returns the new device id, or -1 when irData is null
	 * or a step of the transaction throws.
	 */
	public int addNewIRDevice(IrData irData, 
			String deviceName, 
			String brand,
			int areaId, 
			int deviceType, 
			int brandId, 
			String deviceModel) {
		if (irData == null) {
			return -1;
		}
		long deviceId = -1;
		boolean inTransaction = false;
		try {
			DbHelper.getInstance().getDatabase().beginTransaction();
			inTransaction = true;
			
			// When deviceName is null or empty the stored name is brand followed by the Chinese
			// name of deviceType from Device.getTypeNameZH.
			String storedName = deviceName;
			if (TextUtils.isEmpty(deviceName)) {
				storedName = brand + Device.getTypeNameZH(deviceType);
			}
			
			//step 1 save Device
			deviceId = DeviceDao.getInstance().insertDevice(storedName,
					brand, deviceType, brandId, deviceModel, irData.type);

			//step 2 save IRData
			IrDataDao.getInstance().saveIrData(irData);
			
			//step 3 bind Pannel
			Pannel irPannel = new IRPannel();
			irPannel.setRemoteId(irData.rid);
			irPannel.setLineupId(areaId);
			// The pannel is linked to the row id just returned by insertDevice, narrowed to int.
			irPannel.setDeviceId((int) deviceId);
			PannelDao.getInstance().insertPannel(irPannel);

			DbHelper.getInstance().getDatabase().setTransactionSuccessful();
			// Cleared before endTransaction so the catch block does not end the transaction a
			// second time; if init() later throws, the committed id is still returned.
			inTransaction = false;
			DbHelper.getInstance().getDatabase().endTransaction();
			
			//step 4
			init();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while the transaction is open ends it without the success mark, rolling
			// back all three inserts, and the method reports -1.
			if (inTransaction) {
				DbHelper.getInstance().getDatabase().endTransaction();
				deviceId = -1;
			}
		}
		return (int) deviceId;
	}

	/**
	 * Inserts an IP pannel for deviceId in a transaction and reloads the pannels of the matching
	 * cached device; the finally block always ends the transaction, so an exception before
	 * setTransactionSuccessful rolls the insert back.
	 */
	public void bindIPPannel(int deviceId, String pannelName, String ip,
			String mac) {
		try {
			//step 1
			DbHelper.getInstance().getDatabase().beginTransaction();
			//step 2
			IPPannel pannel = new IPPannel();
			pannel.setDeviceId(deviceId);
			pannel.setIp(ip);
			pannel.setMac(mac);
			PannelDao.getInstance().insertPannel(pannel);
			//step 3
			DbHelper.getInstance().getDatabase().setTransactionSuccessful();
			//step 4
			List<Device> devices = getDevices();
			// Every cached device with this id reloads its pannels from the database so the new
			// pannel appears in the cache.
			if (devices != null) {
				for (int i = 0; i < devices.size(); i++) {
					Device device = devices.get(i);
					if (device != null && device.getDeviceId() == deviceId) {
						device.initPannels();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbHelper.getInstance().getDatabase().endTransaction();
		}
	}
	
	/**
	 * Saves irData and inserts an IR pannel pointing at irData.rid for deviceId inside one
	 * transaction, then refreshes the cached device's pannels as bindIPPannel does; a null irData
	 * does nothing.
	 */
	public void bindIRPannel(
			int deviceId,
			IrData irData,
			String irPannelName) {
		if (irData == null) {
			return;
		}
		try {
			//step 1
			DbHelper.getInstance().getDatabase().beginTransaction();
			//step 2
			IrDataDao.getInstance().saveIrData(irData);
			
			//step 3
			IRPannel irPannel = new IRPannel();
			irPannel.setRemoteId(irData.rid);
			irPannel.setDeviceId(deviceId);
			PannelDao.getInstance().insertPannel(irPannel);
			
			//step 4
			DbHelper.getInstance().getDatabase().setTransactionSuccessful();
			
			//step 5
			List<Device> devices = getDevices();
			if (devices != null) {
				for (int i = 0; i < devices.size(); i++) {
					Device device = devices.get(i);
					if (device != null && device.getDeviceId() == deviceId) {
						device.initPannels();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbHelper.getInstance().getDatabase().endTransaction();
		}
	}

	/**
	 * 删除所有的IP设备
	 */
	public void deleteAllIPDevices() {
		// Each cached device that has an IP pannel goes through deleteDevice, which also clears
		// its preferences, rows and Room entry.
		List<Device> devices = getDevices();
		for (int i = 0; i< devices.size(); i++) {
			Device device = devices.get(i);
			if (device.getIPPannel() != null) {
				deleteDevice(device.getDeviceId());
			} 
		}
	}

	/**
	 * Returns false when the device is not in the cached Room or any step throws; true once the
	 * database rows are removed.
	 */
	public boolean deleteDevice(int deviceId) {
		//check exists
		Device device = getDeviceById(deviceId);
		if (device == null) {
			//check the error
			LogUtil.e("device: " + deviceId + " not found");
			return false;
		}
		try {
			//step 0
			//clear device related preference properties 
			DataStoreUtil.i().remove(PrefKeys.deviceSelectedTab + deviceId);
			DataStoreUtil.i().remove(PrefKeys.stbSelectedTab + deviceId);
			DataStoreUtil.i().remove(PrefKeys.acModelState + deviceId);
			DataStoreUtil.i().remove(PrefKeys.acV3ModelState + deviceId);
			DataStoreUtil.i().remove(PrefKeys.remoteChangeAble + deviceId);
			DataStoreUtil.i().remove(PrefKeys.opAreaId + deviceId);
			DataStoreUtil.i().remove(PrefKeys.opSpId + deviceId);
			
			//step 1 remove from Room
			mCurrentRoom.removeDevice(deviceId);
			DbHelper.getInstance().getDatabase().beginTransaction();
			
			//step 2 find the IR pannel, then delete Pannel
			Pannel irPannel = PannelDao.getInstance().findIrPannel(deviceId);
			PannelDao.getInstance().deleteByDevice(deviceId);
			
			//step 3 delete local bindings
			int pannelId = -1;
			if (irPannel != null) {
				pannelId = irPannel.getPannelId();
				PannelDao.getInstance().removeBindings(pannelId);
				int remoteId = irPannel.getRemoteId();
				// The IR data row is deleted only when existsRemoteId finds no remaining pannel
				// using this remote id.
				if (!PannelDao.getInstance().existsRemoteId(remoteId)) {
					IrDataDao.getInstance().deleteIrData(remoteId);
				}
			}

			//step 4 delete Device
			DeviceDao.getInstance().deleteDevice(deviceId);
			//step 5 commit
			DbHelper.getInstance().getDatabase().setTransactionSuccessful();
			//step 6 release caches IRPannel
			List<Device> devices = getDevices();
			if (devices != null) {
				for (int i = 0; i < devices.size(); i++) {
					Device d = devices.get(i);
					if (d != null) {
						// Other cached devices that showed the deleted IR pannel as their sub
						// pannel drop that reference; with pannelId -1 this only matches a sub
						// pannel whose id is -1.
						if (d.getSubPannel() != null 
								&& d.getSubPannel().getPannelId() == pannelId) {
							d.setSubIRPannel(null);
						}
					}
				}
			}
			CustomRemoteKeyDao.getInstance().deleteByDeviceId(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on both paths; when an exception came before setTransactionSuccessful, the
			// pannel, binding, IR data and device deletions are rolled back.
			DbHelper.getInstance().getDatabase().endTransaction();
		}
		return true;
	}

	/**
	 * Renames every cached device with this id first, then the database row. Returns false when no
	 * cached device matches or the update touches no rows; in that second case the cached name has
	 * already changed.
	 */
	public boolean changeDeviceName(String newName, int deviceId) {
		boolean result = false;
		if (mCurrentRoom != null && mCurrentRoom.getDevices() != null) {
			List<Device> devices = mCurrentRoom.getDevices();
			for (int i = 0; i < devices.size(); i++) {
				Device device = devices.get(i);
				if (device.getDeviceId() == deviceId) {
					device.setDeviceName(newName);
					result = true;
				}
			}
		}
		if (result == false) {
			return result;
		}
		long updatedRows = DeviceDao.getInstance().updateDeviceName(newName, deviceId);
		if (updatedRows <= 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Writes the lineup id to the device's IR pannel row and to its cached copy; true when at
	 * least one row changed, though the cached value is set either way.
	 */
	public boolean updateLineupId(int deviceId, int lineupId) {
		Device device = getDeviceById(deviceId);
		Pannel pannel = device.getIRPannel();
		int result = (int) PannelDao.getInstance().updateLineupId(pannel.getPannelId(), lineupId);
		pannel.setLineupId(lineupId);
		return result > 0;
	}
	
	/**
	 * Replaces the IR data and device type of a device in one transaction, then mirrors the new
	 * data, remote id and type onto the cached Device and clears its custom remote keys. Any
	 * exception, such as from an unknown deviceId, returns false and the finally block rolls back
	 * uncommitted writes.
	 */
	public boolean updateDeviceIrData(int deviceId, IrData irData, int deviceType) {
		try {
			DbHelper.getInstance().getDatabase().beginTransaction();
			//step 1 update RemoteId
			Device device = i().getDeviceById(deviceId);
			DeviceDao.getInstance().updateDeviceType(deviceType, deviceId);
			
			int oldRemoteId = device.getIRPannel().getRemoteId();
			// The old IR data row is removed only when existsRemoteId reports that no pannel still
			// uses the old remote id.
			if (!PannelDao.getInstance().existsRemoteId(oldRemoteId)) {
				IrDataDao.getInstance().deleteIrData(oldRemoteId);
			}
			
			//step 2 store irData to db
			IrDataDao.getInstance().saveIrData(irData);
			
			//step 3 update pannel id
			int newRemoteId = irData.rid;
			PannelDao.getInstance().updateRemoteId(device.getIRPannel().getPannelId(), newRemoteId);
			
			//step 4 commit transaction
			DbHelper.getInstance().getDatabase().setTransactionSuccessful();
			
			// step 5 update cached data
			device.getIRPannel().setIRdata(irData);
			device.getIRPannel().setRemoteId(newRemoteId);
			device.setDeviceType(deviceType);
			
			//clear CustomRemoteKey
			CustomRemoteKeyDao.getInstance().deleteByDeviceId(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DbHelper.getInstance().getDatabase().endTransaction();
		}
		return true;
	}

	/** 设置默认的设备
     * @param deviceId 当前添加当设备id
     */
	public void setCurrentDevice(int deviceId) {
		// Ignored when no Room is loaded.
		if (mCurrentRoom != null) {
			mCurrentRoom.setCurrentDevice(deviceId);
		}
	}

	/**
	 * Returns the IP pannel of the Room's current device, or null when there is no Room or no
	 * current device; the IR and sub pannel getters below follow the same rule.
	 */
	public IPPannel getCurrentIPPannel() {
		if (isDeviceValid()) {
			return mCurrentRoom.getCurrentDevice().getIPPannel();
		}
		return null;
	}

	public IRPannel getCurrentIRPannel() {
		if (isDeviceValid()) {
			return mCurrentRoom.getCurrentDevice().getIRPannel();
		}
		return null;
	}

	public IRPannel getCurrentSubPannel() {
		if (isDeviceValid()) {
			return mCurrentRoom.getCurrentDevice().getSubPannel();
		}
		return null;
	}

	/**
	 * @return whether deviceId is the id of the current device
	 */
	public boolean isCurrentDevice(int deviceId) {
		return isDeviceValid()
				&& mCurrentRoom.getCurrentDevice().getDeviceId() == deviceId;
	}

	private boolean isDeviceValid() {
		return mCurrentRoom != null && mCurrentRoom.getCurrentDevice() != null;
	}

	/**
	 * Sets addPannel as the current device's cached sub IR pannel and stores the binding between
	 * the two pannel ids; nothing happens if either pannel is null or there is no current device.
	 */
	public void bindPannel(Pannel pressPannel, IRPannel addPannel) {
		if (pressPannel != null && addPannel != null && isDeviceValid()) {
			mCurrentRoom.getCurrentDevice().setSubIRPannel(addPannel);
			PannelDao.getInstance().bindSubPannel(pressPannel.getPannelId(),
					addPannel.getPannelId());
		}
	}

	/**
	 * Clears the cached sub pannel only when a current device exists, but removes the stored
	 * binding in every case, so both pannels must be non-null.
	 */
	public void unbindPannel(Pannel inShowPannel, Pannel pressPannel) {
		if (isDeviceValid()) {
			mCurrentRoom.getCurrentDevice().setSubIRPannel(null);
		}
		PannelDao.getInstance().unbindSubPannel(inShowPannel.getPannelId(),
				pressPannel.getPannelId());
	}

	public List<Pannel> getAllIPPannels() {
		return PannelDao.getInstance().findIpPannels();
	}

	/** 获取缓存的当前设备列表 **/
	public List<Device> getDevices() {
		if (mCurrentRoom != null) {
			return mCurrentRoom.getDevices();
		}
		LogUtil.e("mCurrentRoom = null");
		return null;
	}

	/** 根据设备id获取缓存的设备 **/
	public Device getDeviceById(int deviceId) {
		List<Device> ds = getDevices();
		//缓存devices为空的时候
		if (ds == null || ds.size() == 0) {
			LogUtil.d("缓存的devices是空");
			return null;
		}
		//查找缓存devices找对应的设备
		List<Device> devices = mCurrentRoom.getDevices();
		for (Device device : devices) {
			if (device.getDeviceId() == deviceId) {
				return device;
			}
		}
		return null;
	}
	
	/** 获取设备的数据 **/
	public IrData getIrDataByDeviceid(int deviceId){
		IrData data = null;
		try {
			//查找数据库device对应的irData
			int rid = PannelDao.getInstance().getRemoteIdByDevice(deviceId);
			//判断irdata的rid
			if (rid == 0) {
				LogUtil.d("数据库没有deviceId："+deviceId);
				return null;
			}
			data = IrDataDao.getInstance().findIrData(rid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 更新设备信息顺序到DB
	 */
	public void updateDevicesRankAysnc(final List<Device> list) {
		
		// Runs DeviceDao.updateRanks on the given list as the body of a CtrlTask created with a
		// null listener.
		new CtrlTask(null) {
			@Override
			public ControlResponseBean doInBackground() {
				DeviceDao.getInstance().updateRanks(list);
				return null;
			}
		}.exec();
	}

	/** 初始化及获取房间信息 **/
	public void initAysnc(IControlListener listener) {
		// Runs init() as the body of a CtrlTask started with exec, passing listener to the task.
		new CtrlTask(listener) {
			@Override
			public ControlResponseBean doInBackground() {
				IRControl.i().init();
				return null;
			}
		}.exec();
	}

	/**
	 * 初始化IR信息在sub线程
	 * @param irPannel
	 * @param listener
	 */
	public void initIRPannelAysnc(final IRPannel irPannel, IControlListener listener) {
		new CtrlTask(listener) {
			@Override
			public ControlResponseBean doInBackground() {
				// A null pannel is skipped; the listener is still passed to the task.
				if (irPannel != null) {
					irPannel.init();
				}
				return null;
			}
		}.exec();
	}

	/**
	 * 获取当前遥控器
	 */
	public Device getCurrentDevice() {
		// Builds and loads the Room on first use, as init() does, so this getter never reads a
		// null Room; the current device itself can still be null.
		if (mCurrentRoom == null) {
			mCurrentRoom = new Room();
			mCurrentRoom.initDevices();
		}
		return mCurrentRoom.getCurrentDevice();
	}

	/**
	 * 根据房间信息轮询查看机顶盒设备
	 *
	 * @return 机顶盒设备
	 */
	public Device getFirstStbDevice() {
		// Returns the first cached device whose type code is 1, skipping null entries, or null
		// when none matches or no Room is loaded.
		if (mCurrentRoom != null) {
			List<Device> devices = mCurrentRoom.getDevices();
			for (int i = 0; i < devices.size(); i++) {
				Device d = devices.get(i);
				if (d != null) {
					if (d.getDeviceType() == 1) {
						return d;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据kookong的fkey查找遥控器上对应的fid
	 * @param fkey
	 */
	public static String getFid(String fkey){
		// Needs a current IR pannel with loaded IrData. Unlike getPulseByKey the fkey comparison
		// is case-sensitive; the matching key's fid comes back as a string, e.g. fid 12 gives
		// "12".
		IrData irData = IRControl.i().getCurrentIRPannel().getIRData();
		for (int i = 0; i < irData.keys.size(); i++) {
			if (irData.keys.get(i).fkey.equals(fkey)){
				return String.valueOf(irData.keys.get(i).fid);
			}
		}
		return null;
	}

	/**
	 * 根据kookong的fkey查找遥控器上对应的fid
	 * @param fkey
	 */
	public static String getFilterFid(String fkey, IrData irData){
		// Same search as getFid, over the given irData instead of the current pannel's.
		for (int i = 0; i < irData.keys.size(); i++) {
			if (irData.keys.get(i).fkey.equals(fkey)){
				return String.valueOf(irData.keys.get(i).fid);
			}
		}
		return null;
	}
}
