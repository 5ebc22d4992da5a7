/*
 * Quick settings tile whose click opens this app's launch activity and collapses the shade; start
 * failures are only logged.
 */
package com.hihonor.android.remotecontroller.wrapper;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.service.quicksettings.TileService;

import com.hihonor.remotecontroller.appfeature.LogUtils;

/**
 * Quick settings tile that launches the app
 */

public class MyQsTitleService extends TileService {
    @Override
    public void onClick() {
        LogUtils.i("HnRemoteController_MyQsTitleService", "onClick");
        PackageManager packageManager = getPackageManager();
        if (packageManager == null) {
            return;
        }
        Intent intent = packageManager.getLaunchIntentForPackage("com.hihonor.android.remotecontroller");
        // Null when the package has no launch activity, so the click does nothing.
        if (intent == null) {
            return;
        }
        // A service has no task of its own, so the activity needs a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // From Android 14 the PendingIntent overload is required, since the Intent
                // overload is no longer allowed.
                startActivityAndCollapse(pendingIntent);
            } else {
                startActivityAndCollapse(intent);
            }
        } catch (ClassCastException | ActivityNotFoundException e) {
            LogUtils.e("HnRemoteController_MyQsTitleService", "onClick exception");
        }
        super.onClick();
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            // Runtime failures in the base binding are swallowed, and the caller receives no
            // binder.
            return super.onBind(intent);
        } catch (RuntimeException exc) {
            return null;
        }
    }
}
