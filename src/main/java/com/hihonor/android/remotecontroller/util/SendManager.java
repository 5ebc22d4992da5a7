/*
 * Sends a list of infrared codes in order on a background thread, and the shared singleton tracks
 * one such thread at a time. startThread stops the tracked thread, stores the list in a field and
 * starts a new CommandThread. That thread reads the field, converts each entry with
 * SetupWizard.getIrCode and passes each result to InfraredManager.transmit.
 */
package com.hihonor.android.remotecontroller.util;

import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.List;

/**
 * Sends infrared commands on a background thread
 */
public class SendManager {
    /**
     * Created when the class loads, and getSingleton returns it; the public constructor still lets
     * other instances be made.
     */
    public static SendManager sSendManager = new SendManager();

    // 发射线程
    public CommandThread mCommandThread;

    // 发射的遥控器数据
    public List<DeviceInfrared> mDeviceInfrareds;

    public SendManager() {
        mCommandThread = null;
        mDeviceInfrareds = null;
    }

    /**
     * getSingleton
     *
     * @return SendManager
     */
    public static SendManager getSingleton() {
        return sSendManager;
    }

    /**
     * startThread
     *
     * @param devicedInfrareds devicedInfrareds
     */
    public void startThread(List<DeviceInfrared> devicedInfrareds) {
        try {
            // A null or empty list returns early, without stopping a thread that is already
            // sending.
            if (devicedInfrareds == null || devicedInfrareds.isEmpty()) {
                return;
            }
            // stopThread interrupts a thread already running and clears the field.
            stopThread();
            // The thread reads this field only when its run starts, so if the field changes before
            // then, the thread sends the new list.
            this.mDeviceInfrareds = devicedInfrareds;
            mCommandThread = new CommandThread();
            LogUtils.e("HnRemoteController_SendManager", "mCommandThread.start");
            if (mCommandThread != null) {
                mCommandThread.start();
            }
        } catch (ClassCastException e) {
            LogUtils.e("HnRemoteController_SendManager", "startThread Exception");
        }
    }

    /**
     * stopThread
     */
    public void stopThread() {
        if (mCommandThread != null) {
            LogUtils.e("HnRemoteController_SendManager", "mCommandThread.stop");
            // Interrupting neither waits for the thread nor cuts a transmit short; the thread sees
            // the interrupt at its next sleep, which throws and ends the loop.
            mCommandThread.interrupt();
            mCommandThread = null;
        }
    }

    /**
     * Transmits each infrared code in turn
     */
    public class CommandThread extends Thread {
        /**
         * Private, so only SendManager creates these threads.
         */
        private CommandThread() {
        }

        @Override
        public void run() {
            try {
                if (mDeviceInfrareds == null) {
                    LogUtils.e("HnRemoteController_SendManager", "send data mDeviceInfrareds null");
                    return;
                }
                // Entries with no data, or whose code converts to null, are logged and skipped
                // without a pause.
                for (DeviceInfrared deviceInfrared : mDeviceInfrareds) {
                    if (deviceInfrared == null || deviceInfrared.getDatas() == null) {
                        LogUtils.e("HnRemoteController_SendManager", "send data error");
                        continue;
                    }
                    int frequency = deviceInfrared.getFrequency();
                    int[] command = SetupWizard.getInstance().getIrCode(frequency,
                            deviceInfrared.getDatas());
                    if (command == null) {
                        LogUtils.e("HnRemoteController_SendManager", "send data null");
                    } else {
                        InfraredManager.getSingleton().transmit(frequency, command);
                        // A 50 ms pause follows each transmitted code, and it is where an
                        // interrupt from stopThread takes effect.
                        Thread.sleep(50);
                    }
                }
            } catch (InterruptedException | IllegalArgumentException e) {
                // Any caught exception ends the whole run, so codes after the failing entry are
                // never sent.
                LogUtils.e("HnRemoteController_SendManager", "CommandThread error");
            } catch (Exception exception) {
                LogUtils.e("HnRemoteController_SendManager", "CommandThread fail");
            }
        }
    }
}
