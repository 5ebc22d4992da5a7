/*
 * Checks that keys on the TV and set-top box panels reach the IR emitter as the expected NEC
 * {address, command} pairs, and that key tone and vibration follow Settings. With tone and
 * vibration on, volume up on the TV must play and vibrate. After a swipe to the second tab and
 * both settings turned off, OK must do neither. A set-top box is then saved, and its channel-next
 * and volume-down frames are checked. swipeLeft sends the scroll view a down, two moves and an up.
 */
package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;
import com.hihonor.android.remotecontroller.util.HelpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;


@RunWith(RobolectricTestRunner.class)
public class UseRemoteJobTest {
    /** A finger sliding from right to left below the top keys. */
    private static void swipeLeft(ControlPanelActivity panel) {
        View scroll = panel.findViewById(R.id.scrollview);
        // The gesture starts 10 px below the division line's top. x runs 300 → 200 → 100, with
        // events 10 ms apart.
        float y = panel.findViewById(R.id.division_line).getTop() + 10;
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, y, 0));
        // Lets whatever the gesture queued run before the tab is checked.
        RemoteJobSteps.idle();
    }

    @Test
    public void keysOfTvAndSetTopBoxReachTheEmitterWithToneAndVibrationAsSet() throws Exception {
        RemoteControllerActivity home = RemoteJobSteps.startHome();
        // NEC frames {address, command}: address = the remote's id / 10 (TV 21, set-top box 11)
        RemoteJobSteps.findRemote(home, 0);
        ControlPanelActivity tv = RemoteJobSteps.save("TV");
        ShadowConsumerIrManager.reset();
        // Clears plays and vibration left over from the setup presses, so the asserts see only
        // volume up.
        shadowOf(HelpUtils.sSoundPool).clearPlayed();
        ShadowVibrator.reset();

        tv.findViewById(R.id.btn_volume_up).performClick();
        // Volume up on the TV gives address 21, command 17.
        assertArrayEquals(new int[] {21, 17}, RemoteJobSteps.sent(1).get(0));
        assertTrue(shadowOf(HelpUtils.sSoundPool).wasResourcePlayed(R.raw.key_tone));
        assertTrue(shadowOf(HelpUtils.sVibrator).isVibrating());

        // the tabs: digits, menu, extra keys
        swipeLeft(tv);
        // One swipe moves from tab 0 to tab 1.
        assertEquals(1, ((TabHost) tv.findViewById(R.id.tabhost)).getCurrentTab());
        // Both settings are set directly, so the OK press that follows must neither play the tone
        // nor vibrate.
        Settings.setRing(false);
        Settings.setVibrate(false);
        shadowOf(HelpUtils.sSoundPool).clearPlayed();
        ShadowVibrator.reset();
        tv.findViewById(R.id.btn_ok).performClick();
        // sent(2) waits for the second frame; index 1 is OK, which is command 9 at the TV's
        // address 21.
        assertArrayEquals(new int[] {21, 9}, RemoteJobSteps.sent(2).get(1));
        assertFalse(shadowOf(HelpUtils.sSoundPool).wasResourcePlayed(R.raw.key_tone));
        assertFalse(shadowOf(HelpUtils.sVibrator).isVibrating());

        RemoteJobSteps.findRemote(home, 2);
        ControlPanelActivity box = RemoteJobSteps.save("Box");
        // Drops the TV's frames so that the box's first press is frame 1.
        ShadowConsumerIrManager.reset();
        box.findViewById(R.id.btn_channel_next).performClick();
        // The box's frames use address 11: channel next is 10 and volume down is 18.
        assertArrayEquals(new int[] {11, 10}, RemoteJobSteps.sent(1).get(0));
        box.findViewById(R.id.btn_volume_down).performClick();
        assertArrayEquals(new int[] {11, 18}, RemoteJobSteps.sent(2).get(1));
    }
}
