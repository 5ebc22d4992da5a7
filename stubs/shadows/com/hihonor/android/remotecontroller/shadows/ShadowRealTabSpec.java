// Lets Android's own TabHost.TabSpec run under Robolectric (see ShadowRealTabHost).
package com.hihonor.android.remotecontroller.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
