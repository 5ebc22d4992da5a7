/*
 * Fetches electronic program guide data through ApiService and matches it with channels stored
 * locally by ChannelInfoDao. Each remote call follows the same pattern: a null, not-OK or (mostly)
 * data-less response is reported through logApiError and the method returns null, otherwise the
 * response data goes back to the caller. loadLineupData writes a lineup's channels into the local
 * table for a device, and the two local lookups read a device's channels back from it.
 * getProgramList chains a program request into getPlayingInfoByProgram, which relies on
 * pickChannelsByHd to choose standard or high definition channel entries for every matching
 * program.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.hzy.tvmao.model.db.dao.ChannelInfoDao;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.ApiService;
import com.hzy.tvmao.model.legacy.api.data.PlayingInfo;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.data.LineupData;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.ProgramDetailData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目单相关的控制类
 */
public class EpgControl extends BaseControl {

    /**
     * 获取频道供应商列表
     */
    public List<LineupList.Lineup> getLineupList(int cityId, int deviceId) {
        ApiResponse<LineupList> result = ApiService.getLineupList(cityId, deviceId);
        // 调用api:根据城市ID获取供应商列表
        if (result == null || !result.isOk() || result.data == null) {
            logApiError("获取频道列表失败", result, cityId, deviceId);

        } else {
            // An OK response with an empty lineup list is logged as a plain error instead of
            // through logApiError, and the method still returns null, so a caller sees the same
            // null for an empty list and for a failed request.
            if (result.data.lineupList.isEmpty()) {
                LogUtil.e("频道列表为空！");
            } else {
                return result.data.lineupList;
            }

        }

        return null;
    }

    /**
     * 根据频道供应商ID (lineupId) 获取供应商(Lineup) 对象
     */
    public LineupList.Lineup getLineupById(int lineupId) {
        ApiResponse<LineupList.Lineup> result = ApiService.getLineupById(lineupId);
        // Unlike the other requests here, data is not checked: an OK response with null data
        // returns null without any log line.
        if (result == null || !result.isOk()) {
            logApiError("getLineupById", result, lineupId);

        } else {
            return result.data;
        }
        return null;
    }

    /**
     * 根据供应商ID，获取频道表，同步到数据库
     */
    public LineupData loadLineupData(int lineupId, int deviceId) {
        ApiResponse<LineupData> response = ApiService.getLineupData(lineupId);

        if (response == null || !response.isOk() || response.data == null) {
            logApiError("获取频道表失败", response, deviceId, lineupId);

        } else {
            // Only a non-empty channel list is saved and returned; an OK response with a null or
            // empty list saves nothing, logs nothing and returns null.
            if (response.data.list != null && !response.data.list.isEmpty()) {
                // 获取频道表成功，存入数据库
                LogUtil.d("save database");
                // The save happens before returning, so the local table already holds these
                // channels, stored under the given deviceId and lineupId, by the time the caller
                // gets the data.
                ChannelInfoDao.getInstance().saveChannels(deviceId, lineupId, response.data.list);
                return response.data;
            }
        }
        return null;

    }

    /**
     * 根据节目ID项，获取节目详情
     *
     * @param pids 节目Id
     * @param type 类型
     */
    public ProgramDetailData getProgramDetail(String pids, short type) {
        ApiResponse<ProgramDetailData> response = ApiService.getProgramDetail(pids, type);
        // 调用api:根据节目ID项，获取节目详情
        if (response == null || !response.isOk() || response.data == null) {
            logApiError("获取节目详情失败", response, pids, type);
        } else {
            // 查询到了节目详情，返回给响应函数
            return response.data;
        }
        return null;
    }

    /**
     * 根据设备类型(遥控类型)来获取节目
     *
     * @param isHd      是否获取高清频道，0：普清，1:高清，2:普清+高清
     * @param deviceId  设备id
     * @param pidBase64 节目列表请求参数
     * @param flags     多个频道节目单类型
     * @return PlayingInfo 的map, key:频道类型id, value:PlayingInfo列表
     */
    public Map<Short, List<PlayingInfo>> getProgramList(int isHd, int deviceId, String pidBase64,
                                                        short... flags) {

        // Only pidBase64 goes to the server, with an empty string as the second argument; isHd,
        // deviceId and flags are used afterwards to map the returned programs onto local channels.
        ApiResponse<ProgramData> response = ApiService.getProgramData(pidBase64, "");

        // A null result can come from this failed request or from getPlayingInfoByProgram finding
        // no local channels for deviceId, and the caller cannot tell which.
        if (response == null || !response.isOk() || response.data == null) {
            // 查询节目表失败
            logApiError("获取节目列表失败！", response, isHd, deviceId, pidBase64, flags);
        } else {
            // 解析节目表得到播放信息列表
            return getPlayingInfoByProgram(deviceId, isHd, response.data, flags);
        }

        return null;
    }

