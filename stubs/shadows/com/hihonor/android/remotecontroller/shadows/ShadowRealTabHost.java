// Lets Android's own TabHost run under Robolectric: its built-in TabHost shadow keeps a tab list of
// its own, so getCurrentTabView() stays null and the panels' tab setup fails.
package com.hihonor.android.remotecontroller.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
