/*
 * Integer key codes for remote-controller buttons, covering air-conditioner functions, TV and
 * media playback, navigation, digits, and light colours, levels and timers. Every member is a
 * public static final int compile-time constant, so Java copies the value into each class that
 * uses it; changing a value here means recompiling those users. Constants are sorted by name, not
 * by value, so neighbours in the file are often far apart in value. Neighbours in value can be far
 * apart in the file, as with the cursor codes 46 to 49. The private constructor leaves the class
 * as a pure holder of names.
 */
package com.hihonor.remotecontroller.appfeature;

public class KkKeyCode {
    /**
     * The constants whose names start with AIR_ all lie between 13 and 82. Other small
     * air-conditioner codes without that prefix also fall in this range, such as TEMPERATURE_UP 3,
     * FAN_SPEED 5 and SWING_LEFT_RIGHT 20. They interleave with digit and navigation codes, such
     * as DIGIT_0 56 beside AIR_OUT_TEMP 54.
     */
    public static final int AIRCONDITION_MODE = 2;

    public static final int AIR_BODY_FEEL = 26;

    public static final int AIR_CHANGE = 14;

    public static final int AIR_CLEANING = 27;

    public static final int AIR_CLEANSE = 65;

    public static final int AIR_CLEAN_FORMALDEHYDE = 19;

    public static final int AIR_CLEAR_AIR = 41;

    public static final int AIR_DRY = 15;

    public static final int AIR_DUST_REMOVE = 25;

    public static final int AIR_FAST_ADJUST = 78;

    public static final int AIR_FRESH_AIR = 40;

    public static final int AIR_HEALTH = 13;

    public static final int AIR_HEALTH_DEHUMIDIFY = 62;

    public static final int AIR_LIGHT_WAVE = 32;

    public static final int AIR_MOLD_PROOF = 24;

    public static final int AIR_NATURE_WIND = 70;

    public static final int AIR_NEGATIVE_ICON = 31;

    public static final int AIR_OUT_TEMP = 54;

    public static final int AIR_SHOW_TEMP = 16;

    public static final int AIR_SILENT_SLEEP = 37;

    public static final int AIR_SMART_MODE = 68;

    public static final int AIR_SWITCH_DISPLAY = 39;

    public static final int AIR_WIFI_SWITCH = 73;

    public static final int AIR_WINDLESS = 82;

    public static final int AUDIO_DESCRIPTION = 1342;

    public static final int AUTO = 9327;

    public static final int AUTOMATIC_MODEL = 5542;

    public static final int AUX_HEAT = 12;

    public static final int BACK = 116;

    public static final int BOTTOM = 3067;

    public static final int BRIGHTNESS = 2572;

    public static final int CAMERA_KEY = 9637;

    /**
     * NEXT is 43 and PREV is 44, one below it. Don't assume "next" is the larger value when
     * pairing channel keys.
     */
    public static final int CHANNEL_NEXT = 43;

    public static final int CHANNEL_PREV = 44;

    public static final int COLD_LIGHT = 1980;

    public static final int COLOR_TEM_SWITCH = 2091;

    public static final int COMPUTER = 612;

    public static final int CONTINUE_LEFT = 5337;

    public static final int CONTINUE_MINUS = 5332;

    public static final int CONTINUE_PLUS = 4582;

    public static final int CONTINUE_RIGHT = 5342;

    public static final int CONTINUOUS_LIGHT = 2805;

    /**
     * The four cursor codes are consecutive: up 46, down 47, left 48, right 49. Sorting by name
     * scatters them, so a lookup by direction must use these names rather than position.
     */
    public static final int CURSOR_DOWN = 47;

    public static final int CURSOR_LEFT = 48;

    public static final int CURSOR_RIGHT = 49;

    public static final int CURSOR_UP = 46;

    public static final int CUSTOMIZE_KEY = 1587;

    public static final int DELETE = 1697;

    public static final int DIGITAL = 2042;

    /**
     * Digit codes follow DIGIT_n = 56 + 5 * n for n from 0 to 9. For example, n = 7 gives 56 + 35
     * = 91. The formula holds only inside that range: 101 for 9 is the last digit, and 106 is
     * MUTE.
     */
    public static final int DIGIT_0 = 56;

    public static final int DIGIT_1 = 61;

    public static final int DIGIT_2 = 66;

    public static final int DIGIT_3 = 71;

    public static final int DIGIT_4 = 76;

    public static final int DIGIT_5 = 81;

    public static final int DIGIT_6 = 86;

    public static final int DIGIT_7 = 91;

    public static final int DIGIT_8 = 96;

    public static final int DIGIT_9 = 101;

    public static final int DISPLAY_INFO_OSD = 131;

    public static final int DUAL_SCREEN = 857;

    public static final int EXIT = 121;

    public static final int FAN_SPEED = 5;

    public static final int FAN_TIMING = 23;

    public static final int FAST_FORWARD = 151;

    public static final int FAVORITE = 306;

    public static final int FORMAT_ASPECT = 1072;

    public static final int FULL_LIGHT = 297;

    public static final int GUIDE = 331;

