/*
 * Tests the set-top box panel's TV power key. The first test saves a TV remote and records the
 * frame its own power key sends. It then saves a box; the box's TV power key opens a dialog
 * listing the TV, and choosing it links the two without transmitting anything. The next press must
 * send exactly the TV's power frame. The second test saves no TV, so confirming the dialog starts
 * the brand list for device type 0 and nothing is sent.
 */
package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The set-top box panel's TV power key, linked to a TV remote or leading to add one.
 */
@RunWith(RobolectricTestRunner.class)
public class StbTvPowerJobTest {
    @Test
    public void linkedTvRemoteSendsItsPowerCode() throws InterruptedException {
        RemoteControllerActivity home = startHome();
        // Setup list positions 0 and 2 are used for the TV and the box; the names they are saved
        // under follow that choice.
        RemoteJobSteps.findRemote(home, 0);
        ControlPanelActivity tv = RemoteJobSteps.save("TV");
        // Empties the emitter record so that sent(1) sees only the power press.
        ShadowConsumerIrManager.reset();
        tv.findViewById(R.id.btn_power_toggle).performClick();
        int[] tvPower = RemoteJobSteps.sent(1).get(0);

        RemoteJobSteps.findRemote(home, 2);
        ControlPanelActivity box = RemoteJobSteps.save("Box");
        ShadowConsumerIrManager.reset();
        box.findViewById(R.id.btn_tvpower_toggle).performClick();
        RemoteJobSteps.idle();
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = link.getListView();
        // The saved TV is the only remote offered for linking.
        assertEquals(1, choices.getCount());
        assertEquals("TV", choices.getItemAtPosition(0));
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        link.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RemoteJobSteps.idle();
        // Choosing and confirming the link transmits nothing.
        assertTrue(ShadowConsumerIrManager.getTransmissions().isEmpty());

        box.findViewById(R.id.btn_tvpower_toggle).performClick();
        // The box's key sends the same address and command that the TV's own power key sent.
        assertArrayEquals(tvPower, RemoteJobSteps.sent(1).get(0));
    }

    @Test
    public void withoutTvRemoteTheBrandListOfTvsOpens() {
        RemoteControllerActivity home = startHome();
        RemoteJobSteps.findRemote(home, 2);
        ControlPanelActivity box = RemoteJobSteps.save("Box");
        ShadowConsumerIrManager.reset();
        box.findViewById(R.id.btn_tvpower_toggle).performClick();
        RemoteJobSteps.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RemoteJobSteps.idle();
        Intent brands = shadowOf(box).getNextStartedActivity();
        assertEquals(BrandListActivity.class.getName(), brands.getComponent().getClassName());
        // The brand list is asked for device type 0, the setup position used for TVs above.
        assertEquals(0, brands.getIntExtra("device_type", -1));
        // With no TV linked, no IR is sent.
        assertTrue(ShadowConsumerIrManager.getTransmissions().isEmpty());
    }
}
