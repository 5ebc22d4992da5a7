package com.hzy.tvmao.ir.engine;

/**
 * 红外发射引擎。没有对应硬件的实现在构造时抛出 NoClassDefFoundError，IrTransmitter 便尝试下一个。
 */
public interface IREngine {

    /**
     * @param frequency 载波频率（Hz）
     * @param pattern   高低电平交替的时长（微秒）
     */
    void transmit(int frequency, int[] pattern);

    void initialize();

    String getName();
}
