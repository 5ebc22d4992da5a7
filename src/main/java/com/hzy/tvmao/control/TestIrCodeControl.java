/*
 * Runs remote-list and IR-data requests against DataSource.current() inside CtrlTask instances and
 * delivers each result to the listener as a ControlResponseBean. The key fields are string names
 * for tasks; in this class only remoteIdsKey is used as a task key, and the other tasks use
 * literal names. getACRemotes chains two requests: it fetches the remote ids for a device type,
 * brand and area, then the IR data for all of them in one call.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;

import java.io.Serializable;

/**
 * 网络传输码相关的控制类
 */
public class TestIrCodeControl extends BaseControl  implements Serializable {

	public String remoteIdsKey = "TestIrCodeControl_getremoteids";
	public String remoteIdDataKey = "TestIrCodeControl_getRemoteIdData";
	public String firstKey = "TestIrCodeControl_first";
	public String otherKey = "TestIrCodeControl_other";
	public String stbKey = "TestIrCodeControl_stb";
	public String iptvKey = "TestIrCodeControl_iptv";
	public String postKey="TestIrCodeControl_post";

	/**
	 * 获取遥控列表
	 * 
	 * @param deviceType
	 *            设备类型
	 * @param brandId
	 *            品牌id
	 * @param areaId
	 *            地区id
	 * @param listener
	 *            回调事件
	 */
	public void getHonorRemoteIds(final int deviceType, final int brandId,
			final int areaId, final String countryCode,
			IControlListener listener) {
		/**
		 * 调用异步访问网络的线程
		 */
		new CtrlTask(listener, "getHonorRemoteIds") {
			@Override
			public ControlResponseBean doInBackground()
					throws InterruptedException, Exception {
				ApiResponse<RemoteList> resp = DataSource.current()
						.getRemoteList(deviceType, brandId, areaId,
								countryCode);
				// Exceptions from the request leave doInBackground through its throws clause
				// instead of being caught here.
				return new ControlResponseBean(resp);
			}
		}.exec();
	}

	public void getACRemotes(final int deviceType, final int brandId,
			final int cityId, final int areaId,
			final String countryCode, IControlListener listener) {
		/**
		 * 调用异步访问网络的线程
		 */
		new CtrlTask(listener, "getACRemotes") {
			@Override
			public ControlResponseBean doInBackground()
					throws InterruptedException, Exception {
				// areaId, not cityId, is passed as the third argument of getRemoteList.
				ApiResponse<RemoteList> resp = DataSource.current()
						.getRemoteList(deviceType, brandId, areaId,
								countryCode);

				// This default bean with code 0 is what the listener gets when the remote-list
				// response is not OK or lists no ids; it is overwritten only once the IR request
				// has been made.
				ControlResponseBean bean = new ControlResponseBean(0,
						"数据获取失败", null);
				if (resp.isOk()) {
					RemoteList remotes = resp.data;
					if (remotes.rids.size() > 0) {
						// The ids are joined with commas and the trailing comma is cut off, e.g.
						// rids [12, 57] give "12,57," and then "12,57", which is sent as a single
						// IR data request.
						StringBuffer sb = new StringBuffer();
						for (Integer rid : remotes.rids) {
							sb.append(rid.intValue());
							sb.append(",");
						}
						ApiResponse<?> respIr = DataSource.current().getIrData(
								sb.substring(0, sb.lastIndexOf(",")));
						// The IR response's code and message are copied as they are, so a failed
						// second request reaches the listener with its own code in place of the
						// default failure text.
						bean.setRespCode(respIr.code);
						bean.setRespMsg(respIr.msg);
						bean.setData(respIr.data);
					}
				}
				return bean;
			}

		}.exec();

	}

	/**
	 * 根据品牌型号，获取遥控相关数据
	 * 
	 * @param rids
	 *            型号id组成的字符串
	 * @param listener
	 *            回调事件
	 */
	public void getIrDataByKey(final String rids, IControlListener listener) {
		/**
		 * 调用异步访问网络的线程
		 */
		new CtrlTask(listener, remoteIdsKey) {
			@Override
			public ControlResponseBean doInBackground()
					throws InterruptedException, Exception {
				ApiResponse<IrDataList> resp = DataSource.current().getIrData(
						rids);
				return new ControlResponseBean(resp);
			}
		}.exec();
	}

	/**
	 * 获取按键传输码的方法
	 */
	public void getSingleKeyTestIrDataV2(final String deviceType,
			final String flag, final String remoteIds,
			final String testedFids, final String allRemoteIds,
			final String countryCode, IControlListener listener) {

		new CtrlTask(listener, "getSingleKeyTestIrDataV2") {
			@Override
			public ControlResponseBean doInBackground() {
				ControlResponseBean data = null;
				// Exceptions are swallowed here and null is returned, which CtrlTask hands on as a
				// failure. The other tasks in this class let exceptions propagate out of doInBackground.
				try {
					// All six string arguments are forwarded unchanged and in the same order.
					ApiResponse<RcTestRemoteKeyList> resp = DataSource.current()
							.getTestKeyData(deviceType, flag, remoteIds,
									testedFids, allRemoteIds, countryCode);
					data = new ControlResponseBean(resp);
				} catch (Exception e) {
					data = null;
				}
				return data;

			}

		}.exec();
	}



}
