/*
 * Sets, shows and cancels the air conditioner's off timer through the number-picker dialog.
 * setTimer opens the dialog from the timer key and may turn the hour wheel first. It then reads
 * the end time the dialog shows, confirms, and waits for the timer row on the panel. After each
 * set and cancel the test checks the frame sent, the saved power state and whether the panel's
 * end-time runnable is queued. The sequence sends frames in a fixed order, so the frame counts in
 * the test depend on it.
 */
package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.PanelJobSteps.addCombinedAirConditioner;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.sent;
import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.startHome;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The air conditioner's timer is set in the number-picker dialog, shown and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AirConditionerTimerJobTest {
    /**
     * Assigned at the start of the test; both setTimer overloads read it.
     */
    private ControlPanelActivity mPanel;

    private String text(int id) {
        return ((TextView) mPanel.findViewById(id)).getText().toString();
    }

    /** Taps the timer key, confirms the dialog's first choice and returns the end time it showed. */
    private String setTimer() throws InterruptedException {
        return setTimer(0);
    }

    /** As setTimer(), with the hour wheel turned to {@code hours} first. */
    private String setTimer(int hours) throws InterruptedException {
        mPanel.findViewById(R.id.scheduled_button).performClick();
        RemoteJobSteps.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn off in", ((TextView) dialog.findViewById(R.id.time_title)).getText().toString());
        if (hours > 0) {
            NumberPicker hourWheel = dialog.findViewById(R.id.number_picker_hour);
            // The wheel's value is hours + 1, and setValue does not notify the change listener, so
            // the listener is called by hand; for one hour that is a change from 1 to 2.
            hourWheel.setValue(hours + 1);
            shadowOf(hourWheel).getOnValueChangeListener().onValueChange(hourWheel, 1, hours + 1);
            NumberPicker minuteWheel = dialog.findViewById(R.id.number_picker_minute);
            // With a whole hour chosen the minute wheel offers only 0 minutes.
            assertArrayEquals(new String[] {"0 minutes"}, minuteWheel.getDisplayedValues());
        }
        String endTime = ((TextView) dialog.findViewById(R.id.time_end_time)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The timer row turning visible means the confirmation has reached the panel.
        waitFor(() -> mPanel.findViewById(R.id.scheduled_view_ly).getVisibility() == View.VISIBLE);
        return endTime;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timerIsSetShownAndCancelled() throws InterruptedException {
        mPanel = addCombinedAirConditioner(startHome(), "Bedroom");
        String remoteId = mPanel.getCurrentDevice().getId();
        // the power and mode test keys left it on, in heat
        assertEquals("Heat", text(R.id.mode));

        assertTrue(setTimer().startsWith("Turns off at"));
        // the timer goes to the air conditioner in its frame
        String timed = sent(1);
        // The panel's own end time, formatted as hours and minutes, must be what the timer row
        // shows.
        String endTime = new SimpleDateFormat("HH:mm").format(new Date(mPanel.getEndTime()));
        assertEquals("Turns off at " + endTime, text(R.id.scheduled_end_time_tv));
        assertEquals(View.VISIBLE, mPanel.findViewById(R.id.scheduled_mark).getVisibility());
        // The saved power state is set while the timer runs and cleared on cancel.
        assertTrue(Settings.isSavedPowState(remoteId, 0));
        // The runnable that acts at the end time waits on the panel's foreground handler;
        // cancelling must remove it.
        assertTrue(mPanel.mForegroundHandler.hasCallbacks(mPanel.scheduledRunnable));

        // Tapping the timer key while a timer runs cancels it without opening the dialog.
        mPanel.findViewById(R.id.scheduled_button).performClick();
        waitFor(() -> mPanel.findViewById(R.id.scheduled_view_ly).getVisibility() == View.INVISIBLE);
        assertEquals("Timer cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.scheduled_end_time_tv));
        assertFalse(Settings.isSavedPowState(remoteId, 0));
        assertFalse(mPanel.mForegroundHandler.hasCallbacks(mPanel.scheduledRunnable));
        // Cancelling sends a frame of its own, unlike the timed one.
        assertNotEquals(timed, sent(2));

        // a timer set again after a cancel still turns the display at its end
        setTimer();
        // Frames so far: 1 the timer, 2 the cancel, 3 this set. The same first choice gives the
        // same frame as frame 1, and its state under fid 10 reads 30.
        assertEquals(timed, sent(3));
        assertEquals(30, PanelJobSteps.stateOf(PanelJobSteps.frame(3), 10));
        assertTrue(mPanel.mForegroundHandler.hasCallbacks(mPanel.scheduledRunnable));

        // one hour, chosen on the hour wheel, where the minute wheel offers only 0
        mPanel.findViewById(R.id.scheduled_button).performClick();
        waitFor(() -> mPanel.findViewById(R.id.scheduled_view_ly).getVisibility() == View.INVISIBLE);
        // now is taken before the dialog opens; the end time must then fall within 60000 ms of now
        // plus 3600000 ms, one hour.
        long now = System.currentTimeMillis();
        String shown = setTimer(1);
        // Frame 4 was the cancel, so frame 5 carries the one-hour timer: the state under fid 10
        // reads 60 where the first choice gave 30.
        assertEquals(60, PanelJobSteps.stateOf(PanelJobSteps.frame(5), 10));
        assertTrue(Math.abs(mPanel.getEndTime() - now - 3600000L) < 60000L);
        endTime = new SimpleDateFormat("HH:mm").format(new Date(mPanel.getEndTime()));
        // The end time the dialog showed, the panel's end time and the timer row all agree.
        assertEquals("Turns off at " + endTime, shown);
        assertEquals(shown, text(R.id.scheduled_end_time_tv));
    }
}
