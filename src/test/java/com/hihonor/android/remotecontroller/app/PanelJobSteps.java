package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.remotecontroller.appfeature.DeviceIrMark;
import com.hihonor.remotecontroller.appfeature.DeviceKey;
import com.hihonor.remotecontroller.appfeature.FeatureUtils;
import com.hihonor.remotecontroller.appfeature.KeyFunction;
import com.hihonor.remotecontroller.appfeature.RemoteControllerDevice;
import com.hihonor.remotecontroller.appfeature.TestKeyResult;
import com.hzy.tvmao.ir.IRControl;
import com.seldeno.app.data.IrData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Steps the control-panel job tests share: the service bound as the system binds it, remotes
 * saved through the setup engine as TestKeyActivity saves them, the panel opened from home.
 */
final class PanelJobSteps {
    private PanelJobSteps() {
    }

    /**
     * Creates the service and hands its binder to every bindService, as the system would, then
     * starts home once (its first start clears the remotes).
     */
    static ServiceController<RemoteControllerService> startService() {
        Application app = RuntimeEnvironment.getApplication();
        // One JVM runs every test, each with a new Application and manager, but these two keep the
        // manager of the test that loaded their class; in a process both are the one manager.
        SetupWizard.sRemoteControllerManager = RemoteControllerApplication.getRemoteControllerManager();
        RemoteController.sSolution = SetupWizard.sRemoteControllerManager;
        ServiceController<RemoteControllerService> service = Robolectric.buildService(RemoteControllerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteControllerService.class),
                service.get().onBind(null));
        Robolectric.buildActivity(RemoteControllerActivity.class).setup();
        idle();
        ShadowConsumerIrManager.reset();
        return service;
    }

    /** Destroys the service; its command thread leaves its loop within one poll. */
    static void stopService(ServiceController<RemoteControllerService> service) throws InterruptedException {
        service.destroy();
        Thread.sleep(250);
    }

    static void idle() {
        shadowOf(HelpUtils.WORKER_THREAD.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the loopers until the condition holds; key presses are sent on the command thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static int sent() {
        return ShadowConsumerIrManager.getTransmissions().size();
    }

    static int[] lastSent() {
        List<ShadowConsumerIrManager.Transmission> sent = ShadowConsumerIrManager.getTransmissions();
        return sent.get(sent.size() - 1).pattern;
    }

    /** A remote of the bundled database: the first brand, every test key answered "it works". */
    static void addRemote(int type, String name) {
        SetupWizard wizard = SetupWizard.getInstance();
        SetupWizard.setContext(RuntimeEnvironment.getApplication());
        String brand = String.valueOf(wizard.getBrands(type).get(0).getId());
        DeviceIrMark mark = new DeviceIrMark();
        TestKeyResult result = wizard.getTestKey(type, brand, mark, false);
        while (result.getResult() == 501) {
            KeyFunction key = result.getNextKeyFunction();
            mark.setKeyType(key.getId());
            mark.setIrMark(key.getMark());
            mark.setIsWork(true);
            result = wizard.getTestKey(type, brand, mark, true);
        }
        wizard.saveDevice(result, name);
        DevicesCache.readDevicesFromCache(RuntimeEnvironment.getApplication());
    }

    /**
     * A combined-code air conditioner (the bundled database has waveform ones only): its exts in
     * the format of ACStateV2, stored in the SDK's device table, and saved with the state keys the
     * manager offers for it. Cool and heat set 16-30 degrees, fan mode none; super power works in
     * cool, aux heat in heat; the timer takes 30, 60 or 120 minutes.
     */
    static void addCombinedAirConditioner(String name) {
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
    }

    /** Starts home, taps the remote at index in the grid and opens the panel it starts. */
    static ControlPanelActivity openPanel(int index) {
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        GridView grid = home.findViewById(R.id.device_list);
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ControlPanelActivity panel = Robolectric.buildActivity(ControlPanelActivity.class, intent).setup().get();
        idle();
        return panel;
    }
}
