package com.hihonor.remotecontroller.appfeature;

/**
 * Holds the integer codes for remote keys as plain constants, and is never instantiated. Every
 * fixed key sits far below LEARNING_KEY_OFFSET; the highest is SECOND_POWER_KEY at 1800. So any
 * code above 20000 is read as a learned key. Values are neither unique nor contiguous.
 * FUNCTION_TIMEING_ON and FUNCTION_TIMEING_OFF reuse 9 and 10, the values of DIGIT_2 and DIGIT_3.
 * A Java switch therefore cannot list both members of such a pair as case labels, and a stored 9
 * cannot be told apart by value alone. Numbers such as 50, 53 and 60 to 70 have no constant here.
 * The virtual keys occupy 1401 to 1412, which is VIRTUAL_KEY_OFFSET plus 1 to 12. LEARNING_KEY is
 * 6001, below the learning offset, so isLeanredKey returns false for it.
 */
public class KeyCode {
    /**
     * Key code offset.
     */
    public static final int LEARNING_KEY_OFFSET = 20000;
    /**
     * 6001: Key code learned.
     */
    public static final int LEARNING_KEY = 6001;
    /**
     * Power on.
     */
    public static final int POWER_ON = 1; // 电源开
    /**
     * Power off.
     */
    public static final int POWER_OFF = 2; // 电源关
    /**
     * Channel +.
     */
    public static final int CHANNEL_NEXT = 3; // 频道+
    /**
     * Channel -.
     */
    public static final int CHANNEL_PREV = 4; // 频道-
    /**
     * Volume +.
     */
    public static final int VOLUME_UP = 5; // 音量+
    /**
     * Volume -.
     */
    public static final int VOLUME_DOWN = 6; // 音量-
    /**
     * 7: Mute.
     */
    public static final int MUTE = 7; // 静音
    /**
     * 8: Digit 1.
     */
    public static final int DIGIT_1 = 8; // 数字键1
    /**
     * Digit 2.
     */
    public static final int DIGIT_2 = 9; // 数字键2
    /**
     * Digit 3.
     */
    public static final int DIGIT_3 = 10; // 数字键3
    /**
     * Digit 4.
     */
    public static final int DIGIT_4 = 11; // 数字键4
    /**
     * Digit 5.
     */
    public static final int DIGIT_5 = 12; // 数字键5
    /**
     * Digit 6.
     */
    public static final int DIGIT_6 = 13; // 数字键6
    /**
     * Digit 7.
     */
    public static final int DIGIT_7 = 14; // 数字键7
    /**
     * Digit 8.
     */
    public static final int DIGIT_8 = 15; // 数字键8
    /**
     * Digit 9.
     */
    public static final int DIGIT_9 = 16; // 数字键9
    /**
     * Digit 0.
     */
    public static final int DIGIT_0 = 17; // 数字键0
    /**
     * 18: Enter channel.
     */
    public static final int CHANNEL_ENTER = 18; // 进入频道
    /**
     * 19: +100.
     */
    public static final int PLUS_100 = 19; // +100
    /**
     * 20: Last channel.
     */
    public static final int LAST_CHANNEL = 20; // 上一个频道
    /**
     * 21: Input source.
     */
    public static final int INPUT = 21; // 信号源
    /**
     * 22: External.
     */
    public static final int EXTERNAL = 22; // 外部设备
    /**
     * 23: Play.
     */
    public static final int PLAY = 23; // 播放
    /**
     * 24: Stop.
     */
    public static final int STOP = 24; // 停止
    /**
     * 25: Pause.
     */
    public static final int PAUSE = 25; // 暂停
    /**
     * 26: Rewind.
     */
    public static final int REWIND = 26; // 快退 <<
    /**
     * 27: Fast forward.
     */
    public static final int FAST_FORWARD = 27; // 快进 >>
    /**
     * 28: Record.
     */
    public static final int RECORD = 28; // 录制
    /**
     * 29: Skip forward.
     */
    public static final int SKIP_FORWARD = 29; // 跳转向前
    /**
     * 30: Skip rewind.
     */
    public static final int SKIP_REWIND = 30; // 跳转向后
    /**
     * 31: Return to now.
     */
    public static final int RETURN_TO_LIVE = 31; // 回到直播
    /**
     * 32: Menu.
     */
    public static final int MENU = 32; // 菜单键
    /**
     * 33: Setup menu.
     */
    public static final int SETUP_MENU = 33; // 设置菜单
    /**
     * 34: Guide.
     */
    public static final int GUIDE = 34; // 导视
    /**
     * Exit.
     */
    public static final int EXIT = 35; // 退出
    /**
     * Back.
     */
    public static final int BACK = 36; // 返回上一个页面
    /**
     * Up cursor.
     */
    public static final int CURSOR_UP = 37; // 向上的方向键
    /**
     * Down cursor.
     */
    public static final int CURSOR_DOWN = 38; // 向下的方向键
    /**
     * Left cursor.
     */
    public static final int CURSOR_LEFT = 39; // 向左的方向键
    /**
     * Right cursor.
     */
    public static final int CURSOR_RIGHT = 40; // 向右的方向键
    /**
     * Enter.
     */
    public static final int MENU_SELECT_OK = 41; // 确定键
    /**
     * Page down.
     */
    public static final int PAGE_NEXT = 42; // 下一页
    /**
     * Page up.
     */
    public static final int PAGE_PREV = 43; // 上一页
    /**
     * Favorite group.
     */
    public static final int FAVORITE = 44; // 频道分组
    /**
     * Display info/OSD.
     */
    public static final int DISPLAY_INFO_OSD = 45; // 显示信息/OSD
    /**
     * Aspect.
     */
    public static final int FORMAT_ASPECT = 46; // 画面比例
    /**
     * 47: Secondary audio program key.
     */
    public static final int SAP = 47; // 伴音
    /**
     * 48: Surround sound.
     */
    public static final int SURROUND = 48; // 环绕立体声
    /**
     * 49: Slow motion playback.
     */
    public static final int SLOW = 49; // 慢速播放
    /**
     * 51: Random play.
     */
    public static final int RANDOM = 51; // 随机播放
    /**
     * 52: PIP ON.
     */
    public static final int PIP_ON = 52; // 小窗开关
    /**
     * 54: Screen freeze.
     */
    public static final int PIP_FREEZE = 54; // 画面固定
    /**
     * 55: Swap main and vice screens.
     */
    public static final int PIP_SWAP = 55; // 主副画面交换
    /**
     * 56: Adjust vice window position.
     */
    public static final int PIP_MOVE = 56; // 调节小窗口的位置
    /**
     * 57: Change vice screen source.
     */
    public static final int PIP_INPUT = 57; // 改变副画面的信号源
    /**
     * 58: Next channel for vice screen.
     */
    public static final int PIP_CHANNEL_NEXT = 58; // 小窗口下一个频道
    /**
     * 59: Previous channel for vice screen.
     */
    public static final int PIP_CHANNEL_PREV = 59; // 小窗口前一个频道
    /**
     * 71: Open/Close right sidebar.
     */
    public static final int CHANNEL_LIST = 71; // 开启/关闭右侧边栏
    /**
     * 72: HDMI1.
     */
    public static final int HDMI1 = 72; // HDMI1 信号源
    /**
     * 73: HDMI2.
     */
    public static final int HDMI2 = 73; // HDMI2 信号源
    /**
     * 74: HDMI3.
     */
    public static final int HDMI3 = 74; // HDMI3 信号源
    /**
     * 75: HDMI4.
     */
    public static final int HDMI4 = 75; // HDMI4 信号源
    /**
     * 76: Red.
     */
    public static final int RED = 76; // F对应的颜色键
    /**
     * 77: Green.
     */
    public static final int GREEN = 77; // F对应的颜色键
    /**
     * 78: Yellow.
     */
    public static final int YELLOW = 78; // F对应的颜色键
    /**
     * 79: Blue.
     */
    public static final int BLUE = 79; // F对应的颜色键
    /**
     * 89: Picture mode.
     */
    public static final int PICTURE_MODE = 89; // 一键场景键,包括（标准、影院、音乐、游戏等）
    /**
     * 90: Sound mode.
     */
    public static final int SOUND_MODE = 90; // 声音模式
    /**
     * 91: Clear.
     */
    public static final int CLEAR = 91; // 清除
    /**
     * 93: Sleep.
     */
    public static final int SLEEP = 93; // 睡眠/定时关机
    /**
     * 94: Open/Close eject.
     */
    public static final int OPEN_CLOSE_EJECT = 94; // 开关盖子
    /**
     * 97: Title top menu.
     */
    public static final int TITLE_TOP_MENU = 97; // 标题/顶层菜单
    /**
     * 98: Quick skip.
     */
    public static final int QUICK_SKIP = 98; // 快速跳跃
    /**
     * 99: Instant replay.
     */
    public static final int INSTANT_REPLAY = 99; // 即时回放
    /**
     * 119: Key 10.
     */
    public static final int KEY_10 = 119;
    /**
     * 120: Home.
     */
    public static final int HOME = 120;
    /**
     * 101: Light timing off.
     */
    public static final int LIGHT_TIMING_OFF = 101; // 定时关
    /**
     * 102: Subtitle.
     */
    public static final int SUBTITLE = 102; // 字幕及隐藏字幕
    /**
     * 103: Add light brightness.
     */
    public static final int LIGHT_BRIGHTNESS_ADD = 103; // 增加灯光亮度
    /**
     * 104: Reduce light brightness.
     */
    public static final int LIGHT_BRIGHTNESS_LESS = 104; // 减少灯光亮度
    /**
     * 105: Light timing 30.
     */
    public static final int LIGHT_TIMING_30 = 105; // 定时30
    /**
     * 106: Full light.
     */
    public static final int FULL_LIGHT = 106;
    /**
     * 107: Super power key.
     */
    public static final int SUPER_POWER = 107; // 超级电源
    /**
     * 108: Number display.
     */
    public static final int NUMBER_DISPLAY = 108; // 数字显示
    /**
     * 110: Light of device.
     */
    public static final int LIGHT_OF_DEVICE = 110; // 设备灯光
    /**
     * 112: Text/index/bookmark.
     */
    public static final int TEXT_INDEX_BOOKMARK = 112; // 文本/目录/储存位置
    /**
     * 113: Auxiliary heat.
     */
    public static final int AUX_HEAT = 113;
    /**
     * 114: Light timing 15.
     */
    public static final int LIGHT_TIMING_15 = 114; // 定时15
    /**
     * 115: Color temperature switch.
     */
    public static final int COLOR_TEM_SWITCH = 115; // 色温切换
    /**
     * 116: TV/DTV switch.
     */
    public static final int TV_DTV = 116; // TV/DTV 切换
    /**
     * 117: Red.
     */
    public static final int LIGHT_RED = 117; // 红色
    /**
     * 118: Green.
     */
    public static final int LIGHT_GREEN = 118; // 绿色
    /**
     * 121: Light blue.
     */
    public static final int LIGHT_BLUE = 121; // 碧蓝
    /**
     * 122: Yellow.
     */
    public static final int LIGHT_YELLOW = 122; // 黄色
    /**
     * 123: Sharply change color/gradually change color.
     */
    public static final int SMOOTH_AND_FAST = 123; // 突变颜色/渐变颜色
    /**
     * 124: Light orange.
     */
    public static final int LIGHT_LIGHT_ORANGE = 124; // 浅橙色
    /**
     * 125: Orange yellow.
     */
    public static final int LIGHT_ORANGE_YELLOW = 125; // 橙黄色
    /**
     * 126: Pale green.
     */
    public static final int LIGHT_PALE_GREEN = 126; // 淡绿色
    /**
     * 127: Cyan blue.
     */
    public static final int LIGHT_CYAN_BLUE = 127; // 青蓝
    /**
     * 128: Lavender.
     */
    public static final int LIGHT_LAVENDER = 128; // 淡紫色
    /**
     * 129: Fuchsia.
     */
    public static final int LIGHT_FUCHSIA = 129; // 紫红色
    /**
     * 130: Flash of color.
     */
    public static final int LIGHT_STROBE = 130; // 变色闪
    /**
     * 131: Smooth color.
     */
    public static final int LIGHT_SMOOTH = 131; // 变色滑
    /**
     * 132: Fade in or out.
     */
    public static final int LIGHT_FADE = 132; // 渐亮或渐暗
    /**
     * 133: Flash.
     */
    public static final int LIGHT_FLASH = 133; // 闪烁
    /**
     * 134: Dark green.
     */
    public static final int LIGHT_DARK_GREEN = 134; // 墨绿色
    /**
     * 135: White.
     */
    public static final int LIGHT_WHITE = 135; // 白色
    /**
     * 136: Orange.
     */
    public static final int LIGHT_ORANGE = 136; // 橙色
    /**
     * 137: Light blue.
     */
    public static final int LIGHT_LIGHT_BLUE = 137; // 淡蓝色
    /**
     * 138: Light green.
     */
    public static final int LIGHT_LIGHT_GREEN = 138; // 淡绿色
    /**
     * 139: Color temperature.
     */
    public static final int LIGHT_COLOR_TEMPERATURE = 139; // 色温
    /**
     * 140: Light timing 60.
     */
    public static final int LIGHT_TIMING_60 = 140; // 定时60
    /**
     * 141: Light timing 10.
     */
    public static final int LIGHT_TIMING_10 = 141; // 定时10
    /**
     * 142: Audio description.
     */
    public static final int AUDIO_DESCRIPTION = 142; // 语音解说
    /**
     * 143: Light timing 5.
     */
    public static final int LIGHT_TIMING_5 = 143; // 定时5
    /**
     * 144: Light timing 1 minute.
     */
    public static final int LIGHT_TIMING_1_MINUTE = 144; // 定时1分
    /**
     * 145: Light timing 3 hours.
     */
    public static final int LIGHT_TIMING_3_HOUR = 145; // 定时3小时
    /**
     * 146: Light timing 5 hours.
     */
    public static final int LIGHT_TIMING_5_HOUR = 146; // 定时5小时
    /**
     * 147: Light timing 8 hours.
     */
    public static final int LIGHT_TIMING_8_HOUR = 147; // 定时8小时
    /**
     * 148: Zoom mode.
     */
    public static final int ZOOM = 148; // 缩放
    /**
     * 149: Narrow key.
     */
    public static final int NARROW = 149; // 窄
    /**
     * 150: Primary key.
     */
    public static final int PRIMARY_KEY = 150; // 优质键
    /**
     * 151: Vice EY.
     */
    public static final int VICE_EY = 151; // 副EY
    /**
     * 152: Dual screen.
     */
    public static final int DUAL_SCREEN = 152; // 双屏
    /**
     * 153: Screen freeze.
     */
    public static final int SCREEN_FREEZE = 153; // 画面冻结
    /**
     * 154: Video.
     */
    public static final int VIDEO = 154;
    /**
     * 155: Number.
     */
    public static final int DIGITAL = 155; // 数字
    /**
     * 156: Memory key one.
     */
    public static final int MEMORY_KEY_ONE = 156; // 记忆键1
    /**
     * 157: Memory key two.
     */
    public static final int MEMORY_KEY_TWO = 157; // 记忆键2
    /**
     * 158: Continue plus.
     */
    public static final int CONTINUE_PLUS = 158; // 连加
    /**
     * 159: Continue minus.
     */
    public static final int CONTINUE_MINUS = 159; // 连减
    /**
     * 160: Continue right.
     */
    public static final int CONTINUE_RIGHT = 160; // 连续向右
    /**
     * 161: Continue left.
     */
    public static final int CONTINUE_LEFT = 161; // 连续向左
    /**
     * 162: Number key.
     */
    public static final int NUMBER = 162; // 数字键
    /**
     * 163: Customize key.
     */
    public static final int CUSTOMIZE_KEY = 163; // 设定键
    /**
     * 164: Reset key.
     */
    public static final int RESET = 164; // 复位键
    /**
     * 165: Auto key.
     */
    public static final int AUTO = 165; // 自动增益键
    /**
     * 166: Vga signal key.
     */
    public static final int SIGNAL = 166; // 信号源键
    /**
     * 167: Adjust the brightness and contrast of the screen.
     */
    public static final int BRIGHTNESS = 167; // 调整画面亮度和对比度设置界面
    /**
     * 168: Computer.
     */
    public static final int COMPUTER = 168; // 电脑键
    /**
     * 169: Top.
     */
    public static final int TOP = 169; // 向上
    /**
     * 170: Bottom.
     */
    public static final int BOTTOM = 170; // 向下
    /**
     * 171: Language.
     */
    public static final int LANGUAGE = 171; // 语言键
    /**
     * 172: To open the menu with shortcut key.
     */
    public static final int POP_MENU = 172; // 在领航者模式下,开启菜单键
    /**
     * 173: List.
     */
    public static final int LIST = 173; // 列表
    /**
     * 174: Voice.
     */
    public static final int VOICE = 174;
    /**
     * 175: Wind type.
     */
    public static final int WIND_TYPE = 175;
    /**
     * 176: Shake head control.
     */
    public static final int SHAKE_HEAD = 176; // 摇头键
    /**
     * 177: Timing.
     */
    public static final int TIMING = 177; // 定时键
    /**
     * 178: Wind speed up.
     */
    public static final int WINDSPEED_UP = 178; // 风速+
    /**
     * 179: Wind speed dormancy.
     */
    public static final int WINDSPEED_TOGGLE = 179; // 风速休眠
    /**
     * 180: Wind speed down.
     */
    public static final int WINDSPEED_DOWN = 180; // 风速-
    /**
     * Light timing 20.
     */
    public static final int LIGHT_TIMING_20 = 181; // /定时20
    /**
     * Light timing 40.
     */
    public static final int LIGHT_TIMING_40 = 182; // /定时40
    /**
     * Minute.
     */
    public static final int LIGHT_MINUTE = 183;
    /**
     * Hour.
     */
    public static final int LIGHT_HOUR = 184;
    /**
     * Half brightness.
     */
    public static final int LIGHT_HALF_BRIGHT = 185;
    /**
     * Full brightness.
     */
    public static final int LIGHT_FULL_BRIGHT = 186;
    /**
     * Favorite.
     */
    public static final int LIGHT_FAVOR = 187;
    /**
     * Night light.
     */
    public static final int NIGHT_LIGHT = 188;
    /**
     * White light.
     */
    public static final int COLD_LIGHT = 189;
    /**
     * Yellow light.
     */
    public static final int WARM_LIGHT = 190;
    /**
     * Spot light.
     */
    public static final int POINT_LIGHT = 191;
    /**
     * Exterior light.
     */
    public static final int OUT_LIGHT = 192;
    /**
     * Scene light.
     */
    public static final int SCENE_LIGHT = 193;
    /**
     * Color temperature+.
     */
    public static final int LIGHT_COLOR_TEM_ADD = 194;
    /**
     * Color temperature-.
     */
    public static final int LIGHT_COLOR_TEM_LESS = 195;
    /**
     * Brightness.
     */
    public static final int LIGHT_BRIGHTNESS = 196;
    /**
     * Stop light control.
     */
    public static final int STOP_LIGHT_CONTROL = 197; // 停止灯控
    /**
     * Automatic model.
     */
    public static final int AUTOMATIC_MODEL = 198; // 自动模式
    /**
     * Light clock.
     */
    public static final int LIGHT_CLOCK = 199; // 灯光定时
    /**
     * Continuous light.
     */
    public static final int CONTINUOUS_LIGHT = 200;

