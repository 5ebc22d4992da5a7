/*
 * Exposes the SDK as static methods around a shared application context and app key. init stores
 * both, then initialises two encryption helpers and the IR device in order, stopping at the first
 * one that fails. After that it starts the asynchronous IR control setup and reports the result to
 * the caller's callback. Each query method starts a control task and passes it a listener from
 * parseRequestToControl, which turns the ControlResponseBean into the caller's typed ISDKCallback.
 * getIrCode and buildIrCode convert between encrypted byte codes and int pulse patterns.
 */
package com.seldeno.sdk;

import android.content.Context;
import android.util.Log;

import com.hzy.tvmao.BuildInfo;
import com.hzy.tvmao.MainThreadPoster;
import com.hzy.tvmao.control.BaseControl;
import com.hzy.tvmao.control.RemoteListControl;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.ir.IRControl;
import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.ir.encode.IrDevice2;
import com.hzy.tvmao.ir.encode.IrProtocol;
import com.hzy.tvmao.ir.encode.IrProtocolUtil;
import com.hzy.tvmao.ir.encode.RemoteParamGenerator;
import com.hzy.tvmao.model.legacy.api.ApiService;
import com.hzy.tvmao.model.legacy.api.Constants;
import com.hzy.tvmao.model.legacy.api.EncryptDataUtil;
import com.hzy.tvmao.model.legacy.api.EncryptDataUtil2;
import com.hzy.tvmao.recognize.MatchResult;
import com.hzy.tvmao.recognize.ProgressCallback;
import com.hzy.tvmao.recognize.RecognizeControl;
import com.hzy.tvmao.utils.IrDataUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.SDCardUtils;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.sdk.interf.ISDKCallback;

import java.io.IOException;

/**
 * SDK 入口类<br>
 * 使用说明：
 * </br>
 * setMode 数据读取模式 Online:只读网络数据，Offline：只读本地数据、Auto：根据网络情况，自动读取
 * setDebugMode() 设置日志级别
 */
public class KKSDK {

    public static final String RELEASE_KEY ="A59BFBE241B4E6B678F992DD788ED925";
    /**
     * Overwritten on every init call, so the key from the last call is the one kept.
     */
    public static String APP_KEY;

    /**
     * Only ever holds getApplicationContext(), so the static field never keeps an Activity alive.
     */
    private static Context sContext;

    public static Context getContext(){
        return sContext;
    }

    public static void setContext(Context context){
        // Unlike init, this rejects null up front with IllegalArgumentException.
        if(context == null)
            throw new IllegalArgumentException("context can not be null;");
        sContext = context.getApplicationContext();
    }

    /**
     * Passed unchanged to DataSource.setMode by setMode.
     */
    public enum  Mode{
        Online, // 只读网络数据，
        Offline, // 只读本地数据，
        Auto, //根据网络情况，自动读取
    }


    /**
     * 初始化
     *
     * @param context  本地的上下文数据
     * @param appKey SDK的账号
     * @param callback
     */
    public static void init(Context context, String appKey, final ISDKCallback<String> callback) {

        APP_KEY = appKey;

        // This runs before the try block, so a null context throws NullPointerException to the
        // caller and neither callback method is called.
        sContext = context.getApplicationContext();

        // The three helper inits run in order; the first to return false throws, which skips the
        // rest and goes to the catch.
        try {

            if(!EncryptDataUtil.init(sContext, appKey)){
                throw new Exception("init ScreamHelper failed");
            }

            if(!EncryptDataUtil2.init(sContext, appKey)){
                throw new Exception("init StreamHelper2 failed");
            }

            if(!IrDevice2.init(sContext, appKey)){
                throw new Exception("init IrDevice failed");
            }

            // The SD card check result is only logged and never fails init.
            boolean checkResult = SDCardUtils.init(sContext);
            BuildInfo.init(sContext);
            MainThreadPoster.init();

            Log.d("Encrypt check result is ", "" + checkResult);
            Log.d("host",Constants.HOST);
            // onSuccess is sent only when the asynchronous init listener fires, and the response
            // bean is not inspected, so any response counts as success.
            IRControl.i().initAysnc(new BaseControl.IControlListener() {
                @Override
                public void onControlResponse(ControlResponseBean model) {
                    callback.onSuccess("Init success");
                }
            });

        } catch (Exception e) {
            // Failure always uses code 0, with the full stack trace as the message.
            callback.onFailure(0, Log.getStackTraceString(e));
        }

    }

