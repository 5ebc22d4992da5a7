/*
 * Tests the SDK's match calls against the bundled database in offline mode. Results turns each
 * callback into an object on a blocking queue, and next() takes them in order. initSdk and
 * resetSdk are public static so KKACManagerV2Test can reuse them around its own tests. The match
 * tests report keys as working until a KKRemote arrives, or as failing until a failure code
 * arrives. Other tests cover brand lists, clipping of learned IR data, and a backup/restore round
 * trip of a stored remote with its air-conditioner state.
 */
package com.seldeno.hihonor.sdk.match;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.model.db.dao.ACRemoteStateDao;
import com.hzy.tvmao.model.db.dao.PannelDao;
import com.hzy.tvmao.model.legacy.api.EncryptDataUtil2;
import com.hzy.tvmao.utils.GlobalUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.hihonor.sdk.match.bean.KKDeviceBrand;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.KKSDK;
import com.seldeno.sdk.interf.IMatchResultCallBack;
import com.seldeno.sdk.interf.ISDKCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK calls the app makes, answered from the bundled database (offline mode).
 */
@RunWith(RobolectricTestRunner.class)
public class HonorMatchTest {

    /** Collects callbacks: a KKIrKey to test, a KKRemote found, or an Integer failure code. */
    public static class Results implements IMatchResultCallBack {
        /**
         * A blocking queue lets next() wait for a callback delivered on any thread, keeping the
         * order of arrival.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        @Override
        public void onTestKey(int index, int total, KKIrKey key) {
            // Offered keys, found remotes and failure codes go on the queue as KKIrKey, KKRemote
            // and Integer, so callers tell them apart with instanceof.
            events.add(key);
        }

        @Override
        public void onSuccess(KKRemote remote) {
            events.add(remote);
        }

        @Override
        public void onFailure(int code, String msg) {
            events.add(code);
        }

        public Object next() throws InterruptedException {
            // poll returns null after ten seconds with no callback, and the assertion turns that
            // into a test failure with the message "no callback".
            Object event = events.poll(10, TimeUnit.SECONDS);
            assertTrue("no callback", event != null);
            return event;
        }
    }

    /** KKSDK.init as the app calls it, then offline mode and the country the app sets. */
    public static void initSdk() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down only on success; onFailure does nothing, so a failed init
        // shows up as the ten-second wait expiring.
        KKSDK.init(RuntimeEnvironment.getApplication(), "YOUR_SELDENO_APP_KEY", new ISDKCallback<String>() {
            @Override
            public void onSuccess(String s) {
                done.countDown();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        assertTrue("init did not succeed", done.await(10, TimeUnit.SECONDS));
        // Offline mode and the CN country code are set after init has succeeded, so later queries
        // are answered from the bundled data for CN.
        KKSDK.setMode(KKSDK.Mode.Offline);
        GlobalUtil.setSettingCountryCode("CN");
    }

    /** Back to the mode the app runs in, for the tests that follow. */
    public static void resetSdk() {
        KKSDK.setMode(KKSDK.Mode.Auto);
    }

    @Before
    public void setUp() throws Exception {
        initSdk();
    }

    @After
    public void tearDown() {
        resetSdk();
    }

    @Test
    public void brandsOfADeviceType() {
        // Every brand of device type 2 must have a positive id.
        List<KKDeviceBrand> tvBrands = HonorMatch.i().getBrands(2);
        assertFalse(tvBrands.isEmpty());
        for (KKDeviceBrand brand : tvBrands) {
            assertTrue(brand.getId() > 0);
        }
        // a device type without brands
        assertTrue(HonorMatch.i().getBrands(99).isEmpty());
    }

    @Test
    public void testKeysLeadToASavedRemote() throws Exception {
        int brandId = HonorMatch.i().getBrands(2).get(0).getId();
        Results results = new Results();
        HonorMatch.i().match(brandId, 2, results);
        Object event = results.next();
        KKIrKey first = (KKIrKey) event;
        // The first offered key's data must decode to a non-empty IR code.
        assertTrue(KKSDK.getIrCode(first.getKKInfrareds().get(0).getData()).length > 0);
        // the user sees each key work
        for (int i = 0; i < 10 && event instanceof KKIrKey; i++) {
            // At most ten keys are accepted before the remote is expected.
            HonorMatch.i().reportTestResult(true, results);
            event = results.next();
        }
        KKRemote remote = (KKRemote) event;
        assertTrue(remote.getDeviceid() > 0);
        assertFalse(remote.getKKIrKeys().isEmpty());
        // The saved device id maps back to the remote id that was matched.
        assertEquals(remote.getRemoteId(), HonorMatch.i().getRemoteIdByDeviceId(remote.getDeviceid()));
    }

    @Test
    public void noWorkingKeyEndsInFailure() throws Exception {
        int brandId = HonorMatch.i().getBrands(2).get(0).getId();
        Results results = new Results();
        HonorMatch.i().match(brandId, 2, results);
        Object event = results.next();
        // Rejecting every key, for up to twenty rounds, ends in failure code 3.
        for (int i = 0; i < 20 && event instanceof KKIrKey; i++) {
            HonorMatch.i().reportTestResult(false, results);
            event = results.next();
        }
        assertEquals(3, event);
        // a brand without remotes
        HonorMatch.i().match(99999, 2, results);
        assertEquals(2, results.next());
    }

    @Test
    public void clipLearnedData() {
        // Zeros at both ends are dropped: {0, 9000, 4500, 560, 0, 0} becomes {9000, 4500, 560}.
        assertArrayEquals(new int[]{9000, 4500, 560}, HonorMatch.i().clipIRData(new int[]{0, 9000, 4500, 560, 0, 0}));
        // Null input gives null.
        assertNull(HonorMatch.i().clipIRData(null));
    }

    @Test
    public void backupAndRestoreRemotes() {
        IrData data = new IrData();
        data.rid = 7001;
        data.fre = 38000;
        data.type = 1;
        IrData.IrKey key = new IrData.IrKey();
        key.fid = 1;
        key.fkey = "power";
        key.pulse = "9000,4500,560";
        data.keys.add(key);
        int deviceId = IRControl.i().addNewIRDevice(data, "Living room", "", 2, 1, null);
        // Stores an air-conditioner state for the new device so the backup has to carry it.
        ACRemoteStateDao.getInstance().setState(deviceId, "{\"power\":0}");

        byte[] backup = HonorMatch.i().backupRemotes();
        Map<Integer, Integer> ids = HonorMatch.i().restoreRemotes(backup);
        // restoreRemotes maps each backed-up device id to the id of the device it creates.
        int restored = ids.get(deviceId);
        // The restored device points at remote 7001 and has the same saved state.
        assertEquals(7001, PannelDao.getInstance().getRemoteIdByDevice(restored));
        assertEquals("{\"power\":0}", ACRemoteStateDao.getInstance().findState(restored).getState());

        // Empty input restores nothing and gives an empty map. Bytes produced by
        // EncryptDataUtil2.enc from text that isn't JSON give null.
        assertTrue(HonorMatch.i().restoreRemotes(new byte[0]).isEmpty());
        assertNull(HonorMatch.i().restoreRemotes(EncryptDataUtil2.enc("not json".getBytes())));
    }
}
