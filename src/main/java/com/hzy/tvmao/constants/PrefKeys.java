/*
 * Names the keys under which the app stores values in shared preferences, one public static String
 * per setting. The fields are not final, so any code can reassign them, and callers read the
 * current value at run time. Some values end in an underscore, the form of wifiInfo, which its
 * comment calls a key prefix. Others have no trailing underscore. Each value differs from every
 * other one here; two settings under one key would overwrite each other.
 */
package com.hzy.tvmao.constants;

/**
 * 保存在sharepreference中的key
 */
public class PrefKeys {
	/** 第一次创建频道 */
	public static String createChannelFirst = "KEY_CREATECHANNEL_FIRST";

	/** 频道表优选高清 */
	public static String lineupPreferHd = "KEY_LINEUPSETTING_PREFER_HD";

	/** 创建频道的对话框 */
	public static String createChannelDialog = "KEY_CREATECHANNEL_DIALOG";

	/** 测试码提示次数 */
	public static String testCodeTipNum = "KEY_TESTCODE_TIP_NUM";

	/** 标记设备使用过tvwall */
	public static String deviceUsedTvWall = "KEY_DEVICE_USEDTVWALL";

	/** 上传红外信息 */
	public static String uploadIrInfo = "KEY_UPLOAD_IRINFO";

	/** 震动级别 */
	public static String vibratorLevel = "KEY_VIBRATOR_LEVEL";

	/** 电视墙显示次数 */
	public static String showTvWallCount = "KEY_SHOW_TVWALL_COUNT";

	/** 电视墙切换节目单提示次数 */
	public static String tvWallTipsTurnEpgCount = "KEY_TVWALL_TIPS_TURNEPG_COUNT";

	/** 电视墙切换节目单提示 */
	public static String tvWallTipsTurnEpg = "KEY_TVWALL_TIPS_TURN_EPG";

	/** 电视墙更换节目单提示 */
	public static String tvWallTipsShowChangeEpg = "KEY_TVWALL_TIPS_SHOW_CHANGEEPG";

	/** 电视墙选中的tab */
	public static String tvWallSelectedTab = "KEY_TVWALL_Selected_TAB";
	
	/** 是否显示电视墙遥控器按钮 */
	public static String showTvWallRemoteBtn = "KEY_SHOW_TVWALL_REMOTE_BTN";
	
	/** 是否显示电视墙调台 */
	public static String showTvWallTuneIn = "KEY_SHOW_TVWALL_TUNEIN";
	
	/** 是否检测到升级 */
	public static String hasUpgrade = "KEY_HAS_UPGRADE";

	/** 数据版本号 */
	public static String dataVersion = "KEY_DATA_VERSION";

	/** 域名信息 */
	public static String domains = "DOMAINS";

	/** log日志打印级别*/
	public static String logLevel = "KEY_LOG_LEVEL";
	
	/** 调试开关*/
	public static String debugSwitch = "KEY_DEBUGG_SWTICH";

	/** 用户选择的国家 */
	public static String selectCountry = "KEY_SELECT_COUNTRY";
	
	/** 定位的省 */
	public static String locationProvince = "KEY_LOCATION_PROVINCE";

	/** 定位的城市 */
	public static String locationCity = "KEY_LOCATION_CITY";

	/** 直辖市 */
	public static String locationDirect = "KEY_LOCATION_DIRECT";

	/** 经度 */
	public static String locationLng = "KEY_LOCATION_LNG";

	/** 纬度 */
	public static String locationLat = "KEY_LOCATION_LAT";
	
	/** 保存预约节目的列表 */
	public static String bespeakList = "KEY_BESPEAK_LIST";

	/** 当前设备唯一标示 */
	public static String deviceId = "KEY_DEVICE_ID";

	/** 用户的imei */
	public static String imei = "KEY_IMEI";
	/** 当前处于控制状态的设备 */
	public static String currentDevice = "KEY_CURRENTDEVICE";
	/** 用户wifi记录的key前缀 */
	public static String wifiInfo = "KEY_WIFIINFO_";
	/** 是否首次显示用户昵称 */
	public static String firstShowName = "first_show_name";
	/** 保存的评论 */
    public static String saveComments = "save_comments";
    /** 保存的回复 */
    public static String saveReply = "save_reply";

    /** 保存的评论详情 */
    public static String saveCommentsDetail = "save_comments_detail";
    /** 保存的回复详情 */
    public static String saveReplyDetail = "save_reply_detail";
    /** 保存的评论详情投票 */
    public static String saveCommentsDetailVote = "save_comments_detail_vote";
    /** 保存的回复详情投票 */
    public static String saveReplyDetailVote = "save_reply_detail_vote";

    /** 用户有编辑过 lineup */
    public static String lineupEdited = "KEY_LINEUP_EDITED_";
    
    /** 设备选中的tab */
    public static String deviceSelectedTab = "KEY_DEVICE_SELECTEDTAB_";
    
    /** 机顶盒选中的tab */
    public static String stbSelectedTab = "KEY_STB_SELECTEDTAB_";
	/** 空调的模式状态 */
	public static String acModelState = "KEY_AC_MODEL_STATE_";
	/** V3空调的模式状态 */
	public static String acV3ModelState = "KEY_AC_V3_MODEL_STATE_";
	
	/** 电视墙瞄准提示 */
	public static String tvWallAimedNotice = "KEY_TVWALL_AIMED_NOTICE";
	/** 电视墙图片瞄准提示 */
	public static String tvWallPicAimedNotice = "KEY_TVWALL_PIC_AIMED_NOTICE";
	/**用户创建时间*/
	public static String userCreateTime = "KEY_USER_CREATETIME";

	/** 遥控器是否可切换 */
	public static String remoteChangeAble = "KEY_REMOTE_CHANGE_ABLE_";
	/** 是否第一次添加电视 */
	public static String tvFirstAdd="KEY_TV_FIRST_ADD";

	/** 运营地ID*/
	public static String opAreaId="OP_AREAID";
	/** 运营地ID状态*/
	public static String opAreaIdStat="OP_AEREAID_STAT";
	/** 运营商id */
	public static String opSpId="OP_SPID";

	/**引导页展示标识*/
	public static String showLeadPage = "KEY_SHOW_LEAD_PAGE";

    /**
     * Stored values are found by this exact string, so changing it after values have been saved
     * leaves the old entries unread; it has no trailing underscore.
     */
    public static String autoAddNumber = "KEY_AUTO_ADD_NUMBER";

}
