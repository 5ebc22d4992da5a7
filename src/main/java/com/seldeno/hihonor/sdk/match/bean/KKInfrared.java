/*
 * Serializable holder for one infrared signal: a pulse string, a carrier frequency and a key type
 * from KEYTYPE_OFF, KEYTYPE_ON or KEYTYPE_NULL. getData and getPattern both convert the stored
 * pulse string on every call, one into bytes and one into an int pattern, with no caching.
 */
package com.seldeno.hihonor.sdk.match.bean;

import com.hzy.tvmao.model.legacy.api.EncryptDataUtil;
import com.hzy.tvmao.utils.IrDataUtil;

import java.io.Serializable;

public class KKInfrared implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int KEYTYPE_OFF = 0;
    public static final int KEYTYPE_ON = 1;
    public static final int KEYTYPE_NULL = -1;


    private int keyType;

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    /**
     * 脉冲编码字符串
     */
    private String pulse;

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }


    // 频率参数
    private int fre;

    public int getFre() {
        return fre;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public KKInfrared(int keyType, String pulse, int fre) {
        this.keyType = keyType;
        this.pulse = pulse;
        this.fre = fre;
    }

    /**
     * Used when the signal has no on or off meaning; keyType becomes KEYTYPE_NULL (-1).
     */
    public KKInfrared(String pulse, int fre) {
        keyType = KEYTYPE_NULL;
        this.pulse = pulse;
        this.fre = fre;
    }

    public byte[] getData() {
        return EncryptDataUtil.encString(pulse);
    }

    public int[] getPattern() {
        return IrDataUtil.i().getIRPatterns(pulse);
    }

}
