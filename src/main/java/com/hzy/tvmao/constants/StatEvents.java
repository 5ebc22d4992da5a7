/*
 * Names the event ids the app reports to its statistics, one public static String per event,
 * grouped by the shared start of their values. Some values end in an underscore and, as their
 * comments say, are prefixes followed by a sequence number. Others start with an underscore, so
 * they bring their own separator when placed after another part. The fields are not final, so any
 * code can reassign them and callers read the current value at run time; changing a value gives
 * that event a different id.
 */
package com.hzy.tvmao.constants;

/**
 * 统计事件id
 */
public class StatEvents {
	/**
	 * These values start with sf_ or rm_ and have no trailing underscore, unlike the new_sf_
	 * prefixes below.
	 */
	public static String sfBrdSearch = "sf_brd_search";
	public static String sfBrdScs = "sf_brd_scs";
	public static String rmKey = "rm_key";
	public static String rmBd = "rm_bd";
	public static String rmDlpl = "rm_dlpl";
	public static String rmDsrt = "rm_dsrt";

	/** 前缀, 后接序号 */
	public static String newSfChoose = "new_sf_choose_";
	/**
	 * Unlike newSfChoose and newSfSaveRemote around it, this value has no trailing underscore, so
	 * it names a single event with no sequence number.
	 */
	public static String newSfTestRemote = "new_sf_test_remote";
	/** 前缀, 后接序号 */
	public static String newSfSaveRemote = "new_sf_save_remote_";
	/**
	 * The value uses sch where the field name has Search; reports carry the value, so search by it
	 * rather than by the field name.
	 */
	public static String newSfStbSearch = "new_sf_stb_sch";
	public static String newSfStbIptvList = "new_sf_stb_iptv_list";
	public static String newSfCancelSave = "new_sf_cancel_save";

	/** 宣传页 */
	public static String welcomePage = "welcome_page";
	/** 宣传页点击 */
	public static String welcomePageClick = "welcome_page_click";
	/** 设备类型选择页面 */
	public static String deviceTypePage = "device_type_page";

	/** 前缀, 后接序号 */
	public static String remoteDevice = "remote_device_";

	/** 机顶盒遥控器页面*/
	public static String stbRemotePage = "stb_remote_page";

	/** 机顶盒电视墙页面*/
	public static String stbTvWallPage = "stb_tvwall_page";

	public static String nchDialog = "nch_dlg";
	public static String nchChangeChannel = "nch_chg_chl";
	public static String nchShowBatchAdd = "nch_shw_batch_add";
	public static String nchClickBatchAdd = "nch_clck_batch_add ";
	public static String nchAddChannel = "nch_add_chl";
	public static String nchSave = "nch_sv";
	public static String nchConnect = "nch_cnct";

	/** 选择设备类型 */
	public static String sdtSelectDevice = "sdt_select_device";
	public static String kkTestCalc = "kk_tst_calc";

	/**
	 * These, like the _rekey_, _bp_, _f_ and _c_ values below, begin with an underscore, so each
	 * carries its own separator when placed after another part of an id.
	 */
	public static String panelKey = "_panel_key";
	public static String panelMenu = "_panel_menu";
	public static String panelHelp = "_panel_help";

	public static String rekeyNoUse = "_rekey_nouse";
	public static String rekeyNeed = "_rekey_need";

	public static String slrPanelDelay = "slr_panel_delay";
	public static String slrPanelInterval = "slr_panel_interval";
	public static String slrPanelFrequency = "slr_panel_fre";
	public static String slrPanelStart = "slr_panel_start";
	public static String slrPanelHasBegun = "slr_panel_hasbegun";

	/** 空调定时时间选择 */
	public static String acPanelTimeChoose = "ac_panel_time_choose";
	/** 空调开始定时 */
	public static String acPanelTimeStart = "ac_panel_time_start";
	/** 空调取消定时 */
	public static String acPanelTimeCancel = "ac_panel_time_cancle";
	/** 空调升级成功 */
	public static String acPanelUpgradeOk = "ac_panel_upgrade_ok";
	/** 空调升级失败 */
	public static String acPanelUpgradeFailed = "ac_panel_upgrade_faild";

	/**
	 * These share the tw_ start with twSendIr, twMenuEpg and the tw_menu_ and tw_time_ values
	 * further down, so all of them sit together when ids are sorted by value.
	 */
	public static String twTipKnow = "tw_tip_know";
	public static String twTipSendSuccess = "tw_tip_send_suc";
	public static String twTipClose = "tw_tip_close";
	public static String twSwitchCategory = "tw_switch_cate";
	public static String twRemote = "tw_remote";
	public static String twMenu = "tw_menu";
	public static String twChannelName = "tw_ch_name";
	public static String twProgramName = "tw_pro_name";
	public static String twAllCategory = "tw_all_cate";


