/*
 * Runs an infrared remote matching session: it fetches candidate remote ids, asks the control for
 * a batch of single-key tests, and passes each test key to the caller through onTestKey. The
 * caller answers with reportTestResult. A success on a key tied to one remote ends the session,
 * and a success on a shared key starts a narrower batch. A failure moves to the next key or, after
 * the last one, requests a new batch. A match loads that remote's IR data, registers a device and
 * returns a KKRemote through onSuccess. All rounds share the key list, key index and tested
 * function ids, so match must run before any report.
 */
package com.seldeno.sdk.flow;

import com.hzy.tvmao.control.BaseControl;
import com.hzy.tvmao.control.TestIrCodeControl;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.IRControl;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.hihonor.sdk.match.bean.KKInfrared;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.interf.IMatchResultCallBack;
import com.seldeno.sdk.interf.ISDKCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 匹配流程：
 * 1、获取remoteId列表
 * 2、获取单键测试数据，逐个按键测试
 * 3、匹配到remoteId后获取红外码
 */
public class DeviceFlow implements MatchFlow {

    /**
     * Replaced with getAllRemoteIds after each loaded batch, and sent as the last id argument of
     * every follow-up test-data request.
     */
    private String remoteIds;//所有remoteId,用,号分隔
    private int remoteId;//被测试的remoteId
    private int categoryId;//品类号
    private String countryCode;//国家代码
    /**
     * Holds the same ids as remoteIds, as strings, and is cleared and refilled each time remoteIds
     * is replaced.
     */
    private List<String> remainingIds = new ArrayList<>();
    /**
     * Stays null until the first batch loads, so a reportTestResult call before then finds no
     * current key and fails with code 0.
     */
    private RcTestRemoteKeyList testKeyList;
    private List<Integer> pendingIds;
    /**
     * Reset to 0 whenever a new batch is stored, and advanced only by a failed test on a key that
     * is not the batch's last.
     */
    private int keyIndex;//0开始

    /**
     * Grows across all rounds and is sent joined as a comma string, for example [3,8] as "3,8", on
     * every request after the first.
     */
    private List<Integer> testedFunctionIds = new ArrayList<>();//已测试
    private boolean flagged = false;

    private int brandId = 0;
    /**
     * One control instance serves every request of the session: remote ids, test keys and IR data.
     */
    private TestIrCodeControl control = new TestIrCodeControl();

