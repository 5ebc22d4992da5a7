/*
 * Sends infrared codes and runs IR code learning, choosing between an IrSelfLearningManager and
 * the platform ConsumerIrManager. All state sits in static fields. The constructor fills in the
 * application and the ConsumerIrManager, and deviceInit fetches the IrSelfLearningManager on first
 * use, so create or getSingleton should run before the instance methods or transmitOrigin.
 * transmit goes through the learning manager when it exists and HelpUtils.IS_SUPPORT_LEARN is set,
 * and otherwise falls back to transmitOrigin. deviceInit, transmit, startLearning and stopLearning
 * first check getInfraredMdmValue, which returns false here.
 */
package com.hihonor.android.remotecontroller.util;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.hihonor.android.irself.IrSelfLearningManager;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.remotecontroller.appfeature.LogUtils;

/**
 * The class mainly transmits codes
 */
public class InfraredManager {
    /**
     * Set by create, which getSingleton calls on first use.
     */
    public static InfraredManager sInfraredManager;

    public static RemoteControllerApplication sControllerApplication;

    public static ConsumerIrManager sConsumerIrManager;

    public static IrSelfLearningManager sIrSelfLearningManager;

    /**
     * Each construction overwrites the shared static application and ConsumerIrManager; create
     * builds at most one instance.
     */
    public InfraredManager() {
        sControllerApplication = RemoteControllerApplication.getRemoteControllerApplication();
        sConsumerIrManager = (ConsumerIrManager)
                sControllerApplication.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    /**
     * Sends through the platform ConsumerIrManager, where datas is the alternating on/off pattern
     * in microseconds that the platform API expects. If the service must be fetched again, this
     * relies on sControllerApplication having been set by the constructor.
     */
    public static void transmitOrigin(int frequencyKhz, int[] datas) {
        LogUtils.i("InfraredManager", "transmitOrigin:", frequencyKhz, "datas:", datas);
        if (sConsumerIrManager == null) {
            sConsumerIrManager = (ConsumerIrManager)
                    sControllerApplication.getSystemService(Context.CONSUMER_IR_SERVICE);
        }
        // Returns with only a log line when the service is missing or the hardware reports no
        // emitter, so the caller cannot tell that nothing was sent.
        if (sConsumerIrManager == null || !sConsumerIrManager.hasIrEmitter()) {
            LogUtils.i("InfraredManager", "not support IR");
            return;
        }
        sConsumerIrManager.transmit(frequencyKhz, datas);
        LogUtils.i("InfraredManager", "support IR");
    }

    /**
     * 创建InfraredManager对象
     */
    public static void create() {
        if (sInfraredManager == null) {
            sInfraredManager = new InfraredManager();
        }
        // deviceInit runs on every call, even when the singleton already exists, so calling create
        // again repeats device initialisation; its boolean result is dropped.
        deviceInit();
    }

    /**
     * 单实例对象
     *
     * @return InfraredManager
     */
    public static InfraredManager getSingleton() {
        if (sInfraredManager == null) {
            create();
        }
        return sInfraredManager;
    }

    /**
     * device init
     *
     * @return  true   success
     */
    public static boolean deviceInit() {
        if (sIrSelfLearningManager == null) {
            sIrSelfLearningManager = IrSelfLearningManager.getDefault();
        }
        // The MDM check comes after the fetch, so the manager is cached even when initialisation
        // is refused.
        if (getInfraredMdmValue()) {
            return false;
        }
        if (sIrSelfLearningManager != null) {
            return sIrSelfLearningManager.deviceInit();
        }
        return false;
    }

    /**
     * transmit code
     *
     * @param frequencyKhz      frequency
     * @param datas             sendValue code
     * @return  transmit result
     */
    public boolean transmit(int frequencyKhz, int[] datas) {
        if (getInfraredMdmValue()) {
            return false;
        }
        // On this fallback path transmitOrigin returns nothing, so the method returns false
        // whether or not the code went out; only the learning path reports a real result.
        if (sIrSelfLearningManager == null || !HelpUtils.IS_SUPPORT_LEARN) {
            transmitOrigin(frequencyKhz, datas);
            return false;
        } else {
            LogUtils.i("InfraredManager", "IrSelfLearningManager transmit");
            return sIrSelfLearningManager.transmit(frequencyKhz, datas);
        }
    }

    /**
     * learning code
     *
     * @return  learning state
     */
    public boolean startLearning() {
        if (getInfraredMdmValue()) {
            return false;
        }
        if (sIrSelfLearningManager != null) {
            // Both catch blocks log and fall through to return false, so a thrown error looks the
            // same to the caller as a refused start.
            try {
                return sIrSelfLearningManager.startLearning();
            } catch (UnsupportedOperationException | IllegalArgumentException re) {
                LogUtils.e("InfraredManager", "startLearning error");
            } catch (Exception e) {
                LogUtils.e("InfraredManager", "startLearning fail");
            }
        }
        return false;
    }

    /**
     * stop learning
     *
     * @return  learning state
     */
    public boolean stopLearning() {
        if (getInfraredMdmValue()) {
            return false;
        }
        if (sIrSelfLearningManager != null) {
            try {
                return sIrSelfLearningManager.stopLearning();
            } catch (UnsupportedOperationException | IllegalArgumentException re) {
                LogUtils.e("InfraredManager", "stopLearning error");
            } catch (Exception e) {
                LogUtils.e("InfraredManager", "stopLearning fail");
            }
        }
        return false;
    }

    /**
     * get learning status
     *
     * @return  learning status
     */
    public boolean getLearningStatus() {
        // Unlike start and stop, these readers skip the MDM check and report false, 0 or an empty
        // array when no learning manager was obtained.
        if (sIrSelfLearningManager != null) {
            return sIrSelfLearningManager.getLearningStatus();
        }
        return false;
    }

    /**
     * learn frequency
     *
     * @return  frequency
     */
    public int readIrFrequency() {
        if (sIrSelfLearningManager != null) {
            return sIrSelfLearningManager.readIRFrequency();
        }
        return 0;
    }

    /**
     * read Ir Code
     *
     * @return  code
     */
    public int[] readIrCode() {
        if (sIrSelfLearningManager != null) {
            return sIrSelfLearningManager.readIRCode();
        }
        return new int[0];
    }

    /**
     * Returns false, so every MDM guard in this class lets the call go on.
     */
    public static boolean getInfraredMdmValue() {
        return false;
    }
}