    /**
     * Memory.
     */
    public static final int LIGHT_MEMORY = 201;
    /**
     * Brightness 1.
     */
    public static final int LIGHT_BRIGHTNESS_1 = 202;
    /**
     * Brightness 2.
     */
    public static final int LIGHT_BRIGHTNESS_2 = 203;
    /**
     * Brightness 3.
     */
    public static final int LIGHT_BRIGHTNESS_3 = 204;
    /**
     * Brightness 4.
     */
    public static final int LIGHT_BRIGHTNESS_4 = 205;
    /**
     * Brightness 5.
     */
    public static final int LIGHT_BRIGHTNESS_5 = 206;
    /**
     * Brightness 6.
     */
    public static final int LIGHT_BRIGHTNESS_6 = 207;
    /**
     * Brightness 7.
     */
    public static final int LIGHT_BRIGHTNESS_7 = 208;
    /**
     * Brightness 8.
     */
    public static final int LIGHT_BRIGHTNESS_8 = 209;
    /**
     * Brightness 9.
     */
    public static final int LIGHT_BRIGHTNESS_9 = 210;
    /**
     * Brightness 10.
     */
    public static final int LIGHT_BRIGHTNESS_10 = 211;
    /**
     * Often night light 1.
     */
    public static final int OFTEN_NIGHT_LIGHT_1 = 212; // 常用夜灯1
    /**
     * Often night light 2.
     */
    public static final int OFTEN_NIGHT_LIGHT_2 = 213; // 常用夜灯2
    /**
     * Often night light 3.
     */
    public static final int OFTEN_NIGHT_LIGHT_3 = 214; // 常用夜灯3
    /**
     * Often night light 4.
     */
    public static final int OFTEN_NIGHT_LIGHT_4 = 215; // 常用夜灯4
    /**
     * Often night light 5.
     */
    public static final int OFTEN_NIGHT_LIGHT_5 = 216; // 常用夜灯5
    /**
     * Warm light 1.
     */
    public static final int WARM_LIGHT_1 = 217; // 常用暖灯1
    /**
     * Warm light 2.
     */
    public static final int WARM_LIGHT_2 = 218; // 常用暖灯2
    /**
     * Warm light 3.
     */
    public static final int WARM_LIGHT_3 = 219; // 常用暖灯3
    /**
     * Warm light 4.
     */
    public static final int WARM_LIGHT_4 = 220; // 常用暖灯4
    /**
     * Warm light 5.
     */
    public static final int WARM_LIGHT_5 = 221; // 常用暖灯5
    /**
     * Warm light 7.
     */
    public static final int WARM_LIGHT_7 = 222; // 常用暖灯7
    /**
     * Warm light 8.
     */
    public static final int WARM_LIGHT_8 = 223; // 常用暖灯8
    /**
     * Warm light 9.
     */
    public static final int WARM_LIGHT_9 = 224; // 常用暖灯9
    /**
     * Warm light 10.
     */
    public static final int WARM_LIGHT_10 = 225; // 常用暖灯10
    /**
     * Warm light 6.
     */
    public static final int WARM_LIGHT_6 = 226; // 常用暖灯6
    /**
     * Save electricity.
     */
    public static final int SAVE_ELECTRICITY = 227; // 省电
    /**
     * Voice light.
     */
    public static final int VOICE_LIGHT = 228;
    /**
     * Warm white.
     */
    public static final int WARM_WHITE = 229;
    /**
     * Light timing four.
     */
    public static final int LIGHT_TIMING_4 = 230;
    /**
     * Function timing on.
     */
    public static final int FUNCTION_TIMEING_ON = 9;
    /**
     * Function timing off.
     */
    public static final int FUNCTION_TIMEING_OFF = 10;

