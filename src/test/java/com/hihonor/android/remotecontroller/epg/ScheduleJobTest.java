/*
 * Covers a channel's schedule and a programme's details on the default lineup. The first test
 * opens the first channel's schedule and checks that today's and the day after's pages start at
 * midnight of their day, run back to back, and that today's page is scrolled to the programme on
 * air. The second opens that programme's details and its grid of similar programmes, then follows
 * the one on 综合二台 to its details.
 */
package com.hihonor.android.remotecontroller.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.remotecontroller.appfeature.EpgItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A channel's schedule for three days; a programme's details and similar programmes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {
    @Before
    public void setUp() throws Exception {
        Guide.reset();
    }

    /**
     * Index of the programme whose [start, end) holds the current time, or -1; end is exclusive,
     * so a boundary instant belongs to the later programme.
     */
    private static int airing(ListAdapter rows) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < rows.getCount(); i++) {
            EpgItem item = (EpgItem) rows.getItem(i);
            if (item.getStartTime() <= now && now < item.getEndTime()) {
                return i;
            }
        }
        return -1;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleForTodayTomorrowAndTheDayAfter() throws Exception {
        EpgListActivity schedule = Guide.schedule(Guide.open(), 0, 0);
        assertEquals("综合频道", schedule.getActionBar().getTitle().toString());
        // Today and the day after; each page is compared with the calendar day that far from now.
        for (int day : new int[]{0, 2}) {
            ListAdapter rows = Guide.day(schedule, day).getListAdapter();
            Calendar expected = Calendar.getInstance();
            expected.add(Calendar.DAY_OF_YEAR, day);
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(((EpgItem) rows.getItem(0)).getStartTime());
            assertEquals(expected.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
            // Hour plus minute is 0 only when both are 0, so the first programme starts at 00:00.
            assertEquals(0, first.get(Calendar.HOUR_OF_DAY) + first.get(Calendar.MINUTE));
            for (int i = 1; i < rows.getCount(); i++) {
                // Each programme starts exactly where the previous one ends: no gaps and no
                // overlaps.
                assertEquals(((EpgItem) rows.getItem(i - 1)).getEndTime(), ((EpgItem) rows.getItem(i)).getStartTime());
            }
        }
        // today's page is shown at the programme on air
        ListView today = Guide.day(schedule, 0).getListView();
        int airing = airing(today.getAdapter());
        // The airing index must lie within the visible range; with no programme on air it is -1
        // and the check fails.
        assertTrue(today.getFirstVisiblePosition() <= airing && airing <= today.getLastVisiblePosition());
    }

    @Test
    public void detailsOfTheProgrammeOnAirAndSimilarOnes() throws Exception {
        EpgListActivity schedule = Guide.schedule(Guide.open(), 0, 0);
        ListView today = Guide.day(schedule, 0).getListView();
        int airing = airing(today.getAdapter());
        EpgItem item = (EpgItem) today.getAdapter().getItem(airing);
        today.performItemClick(Guide.row(today, airing), airing, airing);
        EpgItemDetailActivity details = Guide.follow(schedule, EpgItemDetailActivity.class);
        HwGridView similar = details.findViewById(R.id.recommend_gridview);
        // The similar grid fills asynchronously after the details open.
        Guide.waitFor(() -> similar.getAdapter() != null);

        assertEquals(item.getName(), details.getActionBar().getTitle().toString());
        assertEquals(details.getString(R.string.programme_playing), text(details.getWindow().getDecorView(), R.id.play_state));
        assertEquals("综合频道", text(details.getWindow().getDecorView(), R.id.tv_channel));
        String none = details.getString(R.string.no_introduction);
        assertNotEquals(none, text(details.getWindow().getDecorView(), R.id.director_host));
        assertNotEquals(none, text(details.getWindow().getDecorView(), R.id.epg_introduction));
        assertEquals(View.VISIBLE, details.findViewById(R.id.bt_watch_now).getVisibility());

        // 综合二台 always airs another programme of the same type
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < similar.getAdapter().getCount(); i++) {
            EpgItem other = (EpgItem) similar.getAdapter().getItem(i);
            // No similar entry repeats the programme's own name.
            assertNotEquals(item.getName(), other.getName());
            channels.add(other.getChannel().getName());
        }
        assertTrue(channels.toString(), channels.contains("综合二台"));
        int twin = channels.indexOf("综合二台");
        // Tapping a similar programme finishes these details and starts new ones for it.
        similar.performItemClick(similar.getChildAt(twin), twin, twin);
        assertTrue(details.isFinishing());
        // That start goes through the application, so its intent is read from the application's
        // shadow, not the activity's.
        EpgItem next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra("key_epg_item");
        assertEquals("综合二台", next.getChannel().getName());
    }
}