    /**
     * 获取指定频道的播放信息 PlayingInfo 列表，注意，这里的 PlayingInfo 的 ProgramInfo 为空，只有频道信息
     *
     * @param deviceId 设备id
     * @param types 频道类型
     */
    public Map<Short, List<PlayingInfo>> getPlayingInfoByType(int deviceId, short... types) {
        // 按类型查询本地频道
        List<ChannelInfo> channels = ChannelInfoDao.getInstance().findChannels(deviceId);
        // The device's whole channel list is read once and then filtered per type below; no
        // channels means null, not an empty map.
        if (channels == null || channels.isEmpty()) {
            LogUtil.e("no channel list found by did : " + deviceId);
            return null;
        }

        // 类型映射的播放信息 Map
        Map<Short, List<PlayingInfo>> pmap = new HashMap<>();
        // Every requested type gets a key even if no channel matches; a type passed twice reuses
        // its list and gets its channels added a second time, and no types at all gives an empty
        // map.
        for (short type : types) {

            List<PlayingInfo> plist = pmap.get(type);
            if (plist == null) {
                plist = new ArrayList<>();
                pmap.put(type, plist);
            }

            // 遍历本地频道列表
            for (ChannelInfo chan : channels) {
                // 根据频道类型过滤频道
                if (chan.type == type) {
                    // 频道加入播放列表，此时节目表为空，等返回的时候再映射过去
                    plist.add(new PlayingInfo(chan, null));
                }
            }
        }
        return pmap;
    }

    /**
     * 目前正在播放的节目的播放信息
     *
     * @param deviceId    设备id
     * @param isHd        是否获取高清频道，0：普清，1:高清，2:普清+高清
     * @param programInfo 接口获取到的节目列表数据
     * @param types       频道类型
     * @return null 如果本地没有频道
     */
    public Map<Short, List<PlayingInfo>> getPlayingInfoByProgram(int deviceId, int isHd, ProgramData programInfo,
                                                                 short... types) {

        // 从sqlite中查询频道
        List<ChannelInfo> list = ChannelInfoDao.getInstance().findChannels(deviceId);
        if (list == null || list.isEmpty()) {
            LogUtil.e("no channel list found by did : " + deviceId);
            return null;
        }

        // ====================> 开始遍历

        // 类型映射的播放信息 Map
        Map<Short, List<PlayingInfo>> pmap = new HashMap<>();
        // For each flag the whole program list is scanned and, per matching tag, pickChannelsByHd
        // walks the full channel list again, so the work grows with flags times programs times
        // tags times channels.
        for (short flag : types) {

            List<PlayingInfo> plist = pmap.get(flag);
            if (plist == null) {
                plist = new ArrayList<>();
                pmap.put(flag, plist);
            }

            // 遍历节目列表，将找得到的频道映射到每个节目
            for (ProgramData.PairProgram prog : programInfo.pgs) {

                // 若节目已经播出，跳过
                if (prog.cedate.after(new Date())) {

                    // 根据逗号分隔，多个频道类型标签
                    String[] argv = prog.flcate.split(",");
                    // Only programs whose cedate is later than the current time reach this point;
                    // flcate is split on commas into type tags.
                    if (argv.length < 1) {
                        continue;
                    }

                    // 跟每个频道类型标签对比
                    for (String arg : argv) {
                        // Each tag is parsed as an int, so a tag "3" matches flag 3, while a tag
                        // that is not a plain number makes Integer.valueOf throw
                        // NumberFormatException out of this method.
                        int type = Integer.valueOf(arg);
                        // 类型不符，继续对比下一项
                        if (type != flag) {
                            continue;
                        }

                        // Example: isHd 2 with both an SD and an HD entry for prog.cid adds two
                        // PlayingInfo entries for this program; isHd 0 or 1 adds one, the second
                        // array slot staying null and being skipped below. A tag repeated in
                        // flcate adds the program again.
                        ChannelInfo[] chans = pickChannelsByHd(isHd, prog.cid, list);
                        if (chans == null || chans.length == 0)
                            continue;
                        for (ChannelInfo chan : chans) {
                            if (chan == null)
                                continue;
                            // 频道和节目一起加入播放列表
                            PlayingInfo info = new PlayingInfo();
                            info.setChannelInfo(chan);
                            info.setProgramInfo(prog);
                            plist.add(info);
                        }
                    }
                }
            }

        }
        return pmap;
    }

