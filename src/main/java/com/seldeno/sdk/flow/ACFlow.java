/*
 * Tests candidate air-conditioner remotes for one brand, one remote at a time, until the caller
 * confirms a match. match fetches the remote list asynchronously, wraps each remote in an
 * ACFlowBean, loads the first one, and sends a power test key. reportTestResult then moves through
 * two stages for the current remote: a pass on power moves to the mode key, and a pass on mode
 * saves the device and returns a KKRemote. A failure loads the next remote and starts again at
 * power. index, count, beans, mode and the shared acManager hold progress between calls, and beans
 * stays null until the fetch response arrives.
 */
package com.seldeno.sdk.flow;

import com.hzy.tvmao.control.BaseControl;
import com.hzy.tvmao.control.TestIrCodeControl;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.model.db.dao.ACRemoteStateDao;
import com.hzy.tvmao.utils.DeviceKeyUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.hihonor.sdk.match.bean.KKInfrared;
import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.hihonor.sdk.match.bean.KKRemote;
import com.seldeno.sdk.bean.ACFlowBean;
import com.seldeno.sdk.interf.IMatchResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ACFlow implements MatchFlow {

    /**
     * Position of the current candidate in beans; count is set to beans.size() when the fetch
     * succeeds.
     */
    private int index = 0;
    private int count = 0;
    private List<ACFlowBean> beans;
    /**
     * One manager serves every candidate; applyRemote reloads it with each combined-type remote
     * before its keys are built.
     */
    private KKACManagerV2 acManager = new KKACManagerV2();
    // 1: 测试电源键, 2: 测试模式键
    private int mode = 1;
    /**
     * 品牌id
     */
    private int brandId;
    /**
     * 设备类别id
     */
    private static int categoryId = 5;
    /**
     * 控制对象
     */
    private TestIrCodeControl control = new TestIrCodeControl();

    @Override
    public void match(int brandId, int categoryId, int areaId, String countryCode, final IMatchResultCallBack back) {
        this.brandId = brandId;
        // categoryId is static, so this overwrites the value seen by every ACFlow instance.
        ACFlow.categoryId = categoryId;
        LogUtil.d("品牌信息：" + brandId);
        requestRemotes(brandId, countryCode,back);
    }

    @Override
    public void reportTestResult(boolean testIsPass, IMatchResultCallBack back) {
        // Only a pass at the mode-key stage ends the flow with a matched remote.
        if(testIsPass && mode==2){
            ACFlowBean bean=beans.get(index);

            LogUtil.d("匹配到遥控器："+bean.getRemoteId());
            IrData irData=bean.getIrData();
            int deviceId=saveIrDevice(null,irData,bean.getIrType());
            KKRemote kkRemote=null;
            // Combined remotes are built from the saved device id; otherwise each stored key is
            // copied with its pulse at the remote's frequency.
            if(bean.getIrType()==KKRemote.IRCODE_TYPE_COMBINED){
                kkRemote=new KKRemote(deviceId,irData.rid,categoryId,"",null,deviceId);
            }else {
                int fre=irData.fre;
                List<IrData.IrKey> irkeys=irData.keys;
                List<KKIrKey> keys=new ArrayList<>();
                for (int i = 0; i <irkeys.size() ; i++) {
                    IrData.IrKey key=irkeys.get(i);
                    KKIrKey kkIrKey=new KKIrKey(key.fname,key.fid,key.fkey);
                    kkIrKey.addInfrared(new KKInfrared(key.pulse,fre));
                    keys.add(kkIrKey);
                }
                kkRemote=new KKRemote(deviceId,irData.rid,categoryId,"",null,keys);
            }
            back.onSuccess(kkRemote);
            return ;
        }
        // A pass on the power key keeps the same remote and moves on to the mode key.
        if(testIsPass){
            setModelMode();
            LogUtil.d("测试下一个键："+mode);
            back.onTestKey(index,count,buildKey(index));
            return ;
        }
        // A failure on the last candidate ends the flow with code 3.
        if(!testIsPass && index==(count-1)){
            LogUtil.d("没有匹配到遥控器");
            back.onFailure(3,"没有匹配到遥控器");
            return;
        }
        if(!testIsPass){
            if(index++ == count){
                index = count - 1;
            }
            // Moves to the next candidate and resets to the power stage; applyRemote loads that
            // candidate before its key is built.
            setPowerMode();
            LogUtil.d("测试下一套码");
            LogUtil.d("测试上一个键："+mode);
            applyRemote(index);
            back.onTestKey(index,count,buildKey(index));
        }

    }

    private int saveIrDevice(String deviceName, IrData irData,int type){
        int deviceId=IRControl.i().addNewIRDevice(irData, "", "", categoryId, brandId, null);
        // AC state is stored only for combined remotes and only when a device id other than -1
        // came back; the id is returned in either case.
        if(deviceId!=-1&&type==KKRemote.IRCODE_TYPE_COMBINED){
            ACRemoteStateDao.getInstance().saveState(deviceId,acManager.getACStateV2InString());
        }
        return deviceId;
    }


    private void setPowerMode(){
        this.mode=1;
    }
    private void setModelMode() {
        this.mode=2;
    }

    /**
     * 根据品牌获取范围内遥控器
     * @param brandId
     * @param countryCode
     */
    private void requestRemotes(int brandId, final String countryCode,final IMatchResultCallBack back){

        control.getACRemotes(categoryId, brandId, 0, 0, countryCode, new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean model) {

                // An OK response with a null back does nothing; a response that is not OK reports
                // code 1 with its message, and an empty list reports code 2.
                if (model.isOk() && back != null) {
                    List<IrData> irDataList = ((IrDataList)model.getData()).getIrDataList();
                    LogUtil.d("遥控器的个数："+irDataList.size());

                    if (irDataList.size()>0){
                        beans=toBeans(irDataList);
                        count=beans.size();
                        // Starts from the current index, which is 0 for a fresh instance because
                        // it is not reset here.
                        applyRemote(index);
                        back.onTestKey(index,count,buildKey(index));

                    } else {
                        back.onFailure(2,"该品牌下的没有遥控器");
                    }

                } else {
                    if(back!=null){
                        back.onFailure(1, model.getRespMsg());
                    }
                }
            }
        });

    }




    private KKIrKey buildKey(int index){
        // The key name, fkey and the fid passed to KKIrKey all come from mode, so the fid is 1 for
        // power and 2 for mode.
        String key= DeviceKeyUtil.getKeyName(this.mode);
        String fkey=DeviceKeyUtil.getFkey(this.mode);
        KKIrKey irKey=new KKIrKey(key,this.mode,fkey);
        fillInfrared(index,irKey);
        return irKey;
    }

    private void fillInfrared(int index,KKIrKey key){
        ACFlowBean bean=beans.get(index);
        IrData irData=bean.getIrData();
        // Waveform remotes send the stored pulse whose fid equals mode.
        if(bean.getIrType()==KKRemote.IRCODE_TYPE_WAVEFORM){
            key.addInfrared(new KKInfrared(IRControl.getPulseByFid(irData.keys,mode),irData.fre));
        }else {
            // The power stage adds two infrareds, first with power off (0) and then with power on
            // (1), which leaves the manager powered on.
            if(this.mode==1){
                acManager.setPowerState(false);
                key.addInfrared(new KKInfrared(0,getACPattern(),irData.fre));
                acManager.setPowerState(true);
                key.addInfrared(new KKInfrared(1,getACPattern(),irData.fre));
            }else {
                // Each mode-stage build moves the AC to its next mode before taking the pattern,
                // so repeated calls give different patterns.
                acManager.changeACModel();
                key.addInfrared(new KKInfrared(getACPattern(),irData.fre));
            }

        }
    }

    private String getACPattern(){
        int [] pulse=acManager.getACIRPatternIntArray();
        if(pulse==null){
            return null;
        }else {
            // Example: {9000, 4500} becomes "[9000, 4500]", and the substring strips the brackets
            // to give "9000, 4500", keeping the spaces.
            String pulseStr=Arrays.toString(pulse);
            return pulseStr.substring(1,pulseStr.length()-1);
        }

    }

    /**
     * 封装ACFlowBean
     * @param irDataList
     * @return
     */
    private List<ACFlowBean> toBeans(List<IrData> irDataList){
        List<ACFlowBean> acFlowBeans=new ArrayList<>();

        ACFlowBean acFlowBean;
        for (IrData irData :irDataList){
            acFlowBean=new ACFlowBean(irData);
            // Only combined remotes get a matching AC state built from their exts.
            if(acFlowBean.getIrType()==KKRemote.IRCODE_TYPE_COMBINED){
                acFlowBean.setAcStateV2(KKACManagerV2.createMatchACState(irData.exts));
            }
            acFlowBeans.add(acFlowBean);
        }
        return acFlowBeans;
    }


    /**
     * 加载指定位置的遥控器
     * @param index
     */
    private void applyRemote(int index){
        ACFlowBean bean=beans.get(index);
        LogUtil.d("第"+this.index+"个遥控器的remoteId："+bean.getRemoteId());
        // Combined remotes load their data and then their saved state into the manager; waveform
        // remotes just call onPause on it.
        if(bean.getIrType()==KKRemote.IRCODE_TYPE_COMBINED){
            acManager.initAC(bean.getIrData());
            acManager.setACStateV2(bean.getAcStateV2());
        }else {
            acManager.onPause();
        }

    }

    @Override
    public KKIrKey getMatchKey(int index) {
          return null;
    }
}
