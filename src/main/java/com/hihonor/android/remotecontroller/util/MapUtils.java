/*
 * Holds the app's fixed lookup tables, which turn integer device types, layout resources, button
 * view ids and integer key codes into layout, view, drawable and string resource ids. A single
 * static initializer fills every table once, during class initialization. A typical path runs like
 * this: a layout type picks one of the device-type-to-layout tables, and the device type picks a
 * layout from it. LAYOUT_TO_BUTTONS then gives that layout's button ids, BUTTON_ID_TO_KEY_CODES
 * gives each button's key code, and the key-code tables give its label, its icon or, for some
 * codes, the button again. Outer tables store the inner maps by reference, and the getters return
 * those same map objects, so every caller shares one set of data.
 */
package com.hihonor.android.remotecontroller.util;

import com.hihonor.android.remotecontroller.R;

import java.util.HashMap;
import java.util.Map;

/**
 * map util
 *
 */
public class MapUtils {
    // 界面类型布局map
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_TEST_LAYOUTS = new HashMap<>(11);
    /**
     * Device type to simple-style layout, reached through LAYOUT_TYPE_TO_LAYOUT_MAP under layout
     * type 1. It has keys 2, 4, 6, 7, 8, 9 and 10 only. Types 0, 1, 3, 11 and 12, which other
     * tables cover, return null here. The argument 11 is only an initial capacity; the HashMap
     * grows past it if needed.
     */
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_SIMPLE_LAYOUTS = new HashMap<>(11);
    /**
     * Device type to standard-style layout, reached under layout type 2. It covers types 0 to 3,
     * and types 1 and 2 both get stb_standard.
     */
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_STANDARD_LAYOUTS = new HashMap<>(5);
    /**
     * Control-screen version of the simple table, reached through
     * LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP under layout type 1. Unlike DEVICE_TYPE_TO_SIMPLE_LAYOUTS,
     * it also has types 11 and 12. For type 2 it gives the same stb_simple layout as the
     * non-control table.
     */
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS =
            new HashMap<>(10);
    /**
     * Control-screen standard layouts for types 0 to 3, reached under layout type 2 of
     * LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP.
     */
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_CONTROL_STANDARD_LAYOUTS =
            new HashMap<>(5);
    /**
     * Button view id to the integer key code that the button stands for. Several ids share one
     * code, for example btn_wind_type and iv_wind_type both give 175. The mapping therefore cannot
     * be inverted one to one, and KEY_CODE_TO_BUTTON_IDS is kept as a separate, smaller reverse
     * table.
     */
    public static final Map<Integer, Integer> BUTTON_ID_TO_KEY_CODES = new HashMap<>(70);
    // 控制中心Tab页和子View的map
    public static final Map<Integer, Integer> CONTROL_TAB_LAYOUT_TO_VIEWS = new HashMap<>(4);
    // 设备类型图标
    public static final Map<Integer, Integer> DEVICE_TYPE_TO_DRAWABLES = new HashMap<>(16);
    // 空调模式文字
    public static final Map<Integer, Integer> AIRCONDITION_MODE_TO_STRING_IDS = new HashMap<>(10);
    /**
     * Fan speed level 0 to 4 to drawable. Level 4 stores -1 instead of a resource id.
     */
    public static final Map<Integer, Integer> FAN_SPEED_TO_DRAWABLE_IDS = new HashMap<>(5);
    /**
     * Vertical swing position 0 to 7 to drawable. Positions 6 and 7 both show swing_off.
     */
    public static final Map<Integer, Integer> SWING_VERTICAL_TO_DRAWABLE_IDS = new HashMap<>(10);
    /**
     * Horizontal counterpart of SWING_VERTICAL_TO_DRAWABLE_IDS, with the same key range 0 to 7 and
     * the same swing_off entries for 6 and 7.
     */
    public static final Map<Integer, Integer> SWING_HORIZONTAL_TO_DRAWABLE_IDS = new HashMap<>(10);
    /**
     * Reverse lookup from key code to button view id. It covers only the air-conditioner codes,
     * the light brightness and colour-temperature codes, and power 1111.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_BUTTON_IDS = new HashMap<>(10);
    /**
     * Key code to button icon. Many codes share a drawable, so a drawable cannot identify the code
     * it came from.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_DRAWABLE_IDS = new HashMap<>(70);
    /**
     * Per-device label overrides for key codes, registered in
     * DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP under device type 0.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_STRING_IDS_TVS = new HashMap<>(40);
    /**
     * Label table registered under device type 3 in DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_STRING_IDS_DVDS = new HashMap<>(40);
    /**
     * Label table registered under device type 1 in DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_STRING_IDS_STBS = new HashMap<>(40);
    /**
     * Label table registered under device type 9 in DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_STRING_IDS_PROJECTORS =
            new HashMap<>(34);
    /**
     * Label table registered under device type 6 in DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_STRING_IDS_CAMERAS = new HashMap<>(20);
    /**
     * General key code to label table, not tied to a device type. For example, btn_power_toggle
     * gives 1111 in BUTTON_ID_TO_KEY_CODES, and 1111 here gives R.string.power.
     */
    public static final Map<Integer, Integer> KEY_CODE_TO_STRING_IDS = new HashMap<>(75);
    /**
     * Layout type to device-type-to-layout table: 0 gives the test table, 1 the simple table and 2
     * the standard table. The values are the live inner maps, so a lookup is two gets, for example
     * get(2).get(3) gives dvd_standard.
     */
    public static final Map<Integer, Map<Integer, Integer>> LAYOUT_TYPE_TO_LAYOUT_MAP = new HashMap<>(
            5);

