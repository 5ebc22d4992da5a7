/*
 * Forwards each program reservation alarm broadcast, with its context and intent unchanged, to
 * RemoteControllerService.dealNotification, logging before and after the call.
 */
package com.hihonor.android.remotecontroller.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.remotecontroller.appfeature.LogUtils;

/*
 * Receives the program reservation alarm broadcast and hands it to
 * RemoteControllerService for notification handling.
 */
public class BespeakAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "HnRemoteController_BespeakAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(TAG, "Begin onReceive");
        // onReceive runs on the main thread within the broadcast time limit, so this call must
        // return promptly.
        RemoteControllerService.dealNotification(context, intent);
        LogUtils.i(TAG, "End onReceive");
    }
}
