package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.remotecontroller.appfeature.DeviceKey;
import com.hihonor.remotecontroller.appfeature.FeatureUtils;
import com.hihonor.remotecontroller.appfeature.RemoteControllerDevice;
import com.hihonor.remotecontroller.appfeature.TestKeyResult;
import com.hzy.tvmao.ir.IRControl;
import com.seldeno.app.data.IrData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the panel job tests need beyond RemoteJobSteps: the one manager of a process, the display
 * waited for, and a combined-code air conditioner.
 */
final class PanelJobSteps {
    private PanelJobSteps() {
    }

    /** Home as RemoteJobSteps starts it, the app's classes holding this test's manager. */
    static RemoteControllerActivity startHome() {
        // One JVM runs every test, each with a new Application and manager, but these two keep the
        // manager of the test that loaded their class; in a process both are the one manager.
        SetupWizard.sRemoteControllerManager = RemoteControllerApplication.getRemoteControllerManager();
        RemoteController.sSolution = SetupWizard.sRemoteControllerManager;
        return RemoteJobSteps.startHome();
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
     * A combined-code air conditioner (the bundled database has waveform ones only): its exts in
     * the format of ACStateV2, stored in the SDK's device table, and saved with the state keys the
     * manager offers for it, then its panel opened from home. Cool and heat set 16-30 degrees,
     * fan mode none; super power works in cool, aux heat in heat; the timer takes 30, 60 or 120
     * minutes.
     */
    static ControlPanelActivity addCombinedAirConditioner(String name) {
        IrData data = new IrData();
        data.rid = 9001;
        data.fre = 38000;
        data.type = 2;
        data.exts = new HashMap<>();
        data.exts.put(2, "[{\"type\":0,\"temps\":[16,30],\"winds\":[0,1,2,3]},"
                + "{\"type\":1,\"temps\":[16,30],\"winds\":[0,1,2,3]},{\"type\":3,\"winds\":[1,2,3]}]");
        data.exts.put(20, "[0,1,2,3,4,5]");
        data.exts.put(21, "{\"states\":[0,1,2,3,4,5]}");
        data.exts.put(8, "{\"states\":[0,1],\"models\":[0]}");
        data.exts.put(12, "{\"states\":[0,1],\"models\":[1]}");
        data.exts.put(22, "{\"states\":[0,1,2,3]}");
        data.exts.put(9, "[30,60,120]");
        for (int fid : new int[] {1, 2, 3, 4, 5, 20, 21, 8, 12, 22}) {
            IrData.IrKey key = new IrData.IrKey();
            key.fid = fid;
            key.fkey = "f" + fid;
            key.fname = key.fkey;
            data.keys.add(key);
        }
        int deviceId = IRControl.i().addNewIRDevice(data, name, "", 5, 1, null);

        SetupWizard wizard = SetupWizard.getInstance();
        SetupWizard.setContext(RuntimeEnvironment.getApplication());
        wizard.getBrands(4);
        List<DeviceKey> keys = new ArrayList<>();
        for (Map.Entry<Integer, String> state : FeatureUtils.STATE_NAME_MAP.entrySet()) {
            keys.add(new DeviceKey(state.getKey(), state.getValue(), state.getKey(), "0", null));
        }
        RemoteControllerDevice remote = new RemoteControllerDevice(String.valueOf(deviceId), 4, name, "1", keys);
        wizard.saveDevice(new TestKeyResult(0, null, remote, 0), name);
        DevicesCache.readDevicesFromCache(RuntimeEnvironment.getApplication());

        // home shows it first; a tap opens its panel
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        RemoteJobSteps.idle();
        GridView grid = home.findViewById(R.id.device_list);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return RemoteJobSteps.follow(home, ControlPanelActivity.class);
    }
}
