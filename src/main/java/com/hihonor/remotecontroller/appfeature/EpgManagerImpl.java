/*
 * Adapts an EPG SDK to the app's IEpgManager interface: each public method calls the SDK, converts
 * its beans (provinces, cities, providers, channels, program types, EPG items) into app models,
 * and replaces null results with empty lists or objects carrying INVALID_ID and INVALID_VALUE.
 * init must run first, because it stores the context and starts the SDK, and bespeak later uses
 * that context to reach the alarm service. EPG item ids are rebuilt as original id, start time and
 * channel id joined by "|". revertEpgItem cuts them back to the original id before items return to
 * the SDK for detail, similar-program, booking and cancel calls. getChannelTypes fills a channel
 * cache that it then reads to build a favourites group; booking stores per-item lead times through
 * FeatureUtils and arms a wake-up alarm when the new booking holds the earliest reminder.
 */
package com.hihonor.remotecontroller.appfeature;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldeno.hihonor.sdk.epg.HonorEPG;
import com.seldeno.hihonor.sdk.epg.bean.KKChannel;
import com.seldeno.hihonor.sdk.epg.bean.KKChannelType;
import com.seldeno.hihonor.sdk.epg.bean.KKCity;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGItem;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGProvider;
import com.seldeno.hihonor.sdk.epg.bean.KKProgram;
import com.seldeno.hihonor.sdk.epg.bean.KKProgramType;
import com.seldeno.hihonor.sdk.epg.bean.KKProvince;
import com.seldeno.sdk.KKSDK;
import com.seldeno.sdk.interf.ISDKCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EPG模块实现类
 */
public class EpgManagerImpl implements IEpgManager
{
    /**
     * Log tag passed as the first argument of every LogUtils call in this class.
     */
    private static final String TAG = "HnRemoteController_EpgManagerImpl";
    
    /**
     * Name and id given to objects built from invalid input; convertEpgItem sets it as the id of
     * an item made from null input, and convertProgramType drops items whose id equals it.
     */
    private static final String INVALID_VALUE = "";
    
    /**
     * Id given to provinces, cities, providers, channels and channel types built from null SDK
     * input; several lookups below filter on it.
     */
    private static final int INVALID_ID = -1;
    
    private static final String DEFAULT_SPLITTER = "\\";
    
    // epgItem id 由原始id、开始时间、频道ID以此分隔符拼接而成
    private static final String EPGITEM_ID_SPLITTER = "|";
    
    /**
     * Returned unchanged by getEpgFragmentCount.
     */
    private static final int DEFAULT_EPG_FRAGMENT_COUNT = 3;
    
    /**
     * android版本S
     */
    private static final int VERSION_S = 31;
    
    /**
     * 标志位，标识EpgManagerImpl是否被初始化
     */
    private boolean mIsInited = false;
    
    /**
     * 持有初始化时传入的上下文
     */
    private Context mContext;
    
    /**
     * Channels keyed by channel id. getChannelTypes clears it, convertChannelType refills it, and
     * getChannelTypes then reads it back to resolve favourite ids. A channel id listed under two
     * types keeps the object put last.
     */
    private SparseArray<Channel> mCacheChannels = new SparseArray<>();
    
    /**
     * EPG SDK监听
     */
    private ISDKCallback<String> mSdkCallback = new ISDKCallback<String>()
    {
        // Only logs; init sets mIsInited whether or not the SDK reports success, so a failed start
        // shows only in the log.
        @Override
        public void onSuccess(String info)
        {
            LogUtils.d(TAG, "EpgManagerImpl init success");
        }

        @Override
        public void onFailure(int errCode, String info)
        {
            LogUtils.e(TAG, "EpgManagerImpl init fail info is ", info);
        }
    };
    
    /**
     * 初始化方法
     * 
     * @param context context
     */
    @Override
    public void init(Context context)
    {
        LogUtils.i(TAG, "init");
        // A null context returns before the flag changes, so a later call with a valid context can
        // still initialise.
        if (context == null)
        {
            LogUtils.e(TAG, "init context is null");
            return;
        }
        
        // Only the first call with a non-null context stores it and starts FeatureUtils and the
        // SDK; later calls keep that first context.
        if (!mIsInited)
        {
            mContext = context;
            FeatureUtils.create(mContext);
            KKSDK.init(mContext, "YOUR_SELDENO_APP_KEY", mSdkCallback);
        }
        mIsInited = true;
    }
    
    @Override
    public Province getDefaultProvince()
    {
        // convertProvince never returns null, so the id check is what tells a missing default
        // (INVALID_ID) from a real one.
        Province defaultProvince = convertProvince(
            HonorEPG.getDefaultProvince());
        if (defaultProvince != null && defaultProvince.getId() != INVALID_ID)
        {
            return defaultProvince;
        }
        
        List<KKProvince> allKkProvinces = HonorEPG.getAllProvince();
        if (allKkProvinces == null)
        {
            LogUtils.e(TAG, "getDefaultProvince: allKkProvinces is null");
            return new Province();
        }
        
        // Because convertProvince always returns an object, this loop returns the conversion of
        // the first list entry, which is an INVALID_ID province when that entry is null; only an
        // empty list reaches the final return.
        for (KKProvince kkProvince : allKkProvinces)
        {
            Province province = convertProvince(kkProvince);
            if (province != null)
            {
                return province;
            }
        }
        LogUtils.e(TAG, "getDefaultProvince: return null");
        return new Province();
    }
    
