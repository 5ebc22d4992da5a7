/*
 * Converts channel, playing-info, EPG and program-detail data into the KK beans, and builds the
 * playing-info request parameter. Every method is a stateless static. The map-based builders group
 * PlayingInfo lists by a short type key into KKChannelType or KKProgramType. Each guide entry is
 * built by the private item helper, which gives it a VEPG id of resource id, '_' and program type
 * id that geResIDByVEPGId and getTypeIdByVEPGId later split apart. Bespeak marking checks new
 * items against a list the caller holds.
 */
package com.seldeno.hihonor.sdk.epg.util;

import android.util.Base64;

import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.hzy.tvmao.model.db.dao.ChannelInfoDao;
import com.hzy.tvmao.model.legacy.api.data.PlayingInfo;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.ProgramDetailData;
import com.seldeno.hihonor.sdk.epg.bean.KKChannel;
import com.seldeno.hihonor.sdk.epg.bean.KKChannelType;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGItem;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGProvider;
import com.seldeno.hihonor.sdk.epg.bean.KKProgram;
import com.seldeno.hihonor.sdk.epg.bean.KKProgramType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 接口数据与 EPG 对外数据的转换
 */
public class DataFormatFactory {

    /** 频道类型 1-4 的名称 */
    private static final String[] CHANNEL_TYPE_NAMES = {"", "中央台", "卫视", "地方台", "其他"};
    /** 节目类型 1-10 的名称 */
    private static final String[] PROGRAM_TYPE_NAMES = {"", "电视剧", "电影", "综艺", "体育", "少儿", "新闻", "纪录片", "财经", "生活", "其他"};

    /** 节目单项id（VEPG id）：节目资源id + 分隔符 + 节目类型id */
    private static final char VEPG_ID_SPLITTER = '_';

    /**
     * A null lineup gives a null provider rather than an exception.
     */
    public static KKEPGProvider fromLineup(LineupList.Lineup lineup) {
        return lineup == null ? null : new KKEPGProvider(lineup.id, lineup.name);
    }

    public static KKChannel fromChannelInfo(ChannelInfo info) {
        // The channel id is the virtual channel id from ChannelInfo, so checkProgramIsSpeak and
        // buildCInfo see the HD flag in its last digit.
        KKChannel channel = new KKChannel();
        channel.setId(info.vChannelId);
        channel.setName(info.name);
        channel.setLogoUrl(info.logo);
        channel.setNum(info.num);
        return channel;
    }

    /**
     * 虚拟频道id：频道id * 10 + 高清标志，个位为 1 即高清频道
     */
    public static int generateVirtualChannelId(int cid, int hd) {
        // For example, cid 123 with hd 1 gives 1231. hd must be 0 or 1 for the last digit to be
        // read back as the flag.
        return cid * 10 + hd;
    }

