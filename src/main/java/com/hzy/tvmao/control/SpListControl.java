/*
 * Wraps three DataSource.current() lookups in CtrlTask instances, so each runs on the background
 * pool and reports through the listener. loadSpList takes the area id that loadAreaId yields, and
 * loadStbList takes an operator id.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.StbList;

/**
 * 机顶盒匹配用的地区、运营商和 IPTV 品牌
 */
public class SpListControl extends BaseControl {

    /**
     * 由省、市、区县名得到地区 id（Integer）
     */
    public void loadAreaId(final String province, final String city, final String district, IControlListener listener) {
        // The key names this task in logs and in the fallback message given when the lookup
        // returns null or throws.
        new CtrlTask(listener, "SpListControl_areaId") {
            @Override
            public ControlResponseBean doInBackground() throws InterruptedException, Exception {
                return new ControlResponseBean(DataSource.current().getAddress(province, city, district));
            }
        }.exec();
    }

    /**
     * 地区的运营商列表（SpList）
     */
    public void loadSpList(final int areaId, IControlListener listener) {
        new CtrlTask(listener, "SpListControl_spList") {
            @Override
            public ControlResponseBean doInBackground() throws InterruptedException, Exception {
                return new ControlResponseBean(DataSource.current().getSpList(areaId));
            }
        }.exec();
    }

    /**
     * IPTV 品牌，结果数据为 List&lt;StbList.Stb&gt;
     */
    public void loadStbList(final int spId, IControlListener listener) {
        new CtrlTask(listener, "SpListControl_stbList") {
            @Override
            public ControlResponseBean doInBackground() throws InterruptedException, Exception {
                // Unlike the other two lookups, this response is unpacked, so the listener's data
                // is the inner stbList and not the StbList wrapper. A null body gives null data
                // while the code and message are kept.
                ApiResponse<StbList> response = DataSource.current().getStbList(spId);
                return new ControlResponseBean(response.code, response.msg,
                        response.data == null ? null : response.data.stbList);
            }
        }.exec();
    }
}