    /**
     * HDMI1 to HDMI3 step by 5 (2142, 2147, 2152), but HDMI4 is 6347. An input number can't be
     * turned into a code by arithmetic past 3.
     */
    public static final int HDMI1 = 2142;

    public static final int HDMI2 = 2147;

    public static final int HDMI3 = 2152;

    public static final int HDMI4 = 6347;

    public static final int HOME = 136;

    public static final int INPUT = 111;

    public static final int INSTANT_REPLAY = 100;

    public static final int LANGUAGE = 1252;

    public static final int LAST_CHANNEL = 126;

    public static final int LIGHT_BLUE = 241;

    public static final int LIGHT_BRIGHTNESS = 57;

    /**
     * Levels 1 to 10 have irregular values, with gaps of 98, 39 and 121 between the first levels.
     * Mapping a level to a code needs an explicit table, not an offset. Sorting by name puts _10
     * right after _1.
     */
    public static final int LIGHT_BRIGHTNESS_1 = 282;

    public static final int LIGHT_BRIGHTNESS_10 = 921;

    public static final int LIGHT_BRIGHTNESS_2 = 380;

    public static final int LIGHT_BRIGHTNESS_3 = 419;

    public static final int LIGHT_BRIGHTNESS_4 = 540;

    public static final int LIGHT_BRIGHTNESS_5 = 621;

    public static final int LIGHT_BRIGHTNESS_6 = 623;

    public static final int LIGHT_BRIGHTNESS_7 = 825;

    public static final int LIGHT_BRIGHTNESS_8 = 826;

    public static final int LIGHT_BRIGHTNESS_9 = 828;

    /**
     * The brightness step keys differ by 5: ADD is 2202 and LESS is 2207.
     */
    public static final int LIGHT_BRIGHTNESS_ADD = 2202;

    public static final int LIGHT_BRIGHTNESS_LESS = 2207;

    public static final int LIGHT_CLOCK = 1057;

    public static final int LIGHT_COLOR_TEMPERATURE = 997;

    public static final int LIGHT_COLOR_TEM_ADD = 6047;

    public static final int LIGHT_COLOR_TEM_LESS = 6052;

    public static final int LIGHT_CYAN_BLUE = 2285;

    public static final int LIGHT_DARK_GREEN = 9715;

    public static final int LIGHT_FADE = 9705;

    public static final int LIGHT_FAVOR = 477;

    public static final int LIGHT_FLASH = 9710;

    public static final int LIGHT_FUCHSIA = 2288;

    public static final int LIGHT_FULL_BRIGHT = 1876;

    public static final int LIGHT_GREEN = 236;

    public static final int LIGHT_HALF_BRIGHT = 1875;

    public static final int LIGHT_HOUR = 1264;

    public static final int LIGHT_LAVENDER = 2286;

    public static final int LIGHT_LIGHT_BLUE = 9740;

    public static final int LIGHT_LIGHT_GREEN = 9775;

    public static final int LIGHT_LIGHT_ORANGE = 2281;

    /**
     * Shares the value 3192 with MEMORY_KEY_TWO. The two can't be told apart by value and can't
     * both be case labels in one switch.
     */
    public static final int LIGHT_MEMORY = 3192;

    public static final int LIGHT_MINUTE = 1263;

    public static final int LIGHT_OF_DEVICE = 11;

    public static final int LIGHT_ORANGE = 9725;

    public static final int LIGHT_ORANGE_YELLOW = 2283;

    public static final int LIGHT_PALE_GREEN = 2284;

    public static final int LIGHT_RED = 231;

    public static final int LIGHT_SMOOTH = 9700;

    public static final int LIGHT_STROBE = 2397;

    /**
     * The timer constants mix bare numbers, a _MINUTE suffix and _HOUR suffixes, and their values
     * follow neither their order nor their names. Timer 10 is 1858 and timer 15 is 2489, for
     * example, so each must be looked up by name.
     */
    public static final int LIGHT_TIMING_10 = 1858;

    public static final int LIGHT_TIMING_15 = 2489;

    public static final int LIGHT_TIMING_1_MINUTE = 2806;

    public static final int LIGHT_TIMING_20 = 3479;

    public static final int LIGHT_TIMING_30 = 1859;

    public static final int LIGHT_TIMING_3_HOUR = 2445;

    public static final int LIGHT_TIMING_4 = 2010;

    public static final int LIGHT_TIMING_40 = 3480;

    public static final int LIGHT_TIMING_5 = 2499;

    public static final int LIGHT_TIMING_5_HOUR = 2446;

    public static final int LIGHT_TIMING_60 = 1983;

    public static final int LIGHT_TIMING_8_HOUR = 2448;

    public static final int LIGHT_TIMING_OFF = 10;

    public static final int LIGHT_WHITE = 9720;

    public static final int LIGHT_YELLOW = 246;

    public static final int LIST = 1992;

    public static final int MEMORY_KEY_ONE = 6127;

    /**
     * Same value as LIGHT_MEMORY, 3192.
     */
    public static final int MEMORY_KEY_TWO = 3192;

    public static final int MENU = 45;