    @Override
    public Province getProvinceById(int provinceId)
    {
        LogUtils.i(TAG, "getProvinceById");
        // A null SDK result comes back from convertProvince as an INVALID_ID province, which is
        // non-null and returned here, so the explicit fallback below is not reached through that
        // path.
        Province province = convertProvince(HonorEPG.getProvinceById(provinceId));
        if (province != null)
        {
            return province;
        }
        LogUtils.e(TAG, "getProvinceById: province is null");
        return new Province(INVALID_ID, INVALID_ID, INVALID_VALUE);
    }
    
    @Override
    public List<Province> getAllProvinces()
    {
        LogUtils.i(TAG, "getAllProvinces");
        List<Province> provinceList = new ArrayList<>();
        List<KKProvince> allKkProvinces = HonorEPG.getAllProvince();
        if (allKkProvinces == null)
        {
            LogUtils.e(TAG, "getAllProvinces kkProvinces is null");
            return new ArrayList<>(0);
        }
        
        for (KKProvince kkProvince : allKkProvinces)
        {
            Province province = convertProvince(kkProvince);
            // Entries that were null in the SDK list become INVALID_ID provinces and are skipped
            // with a log line, so the result holds only real provinces.
            if (province != null && province.getId() != INVALID_ID)
            {
                provinceList.add(province);
            }
            else
            {
                LogUtils.e(TAG, "getAllProvinces:find a null province");
            }
        }
        return provinceList;
    }
    
    @Override
    public City getDefaultCity(int provinceId)
    {
        LogUtils.i(TAG, "getDefaultCity");
        City city = convertCity(HonorEPG.getDefaultCity(provinceId));
        // Same pattern as getDefaultProvince: the id check detects a null default, then the first
        // entry of the province's city list is used.
        if (city != null && city.getId() != INVALID_ID)
        {
            return city;
        }
        
        List<KKCity> allKkCities = HonorEPG.getAllCity(provinceId);
        if (allKkCities == null)
        {
            LogUtils.e(TAG, "getDefaultCity: getAllCity is null");
            return new City(INVALID_ID, INVALID_ID, INVALID_VALUE);
        }
        
        // convertCity always returns an object, so the first entry is returned even when it
        // converts to an INVALID_ID city; only an empty list reaches the end.
        for (KKCity kkCity : allKkCities)
        {
            City cityRet = convertCity(kkCity);
            if (cityRet != null)
            {
                return cityRet;
            }
        }
        LogUtils.e(TAG, "getDefaultCity: return null");
        return new City(INVALID_ID, INVALID_ID, INVALID_VALUE);
    }
    
    @Override
    public City getCityById(int cityId)
    {
        LogUtils.i(TAG, "getCityById");
        City city = convertCity(HonorEPG.getCityById(cityId));
        if (city != null)
        {
            LogUtils.i(TAG, "getCityById: return city");
            return city;
        }
        LogUtils.e(TAG, "getCityById: city is null");
        return new City(INVALID_ID, INVALID_ID, INVALID_VALUE);
    }
    
    @Override
    public List<City> getAllCities(int provinceId)
    {
        LogUtils.i(TAG, "getAllCities");
        List<KKCity> allKkCities = HonorEPG.getAllCity(provinceId);
        if (allKkCities == null)
        {
            LogUtils.e(TAG, "getAllCities kkcities is null");
            return new ArrayList<>(0);
        }
        List<City> cityList = new ArrayList<>();
        for (KKCity kkCity : allKkCities)
        {
            City city = convertCity(kkCity);
            // convertCity never returns null, so null SDK entries arrive here as INVALID_ID cities
            // and are kept, unlike getAllProvinces, which filters on the id.
            if (city != null)
            {
                cityList.add(city);
            }
            else
            {
                LogUtils.e(TAG, "getAllCities:find a null city");
            }
        }
        return cityList;
    }
    
    @Override
    public int[] getDefaultChannelIds()
    {
        LogUtils.i(TAG, "getDefaultChannelIds");
        // Defaults are loaded before the id array is read, so the ids come from the loaded set; a
        // null array becomes an empty one, never null.
        HonorEPG.loadDefaultChannels();
        int[] channelIds = HonorEPG.getDefaultChannelIds();
        if (channelIds == null)
        {
            LogUtils.e(TAG, "getDefaultChannelIds channelIds is null");
            return new int[0];
        }
        LogUtils.i(TAG, "getDefaultChannelIds size = ", channelIds.length);
        return channelIds;
    }
    
    @Override
    public EpgProvider getDefaultProvider(int locationId)
    {
        // A non-null default always converts to a non-null provider, so the fallback list is read
        // only when the SDK has no default for this location.
        KKEPGProvider defaultProvider = HonorEPG.getDefaultProvider(locationId);
        if (defaultProvider != null)
        {
            EpgProvider provider = convertEpgProvider(defaultProvider);
            if (provider != null)
            {
                return provider;
            }
        }
        
        List<KKEPGProvider> allKkProviders = HonorEPG.getAllProvider(
            locationId);
        if (allKkProviders == null)
        {
            LogUtils.e(TAG, "getDefaultProvider:kkProviders is null");
            return new EpgProvider(INVALID_ID, INVALID_VALUE);
        }
        for (KKEPGProvider kkProvider : allKkProviders)
        {
            EpgProvider provider = convertEpgProvider(kkProvider);
            if (provider != null)
            {
                LogUtils.i(TAG, "getDefaultProvider:return first provider");
                return provider;
            }
        }
        LogUtils.e(TAG, "getDefaultProvider fail");
        return new EpgProvider(INVALID_ID, INVALID_VALUE);
    }
    
