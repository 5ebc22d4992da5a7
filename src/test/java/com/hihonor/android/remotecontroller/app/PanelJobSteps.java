package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * What the panel job tests need beyond RemoteJobSteps: the display waited for, a combined-code air conditioner added through the screens, and what the emitter got.
 */
final class PanelJobSteps {
    private PanelJobSteps() {
    }

    /** Idles the loopers until the condition holds; key presses are sent on the command thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            RemoteJobSteps.idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * A combined-code air conditioner added as a user does: home's add button, air conditioner, brand C
     * (whose remotes the bundled database holds as combined-code ones), power and mode test keys
     * confirmed, saved under {@code name}; returns its panel with the emitter cleared. Remote 531:
     * cool and heat 16-30 degrees, fan mode none; super power in cool, aux heat in heat; timer 30, 60
     * or 120 minutes.
     */
    static ControlPanelActivity addCombinedAirConditioner(RemoteControllerActivity home, String name) {
        home.findViewById(R.id.btn_add_empty).performClick();
        SetupWizardActivity wizard = RemoteJobSteps.follow(home, SetupWizardActivity.class);
        RemoteJobSteps.tapItem(wizard.findViewById(R.id.device_types), 1);
        BrandListActivity brands = RemoteJobSteps.follow(wizard, BrandListActivity.class);
        RemoteJobSteps.tapItem(brands.findViewById(R.id.list_view_brand_list), 2);
        TestKeyActivity test = RemoteJobSteps.follow(brands, TestKeyActivity.class);
        for (int key = 0; key < 2; key++) {
            RemoteJobSteps.press(test.findViewById(R.id.btn_test));
            test.findViewById(R.id.btn_yes).performClick();
            RemoteJobSteps.idle();
        }
        ControlPanelActivity panel = RemoteJobSteps.save(name);
        ShadowConsumerIrManager.reset();
        return panel;
    }

    /**
     * Waits for the emitter's {@code count}th pattern and returns the bytes of its frame (CodeHelper's
     * layout): remote, power, mode, temperature, wind, up/down, key, fid/state pairs, checksum.
     */
    static int[] frame(int count) throws InterruptedException {
        sent(count);
        int[] pattern = ShadowConsumerIrManager.getTransmissions().get(count - 1).pattern;
        int[] bytes = new int[(pattern.length - 3) / 16];
        for (int bit = 0; bit < bytes.length * 8; bit++) {
            if (pattern[3 + 2 * bit] > 1000) {
                bytes[bit / 8] |= 1 << (bit % 8);
            }
        }
        return bytes;
    }

    /** The state that a frame carries for {@code fid} among its fid/state pairs, or -1. */
    static int stateOf(int[] frame, int fid) {
        for (int i = 7; i < frame.length - 2; i += 2) {
            if (frame[i] == fid) {
                return frame[i + 1];
            }
        }
        return -1;
    }

    /** Waits for the emitter's {@code count}th pattern and returns it as text. */
    static String sent(int count) throws InterruptedException {
        waitFor(() -> ShadowConsumerIrManager.getTransmissions().size() >= count);
        assertEquals(count, ShadowConsumerIrManager.getTransmissions().size());
        return Arrays.toString(ShadowConsumerIrManager.getTransmissions().get(count - 1).pattern);
    }
}
