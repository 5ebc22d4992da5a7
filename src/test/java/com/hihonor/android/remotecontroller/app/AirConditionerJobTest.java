/*
 * Exercises an air-conditioner panel in two kinds. A waveform remote sends one code of its own per
 * key. A combined-code remote, added through PanelJobSteps, keeps a state and sends a whole frame
 * for it on each key. mSent counts the frames sent since the panel was opened and mFrame holds the
 * last one, so press() can check that every key changed the frame. Each test assigns mPanel before
 * any helper reads it.
 */
package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.PanelJobSteps.addCombinedAirConditioner;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.sent;
import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.startHome;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An air conditioner's keys, the display that follows them and the "more" sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AirConditionerJobTest {
    /**
     * JUnit makes a new instance per test, so mSent starts at 0 and mFrame at null in each.
     */
    private ControlPanelActivity mPanel;
    private int mSent;
    private String mFrame;

    private String text(int id) {
        return ((TextView) mPanel.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so icons
        // compare with R.drawable ids.
        return shadowOf(((ImageView) mPanel.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Presses a key and waits for the display and for the frame it sends, which the new state changes. */
    private void press(int id, String mode, String temperature) throws InterruptedException {
        mPanel.findViewById(id).performClick();
        // The display updates after the click returns, so waitFor polls until both texts match.
        waitFor(() -> text(R.id.mode).equals(mode) && text(R.id.temperature).equals(temperature));
        String frame = sent(++mSent);
        // The first press compares against null; after that, a key whose frame equals the previous
        // one fails here.
        assertNotEquals(mFrame, frame);
        mFrame = frame;
    }

    @Test
    public void waveformKeysSendTheirOwnCodes() throws InterruptedException {
        RemoteControllerActivity home = startHome();
        RemoteJobSteps.findRemote(home, 1);
        mPanel = RemoteJobSteps.save("Air conditioner");
        // Clears the codes sent while finding and saving, so the counts below include only panel
        // keys.
        ShadowConsumerIrManager.reset();
        Set<String> codes = new HashSet<>();
        int[] keys = {R.id.btn_power_toggle, R.id.btn_air_condition_mode, R.id.btn_temperature_up,
            R.id.btn_temperature_down, R.id.btn_fan_speed, R.id.btn_swing_up_down, R.id.btn_swing_left_right};
        for (int i = 0; i < keys.length; i++) {
            mPanel.findViewById(keys[i]).performClick();
            // After click i the list holds i + 1 codes and entry i is the one this click sent.
            codes.add(Arrays.toString(RemoteJobSteps.sent(i + 1).get(i)));
        }
        // Seven keys must give seven distinct codes; a smaller set means two keys sent the same
        // code.
        assertEquals(keys.length, codes.size());
        // a waveform remote keeps no state: no temperature to show, no timer
        assertEquals("", text(R.id.temperature));
        assertFalse(mPanel.findViewById(R.id.scheduled_button).isEnabled());
    }

    @Test
    public void displayFollowsEachKeyWithinTheModesLimits() throws InterruptedException {
        mPanel = addCombinedAirConditioner(startHome(), "Bedroom");
        // the power and mode test keys left it on, in heat
        assertEquals("Heat", text(R.id.mode));
        assertEquals("26", text(R.id.temperature));

        // Fan mode shows no temperature and hides the degree label while the fan speed stays
        // visible.
        press(R.id.btn_air_condition_mode, "Fan", "");
        assertEquals(View.INVISIBLE, mPanel.findViewById(R.id.centigradelabel).getVisibility());
        assertEquals(View.VISIBLE, mPanel.findViewById(R.id.fan_speed).getVisibility());
        // Cool shows 26 again, the temperature held in heat before the fan step.
        press(R.id.btn_air_condition_mode, "Cool", "26");
        // Four presses go 26 to 27, 28, 29 and 30, the top of cool's range.
        for (int temperature = 27; temperature <= 30; temperature++) {
            press(R.id.btn_temperature_up, "Cool", String.valueOf(temperature));
        }
        // at the top of the range the key changes nothing and sends the same frame again
        mPanel.findViewById(R.id.btn_temperature_up).performClick();
        // The extra click still sends, so mSent advances, but the frame repeats; press() would
        // reject that, hence the manual click.
        assertEquals(mFrame, sent(++mSent));
        assertEquals("30", text(R.id.temperature));
        press(R.id.btn_temperature_down, "Cool", "29");
        // Fan speed changes the frame but neither the mode nor the temperature text.
        press(R.id.btn_fan_speed, "Cool", "29");
        // each swing key moves its own axis: in the frame (up/down byte, fid 20 for left/right) and its icon
        int[] before = PanelJobSteps.frame(mSent);
        press(R.id.btn_swing_up_down, "Cool", "29");
        int[] upDown = PanelJobSteps.frame(mSent);
        // One press moves the up/down byte by exactly one step and leaves the left/right state
        // where it was; the vertical icon then shows up.
        assertEquals(before[5] + 1, upDown[5]);
        assertEquals(PanelJobSteps.stateOf(before, 20), PanelJobSteps.stateOf(upDown, 20));
        assertEquals(R.drawable.swing_v_up, icon(R.id.wind_direction));
        // Read before the press so the change of the left/right icon can be asserted.
        int horizontal = icon(R.id.swing);
        press(R.id.btn_swing_left_right, "Cool", "29");
        int[] leftRight = PanelJobSteps.frame(mSent);
        // The mirror case: left/right moves one step while the up/down byte and its icon stay put.
        assertEquals(upDown[5], leftRight[5]);
        assertEquals(PanelJobSteps.stateOf(upDown, 20) + 1, PanelJobSteps.stateOf(leftRight, 20));
        assertEquals(R.drawable.swing_h_left, icon(R.id.swing));
        assertNotEquals(horizontal, icon(R.id.swing));
        assertEquals(R.drawable.swing_v_up, icon(R.id.wind_direction));
        // Back in heat the temperature stays at 29, the value set in cool.
        press(R.id.btn_air_condition_mode, "Heat", "29");
        // Powering off blanks the temperature and disables the keys that only act while the unit
        // is on.
        press(R.id.btn_power_toggle, "Off", "");
        assertFalse(mPanel.findViewById(R.id.btn_air_condition_mode).isEnabled());
        assertFalse(mPanel.findViewById(R.id.btn_temperature_up).isEnabled());
    }

    @Test
    public void moreSheetSendsTheChosenExtraFunction() throws InterruptedException {
        mPanel = addCombinedAirConditioner(startHome(), "Bedroom");

        mPanel.findViewById(R.id.more_button).performClick();
        RemoteJobSteps.idle();
        assertEquals(View.VISIBLE, mPanel.findViewById(R.id.hwbottom_sheet_layout).getVisibility());
        RecyclerView sheet = mPanel.findViewById(R.id.light_recyclerview);
        // The sheet's list is measured and laid out by hand in a 1000 by 1000 box so that its
        // items exist as children to read.
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 1000);
        List<String> names = new ArrayList<>();
        List<Boolean> usable = new ArrayList<>();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView item = sheet.getChildAt(i).findViewById(R.id.expand_button);
            names.add(item.getText().toString());
            usable.add(item.isEnabled());
        }
        // sleep always, then the remote's extra keys through KEY_CODE_REVERSE_MAP; super power needs cool
        assertEquals(Arrays.asList("Sleep", "Super power", "Aux heat"), names);
        // Super power is listed but disabled because the unit is in heat.
        assertEquals(Arrays.asList(true, false, true), usable);

        // Child 2 is Aux heat; once its state is set, its content reads Aux heat 1, and its frame
        // is the first sent since the panel was added.
        sheet.getChildAt(2).findViewById(R.id.expand_button).performClick();
        waitFor(() -> text(R.id.aux_heat_content).equals("Aux heat 1"));
        mFrame = sent(1);
        sheet.getChildAt(0).findViewById(R.id.expand_button).performClick();
        waitFor(() -> text(R.id.sleep_content).equals("Sleep 1"));
        // Sleep sends a different frame; super power was never chosen, so its content stays empty.
        assertNotEquals(mFrame, sent(2));
        assertTrue(text(R.id.super_power_content).isEmpty());
    }
}