    public static ChannelInfo getChannelInfoByVChannelID(int deviceId, int vChannelId) {
        // Linear scan of the device's channels. It returns the first match, or null when the list
        // is null or nothing matches.
        List<ChannelInfo> channels = ChannelInfoDao.getInstance().findChannels(deviceId);
        if (channels != null) {
            for (ChannelInfo info : channels) {
                if (info.vChannelId == vChannelId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 没有频道的类型不列出
     */
    public static List<KKChannelType> fromChannelTypeMap(Map<Short, List<PlayingInfo>> map) {
        // A null map gives null, while an empty map gives an empty list.
        if (map == null) {
            return null;
        }
        List<KKChannelType> types = new ArrayList<>();
        for (Map.Entry<Short, List<PlayingInfo>> entry : map.entrySet()) {
            List<KKChannel> channels = new ArrayList<>();
            for (PlayingInfo info : entry.getValue()) {
                channels.add(fromChannelInfo(info.getChannelInfo()));
            }
            if (!channels.isEmpty()) {
                // The Short key is unboxed to index CHANNEL_TYPE_NAMES, so keys must lie in 0–4.
                // Key 0 maps to the empty name.
                types.add(new KKChannelType(entry.getKey(), CHANNEL_TYPE_NAMES[entry.getKey()], channels));
            }
        }
        return types;
    }

    /**
     * 正在播放节目的请求参数：频道id（虚拟频道id / 10）以逗号连接后 Base64；无频道时为 null
     */
    public static String buildCInfo(int[] vChannelIds) {
        // Null or empty input returns null, so the caller can send no parameter at all.
        if (vChannelIds == null || vChannelIds.length == 0) {
            return null;
        }
        StringBuilder cids = new StringBuilder();
        for (int vChannelId : vChannelIds) {
            // Integer division drops the HD digit. For example, {1231, 450} gives "123,45".
            cids.append(cids.length() == 0 ? "" : ",").append(vChannelId / 10);
        }
        // NO_WRAP keeps the Base64 text on one line, with no trailing newline.
        return Base64.encodeToString(cids.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 按节目类型分组正在播放的节目，并标出已预约的；没有节目的类型不列出
     */
    public static List<KKProgramType> fromProgramTypeMap(Map<Short, List<PlayingInfo>> map, List<KKEPGItem> bespeaks) {
        if (map == null) {
            return null;
        }
        // Computed once per call and passed down, so each item skips the loop when there are no
        // bespeaks.
        boolean hasSpeak = bespeaks != null && !bespeaks.isEmpty();
        List<KKProgramType> types = new ArrayList<>();
        for (Map.Entry<Short, List<PlayingInfo>> entry : map.entrySet()) {
            // A new KKProgramType is made per map entry, and its key must lie in 0–10 to index
            // PROGRAM_TYPE_NAMES.
            KKProgramType type = programType(entry.getKey());
            List<KKEPGItem> items = new ArrayList<>();
            for (PlayingInfo info : entry.getValue()) {
                ProgramData.PairProgram program = info.getProgramInfo();
                // Each item refers back to the shared type, and the type will hold the item list.
                // That cycle is why kkEpgItems is transient.
                KKEPGItem item = item(program.resid, type, program.name, program.cdate, program.cedate, program.thumb,
                        info.getChannelInfo());
                item.setNextProgramName(program.nname);
                // Marking happens after item() has set the start time and channel, because both
                // are what the check compares.
                checkProgramIsSpeak(item, bespeaks, hasSpeak);
                items.add(item);
            }
            // Types whose list is empty are left out, and their items stay unset.
            if (!items.isEmpty()) {
                type.setKKEPGItems(items);
                types.add(type);
            }
        }
        return types;
    }

    /**
     * 节目单的一项，下一个节目取节目单中的后一项
     */
    public static KKEPGItem from(ChannelEpg epg, ChannelEpg.PG pg, ChannelInfo info) {
        KKEPGItem item = item(pg.resid, programType(pg.tid), pg.name, pg.start, pg.end, pg.thumb, info);
        // indexOf finds the first element equal to pg, so pg must be in epg.epgList. The last
        // entry gets no next name, leaving it null.
        int next = epg.epgList.indexOf(pg) + 1;
        if (next < epg.epgList.size()) {
            item.setNextProgramName(epg.epgList.get(next).name);
        }
        return item;
    }

    /**
     * 预约列表中有同一开始时间、同一频道的节目时，标为已预约
     */
    public static void checkProgramIsSpeak(KKEPGItem item, List<KKEPGItem> bespeaks, boolean hasSpeak) {
        // Callers must pass hasSpeak true only with a non-null bespeaks list. A null item or
        // channel is skipped without change.
        if (item == null || item.getKKChannel() == null || !hasSpeak) {
            return;
        }
        // The first entry with the same start millisecond and virtual channel id sets the state to
        // 1. No match leaves the state as it was, since this never resets it to 0.
        for (KKEPGItem bespeak : bespeaks) {
            if (bespeak.getKKChannel() != null && bespeak.getStart() == item.getStart()
                    && bespeak.getKKChannel().getId() == item.getKKChannel().getId()) {
                item.setBespeakState(1);
                return;
            }
        }
    }

    public static String geResIDByVEPGId(String vepgId) {
        // lastIndexOf lets the resource id itself contain '_'. For example, "a_b_3" gives "a_b". A
        // null id or an id without '_' gives null.
        int index = vepgId == null ? -1 : vepgId.lastIndexOf(VEPG_ID_SPLITTER);
        return index < 0 ? null : vepgId.substring(0, index);
    }

    /**
     * 无效id返回 0
     */
    public static short getTypeIdByVEPGId(String vepgId) {
        try {
            // For example, "a_b_3" parses "3" to 3. Without '_' the index is -1+1 = 0, so the
            // whole string is parsed. A null id, non-numeric text or a value beyond the short
            // range throws and falls to 0.
            return Short.parseShort(vepgId.substring(vepgId.lastIndexOf(VEPG_ID_SPLITTER) + 1));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 详情填入节目单项，id、时间、频道和类型不变；无详情时返回 null
     */
    public static KKEPGItem fromProgramDetailData(ProgramDetailData detail, KKEPGItem item) {
        // On success the same item is changed in place and returned.
        if (detail == null || item == null) {
            return null;
        }
        // A fresh KKProgram replaces the one from item(), so detail fields left null in
        // ProgramDetailData end up null here.
        KKProgram program = new KKProgram();
        program.setId(detail.resid);
        program.setName(detail.name);
        program.setDirector(detail.director);
        program.setPresenter(detail.presenter);
        program.setContent(detail.content);
        program.setSnapShot(detail.thumb);
        item.setKKProgram(program);
        return item;
    }

    private static KKProgramType programType(int id) {
        KKProgramType type = new KKProgramType();
        type.setProgramTypeId(id);
        // An id outside 0–10 throws ArrayIndexOutOfBoundsException. Id 0 gets the empty name.
        type.setName(PROGRAM_TYPE_NAMES[id]);
        return type;
    }

    private static KKEPGItem item(String resId, KKProgramType type, String name, Date start, Date end, String thumb,
                                  ChannelInfo info) {
        KKEPGItem item = new KKEPGItem();
        // For example, resId "r9" with type 2 gives id "r9_2", the format the two VEPG parsers
        // read.
        item.setId(resId + VEPG_ID_SPLITTER + type.getProgramTypeId());
        item.setName(name);
        // start and end must be non-null, and are stored as epoch milliseconds.
        item.setStart(start.getTime());
        item.setEnd(end.getTime());
        item.setKKChannel(fromChannelInfo(info));
        KKProgram program = new KKProgram();
        program.setId(resId);
        program.setName(name);
        program.setSnapShot(thumb);
        item.setKKProgram(program);
        item.setKKProgramType(type);
        return item;
    }
}
