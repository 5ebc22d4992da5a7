// Stand-in for the vendor protocol full-code generator: no protocol is known, codes pass through and no frames are made.
package com.hzy.tvmao.ir.encode;

import java.util.Collections;

public class IrProtocolUtil {

    public static String getFullCode(int format, Object value) {
        return String.valueOf(value);
    }

    public static String getToggleFullCode(int format, String fullCode) {
        return fullCode;
    }

    public static Iterable<byte[]> getNewFullCode(int format, String fullCode) {
        return Collections.emptyList();
    }
}