    /**
     * Change air.
     */
    public static final int AIR_CHANGE = 231; // 换气
    /**
     * Dust.
     */
    public static final int AIR_DUST_REMOVE = 232; // 除尘
    /**
     * Program navigation.
     */
    public static final int PROGRAM_NAVIGATION = 233; // 节目导航
    /**
     * Air cleaning.
     */
    public static final int AIR_CLEANING = 234; // 空气清洗
    /**
     * DELETE.
     */
    public static final int DELETE = 235; // 删除

    /**
     * Negative ion.
     */
    public static final int AIR_NEGATIVE_ICON = 236; // 负离子
    /**
     * Wave.
     */
    public static final int AIR_LIGHT_WAVE = 237; // 光波
    /**
     * Health.
     */
    public static final int AIR_HEALTH = 238; // 健康
    /**
     * DRY.
     */
    public static final int AIR_DRY = 239; // 干燥
    /**
     * Temperature.
     */
    public static final int AIR_SHOW_TEMP = 240; // 温度显示
    /**
     * Formaldehyde.
     */
    public static final int AIR_CLEAN_FORMALDEHYDE = 241; // 甲醛清洁
    /**
     * Sleep.
     */
    public static final int AIR_SILENT_SLEEP = 242; // 无声睡眠
    /**
     * Experience.
     */
    public static final int AIR_BODY_FEEL = 243; // 体感
    /**
     * Display.
     */
    public static final int AIR_SWITCH_DISPLAY = 244; // 通断显示
    /**
     * Clean.
     */
    public static final int AIR_CLEAR_AIR = 245; // 清清新风
    /**
     * Smart.
     */
    public static final int AIR_SMART_MODE = 246; // 智能模式
    /**
     * Nature.
     */
    public static final int AIR_NATURE_WIND = 247; // 自然风
    /**
     * Fast adjust.
     */
    public static final int AIR_FAST_ADJUST = 248; // 快速调节
    /**
     * Fresh.
     */
    public static final int AIR_FRESH_AIR = 249; // 新风
    /**
     * Cleanse.
     */
    public static final int AIR_CLEANSE = 250; // 洁净
    /**
     * Without wind.
     */
    public static final int AIR_WINDLESS = 251; // 无风
    /**
     * Mold proof.
     */
    public static final int AIR_MOLD_PROOF = 252; // 防霉
    /**
     * Output temperature.
     */
    public static final int AIR_OUT_TEMP = 253; // 输出温度
    /**
     * Health dehumidify.
     */
    public static final int AIR_HEALTH_DEHUMIDIFY = 254; // 健康除湿
    /**
     * APP remote control.
     */
    public static final int AIR_WIFI_SWITCH = 255; // APP远程控制

