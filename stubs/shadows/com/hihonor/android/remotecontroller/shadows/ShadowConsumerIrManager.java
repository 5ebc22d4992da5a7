// Stands in for the phone's IR emitter (Robolectric has no ConsumerIrManager): reports an emitter, records each transmit.
package com.hihonor.android.remotecontroller.shadows;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    private static final List<Transmission> TRANSMISSIONS = new ArrayList<>();

    @RealObject
    private ConsumerIrManager mRealManager;

    @Implementation
    protected void __constructor__(Context context) {
        // the real constructor asks for a "consumer_ir" binder that Robolectric lacks
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
        return new ConsumerIrManager.CarrierFrequencyRange[] {mRealManager.new CarrierFrequencyRange(30000, 60000)};
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        synchronized (TRANSMISSIONS) {
            TRANSMISSIONS.add(new Transmission(carrierFrequency, pattern));
        }
    }

    /**
     * Every transmit since the last reset, oldest first.
     */
    public static List<Transmission> getTransmissions() {
        synchronized (TRANSMISSIONS) {
            return new ArrayList<>(TRANSMISSIONS);
        }
    }

    /**
     * Forgets the record; Robolectric does not do it between tests.
     */
    public static void reset() {
        synchronized (TRANSMISSIONS) {
            TRANSMISSIONS.clear();
        }
    }

    public static final class Transmission {
        public final int carrierFrequency;

        public final int[] pattern;

        Transmission(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern.clone();
        }
    }
}
