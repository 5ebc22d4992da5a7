/*
 * Keeps a per-device map of channels keyed by ChannelInfo.ChannelKey, loaded from ChannelInfoDao,
 * and also offers a direct database read that can drop hidden channels. loadLineups and
 * loadLineupsAsync treat a non-empty map for the same device id as loaded and call the listener
 * with null at once; otherwise they store the new id and reload the map inside a CtrlTask.
 * getLineupCache starts such a load when the map was never filled and returns whatever the field
 * holds at that moment.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.hzy.tvmao.model.db.dao.ChannelInfoDao;
import com.hzy.tvmao.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LineupControl extends BaseControl {

	public static String lineupDataKey = "getLineupData"; // 获取频道数据的key
	public static String lineUpsKey = "getLineUps";
	public static String lineUpsDefaultKey = "getLineUpsDefault";
	public static String firstLineupAndSaveKey = "getFirstLineUpAndSaveByRemoteId";
	public static String lineupByAddressKey = "getLineupByAddressAndSave"; // 按地址获取频道列表并保存的key

	private volatile HashMap<ChannelInfo.ChannelKey, ChannelInfo> lineupCache;
	private List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

	private int deviceId;

	public static LineupControl instance;

	public static LineupControl getInstance() {
		if (instance == null)
			instance = new LineupControl();
		return instance;
	}

	/**
	 * 获取频道:通过直接访问数据库的方式即可
	 * 
	 * @param did
	 *            : 设备当前的did
	 */
	public void loadLineups(int did) {
		loadLineupsAsync(did, null);
	}

	/**
	 * 获取频道:通过直接访问数据库的方式即可
	 * 
	 * @param did
	 *            : 设备当前的did
	 * @param listener
	 *            :最终回调事件监听
	 */
	public void loadLineupsAsync(final int did, final IControlListener listener) {

		// An empty map counts as not loaded, so a device with no channels is reloaded on every
		// call.
		if ((lineupCache != null && lineupCache.size() != 0) && this.deviceId == did) {
			// 缓存已加载，不需要重新加载频道
			if (listener != null) {
				listener.onControlResponse(null);
			}
		} else {
			// deviceId is stored before the task runs, so a later check compares against the new
			// id even while its load is still pending.
			this.deviceId = did;
			new CtrlTask(listener) {
				@Override
				public ControlResponseBean doInBackground() {
					// 重新加载数据
					reloadLineupCache(did);
					return null;
				}
			}.exec();
		}

	}

	/**
	 * 从数据库重新加载频道缓存，在非UI线程中调用
	 */
	public void reloadLineupCache(int did) {
		LogUtil.d("Load lineupCache again!==");

		// The old map is left as it is and the reference is swapped, so any reference already
		// handed out by getLineupCache keeps its data.
		lineupCache = ChannelInfoDao.getInstance().getChannelMap(did);
		LogUtil.d("sLineupCacheMap" + lineupCache.size());
		LogUtil.d("deviceId" + did);
		this.deviceId = did;

	}

	/**
	 * 从数据库获取频道列表
	 * 
	 * @param hasMore
	 *            是否显示隐藏频道
	 * 
	 * @return 频道列表数据
	 */
	public HashMap<ChannelInfo.ChannelKey, ChannelInfo> getLineupMap(int did, boolean hasMore) {

		HashMap<ChannelInfo.ChannelKey, ChannelInfo> chanMap = ChannelInfoDao.getInstance().getChannelMap(did);

		// Hidden channels (ishidden == 1) are removed from the map the DAO returned; with hasMore
		// true the map comes back untouched, and a null map is returned as null.
		if (chanMap != null && !hasMore) {
			Iterator<Map.Entry<ChannelInfo.ChannelKey, ChannelInfo>> itr = chanMap.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<ChannelInfo.ChannelKey, ChannelInfo> entry = itr.next();
				ChannelInfo chan = entry.getValue();
				if (chan != null && chan.ishidden == 1) {
					itr.remove();

				}
			}

		}
		return chanMap;
	}

	public HashMap<ChannelInfo.ChannelKey, ChannelInfo> getLineupCache() {
		if (lineupCache == null) {
			loadLineups(this.deviceId);
		}
		return lineupCache;
	}
}
