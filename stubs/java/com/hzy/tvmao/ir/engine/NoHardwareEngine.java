// Stand-in base for the IR device-driver engines whose hardware is never present here: construction fails.
package com.hzy.tvmao.ir.engine;

public abstract class NoHardwareEngine implements IREngine {

    protected NoHardwareEngine() {
        throw new NoClassDefFoundError(getClass().getSimpleName() + ": no IR hardware");
    }

    @Override
    public void transmit(int frequency, int[] pattern) {
    }

    @Override
    public void initialize() {
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
