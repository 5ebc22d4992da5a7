/*
 * Receives broadcasts, re-reads connectivity and network type from NetStatusUtil, and notifies the
 * static listener list only when either value differs from the last one seen; the last values live
 * in static fields shared by every receiver instance.
 */
package com.hzy.tvmao.core.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.NetStatusUtil;

import java.util.ArrayList;

public class NetStatusReveiver extends BroadcastReceiver {

	public interface NetStatusListener {
		void onNetStatusChanged(boolean connected, NetStatusUtil.NetWorkType netType);
	}

	private static ArrayList<NetStatusListener> listeners = new ArrayList<NetStatusListener>();
	
	private static boolean lastConnected = false;
	private static NetStatusUtil.NetWorkType lastNetType ;

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isConnected = NetStatusUtil.isConnected();
		NetStatusUtil.NetWorkType connectType = NetStatusUtil.getConnectType();
		LogUtil.i("Old:"+lastConnected+"<------->New:"+isConnected);
		// lastNetType starts as null and lastConnected as false, so the first broadcast is
		// reported unless it shows no connection and a null type.
		if (lastConnected == isConnected && lastNetType == connectType) {
			return;
		}
		lastConnected = isConnected;
		lastNetType = connectType;
		for (NetStatusListener listener : listeners) {
			listener.onNetStatusChanged(lastConnected, NetStatusUtil.getConnectType());
		}
	}
}
