/*
 * Maps one lineup row and moves the channel number and name between plain fields and encrypted
 * byte columns. encrypt and decrypt are a pair around storage. getKey reduces a row to the three
 * fields that identify a channel, so rows that differ only in other fields compare equal through
 * their keys.
 */
package com.hzy.tvmao.model.db.bean;

import com.hzy.tvmao.model.legacy.api.EncryptDataUtil;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Objects;

/**
 * 频道表 lineup 的一行（列名即字段名，另注明的除外）；频道号和频道名加密后存于 enc_num、enc_name
 */
@Table(name = "lineup")
public class ChannelInfo {

    @Id(column = "id")
    private int id;
    public int channelId;
    /** 虚拟频道id，见 DataFormatFactory.generateVirtualChannelId */
    public int vChannelId;
    public int num;
    public String name;
    public String countryId;
    public int isHd;
    public int ishidden;
    public int linupId;
    public String logo;
    public int sequence;
    public int type;
    public int fee;
    @Column(column = "device_id")
    public int deviceId;
    @Column(column = "enc_num")
    public byte[] encNum;
    @Column(column = "enc_name")
    public byte[] encName;

    public ChannelKey getKey() {
        ChannelKey key = new ChannelKey();
        key.channelId = channelId;
        key.ctyId = countryId;
        key.isHd = isHd;
        return key;
    }

    /**
     * 保存前调用：频道号和频道名移入加密列，明文列清空
     */
    public void encrypt() {
        // The number is encrypted as its decimal text, e.g. num 15 becomes "15" before encString.
        encNum = EncryptDataUtil.encString(String.valueOf(num));
        encName = EncryptDataUtil.encString(name);
        // Must run only once per save: a second call would overwrite encNum with the encryption of
        // "0" and encName with that of the cleared null name.
        num = 0;
        name = null;
    }

    /**
     * 读出后调用：由加密列还原频道号和频道名
     */
    public void decrypt() {
        // A null column leaves the current num or name unchanged.
        if (encNum != null) {
            num = Integer.parseInt(EncryptDataUtil.decToString(encNum));
        }
        if (encName != null) {
            name = EncryptDataUtil.decToString(encName);
        }
    }

    /**
     * 频道的键：频道id、国家id、是否高清
     */
    public static class ChannelKey {
        public int channelId;
        public String ctyId;
        public int isHd;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ChannelKey)) {
                return false;
            }
            ChannelKey key = (ChannelKey) o;
            return channelId == key.channelId && isHd == key.isHd && Objects.equals(ctyId, key.ctyId);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal keys always produce
            // equal hash codes.
            return Objects.hash(channelId, ctyId, isHd);
        }
    }
}
