/*
 * Writes debug lines under the RemoteIr tag. logBytes prints each byte as unsigned 0-255, so -1
 * shows as 255.
 */
package com.pelsanix.remoteir;

import android.util.Log;

public class IrLogger {
    public static void log(String s){
        Log.d("RemoteIr",s);
    }

    public static void logBytes(String pre, byte[] data){
        String msg = pre + " :";
        for(int i=0;i<data.length;i++){
            msg += String.format("%d ",data[i]>=0 ? data[i]:(data[i])+256);
        }
        log(msg);
    }
}
