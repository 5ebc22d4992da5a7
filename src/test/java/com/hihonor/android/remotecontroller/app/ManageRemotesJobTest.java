/*
 * Saves three remotes directly, reloads the device cache and opens home. It then uses each grid
 * item's long-press menu to rename, move to top and delete a remote. The names shown in the grid
 * are checked after each step, and the number of cached devices at the end.
 */
package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ManageRemotesJobTest {
    /**
     * Reads each grid item's ItemText in adapter order. A missing grid gives an empty list,
     * because the loop condition checks for null first.
     */
    private static List<String> names(RemoteControllerActivity home) {
        GridView grid = home.findViewById(R.id.device_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            names.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"));
        }
        return names;
    }

    /** A long press on the grid item, then the menu entry with that title. */
    private static void choose(RemoteControllerActivity home, int position, int title) {
        GridView grid = home.findViewById(R.id.device_list);
        // Calls the long-click listener directly instead of simulating a touch, passing the
        // position as the id as well.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
        RemoteJobSteps.idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks every menu row whose text equals the title string; a title that is not in the
        // menu clicks nothing.
        for (int i = 0; i < menu.getCount(); i++) {
            if (home.getString(title).equals(menu.getItemAtPosition(i).toString())) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        RemoteJobSteps.idle();
    }

    @Test
    public void renameMoveToTopAndDeleteFromHome() {
        DevicesCache.removeAllDevices();
        Settings.clearFirstUse();
        RemoteControllerActivityTest.save("TV", 0, "1000");
        // a type without an icon keeps its place in the grid
        RemoteControllerActivityTest.save("IPTV box", 2, "2000");
        RemoteControllerActivityTest.save("DVD", 3, "3000");
        // Loads the remotes just saved into the cache before home reads it.
        DevicesCache.readDevicesFromCache(RuntimeEnvironment.getApplication());
        RemoteControllerActivity home = RemoteJobSteps.startHome();
        assertEquals(Arrays.asList("TV", "IPTV box", "DVD"), names(home));

        choose(home, 2, R.string.rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_text_save_name);
        assertEquals("DVD", name.getText().toString());
        // A name made of one space is refused with a toast, and the same dialog's field is then
        // filled again.
        name.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RemoteJobSteps.idle();
        assertEquals(home.getString(R.string.msg_input_nothing), ShadowToast.getTextOfLatestToast());
        name.setText("Player");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RemoteJobSteps.idle();
        // The renamed remote keeps its place in the grid.
        assertEquals(Arrays.asList("TV", "IPTV box", "Player"), names(home));

        choose(home, 2, R.string.top);
        // Top moves the third item to the front, and the other two shift down one place.
        assertEquals(Arrays.asList("Player", "TV", "IPTV box"), names(home));

        // Deleting position 1, which holds TV, takes effect only after the confirmation dialog's
        // positive button.
        choose(home, 1, R.string.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RemoteJobSteps.idle();
        assertEquals(Arrays.asList("Player", "IPTV box"), names(home));
        // The deletion reaches the device cache as well as the grid.
        assertEquals(2, DevicesCache.getDevices().size());
    }
}
