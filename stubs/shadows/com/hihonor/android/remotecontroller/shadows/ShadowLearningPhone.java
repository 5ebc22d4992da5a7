// The device's build property that announces its IR learning receiver (the stand-in
// IrSelfLearningManager): msc.irda_learning_support is true from power-on; other keys are Android's.
package com.hihonor.android.remotecontroller.shadows;

import android.os.SystemProperties;
import com.hihonor.android.os.SystemPropertiesEx;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SystemPropertiesEx.class)
public class ShadowLearningPhone {
    @Implementation
    protected static boolean getBoolean(String key, boolean def) {
        return "msc.irda_learning_support".equals(key) || SystemProperties.getBoolean(key, def);
    }
}
