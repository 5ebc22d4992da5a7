/*
 * Walks the help flow under Robolectric: the home screen's first menu item opens the topic grid,
 * the first of four topics opens HelpActivity, and its pager is stepped through pages 1, 2, 1 and
 * 0. Robolectric only records started activities, so each screen is built by hand from the intent
 * that was captured. idle() drains both the HelpUtils worker looper and the main looper, and it
 * runs after every step that loads content and before anything is asserted.
 */
package com.hihonor.android.remotecontroller.helpcenter.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.app.RemoteControllerActivity;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpJobTest {
    /**
     * The worker looper is drained first and the main looper second, so anything a worker task
     * posts back to the main thread runs in the same call.
     */
    private static void idle() {
        shadowOf(HelpUtils.WORKER_THREAD.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTopicPagesThroughAllItsPagesAndBack() {
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        // clickMenuItem with Menu.FIRST fires the home menu item, and getNextStartedActivity
        // returns the intent it tried to start.
        shadowOf(home).clickMenuItem(Menu.FIRST);
        Intent intent = shadowOf(home).getNextStartedActivity();
        HelpGridActivity grid = Robolectric.buildActivity(HelpGridActivity.class, intent).setup().get();
        GridView topics = grid.findViewById(R.id.grid_view);
        assertEquals(4, topics.getAdapter().getCount());

        topics.performItemClick(topics.getChildAt(0), 0, 0);
        intent = shadowOf(grid).getNextStartedActivity();
        // Clicking the first topic must target HelpActivity; the grid's own title for that topic,
        // main_add_controller, comes back as the action bar title.
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        idle();
        assertEquals(grid.getString(R.string.main_add_controller), help.getActionBar().getTitle().toString());
        HwViewPager pager = help.findViewById(R.id.guide_pages);
        // The first topic has three pages, and the dot indicator is visible for it.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, help.findViewById(R.id.layout_dot).getVisibility());
        // The sequence 1, 2, 1, 0 moves forward to the last page and then back to the first.
        // setCurrentItem with smoothScroll false jumps without animation. After each jump the view
        // kept in mPagerList at that index must be attached to the pager.
        for (int page : new int[] {1, 2, 1, 0}) {
            pager.setCurrentItem(page, false);
            idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(pager, help.mPagerList.get(page).getParent());
        }
    }
}