    /**
     * Control-screen version of LAYOUT_TYPE_TO_LAYOUT_MAP with keys 1 and 2 only, so get(0)
     * returns null.
     */
    public static final Map<Integer, Map<Integer, Integer>> LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP =
            new HashMap<>(5);
    /**
     * Layout resource id to the array of button view ids inside that layout. A layout and its
     * control_ variant share one array instance, so a change to an array's contents shows up for
     * both layouts.
     */
    public static final Map<Integer, Integer[]> LAYOUT_TO_BUTTONS = new HashMap<>(25);
    /**
     * Device type to its per-device key code label table. Only types 0, 1, 3, 6 and 9 are present;
     * other types return null.
     */
    public static final Map<Integer, Map<Integer, Integer>> DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP
            = new HashMap<>(5);
    /**
     * Panel layout to the view id of the area that the panel fills.
     */
    public static final Map<Integer, Integer> TAB_LAYOUT_TO_VIEWS = new HashMap<>(5);
    /**
     * Button ids of the tv_simple layout. Every id here has a key code in BUTTON_ID_TO_KEY_CODES,
     * from 1111 for power down to 3 and 4 for channel next and previous.
     */
    public static final Integer[] BUTTON_TV_SIMPLES = {R.id.btn_power_toggle, R.id.btn_volume_up,
            R.id.btn_volume_down, R.id.btn_mute, R.id.btn_input, R.id.btn_channel_next,
            R.id.btn_channel_prev, R.id.btn_last};
    /**
     * Buttons of stb_simple, which both simple tables give for device type 2. btn_play_pause sends
     * 23, which KEY_CODE_TO_STRING_IDS labels R.string.play.
     */
    public static final Integer[] BUTTON_STB_SIMPLES = {R.id.btn_power_toggle, R.id.btn_volume_up,
            R.id.btn_volume_down, R.id.btn_mute, R.id.btn_channel_next, R.id.btn_channel_prev,
            R.id.btn_rewind, R.id.btn_fast_forward, R.id.btn_play_pause, R.id.btn_skip_rewind,
            R.id.btn_skip_forward, R.id.btn_stop};
    /**
     * Buttons of dvd_simple. btn_open_close sends 94, which has both a label (open_close) and an
     * icon (btn_open_close) in the key-code tables.
     */
    public static final Integer[] BUTTON_DVD_SIMPLES = {R.id.btn_power_toggle, R.id.btn_volume_up,
            R.id.btn_volume_down, R.id.btn_open_close, R.id.btn_mute, R.id.btn_subtitle,
            R.id.btn_rewind, R.id.btn_fast_forward, R.id.btn_play_pause, R.id.btn_skip_rewind,
            R.id.btn_skip_forward, R.id.btn_stop};
    /**
     * Buttons shared by air_condition_simple and control_air_condition_simple_new. The swing
     * buttons send 1207 for up/down and 1206 for left/right.
     */
    public static final Integer[] BUTTON_AIRCONDITION_SIMPLES = {R.id.btn_power_toggle,
            R.id.btn_temperature_up, R.id.btn_temperature_down, R.id.btn_air_condition_mode,
            R.id.btn_fan_speed, R.id.btn_swing_up_down, R.id.btn_swing_left_right};
    /**
     * Buttons of the smart network device layouts. Both simple tables give these layouts for
     * device types 8 and 10.
     */
    public static final Integer[] BUTTON_SMART_NETWORK_DEVICE_SIMPLES = {R.id.btn_power_toggle,
            R.id.btn_menu, R.id.btn_back, R.id.btn_home, R.id.btn_play_pause, R.id.btn_ok,
            R.id.btn_cursor_up, R.id.btn_cursor_down, R.id.btn_cursor_left, R.id.btn_cursor_right,
            R.id.btn_volume_up, R.id.btn_volume_down};
    /**
     * Buttons of test_key_common. Neither id has an entry in BUTTON_ID_TO_KEY_CODES, so looking up
     * their key code yields null.
     */
    public static final Integer[] BUTTON_TEST_KEY_COMMONS = {R.id.btn_test, R.id.btn_testpower};
    /**
     * Buttons of the camera layouts. btn_camera sends 1300, labelled R.string.camera.
     * btn_camera_vice_key sends 151, labelled R.string.vice_key and drawn with
     * btn_camera_vice_key.
     */
    public static final Integer[] BUTTON_CAMERA_SIMPLES = {R.id.btn_camera, R.id.btn_power_toggle,
            R.id.btn_camera_vice_key, R.id.btn_menu, R.id.btn_back, R.id.btn_cursor_up,
            R.id.btn_cursor_down, R.id.btn_cursor_left, R.id.btn_cursor_right, R.id.btn_ok,
            R.id.btn_home, R.id.btn_exit};
    /**
     * Fan buttons, used by both control_fan_simple and control_fan_standard. The array mixes btn_
     * and iv_ ids, and each icon/button pair sends the same code, for example btn_timing and
     * iv_timing both send 177. btn_fan_speed_tag sends 178, the same code as windspeed up.
     */
    public static final Integer[] BUTTON_FAN_SIMPLES =
            {
                R.id.btn_power_toggle, R.id.btn_wind_type, R.id.iv_wind_type, R.id.btn_shake_head,
                R.id.btn_timing, R.id.iv_timing, R.id.btn_windspeed_up, R.id.btn_speed_toggle,
                R.id.btn_windspeed_down, R.id.iv_windspeed_down, R.id.iv_windspeed_up,
                R.id.btn_fan_speed_tag
            };
    /**
     * Buttons of the combined tv_stb layouts. Each id here has a key code in
     * BUTTON_ID_TO_KEY_CODES: the tv_ and stb_ ids use 1401 to 1412, and btn_list uses 173.
     */
    public static final Integer[] BUTTON_TV_STB_SIMPLES =
            {
                R.id.tv_btn_power_toggle, R.id.tv_btn_volume_down, R.id.tv_btn_volume_up,
                R.id.stb_btn_power_toggle, R.id.btn_list, R.id.stb_btn_mute, R.id.stb_btn_volume_up,
                R.id.stb_btn_volume_down, R.id.stb_btn_channel_next, R.id.stb_btn_channel_prev,
                R.id.stb_btn_favorite, R.id.stb_btn_last
            };
    /**
     * Buttons of tv_standard and control_tv_standard, including the full digit pad. The digits
     * send 8 to 16 for 1 to 9, and 17 for 0.
     */
    public static final Integer[] BUTTON_TV_STANDARDS =
            {
                R.id.btn_input, R.id.btn_power_toggle, R.id.btn_mute, R.id.btn_volume_up,
                R.id.btn_volume_down, R.id.btn_menu, R.id.btn_back, R.id.btn_digit_9,
                R.id.btn_digit_1, R.id.btn_digit_2, R.id.btn_digit_3, R.id.btn_digit_4,
                R.id.btn_digit_5, R.id.btn_digit_6, R.id.btn_digit_7, R.id.btn_digit_8,
                R.id.btn_digit_0, R.id.btn_favorite, R.id.btn_last, R.id.btn_channel_next,
                R.id.btn_channel_prev, R.id.btn_cursor_up, R.id.btn_cursor_down,
                R.id.btn_cursor_left, R.id.btn_cursor_right, R.id.btn_ok, R.id.btn_home,
                R.id.btn_exit
            };
    /**
     * Buttons of stb_standard, which serves device types 1 and 2, and of control_stb_standard. The
     * array adds btn_tvpower_toggle (1112) and btn_list (173) to the usual keys.
     */
    public static final Integer[] BUTTON_STB_STANDARDS =
            {
                R.id.btn_list, R.id.btn_power_toggle, R.id.btn_mute, R.id.btn_volume_up,
                R.id.btn_volume_down, R.id.btn_tvpower_toggle, R.id.btn_channel_next,
                R.id.btn_channel_prev, R.id.btn_digit_0, R.id.btn_digit_1, R.id.btn_digit_2,
                R.id.btn_digit_3, R.id.btn_digit_5, R.id.btn_digit_4, R.id.btn_digit_6,
                R.id.btn_digit_7, R.id.btn_digit_8, R.id.btn_digit_9, R.id.btn_last,
                R.id.btn_favorite, R.id.btn_ok, R.id.btn_back, R.id.btn_cursor_up,
                R.id.btn_cursor_down, R.id.btn_cursor_left, R.id.btn_cursor_right, R.id.btn_menu,
                R.id.btn_home, R.id.btn_exit
            };
    /**
     * Buttons of dvd_standard and control_dvd_standard. The playback keys send 23, 24, 26, 27, 29
     * and 30.
     */
    public static final Integer[] BUTTON_DVD_STANDARDS =
            {
                R.id.btn_subtitle, R.id.btn_power_toggle, R.id.btn_mute, R.id.btn_skip_rewind,
                R.id.btn_fast_forward, R.id.btn_rewind, R.id.btn_play_pause, R.id.btn_volume_up,
                R.id.btn_volume_down, R.id.btn_stop, R.id.btn_skip_forward, R.id.btn_digit_9,
                R.id.btn_digit_1, R.id.btn_digit_2, R.id.btn_digit_3, R.id.btn_digit_4,
                R.id.btn_digit_5, R.id.btn_digit_6, R.id.btn_digit_7, R.id.btn_digit_8,
                R.id.btn_digit_0, R.id.btn_favorite, R.id.btn_last, R.id.btn_menu, R.id.btn_ok,
                R.id.btn_cursor_up, R.id.btn_cursor_down, R.id.btn_cursor_left,
                R.id.btn_cursor_right, R.id.btn_back, R.id.btn_home, R.id.btn_exit
            };
    /**
     * Buttons of projector_simple and control_projector_simple. btn_projector_enlarge and
     * btn_projector_narrow send 148 and 149. The general label table names these codes enlarge and
     * narrow.
     */
    public static final Integer[] BUTTON_PROJECTOR_SIMPLES =
            {
                R.id.btn_power_toggle, R.id.btn_volume_up, R.id.btn_volume_down, R.id.btn_rewind,
                R.id.btn_play_pause, R.id.btn_skip_rewind, R.id.btn_fast_forward, R.id.btn_stop,
                R.id.btn_skip_forward, R.id.btn_digit_0, R.id.btn_digit_1, R.id.btn_digit_2,
                R.id.btn_digit_3, R.id.btn_digit_4, R.id.btn_digit_5, R.id.btn_digit_6,
                R.id.btn_digit_7, R.id.btn_digit_8, R.id.btn_digit_9, R.id.btn_favorite,
                R.id.btn_last, R.id.btn_menu, R.id.btn_back, R.id.btn_cursor_up,
                R.id.btn_cursor_down, R.id.btn_cursor_left, R.id.btn_cursor_right, R.id.btn_ok,
                R.id.btn_home, R.id.btn_exit, R.id.btn_projector_enlarge, R.id.btn_projector_narrow
            };
    /**
     * Twelve extension keys of expand_panel. None of these ids has an entry in
     * BUTTON_ID_TO_KEY_CODES, so a key code lookup for them returns null.
     */
    public static final Integer[] BUTTON_EXPAND_PANELS =
            {
                R.id.expand_key_1, R.id.expand_key_2, R.id.expand_key_3, R.id.expand_key_4,
                R.id.expand_key_5, R.id.expand_key_6, R.id.expand_key_7, R.id.expand_key_8,
                R.id.expand_key_9, R.id.expand_key_10, R.id.expand_key_11, R.id.expand_key_12
            };
    /**
     * Buttons of control_light_simple. more_button has no key code entry. The brightness buttons
     * send 103 and 104 and the colour-temperature buttons send 194 and 195, and
     * KEY_CODE_TO_BUTTON_IDS maps all four codes back to these ids.
     */
    public static final Integer[] BUTTON_LIGHT_SIMPLES =
            {
                R.id.btn_power_toggle, R.id.btn_brightness_up, R.id.btn_brightness_down,
                R.id.btn_color_temp_up, R.id.btn_color_temp_down, R.id.more_button
            };

