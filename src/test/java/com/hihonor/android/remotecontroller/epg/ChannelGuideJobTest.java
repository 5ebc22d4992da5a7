/*
 * Checks the guide's channel page on the default lineup restored by Guide.reset: channels grouped
 * by type, adding and removing a favourite from the long-press menu, a row's now/next text and
 * downloaded logo, the programme-type page, and the search box with its tips list. Each test opens
 * the page afresh with Guide.open, which waits until the adapter knows what is on now. Favourites
 * persist in Settings, so the first test reopens the page to see one survive and removes it there.
 */
package com.hihonor.android.remotecontroller.epg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.widget.SearchView;
import com.hihonor.remotecontroller.appfeature.ChannelType;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.ProgramType;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Channels by type and favourites, what is on now, search, on the default lineup.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelGuideJobTest {
    @Before
    public void setUp() throws Exception {
        Guide.reset();
    }

    /**
     * Group names of the expandable list in adapter order; each group is a ChannelType.
     */
    private static List<String> groups(ExpandableListView list) {
        List<String> names = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            names.add(((ChannelType) adapter.getGroup(i)).getName());
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The programme page, once its programmes are shown. */
    private static ExpandableListView programmes(ChannelActivity guide) throws InterruptedException {
        // Tab 1 switches to the programme page; its list fills asynchronously, so the wait is for
        // at least one group.
        HwSubTabWidget tabs = guide.findViewById(R.id.subTab_layout);
        tabs.getChildAt(1).performClick();
        ExpandableListView list = guide.findViewById(R.id.program_list);
        Guide.waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    @Test
    public void channelsByTypeAndFavourites() throws Exception {
        ChannelActivity guide = Guide.open();
        ExpandableListView list = guide.findViewById(android.R.id.list);
        // The four type groups of the default lineup in display order; adding a favourite inserts
        // its group in front.
        List<String> types = List.of("中央台", "卫视", "地方台", "其他");
        assertEquals(types, groups(list));

        // Group 1, child 0 is the first channel of the second type group.
        View row = Guide.child(list, 1, 0);
        assertEquals("卫视一台", text(row, R.id.channel_name));
        Guide.contextMenu(list, row, guide.getString(R.string.channel_my_favorites));
        String favourites = guide.getString(R.string.channel_type_favorite);
        assertEquals(favourites, groups(list).get(0));
        // Favourites are stored as channel ids; the channel added here has id 30.
        assertArrayEquals(new int[]{30}, Settings.getMyFavoriteChannels());

        // kept for the next visit, where the same menu takes it out again
        guide = Guide.open();
        list = guide.findViewById(android.R.id.list);
        assertEquals(favourites, groups(list).get(0));
        row = Guide.child(list, 0, 0);
        assertEquals("卫视一台", text(row, R.id.channel_name));
        Guide.contextMenu(list, row, guide.getString(R.string.channel_remove_from_my_favorites));
        // Removing the last favourite drops its group, leaving only the type groups.
        assertEquals(types, groups(list));
        assertEquals(0, Settings.getMyFavoriteChannels().length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onNowPerChannelAndByProgrammeType() throws Exception {
        ChannelActivity guide = Guide.open();
        ExpandableListView channels = guide.findViewById(android.R.id.list);
        View row = Guide.child(channels, 0, 0);
        // The row reads start time, space, programme name, e.g. "08:00 News"; substring(6) drops
        // the five-character time and the space.
        String now = text(row, R.id.channel_list_program_name);
        assertTrue(now, now.matches("\\d\\d:\\d\\d .+"));
        assertFalse(text(row, R.id.channel_list_next_program_name).isEmpty());
        // the channel's logo, downloaded from the guide's server
        Guide.waitFor(() -> ((ImageView) Guide.child(channels, 0, 0).findViewById(R.id.channel_logo)).getDrawable()
                instanceof BitmapDrawable);

        // Flattens every programme of every type group into "channel programme" strings so the
        // first channel's current programme can be looked up.
        ExpandableListView list = programmes(guide);
        List<String> shown = new ArrayList<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (EpgItem item : ((ProgramType) list.getExpandableListAdapter().getGroup(g)).getEpgItems()) {
                shown.add(item.getChannel().getName() + " " + item.getName());
            }
        }
        // The first channel is 综合频道; its current programme must appear on the type page.
        assertTrue(shown.toString(), shown.contains("综合频道 " + now.substring(6)));
        View programmeRow = Guide.child(list, 0, 0);
        assertFalse(text(programmeRow, R.id.program_list_child_name).isEmpty());
    }

    @Test
    public void searchFindsWhatIsOnAndOpensItsDetails() throws Exception {
        ChannelActivity guide = Guide.open();
        // Name of the programme on now on the first channel, time prefix removed; it is the search
        // target.
        String name = text(Guide.child(guide.findViewById(android.R.id.list), 0, 0),
                R.id.channel_list_program_name).substring(6);
        programmes(guide);
        SearchView inline = guide.findViewById(R.id.searchview);
        // Focusing the inline box brings up the action-bar search view that the queries below go
        // to.
        inline.getSearchSrcTextView().requestFocus();
        Guide.idle();
        SearchView search = guide.findViewById(R.id.search_view_actionbar);
        ListView tips = guide.findViewById(R.id.search_tip_list);
        // results that come after the query was cleared leave the programmes showing
        search.setQuery(name.substring(0, 2), false);
        search.setQuery("", false);
        Guide.waitFor(() -> tips.getAdapter() != null);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.program_list).getVisibility());

        // Two characters of the name are enough to bring it among the tips.
        search.setQuery(name.substring(0, 2), false);
        Guide.waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getAdapter() != null);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < tips.getAdapter().getCount(); i++) {
            found.add(String.valueOf(tips.getAdapter().getItem(i)));
        }
        assertTrue(found.toString(), found.contains(name));
        // Tapping the matching tip starts the details activity with the programme in the
        // key_epg_item extra.
        shadowOf(tips).performItemClick(found.indexOf(name));
        Intent details = shadowOf(guide).getNextStartedActivity();
        assertEquals(EpgItemDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(name, ((EpgItem) details.getParcelableExtra("key_epg_item")).getName());

        // A query with no match leaves a single footer, and the adapter's first item reads as an
        // empty string.
        search.setQuery("没有这个节目", false);
        Guide.waitFor(() -> tips.getFooterViewsCount() == 1);
        assertEquals("", String.valueOf(tips.getAdapter().getItem(0)));
    }
}
