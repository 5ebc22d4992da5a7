/*
 * Runs the whole channel-switch flow under Robolectric, from remote setup to the infrared codes
 * sent. setUp clears the Guide state and then saves a set-top box, so each test starts from the
 * same saved box. The test finishes the provider setup that a channel logo opens, opens the
 * channel guide and taps the second row's logo. It then waits for the shared flag
 * CommonUtils.isDoingSwitchChannel to rise and fall. Last, it reads what ShadowConsumerIrManager
 * recorded, expecting one transmission per digit of the channel number, in order.
 */
package com.hihonor.android.remotecontroller.epg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;
import com.hihonor.android.remotecontroller.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A channel logo switches the TV through the chosen set-top box remote.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchChannelJobTest {
    @Before
    public void setUp() throws Exception {
        Guide.reset();
        Guide.saveStb();
    }

    @Test
    public void logoSendsTheChannelNumberDigitsOnceARemoteIsChosen() throws Exception {
        // before the set-up the logo sends nothing (checked in setUpFromLogo)
        ProviderPreferenceActivity setup = Guide.setUpFromLogo();
        setup.findViewById(R.id.set).performClick();
        // The guide is opened only after the preference activity is finishing, which is how this
        // test knows the chosen remote has been saved.
        Guide.waitFor(setup::isFinishing);

        ChannelActivity guide = Guide.open();
        View row = Guide.child(guide.findViewById(android.R.id.list), 1, 0);
        assertEquals("都市频道", ((TextView) row.findViewById(R.id.channel_name)).getText().toString());
        row.findViewById(R.id.channel_logo).performClick();
        // number 105: the guard is up while its digits go out, half a second apart
        for (int i = 0; i < 500 && !CommonUtils.isDoingSwitchChannel; i++) {
            Thread.sleep(2);
        }
        // The loop above gives the flag at most 500 × 2 ms, about one second, to rise. Asserting
        // here fails the test when the switch never starts, where waitFor alone would return at
        // once on a flag that was never set.
        assertTrue(CommonUtils.isDoingSwitchChannel);
        Guide.waitFor(() -> !CommonUtils.isDoingSwitchChannel);

        List<ShadowConsumerIrManager.Transmission> sent = ShadowConsumerIrManager.getTransmissions();
        // Channel 105 gives three transmissions, one each for the digits 1, 0 and 5, and each is
        // compared with Guide.digitPattern for that digit.
        assertEquals(3, sent.size());
        assertArrayEquals(Guide.digitPattern(1), sent.get(0).pattern);
        assertArrayEquals(Guide.digitPattern(0), sent.get(1).pattern);
        assertArrayEquals(Guide.digitPattern(5), sent.get(2).pattern);
    }
}
