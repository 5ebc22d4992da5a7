// Stands in for the vendor's usage-event reporter: writes the event to Android's log.
package com.hihonor.android.app;

import android.util.Log;

public class HiViewEx {
    public static void report(HiEventEx event) {
        Log.i("HiViewEx", event.id + " " + event.values);
    }
}
