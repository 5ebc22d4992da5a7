/*
 * Runs in the Simplified Chinese locale and checks the brand list for the first device type in the
 * setup wizard, which holds three brands. A touch on the letter index bar selects the brand under
 * C. A query filters the list and hides the index bar, and a query with no match leaves only the
 * not-found footer. Clicking the toolbar's image buttons brings back all three brands and the
 * index bar.
 */
package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;

import com.hihonor.android.remotecontroller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FindBrandJobTest {
    /**
     * Reads the "brand" value of the map the list adapter holds at that position.
     */
    private static String brandAt(ListView list, int position) {
        return ((Map<?, ?>) list.getItemAtPosition(position)).get("brand").toString();
    }

    @Test
    public void findBrandByLetterAndBySearch() {
        RemoteControllerActivity home = RemoteJobSteps.startHome();
        home.findViewById(R.id.btn_add_empty).performClick();
        SetupWizardActivity wizard = RemoteJobSteps.follow(home, SetupWizardActivity.class);
        RemoteJobSteps.tapItem(wizard.findViewById(R.id.device_types), 0);
        BrandListActivity brands = RemoteJobSteps.follow(wizard, BrandListActivity.class);
        ListView list = brands.findViewById(R.id.list_view_brand_list);
        View letters = brands.findViewById(R.id.letter_list_view);
        assertEquals(3, list.getCount());

        // the index bar holds A-Z and #: a finger on its third row picks C
        long now = SystemClock.uptimeMillis();
        // The y value is the middle of the third of 27 equal rows. With a height of 2700 it is
        // 2700 * 2.5 / 27 = 250, which lies between 200 and 300. An x of 5 is just inside the left
        // edge.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5,
                letters.getHeight() * 2.5f / 27, 0));
        assertEquals("C牌", brandAt(list, list.getSelectedItemPosition()));

        brands.findViewById(R.id.searchview).requestFocus();
        RemoteJobSteps.idle();
        SearchView search = brands.findViewById(R.id.search_view_actionbar);
        search.setQuery("c", false);
        RemoteJobSteps.idle();
        // Only one brand matches "c". While a query is shown, the index bar is invisible.
        assertEquals(1, list.getCount());
        assertEquals("C牌", brandAt(list, 0));
        assertEquals(View.INVISIBLE, letters.getVisibility());
        search.setQuery("xyz", false);
        RemoteJobSteps.idle();
        // only the "not found" footer is left
        assertEquals(1, list.getCount());
        assertEquals(1, list.getFooterViewsCount());

        ViewGroup toolbar = brands.findViewById(R.id.hwtoolbar);
        // Every ImageButton child of the toolbar is clicked rather than one at a fixed position.
        // Here that closes the search and restores the full list.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        RemoteJobSteps.idle();
        assertEquals(3, list.getCount());
        assertEquals(View.VISIBLE, letters.getVisibility());
    }
}