	public static String twSendIr = "tw_send_ir";
	public static String twMenuEpg = "tw_menu_epg";
	/** 学习红外码 */
	public static String sdtLearnIr = "sdt_learn_ir";

	public static String ctoChoose = "cto_shoose";
	public static String ctoSearch = "cto_search";
	public static String ctoSelectArea = "cto_select_sarea";

	public static String bpSearch = "_bp_search";
	public static String bpChoose = "_bp_choose";
	public static String fTipsKnow = "_f_tips_know";
	public static String fTestKey = "_f_test_key";
	/**
	 * fUt and cUt, like each f and c pair below, differ only in the letter after the first
	 * underscore, so the same action is reported under two separate ids.
	 */
	public static String fUt = "_f_ut";
	public static String cUt = "_c_ut";
	public static String fGood = "_f_good";
	public static String fBad = "_f_bad";
	/** 返回按钮 */
	public static String fBack = "_f_back";
	public static String cBack = "_c_back";
	public static String fBackOk = "_f_back_ok";
	public static String cBackOk = "_c_back_ok";
	public static String fBackCancel = "_f_back_cancel";
	public static String cBackCancel = "_c_back_cancel";
	/** 上一步按钮 */
	public static String fPre = "_f_pre";
	public static String cPre = "_c_pre";
	/** 下一步按钮 */
	public static String fNext = "_f_next";
	public static String cNext = "_c_next";
	/** 保存按钮 */
	public static String fSave = "_f_save";
	public static String cSave = "_c_save";
	/** 帮助按钮 */
	public static String fHelp = "_f_help";
	public static String cHelp = "_c_help";

	public static String kkTestCount = "kk_tst_cnt";

	/** 删除频道 */
	public static String chOpDelete = "ch_op_del";
	/**
	 * The chadd_, ched_ and chdel_ values drop the underscore after ch that ch_op_ keeps, so a
	 * search on ch_ does not find them.
	 */
	public static String chAddName = "chadd_name";
	public static String chAddNumAutoIn = "chadd_num_autoin";
	public static String chAddIsHd = "chadd_ishd";
	public static String chAddSave = "chadd_save";
	public static String chEdOk = "ched_ok";
	public static String chDelOk = "chdel_ok";
	public static String chDelNumAutoDe = "chdel_num_autode";

	// 新频道表统计
	public static String newChtbChoose = "new_chtb_choose";
	/**
	 * These new_ values differ from chAddIsHd, chAddSave and the other channel ids above, so the
	 * two sets are counted apart.
	 */
	public static String newChtbSave = "new_chtb_save";
	public static String newChtbSearch = "new_chtb_search";
	public static String newChtbHasAdd = "new_chtb_has_add";
	public static String newChtbClear = "new_chtb_clear";
	public static String newChAddIsHd = "new_chadd_ishd";
	public static String newChAddSave = "new_chadd_save";
	public static String newChEdSave = "new_ched_save";

	// 详情页统计
    /** 点赞 */
    public static String detailLike = "detail_like";

	/** 详情页 发送红外码 */
	public static String detailSendIr = "detail_send_ir";
	/** 详情页 展开简介 */
	public static String detailUnfoldIntro = "detail_unfold_intro";
	/** 详情页 剧情 */
	public static String detailPlot = "detail_plot";
	/** 详情页 节目时间 */
	public static String detailPlayTime = "detail_play_time";
	/** 详情页 剧照 */
	public static String detailStill = "detail_still";
	/** 详情页 切换频道 */
	public static String detailChangeChannel = "detail_change_ch";
	/** 详情页 预约 */
	public static String detailOrder = "detail_order";

	// 投票统计
    public static String voteListClick = "vote_list_click";

