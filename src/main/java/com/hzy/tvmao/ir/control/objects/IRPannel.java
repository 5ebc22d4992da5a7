/*
 * Infrared Pannel of type 0 that carries the remote's IR code data, either loaded by init or
 * supplied through setIRdata.
 */
package com.hzy.tvmao.ir.control.objects;

import com.hzy.tvmao.model.db.dao.IrDataDao;
import com.seldeno.app.data.IrData;

/**
 * 红外面板；码库在 init 时从 irkey 缓存读入
 */
public class IRPannel extends Pannel {
    private IrData irData;

    public IRPannel() {
        setPannelType(0);
    }

    public void init() {
        // Looks up by the current remoteId and overwrites any data set earlier, so setRemoteId
        // must run before this.
        irData = IrDataDao.getInstance().findIrData(getRemoteId());
    }

    /**
     * init 之前为 null
     */
    public IrData getIRData() {
        return irData;
    }

    public void setIRdata(IrData irData) {
        this.irData = irData;
    }
}
