/*
 * Holds one IR code set during AC matching, with the AC state attached to it afterwards. The type
 * and remote id are read straight from the wrapped IrData.
 */
package com.seldeno.sdk.bean;

import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.data.IrData;

/**
 * 空调匹配中缓存的一套码及其状态
 */
public class ACFlowBean {
    private final IrData irData;
    /**
     * Null until setAcStateV2 is called.
     */
    private ACStateV2 acStateV2;

    public ACFlowBean(IrData irData) {
        this.irData = irData;
    }

    public IrData getIrData() {
        return irData;
    }

    public int getIrType() {
        return irData.type;
    }

    public int getRemoteId() {
        return irData.rid;
    }

    public ACStateV2 getAcStateV2() {
        return acStateV2;
    }

    public void setAcStateV2(ACStateV2 acStateV2) {
        this.acStateV2 = acStateV2;
    }
}
