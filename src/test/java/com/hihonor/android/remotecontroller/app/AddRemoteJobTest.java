/*
 * Drives adding a remote through RemoteJobSteps. The first test finds a TV remote and checks the
 * test codes sent. It then has the name dialog reject a blank name and saves to reach the control
 * panel. The second test writes ten remotes straight into the database and checks that the add
 * button refuses to open anything.
 */
package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.widget.EditText;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddRemoteJobTest {
    @Test
    public void addTvRemoteThroughTypeBrandTestKeysAndName() throws Exception {
        RemoteControllerActivity home = RemoteJobSteps.startHome();
        TestKeyActivity test = RemoteJobSteps.findRemote(home, 0);
        // brand 1's TV remotes: the power key leaves two, the volume key tells them apart
        List<int[]> testKeys = RemoteJobSteps.sent(2);
        // Both codes sent share the first value 21 and differ only in the second.
        assertArrayEquals(new int[] {21, 1}, testKeys.get(0));
        assertArrayEquals(new int[] {21, 17}, testKeys.get(1));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_save_name)).setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RemoteJobSteps.idle();
        assertEquals(home.getString(R.string.msg_input_nothing), ShadowToast.getTextOfLatestToast());
        assertFalse(test.isFinishing());
        assertTrue(DevicesCache.getDevices().isEmpty());

        // save() confirms the same dialog with a real name and returns the panel it opens; the
        // title, the one cached device and an enabled volume key show the remote was stored with
        // its keys.
        ControlPanelActivity panel = RemoteJobSteps.save("Living room");
        assertEquals("Living room", panel.getTitle().toString());
        assertEquals(1, DevicesCache.getDevices().size());
        assertTrue(panel.findViewById(R.id.btn_volume_up).isEnabled());
    }

    @Test
    public void noRemoteIsAddedBeyondTheLimit() {
        // The rows bypass the add flow, so the cache is reloaded from the table afterwards for the
        // home screen to see all ten.
        Settings.clearFirstUse();
        for (int i = 0; i < 10; i++) {
            ContentValues values = new ContentValues();
            // Distinct device ids 10 to 19, with creation times 1000 to 1009.
            values.put("device_id", "1" + i);
            values.put("device_type", "0");
            values.put("device_name", "TV " + i);
            values.put("brand_id", 1);
            values.put("create_time", String.valueOf(1000 + i));
            DbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteInfo(), values);
        }
        DevicesCache.readDevicesFromCache(RuntimeEnvironment.getApplication());

        RemoteControllerActivity home = RemoteJobSteps.startHome();
        home.findViewById(R.id.btn_add).performClick();
        assertEquals(home.getString(R.string.max_device_prompt), ShadowToast.getTextOfLatestToast());
        // No activity was started: the limit stops the flow before any type or brand screen opens.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
