/*
 * Checks, through the package manager alone, that each way the app is entered resolves to exactly
 * one component of the expected class. The entry points checked are the launcher activity, the
 * help action, the quick-settings tile service with its bind permission, the bespeak broadcast
 * receiver and the provider found by authority. The single helper fails unless a query returns
 * exactly one match, so a duplicated intent filter fails as surely as a missing one.
 */
package com.hihonor.android.remotecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest declares the components the jobs are reached through. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void componentsResolveByTheirEntryPoints() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        // The expected component names below are built from this package, so it is checked first.
        assertEquals("com.hihonor.android.remotecontroller", pkg);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        assertEquals(pkg + ".app.RemoteControllerActivity", single(pm.queryIntentActivities(launcher, 0)).activityInfo.name);

        Intent help = new Intent("com.hihonor.android.HelpCenter.help").setPackage(pkg);
        assertEquals(pkg + ".helpcenter.help.HelpActivity", single(pm.queryIntentActivities(help, 0)).activityInfo.name);

        Intent tile = new Intent("android.service.quicksettings.action.QS_TILE").setPackage(pkg);
        ResolveInfo tileService = single(pm.queryIntentServices(tile, 0));
        assertEquals(pkg + ".wrapper.MyQsTitleService", tileService.serviceInfo.name);
        // The system binds a tile service only if it requires this permission.
        assertEquals("android.permission.BIND_QUICK_SETTINGS_TILE", tileService.serviceInfo.permission);

        Intent bespeak = new Intent("com.hihonor.android.remotecontroller.bespeak").setPackage(pkg);
        // queryBroadcastReceivers returns ResolveInfo whose activityInfo field holds the receiver,
        // so a receiver's name is read from activityInfo.
        assertEquals(pkg + ".epg.BespeakAlarmReceiver", single(pm.queryBroadcastReceivers(bespeak, 0)).activityInfo.name);

        // Resolved by authority rather than by intent; null means no provider declares that
        // authority.
        ProviderInfo provider = pm.resolveContentProvider("com.hihonor.android.remotecontroller.data.RemoteControllerDb", 0);
        assertNotNull(provider);
        assertEquals(pkg + ".backup.RemoteControllerBackupProvider", provider.name);
    }

    private static ResolveInfo single(List<ResolveInfo> found) {
        assertEquals(1, found.size());
        return found.get(0);
    }
}
