package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.PanelJobSteps.addCombinedAirConditioner;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.sent;
import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.startHome;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J06: the air conditioner's timer is set in the number-picker dialog, shown and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AirConditionerTimerJobTest {
    private ControlPanelActivity mPanel;

    private String text(int id) {
        return ((TextView) mPanel.findViewById(id)).getText().toString();
    }

    /** Taps the timer key, confirms the dialog's first choice and returns the end time it showed. */
    private String setTimer() throws InterruptedException {
        mPanel.findViewById(R.id.scheduled_button).performClick();
        RemoteJobSteps.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn off in", ((TextView) dialog.findViewById(R.id.time_title)).getText().toString());
        String endTime = ((TextView) dialog.findViewById(R.id.time_end_time)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> mPanel.findViewById(R.id.scheduled_view_ly).getVisibility() == View.VISIBLE);
        return endTime;
    }

    @Test
    public void timerIsSetShownAndCancelled() throws InterruptedException {
        mPanel = addCombinedAirConditioner(startHome(), "Bedroom");
        String remoteId = mPanel.getCurrentDevice().getId();
        // the power and mode test keys left it on, in heat
        assertEquals("Heat", text(R.id.mode));

        assertTrue(setTimer().startsWith("Turns off at"));
        // the timer goes to the air conditioner in its frame
        String timed = sent(1);
        String endTime = new SimpleDateFormat("HH:mm").format(new Date(mPanel.getEndTime()));
        assertEquals("Turns off at " + endTime, text(R.id.scheduled_end_time_tv));
        assertEquals(View.VISIBLE, mPanel.findViewById(R.id.scheduled_mark).getVisibility());
        assertTrue(Settings.isSavedPowState(remoteId, 0));
        assertTrue(mPanel.mForegroundHandler.hasCallbacks(mPanel.scheduledRunnable));

        mPanel.findViewById(R.id.scheduled_button).performClick();
        waitFor(() -> mPanel.findViewById(R.id.scheduled_view_ly).getVisibility() == View.INVISIBLE);
        assertEquals("Timer cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.scheduled_end_time_tv));
        assertFalse(Settings.isSavedPowState(remoteId, 0));
        assertFalse(mPanel.mForegroundHandler.hasCallbacks(mPanel.scheduledRunnable));
        assertNotEquals(timed, sent(2));

        // a timer set again after a cancel still turns the display at its end
        setTimer();
        assertEquals(timed, sent(3));
        assertTrue(mPanel.mForegroundHandler.hasCallbacks(mPanel.scheduledRunnable));
    }
}
