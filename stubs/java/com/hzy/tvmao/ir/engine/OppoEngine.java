// Stand-in for the OppoEngine IR device driver: its hardware is never present here (see NoHardwareEngine).
package com.hzy.tvmao.ir.engine;

public class OppoEngine extends NoHardwareEngine {
}
