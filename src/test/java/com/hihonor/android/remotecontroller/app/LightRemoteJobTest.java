/*
 * Saves a light remote found through findRemote with 8. It checks that the more, brightness and
 * colour-temperature buttons are enabled and that brightness up sends one code. It then checks
 * that the more sheet lists three keys, none of which has a button in the main view, and that the
 * first of them sends a code different from brightness up.
 */
package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.startHome;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A light remote's brightness and colour keys and its "more" sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class LightRemoteJobTest {
    @Test
    public void keysAndMoreSheetSendTheirCodes() throws InterruptedException {
        RemoteControllerActivity home = startHome();
        RemoteJobSteps.findRemote(home, 8);
        ControlPanelActivity panel = RemoteJobSteps.save("Lamp");
        ShadowConsumerIrManager.reset();
        // The more button is polled until it is enabled; the other two buttons are then checked
        // without waiting.
        waitFor(() -> panel.findViewById(R.id.more_button_light).isEnabled());
        assertTrue(panel.findViewById(R.id.btn_brightness_icon).isEnabled());
        assertTrue(panel.findViewById(R.id.btn_color_temp_icon).isEnabled());

        panel.findViewById(R.id.btn_brightness_up).performClick();
        int[] brighter = RemoteJobSteps.sent(1).get(0);

        panel.findViewById(R.id.more_button_light).performClick();
        RemoteJobSteps.idle();
        RecyclerView sheet = panel.findViewById(R.id.light_recyclerview);
        // RecyclerView creates its child rows during layout, so the sheet is measured and laid out
        // in a 1000 by 1000 area before its children are read.
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 1000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            names.add(((TextView) sheet.getChildAt(i).findViewById(R.id.expand_button)).getText().toString());
        }
        // the keys the main view has no button for
        assertEquals(Arrays.asList("Night light", "Cold light", "Warm light"), names);
        sheet.getChildAt(0).findViewById(R.id.expand_button).performClick();
        // After the reset two sends are expected. The second, from the sheet key, must differ from
        // the brightness-up pattern.
        assertFalse(Arrays.equals(brighter, RemoteJobSteps.sent(2).get(1)));
    }
}
