/*
 * Exposes static lookups over EPG (electronic program guide) data: provinces and cities, TV
 * providers, channels, currently playing programs, per-channel schedules, program details, search,
 * similar-program picks and viewer reservations ("bespeak"). Province and city lookups go to an
 * offline data source, while provider and program queries go to a single shared EpgControl. The
 * results are converted to KK beans by DataFormatFactory. Two static caches hold state: one for
 * the last playing-program result, which search and similar-program lookups read and fill on
 * demand, and one for the reservation list. The reservation cache is loaded lazily from a stored
 * JSON preference and rewritten on each change.
 */
package com.seldeno.hihonor.sdk.epg;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hzy.tvmao.constants.PrefKeys;
import com.hzy.tvmao.control.EpgControl;
import com.hzy.tvmao.ir.datasource.OfflineDataSource;
import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.hzy.tvmao.model.db.dao.ChannelInfoDao;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.hzy.tvmao.utils.JSONUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.data.LineupData;
import com.seldeno.app.data.LineupList;
import com.seldeno.hihonor.sdk.epg.bean.KKChannel;
import com.seldeno.hihonor.sdk.epg.bean.KKChannelType;
import com.seldeno.hihonor.sdk.epg.bean.KKCity;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGItem;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGProvider;
import com.seldeno.hihonor.sdk.epg.bean.KKProgramType;
import com.seldeno.hihonor.sdk.epg.bean.KKProvince;
import com.seldeno.hihonor.sdk.epg.util.DataFormatFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * EPG 节目对外接口
 */
public class HonorEPG
{

    /** 支持的频道类型列表 */
    private static short[] CHANNEL_TYPES = new short[]{1, 3, 2, 4};
    /** 支持的节目类型列表 */
    private static short[] PROGRAM_TYPES = new short[]{1, 4, 9, 3, 2, 7, 5, 6, 8, 10};

    /**
     * Shared by every provider, channel, schedule and program-detail call below, so they all go
     * through one controller instance.
     */
    private static EpgControl epgControl = new EpgControl();

    /**
     * Only the province and city lookups use this source.
     */
    private static OfflineDataSource offlineLoader = new OfflineDataSource();

    /**
     * 获得默认省
     */
    public static KKProvince getDefaultProvince()
    {
        // Each offline lookup below follows the same pattern: any exception is printed, logged,
        // and turned into a null return, so callers must treat null as "not available".
        try
        {
            return offlineLoader.getFirstProvince();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e("获取默认省失败");
        }
        return null;
    }

