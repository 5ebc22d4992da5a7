/*
 * Tests of the settings screen, reached from the home menu. saveTv skips the setup screens and
 * matches and saves a TV remote straight through SetupWizard; the backup tests reuse it. The first
 * test saves a TV, turns sound and vibration off in settings, and presses power on the remote's
 * panel: there must be no key tone and no vibration. Then it turns both back on and checks that
 * they return. The second test opens About, checks the version text, then opens the licence page
 * and checks its text. follow builds each screen from the intent the previous screen started.
 */
package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.follow;
import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Vibrator;
import android.view.Menu;
import android.widget.GridView;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.remotecontroller.appfeature.DeviceIrMark;
import com.hihonor.remotecontroller.appfeature.TestKeyResult;
import com.hzy.tvmao.utils.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /** Matches a TV remote of brand 1 as the test-key screen does (first answer given, then yes) and saves it. */
    public static void saveTv(boolean firstAnswer, String name) throws InterruptedException {
        // The SDK's start answers on its own thread; brands and matches use the country it sets.
        for (int i = 0; i < 500 && GlobalUtil.getSettingCountryCode() == null; i++) {
            // Waits at most 500 × 10 ms, about five seconds; if no country code appears, matching
            // goes on anyway.
            Thread.sleep(10);
        }
        SetupWizard wizard = SetupWizard.getInstance();
        wizard.getBrands(0);
        DeviceIrMark mark = new DeviceIrMark();
        // The first call passes false as its last argument, and every later call passes true along
        // with the mark that carries the previous key's answer.
        TestKeyResult result = wizard.getTestKey(0, "1", mark, false);
        boolean answer = firstAnswer;
        // While the result is 501 it names a next key function. That key gets firstAnswer only the
        // first time and true every time after. This is how the backup test's false first answer
        // ends on a different remote.
        while (result.getResult() == 501) {
            mark.setKeyType(result.getNextKeyFunction().getId());
            mark.setIsWork(answer);
            answer = true;
            result = wizard.getTestKey(0, "1", mark, true);
        }
        // saveDevice must report 0 for the test to go on.
        assertEquals(0, wizard.saveDevice(result, name).getResult());
    }

    @Test
    public void soundAndVibrationSwitchedOffKeepAKeyPressSilent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        DevicesCache.removeAllDevices();
        saveTv(true, "Living room TV");
        // Binds to the real RemoteControllerService's binder, so the home screen can reach the
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteControllerService.class),
                Robolectric.setupService(RemoteControllerService.class).onBind(null));

        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        // Menu.FIRST + 1 must start SettingsActivity, as the follow below asserts.
        shadowOf(home).clickMenuItem(Menu.FIRST + 1);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        // Each click toggles its setting; the same two clicks below turn sound and vibration back
        // on.
        settings.findViewById(R.id.ll_ring).performClick();
        settings.findViewById(R.id.ll_vibrate).performClick();

        // Position 0 is the one remote saved above.
        GridView grid = home.findViewById(R.id.device_list);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ControlPanelActivity panel = follow(home, ControlPanelActivity.class);
        ShadowSoundPool sound = shadowOf(HelpUtils.sSoundPool);
        // Forgets earlier plays so that only this press counts.
        sound.clearPlayed();
        panel.findViewById(R.id.btn_power_toggle).performClick();
        idle();
        assertFalse(sound.wasResourcePlayed(R.raw.key_tone));
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        settings.findViewById(R.id.ll_ring).performClick();
        settings.findViewById(R.id.ll_vibrate).performClick();
        panel.findViewById(R.id.btn_power_toggle).performClick();
        // These are asserted without idling, so the tone and the vibration have to happen within
        // the click itself.
        assertTrue(sound.wasResourcePlayed(R.raw.key_tone));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLicences() {
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        shadowOf(home).clickMenuItem(Menu.FIRST + 1);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        settings.findViewById(R.id.about).performClick();
        AboutActivity about = follow(settings, AboutActivity.class);
        assertEquals("Version", ((TextView) about.findViewById(R.id.txt_version_label)).getText().toString());
        // Expects the version name to read "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version_name)).getText().toString());

        about.findViewById(R.id.open_source_license).performClick();
        OpenSourceLicenseActivity licences = follow(about, OpenSourceLicenseActivity.class);
        String text = ((TextView) licences.findViewById(R.id.web_text)).getText().toString();
        // The licence text must name both Gson and the Apache License 2.0.
        assertTrue(text.contains("Gson"));
        assertTrue(text.contains("Apache License 2.0"));
    }
}
