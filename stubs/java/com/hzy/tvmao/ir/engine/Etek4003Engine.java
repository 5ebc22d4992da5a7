// Stand-in for the Etek4003Engine IR device driver: its hardware is never present here (see NoHardwareEngine).
package com.hzy.tvmao.ir.engine;

public class Etek4003Engine extends NoHardwareEngine {
}
