/*
 * Shared helpers that drive the guide from the user's side under Robolectric, against the API
 * server started by reset. reset clears settings, bookings and the test remote's rows and restores
 * the default channels; open goes home → guide tab → channel page; schedule, day, child, row and
 * contextMenu navigate from there, and follow turns the last started intent into a built activity.
 * Background work runs on the app's worker looper and on the main looper, so steps idle both, and
 * waitFor polls conditions. sGuide holds the last channel page so tests can pause and resume it
 * around the set-up screens.
 */
package com.hihonor.android.remotecontroller.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import apistub.ApiServer;
import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.app.RemoteControllerActivity;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.HwBottomNavigationView;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.seldeno.hihonor.sdk.epg.HonorEPG;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Drives the TV guide the way a user does, from the home screen, on the stand-in server.
 */
final class Guide {
    /** The set-top box remote of the tests, with its digit keys. */
    static final String STB_ID = "stb-guide";

    /**
     * Create time written with the test remote and each of its keys; the set-up test expects it
     * back from Settings.
     */
    static final String STB_TIME = "3000";

    /** The guide's channel page that open() started last, for pausing and resuming it as the host does. */
    static ActivityController<ChannelActivity> sGuide;

    /**
     * No instances; every helper is static.
     */
    private Guide() {
    }