    @Override
    public EpgProvider getProviderById(int providerId)
    {
        LogUtils.i(TAG, "getProviderById");
        // A null SDK provider converts to an INVALID_ID provider, which is non-null and returned
        // as is.
        EpgProvider provider = convertEpgProvider(
            HonorEPG.getProviderById(providerId));
        if (provider != null)
        {
            LogUtils.i(TAG, "getProviderById: get provider");
            return provider;
        }
        LogUtils.e(TAG, "getProviderById: provider is null");
        return new EpgProvider(INVALID_ID, INVALID_VALUE);
    }
    
    @Override
    public List<EpgProvider> getAllProviders(int locationId)
    {
        List<KKEPGProvider> allKkProviders = HonorEPG.getAllProvider(
            locationId);
        if (allKkProviders == null)
        {
            LogUtils.e(TAG, "getAllProviders kkProviders is null");
            return new ArrayList<>(0);
        }
        List<EpgProvider> providerList = new ArrayList<>();
        for (KKEPGProvider kkProvider : allKkProviders)
        {
            EpgProvider provider = convertEpgProvider(kkProvider);
            // As with cities, null SDK entries become INVALID_ID providers and stay in the list,
            // because only null is filtered.
            if (provider != null)
            {
                providerList.add(provider);
            }
            else
            {
                LogUtils.e(TAG, "getAllProviders:find a null provider");
            }
        }
        LogUtils.d(TAG, "getAllProviders return size = ", providerList.size());
        return providerList;
    }
    
