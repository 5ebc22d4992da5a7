/*
 * Covers the guide set-up reached from a channel logo: Guide.setUpFromLogo picks province, city,
 * provider and the test remote that setUp saves, then the set button downloads the provider's
 * channel data. On success the choices and channel numbers land in Settings, the screen finishes,
 * and the resumed channel page shows the new lineup; the guide's menu then reopens the set-up for
 * a second choice. A failed download is forced by pointing the API host at a port with no
 * listener, and must leave the settings at their defaults.
 */
package com.hihonor.android.remotecontroller.epg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hzy.tvmao.model.legacy.api.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/**
 * Setting up the guide (province, city, provider, set-top box remote), reached from a channel
 * logo tapped before a remote is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideSetupJobTest {
    @Before
    public void setUp() throws Exception {
        Guide.reset();
        // The remote has to be in the database before set-up so the remote picker can list it.
        Guide.saveStb();
    }

    @Test
    public void setStoresTheChoiceAndTheChannelNumbers() throws Exception {
        ProviderPreferenceActivity setup = Guide.setUpFromLogo();
        setup.findViewById(R.id.set).performClick();
        // The screen finishes once the download has been stored.
        Guide.waitFor(setup::isFinishing);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.epg_control_save_success),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, Settings.getProvince());
        assertEquals(202, Settings.getCity());
        assertEquals(70620, Settings.getProvider());
        assertEquals(Guide.STB_ID, Settings.getRemote());
        assertEquals(Guide.STB_TIME, Settings.getRemoteCreateTime());
        // 高清有线: 新闻频道 8, 都市频道 105, 少儿频道 20
        assertArrayEquals(new int[]{20, 50, 70}, Settings.getPreferChannelsConfig());
        // Channel id 50 maps to number 105 and 70 to 20.
        assertEquals(105, Settings.getChannelNumber(50));
        assertEquals(20, Settings.getChannelNumber(70));

        // back on the guide, the new lineup shows what is on, on a channel the default lineup lacks
        ChannelActivity guide = Guide.sGuide.resume().get();
        ExpandableListView list = guide.findViewById(android.R.id.list);
        Guide.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        View row = Guide.child(list, 2, 0);
        assertEquals("少儿频道", ((TextView) row.findViewById(R.id.channel_name)).getText().toString());
        Guide.waitFor(() -> ((TextView) Guide.child(list, 2, 0).findViewById(R.id.channel_list_program_name))
                .getText().toString().matches("\\d\\d:\\d\\d .+"));

        // the guide's menu opens the set-up again, where another city is chosen
        shadowOf(guide).clearNextStartedActivities();
        guide.openOptionsMenu();
        Guide.idle();
        shadowOf(guide).getOptionsMenu().performIdentifierAction(R.id.action_config_provider, 0);
        ProviderPreferenceActivity again = Guide.follow(guide, ProviderPreferenceActivity.class);
        Guide.idle();
        // The province stays; only city and provider change, and both new values are stored.
        Guide.pick(again, 1, CityPickActivity.class, "南京");
        Guide.pick(again, 2, ProviderPickActivity.class, "网络电视");
        again.findViewById(R.id.set).performClick();
        Guide.waitFor(again::isFinishing);
        assertEquals(201, Settings.getCity());
        assertEquals(70501, Settings.getProvider());
    }

    @Test
    public void failedDownloadIsReportedAndStoresNothing() throws Exception {
        ProviderPreferenceActivity setup = Guide.setUpFromLogo();
        // Port 0 gets a free port; closing the socket leaves the host pointing at a port with no
        // listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.setHost("http://127.0.0.1:" + closed.getLocalPort());
        }
        setup.findViewById(R.id.set).performClick();
        // On failure the set panel is hidden while the screen stays open.
        Guide.waitFor(() -> setup.findViewById(R.id.layout_set).getVisibility() == View.GONE);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.epg_control_save_fail),
                ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());
        assertTrue(Settings.isDefaultProvince());
        assertTrue(Settings.isDefaultRemote());
        assertEquals(0, Settings.getPreferChannelsConfig().length);
    }
}
