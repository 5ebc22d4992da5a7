/*
 * Checks the first-run path on home. The consent notice shows with non-empty permission details,
 * and accepting it stores the permission status without opening another dialog. Next, the second
 * child of the empty-state bottom tab requests the notification permission. Denying every
 * requested permission brings up a dialog naming the notification and media permissions. That
 * dialog's positive button opens this app's details screen in system settings for a result.
 */
package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.HelpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FirstRunJobTest {
    /**
     * Drains the worker looper first, then the main looper. Anything the worker posts to the main
     * thread has then run before a check; the reverse order could leave such posts pending.
     */
    private static void idle() {
        shadowOf(HelpUtils.WORKER_THREAD.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunAsksForConsentAndADeniedGuidePermissionLeadsToSettings() {
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.tv_permission_details)).getText().length() > 0);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(notice.isShowing());
        assertTrue(Settings.readPermissionStatus());
        // The latest dialog is still the notice, so accepting it opened no other dialog.
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());

        ((ViewGroup) home.findViewById(R.id.bottom_tab_empty)).getChildAt(1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Takes the permission screen off the queue so the next started activity read below is the
        // settings screen.
        shadowOf(home).getNextStartedActivityForResult(); // the system's permission screen
        // Builds a result array of the same length with every entry denied, as if each permission
        // in the request had been refused.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(101, request.requestedPermissions, denied);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        // The message is formatted with four permission labels, so it names the media permissions
        // even though the request's first entry is the notification permission.
        assertEquals(home.getString(R.string.permission_setting_tips4, home.getString(R.string.post_notifications),
                home.getString(R.string.read_media_audio), home.getString(R.string.read_media_image),
                home.getString(R.string.read_media_video)), shadowOf(settings).getMessage().toString());

        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(201, detail.requestCode);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, detail.intent.getAction());
        // The settings intent points at this package through a "package:" URI.
        assertEquals("package:" + home.getPackageName(), detail.intent.getDataString());
    }
}