    /**
     * 测试结果，下一步
     */
    public void reportTestResult(boolean result, final IMatchResultCallBack callback) {

        // A report with no key on display, because nothing is loaded or the index is past the
        // list, fails with code 0.
        final RcTestRemoteKey rcTestRemoteKey = getCurrentKey();
        if (rcTestRemoteKey == null) {
            nonNullCallback(callback).onFailure(0, "reportTestResult：rcTestRemoteKey为空");
            return;
        }
        if (result) {
            //测试成功
            testedFunctionIds.add(rcTestRemoteKey.getFunctionId());

            // A key whose remote ids contain no comma points to exactly one remote, so success
            // ends matching: "12" sets remoteId to 12 and loads its IR data. A list such as
            // "12,15" instead starts a new batch limited to those remotes.
            if (!rcTestRemoteKey.getRemoteIds().contains(",")) {
                remoteId = Integer.parseInt(rcTestRemoteKey.getRemoteIds().trim());
                queryIrData(callback, control);
            } else {
                requestTestKeys(categoryId, brandId, countryCode, rcTestRemoteKey.getRemoteIds(), control, callback);
            }
        } else {
            //测试不成功
            if (testKeyList.getRemoteKeyList().size() == keyIndex + 1) {
                //最后一个了，需要重新去调接口获取，再进行匹配
                //遍历遥控器列表的remoteIds，如果没在remoteList，那么就是新的remoteIds
                List<Integer> allRemoteIds = new ArrayList<>(parseIds(testKeyList.getAllRemoteIds()));
                //从原始的列表里面删除下测试过的remote
                for (RcTestRemoteKey key : testKeyList.getRemoteKeyList()) {
                    // Leaves only the ids no key of this batch covered: with all ids "1,2,3,4,5"
                    // and keys covering "1,2" and "3", the list becomes [4,5].
                    allRemoteIds.removeAll(parseIds(key.getRemoteIds()));
                }
                //也需要上报一下这个按键
                if (testedFunctionIds.size() == 0 || !testedFunctionIds.get(testedFunctionIds.size() - 1).equals(rcTestRemoteKey.getFunctionId())) {
                    // Skips the add when this function id is already the last entry, so it is not
                    // recorded twice.
                    testedFunctionIds.add(rcTestRemoteKey.getFunctionId());
                }
                
                // The third argument carries the leftover ids ("4,5" in the example above), or
                // null when every id was covered by some key.
                control.getSingleKeyTestIrDataV2("" + categoryId, flagValue(), allRemoteIds.size() == 0 ? null :joinIds(allRemoteIds), joinIds(testedFunctionIds), remoteIds, countryCode, new BaseControl.IControlListener() {
                    @Override
                    public void onControlResponse(ControlResponseBean controlResponseBean) {
                        if (!controlResponseBean.isOk()) {
                            callback.onFailure(1, controlResponseBean.getRespMsg());
                            return;
                        }
                        RcTestRemoteKeyList keyList = (RcTestRemoteKeyList) controlResponseBean.getData();
                        // A positive default remote id from the response takes priority over any
                        // returned key list and ends matching directly.
                        if (keyList.getDefaultRemoteId() > 0) {
                            //用后台返回的remoteId替换
                            remoteId = keyList.getDefaultRemoteId();
                            queryIrData(callback, control);
                        } else if (keyList.getRemoteKeyList().size() == 0) {
                            //找不到
                            callback.onFailure(3, "没找到");
                        } else {
                            //正常返回列表，继续测试按键
                            testKeyList = (RcTestRemoteKeyList) controlResponseBean.getData();
                            //初始化remoteIds、各种信息
                            remoteIds = testKeyList.getAllRemoteIds();
                            remainingIds.clear();
                            remainingIds.addAll(Arrays.asList(remoteIds.split(",")));
                            // Here the completion hook runs before the index reset and first
                            // notification, while loadTestKeys calls it after notifying.
                            onFlowComplete();
                            keyIndex = 0;
                            notifyCurrentKey(callback);
                        }
                    }
                });
            } else {
                //不是最后一个，继续下一个按键测试
                keyIndex++;
                // Moves to the next key of the same batch without another request.
                notifyCurrentKey(callback);
            }
        }
    }

    /**
     * The flag goes to every test-data request as the string "1" when set, otherwise "0".
     */
    private String flagValue() {
        return flagged ? "1" : "0";
    }

