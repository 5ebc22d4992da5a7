/*
 * Walks a caller through matching an air-conditioner remote, one candidate remote at a time. match
 * fetches the brand's remote id list, then downloads, caches and loads the remote at currentIndex
 * into the shared acManager, and asks the caller to test a key through onTestKey. The caller gets
 * that key's infrared through getMatchKey and answers with reportTestResult, which returns the
 * matched remote through onSuccess, asks for a second key, or moves to the next remote id.
 * currentIndex, testState, flowBeans and acManager are shared by every step, so the calls must
 * come in that order.
 */
package com.seldeno.sdk.flow;

import android.util.SparseArray;

import com.hzy.tvmao.control.BaseControl;
import com.hzy.tvmao.control.TestIrCodeControl;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.utils.DeviceKeyUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.hihonor.sdk.match.bean.KKInfrared;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.bean.ACFlowBean;
import com.seldeno.sdk.interf.IMatchResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ACSingleFlow implements MatchFlow {

    /**
     * Despite its note, this indexes remoteIds; flowBeans is looked up by the remote id found at
     * this index.
     */
    private int currentIndex = 0;//记录当前处于flowBeans集合的下标
    private int totalCount = 0;//记录遥控器的个数
    private int brandId;
    /**
     * Static, so a category set by one match call is seen by every instance of this flow.
     */
    private static int categoryId = 5;//默认空调
    private KKACManagerV2 acManager = new KKACManagerV2();
    private TestIrCodeControl controller = new TestIrCodeControl();
    private List<Integer> remoteIds;//当前品牌下空调遥控器列表
    /**
     * Keyed by remote id, so each downloaded remote is kept and reused when its index comes up
     * again.
     */
    private SparseArray<ACFlowBean> flowBeans = new SparseArray<>(); //遥控器信息
    private static final int STATE_WAKE = 2;
    private static final int STATE_GLOBAL = 1;
    /**
     * Passed to DeviceKeyUtil as the key id to test. It starts at STATE_GLOBAL, becomes STATE_WAKE
     * after one successful key, and goes back to STATE_GLOBAL for each new remote.
     */
    private int testState = STATE_GLOBAL;

    @Override
    public void match(int brandId, int categoryId, int areaId, String countryCode, IMatchResultCallBack callBack) {
        this.brandId = brandId;
        ACSingleFlow.categoryId = categoryId;
        LogUtil.d("品牌信息：" + brandId);
        this.queryRemoteList(brandId,countryCode,callBack);
    }

    @Override
    public void reportTestResult(boolean success, IMatchResultCallBack callBack) {
        if (remoteIds == null || remoteIds.isEmpty()) {
            callBack.onFailure(3, "遥控器列表无数据");
            return;
        }
        if (flowBeans == null || flowBeans.size() == 0) {
            callBack.onFailure(3, "无单键测试数据");
            return;
        }
        // The match is accepted after the STATE_WAKE key succeeds. It is also accepted after only
        // the first key when the remote is waveform type and lacks ACKey 2, since no second key
        // can be tested.
        final int irType = acManager.getIRType();//分为国际空调和国内空调
        boolean isSpecialAc = !acManager.hasACKey(2);
        if (success && (testState == STATE_WAKE || (testState == STATE_GLOBAL && irType == KKRemote.IRCODE_TYPE_WAVEFORM && isSpecialAc))) {
            int realRemoteId = remoteIds.get(currentIndex);
            ACFlowBean acBean = flowBeans.get(realRemoteId);
            LogUtil.d("匹配到遥控器：" + acBean.getRemoteId());
            IrData irData = acBean.getIrData();
            int deviceId = registerIrDevice(null, irData, acBean.getIrType());
            KKRemote kkRemote;
            // For irType 2 the remote is passed back by deviceId, because its frames are built from
            // saved state (see registerIrDevice).
            if (acBean.getIrType() == KKRemote.IRCODE_TYPE_COMBINED) {
                kkRemote = new KKRemote(deviceId, realRemoteId, categoryId, "", null, deviceId);
            } else {
                // 非状态型空调直接把每个键的波形带回
                int fre = irData.fre;
                List<IrData.IrKey> keys = irData.keys;
                List<KKIrKey> kkIrKeys = new ArrayList<>();
                for (int k = 0; k < keys.size(); k++) {
                    IrData.IrKey irKey = keys.get(k);
                    KKIrKey kkIrKey = new KKIrKey(irKey.fname, irKey.fid, irKey.fkey);
                    kkIrKey.addInfrared(new KKInfrared(irKey.pulse, fre));
                    kkIrKeys.add(kkIrKey);
                }
                kkRemote = new KKRemote(deviceId, realRemoteId, categoryId, "", null, kkIrKeys);
            }
            callBack.onSuccess(kkRemote);
            return;
        }
        // A success that is not final moves to STATE_WAKE, so the next key built uses that key id.
        if (success) {
            enterTestState();
            LogUtil.d("测试下一个键：" + testState);
            callBack.onTestKey(currentIndex, totalCount, buildKey(currentIndex));
        } else if (!success && (currentIndex == totalCount - 1)) {
            LogUtil.d("没有匹配到遥控器");
            callBack.onFailure(3, "没有匹配到遥控器");
        } else if (!success) {
            // The old value is compared before the increment. If it already equalled totalCount,
            // the index is clamped back to the last position.
            if (currentIndex++ == totalCount) {
                currentIndex = totalCount - 1;
            }
            resetTestState();
            LogUtil.d("测试下一套码");
            LogUtil.d("测试上一个键：" + testState);
            final int realRemoteId = remoteIds.get(currentIndex);
            // Not cached yet, so downloadRemote loads it and then sends onTestKey itself.
            // Otherwise the cached data is loaded into acManager straight away.
            if (flowBeans.indexOfKey(realRemoteId) < 0) {
                downloadRemote(realRemoteId, callBack);
            } else {
                applyRemote(currentIndex);
                callBack.onTestKey(currentIndex, totalCount, buildKey(currentIndex));
            }
        }
    }

    private int registerIrDevice(String brandName, IrData irData, int irType) {
        // The device is only registered when -1 is not returned. Only stateful remotes then have
        // their current acManager state saved under the new device id.
        int deviceId = IRControl.i().addNewIRDevice(irData, "", "", categoryId, brandId, null);
        if (deviceId != -1 && irType == KKRemote.IRCODE_TYPE_COMBINED) {
            acManager.saveRemoteSate(deviceId);
        }
        return deviceId;
    }

    private void resetTestState() {
        this.testState = STATE_GLOBAL;
    }

    private void enterTestState() {
        testState = STATE_WAKE;
    }

    private void queryRemoteList(int brandId, String countryCode, IMatchResultCallBack callBack) {
        // Failure codes used by this flow: 0 for empty infrared data, 1 for a failed request, 2
        // for a brand with no remotes, and 3 for no match or no test data.
        controller.getHonorRemoteIds(categoryId, brandId, 0, countryCode, new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean controllerResponseBean) {
                if (controllerResponseBean.isOk() && callBack != null) {
                    List<Integer> rids = ((RemoteList) controllerResponseBean.getData()).rids;
                    LogUtil.d("遥控器的个数：" + rids.size());
                    if (rids.size() > 0) {
                        remoteIds = rids;
                        totalCount = remoteIds.size();
                        // Only the first remote is downloaded here. Later ones are fetched lazily
                        // as reportTestResult moves on.
                        downloadRemote(remoteIds.get(currentIndex), callBack);//初始化缓存
                    } else {
                        callBack.onFailure(2, "该品牌下的没有遥控器");
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(1, controllerResponseBean.getRespMsg());
                    }
                }
            }
        });
    }

    private void downloadRemote(final int realRemoteId, final IMatchResultCallBack callBack) {
        LogUtil.d("下载遥控器：" + realRemoteId);
        controller.getIrDataByKey(realRemoteId + "", new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean controllerResponseBean) {
                if (controllerResponseBean.isOk()) { //请求返回成功
                    List<IrData> irDataList = ((IrDataList) controllerResponseBean.getData()).getIrDataList();//取出一套码
                    if (irDataList.size() > 0) {
                        // Only the first code set in the response is used. It must be cached
                        // before applyRemote, which reads it back from flowBeans.
                        cacheRemoteBean(irDataList.get(0), flowBeans);//缓存遥控器信息到flowBeans中
                        applyRemote(currentIndex);
                        LogUtil.d("callBack onTestKey");
                        callBack.onTestKey(currentIndex, totalCount, buildKey(currentIndex));
                    } else {
                        callBack.onFailure(0, "红外数据是空");
                    }
                } else {
                    callBack.onFailure(1, controllerResponseBean.getRespMsg());
                }
            }
        });
    }


    /**
     * The parameter shadows the field of the same name. The entry is keyed by irData.rid, which
     * lookups expect to equal the id in remoteIds.
     */
    private void cacheRemoteBean(IrData irData, SparseArray<ACFlowBean> flowBeans) {
        int realRemoteId = irData.rid;
        ACFlowBean acFlowBean = new ACFlowBean(irData);
        if (acFlowBean.getIrType() == KKRemote.IRCODE_TYPE_COMBINED) {
            // Stateful remotes get a match state built from exts, which applyRemote restores into
            // acManager each time this remote is loaded.
            acFlowBean.setAcStateV2(KKACManagerV2.createMatchACState(irData.exts));
        }
        flowBeans.put(realRemoteId, acFlowBean);//存储当前遥控器信息
    }

    /**
     * The position only fills the key's remote id string. Name, id and fkey all come from
     * testState.
     */
    private KKIrKey buildKey(int position) {
        String keyName = DeviceKeyUtil.getKeyName(testState);
        String fkey = DeviceKeyUtil.getFkey(testState);
        KKIrKey kkIrKey = new KKIrKey(keyName, testState, fkey);
        kkIrKey.setRemoteIds(getRemoteIdString(position));
        LogUtil.d("生成kkIrKey");
        return kkIrKey;
    }

    private String getRemoteIdString(int position) {
        // An index outside remoteIds yields an empty id string rather than an exception.
        if (remoteIds == null || position > (remoteIds.size() - 1) || position < 0) {
            LogUtil.d("mRemoteList == null || index > (mRemoteList.size() - 1");
            return "";
        }
        return remoteIds.get(position) + "";
    }

    /**
     * Adds no infrared when the index is out of range or the remote or its data is not cached.
     */
    private void fillKeyInfrared(int position, int power, KKIrKey kkIrKey) {
        if (remoteIds == null || position > (remoteIds.size() - 1) || position < 0) {
            LogUtil.d("mRemoteList == null || index > (mRemoteList.size() - 1");
            return;
        }
        LogUtil.d("空调生成波形");
        int realRemoteId = remoteIds.get(position);
        ACFlowBean flowBean = flowBeans.get(realRemoteId);
        if (flowBean == null) {
            return;
        }
        IrData irData = flowBean.getIrData();
        if (irData == null) {
            return;
        }
        if (flowBean.getIrType() == KKRemote.IRCODE_TYPE_WAVEFORM) {
            // Waveform remotes take a ready pattern picked by power. The pulse is paired with the
            // remote's own frequency.
            IrData.IrKey irKey = acManager.getWaveFormACPattern(power);
            if (irKey != null) {
                kkIrKey.addInfrared(new KKInfrared(irKey.pulse, irData.fre));
            } else {
                LogUtil.e("irkey is null");
            }
        } else {
            // With power 1, the power state is toggled. Otherwise power is forced on and the mode
            // changes. Both change acManager state, so repeated calls step it forward.
            if (power == 1) {
                acManager.changePowerState();
                kkIrKey.addInfrared(new KKInfrared(getAcPatternText(), irData.fre));
            } else {
                acManager.setPowerState(true);
                acManager.changeACModel();
                kkIrKey.addInfrared(new KKInfrared(getAcPatternText(), irData.fre));
            }
        }
    }

    private String getAcPatternText() {
        int[] acptArray = acManager.getACIRPatternIntArray();
        if (acptArray == null) {
            return null;
        }
        // Arrays.toString gives "[9000, 4500]". Dropping the first and last characters leaves
        // "9000, 4500". A null array gives null text.
        String acPatternText = Arrays.toString(acptArray);
        return acPatternText.substring(1, acPatternText.length() - 1);
    }

    private void applyRemote(int position) {
        if (remoteIds == null || position > (remoteIds.size() - 1) || position < 0) {
            LogUtil.e("mRemoteList == null || position > (mRemoteList.size() - 1");
            return;
        }
        int realRemoteId = remoteIds.get(position);
        ACFlowBean flowBean = flowBeans.get(realRemoteId);
        // Releases the previously loaded remote before initAC loads this one into the same
        // manager.
        acManager.onPause();
        //暂停上个遥控器，并且释放资源
        LogUtil.d("释放上个遥控器");
        LogUtil.d("第" + currentIndex + "个遥控器的remoteId：" + flowBean.getRemoteId());
        acManager.initAC(flowBean.getIrData());

        // Restores the state cached for stateful remotes, so the pattern starts from the match
        // state each time the remote is loaded.
        if (flowBean.getIrType() == KKRemote.IRCODE_TYPE_COMBINED) {
            acManager.setACStateV2(flowBean.getAcStateV2());
        }
    }

    @Override
    public KKIrKey getMatchKey(int power) {
        // Builds the key for the current remote and test state, then adds its infrared.
        KKIrKey kkIrKey = buildKey(currentIndex);
        fillKeyInfrared(currentIndex, power, kkIrKey);
        return kkIrKey;
    }
}