    /**
     * 从频道列表中，选择单个频道，与之映射返回
     *
     * @param isHd      是否获取高清频道，0：普清，1:高清，2:普清+高清
     * @param cid       频道id，即{@link ChannelInfo#channelId}
     * @param channels  选择的频道列表
     */
    private ChannelInfo[] pickChannelsByHd(int isHd, int cid, List<ChannelInfo> channels) {
        if (channels == null || channels.isEmpty()) {
            return null;
        }

        ChannelInfo sd = null, hd = null;// 一个频道，有一个普清，一个高清的实例

        // 查找该频道的普清和高清实例
        for (ChannelInfo chan : channels) {
            // Matching is on channelId only; when several entries share the id and the same isHd
            // value, the last one in list order wins, and entries whose isHd is neither 0 nor 1
            // are ignored.
            if (chan.channelId == cid) {
                // 高清：1 保存到hd变量，普清：0 保存到sd变量
                if (chan.isHd == 1) {
                    hd = chan;
                } else if (chan.isHd == 0) {
                    sd = chan;
                }
            }
        }

        // 当高清和普清都为空，则说明没找到，跳过
        if (sd == null && hd == null) {
            return null;
        }

        // 构造频道映射的节目
        ChannelInfo arr[] = new ChannelInfo[2];

        // 0:普清，1:高清，2:普清+高清
        if (isHd == 0) {
            // 需要普清
            arr[0] = sd != null ? sd : hd;

        } else if (isHd == 1) {
            // 需要高清
            arr[0] = hd != null ? hd : sd;

        } else if (isHd == 2) {
            // 需要全部
            arr[0] = sd;
            // Mode 2 does not fall back: with only an SD entry the result is {sd, null}, and the
            // caller skips the null slot.
            arr[1] = hd;

        } else {
            // An isHd outside 0 to 2 returns null even when entries were found, so the caller adds
            // nothing for that program.
            return null;
        }
        // Every array returned here has length 2; in modes 0 and 1 only slot 0 is filled and falls
        // back to the other definition, e.g. isHd 1 with only an SD entry gives {sd, null}.
        return arr;
    }

    /**
     * 获取预告节目
     *
     * @param d    日期
     * @param info 频道信息
     * @return null if result is not ok
     */
    public ChannelEpg getChannelEpg(Date d, ChannelInfo info) {

        // Both inputs are checked before the request, so a null argument logs and returns null
        // without any network call.
        if (info == null) {
            LogUtil.e("本地没有找到频道信息");
            return null;
        }

        if (d == null) {
            LogUtil.e("出入的日期对象date为空，date=" + d);
            return null;
        }

        // The channel's definition flag is sent as a string, e.g. isHd 1 becomes "1", together
        // with channelId, countryId and the date.
        ApiResponse<ChannelEpg> resp = ApiService.getChannelEpg(info.channelId, info.countryId, d, String.valueOf(info.isHd));
        if (resp == null || !resp.isOk() || resp.data == null) {
            logApiError("获取预告节目单失败", resp, info);

        } else {
            return resp.data;
        }
        return null;

    }


    /**
     * Example: what="x", params (1,2), result null gives "SeldenoSDK epg error ===> x: param :
     * 1,param : 2, result=null". An array argument is appended as a single param.
     */
    public static void logApiError(String what, ApiResponse<?> result, Object... params) {
        StringBuilder sb = new StringBuilder("SeldenoSDK epg error ===> ");
        sb.append(what);
        // With no params the ": " separator is left out, so what "x" with a null result gives
        // "SeldenoSDK epg error ===> x result=null".
        if (params.length > 0) {
            sb.append(": ");
            for (Object param : params) {
                sb.append("param : ");
                sb.append(param);
                sb.append(",");
            }
        }
        // The result text follows the last param's trailing comma directly, and result.data is
        // printed through its own toString.
        sb.append(result == null ? " result=null"
                : (" result.isOK =" + result.isOk() + ", result.code=" + result.code + ",result.msg=" + result.msg
                + ", result.data " + (result.data != null ? result.data.toString() : "=null")));

        LogUtil.e(sb.toString());
    }


}
