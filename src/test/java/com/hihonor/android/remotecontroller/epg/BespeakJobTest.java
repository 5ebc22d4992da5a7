/*
 * Exercises programme reminders through the guide's screens. Each test resets state with
 * Guide.reset, walks from the home screen to the first channel's schedule for tomorrow, and books
 * rows from the long-press menu or the details button. A booking is checked in three places: the
 * EPG manager's list, the notify-time map in Settings, and the AlarmManager shadow, whose next
 * alarm carries the booked item's id. The second test fires that alarm, expects a notification
 * plus the alarm for the next booking, then builds the details page from the notification's
 * intent.
 */
package com.hihonor.android.remotecontroller.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hzy.tvmao.constants.PrefKeys;
import com.hzy.tvmao.utils.DataStoreUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Booking a reminder and cancelling it; the reminder: alarm, notification, details, next
 * booking armed.
 */
@RunWith(RobolectricTestRunner.class)
public class BespeakJobTest {
    /**
     * Shadow of the application's AlarmManager, taken afresh in setUp so each test inspects only
     * the alarms it scheduled.
     */
    private ShadowAlarmManager mAlarms;

    @Before
    public void setUp() throws Exception {
        // Reset must come first: the app's statics outlive a test, so bookings and settings left
        // behind would otherwise show up in booked() and in the alarm checks.
        Guide.reset();
        mAlarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    /**
     * Ids of all bookings in the order the EPG manager returns them; the second test compares
     * against a two-element list in booking order.
     */
    private static List<String> booked() {
        List<String> ids = new ArrayList<>();
        for (EpgItem item : RemoteControllerApplication.getEpgManager().getAllBespeakEpgItems()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** Long-press menu of a schedule row: remind a minute ahead. */
    private static void bookFromMenu(EpgListFragment page, int position) throws InterruptedException {
        // The item is read from the adapter before the menu runs, so the wait below watches the
        // same object the booking updates.
        ListView rows = page.getListView();
        EpgItem item = (EpgItem) rows.getAdapter().getItem(position);
        Guide.contextMenu(rows, Guide.row(rows, position), page.getString(R.string.bespeak));
        // Item 0 of the lead-time dialog is the one-minute choice; the first test checks it as
        // start time minus 60000 ms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Booking completes asynchronously; state 1 marks a booked item and 0 an unbooked one, as
        // the cancel check in the first test shows.
        Guide.waitFor(() -> item.getBespeakState() == 1);
    }

    /**
     * Reads back which item an alarm is for: the saved intent of its PendingIntent must carry the
     * bespeak action, and the item id travels in the epgitem_alarm extra.
     */
    private static String alarmItem(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.hihonor.android.remotecontroller.bespeak", intent.getAction());
        return intent.getStringExtra("epgitem_alarm");
    }

    @Test
    public void bookFromTheScheduleArmsTheAlarmAndCancelRemovesIt() throws Exception {
        // Channel group 0, child 0, then day index 1, so the rows are tomorrow's programmes.
        EpgListFragment tomorrow = Guide.day(Guide.schedule(Guide.open(), 0, 0), 1);
        ListView rows = tomorrow.getListView();
        EpgItem item = (EpgItem) rows.getAdapter().getItem(2);
        Guide.contextMenu(rows, Guide.row(rows, 2), tomorrow.getString(R.string.bespeak));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // a long press on the next row while the booking runs leaves the booking to this row
        assertTrue(rows.showContextMenuForChild(rows.getChildAt(3 - rows.getFirstVisiblePosition())));
        // Closes the menu from that second long press without choosing anything, so row 2 stays
        // the only booking.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Guide.waitFor(() -> item.getBespeakState() == 1);

        assertEquals(View.VISIBLE, Guide.row(rows, 2).findViewById(R.id.epg_item_bespeak_tag).getVisibility());
        assertEquals(List.of(item.getId()), booked());
        assertTrue(Settings.containsPretimeToNotifiyMap(item.getId()));
        ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.peekNextScheduledAlarm();
        // Trigger = start time minus 60000 ms; a programme starting at 20:00 rings at 19:59.
        assertEquals(item.getStartTime() - 60000, alarm.getTriggerAtMs());
        assertEquals(item.getId(), alarmItem(alarm));
        // stored as a plain list, whatever links the programme's type holds
        assertEquals(1, new JSONArray(DataStoreUtil.i().getString(PrefKeys.bespeakList, null)).length());

        // For a booked row the same menu offers cancel; cancelling must clear the row tag, the
        // manager's list and the notify-time map.
        Guide.contextMenu(rows, Guide.row(rows, 2), tomorrow.getString(R.string.cancel_bespeak));
        Guide.waitFor(() -> item.getBespeakState() == 0);
        assertEquals(View.INVISIBLE, Guide.row(rows, 2).findViewById(R.id.epg_item_bespeak_tag).getVisibility());
        assertTrue(booked().isEmpty());
        assertFalse(Settings.containsPretimeToNotifiyMap(item.getId()));
    }

    @Test
    public void reminderNotifiesOpensTheDetailsAndArmsTheNextBooking() throws Exception {
        EpgListActivity schedule = Guide.schedule(Guide.open(), 0, 0);
        EpgListFragment tomorrow = Guide.day(schedule, 1);
        ListView rows = tomorrow.getListView();
        // Rows 1 and 2 of tomorrow are consecutive, so the first booking starts earlier and its
        // alarm is the one scheduled next.
        EpgItem first = (EpgItem) rows.getAdapter().getItem(1);
        EpgItem second = (EpgItem) rows.getAdapter().getItem(2);
        bookFromMenu(tomorrow, 1);
        // the second one from its details: the button books it ten minutes ahead
        rows.performItemClick(Guide.row(rows, 2), 2, 2);
        // Tapping row 2 starts the details activity; follow builds it from the intent the schedule
        // started.
        EpgItemDetailActivity details = Guide.follow(schedule, EpgItemDetailActivity.class);
        Button button = details.findViewById(R.id.bt_watch_now);
        // The details load asynchronously; the label is read only once the button is shown.
        Guide.waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.bespeak), button.getText().toString());
        button.performClick();
        // Item 2 of the lead-time dialog is the ten-minute choice, checked below as start minus
        // 600000 ms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Draining both loopers once is enough for the label to switch to cancel here.
        Guide.idle();
        assertEquals(details.getString(R.string.cancel_bespeak), button.getText().toString());
        assertEquals(List.of(first.getId(), second.getId()), booked());

        // The next scheduled alarm belongs to the first booking, the earlier of the two.
        ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.peekNextScheduledAlarm();
        assertEquals(first.getId(), alarmItem(alarm));
        // Firing delivers the alarm's broadcast; the reminder is handled asynchronously, so the
        // wait covers both the notification and the re-armed alarm.
        mAlarms.fireAlarm(alarm);
        NotificationManager notifications = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class);
        ShadowNotificationManager shade = shadowOf(notifications);
        Guide.waitFor(() -> shade.size() == 1 && mAlarms.peekNextScheduledAlarm() != null);
        assertEquals(second.getId(), alarmItem(mAlarms.peekNextScheduledAlarm()));
        // The second booking was made ten minutes ahead: trigger = start − 600000 ms.
        assertEquals(second.getStartTime() - 600000, mAlarms.peekNextScheduledAlarm().getTriggerAtMs());
        // The fired booking has left the list; only the second remains.
        assertEquals(List.of(second.getId()), booked());

        Notification reminder = shade.getAllNotifications().get(0);
        // Title = start time as HH:mm in the default time zone, a space, then the title string; a
        // 20:00 start gives "20:00 " followed by the title.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(first.getStartTime())) + " "
                + details.getString(R.string.bespeak_notifiy_title),
                shadowOf(reminder).getContentTitle().toString());
        assertEquals(first.getName(), shadowOf(reminder).getContentText().toString());
        // The tap intent is turned into a built EpgItemDetailActivity to prove it carries enough
        // to show the first programme.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        EpgItemDetailActivity opened = Robolectric.buildActivity(EpgItemDetailActivity.class, tap).setup().get();
        Guide.waitFor(() -> opened.findViewById(R.id.bt_watch_now).getVisibility() == View.VISIBLE);
        assertEquals(first.getName(), opened.getActionBar().getTitle().toString());
    }
}
