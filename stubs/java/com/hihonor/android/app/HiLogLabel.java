// Stands in for the vendor's log label: the tag of a HiLog line.
package com.hihonor.android.app;

public class HiLogLabel {
    final String tag;

    public HiLogLabel(int type, int domain, String tag) {
        this.tag = tag;
    }
}
