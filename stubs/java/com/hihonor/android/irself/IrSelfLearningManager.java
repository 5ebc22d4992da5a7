// Stands in for the phone's IR learning receiver: sends through the IR emitter, learns the signal it is handed.
package com.hihonor.android.irself;

import android.app.ActivityThread;
import android.hardware.ConsumerIrManager;

public class IrSelfLearningManager {
    private static final IrSelfLearningManager DEFAULT = new IrSelfLearningManager();

    private static int sFrequency;

    private static int[] sCode;

    private boolean mLearning;

    public static IrSelfLearningManager getDefault() {
        return DEFAULT;
    }

    /**
     * The signal a remote pointed at the receiver sends (null: none); it is learned while learning is on.
     */
    public static synchronized void setSignal(int frequency, int[] code) {
        sFrequency = frequency;
        sCode = code;
    }

    public boolean deviceInit() {
        return true;
    }

    public boolean transmit(int frequency, int[] pattern) {
        ConsumerIrManager ir = ActivityThread.currentApplication().getSystemService(ConsumerIrManager.class);
        if (ir == null || !ir.hasIrEmitter()) {
            return false;
        }
        ir.transmit(frequency, pattern);
        return true;
    }

    public synchronized boolean startLearning() {
        mLearning = true;
        return true;
    }

    public synchronized boolean stopLearning() {
        mLearning = false;
        return true;
    }

    public synchronized boolean getLearningStatus() {
        return mLearning && sCode != null;
    }

    public synchronized int readIRFrequency() {
        return getLearningStatus() ? sFrequency : 0;
    }

    public synchronized int[] readIRCode() {
        return getLearningStatus() ? sCode.clone() : new int[0];
    }
}