    /**
     * Power toggle.
     */
    public static final int POWER_TOGGLE = 1111;
    /**
     * Power toggle for tv.
     */
    public static final int POWER_TOGGLE_TV = 1112;
    /**
     * The second power key is in fact a power toggle.
     */
    public static final int SECOND_POWER_KEY = 1800; // 第二个电源键实质上是个电源toggle
    /**
     * Camera key.
     */
    public static final int CAMERA_KEY = 1300; // 复合摄像仪电源

    /**
     * Mode of air.
     */
    public static final int AIRCONDITION_MODE = 1201; // 温控对应的空调模式
    /**
     * Temperature up.
     */
    public static final int TEMPERATURE_UP = 1202; // 温度+
    /**
     * Temperature down.
     */
    public static final int TEMPERATURE_DOWN = 1203; // 温度-
    /**
     * Fan speed.
     */
    public static final int FAN_SPEED = 1204;
    /**
     * Swing up down.
     */
    public static final int SWING_UP_DOWN = 1205; // 上下摇摆
    /**
     * Swing left right.
     */
    public static final int SWING_LEFT_RIGHT = 1206; // 左右摇摆
    /**
     * Swing newdev.
     */
    public static final int SWING_NEWDEV = 1207; // 新风流动
    /**
     * Swing all direction.
     */
    public static final int SWING_ALL_DIRECTION = 1208; // 全方位流动


