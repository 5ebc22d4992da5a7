/*
 * Robolectric tests of the home screen. One builds the activity in steps and checks that the add
 * button exists only after start, resume and the queued work have run, and that the empty home
 * shows no device grid. The other writes two remote rows through the provider and stores an order
 * for them in the DevicesCache preferences. It then reloads the cache and checks that the grid
 * lists the remotes in that stored order, not in insertion order. idle runs the worker looper and
 * then the main looper, so results the worker posts back are shown before the asserts.
 */
package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.HelpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteControllerActivityTest {
    /**
     * The worker goes first so that anything it posts to the main thread runs in the same call.
     */
    private static void idle() {
        shadowOf(HelpUtils.WORKER_THREAD.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * device_id is "1" followed by createTime, so distinct times give distinct ids; for example
     * "1000" gives "11000". brand_id is always 1.
     */
    static void save(String name, int type, String createTime) {
        ContentValues values = new ContentValues();
        values.put("device_id", "1" + createTime);
        values.put("device_type", String.valueOf(type));
        values.put("device_name", name);
        values.put("brand_id", 1);
        values.put("create_time", createTime);
        DbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteInfo(), values);
    }

    @Test
    public void firstStartLeavesTheWaitingLayoutForTheEmptyHome() {
        ActivityController<RemoteControllerActivity> controller = Robolectric.buildActivity(RemoteControllerActivity.class);
        RemoteControllerActivity activity = controller.create().get();
        // Right after onCreate there is no add button yet; it appears only once start, resume and
        // idling have run.
        assertNull(activity.findViewById(R.id.btn_add_empty));

        controller.start().resume();
        idle();
        assertNotNull(activity.findViewById(R.id.btn_add_empty));
        assertNull(activity.findViewById(R.id.device_list));
    }

    @Test
    public void savedRemotesShowInTheSavedOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts from an empty device cache so that only the two rows below can be listed.
        DevicesCache.removeAllDevices();
        Settings.clearFirstUse();
        save("Living room TV", 0, "1000");
        save("Bedroom box", 1, "2000");
        // Key "0" holds "2000" (the box) and key "1" holds "1000" (the TV), the reverse of
        // insertion order; the two item assertions below depend on exactly this.
        context.getSharedPreferences("DevicesCache", Context.MODE_PRIVATE).edit()
                .putString("0", "2000").putString("1", "1000").commit();
        // Reloads the cache from these preferences before the activity reads it.
        DevicesCache.readDevicesFromCache(context);

        RemoteControllerActivity activity = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        ListAdapter grid = ((GridView) activity.findViewById(R.id.device_list)).getAdapter();
        assertEquals(2, grid.getCount());
        assertEquals("Bedroom box", ((Map<?, ?>) grid.getItem(0)).get("ItemText"));
        assertEquals("Living room TV", ((Map<?, ?>) grid.getItem(1)).get("ItemText"));
    }
}
