/*
 * Pannel subtype whose constructor sets pannelType to 1.
 */
package com.hzy.tvmao.ir.control.objects;

public class IPPannel extends Pannel {

    public IPPannel() {
        setPannelType(1);
    }
}
