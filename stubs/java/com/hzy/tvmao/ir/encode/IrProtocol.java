// Stand-in for the protocol value the native irdevice2 parser builds; the stand-in parser builds none.
package com.hzy.tvmao.ir.encode;

public class IrProtocol {
    public int format;
    public Object value;
}
