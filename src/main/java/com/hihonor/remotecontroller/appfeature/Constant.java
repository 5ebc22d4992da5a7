/*
 * Shared string keys, notification delays, an intent flag and preference names used across the
 * feature. The private constructor below prevents instances.
 */
package com.hihonor.remotecontroller.appfeature;

public class Constant {
    public static final String KEY_ID = "key_id";

    public static final String KEY_DATA = "key_data";

    public static final String KEY_FREQ = "key_freq";

    public static final String DEVICE_ID = "device_id";

    public static final String KEY_MY_FAVORITE_CHANNELS = "my_favorites_channel";

    public static final String KEY_CHANNEL_NUM_MAP = "channel_num_map";

    public static final String KEY_PREFER_REMOTE = "prefer_remote";

    public static final String KEY_PRE_TIME_TO_NOTIFY = "pretime_to_nofity";

    /**
     * 5 * 60 * 1000 gives 300000 milliseconds; the one-minute value below is 60000.
     */
    public static final long BESPEAK_TIME_DELAY_FIVE_MINUTE = 5 * 60 * 1000;

    public static final long BESPEAK_TIME_DELAY_ONE_MINUTE = 60 * 1000;

    public static final int INTENT_FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    // sharedpreferences name
    public static final String PREFERENCES_NAME = "Settings";

    /**
     * Differs from PREFERENCES_NAME only in letter case, so the two are separate names.
     */
    public static final String PREFERENCES_NAME_UPDATE = "settings";

    private Constant() {}
}
