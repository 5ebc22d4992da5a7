package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.PanelJobSteps.addRemote;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.idle;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.lastSent;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.openPanel;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.sent;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J07: a light remote's brightness and colour keys and its "more" sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class LightRemoteJobTest {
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
    public void keysAndMoreSheetSendTheirCodes() throws InterruptedException {
        addRemote(12, "Lamp");
        ControlPanelActivity panel = openPanel(0);
        waitFor(() -> panel.findViewById(R.id.more_button_light).isEnabled());
        assertTrue(panel.findViewById(R.id.btn_brightness_icon).isEnabled());
        assertTrue(panel.findViewById(R.id.btn_color_temp_icon).isEnabled());

        panel.findViewById(R.id.btn_brightness_up).performClick();
        waitFor(() -> sent() == 1);
        int[] brighter = lastSent();

        panel.findViewById(R.id.more_button_light).performClick();
        idle();
        RecyclerView sheet = panel.findViewById(R.id.light_recyclerview);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 1000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            names.add(((TextView) sheet.getChildAt(i).findViewById(R.id.expand_button)).getText().toString());
        }
        // the keys the main view has no button for
        assertEquals(Arrays.asList("Night light", "Cold light", "Warm light"), names);
        View nightLight = sheet.getChildAt(0).findViewById(R.id.expand_button);
        nightLight.performClick();
        waitFor(() -> sent() == 2);
        assertFalse(Arrays.equals(brighter, lastSent()));
    }
}
