/*
 * Covers two parts of FeatureUtils. First, its static maps pair the app's DeviceType and KeyCode
 * values with the Kk codes in both directions, and some app codes have no entry. Second, the guide
 * values it reads and writes go through the same store as Settings, so a write on either side is
 * seen on the other. create must run with the application before the shared values are used.
 */
package com.hihonor.remotecontroller.appfeature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hihonor.android.remotecontroller.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureUtilsTest {
    @Test
    public void codesPairByNameBothWays() {
        // The Integer from the map is cast to int so that assertEquals(long, long) is chosen.
        // Without the cast, an int and an Integer match both that overload and
        // assertEquals(Object, Object), and the call is ambiguous.
        assertEquals(KkDeviceType.TV, (int) FeatureUtils.DEVICE_TYPE_MAP.get(DeviceType.TV));
        assertEquals(DeviceType.AIRCONDITION, (int) FeatureUtils.DEVICE_TYPE_REVERSE_MAP.get(KkDeviceType.AIRCONDITION));
        assertFalse(FeatureUtils.DEVICE_TYPE_MAP.containsKey(DeviceType.TV_STB));
        assertEquals(KkKeyCode.POWER_TOGGLE, (int) FeatureUtils.KEY_CODE_MAP.get(KeyCode.POWER_TOGGLE));
        assertEquals(KeyCode.AUX_HEAT, (int) FeatureUtils.KEY_CODE_REVERSE_MAP.get(KkKeyCode.AUX_HEAT));
        // The reverse map pairs LIGHT_MEMORY with MEMORY_KEY_TWO, so not every pair shares a name.
        assertEquals(KeyCode.MEMORY_KEY_TWO, (int) FeatureUtils.KEY_CODE_REVERSE_MAP.get(KkKeyCode.LIGHT_MEMORY));
        assertFalse(FeatureUtils.KEY_CODE_MAP.containsKey(KeyCode.POWER_TOGGLE_TV));
    }

    @Test
    public void guideValuesAreSharedWithTheAppSettings() {
        FeatureUtils.create(RuntimeEnvironment.getApplication());
        Settings.saveChannelToMyFavorites(7);
        assertArrayEquals(new int[] {7}, FeatureUtils.getFavoriteChannelIds());

        // The JSON object maps channel id 101 to channel number 5, which
        // Settings.getChannelNumber(101) reads back.
        FeatureUtils.putChannelNumMap("{\"101\":5}");
        // The key "a|1|101" is given 600000 ms, which is ten minutes.
        FeatureUtils.putPreTimeToNotifiy("a|1|101", 600000L);
        assertEquals(5, Settings.getChannelNumber(101));
        assertEquals(600000L, Settings.getPreTimeToNotify("a|1|101"));

        FeatureUtils.removePreTimeToNotifiy("a|1|101");
        assertFalse(Settings.containsPretimeToNotifiyMap("a|1|101"));
        // Once the key is removed, FeatureUtils.getPreTimeToNotify falls back to
        // BESPEAK_TIME_DELAY_FIVE_MINUTE instead of failing.
        assertEquals(Constant.BESPEAK_TIME_DELAY_FIVE_MINUTE, FeatureUtils.getPreTimeToNotify("a|1|101"));
    }
}