    /**
     * 根据省ID获取省信息
     */
    public static KKProvince getProvinceById(int provinceId)
    {
        try
        {
            return offlineLoader.findProvince(provinceId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e("获取默认省失败");
        }
        return null;
    }


    /**
     * 返回所有省信息
     */
    public static List<KKProvince> getAllProvince()
    {
        try
        {
            return offlineLoader.getProvinces();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e("获取默认省列表失败");
        }
        return null;
    }


    /**
     * 获得默认城市
     */
    public static KKCity getDefaultCity(int provinceId)
    {
        try
        {
            return offlineLoader.getFirstCity(provinceId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e("获取默认城市失败");
        }
        return null;
    }


    /**
     * 根据城市ID获取城市信息
     */
    public static KKCity getCityById(int cityId)
    {
        try
        {
            return offlineLoader.findCity(cityId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e("获取城市失败");
        }
        return null;
    }


    /**
     * 返回所有城市信息
     */
    public static List<KKCity> getAllCity(int provinceId)
    {
        try
        {
            return offlineLoader.getCities(provinceId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e("获取城市列表失败");
        }
        return null;
    }


    /**
     * 获得默认(第一条)运营商；无运营商列表时返回null
     *
     * @param cityID 城市ID
     */
    public static KKEPGProvider getDefaultProvider(int cityID)
    {
        // Takes the first entry of the lineup list for the city, so "default" depends entirely on
        // the order that getLineupList returns; null or an empty list both yield null.
        List<LineupList.Lineup> lineups = epgControl.getLineupList(cityID, 0);
        if (lineups != null && !lineups.isEmpty())
        {
            return DataFormatFactory.fromLineup(lineups.get(0));
        } else
        {
            return null;
        }
    }


    /**
     * 根据运营商ID获取运营商信息
     */
    public static KKEPGProvider getProviderById(int providerId)
    {
        // The lineup from getLineupById is handed to the converter without a null check of its
        // own.
        return DataFormatFactory.fromLineup(epgControl.getLineupById(providerId));
    }


    /**
     * 根据城市id获得所有运营商
     */
    public static List<KKEPGProvider> getAllProvider(int cityID)
    {
        List<LineupList.Lineup> lineups = epgControl.getLineupList(cityID, 0);
        // A null lineup list gives null, but an empty one gives an empty provider list, so callers
        // can tell "no answer" from "no providers".
        if (lineups != null)
        {
            List<KKEPGProvider> providers = new ArrayList<>(lineups.size());
            for (LineupList.Lineup lineup : lineups)
            {
                providers.add(DataFormatFactory.fromLineup(lineup));
            }
            return providers;
        }

        return null;
    }

    /**
     * 加载运营商的频道等配置
     */
    public static List<KKChannel> loadProviderConfiguration(int providerId)
    {
        // The loaded lineup data is used only as a success test; the channels returned are then
        // read from the channel table for device 0 rather than from this object.
        LineupData lineup = getProviderConfiguration(providerId, 0);
        if (lineup == null)
        {
            return null;
        } else
        {
            return getKKChannelFromDB(0);
        }
    }


    /**
     * 加载运营商的原始频道等配置
     */
    private static LineupData getProviderConfiguration(int providerId, int deviceId)
    {
        return epgControl.loadLineupData(providerId, deviceId);
    }


    /**
     * 从数据库获取所有VChannelID
     */
    private static int[] getLineupDataFromDB(int deviceId)
    {
        // The array keeps the order findChannels returns; a null or empty result gives null, never
        // an empty array.
        List<ChannelInfo> channelInfos = ChannelInfoDao.getInstance().findChannels(deviceId);
        if (channelInfos == null || channelInfos.isEmpty())
        {
            return null;
        } else
        {
            int[] ret = new int[channelInfos.size()];
            for (int i = 0; i < channelInfos.size(); i++)
            {
                ret[i] = channelInfos.get(i).vChannelId;
            }
            return ret;
        }
    }


    /**
     * 从DB获取频道信息
     */
    private static List<KKChannel> getKKChannelFromDB(int deviceId)
    {
        List<ChannelInfo> channelInfos = ChannelInfoDao.getInstance().findChannels(deviceId);
        if (channelInfos == null || channelInfos.isEmpty())
        {
            return null;
        } else
        {
            List<KKChannel> kkChannels = new ArrayList<>();
            for (ChannelInfo info : channelInfos)
            {
                kkChannels.add(DataFormatFactory.fromChannelInfo(info));
            }
            return kkChannels;
        }
    }

    /**
     * 获取默认频道列表；为每次加载好运营商频道信息组成
     */
    public static int[] getDefaultChannelIds()
    {
        return getLineupDataFromDB(0);
    }

    /**
     * 加载默认运营商的频道配置
     */
    public static void loadDefaultChannels()
    {
        // Loads the fixed provider id shown for device 0; the outcome is only logged, and nothing
        // is returned to the caller.
        LineupData lineup = getProviderConfiguration(70462, 0);
        LogUtil.d("load default channels " + (lineup == null ? "failed " : "success ") + "");
    }


    /**
     * 获取当前添加的频道的信息
     */
    public static List<KKChannelType> getChannelInfo()
    {
        // The channel types are passed in the order of CHANNEL_TYPES for device 0.
        return DataFormatFactory.fromChannelTypeMap(epgControl.getPlayingInfoByType(0, CHANNEL_TYPES));
    }


    /**
     * 获取当前频道的所有正在播放的节目，按节目类型分组
     */
    public static List<KKProgramType> getAllPlayingProgram(int[] vChannelIds)
    {
        // If no channel query string can be built, the method returns before querying, and the
        // playing-program cache keeps its previous contents.
        String cInfo = DataFormatFactory.buildCInfo(vChannelIds);
        if (cInfo == null)
        {
            LogUtil.e("频道列表为空！");
            return null;
        }
        List<KKProgramType> programs = DataFormatFactory.fromProgramTypeMap(
                epgControl.getProgramList(2, 0, cInfo, PROGRAM_TYPES), getAllBespeakList());
        // Whatever channel set the caller passed, its result replaces the shared cache, so later
        // searches and similar-program lookups see this most recent set.
        refreshPlayCache(programs);

        return programs;
    }

    /**
     * 获取单个频道的epg列表
     */
    public static List<KKEPGItem> getEpgItem(Date date, int vChannelID)
    {
        // The channel is resolved for device 0 first, so the schedule query and each item
        // conversion use the same ChannelInfo.
        ChannelInfo channelInfo = DataFormatFactory.getChannelInfoByVChannelID(0, vChannelID);
        ChannelEpg epg = epgControl.getChannelEpg(date, channelInfo);
        if (epg == null || epg.epgList.isEmpty())
        {
            return null;
        } else
        {
            List<KKEPGItem> epgItems = new ArrayList<>(epg.epgList.size());
            List<KKEPGItem> speaks = HonorEPG.getAllBespeakList();
            // The reservation list is fetched once and its non-empty flag is computed once, then
            // reused for every schedule entry in the loop.
            boolean hasSpeak = speaks != null && speaks.size() > 0;
            for (ChannelEpg.PG pg : epg.epgList)
            {
                KKEPGItem program = DataFormatFactory.from(epg, pg, channelInfo);
                DataFormatFactory.checkProgramIsSpeak(program, speaks, hasSpeak);
                epgItems.add(program);
            }
            return epgItems;
        }
    }


    /**
     * 为节目单节点填充具体信息
     */
    public static KKEPGItem fillEPGItemDetail(KKEPGItem item)
    {
        if (item == null)
        {
            return null;
        }

        // Both the resource id and the type id are derived from the item's own id; an empty
        // resource id or a type id of 0 makes the detail request impossible, so null is returned.
        String resID = DataFormatFactory.geResIDByVEPGId(item.getId());
        short typeId = DataFormatFactory.getTypeIdByVEPGId(item.getId());
        if (TextUtils.isEmpty(resID) || typeId == 0)
        {
            LogUtil.e("获取详情错误，resID=" + resID + ",typeID=" + typeId);
            return null;
        }

        // The detail result is merged with the passed item, and the merged item is then marked
        // against the current reservations.
        KKEPGItem fillItem = DataFormatFactory.fromProgramDetailData(epgControl.getProgramDetail(resID, typeId), item);
        List<KKEPGItem> speaks = HonorEPG.getAllBespeakList();
        DataFormatFactory.checkProgramIsSpeak(fillItem, speaks, speaks != null && speaks.size() > 0);

        return fillItem;
    }

    /**
     * 根据VChannelID获取频道信息
     */
    public static ChannelInfo switchChannel(int vChannelId)
    {

        // Only looks up the channel for device 0; no playback state in this class changes.
        return DataFormatFactory.getChannelInfoByVChannelID(0, vChannelId);
    }


    // 节目的缓存列表

    private static List<KKProgramType> cachePlayProgram;

    /**
     * Called only from getAllPlayingProgram, so the cache always holds the last program list that
     * method produced, including null.
     */
    private static void refreshPlayCache(List<KKProgramType> program)
    {
        cachePlayProgram = program;
    }

    private static List<KKProgramType> getKkProgramTypesByCache()
    {
        // The cache is filled lazily from the channel ids stored for device 0; a null or empty
        // cached result triggers a fresh query on every call.
        if (cachePlayProgram == null || cachePlayProgram.isEmpty())
        {
            getAllPlayingProgram(getLineupDataFromDB(0));
        }

        return cachePlayProgram;
    }

    /**
     * 根据节目名称搜索
     * 数据来源为getAllPlayingProgram
     */
    public static List<KKEPGItem> searchByEPGItemName(String name)
    {
        try
        {
            // Empty or null names return null rather than matching every program.
            if (TextUtils.isEmpty(name))
            {
                return null;
            }
            List<KKProgramType> allTypeProgram = getKkProgramTypesByCache();
            if (allTypeProgram != null && allTypeProgram.size() > 0)
            {
                List<KKEPGItem> searchResult = new ArrayList<>();
                for (KKProgramType pt : allTypeProgram)
                {
                    List<KKEPGItem> epgItems = pt.getKKEPGItems();
                    for (KKEPGItem item : epgItems)
                    {
                        // Plain case-sensitive substring match on each item name, checked across
                        // all program-type groups in cache order.
                        if (item.getName().contains(name))
                        {
                            searchResult.add(item);
                        }
                    }
                }
                return searchResult;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.d("searchByEPGItemName exception");
        }
        return null;
    }


    /**
     * 根据typeID，找到所有符合的节目
     */
    private static List<KKEPGItem> getEpgItemsByTypeId(int typeId)
    {
        // Returns the item list of the first cached group whose type id matches, or null if none
        // does.
        List<KKProgramType> allTypeProgram = getKkProgramTypesByCache();
        if (allTypeProgram != null && allTypeProgram.size() > 0)
        {
            for (KKProgramType pt : allTypeProgram)
            {
                if (pt.getProgramTypeId() == typeId)
                {
                    return pt.getKKEPGItems();
                }
            }
        }
        return null;
    }

    /**
     * 搜索相似的节目
     * 规则：同类型下其他频道的节目，频道ID除以10相同的只取一个
     */
    public static List<KKEPGItem> getSimilerProgram(KKEPGItem current, int count)
    {
        if (current == null || count <= 0)
        {
            return null;
        }

        try
        {
            KKProgramType programType = current.getKKProgramType();
            if (programType == null)
            {
                return null;
            }

            int typeId = programType.getProgramTypeId();
            List<KKEPGItem> epgItems = getEpgItemsByTypeId(typeId);
            if (epgItems == null || epgItems.isEmpty())
            {
                return null;
            }

            // Items are grouped by channel id divided by 10, and each group keeps at most one
            // item; the LinkedHashMap keeps groups in the order they were first seen.
            LinkedHashMap<Integer, KKEPGItem> similerPrograms = new LinkedHashMap<>();
            for (KKEPGItem item : epgItems)
            {
                // The size limit is checked before each item, and only new groups grow the map, so
                // the result holds at most count items.
                if (similerPrograms.size() == count)
                {
                    break;
                }

                // The current program itself is never recommended.
                if (current.getId().equals(item.getId()))
                {
                    continue;
                }

                KKChannel kkChannel = item.getKKChannel();
                if (kkChannel == null)
                {
                    LogUtil.d("节目没有频道信息，不放入推荐中");
                    continue;
                }

                // Example: channel ids 51, 52 and 59 all fall in group 5, while 61 falls in group
                // 6.
                int cIdtemp = kkChannel.getId() / 10;
                KKEPGItem existProgram = similerPrograms.get(cIdtemp);
                if (existProgram != null)
                {
                    // A stored item is replaced only when its channel id ends in 1. Example: 51 is
                    // stored first, then 52 replaces it because 51 % 10 == 1, and a later 53 is
                    // ignored because 52 % 10 == 2.
                    int cId = existProgram.getKKChannel().getId() % 10;
                    if (cId == 1)
                    {
                        similerPrograms.put(cIdtemp, item);
                    }
                } else
                {
                    similerPrograms.put(cIdtemp, item);
                }
            }

            // Values are copied out in group insertion order; replacing an item does not move its
            // group.
            List<KKEPGItem> similarProgram = new ArrayList<>();
            for (Map.Entry<Integer, KKEPGItem> entry : similerPrograms.entrySet())
            {
                similarProgram.add(entry.getValue());
            }

            return similarProgram;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.d("getSimilerProgram exception");
        }
        return null;
    }

    // 预约相关



    private static List<KKEPGItem> cacheBespeakList;

    /**
     * 预约
     */
    public static void bespeak(KKEPGItem epgItem)
    {
        try
        {
            if (epgItem == null || epgItem.getKKChannel() == null)
            {
                LogUtil.d("bespeak error： KKEPGItem or chanel is null");
                return;
            }

            // The item is marked as reserved before the duplicate check, so it is marked even when
            // an equal reservation already exists.
            epgItem.setBespeakState(1);
            List<KKEPGItem> speaks = getAllBespeakList();

            // Two reservations count as equal when they share a start time and a channel id.
            boolean isExist = hasBespeaked(epgItem, speaks);
            if (isExist)
            {
                LogUtil.d("bespeak list has this");
                return;
            }

            // The cached list is changed in place and then the whole list is written back, so the
            // cache and the stored JSON stay equal.
            speaks.add(epgItem);
            saveBespeak(speaks);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.d("bespeak exception");
        }
    }


    /**
     * 取消预约
     */
    public static void cancelBespeak(KKEPGItem epgItem)
    {
        try
        {
            if (epgItem.getKKChannel() == null)
            {
                LogUtil.d("cancelBespeak error： chanel is null");
                return;
            }

            // The passed item is unmarked even if no matching reservation is found.
            epgItem.setBespeakState(0);
            List<KKEPGItem> speaks = getAllBespeakList();
            if (speaks != null && speaks.size() > 0)
            {
                KKEPGItem target = null;
                for (KKEPGItem speak : speaks)
                {
                    KKChannel kkChannel = speak.getKKChannel();
                    if (kkChannel != null)
                    {
                        // Uses the same start-time and channel-id match as hasBespeaked, and
                        // removes only the first match.
                        if (speak.getStart() == epgItem.getStart() && kkChannel.getId() == epgItem.getKKChannel().getId())
                        {
                            target = speak;
                            break;
                        }
                    }
                }
                // The list is saved after the removal attempt whether or not a match was found.
                speaks.remove(target);
                saveBespeak(speaks);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.d("cancelBespeak exception");
        }
    }


    /**
     * 获取当前预约列表
     */
    public static List<KKEPGItem> getAllBespeakList()
    {
        try
        {
            // The stored JSON is read only once; afterwards this method returns the same list
            // instance that bespeak and cancelBespeak modify.
            if (cacheBespeakList == null)
            {
                String bespeakJson = DataStoreUtil.i().getString(PrefKeys.bespeakList, null);
                // With no stored value, the default is null, and Gson returns null for null input,
                // which the next check turns into an empty list.
                cacheBespeakList = JSONUtil.sGson.fromJson(bespeakJson, new TypeToken<List<KKEPGItem>>()
                {
                }.getType());

                // Replacing null with an empty list lets callers add reservations to the result
                // directly.
                if (cacheBespeakList == null)
                {
                    cacheBespeakList = new ArrayList<>();
                }
            }
            return cacheBespeakList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.d("getAllBespeakList exception");
        }
        return null;
    }

    /**
     * 判断是否已经有预约
     */
    private static boolean hasBespeaked(KKEPGItem epgItem, List<KKEPGItem> speaks)
    {
        // Reservations without a channel are skipped, so they never count as duplicates.
        boolean isExist = false;
        if (speaks != null && speaks.size() > 0)
        {
            for (KKEPGItem speak : speaks)
            {
                KKChannel kkChannel = speak.getKKChannel();
                if (kkChannel != null)
                {
                    if (speak.getStart() == epgItem.getStart() && kkChannel.getId() == epgItem.getKKChannel().getId())
                    {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }


    /**
     * 保存到本地
     */
    private static void saveBespeak(List<KKEPGItem> epgItems)
    {
        // The full list is serialized each time, overwriting the previous stored value under the
        // same preference key.
        String json = JSONUtil.sGson.toJson(epgItems);
        DataStoreUtil.i().putString(PrefKeys.bespeakList, json);
    }
}
