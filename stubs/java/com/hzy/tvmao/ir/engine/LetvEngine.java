// Stand-in for the LetvEngine IR device driver: its hardware is never present here (see NoHardwareEngine).
package com.hzy.tvmao.ir.engine;

public class LetvEngine extends NoHardwareEngine {
}
