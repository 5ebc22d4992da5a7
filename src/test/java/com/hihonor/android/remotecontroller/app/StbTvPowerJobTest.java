package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.PanelJobSteps.addRemote;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.idle;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.lastSent;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.openPanel;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.sent;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J08: the set-top box panel's TV power key, linked to a TV remote or leading to add one.
 */
@RunWith(RobolectricTestRunner.class)
public class StbTvPowerJobTest {
    private ServiceController<RemoteControllerService> mService;

    @Before
    public void setUp() {
        mService = PanelJobSteps.startService();
    }

    @After
    public void tearDown() throws InterruptedException {
        PanelJobSteps.stopService(mService);
    }

    @Test
    public void linkedTvRemoteSendsItsPowerCode() throws InterruptedException {
        addRemote(0, "TV");
        addRemote(1, "Box");
        ControlPanelActivity tv = openPanel(0);
        tv.findViewById(R.id.btn_power_toggle).performClick();
        waitFor(() -> sent() == 1);
        int[] tvPower = lastSent();
        tv.finish();

        ControlPanelActivity stb = openPanel(1);
        stb.findViewById(R.id.btn_tvpower_toggle).performClick();
        idle();
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = link.getListView();
        assertEquals(1, choices.getCount());
        assertEquals("TV", choices.getItemAtPosition(0));
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        link.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, sent());

        stb.findViewById(R.id.btn_tvpower_toggle).performClick();
        waitFor(() -> sent() == 2);
        assertArrayEquals(tvPower, lastSent());
    }

    @Test
    public void withoutTvRemoteTheBrandListOfTvsOpens() {
        addRemote(1, "Box");
        ControlPanelActivity stb = openPanel(0);
        stb.findViewById(R.id.btn_tvpower_toggle).performClick();
        idle();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent brands = shadowOf(stb).getNextStartedActivity();
        assertEquals(BrandListActivity.class.getName(), brands.getComponent().getClassName());
        assertEquals(0, brands.getIntExtra("device_type", -1));
        assertEquals(0, sent());
    }
}
