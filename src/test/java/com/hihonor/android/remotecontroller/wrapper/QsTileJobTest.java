/*
 * Plays the system UI side of a Quick Settings tile to check that a tap opens the launcher screen.
 * A dynamic proxy implements IQSService and is attached to a Binder. That binder and a token
 * binder ride in the bind intent given to MyQsTitleService. The test reaches the tile through its
 * IQSTileService binder, calls onClick, runs the main looper, and expects RemoteControllerActivity
 * to start with FLAG_ACTIVITY_NEW_TASK.
 */
package com.hihonor.android.remotecontroller.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.IQSTileService;
import android.service.quicksettings.TileService;

import com.hihonor.android.remotecontroller.app.RemoteControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class QsTileJobTest {
    @Test
    public void aTapOnTheTileOpensTheLauncherScreen() throws Exception {
        // The system UI side: it binds the tile with its service and token, then forwards taps.
        IQSService host = (IQSService) Proxy.newProxyInstance(IQSService.class.getClassLoader(),
                new Class<?>[] {IQSService.class}, (proxy, method, args) -> {
                    // Only startActivity is acted on. It sends the PendingIntent in args[1], so
                    // the tile's launch request turns into a started activity that the shadow
                    // application records.
                    if ("startActivity".equals(method.getName())) {
                        ((PendingIntent) args[1]).send();
                    }
                    // Every other call returns false for a boolean method and null otherwise. A
                    // null returned from a proxy for a primitive boolean return type would throw a
                    // NullPointerException.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        Binder hostBinder = new Binder();
        // attachInterface with IQSService's descriptor makes queryLocalInterface on this binder
        // return the proxy, so the service talks to it in-process without parceling.
        hostBinder.attachInterface(host, "android.service.quicksettings.IQSService");
        Intent bind = new Intent(TileService.ACTION_QS_TILE)
                .putExtra(TileService.EXTRA_SERVICE, hostBinder)
                .putExtra(TileService.EXTRA_TOKEN, new Binder());
        // Only create() runs here; onBind is called by hand on the next line with the same intent.
        MyQsTitleService tile = Robolectric.buildService(MyQsTitleService.class, bind).create().get();

        IQSTileService.Stub.asInterface(tile.onBind(bind)).onClick(new Binder());
        // Runs the main-thread work posted by the click, which is where the activity gets started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoteControllerActivity.class.getName(), started.getComponent().getClassName());
        // Masking keeps only the NEW_TASK bit, so any other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
