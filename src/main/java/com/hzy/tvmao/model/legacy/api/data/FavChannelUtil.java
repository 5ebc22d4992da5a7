/*
 * Filters favourite channels and EPG entries against the lineup of the first set-top box known to
 * IRControl. filterChannel works in one of two modes. With a non-empty lineup it keeps only
 * favourites whose key (cid, ctry, ishd) is in the lineup, adds the lineup's ChannelInfo and shows
 * numbers. Otherwise it copies every favourite into a bare ChannelInfo and hides numbers.
 * filterEpgChannel returns the first lineup channel matching an EPG entry and writes that entry's
 * start and end times into the given pair.
 */
package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.control.LineupControl;
import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.seldeno.app.data.FavChannelData;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.ProgramData;

import java.util.HashMap;
import java.util.List;

/**
 * 喜爱频道 工具类
 */
public class FavChannelUtil {

    /**
     * 过滤喜爱频道数据
     *
     * @param info           存放过滤结果的喜爱频道信息
     * @param favChannelData 喜爱频道数据
     */
    public static void filterChannel(FavChannelInfo info, FavChannelData favChannelData) {

        // Starts empty so that, when no box exists, the size check below chooses the unfiltered
        // branch.
        HashMap<ChannelInfo.ChannelKey, ChannelInfo> lineupMap = new HashMap<>();
        //获取第一台选择的机顶盒
        Device deviceSTD = IRControl.i().getFirstStbDevice();
        if (deviceSTD != null) {
            lineupMap = LineupControl.getInstance().getLineupMap(
                    deviceSTD.getIRPannel().getDeviceId(), false);
        }
        //判断是否已选择机顶盒 是否有lineupid
        if (lineupMap.size() > 0) {
            info.setShowNum(true);
            //严格过滤
            ChannelInfo.ChannelKey channelKey;
            // In strict mode a favourite whose cid, ctry and ishd key is missing from the lineup
            // is dropped silently.
            for (FavChannelData.FavChannel channel : favChannelData.list) {
                channelKey = new ChannelInfo.ChannelKey();
                channelKey.channelId = channel.cid;
                channelKey.ctyId = channel.ctry;
                channelKey.isHd = channel.ishd;
                ChannelInfo cPlayingData = lineupMap.get(channelKey);
                if (cPlayingData != null) {
                    info.getDataList().add(cPlayingData);
                }
            }
        } else {
            info.setShowNum(false);
            //过滤不显示
            for (FavChannelData.FavChannel channel : favChannelData.list) {
                ChannelInfo.ChannelKey channelKey = new ChannelInfo.ChannelKey();
                // With no lineup to match, the entry carries only the id, country, name and logo
                // from the favourite, so fields such as the number keep ChannelInfo defaults.
                ChannelInfo cPlayingData = new ChannelInfo();
                channelKey.channelId = channel.cid;
                channelKey.ctyId = "";
                channelKey.isHd = channel.ishd;
                cPlayingData.channelId = channel.cid;
                cPlayingData.countryId = channel.ctry;
                cPlayingData.name = channel.name;
                cPlayingData.logo = channel.logo;
                info.getDataList().add(cPlayingData);
            }
        }
    }

    /**
     * 过滤出喜爱频道节目下的频道
     *
     * @param epgList 节目的EPG列表
     * @param pair    提供当前频道节目信息
     * @return 匹配到的频道，没有则为null
     */
    public static ChannelInfo filterEpgChannel(List<ObjectHeadData.EPGData> epgList,
                                               ProgramData.PairProgram pair) {
        HashMap<ChannelInfo.ChannelKey, ChannelInfo> lineupMap = new HashMap<>();
        ChannelInfo cData = null;
        //获取第一台选择的机顶盒
        Device deviceSTD = IRControl.i().getFirstStbDevice();
        // Returns null at once when there is no box or no EPG entry; an empty lineup instead falls
        // through the loop to null.
        if (deviceSTD != null && epgList.size() > 0) {
            lineupMap = LineupControl.getInstance().getLineupMap(
                    deviceSTD.getIRPannel().getDeviceId(), false);
        } else {
            return cData;
        }
        // Earlier EPG entries win, and within each entry SD is tried before HD. Example: an entry
        // with cid 12 present only as HD misses the first lookup and hits the second, so pair gets
        // that entry's times.
        for (ObjectHeadData.EPGData epgData : epgList) {
            ChannelInfo.ChannelKey channelKey = new ChannelInfo.ChannelKey();
            channelKey.channelId = epgData.cid;
            channelKey.ctyId = epgData.ct;
            channelKey.isHd = 0;
            cData = lineupMap.get(channelKey);
            if (cData != null) {
                pair.cdate = epgData.startTime;
                pair.ndate = epgData.endTime;
                return cData;
            }
            channelKey.isHd = 1;
            cData = lineupMap.get(channelKey);
            if (cData != null) {
                pair.cdate = epgData.startTime;
                pair.ndate = epgData.endTime;
                return cData;
            }
        }
        // Only reached when every lookup missed, so this returns null and pair is left unchanged.
        return cData;
    }
}
