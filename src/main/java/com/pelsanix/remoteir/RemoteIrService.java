/*
 * Wraps the "remoteir" system service and calls its transmit(byte[], int) method by reflection,
 * returning that call's integer result.
 */
package com.pelsanix.remoteir;

import android.content.Context;

import java.lang.reflect.Method;

public class RemoteIrService {
    public Object service = null;

    public static RemoteIrService create(Context context){
        RemoteIrService rs = new RemoteIrService();
        // The service stays null when the platform offers no service under this name.
        rs.service = context.getSystemService("remoteir");
        return rs;
    }

    public int transmit(byte[] data, int len){
        if(service != null)
        try {
            Class service_cls = service.getClass();
            Method meth_trans = service_cls.getMethod("transmit", byte[].class, int.class);
            Integer r = (Integer)meth_trans.invoke(service, data, len);
            return r.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A result of -1 means either there is no service or the reflective call threw.
        return -1;
    }
}