    /**
     * Drains the worker looper before the main one, so results that background work posts to the
     * UI are handled in the same call.
     */
    static void idle() {
        shadowOf(HelpUtils.WORKER_THREAD.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and idling both loopers each time, so a condition gets
     * about 10 s plus the idle work; the final assert fails the test if it still doesn't hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The guide before it is set up: server on, permissions granted, past the first start, nothing
     * chosen or booked, the default lineup (the app's statics outlive a test).
     */
    static void reset() throws IOException {
        // The API server is started before anything in the app can issue a request.
        ApiServer.startForSdk();
        ShadowConsumerIrManager.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        // Puts the app past its first start, so the home screen opens with its tabs.
        Settings.clearFirstUse();
        // Cleared so each test starts with nothing chosen: location, provider, remote, channel
        // config, favourites, channel numbers and reminder lead times.
        for (String key : new String[]{"prefer_province", "prefer_city", "prefer_provider", "prefer_remote",
                "prefer_remote_create_time", "prefer_channel_config", "my_favorites_channel", "channel_num_map",
                "pretime_to_nofity"}) {
            Settings.clean(key);
        }
        IEpgManager epg = RemoteControllerApplication.getEpgManager();
        // Leftover bookings are cancelled through the manager rather than by clearing storage.
        for (EpgItem item : epg.getAllBespeakEpgItems()) {
            epg.cancelBespeak(item);
        }
        // Back to the default lineup, which a completed set-up replaces.
        HonorEPG.loadDefaultChannels();
        // Removes the test remote's info and keys; saveStb adds them again where a test needs
        // them.
        DbOperationUtil.delete(RemoteControllerDb.getUriOfRemoteInfo(), "device_id = ?", new String[]{STB_ID});
        DbOperationUtil.delete(RemoteControllerDb.getUriOfRemoteKeys(), "device_id = ?", new String[]{STB_ID});
    }

    /** Home screen → bottom tab of the guide → the channel page, once its programmes are shown. */
    static ChannelActivity open() throws InterruptedException {
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        // The home screen uses one of two bottom-tab views; tab 1 of either opens the guide.
        HwBottomNavigationView tabs = home.findViewById(R.id.bottom_tab_empty);
        if (tabs == null) {
            tabs = home.findViewById(R.id.bottom_tab);
        }
        tabs.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the home screen started and kept in sGuide, so tests can pause and
        // resume it.
        sGuide = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        ChannelActivity guide = sGuide.get();
        ExpandableListView list = guide.findViewById(android.R.id.list);
        // The adapter's playing items arrive after the list itself; waiting on them means rows
        // already show what is on now.
        waitFor(() -> list.getExpandableListAdapter() != null
                && ((ChannelAdapter) list.getExpandableListAdapter()).mPlayingItems != null);
        return guide;
    }

    /**
     * Asserts that the next started activity is of the given type, takes that intent off the queue
     * and builds the activity from it with setup.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown row of a child: its group expanded and scrolled to. */
    static View child(ExpandableListView list, int group, int child) {
        // Expanding first gives the child a flat position in the list.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.setSelection(flat);
        idle();
        // getChildAt counts from the first visible row; flat 7 with first visible 5 gives child
        // view 2.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** Taps a channel row of the guide: its schedule. */
    static EpgListActivity schedule(ChannelActivity guide, int group, int child) {
        ExpandableListView list = guide.findViewById(android.R.id.list);
        View row = child(list, group, child);
        // The position passed is the row's flat position, taken from the list itself.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return follow(guide, EpgListActivity.class);
    }

    /** Taps the tab of a day of the schedule: its page, once loaded (0 today, 1 tomorrow, 2 the day after). */
    static EpgListFragment day(EpgListActivity schedule, int index) throws InterruptedException {
        HwSubTabWidget tabs = schedule.findViewById(R.id.subTab_layout_01);
        // Tab 0 is today, 1 tomorrow, 2 the day after.
        tabs.getChildAt(index).performClick();
        idle();
        EpgListFragment page = null;
        // Selects the fragment whose mIndex matches, since other day fragments can also be
        // attached.
        for (Fragment fragment : schedule.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EpgListFragment && ((EpgListFragment) fragment).mIndex == index) {
                page = (EpgListFragment) fragment;
            }
        }
        // Copied into a final local so the lambda below can use it.
        EpgListFragment loaded = page;
        waitFor(() -> loaded.getListAdapter() != null && loaded.getListAdapter().getCount() > 0);
        return loaded;
    }

    /** The shown row of a list, scrolled to. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Long-presses a row and taps the context menu item with the title. */
    static void contextMenu(ListView list, View row, String title) {
        assertTrue(list.showContextMenuForChild(row));
        idle();
        // The context menu shows as an alert dialog; its adapter items are matched by their text.
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                menu.clickOnItem(i);
                idle();
                return;
            }
        }
        // Fails with the missing title when no item matches.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * A channel logo tapped before a set-top box remote is chosen sends nothing and offers the
     * set-up; there 江苏 / 苏州 / 高清有线 / Guide box are picked (not yet set).
     */
    static ProviderPreferenceActivity setUpFromLogo() throws InterruptedException {
        ChannelActivity guide = open();
        View row = child(guide.findViewById(android.R.id.list), 0, 0);
        row.findViewById(R.id.channel_logo).performClick();
        idle();
        // Before a remote is set up, a logo tap must transmit nothing.
        assertTrue(ShadowConsumerIrManager.getTransmissions().isEmpty());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(guide.getString(R.string.epg_control_config_text_new),
                shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProviderPreferenceActivity setup = follow(guide, ProviderPreferenceActivity.class);
        // The channel page is paused while the set-up is in front; GuideSetupJobTest resumes it
        // afterwards.
        sGuide.pause();
        idle();
        // Header rows 0 to 3 pick province, city, provider and remote, in that order.
        pick(setup, 0, ProvincePickActivity.class, "江苏");
        pick(setup, 1, CityPickActivity.class, "苏州");
        pick(setup, 2, ProviderPickActivity.class, "高清有线");
        pick(setup, 3, RemotePickActivity.class, "Guide box");
        assertEquals(View.VISIBLE, setup.findViewById(R.id.layout_set).getVisibility());
        return setup;
    }

    /** Saves a set-top box remote whose digit keys each send their own pattern. */
    static void saveStb() {
        ContentValues info = new ContentValues();
        // The device_name here is the label that the remote picker step chooses.
        info.put("device_id", STB_ID);
        info.put("device_type", "1");
        info.put("device_name", "Guide box");
        info.put("brand_id", 1);
        info.put("create_time", STB_TIME);
        DbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteInfo(), info);
        int[] keys = {KeyCode.DIGIT_0, KeyCode.DIGIT_1, KeyCode.DIGIT_2, KeyCode.DIGIT_3, KeyCode.DIGIT_4,
            KeyCode.DIGIT_5, KeyCode.DIGIT_6, KeyCode.DIGIT_7, KeyCode.DIGIT_8, KeyCode.DIGIT_9};
        for (int digit = 0; digit < 10; digit++) {
            ContentValues key = new ContentValues();
            key.put("device_id", STB_ID);
            key.put("device_create_time", STB_TIME);
            key.put("key_id", keys[digit]);
            key.put("key_type", keys[digit]);
            key.put("key_freq", 38000);
            // Each key's data is built from 38000 and its digit's own pattern, so a transmission
            // shows which digit was sent.
            key.put("key_data", SetupWizard.getInstance().buildIrCode(38000, digitPattern(digit)));
            DbOperationUtil.insert(RemoteControllerDb.getUriOfRemoteKeys(), key);
        }
    }

    /**
     * Four timings whose last one depends on the digit: 0 gives 1120, 9 gives 6160, so no two
     * digits share a pattern.
     */
    static int[] digitPattern(int digit) {
        return new int[]{9000, 4500, 560, 560 * (digit + 2)};
    }

    /**
     * On the set-up screen, taps a header row and in the picker it opens the row with the label,
     * then hands the picker's answer back.
     */
    static void pick(ProviderPreferenceActivity setup, int header, Class<? extends Activity> picker, String label)
            throws InterruptedException {
        ListView headers = setup.findViewById(android.R.id.list);
        shadowOf(headers).performItemClick(header);
        // The header tap starts the picker for a result; the request is taken from the shadow to
        // build the picker and to route its answer back.
        ShadowActivity.IntentForResult request = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(picker, request.intent).setup().get();
        ListView rows = page.findViewById(android.R.id.list);
        // Picker rows load asynchronously; the wait lasts until the label is among the laid-out
        // rows.
        waitFor(() -> position(rows, label) >= 0);
        shadowOf(rows).performItemClick(position(rows, label));
        // A pick finishes the picker; its result code and intent are then delivered to the set-up
        // screen.
        assertTrue(page.isFinishing());
        shadowOf(setup).receiveResult(request.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        idle();
    }

    /**
     * Position of the laid-out row titled with the label, or -1; only rows currently shown are
     * searched, so the label has to be on screen.
     */
    private static int position(ListView rows, String label) {
        idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText())) {
                return rows.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }
}
