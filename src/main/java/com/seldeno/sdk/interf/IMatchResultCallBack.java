package com.seldeno.sdk.interf;

import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;

/**
 * 匹配回调：onTestKey 给出下一个待测按键（第 index 个，共 total 个），onSuccess 给出匹配到的遥控器
 */
public interface IMatchResultCallBack extends ISDKCallback<KKRemote> {
    void onTestKey(int index, int total, KKIrKey key);
}
