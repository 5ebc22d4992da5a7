/*
 * Drives the provider's backup and restore calls the way a backup app would. The first test saves
 * two TV remotes. It copies every row from each URI that backup_query lists, then wipes the app's
 * tables, the SDK's tables and both preference files. It restores through backup_recover_start and
 * inserts the rows back in the returned URI order. The remotes must map to the same remote ids by
 * name, and home must list two. The second test checks that a version-2 backup is refused with an
 * empty URI list, and that a plain remote-info insert keeps its device_id.
 */
package com.hihonor.android.remotecontroller.backup;

import static com.hihonor.android.remotecontroller.app.SettingsJobTest.saveTv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.app.RemoteControllerActivity;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hzy.tvmao.model.db.DbHelper;
import com.hzy.tvmao.model.db.dao.PannelDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackupJobTest {
    /**
     * Points at the app's provider by its authority; resolver.call sends the backup methods there.
     */
    private static final Uri PROVIDER = Uri.parse("content://com.hihonor.android.remotecontroller.data.RemoteControllerDb");

    /**
     * The worker looper runs first so that results it posts to the main thread show before the
     * asserts.
     */
    private static void idle() {
        shadowOf(HelpUtils.WORKER_THREAD.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keys are names, so the remotes need distinct names. Each value is the SDK's remote id for
     * the device, and device ids must parse as ints.
     */
    private static Map<String, Integer> remoteIdsByName() {
        Map<String, Integer> remotes = new HashMap<>();
        for (RemoteController device : DevicesCache.getDevices()) {
            remotes.put(device.getName(), PannelDao.getInstance().getRemoteIdByDevice(Integer.parseInt(device.getId())));
        }
        return remotes;
    }

    @Test
    public void remotesBackedUpThroughTheProviderComeBackIntoAFreshInstall() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        DevicesCache.removeAllDevices();
        saveTv(true, "Living room TV");
        // The false first answer leads to a different remote, which the assertNotEquals below
        // confirms.
        saveTv(false, "Bedroom TV");
        Map<String, Integer> saved = remoteIdsByName();
        assertEquals(2, saved.size());
        assertNotEquals(saved.get("Living room TV"), saved.get("Bedroom TV"));

        // the backup app: asks which URIs to save and reads every row of each
        Bundle query = resolver.call(PROVIDER, "backup_query", null, null);
        // Maps each URI to every row read from it, in cursor order.
        Map<String, List<ContentValues>> backup = new HashMap<>();
        for (String uri : query.getStringArrayList("uri_list")) {
            List<ContentValues> rows = new ArrayList<>();
            // Null projection and selection read all columns of every row; try-with-resources
            // closes the cursor.
            try (Cursor cursor = resolver.query(Uri.parse(uri), null, null, null, null)) {
                while (cursor.moveToNext()) {
                    ContentValues row = new ContentValues();
                    // Copies every column into ContentValues so the row can be inserted back as it
                    // was.
                    DatabaseUtils.cursorRowToContentValues(cursor, row);
                    rows.add(row);
                }
            }
            backup.put(uri, rows);
        }

        // a fresh install: no remotes in the app's tables, the SDK's tables or the preferences
        DbOperationUtil.delete(RemoteControllerDb.getUriOfRemoteInfo(), null, null);
        DbOperationUtil.delete(RemoteControllerDb.getUriOfRemoteKeys(), null, null);
        // These are the SDK's own tables, emptied so that restored rows are the only source of
        // remotes.
        for (String table : new String[] {"device", "pannel", "ac_remotestate", "irkey"}) {
            DbHelper.getInstance().getDatabase().delete(table, null, null);
        }
        for (String prefs : new String[] {"DevicesCache", "Settings"}) {
            app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        // Reloads the cache from the now empty preferences, which the next line checks.
        DevicesCache.readDevicesFromCache(app);
        assertTrue(DevicesCache.getDevices().isEmpty());

        // the backup app restores: version check, then every saved row into its URI, in the given order
        Bundle version = new Bundle();
        // Hands back the version the backup reported, so the start call should permit the restore.
        version.putInt("version", query.getInt("version"));
        Bundle start = resolver.call(PROVIDER, "backup_recover_start", null, version);
        assertTrue(start.getBoolean("permit"));
        // Rows are inserted in the URI order returned by the start call, not in the query's order.
        for (String uri : start.getStringArrayList("uri_list")) {
            for (ContentValues row : backup.get(uri)) {
                resolver.insert(Uri.parse(uri), row);
            }
        }

        // Equal maps show that each name points to the same remote id as before the wipe.
        assertEquals(saved, remoteIdsByName());
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        // Lets home finish loading the restored remotes before the grid is counted.
        idle();
        ListAdapter grid = ((GridView) home.findViewById(R.id.device_list)).getAdapter();
        assertEquals(2, grid.getCount());
    }

    @Test
    public void aNewerBackupIsRefusedAndTableRowsWithoutTheBlobKeepTheirIds() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bundle newer = new Bundle();
        // The provider must refuse version 2: permit false and no URIs.
        newer.putInt("version", 2);
        Bundle start = resolver.call(PROVIDER, "backup_recover_start", null, newer);
        assertFalse(start.getBoolean("permit"));
        assertTrue(start.getStringArrayList("uri_list").isEmpty());

        ContentValues row = new ContentValues();
        // The row has only device_id, device_name and create_time.
        row.put("device_id", "7");
        row.put("device_name", "Hall TV");
        row.put("create_time", "1000");
        // Uri.EMPTY from insert would mean the row was not taken.
        assertNotEquals(Uri.EMPTY, resolver.insert(RemoteControllerDb.getUriOfRemoteInfo(), row));
        try (Cursor cursor = resolver.query(RemoteControllerDb.getUriOfRemoteInfo(), null, "create_time = ?",
                new String[] {"1000"}, null)) {
            assertTrue(cursor.moveToFirst());
            // The stored device_id is still the inserted "7".
            assertEquals("7", cursor.getString(cursor.getColumnIndex("device_id")));
        }
    }
}
