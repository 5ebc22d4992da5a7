// Stand-in for the SamsungEngine IR device driver: its hardware is never present here (see NoHardwareEngine).
package com.hzy.tvmao.ir.engine;

public class SamsungEngine extends NoHardwareEngine {
}