    /**
     * The confirm key is 42, three below MENU at 45.
     */
    public static final int MENU_SELECT_OK = 42;

    public static final int MUTE = 106;

    public static final int NARROW = 2812;

    public static final int NIGHT_LIGHT = 1128;

    public static final int NUMBER = 6502;

    public static final int NUMBER_DISPLAY = 34;

    public static final int OFTEN_NIGHT_LIGHT_1 = 929;

    public static final int OFTEN_NIGHT_LIGHT_2 = 954;

    public static final int OFTEN_NIGHT_LIGHT_3 = 955;

    public static final int OFTEN_NIGHT_LIGHT_4 = 1041;

    public static final int OFTEN_NIGHT_LIGHT_5 = 1080;

    public static final int OPEN_CLOSE_EJECT = 186;

    public static final int OUT_LIGHT = 379;

    /**
     * Paging keys differ by 5, with PREV at 171 and NEXT at 176.
     */
    public static final int PAGE_NEXT = 176;

    public static final int PAGE_PREV = 171;

    public static final int PAUSE = 166;

    public static final int PICTURE_MODE = 251;

    public static final int PIP_INPUT = 932;

    public static final int PIP_ON = 2922;

    public static final int PIP_SWAP = 952;

    public static final int PLAY = 146;

    public static final int POINT_LIGHT = 288;

    public static final int POP_MENU = 181;

    /**
     * Explicit off and on (5912 and 5907) are separate codes from POWER_TOGGLE, which is 1.
     */
    public static final int POWER_OFF = 5912;

    public static final int POWER_ON = 5907;

    public static final int POWER_TOGGLE = 1;

    public static final int PROGRAM_NAVIGATION = 2937;

    public static final int QUICK_SKIP = 4112;

    public static final int RANDOM = 4587;

    public static final int RECORD = 2267;

    public static final int RESET = 1082;

    public static final int RETURN_TO_LIVE = 221;

    public static final int REWIND = 141;

    public static final int SAP = 9087;

    public static final int SAVE_ELECTRICITY = 18;

    public static final int SCENE_LIGHT = 2037;

    public static final int SCREEN_FREEZE = 507;

    public static final int SCREEN_FREEZE_OLD = 1217;

    public static final int SETUP_MENU = 191;

    public static final int SHAKE_HEAD = 9362;

    public static final int SIGNAL = 1347;

    public static final int SKIP_FORWARD = 206;

    public static final int SKIP_REWIND = 201;

    public static final int SLEEP = 22;

    public static final int SLOW = 662;

    public static final int SMOOTH_AND_FAST = 2280;

    public static final int SOUND_MODE = 256;

    public static final int STOP = 161;

    public static final int STOP_LIGHT_CONTROL = 2444;

    public static final int SUBTITLE = 411;

    public static final int SUPER_POWER = 8;

    public static final int SURROUND = 797;

    public static final int SWING_LEFT_RIGHT = 20;

    public static final int SWING_UP_DOWN = 21;

    /**
     * Temperature keys are adjacent: up is 3 and down is 4.
     */
    public static final int TEMPERATURE_DOWN = 4;

    public static final int TEMPERATURE_UP = 3;

    public static final int TEXT_INDEX_BOOKMARK = 3142;

    public static final int TITLE_TOP_MENU = 4627;

    public static final int TOP = 3062;

    public static final int TV_DTV = 9097;

    public static final int VICE_EY = 3812;

    public static final int VIDEO = 296;

    public static final int VOICE = 55;

    public static final int VOICE_LIGHT = 482;

    /**
     * Volume keys are adjacent: up is 50 and down is 51.
     */
    public static final int VOLUME_DOWN = 51;

    public static final int VOLUME_UP = 50;

    public static final int WARM_LIGHT = 1981;

    /**
     * WARM_LIGHT levels run from 2019 to 2030 but skip 2022 and 2027. Level n equals 2018 + n only
     * for levels 1 to 3; level 4 is 2023, not 2022.
     */
    public static final int WARM_LIGHT_1 = 2019;

    public static final int WARM_LIGHT_10 = 2030;

    public static final int WARM_LIGHT_2 = 2020;

    public static final int WARM_LIGHT_3 = 2021;

    public static final int WARM_LIGHT_4 = 2023;

    public static final int WARM_LIGHT_5 = 2024;

    public static final int WARM_LIGHT_6 = 2025;

    public static final int WARM_LIGHT_7 = 2026;

    public static final int WARM_LIGHT_8 = 2028;

    public static final int WARM_LIGHT_9 = 2029;

    public static final int WARM_WHITE = 1883;

    /**
     * The wind-speed keys are 9367 for toggle, 9387 for up and 9392 for down, with WIND_TYPE at
     * 9372 between them.
     */
    public static final int WINDSPEED_DOWN = 9392;

    public static final int WINDSPEED_TOGGLE = 9367;

    public static final int WINDSPEED_UP = 9387;

    public static final int WIND_TYPE = 9372;

    public static final int ZOOM = 2807;

    /**
     * No instances are needed, since every member is static.
     */
    private KkKeyCode() {
    }
}
