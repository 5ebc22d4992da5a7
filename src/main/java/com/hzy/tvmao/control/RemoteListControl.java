/*
 * Runs two remote-code queries, each in a CtrlTask under its own task key, and passes the server's
 * code, message and data to the listener as a ControlResponseBean.
 */
package com.hzy.tvmao.control;

import android.annotation.SuppressLint;
import android.util.Log;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.ApiService;

public class RemoteListControl extends BaseControl {

	/**
	 * 获取测试遥控器列表
	 */
	@SuppressLint("StaticFieldLeak")
	public void listRidsBySameKey(final int brandId, final int categoryId, final int areaId, final int fid,
			IControlListener listener) {
		// 获取 即将放入的遥控列表
		new CtrlTask(listener,
				"TASKKEY_GET_RIDLIST_BY_SAMEKEY") {

			@Override
			public ControlResponseBean doInBackground() {
				ControlResponseBean result = null;
				// Any exception, including a null response, is logged and the listener receives
				// CtrlTask's failure result.
				try {
					ApiResponse<?> remoteList = ApiService.listRidsBySameKey(brandId,
							categoryId, areaId, fid);

					// The response data is passed on as returned, without any type check, so the
					// listener has to know which type this request produces.
					result = new ControlResponseBean(remoteList.code,
							remoteList.msg, remoteList.data);
				} catch (Exception e) {
					Log.wtf("listRidsBySameKey", e);
				}
				return result;
			}
		}.exec();
	}

	/**
	 * 获取测试码数据，通过单个key值
	 */
	@SuppressLint("StaticFieldLeak")
	public void listIrDataBySingleKey(final int remoteId, final int fid,
			final boolean withIrData, IControlListener listener) {
		new CtrlTask(listener,
				"taskkey_ir_data_by_fkey") {

			@Override
			public ControlResponseBean doInBackground() {
				ControlResponseBean result = null;
				try {
					// withIrData is forwarded unchanged together with remoteId and fid, and the
					// result bean is built the same way as in listRidsBySameKey.
					ApiResponse<?> irDataResponse = ApiService.listIrDataBySingleKey(remoteId,
							fid, withIrData);

					result = new ControlResponseBean(irDataResponse.code,
							irDataResponse.msg, irDataResponse.data);
				} catch (Exception e) {
					Log.wtf("listIrDataBySingleKey", e);
				}
				return result;
			}
		}.exec();
	}

}
