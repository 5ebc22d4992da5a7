// Stand-in for the NubiaEngine IR device driver: its hardware is never present here (see NoHardwareEngine).
package com.hzy.tvmao.ir.engine;

public class NubiaEngine extends NoHardwareEngine {
}