    /**
     * 登陆
     */
    private static void login() {
        // Runs initcustomer off the calling thread and discards its boolean result; an IOException
        // is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initcustomer();

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }



    /**
     * Returns the same value as ApiService.isLoggedIn().
     */
    private static boolean initcustomer() throws IOException {
        boolean bLogin = false;

        ApiService as = ApiService.getInstance();

        if (as.isLoggedIn()) {
            bLogin = true;
        } else {
            bLogin = false;
        }

        return bLogin;
    }

    /**
     * 设备智能识别
     * @param path 摄像头采集数据地址
     */
    public static void cameraMatch( String path,ISDKCallback<MatchResult> matchResultCallBack) {
        // Calls the full overload with no progress listener and cloud recognition off.
        cameraMatch(path,null,false,matchResultCallBack);
    }

    /**
     * 设备智能识别
     * @param path 摄像头采集数据地址
     * @param callback 进度监听
     * @param useCloud 是否使用云识别
     */
    public static void cameraMatch( String path,ProgressCallback callback, boolean useCloud,ISDKCallback<MatchResult> matchResultCallBack) {
        new RecognizeControl().recognizeAsync(path,callback,useCloud, parseRequestToControl(matchResultCallBack));

    }

    /**
     * 获取对应的机顶盒和码库
     *
     * @param bssid mac地址
     * @param ssid wifi 名称
     * @param ip ip 地址
     */
    public static void getCameraMatchStbSp(String bssid, String ssid, String ip,ISDKCallback<SpList> controllerIdListCallback) {
        new RecognizeControl().queryControllerAsync(bssid,ssid,ip, parseRequestToControl(controllerIdListCallback));
    }

    /**
     * 统一asycncRun方法回调数据
     * @param resultCallBack 需要回调的接口回调类
     * @param <T> 需要回调的接口类型
     */
    private static <T> BaseControl.IControlListener parseRequestToControl(final ISDKCallback<T> resultCallBack) {

        return new BaseControl.IControlListener() {
            @Override
            public void onControlResponse(ControlResponseBean bean) {
                parseControlResponseBean(bean,resultCallBack);
            }
        };
    }

    /**
     * 转换ControlResponseBean对应的数据
     * @param bean ControlResponseBean 对应数据
     * @param resultCallBack ISDKCallback 接口回调
     * @param <T> 返回数据
     */
    private static <T> void parseControlResponseBean(ControlResponseBean bean,ISDKCallback<T> resultCallBack) {
        // Success needs both an OK bean and non-null data; an OK bean with null data goes to
        // onFailure with the bean's code and message. The cast to T is unchecked, so a data type
        // that does not match shows up as a ClassCastException in the caller's code.
        if (bean.isOk() && bean.getData() != null) {
            resultCallBack.onSuccess((T) bean.getData());
        } else
            resultCallBack.onFailure(bean.getRespCode(), bean.getRespMsg());
    }

    /**
     *  根据搜集的按键名称，转换到对应的fid进行匹配,返回对应的遥控器数据
     * @param brandId 品牌id
     * @param categoryId 分类id
     * @param areaId 地区id
     * @param fid 按键id
     * @param controllerIdListListener
     */
    public static void getRemoteIdListByFunctionKey( int brandId, int categoryId, int areaId, int fid, ISDKCallback<RemoteList> controllerIdListListener) {

        new RemoteListControl().listRidsBySameKey(brandId, categoryId, areaId, fid, parseRequestToControl(controllerIdListListener));
    }

