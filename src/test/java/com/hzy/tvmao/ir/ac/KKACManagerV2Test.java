/*
 * Exercises KKACManagerV2 with the SDK set up offline by HonorMatchTest.initSdk before each test
 * and put back to Auto mode after it. The first test obtains an air-conditioner remote by running
 * the match flow for device type 5 and accepting every key it offers. It then loads that remote
 * and checks that a waveform pattern survives a round trip through KKSDK.buildIrCode and
 * getIrCode. The second test stores a combined-code remote through IRControl, steps its power,
 * temperature, fan, swing, extra keys, timer and mode, and saves it. A fresh manager must then
 * load back the same state.
 */
package com.hzy.tvmao.ir.ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.hihonor.sdk.match.HonorMatch;
import com.seldeno.hihonor.sdk.match.HonorMatchTest;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.KKSDK;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KKACManagerV2Test {

    @Before
    public void setUp() throws Exception {
        HonorMatchTest.initSdk();
    }

    @After
    public void tearDown() {
        HonorMatchTest.resetSdk();
    }

    /** An air conditioner of the bundled database: matched by its power and mode keys, then sent. */
    @Test
    public void matchedWaveformAirConditionerSendsItsKeys() throws Exception {
        // Takes the first brand listed for device type 5 and starts matching on it.
        int brandId = HonorMatch.i().getBrands(5).get(0).getId();
        HonorMatchTest.Results results = new HonorMatchTest.Results();
        HonorMatch.i().match(brandId, 5, results);
        Object event = results.next();
        // At most ten rounds are run. Each offered KKIrKey must carry infrared data, and each one
        // is reported as working. The loop stops at the first event that is not a key, and the
        // cast below fails if that event is a failure code rather than a KKRemote.
        for (int i = 0; i < 10 && event instanceof KKIrKey; i++) {
            KKIrKey key = HonorMatch.i().getMatchKey(((KKIrKey) event).getFid());
            assertFalse(key.getKKInfrareds().isEmpty());
            HonorMatch.i().reportTestResult(true, results);
            event = results.next();
        }
        KKRemote remote = (KKRemote) event;

        KKACManagerV2 manager = new KKACManagerV2();
        assertTrue(manager.loadRemote(remote.getDeviceid()));
        // The matched remote reports IR type 1; the combined-code remote in the next test is built
        // with type 2.
        assertEquals(1, manager.getIRType());
        assertTrue(manager.hasACKey(1));
        int[] power = StringUtil.parseIntArray(manager.getWaveFormACPattern(1).pulse);
        // The power pulse string is parsed into ints, encoded with buildIrCode and decoded with
        // getIrCode, and the result must equal the parsed ints.
        assertArrayEquals(power, KKSDK.getIrCode(KKSDK.buildIrCode(power)));
        assertFalse(manager.loadRemote(-1));
    }

    /** A combined-code air conditioner's state follows each key and survives a reload. */
    @Test
    public void combinedStateFollowsKeysAndIsSaved() {
        IrData data = new IrData();
        data.rid = 9001;
        data.fre = 38000;
        data.type = 2;
        data.exts = new HashMap<>();
        // Extension 2 lists three modes in this order. Type 0 has temperatures 16 to 30 and fan
        // speeds 0 to 3. Type 2 has neither. Type 3 has fan speeds 1 to 3. Extension 9 gives the
        // timer choices 30, 60 and 120, which are read back at the end.
        data.exts.put(2, "[{\"type\":0,\"temps\":[16,30],\"winds\":[0,1,2,3]},{\"type\":2},{\"type\":3,\"winds\":[1,2,3]}]");
        data.exts.put(21, "[0,1,2,3,4,5]");
        data.exts.put(20, "{\"states\":[0,1,2]}");
        data.exts.put(8, "{\"states\":[0,1],\"models\":[0]}");
        data.exts.put(9, "[30,60,120]");
        int deviceId = IRControl.i().addNewIRDevice(data, "", "", 5, 1, null);

        KKACManagerV2 manager = new KKACManagerV2();
        assertTrue(manager.loadRemote(deviceId));
        // A newly loaded remote reports power state 1, and changePowerState turns it into 0.
        assertEquals(1, manager.getPowerState());
        assertFalse(manager.isExpandCanUse(8));
        assertTrue(manager.isExpandCanUse(9));
        manager.changePowerState();
        assertEquals(0, manager.getPowerState());
        // increaseTmp returns the new temperature, 27, and changeWindSpeed returns the new speed,
        // 1.
        assertEquals(27, manager.increaseTmp());
        assertEquals(1, manager.changeWindSpeed());
        manager.changeUDFlabellumState();
        assertEquals(1, manager.getUDFlabellumState());
        manager.changeLRFlabellumState();
        assertEquals(1, manager.getLRFlabellumState());
        manager.changeExpandKeyState(8);
        assertEquals(1, manager.getExpandKeyState(8));
        // 60 is one of the listed timer choices, so it is accepted; 45 is not in the list, so it
        // is refused.
        assertTrue(manager.setTargetTime(60));
        assertFalse(manager.setTargetTime(45));
        manager.operateTimeing(10);
        assertTrue(manager.isHsBeenSet());
        // The timer set with operateTimeing(10) must end in the future.
        assertTrue(manager.getTimeingEndTime(10) > System.currentTimeMillis());
        // auto mode has no temperature, fan mode keeps a speed it offers
        manager.changeACModel();
        // The mode steps from type 0 to type 2, following the order of extension 2. Type 2 lists
        // no temperatures or fan speeds, so the temperature reads -1 and the fan speed can't be
        // changed.
        assertEquals(2, manager.getCurModelType());
        assertEquals(-1, manager.getCurTemp());
        assertFalse(manager.isWindSpeedCanControl());
        assertFalse(manager.isExpandCanUse(8));
        manager.changeACModel();
        // Type 3 offers fan speeds 1 to 3, so the speed 1 chosen in type 0 is kept.
        assertEquals(1, manager.getCurWindSpeed());
        manager.saveRemoteSate(deviceId);

        KKACManagerV2 reloaded = new KKACManagerV2();
        assertTrue(reloaded.loadRemote(deviceId));
        assertEquals(3, reloaded.getCurModelType());
        assertEquals(0, reloaded.getPowerState());
        assertEquals(1, reloaded.getUDFlabellumState());
        assertTrue(reloaded.isHsBeenSet());
        assertEquals(Arrays.asList(30, 60, 120), reloaded.getTimingRangeList());
        // From type 3 the mode wraps back to type 0. The temperature 27 set earlier comes back
        // there, and extra key 8 keeps state 1 after the reload.
        reloaded.changeACModel();
        assertEquals(27, reloaded.getCurTemp());
        assertEquals(1, reloaded.getExpandKeyState(8));
    }
}