    /**
     * Fetches IR data for the current remoteId, converts each key into a KKIrKey, registers a
     * device and reports the resulting KKRemote. A failed request reports code 1 with the response
     * message.
     */
    private void queryIrData(final IMatchResultCallBack callback, TestIrCodeControl control) {
        control.getIrDataByKey("" + remoteId, new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                if (!controlResponseBean.isOk()) {
                    callback.onFailure(1, controlResponseBean.getRespMsg());
                    return;
                }
                // Only the first IrData entry is read; an empty list would make get(0) throw.
                IrData irData = ((IrDataList) controlResponseBean.getData()).getIrDataList().get(0);

                List<IrData.IrKey> keys = irData.keys;
                int fre = irData.fre;

                List<KKIrKey> kkIrKeys = new ArrayList<>();
                for (int i = 0; i < keys.size(); i++) {
                    IrData.IrKey irKey = keys.get(i);
                    KKIrKey kkIrKey = new KKIrKey(irKey.fname, irKey.fid, irKey.fkey);
                    // Every key gets exactly one infrared record, pairing its own pulse data with
                    // the frequency shared by the whole remote.
                    KKInfrared kkInfrared = new KKInfrared(irKey.pulse, fre);
                    kkIrKey.addInfrared(kkInfrared);
                    kkIrKeys.add(kkIrKey);
                }

                //添加一个设备到手机，得到deviceId
                int deviceId = addIrDevice(irData, null);
                //构造一个KKRemote返回
                KKRemote kkRemote = new KKRemote(deviceId, remoteId, categoryId, "", null, kkIrKeys);
                callback.onSuccess(kkRemote);
            }
        });
    }

    /**
     * Returns the device id produced by addNewIRDevice, using this session's categoryId and
     * brandId fields.
     */
    private int addIrDevice(IrData irData, String keyword) {
        //添加ir device
        return IRControl.i().addNewIRDevice(irData, "", "", 0, categoryId, brandId, null);
    }

    /**
     * Yields null when no batch is loaded, the batch has no key list, or keyIndex is at or past
     * its size.
     */
    private RcTestRemoteKey getCurrentKey() {
        //当前测试的
        RcTestRemoteKey rcTestRemoteKey = testKeyList != null
                && testKeyList.getRemoteKeyList() != null
                && testKeyList.getRemoteKeyList().size() > keyIndex
                ? testKeyList.getRemoteKeyList().get(keyIndex) : null;
        return rcTestRemoteKey;
    }

    /**
     * The remoteIds parameter is the narrowed set from the key that succeeded. this.remoteIds
     * still holds the full set of the previous batch and is sent alongside it.
     */
    private void requestTestKeys(int categoryId, int brandId, String countryCode, String remoteIds, TestIrCodeControl control, final IMatchResultCallBack callback) {
        control.getSingleKeyTestIrDataV2("" + categoryId, flagValue(), remoteIds, joinIds(testedFunctionIds), this.remoteIds, countryCode, new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                if (!controlResponseBean.isOk()) {
                    callback.onFailure(1, controlResponseBean.getRespMsg());
                    return;
                }
                //初始化数据
                testKeyList = (RcTestRemoteKeyList) controlResponseBean.getData();
                keyIndex = 0;
                // A default remote id or an empty list ends the round here, before the id fields
                // are replaced.
                if (handleRemoteList(testKeyList, callback)) {
                    return;
                }
                DeviceFlow.this.remoteIds = testKeyList.getAllRemoteIds();
                remainingIds.clear();
                remainingIds.addAll(Arrays.asList(DeviceFlow.this.remoteIds.split(",")));

                notifyCurrentKey(callback);
            }
        });
    }

    /**
     * Returns true when it has already finished the round: a nonzero default id loads IR data, and
     * an empty key list fails with code 3. False means the caller should start testing keys.
     */
    private boolean handleRemoteList(RcTestRemoteKeyList keyList, IMatchResultCallBack callback) {
        if (keyList.getDefaultRemoteId() != 0) {
            remoteId = keyList.getDefaultRemoteId();
            queryIrData(callback, control);//用后台返回的remoteId替换
            return true;
        }
        if (keyList.getRemoteKeyList().size() == 0) {
            //空列表，没有匹配到
            callback.onFailure(3, "空列表，没有匹配到");
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the callback is null or no current key exists. Otherwise it reports the
     * zero-based index, the batch size and the key with its pulse data and frequency.
     */
    private void notifyCurrentKey(IMatchResultCallBack callback) {
        if (callback != null) {
            RcTestRemoteKey rcTestRemoteKey = getCurrentKey();
            if (rcTestRemoteKey == null) {
                return;
            }
            KKIrKey key = new KKIrKey(rcTestRemoteKey.getDisplayName(), rcTestRemoteKey.getFunctionId(), rcTestRemoteKey.getFunctionName());
            key.setRemoteIds(rcTestRemoteKey.getRemoteIds());
            KKInfrared infrared = new KKInfrared(rcTestRemoteKey.getPulseData(), rcTestRemoteKey.getFrequency());
            key.addInfrared(infrared);
            callback.onTestKey(keyIndex, testKeyList.getRemoteKeyList().size(), key);
        }
    }

    /**
     * Every comma-separated entry must be a plain integer; a space or an empty entry makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static List<Integer> parseIds(String ids) {
        String[] split = ids.split(",");
        List<Integer> arr = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            arr.add(Integer.parseInt(split[i]));
        }
        return arr;
    }

    /**
     * Returns null for a null or empty list, otherwise values joined by commas with no trailing
     * comma, for example [7,9] as "7,9".
     */
    private static String joinIds(List arr) {
        if (arr == null || arr.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (Object id : arr) {
            builder.append(id);
            if (i != arr.size() - 1) {
                builder.append(",");
            }
            i++;
        }
        return builder.toString();
    }


    /**
     * Reports code 1 when the request fails and code 2 when it succeeds with an empty id list, so
     * success always carries at least one id.
     */
    private void fetchRemoteIds(final int categoryId, int brandId, int areaId, final String countryCode,
                                final ISDKCallback<RemoteList> callback) {

        control.getHonorRemoteIds(categoryId, brandId, areaId, countryCode, new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                //获取RemoteId
                if (controlResponseBean.isOk()) {
                    RemoteList rids = (RemoteList) controlResponseBean.getData();
                    if (rids.rids.size() == 0) {
                        nonNullCallback(callback).onFailure(2, "获取remoteid列表为空");
                    } else {
                        nonNullCallback(callback).onSuccess(rids);
                    }
                } else {
                    nonNullCallback(callback).onFailure(1, "获取remoteid失败");
                }
            }
        });
    }

    /**
     * Brand, category and country code are kept for later requests. areaId is used only to fetch the
     * remote ids.
     */
    public void match(int brandId, final int categoryId, int areaId, String countryCode, final IMatchResultCallBack callback) {

        this.brandId = brandId;
        this.categoryId = categoryId;
        this.countryCode = countryCode;

        // 获取remoteId列表
        fetchRemoteIds(categoryId, brandId, areaId, countryCode, new ISDKCallback<RemoteList>() {
            @Override
            public void onSuccess(RemoteList rids) {
                // The fetched id list becomes the candidate set for the first batch of single-key
                // tests.
                loadTestKeys(categoryId, brandId, rids.rids, countryCode, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Requests the first batch for the given ids with no tested function ids, then shows the first
     * key unless handleRemoteList has already ended the round.
     */
    private void loadTestKeys(int categoryId, int brandId, List<Integer> pendingIds, String countryCode, final IMatchResultCallBack callback) {

        //2、进行按键匹配
        this.pendingIds = pendingIds;
        // The candidate list and the full-id list are the same on this first request, so both
        // arguments get the same joined string.
        String remoteIdsString = joinIds(pendingIds);
        String pendingIdsString = joinIds(pendingIds);
        control.getSingleKeyTestIrDataV2("" + categoryId, flagValue(), pendingIdsString, null, remoteIdsString, countryCode, new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean controlResponseBean) {
                if (!controlResponseBean.isOk()) {
                    callback.onFailure(1, "第一次获取单键测试数据失败");
                    return;
                }
                //初始化数据
                testKeyList = (RcTestRemoteKeyList) controlResponseBean.getData();
                keyIndex = 0;
                if (handleRemoteList(testKeyList, callback)) {
                    return;
                }

                //初始化remoteIds
                remoteIds = testKeyList.getAllRemoteIds();
                remainingIds.clear();
                remainingIds.addAll(Arrays.asList(remoteIds.split(",")));

                //使用原始的数据去测试
                notifyCurrentKey(callback);

                //结束了，通知一下
                onFlowComplete();
            }
        });
    }

    /***
     * 加载测试数据后的回调，默认不做任何事
     */
    public void onFlowComplete() {
    }

    @Override
    public KKIrKey getMatchKey(int index) {
        return null;
    }

    /**
     * Substitutes a callback that ignores both outcomes, so callers can invoke it without checking
     * for null.
     */
    private static <T> ISDKCallback<T> nonNullCallback(ISDKCallback<T> callback) {
        if (callback == null) {
            // 返回空callback
            return new ISDKCallback<T>() {

                @Override
                public void onSuccess(T data) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            };
        } else {
            return callback;
        }
    }
}