    /**
     * Offset of the virtual keys.
     */
    public static final int VIRTUAL_KEY_OFFSET = 1400;
    /**
     * Virtual power toggle.
     */
    public static final int VIRTUAL_POWER_TOGGLE_TV = 1401; // 电源toggle
    /**
     * Virtual volume up.
     */
    public static final int VIRTUAL_VOLUME_UP_TV = 1402; // 音量+
    /**
     * Virtual volume down.
     */
    public static final int VIRTUAL_VOLUME_DOWN_TV = 1403; // 音量-
    /**
     * Virtual power toggle for stb/tv.
     */
    public static final int VIRTUAL_POWER_TOGGLE_STB = 1404; // stb/tv电源toggle
    /**
     * Virtual mute for stb/tv.
     */
    public static final int VIRTUAL_MUTE_STB = 1405; // stb/tv静音
    /**
     * Virtual input for stb/tv.
     */
    public static final int VIRTUAL_INPUT_STB = 1406; // stb/tv信号源
    /**
     * Virtual next channel for stb/tv.
     */
    public static final int VIRTUAL_CHANNEL_NEXT_STB = 1407; // stb/tv频道增加
    /**
     * Virtual previous channel for stb/tv.
     */
    public static final int VIRTUAL_CHANNEL_PREV_STB = 1408; // stb/tv频道减少
    /**
     * Virtual last channel for stb/tv.
     */
    public static final int VIRTUAL_LAST_CHANNEL_STB = 1409; // stb/tv上一个频道
    /**
     * Virtual volume up for stb/tv.
     */
    public static final int VIRTUAL_VOLUME_UP_STB = 1410; // stb/tv音量增加
    /**
     * Virtual volume down for stb/tv.
     */
    public static final int VIRTUAL_VOLUME_DOWN_STB = 1411; // stb/tv音量减少
    /**
     * Virtual favorite for stb/tv.
     */
    public static final int VIRTUAL_FAVORITE_STB = 1412; // stb/tv收藏


