/*
 * Loads the country list through a CtrlTask tagged countrylist, whose doInBackground fetches it
 * from the current DataSource and wraps the reply in a ControlResponseBean for the listener.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.CountryList;

/**
 * 国家列表数据控制器
 */
public class CountryListControl extends BaseControl {


	public static String countryListName = "countrylist";
	public CountryListControl() {
		
	}
	
	/**
	 * 初始化并加载国家列表
	 */
	public void loadCountryList(IControlListener listener) {
		
		CtrlTask task = new CtrlTask(listener, countryListName) {
			@Override
			public ControlResponseBean doInBackground()
					throws InterruptedException, Exception {
				// Unlike BrandListControl, exceptions are not caught here; they leave
				// doInBackground and go to CtrlTask.
				ApiResponse<CountryList> response = DataSource.current().getCountryList();
				ControlResponseBean responseBean = new ControlResponseBean(response);
				return responseBean;
			}
		};
		task.exec();
	}
}
