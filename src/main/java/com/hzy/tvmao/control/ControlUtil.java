/*
 * Gives callers one entry point for IR data. Two methods hand their request and listener to a
 * TestIrCodeControl, while getHuwWeiBrandList and getRemoteDataById call the current DataSource
 * directly on the calling thread and return only the response's data, or null when no response
 * comes back. setMode is static and forwards the mode to DataSource, so it needs no ControlUtil
 * instance.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.sdk.KKSDK;

/**
 * 数据控制层
 */
public class ControlUtil {
    private TestIrCodeControl testIrCodeControl = new TestIrCodeControl();


    /**
     * Recreates the control only if the field has been set to null; otherwise the instance created
     * with the object is reused.
     */
    private TestIrCodeControl getTestIrCodeControl() {
        if (testIrCodeControl == null)
            testIrCodeControl = new TestIrCodeControl();
        return testIrCodeControl;
    }


    /**
     * 获得红外码数据
     */
    public void getRemoteIdData(String remoteId, BaseControl.IControlListener listener) {
        getTestIrCodeControl().getIrDataByKey(remoteId, listener);
    }

    /**
     * 获得盒子控制器id
     */
    public void getHonorRemoteIds(int deviceType, int brandId, int areaId, String countryCode, BaseControl.IControlListener listener) {
        getTestIrCodeControl().getHonorRemoteIds(deviceType, brandId, areaId, countryCode, listener);
    }

    /**
     * Errors from the data source reach the caller as exceptions instead of going through a
     * listener.
     */
    public BrandHonorList getHuwWeiBrandList(int deviceType,String countryCode, int areaId) throws Exception {
        ApiResponse<BrandHonorList> response = DataSource.current().getBrandList(deviceType, countryCode, areaId);
        if(response!=null){
            return response.data;
        }
        return null;
    }
    /**
     * 获取红外码数据
     */
    public IrDataList getRemoteDataById(String remoteId) throws Exception{
        ApiResponse<IrDataList> response = DataSource.current().getIrData(remoteId);
        if(response!=null){
            return response.data;
        }
        return null;
    }

    /**
     * 切换数据源模式
     */
    public static void setMode(KKSDK.Mode mode) {
        DataSource.setMode(mode);
    }

}