    @Override
    public int[] loadProviderConfigrations(int resultCode, int providerId)
    {
        LogUtils.i(TAG, "loadProviderConfigrations");
        // A null list returns null rather than an empty array, unlike the other lookups in this
        // class.
        List<KKChannel> kkChannels = HonorEPG.loadProviderConfiguration(
            providerId);
        if (kkChannels != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject();
                // The array is sized to the whole list so positions match the SDK list; a null
                // entry leaves its slot at 0 while index still advances. Example: entries (id 5,
                // num 12), null, (id 8, num 3) give [5, 0, 8] and the map {"5":12,"8":3}.
                int[] channelIds = new int[kkChannels.size()];
                int index = 0;
                for (KKChannel kkchannel : kkChannels)
                {
                    if (kkchannel != null)
                    {
                        channelIds[index] = kkchannel.getId();
                        jsonObject.put(String.valueOf(channelIds[index]),
                            kkchannel.getNum());
                    }
                    index++;
                }
                // The map keys are channel ids as strings and the values are channel numbers; a
                // repeated id keeps the last number. If any put throws, nothing is stored and null
                // is returned.
                FeatureUtils.putChannelNumMap(jsonObject.toString());
                return channelIds;
            }
            catch (JSONException jsonException)
            {
                LogUtils.e(TAG,
                    "loadProviderConfigrations: jsonException put channel num map error");
            }
        }
        return null;
    }
    
    @Override
    public synchronized List<ChannelType> getChannelTypes(String favourite)
    {
        // An empty favourites name returns before any SDK call, so a favourites group can never be
        // built without a name.
        if (TextUtils.isEmpty(favourite))
        {
            LogUtils.e(TAG, "getChannelTypes name is null");
            return new ArrayList<>(0);
        }
        
        LogUtils.i(TAG, "getChannelTypes");
        List<KKChannelType> kkChannelTypes = HonorEPG.getChannelInfo();
        
        // Loads default channels and reads the channel info once more; a second empty result gives
        // an empty list.
        if (kkChannelTypes == null || kkChannelTypes.isEmpty())
        {
            LogUtils.e(TAG, "getChannelTypes empty");
            HonorEPG.loadDefaultChannels();
            kkChannelTypes = HonorEPG.getChannelInfo();
            if (kkChannelTypes == null || kkChannelTypes.isEmpty())
            {
                LogUtils.e(TAG, "getChannelTypes with empty again");
                return new ArrayList<>(0);
            }
        }
        
        // Clearing before the conversions below refill it means favourites resolve only against
        // channels from this call; the method is synchronized because the cache is shared instance
        // state.
        mCacheChannels.clear();
        
        List<ChannelType> channelTypes = new ArrayList<>();
        for (KKChannelType kkChannelType : kkChannelTypes)
        {
            if (kkChannelType != null)
            {
                // convertChannelType puts every valid channel into mCacheChannels as a side
                // effect, so this loop must finish before the favourite lookup below.
                channelTypes.add(convertChannelType(kkChannelType));
            }
        }
        
        // 获取收藏频道列表
        int[] favouriteChannelIds = FeatureUtils.getFavoriteChannelIds();
        if (favouriteChannelIds != null && favouriteChannelIds.length > 0)
        {
            ChannelType channelType = new ChannelType();
            channelType.setIsFavourite(true);
            channelType.setName(favourite);
            
            List<Channel> favouriteList = new ArrayList<>();
            // Example: favourite ids [5, 9] with only channel 5 cached give a group holding
            // channel 5; ids not in the current channel list are dropped without a log line.
            for (int channelId : favouriteChannelIds)
            {
                Channel channel = mCacheChannels.get(channelId);
                if (channel != null)
                {
                    favouriteList.add(channel);
                }
            }
            // The favourites group goes in at index 0, ahead of the SDK types, and only when at
            // least one favourite id resolved to a cached channel.
            if (!favouriteList.isEmpty())
            {
                channelType.setChannels(favouriteList);
                channelTypes.add(0, channelType);
            }
        }
        return channelTypes;
    }
    
    @Override
    public List<ProgramType> getAllProgramTypes(int[] channelIds)
    {
        LogUtils.i(TAG, "getAllProgramTypes channelIds.length = ",
            channelIds.length);
        // Each program type carries its playing items; convertProgramType always returns an
        // object, so every SDK entry yields one ProgramType, a blank one for a null entry.
        List<KKProgramType> kkProgramTypes = HonorEPG.getAllPlayingProgram(
            channelIds);
        if (kkProgramTypes == null)
        {
            LogUtils.e(TAG, "getAllProgramTypes empty");
            return new ArrayList<>(0);
        }
        
        List<ProgramType> progrmSubTypes = new ArrayList<>();
        for (KKProgramType kkProgramType : kkProgramTypes)
        {
            ProgramType progrmSubType = convertProgramType(kkProgramType);
            if (progrmSubType != null)
            {
                progrmSubTypes.add(progrmSubType);
            }
        }
        return progrmSubTypes;
    }
    
    @Override
    public int getEpgFragmentCount()
    {
        LogUtils.i(TAG, "getEpgFragmentCount");
        // Constant value 3, independent of the SDK.
        return DEFAULT_EPG_FRAGMENT_COUNT;
    }
    
    @Override
    public List<EpgItem> getEpgItems(Date date, int channelId)
    {
        if (date == null)
        {
            LogUtils.e(TAG, "getEpgItems date is null");
            return new ArrayList<>(0);
        }
        LogUtils.i(TAG, "getEpgItems");
        // The SDK lookup is by date and channel id; a null list becomes an empty list.
        List<KKEPGItem> kkEpgItems = HonorEPG.getEpgItem(date, channelId);
        if (kkEpgItems == null)
        {
            LogUtils.e(TAG, "getEpgItems empty");
            return new ArrayList<>(0);
        }
        List<EpgItem> epgItems = new ArrayList<>();
        for (KKEPGItem kkEpgItem : kkEpgItems)
        {
            // Passing null makes convertEpgItem convert each item's own program type from the SDK
            // bean.
            EpgItem epgItem = convertEpgItem(kkEpgItem, null);
            if (epgItem != null)
            {
                epgItems.add(epgItem);
            }
            else
            {
                LogUtils.e(TAG, "getEpgItems: find a null epgItem");
            }
        }
        LogUtils.i(TAG, "getEpgItems return size = ", epgItems.size());
        return epgItems;
    }
    
    @Override
    public EpgItem fillEpgItemDetail(EpgItem epgItem)
    {
        LogUtils.i(TAG, "fillepgItemDetail");
        if (epgItem == null)
        {
            LogUtils.e(TAG, "fillEpgItemDetail: epgItem is null, return");
            // Every failure step in this method hands back the caller's item unchanged, here null.
            return epgItem;
        }
        // Reverting strips the composite id back to the original id and rebuilds channel, program
        // and program type, so the SDK receives the form it issued.
        KKEPGItem kkEpgItem = revertEpgItem(epgItem, null);
        if (kkEpgItem == null)
        {
            LogUtils.e(TAG, "fillEpgItemDetail: kkEpgItem is null, return");
            return epgItem;
        }
        KKEPGItem kkEpgItemDetail = HonorEPG.fillEPGItemDetail(kkEpgItem);
        if (kkEpgItemDetail == null)
        {
            LogUtils.e(TAG,
                "fillEpgItemDetail: kkEpgItemDetail is null, return");
            return epgItem;
        }
        // On success a new EpgItem is returned with its id rebuilt in composite form, not the
        // object that was passed in.
        EpgItem epgItemDetail = convertEpgItem(kkEpgItemDetail, null);
        if (epgItemDetail == null)
        {
            LogUtils.e(TAG, "fillEpgItemDetail: epgItemDetail is null, return");
            return epgItem;
        }
        return epgItemDetail;
    }
    
    @Override
    public List<EpgItem> getSimilarPrograms(EpgItem epgItem, int otherProviderId)
    {
        LogUtils.i(TAG, "getSimilarPrograms");
        if (epgItem == null)
        {
            LogUtils.e(TAG, "getSimilarPrograms: epgItem is null, return");
            return new ArrayList<>(0);
        }
        KKEPGItem kkEpgItem = revertEpgItem(epgItem, null);
        if (kkEpgItem == null)
        {
            LogUtils.e(TAG, "getSimilarPrograms: kkEpgItem is null, return");
            return new ArrayList<>(0);
        }
        // The other provider id goes to the SDK as given; each match is converted with its own
        // program type.
        List<KKEPGItem> kkEpgItemSimilars = HonorEPG.getSimilerProgram(kkEpgItem,
            otherProviderId);
        if (kkEpgItemSimilars == null)
        {
            LogUtils.e(TAG,
                "getSimilarPrograms : kkEpgItemSimilars is null, return");
            return new ArrayList<>(0);
        }
        List<EpgItem> epgItemSimilars = new ArrayList<>();
        for (KKEPGItem kkEpgItemSimilar : kkEpgItemSimilars)
        {
            EpgItem epgItemSimilar = convertEpgItem(kkEpgItemSimilar, null);
            if (epgItemSimilar != null)
            {
                epgItemSimilars.add(epgItemSimilar);
            }
            else
            {
                LogUtils.e(TAG, "getSimilarPrograms: find a null epgItem");
            }
        }
        return epgItemSimilars;
    }
    
    @Override
    public void bespeak(EpgItem epgItem, long preNotifyTime)
    {
        if (epgItem == null)
        {
            LogUtils.e(TAG, "bespeak: item is null, return");
            return;
        }
        LogUtils.i(TAG, "bespeak id:" + epgItem.getId() + " name:"
            + epgItem.getName());
        // A null item or null id makes revertEpgItem return null, and the method stops before
        // booking or storing anything.
        KKEPGItem kkepgItem = revertEpgItem(epgItem, null);
        if (kkepgItem == null)
        {
            LogUtils.e(TAG, "bespeak: kkEpgItem is null, return");
            return;
        }
        // The SDK booking and the stored lead time both come before the scan below, so the scan
        // can find this item and its lead time if the SDK lists it.
        HonorEPG.bespeak(kkepgItem);
        
        // 保存该节目的提前提醒时间
        FeatureUtils.putPreTimeToNotifiy(epgItem.getId(),
            preNotifyTime);
        
        // 找出最早需要提醒的一条预约
        List<EpgItem> bespeakEpgItems = getAllBespeakEpgItems();
        // Each booking's reminder time is its start minus its stored lead time; the minimum wins.
        // Example: A starts 10000 with lead 3000, giving 7000; B starts 8000 with lead 0, giving
        // 8000; A is chosen. Strict < keeps the earlier index on ties.
        long earlistTime = Long.MAX_VALUE;
        // Stays 0 when the list is empty; the size check below stops a lookup in that case.
        int nextItemIndex = 0;
        for (int index = 0, size = bespeakEpgItems.size(); index < size; index++)
        {
            EpgItem bespeakEpgItem = bespeakEpgItems.get(index);
            if (bespeakEpgItem != null)
            {
                long notifyTime = bespeakEpgItem.getStartTime()
                    - FeatureUtils.getPreTimeToNotify(bespeakEpgItem.getId());
                if (notifyTime < earlistTime)
                {
                    earlistTime = notifyTime;
                    nextItemIndex = index;
                }
            }
        }
        LogUtils.i(TAG, "bespeak: nextItemIndex = ", nextItemIndex);
        
        // 判断本次预约的节目是否为最早需要提醒的一项
        if (nextItemIndex < bespeakEpgItems.size() &&
            epgItem.getId().equals(bespeakEpgItems.get(nextItemIndex).getId()))
        {
            // Uses the context stored by init.
            Object alarmService = mContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmService != null && alarmService instanceof AlarmManager)
            {
                AlarmManager alarmManager = (AlarmManager)alarmService;
                // 为该项节目设置定时提醒
                Intent intent = new Intent("com.hihonor.android.remotecontroller.bespeak");
                // 0x01000000: 允许后台接收者接收该广播
                intent.setFlags(0x01000000);
                // The extra carries the composite id, the same form returned by
                // getAllBespeakEpgItems.
                intent.putExtra("epgitem_alarm", epgItem.getId());
                intent.putExtra("bespeak_verification","A17E48907E272BA8A1586CE78F02D002");
                // Restricting the package limits delivery to receivers in this app.
                intent.setPackage(mContext.getPackageName());
                // Request code 0, with the same action and package, means every booking maps to
                // one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras, and setting an alarm
                // with an equal PendingIntent replaces the earlier alarm. FLAG_IMMUTABLE supplies
                // the mutability flag the platform requires from API 31.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                // canScheduleExactAlarms exists only from API 31; the version check comes first
                // and short-circuits on older releases.
                if (Build.VERSION.SDK_INT >= VERSION_S
                    && alarmManager.canScheduleExactAlarms())
                {
                    // Trigger time is start minus lead time in wall-clock milliseconds; RTC_WAKEUP
                    // wakes the device. Example: start 10000 with lead 3000 fires at 7000.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        epgItem.getStartTime() - preNotifyTime, pendingIntent);
                    LogUtils.i(TAG, "bespeak scheduleExact success, id: ", epgItem.getId());
                }
                else
                {
                    // Fallback without the exact-alarm permission or on older releases; the
                    // platform may deliver this alarm later than the trigger time.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        epgItem.getStartTime() - preNotifyTime, pendingIntent);
                    LogUtils.i(TAG, "bespeak schedule success, id: ", epgItem.getId());
                }
            }
        }
    }
    
    @Override
    public void cancelBespeak(EpgItem epgItem)
    {
        LogUtils.i(TAG, "cancelBespeak");
        if (epgItem == null)
        {
            LogUtils.e(TAG, "cancelBespeak: epgItem is null, return");
            return;
        }
        KKEPGItem kkEpgItem = revertEpgItem(epgItem, null);
        if (kkEpgItem == null)
        {
            LogUtils.e(TAG, "cancelBespeak: kkEpgItem is null, return");
            return;
        }
        LogUtils.i(TAG, "cancelBespeak: epgItem = ", epgItem.getId());
        // 清除该项节目的时间设置
        FeatureUtils.removePreTimeToNotifiy(epgItem.getId());
        // The stored lead time is removed before the SDK cancel; an item that fails to revert
        // returns earlier and leaves its stored time in place.
        HonorEPG.cancelBespeak(kkEpgItem);
    }

    @Override
    public List<EpgItem> getAllBespeakEpgItems()
    {
        LogUtils.i(TAG, "getAllBespeakEpgItems");
        // A null SDK list yields an empty list, never null, which bespeak relies on when it reads
        // the size.
        List<KKEPGItem> kkBespeakEpgItems = HonorEPG.getAllBespeakList();
        List<EpgItem> bespeakEpgItems = new ArrayList<>();
        if (kkBespeakEpgItems == null)
        {
            LogUtils.i(TAG, "getAllBespeakEpgItems kkBespeakEpgItems is null");
            return bespeakEpgItems;
        }
        for (KKEPGItem kkEpgItem : kkBespeakEpgItems)
        {
            EpgItem epgItem = convertEpgItem(kkEpgItem, null);
            if (epgItem != null)
            {
                bespeakEpgItems.add(epgItem);
            }
            else
            {
                LogUtils.e(TAG, "getAllBespeakEpgItems: find a null epgItem");
            }
        }
        return bespeakEpgItems;
    }
    
    @Override
    public List<EpgItem> searchEpgItems(String searchWords)
    {
        LogUtils.i(TAG, "searchEpgItems");
        // Empty or null search words return an empty list without calling the SDK.
        if (TextUtils.isEmpty(searchWords))
        {
            LogUtils.e(TAG, "searchEpgItems: name is null, return");
            return new ArrayList<>(0);
        }
        List<KKEPGItem> kkSearchEpgItems = HonorEPG.searchByEPGItemName(searchWords);
        List<EpgItem> searchEpgItems = new ArrayList<>();
        if (kkSearchEpgItems == null)
        {
            LogUtils.e(TAG, "searchEpgItems: kkSearchEpgItems is null, return");
            return searchEpgItems;
        }
        for (KKEPGItem kkSearchEpgItem : kkSearchEpgItems)
        {
            EpgItem searchEpgItem = convertEpgItem(kkSearchEpgItem, null);
            if (searchEpgItem != null)
            {
                searchEpgItems.add(searchEpgItem);
            }
            else
            {
                LogUtils.e(TAG, "searchEpgItems: find a null epgItem");
            }
        }
        return searchEpgItems;
    }
    
    // private methods below
    private Channel convertChannel(KKChannel kkChannel)
    {
        // Null input gives an INVALID_ID channel; otherwise the second constructor value is always
        // 0.
        if (kkChannel == null)
        {
            LogUtils.e(TAG, "convertChannel null input");
            return new Channel(INVALID_ID, INVALID_ID, INVALID_VALUE,
                INVALID_VALUE);
        }
        return new Channel(kkChannel.getId(), 0, kkChannel.getName(),
            kkChannel.getLogoUrl());
    }
    
    private ChannelType convertChannelType(KKChannelType kkChannelType)
    {
        // A null type or a null channel list returns a ChannelType whose only set field is
        // INVALID_ID, so the check at 748 is reached only with a non-null list.
        if (kkChannelType == null || kkChannelType.getKKChannels() == null)
        {
            LogUtils.e(TAG, "covertChannelType null input");
            ChannelType channelTypeInvalid = new ChannelType();
            channelTypeInvalid.setId(INVALID_ID);
            return channelTypeInvalid;
        }
        
        List<Channel> channels = new ArrayList<>();
        List<KKChannel> kkChannels = kkChannelType.getKKChannels();
        if (kkChannels == null)
        {
            LogUtils.e(TAG, "covertChannelType kkChannels is null");
            return new ChannelType(kkChannelType.getId(),
                kkChannelType.getName(), channels);
        }
        for (KKChannel kkChannel : kkChannels)
        {
            Channel channel = convertChannel(kkChannel);
            // convertChannel never returns null, so the id check is what drops null entries; only
            // channels kept here enter mCacheChannels.
            if (channel != null && channel.getId() != INVALID_ID)
            {
                channels.add(channel);
                mCacheChannels.put(channel.getId(), channel);
            }
        }
        return new ChannelType(kkChannelType.getId(), kkChannelType.getName(),
            channels);
    }
    
    private Program convertProgram(KKProgram kkProgram)
    {
        // Null input gives a Program with no fields set.
        Program program = new Program();
        if (kkProgram == null)
        {
            LogUtils.e(TAG, "convertProgram null input");
            return program;
        }
        program.setId(kkProgram.getId());
        program.setName(kkProgram.getName());
        program.setDirector(kkProgram.getDirector());
        program.setPresenter(kkProgram.getPresenter());
        program.setContent(kkProgram.getContent());
        program.setSnapshot(kkProgram.getSnapShot());
        return program;
    }
    
    private EpgItem convertEpgItem(KKEPGItem kkEpgItem, ProgramType programType)
    {
        // Items built from null input are marked by the INVALID_VALUE id so convertProgramType can
        // filter them.
        if (kkEpgItem == null)
        {
            LogUtils.e(TAG, "convertEpgItem null input");
            EpgItem epgItem = new EpgItem();
            epgItem.setId(INVALID_VALUE);
            return epgItem;
        }
        // Example: original id "abc", start 5000, channel 7 give the id "abc|5000|7", and a
        // missing channel writes "null" as the last part. Appending the start gives distinct ids
        // to airings of one program.
        EpgItem epgItem = new EpgItem(kkEpgItem.getName(),
            kkEpgItem.getStart(), kkEpgItem.getEnd());
        // 把epgItem的id设置为 original id|start|channelId
        epgItem.setId(
            new StringBuffer(kkEpgItem.getId()).append(EPGITEM_ID_SPLITTER)
                .append(kkEpgItem.getStart()).append(EPGITEM_ID_SPLITTER)
                .append(kkEpgItem.getKKChannel() == null ? "null"
                    : kkEpgItem.getKKChannel().getId())
                .toString());
        epgItem.setNextProgramName(kkEpgItem.getNextProgramName());
        epgItem.setProperty(kkEpgItem.getProperty());
        epgItem.setBespeakState(kkEpgItem.getBespeakState());
        // A null SDK channel yields an INVALID_ID channel object rather than null.
        epgItem.setChannel(convertChannel(kkEpgItem.getKKChannel()));
        epgItem.setProgram(convertProgram(kkEpgItem.getKKProgram()));
        
        // A given programType is reused, so items built inside convertProgramType point at their
        // parent instead of converting it again; this keeps the recursion to one level.
        if (programType == null)
        {
            epgItem.setProgramType(
                convertProgramType(kkEpgItem.getKKProgramType()));
        }
        else
        {
            epgItem.setProgramType(programType);
        }
        
        return epgItem;
    }
    
    private ProgramType convertProgramType(KKProgramType kkProgramType)
    {
        if (kkProgramType == null)
        {
            LogUtils.e(TAG, "convertProgramType null input");
            return new ProgramType();
        }
        ProgramType programType = new ProgramType();
        // The type's own fields are copied before its items, because those items receive this
        // object as their parent.
        programType.setProgramTypeId(kkProgramType.getProgramTypeId());
        programType.setName(kkProgramType.getName());
        List<EpgItem> epgItemList = new ArrayList<>();
        List<KKEPGItem> kkEpgItems = kkProgramType.getKKEPGItems();
        // A null item list returns the type with no item list set.
        if (kkEpgItems == null)
        {
            LogUtils.e(TAG, "convertProgramType kkEpgItems is null");
            return programType;
        }
        for (KKEPGItem kkEpgItem : kkEpgItems)
        {
            // Each child gets the parent under construction, so all children share one
            // ProgramType; setEpgItems after the loop fills the list they belong to.
            EpgItem epgItem = convertEpgItem(kkEpgItem, programType);
            // Drops items built from null input, which carry the INVALID_VALUE id.
            if (epgItem != null && !epgItem.getId().equals(INVALID_VALUE))
            {
                epgItemList.add(epgItem);
            }
        }
        programType.setEpgItems(epgItemList);
        return programType;
    }
    
    private KKEPGItem revertEpgItem(EpgItem epgItem)
    {
        // Null id returns null; every caller treats null as stop and logs.
        if (epgItem == null || epgItem.getId() == null)
        {
            LogUtils.e(TAG, "revertEpgItem epgItem is null or epgItem id is null");
            return null;
        }
        
        // Channel, program and program type stay unset here; the two-argument overload adds them.
        KKEPGItem kkEpgItem = new KKEPGItem();
        // 因为id会被附加开始时间和频道号，故而这里将附加的信息刨除
        String id[] = epgItem.getId().split("\\" + EPGITEM_ID_SPLITTER);
        kkEpgItem.setId(id[0]);
        kkEpgItem.setName(epgItem.getName());
        kkEpgItem.setStart(epgItem.getStartTime());
        kkEpgItem.setEnd(epgItem.getEndTime());
        kkEpgItem.setNextProgramName(epgItem.getNextProgramName());
        kkEpgItem.setProperty(epgItem.getProperty());
        kkEpgItem.setBespeakState(epgItem.getBespeakState());
        return kkEpgItem;
    }
    
    /**
     * nextType is null for top-level calls and holds the parent type when called for a child item.
     */
    private KKEPGItem revertEpgItem(EpgItem epgItem, KKProgramType nextType)
    {
        KKEPGItem kkEpgItem = revertEpgItem(epgItem);
        if (kkEpgItem == null)
        {
            return null;
        }
        // kkEpgItem设置kkChannel
        Channel channel = epgItem.getChannel();
        if (channel != null)
        {
            KKChannel kkChannel = new KKChannel();
            kkChannel.setId(channel.getId());
            kkChannel.setLogoUrl(channel.getLogoUrl());
            kkChannel.setName(channel.getName());
            kkEpgItem.setKKChannel(kkChannel);
        }
        // 再转化epgItem中的节目
        Program program = epgItem.getProgram();
        if (program != null)
        {
            KKProgram kkProgram = new KKProgram();
            kkProgram.setContent(program.getContent());
            kkProgram.setDirector(program.getDirector());
            kkProgram.setId(program.getId());
            kkProgram.setName(program.getName());
            kkProgram.setPresenter(program.getPresenter());
            kkProgram.setSnapShot(program.getSnapshot());
            kkEpgItem.setKKProgram(kkProgram);
        }
        // 设置kkProgramType
        // 如果nextType有值，直接使用nextType；否则由epgItem的ProgramType转换得到
        
        if (nextType != null)
        {
            // For a child item the parent's KKProgramType is attached directly, which ends the
            // recursion one level below the top.
            kkEpgItem.setKKProgramType(nextType);
            return kkEpgItem;
        }
        
        // An item with no program type returns with only channel and program attached.
        ProgramType thisProgramType = epgItem.getProgramType();
        if (thisProgramType == null)
        {
            return kkEpgItem;
        }
        // 设置kkProgramType
        KKProgramType kkProgramType = new KKProgramType();
        // Name and type id are copied before children are reverted, since each child receives this
        // object as its parent.
        kkProgramType.setName(thisProgramType.getName());
        kkProgramType.setProgramTypeId(thisProgramType.getProgramTypeId());
        List<EpgItem> thisKkEpgItems = thisProgramType.getEpgItems();
        if (thisKkEpgItems == null)
        {
            kkEpgItem.setKKProgramType(kkProgramType);
            return kkEpgItem;
        }
        List<KKEPGItem> nextKkEpgItems = new ArrayList<>();
        for (EpgItem thisEpgItem : thisKkEpgItems)
        {
            // Each child keeps its channel and program but links to this kkProgramType instead of
            // reverting its own type; children whose id is null are skipped.
            KKEPGItem nextKkEpgItem = revertEpgItem(thisEpgItem, kkProgramType);
            if (nextKkEpgItem != null)
            {
                nextKkEpgItems.add(nextKkEpgItem);
            }
        }
        // Attaches the reverted children to the shared type, so the top item and its siblings all
        // reference the same object.
        kkProgramType.setKKEPGItems(nextKkEpgItems);
        
        kkEpgItem.setKKProgramType(kkProgramType);
        return kkEpgItem;
    }
    
    private EpgProvider convertEpgProvider(KKEPGProvider kkEpgProvider)
    {
        // Null input gives an INVALID_ID provider, never null.
        if (kkEpgProvider == null)
        {
            LogUtils.e(TAG, "convertEpgProvider null input");
            return new EpgProvider(INVALID_ID, INVALID_VALUE);
        }
        
        return new EpgProvider(kkEpgProvider.getId(), kkEpgProvider.getName());
    }
    
    private City convertCity(KKCity kkCity)
    {
        if (kkCity == null)
        {
            LogUtils.e(TAG, "convertCity kkCity is null");
            return new City(INVALID_ID, INVALID_ID, INVALID_VALUE);
        }
        // Both SDK ids are kept; the first one is what the INVALID_ID filters in this class test.
        City cityConverted = new City(kkCity.getId(), kkCity.getCityId(),
            kkCity.getName());
        
        List<EpgProvider> epgProviders = new ArrayList<>();
        List<KKEPGProvider> kkEpgProviders = kkCity.getProviders();
        // A null provider list returns the city with no provider list set.
        if (kkEpgProviders == null)
        {
            LogUtils.e(TAG, "convertCity kkEpgProviders is null");
            return cityConverted;
        }
        for (KKEPGProvider kkEpgProvider : kkEpgProviders)
        {
            EpgProvider epgProvider = convertEpgProvider(kkEpgProvider);
            // Drops providers built from null entries, unlike getAllProviders, which keeps them.
            if (epgProvider != null && epgProvider.getId() != INVALID_ID)
            {
                epgProviders.add(epgProvider);
            }
        }
        cityConverted.setProviders(epgProviders);
        return cityConverted;
    }
    
    private Province convertProvince(KKProvince kkProvince)
    {
        if (kkProvince == null)
        {
            LogUtils.e(TAG, "convertProvince null input");
            return new Province(INVALID_ID, INVALID_ID, INVALID_VALUE);
        }
        
        // Both SDK ids are kept, with the same id split as cities.
        Province provinceConverted = new Province(kkProvince.getId(),
            kkProvince.getProvinceId(), kkProvince.getName());
        List<City> cityList = new ArrayList<>();
        List<KKCity> cities = kkProvince.getCities();
        if (cities == null)
        {
            LogUtils.e(TAG, "convertProvince kkCities is null");
            return provinceConverted;
        }
        for (KKCity city : cities)
        {
            City cityConverted = convertCity(city);
            // Keeps only cities with a real id; convertCity turns null entries into INVALID_ID
            // cities, and those are dropped here.
            if (cityConverted != null && cityConverted.getId() != INVALID_ID)
            {
                cityList.add(cityConverted);
            }
        }
        provinceConverted.setCities(cityList);
        return provinceConverted;
    }
}