    /**
     * Exclusive lower bound for isValid. Because the test is strict, 0 is valid and -1 and below
     * are not.
     */
    public static final int MIN = -1;
    /**
     * Exclusive upper bound for isValid. With the learning offset of 20000, the largest learned
     * key id that still yields a valid code is 79998, since 20000 + 79998 = 99998.
     */
    public static final int MAX = 99999;
    /**
     * UNKNOWN equals MAX, so isValid(UNKNOWN) is always false. No real key, fixed or learned, can
     * pass isValid with this value, so it works as a marker for "no key".
     */
    public static final int UNKNOWN = MAX;

    /**
     * Private, so the class serves only as a holder of constants and static helpers.
     */
    private KeyCode() {
    }

    /**
     * Turns a learned key code back into its learned key id by removing the offset; for example,
     * 20005 becomes 5. The input is not checked. A fixed code such as VOLUME_UP (5) gives -19995,
     * so callers should test isLeanredKey first. This is the inverse of findKeyCodeByLearnedKeyId.
     */
    public static int findLearnedKeyIdByKeyCode(int keyCode) {
        return keyCode - LEARNING_KEY_OFFSET;
    }

    /**
     * Maps a learned key id into the learned range by adding the offset; for example, 5 becomes
     * 20005. Despite the parameter name, the argument is the learned id, not a key code. The
     * result passes isValid only while the id is at most 79998. An id of 79999 gives exactly MAX,
     * and ids near Integer.MAX_VALUE wrap around to negative numbers under Java int arithmetic.
     */
    public static int findKeyCodeByLearnedKeyId(int keyCode) {
        return keyCode + LEARNING_KEY_OFFSET;
    }

    /**
     * True only for codes strictly between MIN and MAX, that is 0 to 99998. It checks the range
     * alone, not whether a constant with that value exists, so unassigned numbers such as 50 also
     * pass.
     */
    public static boolean isValid(int keyCode) {
        return MIN < keyCode && keyCode < MAX;
    }

    /**
     * True for any code strictly above 20000. Because the comparison is strict, 20000 itself,
     * which maps to learned id 0, is not accepted; only learned ids from 1 upward produce codes
     * this method recognizes. There is no upper limit here, so 99999 and above still return true.
     * Pair it with isValid to exclude those.
     */
    public static boolean isLeanredKey(int keyCode) {
        return keyCode > LEARNING_KEY_OFFSET;
    }
}
