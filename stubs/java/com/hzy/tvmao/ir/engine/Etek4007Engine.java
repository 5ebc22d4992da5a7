// Stand-in for the Etek4007Engine IR device driver: its hardware is never present here (see NoHardwareEngine).
package com.hzy.tvmao.ir.engine;

public class Etek4007Engine extends NoHardwareEngine {
}
