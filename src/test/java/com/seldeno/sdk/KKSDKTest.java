/*
 * Under Robolectric, sets up the SDK through HonorMatchTest, checks that KKSDK.getIrCode reads
 * back what buildIrCode writes and what EncryptDataUtil.encString encodes, then resets the SDK.
 */
package com.seldeno.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hzy.tvmao.model.legacy.api.EncryptDataUtil;
import com.seldeno.hihonor.sdk.match.HonorMatchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KKSDKTest {

    @Test
    public void learnedCodeIsStoredAndSentBack() throws Exception {
        HonorMatchTest.initSdk();
        int[] learned = {9000, 4500, 560, 560, 560, 1690, 560};
        // The seven durations must come back unchanged and in the same order.
        assertArrayEquals(learned, KKSDK.getIrCode(KKSDK.buildIrCode(learned)));
        // a toggle code written as two frames is sent one frame at a time; text may carry spaces
        assertArrayEquals(new int[]{1, 2}, KKSDK.getIrCode(EncryptDataUtil.encString("1,2&3,4")));
        assertArrayEquals(new int[]{1, 2}, KKSDK.getIrCode(EncryptDataUtil.encString("1, 2")));
        // An empty pattern yields an empty code without throwing.
        assertEquals(0, KKSDK.buildIrCode(new int[0]).length);
        HonorMatchTest.resetSdk();
    }
}
