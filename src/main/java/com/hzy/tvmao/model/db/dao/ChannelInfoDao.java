/*
 * Stores and reloads the channel lineup of each device. saveChannels turns lineup entries into
 * ChannelInfo rows and hands the list to replaceChannels. That method deletes the device's old
 * rows and saves the new ones in one transaction, encrypting each row first. findChannels reads a
 * device's rows back and decrypts each one, and getChannelMap indexes that list by ChannelInfo
 * key.
 */
package com.hzy.tvmao.model.db.dao;

import com.hzy.tvmao.model.db.DbHelper;
import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.seldeno.app.data.LineupData;
import com.seldeno.hihonor.sdk.epg.util.DataFormatFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:列表频道相关操作
 */
public class ChannelInfoDao {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ChannelInfoDao instance;

    public static final ChannelInfoDao getInstance(){
        if(instance == null){
            instance = new ChannelInfoDao();
        }
        return instance;
    }
    /**
     * Builds the whole list in memory and then replaces the device's stored channels in full. An
     * empty chnnums list therefore clears the device's channels. synchronized serializes
     * saveChannels calls on this instance only.
     */
    public synchronized void saveChannels(int deviceId, int lineupId, List<LineupData.Chnnum> chnnums){
        List<ChannelInfo> channelInfos = new ArrayList<>();
        for (LineupData.Chnnum chnnum : chnnums){
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.channelId = chnnum.cid;
            // The virtual id is derived from both the cid and the hd flag, not from cid alone.
            channelInfo.vChannelId = DataFormatFactory.generateVirtualChannelId(chnnum.cid, chnnum.hd);
            channelInfo.num = chnnum.num;
            // HD entries get a suffix on the stored name, e.g. name "News" with hd=1 is saved as
            // "News 高清"; hd=0 keeps "News".
            channelInfo.name = chnnum.hd == 1 ? chnnum.name+" 高清" : chnnum.name;
            channelInfo.countryId = chnnum.ctrid;
            channelInfo.isHd = chnnum.hd;
            channelInfo.ishidden = chnnum.hidden;
            channelInfo.linupId = lineupId;
            channelInfo.logo = chnnum.llogo;
            // The ordering value is reset to 0 for every channel saved here.
            channelInfo.sequence = 0;
            channelInfo.type = chnnum.type;
            channelInfo.fee = chnnum.fee;
            channelInfo.deviceId = deviceId;
            //高清，隐藏标志
            if(channelInfo.isHd == 1 || channelInfo.fee == 1){
                channelInfo.ishidden = 1;
            }
            channelInfos.add(channelInfo);
        }
        replaceChannels(deviceId, channelInfos);
    }

    /**
     * Returns null when findChannels fails, otherwise a map keyed by getKey(). If two rows share a
     * key, the later row in the list wins.
     */
    public HashMap<ChannelInfo.ChannelKey, ChannelInfo> getChannelMap(int deviceId){
        List<ChannelInfo> channelInfos = findChannels(deviceId);
        if(channelInfos == null) return null;
        HashMap<ChannelInfo.ChannelKey,ChannelInfo> excludes = new HashMap<>();
        for(int i = 0; i < channelInfos.size(); i++){
            ChannelInfo item = channelInfos.get(i);
            excludes.put(item.getKey(), item);
        }
        return excludes;
    }

    /**
     * Delete and saveAll commit together. On a DbException, setTransactionSuccessful is skipped,
     * so endTransaction rolls back and the old rows remain.
     */
    public void replaceChannels(int deviceId, List<ChannelInfo> channelInfos){
        try {
            DbHelper.getInstance().getDatabase().beginTransaction();
            DbHelper.getInstance().getDbUtils().execNonQuery("delete from lineup where device_id= " + deviceId);
            for(int i = 0; i < channelInfos.size(); i++){
                ChannelInfo one = channelInfos.get(i);
                // Rows are encrypted before saving and decrypted in findChannels, so the two steps
                // must stay paired.
                one.encrypt();
            }
            DbHelper.getInstance().getDbUtils().saveAll(channelInfos);
            DbHelper.getInstance().getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the transaction is always closed, whether the save succeeded or
            // failed.
            DbHelper.getInstance().getDatabase().endTransaction();
        }
    }

    /**
     * Selects rows whose device_id equals deviceId and returns them decrypted, or null when the
     * query throws a DbException.
     */
    public List<ChannelInfo> findChannels(int deviceId){
        try {
            List<ChannelInfo> channelInfos = DbHelper.getInstance().getDbUtils().findAll(Selector.from(ChannelInfo.class).expr("device_id", "=", String.valueOf(deviceId)));
            for(int i = 0; i < channelInfos.size(); i++){
                ChannelInfo one = channelInfos.get(i);
                one.decrypt();
            }
            return  channelInfos;
        } catch (DbException e) {
            e.printStackTrace();
        }
       return null;
    }

}
