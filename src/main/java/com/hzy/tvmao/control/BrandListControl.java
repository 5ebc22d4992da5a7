/*
 * Loads a brand list for a listener: loadBrandList builds a CtrlTask tagged with brandListName,
 * whose doInBackground asks the current DataSource for brands by device type, country code and
 * area and wraps the reply in a ControlResponseBean.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.BrandHonorList;

/**
 * 品牌列表
 */
public class BrandListControl extends BaseControl {

    /**
     * Name passed to CtrlTask together with the listener for each brand list request.
     */
    public static String brandListName = "BrandListControl";

    public static String searchListName = "SearchListControl";

    /**
     * 初始化品牌列表信息
     */
    public void loadBrandList(final int deviceType, final String countryCode, final int areaId, IControlListener listener) {
        CtrlTask task = new CtrlTask(listener, brandListName) {

            @Override
            public ControlResponseBean doInBackground() {
                ApiResponse<BrandHonorList> response = null;
                try {
                    response = DataSource.current().getBrandList(deviceType, countryCode, areaId);
                    return new ControlResponseBean(response);
                } catch (Exception e) {
                    // Any failure, including one from the data source, becomes a null bean instead
                    // of an exception.
                    return null;
                }
            }
        };

        task.exec();
    }

}
