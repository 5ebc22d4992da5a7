/*
 * Turns incoming EPG records into EPGProgramData entries by matching them against the channel
 * lineup cached in LineupControl. A record with a positive channel id is looked up twice, once as
 * SD (isHd 0) and once as HD (isHd 1). Each hit adds an entry that merges lineup details (name,
 * logo, number, fee, HD flag) with the record's programme fields, so one record can yield zero,
 * one or two entries. A record without a positive id is kept with only tid, rid, n and thumb.
 */
package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.control.LineupControl;
import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.PlayingTimeData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * epg参数获取
 */
public class Epgs {

    /**
     * 从kookong返回来的数据中过滤出相关的数据
     *
     * @param epgsMap 返回来的数据
     * @param epgData 存放过滤结果的节目数据
     */
    public static void filterEpgs(Collection<PlayingTimeData.EPGData> epgsMap, EPGProgramData epgData) {
        Map<ChannelInfo.ChannelKey, ChannelInfo> lineupMap = new HashMap<>();
        // The cast is unchecked, so the lookups below depend on the cache really being keyed by
        // ChannelInfo.ChannelKey.
        lineupMap = (Map<ChannelInfo.ChannelKey, ChannelInfo>) LineupControl
                .getInstance().getLineupCache();
        // One key object is reused and changed for each lookup. This is fine because get only
        // reads it and never stores it in the map.
        ChannelInfo.ChannelKey channelKey = new ChannelInfo.ChannelKey();
        LogUtil.d("Epgs size===" + epgsMap.size());
        for (PlayingTimeData.EPGData epgs : epgsMap) {
            int cid = epgs.cid;
            if (cid > 0) {
                channelKey.channelId = cid;
                String ctyId = epgs.ct;
                channelKey.ctyId = ctyId;
                // Example: record cid 5, ct "CN" with both SD and HD entries in the lineup appends
                // two entries, each taking isHd from its ChannelInfo.
                for (int i = 0; i <= 1; i++) {
                    channelKey.isHd = i;
                    ChannelInfo info = lineupMap.get(channelKey);
                    if (info != null) {
                        EPGProgramData.EPGData epgdata = new EPGProgramData.EPGData();
                        epgdata.cid = epgs.cid;
                        epgdata.ct = epgs.ct;
                        epgdata.isHd = info.isHd;
                        epgdata.isFree = info.fee;
                        epgdata.cname = info.name;
                        epgdata.clogo = info.logo;
                        epgdata.chnNo = info.num;
                        epgdata.tid = epgs.tid;
                        epgdata.rid = epgs.rid;
                        epgdata.n = epgs.n;
                        epgdata.d = epgs.d;
                        epgdata.t = epgs.t;
                        epgdata.startTime = epgs.startTime;
                        epgdata.endTime = epgs.endTime;
                        epgdata.thumb = epgs.thumb;
                        epgData.getEPGList().add(epgdata);
                    }
                }
            } else {
                // No lineup lookup is done here, so channel fields, times and the HD flag keep the
                // defaults of a new EPGData.
                EPGProgramData.EPGData epgdata = new EPGProgramData.EPGData();
                epgdata.tid = epgs.tid;
                epgdata.rid = epgs.rid;
                epgdata.n = epgs.n;
                epgdata.thumb = epgs.thumb;
                epgData.getEPGList().add(epgdata);
            }
        }
    }
}