    /**
     * 根据取到的rid列表，取出对应红外的数据
     * @param rid
     * @param fid
     * @param isGetIrData
     * @param irDataModelListener
     */
    public static void getIrDataByFunctionKey(int rid, int fid, boolean isGetIrData, ISDKCallback<IrData> irDataModelListener) {
        new RemoteListControl().listIrDataBySingleKey(rid, fid, isGetIrData, parseRequestToControl(irDataModelListener));

    }

    public static void setMode(Mode mode) {
        DataSource.setMode(mode);
    }

    /**
     * 设置日志级别
     *
     * @param isDebug true 使用调试日志级别
     */
    public static void setDebugMode(boolean isDebug) {
        if (isDebug) {
            LogUtil.setLogLevel(6);
        } else {
            LogUtil.setLogLevel(4);
        }
    }


    /**
     * Reverses buildIrCode: decrypts the bytes to a string, then parses that string into a pulse
     * pattern.
     */
    public static int[] getIrCode(byte[] encode) {
        String decoded = EncryptDataUtil.decToString(encode);
        return IrDataUtil.i().getIRPatterns(decoded);
    }


    public static byte[] buildIrCode(int[] pattern) {

        IrProtocol protocol = IrDevice2.getProtocol(pattern);
        StringBuilder sb;
        sb = new StringBuilder();
        // Only the listed protocol formats are rebuilt from their full code; any other format, or
        // no protocol at all, uses the raw pattern below.
        if(protocol != null && protocol.format > 0){
            int format = protocol.format;
            // 这些协议格式按协议全码重新生成波形
            if (format == 42 ||
                    format == 820 ||
                    format == 417 ||
                    format == 47 ||
                    format == 1005
                    ||format == 152 ||
                    format == 172) {


                String keyCode = IrProtocolUtil.getFullCode(format, protocol.value);
                String newFullCode = IrProtocolUtil.getToggleFullCode(protocol.format, keyCode);

                // If no parameters come back, sb stays empty and the raw pattern fallback is used.
                byte[] remoteParams = RemoteParamGenerator.genRemoteParams(38000, protocol.format);
                if(remoteParams != null) {
                    // createRemote and the getTimePattern calls that follow happen together under
                    // one lock on IrDevice2.class, so other code that locks the same class cannot
                    // run between them.
                    synchronized (IrDevice2.class){
                        IrDevice2.createRemote(6666, remoteParams);
                        try {
                            for (byte[] code : IrProtocolUtil.getNewFullCode(protocol.format, newFullCode)) {
                                // Each generated code gets a leading zero byte before it is turned
                                // into a time pattern.
                                byte[] codeBytes = new byte[code.length + 1];
                                codeBytes[0] = 0x00;
                                System.arraycopy(code, 0, codeBytes, 1, code.length);
                                int[] ints=IrDevice2.getTimePattern(codeBytes);
                                for (int i = 0; i < ints.length; i++) {
                                    sb.append(ints[i]);
                                    sb.append(",");
                                }
                                // Replaces the frame's trailing comma with "&", so frames come out
                                // as "a,b,c&d,e,f&"; the last "&" is removed at the end.
                                sb.setLength(sb.length() - 1);
                                sb.append("&");
                            }

                        } catch (Exception ignore) {
                            // Any failure clears the partial output, so the raw pattern fallback
                            // runs instead.
                            sb.setLength(0);
                        }
                    }
                }
            }
        }  if (sb.length() <= 0) {
            // Example: pattern {9000,4500,560} with no rebuilt code gives "9000,4500,560,"; after
            // the trailing comma is cut, "9000,4500,560" is encrypted.
            for (int i = 0; i < pattern.length; i++) {
                sb.append(pattern[i]);
                sb.append(",");
            }
        }


        // An empty pattern with nothing rebuilt returns an empty array instead of encrypting an
        // empty string.
        if(sb.length() == 0)
            return new byte[0];


        // 去掉末尾的分隔符
        sb.setLength(sb.length() - 1);
        String patternStr = sb.toString();
        LogUtil.d("parrernStr " + patternStr);
        return EncryptDataUtil.encString(patternStr);

    }
}
