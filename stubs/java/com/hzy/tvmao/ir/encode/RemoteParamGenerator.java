// Stand-in for the vendor remote-parameter generator: no protocol format is supported (null).
package com.hzy.tvmao.ir.encode;

public class RemoteParamGenerator {

    public static byte[] genRemoteParams(int frequency, int format) {
        return null;
    }
}
