// Stands in for the vendor sub-tab listener: told when a sub-tab is chosen, left or chosen again.
package com.hihonor.uikit.hwsubtab.widget;

import androidx.fragment.app.FragmentTransaction;

public interface HwSubTabListener {
    void onSubTabSelected(HwSubTab tab, FragmentTransaction ft);

    void onSubTabUnselected(HwSubTab tab, FragmentTransaction ft);

    void onSubTabReselected(HwSubTab tab, FragmentTransaction ft);
}