    public static String votePoll = "vote_poll";
    // 电视墙菜单统计
	public static String twMenuSearch = "tw_menu_search";
	public static String twMenuChangeChtb = "tw_menu_change_chtb";
	public static String twMenuEditChtb = "tw_menu_edit_chtb";
	public static String twMenuChooseTime = "tw_menu_choose_time";
	public static String twMenuHelp = "tw_menu_help";
	public static String twTimeChoose = "tw_time_choose";
	public static String twTimeCancel = "tw_time_cancle";
	public static String twTimeCustomOk = "tw_time_custom_ok";
	public static String twTimeCustomCancel = "tw_time_custom_cancle";
	/** 频道表 搜索*/
	public static String chtbSearch = "chtb_search";
	/** 频道表 发送红外码*/
	public static String chtbSendIr = "chtb_send_ir";
	/** 频道表 频道名*/
	public static String chtbChannelName = "chtb_ch_name";
	/** 频道表 编辑频道 */
	public static String chtbEditChannel = "chtb_edit_ch";
	/** 搜索节目名*/
	public static String searchProgramName = "search_pro_name";
	public static String chChtbChoose = "ch_chtb_choose";
	public static String chChtbSearchScope = "ch_chtb_se_scope";
	public static String chChtbHdPref = "ch_chtb_hd_pref";
	/** 编辑频道表 搜索*/
	public static String editChtbSearch = "edit_chtb_search";
	/** 编辑频道表 隐藏*/
	public static String editChtbHide = "edit_chtb_hide";
	/** 编辑频道表 重置*/
	public static String editChtbReset = "edit_chtb_reset";
	/** 编辑频道表 新增*/
	public static String editChtbNew = "edit_chtb_new";
	/** 编辑频道表 操作*/
	public static String editChtbOp = "edit_chtb_op";
	/** 重置频道表 取消*/
	public static String resetChtbCancel = "reset_chtb_cancle";
	/** 重置频道表 确定*/
	public static String resetChtbOk = "reset_chtb_ok";
	/** 频道操作 添加*/
	public static String chOpAdd = "ch_op_add";
	/** 频道操作 编辑*/
	public static String chOpEdit = "ch_op_edit";
	public static String tvIr = "tv_ir";
	/** 点赞*/
	public static String commentAgree = "comment_agree";
	/** 回复*/
	public static String commentReply = "comment_reply";
	/**
	 * commentSend and sendComment hold different values, comment_send and send_comment, so they
	 * are two events, not one.
	 */
	public static String commentSend = "comment_send";
	/** 发送评论*/
	public static String sendComment = "send_comment";
	/** 发送投票*/
	public static String sendVote = "send_vote";
	
	
	//遥控器按键修复
	public static String remotePanelKeyRepair = "remote_panel_key_repair";
	/**
	 * The key_repair_test_ values cover the test steps, while keyRepairChooseKey uses key_repair_
	 * without test_ and remotePanelKeyRepair starts with remote_panel_.
	 */
	public static String keyRepairChooseKey = "key_repair_choose_key";
	public static String keyRepairTestStart = "key_repair_test_start";
	public static String keyRepairTestSendIr = "key_repair_test_send_ir";
	public static String keyRepairTestPre = "key_repair_test_pre";
	public static String keyRepairTestNext = "key_repair_test_next";
	public static String keyRepairTestYes = "key_repair_test_yes";
	public static String keyRepairTestNo = "key_repair_test_no";

    /**
     * tvEthHid and tvCatHid extend tvEth and tvCat with _hid, and the tv_chl_ and tv_dt_ values
     * below extend the tv_ start further.
     */
    public static String tvDt = "tv_dt";
    public static String tvCm = "tv_cm";
    public static String tvTb = "tv_tb";
    public static String tvCat = "tv_cat";
    public static String tvMr = "tv_mr";
    public static String tvTm = "tv_tm";
    public static String tvEth = "tv_eth";
    public static String tvEthHid = "tv_eth_hid";
    public static String tvCatHid = "tv_cat_hid";
    public static String tvCatSort = "tv_cat_sort";
    public static String tvChlIr1 = "tv_chl_ir1";
    public static String tvChlIr2 = "tv_chl_ir2";
    public static String tvChlFav = "tv_chl_fav";
    public static String tvChlOthdy = "tv_chl_othdy";
    public static String tvDtIr = "tv_dt_ir";
    public static String tvDtFav = "tv_dt_fav";
    public static String tvDtReply = "tv_dt_rply";
    /**
     * Differs from detailLike, detail_like, so likes under each id are counted separately.
     */
    public static String tvDtLike = "tv_dt_like";
    public static String tvDtComment = "tv_dt_cmt";
    public static String tvDtAdvt = "tv_dt_advt";
    public static String tvDtVt = "tv_dt_vt";

    /**
     * sfAz and sfBrdSelect join the sf_ values at the top of the class, sharing their start.
     */
    public static String sfAz = "sf_az";
    /** 用户选择了品牌 */
    public static String sfBrdSelect = "sf_brd_slt";
}