    static {
        // The JVM runs this block once during class initialization, after the array field
        // initializers above, and finishes it before any other thread can read these fields. The
        // button-to-code entries come first. Power's 1112 for the TV power key on the STB layout
        // is separate from the general 1111.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_power_toggle, 1111);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_tvpower_toggle, 1112);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_volume_up, 5);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_volume_down, 6);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_mute, 7);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_input, 21);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_channel_next, 3);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_channel_prev, 4);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_last, 20);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_rewind, 26);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_fast_forward, 27);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_play_pause, 23);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_stop, 24);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_subtitle, 102);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_menu, 32);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_cursor_left, 39);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_cursor_right, 40);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_cursor_up, 37);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_cursor_down, 38);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_back, 36);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_favorite, 44);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_ok, 41);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_home, 120);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_exit, 35);
        // Digits 1 to 9 map to consecutive codes 8 to 16, and digit 0 comes last with 17.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_1, 8);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_2, 9);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_3, 10);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_4, 11);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_5, 12);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_6, 13);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_7, 14);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_8, 15);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_9, 16);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_digit_0, 17);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_skip_rewind, 30);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_skip_forward, 29);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_open_close, 94);
        // Air-conditioner codes: mode 1201, temperature up 1202 and down 1203, fan speed 1204,
        // swing left/right 1206 and up/down 1207. KEY_CODE_TO_BUTTON_IDS maps each of these back
        // to its button.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_air_condition_mode, 1201);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_temperature_up, 1202);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_temperature_down, 1203);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_fan_speed, 1204);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_swing_up_down, 1207);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_swing_left_right, 1206);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_camera, 1300);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_camera_vice_key, 151);
        // Combined TV/STB layout codes: 1401 to 1403 for the TV side and 1404 to 1412 for the STB
        // side.
        BUTTON_ID_TO_KEY_CODES.put(R.id.tv_btn_power_toggle, 1401);
        BUTTON_ID_TO_KEY_CODES.put(R.id.tv_btn_volume_up, 1402);
        BUTTON_ID_TO_KEY_CODES.put(R.id.tv_btn_volume_down, 1403);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_power_toggle, 1404);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_mute, 1405);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_volume_up, 1410);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_volume_down, 1411);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_channel_next, 1407);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_channel_prev, 1408);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_last, 1409);
        BUTTON_ID_TO_KEY_CODES.put(R.id.stb_btn_favorite, 1412);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_projector_enlarge, 148);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_projector_narrow, 149);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_list, 173);
        // Puts btn_power_toggle with the value it already has. HashMap.put replaces the equal
        // value, so the map's contents and size stay the same.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_power_toggle, 1111);

        // The icon view and the button of the fan's wind type share code 175, so tapping either
        // one resolves to the same key.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_wind_type, 175);
        BUTTON_ID_TO_KEY_CODES.put(R.id.iv_wind_type, 175);

        // Fan codes: shake head 176, timing 177.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_shake_head, 176);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_timing, 177);

        BUTTON_ID_TO_KEY_CODES.put(R.id.iv_timing, 177);

        // Fan speed codes: up 178, toggle 179, down 180.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_windspeed_up, 178);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_speed_toggle, 179);

        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_windspeed_down, 180);
        BUTTON_ID_TO_KEY_CODES.put(R.id.iv_windspeed_down, 180);
        // iv_windspeed_up and btn_fan_speed_tag both reuse 178, the windspeed-up code.
        BUTTON_ID_TO_KEY_CODES.put(R.id.iv_windspeed_up, 178);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_fan_speed_tag, 178);

        // Light codes. 103 and 104 share the image_brightness icon, and 194 and 195 share
        // image_color_temp.
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_brightness_up, 103);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_color_temp_up, 194);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_brightness_down, 104);
        BUTTON_ID_TO_KEY_CODES.put(R.id.btn_color_temp_down, 195);
        // Test-layout table. Every entry gives test_key_common, for types 0 to 4 and 6 and 8 to
        // 12. Type 7 is absent, so get(7) returns null.
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(0, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(1, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(2, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(3, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(4, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(8, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(9, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(10, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(6, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(11, R.layout.test_key_common);
        DEVICE_TYPE_TO_TEST_LAYOUTS.put(12, R.layout.test_key_common);
        // Simple layouts. Types 8 and 10 share smart_network_device_simple.
        DEVICE_TYPE_TO_SIMPLE_LAYOUTS.put(2, R.layout.stb_simple);
        DEVICE_TYPE_TO_SIMPLE_LAYOUTS.put(4, R.layout.air_condition_simple);
        DEVICE_TYPE_TO_SIMPLE_LAYOUTS.put(6, R.layout.camera_simple);
        DEVICE_TYPE_TO_SIMPLE_LAYOUTS.put(7, R.layout.tv_stb_simple);
        DEVICE_TYPE_TO_SIMPLE_LAYOUTS.put(8, R.layout.smart_network_device_simple);
        DEVICE_TYPE_TO_SIMPLE_LAYOUTS.put(10, R.layout.smart_network_device_simple);
        DEVICE_TYPE_TO_SIMPLE_LAYOUTS.put(9, R.layout.projector_simple);
        // Standard layouts for types 0 to 3.
        DEVICE_TYPE_TO_STANDARD_LAYOUTS.put(0, R.layout.tv_standard);
        DEVICE_TYPE_TO_STANDARD_LAYOUTS.put(1, R.layout.stb_standard);
        DEVICE_TYPE_TO_STANDARD_LAYOUTS.put(2, R.layout.stb_standard);
        DEVICE_TYPE_TO_STANDARD_LAYOUTS.put(3, R.layout.dvd_standard);
        // Control simple layouts. Types 11 and 12 appear here but not in the non-control simple
        // table.
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(2, R.layout.stb_simple);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(4, R.layout.control_air_condition_simple_new);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(6, R.layout.control_camera_simple);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(7, R.layout.control_tv_stb_simple);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(8, R.layout.control_smart_network_device_simple);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(10, R.layout.control_smart_network_device_simple);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(9, R.layout.control_projector_simple);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(11, R.layout.control_fan_simple);
        DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS.put(12, R.layout.control_light_simple);
        // Control standard layouts, keyed exactly like DEVICE_TYPE_TO_STANDARD_LAYOUTS.
        DEVICE_TYPE_TO_CONTROL_STANDARD_LAYOUTS.put(0, R.layout.control_tv_standard);
        DEVICE_TYPE_TO_CONTROL_STANDARD_LAYOUTS.put(1, R.layout.control_stb_standard);
        DEVICE_TYPE_TO_CONTROL_STANDARD_LAYOUTS.put(2, R.layout.control_stb_standard);
        DEVICE_TYPE_TO_CONTROL_STANDARD_LAYOUTS.put(3, R.layout.control_dvd_standard);
        // The outer map stores references to the inner maps, so it sees entries whatever the order
        // of filling. Layout type 0 leads to the test table.
        LAYOUT_TYPE_TO_LAYOUT_MAP.put(0, DEVICE_TYPE_TO_TEST_LAYOUTS);
        LAYOUT_TYPE_TO_LAYOUT_MAP.put(1, DEVICE_TYPE_TO_SIMPLE_LAYOUTS);
        LAYOUT_TYPE_TO_LAYOUT_MAP.put(2, DEVICE_TYPE_TO_STANDARD_LAYOUTS);
        // Only layout types 1 and 2 are linked for the control screens.
        LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP.put(1, DEVICE_TYPE_TO_CONTROL_SIMPLE_LAYOUTS);
        LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP.put(2, DEVICE_TYPE_TO_CONTROL_STANDARD_LAYOUTS);
        // TV-specific labels. Here 148 is labelled R.string.zoom, while the general table labels
        // 148 R.string.enlarge, so the result depends on which table a caller reads.
        KEY_CODE_TO_STRING_IDS_TVS.put(45, R.string.display_info_osd);
        KEY_CODE_TO_STRING_IDS_TVS.put(93, R.string.sleep);
        KEY_CODE_TO_STRING_IDS_TVS.put(18, R.string.channel_enter);
        KEY_CODE_TO_STRING_IDS_TVS.put(47, R.string.sap);
        KEY_CODE_TO_STRING_IDS_TVS.put(19, R.string.plus100);
        KEY_CODE_TO_STRING_IDS_TVS.put(119, R.string.key_10);
        KEY_CODE_TO_STRING_IDS_TVS.put(89, R.string.picture_mode);
        KEY_CODE_TO_STRING_IDS_TVS.put(54, R.string.pip_freeze);
        KEY_CODE_TO_STRING_IDS_TVS.put(55, R.string.pip_swap);
        KEY_CODE_TO_STRING_IDS_TVS.put(46, R.string.format_aspect);
        KEY_CODE_TO_STRING_IDS_TVS.put(142, R.string.audio_description);
        KEY_CODE_TO_STRING_IDS_TVS.put(91, R.string.clear);
        KEY_CODE_TO_STRING_IDS_TVS.put(235, R.string.delete);
        KEY_CODE_TO_STRING_IDS_TVS.put(48, R.string.surround);
        KEY_CODE_TO_STRING_IDS_TVS.put(56, R.string.pip_move);
        KEY_CODE_TO_STRING_IDS_TVS.put(90, R.string.sound_mode);
        KEY_CODE_TO_STRING_IDS_TVS.put(58, R.string.pip_channel_next);
        KEY_CODE_TO_STRING_IDS_TVS.put(59, R.string.pip_channel_prev);
        KEY_CODE_TO_STRING_IDS_TVS.put(57, R.string.pip_input);
        KEY_CODE_TO_STRING_IDS_TVS.put(34, R.string.guide);
        KEY_CODE_TO_STRING_IDS_TVS.put(116, R.string.tv_dtv);
        KEY_CODE_TO_STRING_IDS_TVS.put(31, R.string.return_to_live);
        KEY_CODE_TO_STRING_IDS_TVS.put(98, R.string.quick_skip);
        KEY_CODE_TO_STRING_IDS_TVS.put(233, R.string.program_navigation);
        KEY_CODE_TO_STRING_IDS_TVS.put(148, R.string.zoom);
        KEY_CODE_TO_STRING_IDS_TVS.put(42, R.string.page_next);
        KEY_CODE_TO_STRING_IDS_TVS.put(43, R.string.page_prev);
        KEY_CODE_TO_STRING_IDS_TVS.put(99, R.string.instant_replay);
        KEY_CODE_TO_STRING_IDS_TVS.put(155, R.string.digital);
        KEY_CODE_TO_STRING_IDS_TVS.put(156, R.string.memory_key_1);
        KEY_CODE_TO_STRING_IDS_TVS.put(157, R.string.memory_key_2);
        KEY_CODE_TO_STRING_IDS_TVS.put(158, R.string.continue_plus);
        KEY_CODE_TO_STRING_IDS_TVS.put(159, R.string.continue_minus);
        KEY_CODE_TO_STRING_IDS_TVS.put(160, R.string.continue_right);
        KEY_CODE_TO_STRING_IDS_TVS.put(161, R.string.continue_left);
        KEY_CODE_TO_STRING_IDS_TVS.put(162, R.string.number_key);
        KEY_CODE_TO_STRING_IDS_TVS.put(163, R.string.customize_key);
        // DVD-specific labels, including 94 open_close and codes 169 to 172.
        KEY_CODE_TO_STRING_IDS_DVDS.put(99, R.string.instant_replay);
        KEY_CODE_TO_STRING_IDS_DVDS.put(33, R.string.setup_menu);
        KEY_CODE_TO_STRING_IDS_DVDS.put(45, R.string.display_info_osd);
        // In this table, codes 3 and 4 are labelled pip_channel_next and pip_channel_prev, while
        // KEY_CODE_TO_STRING_IDS labels the same codes channel_next and channel_prev.
        KEY_CODE_TO_STRING_IDS_DVDS.put(3, R.string.pip_channel_next);
        KEY_CODE_TO_STRING_IDS_DVDS.put(4, R.string.pip_channel_prev);
        KEY_CODE_TO_STRING_IDS_DVDS.put(233, R.string.program_navigation);
        KEY_CODE_TO_STRING_IDS_DVDS.put(31, R.string.return_to_live);
        KEY_CODE_TO_STRING_IDS_DVDS.put(18, R.string.channel_enter);
        KEY_CODE_TO_STRING_IDS_DVDS.put(142, R.string.audio_description);
        KEY_CODE_TO_STRING_IDS_DVDS.put(91, R.string.clear);
        KEY_CODE_TO_STRING_IDS_DVDS.put(97, R.string.title_top_menu);
        KEY_CODE_TO_STRING_IDS_DVDS.put(52, R.string.angle);
        KEY_CODE_TO_STRING_IDS_DVDS.put(119, R.string.key_10);
        KEY_CODE_TO_STRING_IDS_DVDS.put(148, R.string.zoom);
        KEY_CODE_TO_STRING_IDS_DVDS.put(49, R.string.slow);
        KEY_CODE_TO_STRING_IDS_DVDS.put(112, R.string.text_index_bookmark);
        KEY_CODE_TO_STRING_IDS_DVDS.put(51, R.string.random);
        KEY_CODE_TO_STRING_IDS_DVDS.put(46, R.string.format_aspect);
        KEY_CODE_TO_STRING_IDS_DVDS.put(34, R.string.guide);
        KEY_CODE_TO_STRING_IDS_DVDS.put(55, R.string.pip_swap);
        KEY_CODE_TO_STRING_IDS_DVDS.put(94, R.string.open_close);
        KEY_CODE_TO_STRING_IDS_DVDS.put(89, R.string.picture_mode);
        KEY_CODE_TO_STRING_IDS_DVDS.put(90, R.string.sound_mode);
        KEY_CODE_TO_STRING_IDS_DVDS.put(171, R.string.language);
        KEY_CODE_TO_STRING_IDS_DVDS.put(169, R.string.top);
        KEY_CODE_TO_STRING_IDS_DVDS.put(170, R.string.bottom);
        KEY_CODE_TO_STRING_IDS_DVDS.put(158, R.string.continue_plus);
        KEY_CODE_TO_STRING_IDS_DVDS.put(159, R.string.continue_minus);
        KEY_CODE_TO_STRING_IDS_DVDS.put(160, R.string.continue_right);
        KEY_CODE_TO_STRING_IDS_DVDS.put(161, R.string.continue_left);
        KEY_CODE_TO_STRING_IDS_DVDS.put(162, R.string.number_key);
        KEY_CODE_TO_STRING_IDS_DVDS.put(163, R.string.customize_key);
        KEY_CODE_TO_STRING_IDS_DVDS.put(172, R.string.pop_menu);
        // The largest key code in these tables, 1800, appears only in the DVD label table.
        KEY_CODE_TO_STRING_IDS_DVDS.put(1800, R.string.second_power_key);
        // STB-specific labels. Playback codes 23 to 27 get their own entries here.
        KEY_CODE_TO_STRING_IDS_STBS.put(26, R.string.rewind);
        KEY_CODE_TO_STRING_IDS_STBS.put(27, R.string.fast_forward);
        KEY_CODE_TO_STRING_IDS_STBS.put(23, R.string.play);
        KEY_CODE_TO_STRING_IDS_STBS.put(25, R.string.pause);
        KEY_CODE_TO_STRING_IDS_STBS.put(45, R.string.display_info_osd);
        KEY_CODE_TO_STRING_IDS_STBS.put(18, R.string.channel_enter);
        KEY_CODE_TO_STRING_IDS_STBS.put(34, R.string.guide);
        KEY_CODE_TO_STRING_IDS_STBS.put(21, R.string.input);
        KEY_CODE_TO_STRING_IDS_STBS.put(99, R.string.instant_replay);
        KEY_CODE_TO_STRING_IDS_STBS.put(235, R.string.delete);
        KEY_CODE_TO_STRING_IDS_STBS.put(91, R.string.clear);
        KEY_CODE_TO_STRING_IDS_STBS.put(55, R.string.pip_swap);
        KEY_CODE_TO_STRING_IDS_STBS.put(58, R.string.pip_channel_next);
        KEY_CODE_TO_STRING_IDS_STBS.put(59, R.string.pip_channel_prev);
        KEY_CODE_TO_STRING_IDS_STBS.put(56, R.string.pip_move);
        KEY_CODE_TO_STRING_IDS_STBS.put(98, R.string.quick_skip);
        KEY_CODE_TO_STRING_IDS_STBS.put(46, R.string.format_aspect);
        KEY_CODE_TO_STRING_IDS_STBS.put(48, R.string.surround);
        KEY_CODE_TO_STRING_IDS_STBS.put(169, R.string.top);
        KEY_CODE_TO_STRING_IDS_STBS.put(170, R.string.bottom);
        KEY_CODE_TO_STRING_IDS_STBS.put(43, R.string.page_prev);
        KEY_CODE_TO_STRING_IDS_STBS.put(42, R.string.page_next);
        KEY_CODE_TO_STRING_IDS_STBS.put(24, R.string.stop);
        KEY_CODE_TO_STRING_IDS_STBS.put(155, R.string.digital);
        KEY_CODE_TO_STRING_IDS_STBS.put(158, R.string.continue_plus);
        KEY_CODE_TO_STRING_IDS_STBS.put(159, R.string.continue_minus);
        KEY_CODE_TO_STRING_IDS_STBS.put(160, R.string.continue_right);
        KEY_CODE_TO_STRING_IDS_STBS.put(161, R.string.continue_left);
        KEY_CODE_TO_STRING_IDS_STBS.put(162, R.string.number_key);
        KEY_CODE_TO_STRING_IDS_STBS.put(163, R.string.customize_key);
        // Projector-specific labels. The first entries repeat the DVD table's pairs, including 3
        // and 4 as pip_channel labels.
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(99, R.string.instant_replay);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(33, R.string.setup_menu);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(45, R.string.display_info_osd);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(3, R.string.pip_channel_next);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(4, R.string.pip_channel_prev);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(233, R.string.program_navigation);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(31, R.string.return_to_live);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(18, R.string.channel_enter);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(142, R.string.audio_description);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(91, R.string.clear);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(97, R.string.title_top_menu);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(52, R.string.angle);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(119, R.string.key_10);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(112, R.string.text_index_bookmark);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(51, R.string.random);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(46, R.string.format_aspect);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(34, R.string.guide);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(55, R.string.pip_swap);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(152, R.string.dual_screen);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(153, R.string.screen_freeze);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(154, R.string.video);
        // Projector label for 7 matches the general table's R.string.mute.
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(7, R.string.mute);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(164, R.string.reset);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(158, R.string.continue_plus);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(159, R.string.continue_minus);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(160, R.string.continue_right);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(161, R.string.continue_left);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(165, R.string.auto);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(166, R.string.signal);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(167, R.string.brightness);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(168, R.string.computer);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(162, R.string.number_key);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(163, R.string.customize_key);
        KEY_CODE_TO_STRING_IDS_PROJECTORS.put(21, R.string.input);
        // Camera-specific labels. Codes 158 to 161 and 163 share their labels with the other
        // per-device tables.
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(158, R.string.continue_plus);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(159, R.string.continue_minus);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(160, R.string.continue_right);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(161, R.string.continue_left);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(163, R.string.customize_key);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(23, R.string.play);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(25, R.string.pause);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(148, R.string.enlarge);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(149, R.string.narrow);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(27, R.string.fast_forward);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(26, R.string.rewind);
        // A later put with an existing key replaces the earlier value. 27 is written twice with
        // the same label, and 148 is first enlarge and then zoom, so get(148) on this table
        // returns R.string.zoom.
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(27, R.string.fast_forward);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(45, R.string.display_info_osd);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(148, R.string.zoom);
        KEY_CODE_TO_STRING_IDS_CAMERAS.put(149, R.string.narrow);
        // General labels, used for codes that are not device specific. 1111 is labelled power.
        KEY_CODE_TO_STRING_IDS.put(1111, R.string.power);
        KEY_CODE_TO_STRING_IDS.put(5, R.string.volume_up);
        KEY_CODE_TO_STRING_IDS.put(6, R.string.volume_down);
        KEY_CODE_TO_STRING_IDS.put(7, R.string.mute);
        KEY_CODE_TO_STRING_IDS.put(21, R.string.input);
        KEY_CODE_TO_STRING_IDS.put(3, R.string.channel_next);
        KEY_CODE_TO_STRING_IDS.put(4, R.string.channel_prev);
        KEY_CODE_TO_STRING_IDS.put(20, R.string.last_channel);
        KEY_CODE_TO_STRING_IDS.put(26, R.string.rewind);
        KEY_CODE_TO_STRING_IDS.put(27, R.string.fast_forward);
        KEY_CODE_TO_STRING_IDS.put(23, R.string.play);
        KEY_CODE_TO_STRING_IDS.put(25, R.string.pause);
        KEY_CODE_TO_STRING_IDS.put(30, R.string.skip_rewind);
        KEY_CODE_TO_STRING_IDS.put(29, R.string.skip_forward);
        KEY_CODE_TO_STRING_IDS.put(24, R.string.stop);
        KEY_CODE_TO_STRING_IDS.put(94, R.string.open_close);
        KEY_CODE_TO_STRING_IDS.put(102, R.string.subtitle);
        KEY_CODE_TO_STRING_IDS.put(1300, R.string.camera);
        KEY_CODE_TO_STRING_IDS.put(32, R.string.menu);
        KEY_CODE_TO_STRING_IDS.put(39, R.string.cursor_left);
        KEY_CODE_TO_STRING_IDS.put(36, R.string.back);
        KEY_CODE_TO_STRING_IDS.put(8, R.string.digit_1);
        KEY_CODE_TO_STRING_IDS.put(11, R.string.digit_4);
        KEY_CODE_TO_STRING_IDS.put(14, R.string.digit_7);
        KEY_CODE_TO_STRING_IDS.put(44, R.string.favorite);
        KEY_CODE_TO_STRING_IDS.put(37, R.string.cursor_up);
        KEY_CODE_TO_STRING_IDS.put(41, R.string.ok);
        KEY_CODE_TO_STRING_IDS.put(38, R.string.cursor_down);
        KEY_CODE_TO_STRING_IDS.put(9, R.string.digit_2);
        KEY_CODE_TO_STRING_IDS.put(12, R.string.digit_5);
        KEY_CODE_TO_STRING_IDS.put(15, R.string.digit_8);
        KEY_CODE_TO_STRING_IDS.put(17, R.string.digit_0);
        KEY_CODE_TO_STRING_IDS.put(120, R.string.home);
        KEY_CODE_TO_STRING_IDS.put(40, R.string.cursor_right);
        KEY_CODE_TO_STRING_IDS.put(35, R.string.exit);
        KEY_CODE_TO_STRING_IDS.put(10, R.string.digit_3);
        KEY_CODE_TO_STRING_IDS.put(13, R.string.digit_6);
        KEY_CODE_TO_STRING_IDS.put(16, R.string.digit_9);
        KEY_CODE_TO_STRING_IDS.put(19, R.string.plus100);
        KEY_CODE_TO_STRING_IDS.put(45, R.string.display_info_osd);
        KEY_CODE_TO_STRING_IDS.put(1202, R.string.temperature_up);
        KEY_CODE_TO_STRING_IDS.put(1203, R.string.temperature_down);
        KEY_CODE_TO_STRING_IDS.put(1201, R.string.mode);
        KEY_CODE_TO_STRING_IDS.put(1204, R.string.fan_speed);
        // 1205 is labelled wind_direction and 1206 swing.
        KEY_CODE_TO_STRING_IDS.put(1205, R.string.wind_direction);
        KEY_CODE_TO_STRING_IDS.put(1206, R.string.swing);
        // Combined TV/STB codes reuse the plain labels: 1401 and 1404 both give power, and 1402
        // and 1410 both give volume_up.
        KEY_CODE_TO_STRING_IDS.put(1401, R.string.power);
        KEY_CODE_TO_STRING_IDS.put(1402, R.string.volume_up);
        KEY_CODE_TO_STRING_IDS.put(1403, R.string.volume_down);
        KEY_CODE_TO_STRING_IDS.put(1404, R.string.power);
        KEY_CODE_TO_STRING_IDS.put(1405, R.string.mute);
        KEY_CODE_TO_STRING_IDS.put(1406, R.string.input);
        KEY_CODE_TO_STRING_IDS.put(1407, R.string.channel_next);
        KEY_CODE_TO_STRING_IDS.put(1408, R.string.channel_prev);
        KEY_CODE_TO_STRING_IDS.put(1409, R.string.last_channel);
        KEY_CODE_TO_STRING_IDS.put(1410, R.string.volume_up);
        KEY_CODE_TO_STRING_IDS.put(1411, R.string.volume_down);
        KEY_CODE_TO_STRING_IDS.put(1412, R.string.favorite);
        // Labels for 148 to 151: enlarge, narrow, primary_key, vice_key.
        KEY_CODE_TO_STRING_IDS.put(148, R.string.enlarge);
        KEY_CODE_TO_STRING_IDS.put(149, R.string.narrow);
        KEY_CODE_TO_STRING_IDS.put(150, R.string.primary_key);
        KEY_CODE_TO_STRING_IDS.put(151, R.string.vice_key);
        KEY_CODE_TO_STRING_IDS.put(173, R.string.list);
        // Fan labels. 179 shares R.string.fan_speed with air-conditioner code 1204.
        KEY_CODE_TO_STRING_IDS.put(175, R.string.wind_type);
        KEY_CODE_TO_STRING_IDS.put(176, R.string.swinging_wind);
        KEY_CODE_TO_STRING_IDS.put(177, R.string.timing);
        KEY_CODE_TO_STRING_IDS.put(178, R.string.windspeed_up);
        KEY_CODE_TO_STRING_IDS.put(179, R.string.fan_speed);
        KEY_CODE_TO_STRING_IDS.put(180, R.string.windspeed_down);
        // Light labels. Their drawables reuse clock, mode and brightness icons in
        // KEY_CODE_TO_DRAWABLE_IDS.
        KEY_CODE_TO_STRING_IDS.put(101, R.string.remote_light_time_close);
        KEY_CODE_TO_STRING_IDS.put(227, R.string.remote_light_save_electricity);
        KEY_CODE_TO_STRING_IDS.put(117, R.string.remote_light_red);
        KEY_CODE_TO_STRING_IDS.put(118, R.string.remote_light_green);
        KEY_CODE_TO_STRING_IDS.put(202, R.string.remote_light_birghtness_1);
        KEY_CODE_TO_STRING_IDS.put(191, R.string.remote_light_point);
        KEY_CODE_TO_STRING_IDS.put(106, R.string.remote_light_all);
        KEY_CODE_TO_STRING_IDS.put(188, R.string.remote_light_night);
        KEY_CODE_TO_STRING_IDS.put(105, R.string.remote_light_time_30);
        KEY_CODE_TO_STRING_IDS.put(185, R.string.remote_light_half_bright);
        KEY_CODE_TO_STRING_IDS.put(228, R.string.remote_light_voice);
        KEY_CODE_TO_STRING_IDS.put(229, R.string.remote_light_warm_white);
        KEY_CODE_TO_STRING_IDS.put(230, R.string.remote_light_time_4);
        KEY_CODE_TO_STRING_IDS.put(103, R.string.remote_light_brightness_add);
        // Links each per-device label table by reference under its device type. Device type 2 has
        // no table, so a lookup for it returns null.
        DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.put(0, KEY_CODE_TO_STRING_IDS_TVS);
        DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.put(1, KEY_CODE_TO_STRING_IDS_STBS);
        DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.put(3, KEY_CODE_TO_STRING_IDS_DVDS);
        DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.put(9, KEY_CODE_TO_STRING_IDS_PROJECTORS);
        DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP.put(6, KEY_CODE_TO_STRING_IDS_CAMERAS);
        // These puts read the Integer[] fields, which their initializers have already set because
        // static initializers run in textual order. If an array's declaration were moved below
        // this block, the put would store null.
        LAYOUT_TO_BUTTONS.put(R.layout.test_key_common, BUTTON_TEST_KEY_COMMONS);
        // tv_simple is registered even though the device-type tables never return it.
        LAYOUT_TO_BUTTONS.put(R.layout.tv_simple, BUTTON_TV_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.stb_simple, BUTTON_STB_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.dvd_simple, BUTTON_DVD_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.air_condition_simple, BUTTON_AIRCONDITION_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.camera_simple, BUTTON_CAMERA_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.tv_stb_simple, BUTTON_TV_STB_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.smart_network_device_simple, BUTTON_SMART_NETWORK_DEVICE_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.tv_standard, BUTTON_TV_STANDARDS);
        LAYOUT_TO_BUTTONS.put(R.layout.stb_standard, BUTTON_STB_STANDARDS);
        LAYOUT_TO_BUTTONS.put(R.layout.dvd_standard, BUTTON_DVD_STANDARDS);
        LAYOUT_TO_BUTTONS.put(R.layout.expand_panel, BUTTON_EXPAND_PANELS);
        // Control variants point at the same arrays as their plain layouts.
        // control_air_condition_simple_new uses the air-conditioner array.
        LAYOUT_TO_BUTTONS.put(R.layout.control_air_condition_simple_new, BUTTON_AIRCONDITION_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.control_tv_stb_simple, BUTTON_TV_STB_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.control_smart_network_device_simple,
                BUTTON_SMART_NETWORK_DEVICE_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.control_tv_standard, BUTTON_TV_STANDARDS);
        LAYOUT_TO_BUTTONS.put(R.layout.control_stb_standard, BUTTON_STB_STANDARDS);
        LAYOUT_TO_BUTTONS.put(R.layout.projector_simple, BUTTON_PROJECTOR_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.control_projector_simple, BUTTON_PROJECTOR_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.control_dvd_standard, BUTTON_DVD_STANDARDS);
        LAYOUT_TO_BUTTONS.put(R.layout.control_camera_simple, BUTTON_CAMERA_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.control_fan_simple, BUTTON_FAN_SIMPLES);
        // The fan's standard and simple control layouts use the same button array.
        LAYOUT_TO_BUTTONS.put(R.layout.control_fan_standard, BUTTON_FAN_SIMPLES);
        LAYOUT_TO_BUTTONS.put(R.layout.control_light_simple, BUTTON_LIGHT_SIMPLES);
        // The number and number-symbol panels both fill number_area.
        TAB_LAYOUT_TO_VIEWS.put(R.layout.number_symbol_panel, R.id.number_area);
        TAB_LAYOUT_TO_VIEWS.put(R.layout.number_panel, R.id.number_area);
        TAB_LAYOUT_TO_VIEWS.put(R.layout.menu_panel, R.id.menu_area);
        TAB_LAYOUT_TO_VIEWS.put(R.layout.expand_panel, R.id.expand_area);
        // Control tabs use their own number panels but share menu_panel and expand_panel with
        // TAB_LAYOUT_TO_VIEWS.
        CONTROL_TAB_LAYOUT_TO_VIEWS.put(R.layout.control_number_symbol_panel, R.id.number_area);
        CONTROL_TAB_LAYOUT_TO_VIEWS.put(R.layout.control_number_panel, R.id.number_area);
        CONTROL_TAB_LAYOUT_TO_VIEWS.put(R.layout.menu_panel, R.id.menu_area);
        CONTROL_TAB_LAYOUT_TO_VIEWS.put(R.layout.expand_panel, R.id.expand_area);
        // Device-type icons. Keys 99 and 100 have no layout in any table. Types 8 and 10 share one
        // icon, and type 2 has no icon entry.
        DEVICE_TYPE_TO_DRAWABLES.put(0, R.drawable.ic_tv);
        DEVICE_TYPE_TO_DRAWABLES.put(1, R.drawable.ic_stb);
        DEVICE_TYPE_TO_DRAWABLES.put(3, R.drawable.ic_dvd);
        DEVICE_TYPE_TO_DRAWABLES.put(4, R.drawable.ic_air_condition);
        DEVICE_TYPE_TO_DRAWABLES.put(6, R.drawable.ic_camera);
        DEVICE_TYPE_TO_DRAWABLES.put(7, R.drawable.ic_tv_stb);
        DEVICE_TYPE_TO_DRAWABLES.put(8, R.drawable.ic_smart_network_device);
        DEVICE_TYPE_TO_DRAWABLES.put(10, R.drawable.ic_smart_network_device);
        DEVICE_TYPE_TO_DRAWABLES.put(9, R.drawable.ic_projector);
        DEVICE_TYPE_TO_DRAWABLES.put(11, R.drawable.ic_hnsmart_fan);
        DEVICE_TYPE_TO_DRAWABLES.put(12, R.drawable.ic_hnsmart_light);
        DEVICE_TYPE_TO_DRAWABLES.put(99, R.drawable.ic_customize);
        DEVICE_TYPE_TO_DRAWABLES.put(100, R.drawable.ic_more);
        // Air-conditioner mode 0 to 8 to label.
        AIRCONDITION_MODE_TO_STRING_IDS.put(0, R.string.air_condition_mode_auto);
        AIRCONDITION_MODE_TO_STRING_IDS.put(1, R.string.air_condition_mode_cool);
        AIRCONDITION_MODE_TO_STRING_IDS.put(2, R.string.air_condition_mode_heat);
        AIRCONDITION_MODE_TO_STRING_IDS.put(3, R.string.air_condition_mode_dry);
        AIRCONDITION_MODE_TO_STRING_IDS.put(4, R.string.air_condition_mode_fan);
        AIRCONDITION_MODE_TO_STRING_IDS.put(5, R.string.air_condition_mode_feel);
        AIRCONDITION_MODE_TO_STRING_IDS.put(6, R.string.air_condition_mode_smart);
        AIRCONDITION_MODE_TO_STRING_IDS.put(7, R.string.air_condition_mode_other);
        // Mode 8 returns -1 rather than null, so a caller that only checks for null would pass -1
        // on as a resource id.
        AIRCONDITION_MODE_TO_STRING_IDS.put(8, -1);
        // Fan speeds 0 to 3 have drawables.
        FAN_SPEED_TO_DRAWABLE_IDS.put(0, R.drawable.fan_speed_auto);
        FAN_SPEED_TO_DRAWABLE_IDS.put(1, R.drawable.fan_speed_low);
        FAN_SPEED_TO_DRAWABLE_IDS.put(2, R.drawable.fan_speed_medium);
        FAN_SPEED_TO_DRAWABLE_IDS.put(3, R.drawable.fan_speed_high);
        // Level 4 stores -1, like air-conditioner mode 8.
        FAN_SPEED_TO_DRAWABLE_IDS.put(4, -1);
        // HashMap ignores insertion order, so putting 6 first does not change how lookups behave.
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(6, R.drawable.swing_off);
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(0, R.drawable.swing_v_auto);
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(1, R.drawable.swing_v_up);
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(2, R.drawable.swing_v_up_middle);
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(3, R.drawable.swing_v_middle);
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(4, R.drawable.swing_v_down_middle);
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(5, R.drawable.swing_v_down);
        SWING_VERTICAL_TO_DRAWABLE_IDS.put(7, R.drawable.swing_off);
        // Same key layout as the vertical swing table.
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(6, R.drawable.swing_off);
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(0, R.drawable.swing_h_auto);
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(1, R.drawable.swing_h_left);
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(2, R.drawable.swing_h_left_middle);
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(3, R.drawable.swing_h_middle);
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(4, R.drawable.swing_h_right_middle);
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(5, R.drawable.swing_h_right);
        SWING_HORIZONTAL_TO_DRAWABLE_IDS.put(7, R.drawable.swing_off);
        // Reverse entries for air-conditioner buttons.
        KEY_CODE_TO_BUTTON_IDS.put(1201, R.id.btn_air_condition_mode);
        KEY_CODE_TO_BUTTON_IDS.put(1202, R.id.btn_temperature_up);
        KEY_CODE_TO_BUTTON_IDS.put(1203, R.id.btn_temperature_down);
        KEY_CODE_TO_BUTTON_IDS.put(1204, R.id.btn_fan_speed);
        KEY_CODE_TO_BUTTON_IDS.put(1205, R.id.btn_swing_up_down);
        // Both 1205 and 1207 go to btn_swing_up_down, whose forward code is 1207. So 1205 → button
        // → code gives 1207.
        KEY_CODE_TO_BUTTON_IDS.put(1207, R.id.btn_swing_up_down);
        KEY_CODE_TO_BUTTON_IDS.put(1206, R.id.btn_swing_left_right);
        // Light and power reverse entries. Each one matches its forward entry in
        // BUTTON_ID_TO_KEY_CODES, for example 103 ↔ btn_brightness_up.
        KEY_CODE_TO_BUTTON_IDS.put(104, R.id.btn_brightness_down);
        KEY_CODE_TO_BUTTON_IDS.put(103, R.id.btn_brightness_up);
        KEY_CODE_TO_BUTTON_IDS.put(194, R.id.btn_color_temp_up);
        KEY_CODE_TO_BUTTON_IDS.put(195, R.id.btn_color_temp_down);
        KEY_CODE_TO_BUTTON_IDS.put(1111, R.id.btn_power_toggle);
        // Key code to button icon, starting with power and volume.
        KEY_CODE_TO_DRAWABLE_IDS.put(1111, R.drawable.btn_power_toggle);
        KEY_CODE_TO_DRAWABLE_IDS.put(5, R.drawable.btn_volume_up);
        KEY_CODE_TO_DRAWABLE_IDS.put(6, R.drawable.btn_volume_down);
        KEY_CODE_TO_DRAWABLE_IDS.put(21, R.drawable.btn_input);
        KEY_CODE_TO_DRAWABLE_IDS.put(7, R.drawable.btn_mute);
        KEY_CODE_TO_DRAWABLE_IDS.put(20, R.drawable.btn_last);
        KEY_CODE_TO_DRAWABLE_IDS.put(3, R.drawable.btn_channel_next);
        KEY_CODE_TO_DRAWABLE_IDS.put(4, R.drawable.btn_channel_prev);
        KEY_CODE_TO_DRAWABLE_IDS.put(32, R.drawable.btn_menu);
        KEY_CODE_TO_DRAWABLE_IDS.put(36, R.drawable.btn_back);
        KEY_CODE_TO_DRAWABLE_IDS.put(120, R.drawable.btn_home);
        KEY_CODE_TO_DRAWABLE_IDS.put(35, R.drawable.btn_exit);
        KEY_CODE_TO_DRAWABLE_IDS.put(41, R.drawable.btn_test_ok);
        KEY_CODE_TO_DRAWABLE_IDS.put(37, R.drawable.btn_cursor_up);
        KEY_CODE_TO_DRAWABLE_IDS.put(38, R.drawable.btn_test_cursor_down);
        KEY_CODE_TO_DRAWABLE_IDS.put(39, R.drawable.btn_cursor_left);
        KEY_CODE_TO_DRAWABLE_IDS.put(40, R.drawable.btn_cursor_right);
        KEY_CODE_TO_DRAWABLE_IDS.put(44, R.drawable.btn_favorite);
        KEY_CODE_TO_DRAWABLE_IDS.put(8, R.drawable.btn_digit_1);
        KEY_CODE_TO_DRAWABLE_IDS.put(9, R.drawable.btn_digit_2);
        KEY_CODE_TO_DRAWABLE_IDS.put(10, R.drawable.btn_digit_3);
        KEY_CODE_TO_DRAWABLE_IDS.put(11, R.drawable.btn_digit_4);
        KEY_CODE_TO_DRAWABLE_IDS.put(12, R.drawable.btn_digit_5);
        KEY_CODE_TO_DRAWABLE_IDS.put(13, R.drawable.btn_digit_6);
        KEY_CODE_TO_DRAWABLE_IDS.put(14, R.drawable.btn_digit_7);
        KEY_CODE_TO_DRAWABLE_IDS.put(15, R.drawable.btn_digit_8);
        KEY_CODE_TO_DRAWABLE_IDS.put(16, R.drawable.btn_digit_9);
        KEY_CODE_TO_DRAWABLE_IDS.put(17, R.drawable.btn_digit_0);
        KEY_CODE_TO_DRAWABLE_IDS.put(23, R.drawable.btn_play);
        KEY_CODE_TO_DRAWABLE_IDS.put(26, R.drawable.btn_rewind);
        KEY_CODE_TO_DRAWABLE_IDS.put(27, R.drawable.btn_fast_forward);
        KEY_CODE_TO_DRAWABLE_IDS.put(24, R.drawable.btn_stop);
        KEY_CODE_TO_DRAWABLE_IDS.put(29, R.drawable.btn_skip_forward);
        KEY_CODE_TO_DRAWABLE_IDS.put(30, R.drawable.btn_skip_rewind);
        KEY_CODE_TO_DRAWABLE_IDS.put(94, R.drawable.btn_open_close);
        KEY_CODE_TO_DRAWABLE_IDS.put(102, R.drawable.btn_subtitle);
        KEY_CODE_TO_DRAWABLE_IDS.put(19, R.drawable.btn_plus100);
        KEY_CODE_TO_DRAWABLE_IDS.put(1300, R.drawable.btn_camera);
        KEY_CODE_TO_DRAWABLE_IDS.put(45, R.drawable.btn_display);
        // Temperature up and down reuse the volume icons.
        KEY_CODE_TO_DRAWABLE_IDS.put(1202, R.drawable.btn_volume_up);
        KEY_CODE_TO_DRAWABLE_IDS.put(1203, R.drawable.btn_volume_down);
        KEY_CODE_TO_DRAWABLE_IDS.put(1201, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(1204, R.drawable.btn_fan_speed);
        KEY_CODE_TO_DRAWABLE_IDS.put(1205, R.drawable.btn_swing_vertical);
        KEY_CODE_TO_DRAWABLE_IDS.put(1207, R.drawable.btn_swing_vertical);
        KEY_CODE_TO_DRAWABLE_IDS.put(1206, R.drawable.btn_swing_horizontal);
        // Combined TV/STB codes reuse the icons of the plain keys they copy.
        KEY_CODE_TO_DRAWABLE_IDS.put(1401, R.drawable.btn_power_toggle);
        KEY_CODE_TO_DRAWABLE_IDS.put(1402, R.drawable.btn_volume_up);
        KEY_CODE_TO_DRAWABLE_IDS.put(1403, R.drawable.btn_volume_down);
        KEY_CODE_TO_DRAWABLE_IDS.put(1404, R.drawable.btn_power_toggle);
        KEY_CODE_TO_DRAWABLE_IDS.put(1405, R.drawable.btn_mute);
        KEY_CODE_TO_DRAWABLE_IDS.put(1406, R.drawable.btn_input);
        KEY_CODE_TO_DRAWABLE_IDS.put(1407, R.drawable.btn_channel_next);
        KEY_CODE_TO_DRAWABLE_IDS.put(1408, R.drawable.btn_channel_prev);
        KEY_CODE_TO_DRAWABLE_IDS.put(1409, R.drawable.btn_last);
        KEY_CODE_TO_DRAWABLE_IDS.put(1410, R.drawable.btn_volume_up);
        KEY_CODE_TO_DRAWABLE_IDS.put(1411, R.drawable.btn_volume_down);
        KEY_CODE_TO_DRAWABLE_IDS.put(1412, R.drawable.btn_favorite);
        KEY_CODE_TO_DRAWABLE_IDS.put(148, R.drawable.btn_projector_enlarge);
        KEY_CODE_TO_DRAWABLE_IDS.put(149, R.drawable.btn_projector_narrow);
        KEY_CODE_TO_DRAWABLE_IDS.put(150, R.drawable.btn_camera_primary_key);
        KEY_CODE_TO_DRAWABLE_IDS.put(151, R.drawable.btn_camera_vice_key);
        KEY_CODE_TO_DRAWABLE_IDS.put(173, R.drawable.btn_list);
        // Fan codes reuse existing icons. Wind speed up and down (178 and 180) draw the volume
        // icons.
        KEY_CODE_TO_DRAWABLE_IDS.put(175, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(176, R.drawable.btn_swing_vertical);
        KEY_CODE_TO_DRAWABLE_IDS.put(177, R.drawable.btn_clock);
        KEY_CODE_TO_DRAWABLE_IDS.put(178, R.drawable.btn_volume_up);
        KEY_CODE_TO_DRAWABLE_IDS.put(179, R.drawable.btn_fan_speed);
        KEY_CODE_TO_DRAWABLE_IDS.put(180, R.drawable.btn_volume_down);
        // Brightness and colour temperature codes use one shared icon per pair.
        KEY_CODE_TO_DRAWABLE_IDS.put(103, R.drawable.image_brightness);
        KEY_CODE_TO_DRAWABLE_IDS.put(104, R.drawable.image_brightness);
        KEY_CODE_TO_DRAWABLE_IDS.put(194, R.drawable.image_color_temp);
        KEY_CODE_TO_DRAWABLE_IDS.put(195, R.drawable.image_color_temp);
        // The remaining light codes use the clock or air-conditioner mode icons.
        KEY_CODE_TO_DRAWABLE_IDS.put(101, R.drawable.btn_clock);
        KEY_CODE_TO_DRAWABLE_IDS.put(227, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(117, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(118, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(202, R.drawable.image_brightness);
        KEY_CODE_TO_DRAWABLE_IDS.put(191, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(106, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(188, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(105, R.drawable.btn_clock);
        KEY_CODE_TO_DRAWABLE_IDS.put(185, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(228, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(229, R.drawable.btn_air_condition_mode);
        KEY_CODE_TO_DRAWABLE_IDS.put(230, R.drawable.btn_clock);
    }

    /**
     * Each getter returns the field itself, not a copy. A put through any getter changes the table
     * for every caller.
     */
    public static Map<Integer, Integer> getSwingHorizontalToDrawableId() {
        return SWING_HORIZONTAL_TO_DRAWABLE_IDS;
    }

    /**
     * Returns the general label table. Callers that want per-device labels read
     * DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP instead.
     */
    public static Map<Integer, Integer> getKeyCodeToStringId() {
        return KEY_CODE_TO_STRING_IDS;
    }

    /**
     * Returns LAYOUT_TYPE_TO_LAYOUT_MAP, the layout-type table with keys 0 to 2.
     */
    public static Map<Integer, Map<Integer, Integer>> getTabLayoutToLayoutMap() {
        return LAYOUT_TYPE_TO_LAYOUT_MAP;
    }

    /**
     * Returns the control layout-type table, which has no entry for key 0.
     */
    public static Map<Integer, Map<Integer, Integer>> getLayoutTypeToControlLayoutMap() {
        return LAYOUT_TYPE_TO_CONTROL_LAYOUT_MAP;
    }

    /**
     * Returns the panel-to-area table used for the non-control tabs.
     */
    public static Map<Integer, Integer> getTabLayoutToView() {
        return TAB_LAYOUT_TO_VIEWS;
    }

    /**
     * Returns the per-device label tables. Device types without a table give null.
     */
    public static Map<Integer, Map<Integer, Integer>> getDeviceTypeToKeyCodeToStringIdMap() {
        return DEVICE_TYPE_TO_KEY_CODE_TO_STRING_IDS_MAP;
    }

    /**
     * Returns the layout-to-buttons table. Its arrays are shared between layouts.
     */
    public static Map<Integer, Integer[]> getLayoutToButton() {
        return LAYOUT_TO_BUTTONS;
    }

    /**
     * Returns the device-type icons, including keys 99 and 100.
     */
    public static Map<Integer, Integer> getDeviceTypeToDrawable() {
        return DEVICE_TYPE_TO_DRAWABLES;
    }

    /**
     * Returns the panel-to-area table for the control screens.
     */
    public static Map<Integer, Integer> getControlTabLayoutToView() {
        return CONTROL_TAB_LAYOUT_TO_VIEWS;
    }

    /**
     * Returns the vertical swing icons for positions 0 to 7.
     */
    public static Map<Integer, Integer> getSwingVerticalToDrawableId() {
        return SWING_VERTICAL_TO_DRAWABLE_IDS;
    }

    /**
     * Returns the button-to-code table. Ids without an entry, such as more_button, give null.
     */
    public static Map<Integer, Integer> getButtonIdToKeyCode() {
        return BUTTON_ID_TO_KEY_CODES;
    }

    /**
     * Returns air-conditioner mode labels, where mode 8 gives -1.
     */
    public static Map<Integer, Integer> getAirconditionModeToStringId() {
        return AIRCONDITION_MODE_TO_STRING_IDS;
    }

    /**
     * Returns fan speed icons, where level 4 gives -1.
     */
    public static Map<Integer, Integer> getFanSpeedToDrawableId() {
        return FAN_SPEED_TO_DRAWABLE_IDS;
    }

    /**
     * Returns the reverse code-to-button table for the air-conditioner, light and power codes.
     */
    public static Map<Integer, Integer> getKeyCodeToButtonId() {
        return KEY_CODE_TO_BUTTON_IDS;
    }

    /**
     * Returns the key-code icon table. Codes without an icon give null.
     */
    public static Map<Integer, Integer> getKeyCodeToDrawableId() {
        return KEY_CODE_TO_DRAWABLE_IDS;
    }
}
