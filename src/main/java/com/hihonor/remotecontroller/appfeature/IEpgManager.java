package com.hihonor.remotecontroller.appfeature;

import android.content.Context;

import java.util.Date;
import java.util.List;

/**
 * Eps FeatureManger is the management class that provides epg services.
 *
 */
public interface IEpgManager extends IFeature {
    /**
     * Used for Intent's action to start the feature.
     */
    String ENTRY = "com.hihonor.featurelayer.feature.remotecontroller.FeatureEntry";

    /**
     * Interface fields are implicitly public static final. These string constants are copied into
     * every class that uses them, so changing one means rebuilding those classes.
     */
    String BESPEAK_ACTION = "com.hihonor.android.remotecontroller.bespeak";

    /**
     * Only the key name is defined here; the type of value stored under it is not fixed by this
     * interface.
     */
    String KEY_EPGITEM_ALARM = "epgitem_alarm";

    /**
     * A literal value, not derived from anything. Any code that matches it must hold the identical
     * string.
     */
    String VERIFICATION = "A17E48907E272BA8A1586CE78F02D002";

    /**
     * This is a key name, separate from the VERIFICATION value above. Keep the two distinct.
     */
    String BESPEAK_VERIFICATION = "bespeak_verification";
    /**
     * 初始化
     *
     * @param context ApplicationContext
     */
    void init(Context context);

    /**
     * get all provinces
     *
     * @return all provinces
     */
    List<Province> getAllProvinces();

    /**
     * 根据城市ID获取城市详情
     *
     * @param id ID
     * @return City
     */
    City getCityById(int id);

    /**
     * 获取所有运营商
     *
     * @see EpgProvider
     * @param provinceId provinceId
     * @return EpgProvider
     */
    List<EpgProvider> getAllProviders(int provinceId);

    /**
     * 获取節目列表
     *
     * @param date date
     * @param channelId channelId
     * @return EpgItem
     */
    List<EpgItem> getEpgItems(Date date, int channelId);

    /**
     * 搜索节目
     *
     * @param keyWord keyword
     * @return EpgItem
     */
    List<EpgItem> searchEpgItems(String keyWord);

    /**
     * search all programes be related
     *
     * @param programeType Category ID
     * @return related programe
     * @see ProgramType
     */
    List<ProgramType> getAllProgramTypes(int[] programeType);

    /**
     * get channel list
     *
     * @param ids Array of tags
     * @return channel list
     */
    List<ChannelType> getChannelTypes(String ids);

    /**
     * get seleted channels
     *
     * @return channel IDs
     */
    int[] getDefaultChannelIds();

    /**
     * change city
     *
     * @param cityId current Id
     * @return City
     */
    City getDefaultCity(int cityId);

    /**
     * change operator
     *
     * @param providerId current ID
     * @return EpgProvider
     */
    EpgProvider getDefaultProvider(int providerId);

    /**
     * @param id ID
     * @return EpgProvider
     */
    EpgProvider getProviderById(int id);

    /**
     * 加载运营商配置信息
     *
     * @param cityId cityid
     * @param providerId providerId
     * @return configuration
     */
    int[] loadProviderConfigrations(int cityId, int providerId);

    /**
     * 预约节目
     *
     * @param program epg program
     * @param millis Last time in milliseconds for which this notification should be considered valid.
     */
    void bespeak(EpgItem program, long millis);

    /**
     * @return count of epg fragments
     */
    int getEpgFragmentCount();

    /**
     * @return All currently booked programs
     */
    List<EpgItem> getAllBespeakEpgItems();

    /**
     * find epg information
     *
     * @param epgItem epgitem
     * @return EPG message
     */
    EpgItem fillEpgItemDetail(EpgItem epgItem);

    /**
     * @param currentPrograme current program
     * @param categoryId Id of category
     * @return the most similar programme under this category
     */
    List<EpgItem> getSimilarPrograms(EpgItem currentPrograme, int categoryId);

    /**
     * @param id ID
     * @return province information
     */
    Province getProvinceById(int id);

    /**
     * get all cities information
     *
     * @param provinceId provinceId
     * @return all cities of the specific province
     */
    List<City> getAllCities(int provinceId);

    /**
     * get default province
     *
     * @return default province
     */
    Province getDefaultProvince();

    /**
     * cancel bespeak
     *
     * @param item epgItem
     */
    void cancelBespeak(EpgItem item);
}
