/*
 * Talks to a remote service for two jobs: uploading an image for recognition, and querying a
 * controller SpList by area, remote and type. Each public method puts its blocking work inside a
 * CtrlTask bound to the given listener and calls exec. Recognition first gets a token through
 * loadToken. loadToken reuses the token cached in the "KKAuth" SharedPreferences until it is older
 * than 20 hours, and otherwise calls fetchToken to request and store a new one. The image is then
 * opened as a URL or file stream and uploaded with device id, timestamp and token. parseResponse
 * turns the JSON-array reply into a ControlResponseBean.
 */
package com.hzy.tvmao.recognize;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.control.BaseControl;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.Constants;
import com.hzy.tvmao.model.legacy.api.HttpClient;
import com.hzy.tvmao.model.legacy.api.RequestParams;
import com.hzy.tvmao.utils.JSONUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.SystemUtil;
import com.seldeno.app.data.SpList;
import com.seldeno.sdk.KKSDK;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class RecognizeControl extends BaseControl {
    /**
     * 异步识别
     *
     * @param imageUrl 图片路径，可以是本地文件路径，也可以是URL
     * @param callback 上传进度回调
     * @param filter   为 true 时附带 filter=1 参数
     * @param listener 结果监听
     */
    public void recognizeAsync(final String imageUrl, final ProgressCallback callback, final boolean filter, IControlListener listener) {
        new CtrlTask(listener) {
            @Override
            public ControlResponseBean doInBackground() {
                return recognizeImage(imageUrl, filter, callback);
            }

        }.exec();
    }

    /**
     * 异步查询 SpList
     *
     * @param areaId   区域ID
     * @param remoteId 遥控器ID
     * @param itype    类型
     * @param listener 结果监听
     */
    public void queryControllerAsync(final String areaId, final String remoteId, final String itype,
                                     IControlListener listener) {
        new CtrlTask(listener) {
            @Override
            public ControlResponseBean doInBackground() {
                return toResponseBean(queryControllerSp(areaId, remoteId, itype));
            }

        }.exec();
    }

    /**
     * Copies code, data and message from the API response; the code goes both to the constructor
     * and to respCode.
     */
    private ControlResponseBean toResponseBean(ApiResponse<SpList> apiResponse) {
        ControlResponseBean responseBean = new ControlResponseBean(apiResponse.code);
        responseBean.setData(apiResponse.data);
        responseBean.setRespCode(apiResponse.code);
        responseBean.setRespMsg(apiResponse.message);
        return responseBean;
    }

    /**
     * Returns a failure response when the request throws. Values are concatenated with "", so a null id is sent
     * as the text "null".
     */
    private ApiResponse<SpList> queryControllerSp(String areaId, String remoteId, String itype) {
        String url = Constants.baseUrl + "/m/controllersp";
        HashMap<String, String> parm = new HashMap<>();
        parm.put("areaId", areaId + "");
        parm.put("remoteId", remoteId + "");
        parm.put("itype", itype + "");

        ApiResponse<SpList> apiResponse = null;

        try {
            apiResponse =
                    HttpClient.request(url, parm, SpList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both an exception and a null result from HttpClient end up here and are replaced by
        // ApiResponse.failure().
        if (apiResponse == null) {
            apiResponse = ApiResponse.failure();
        }
        return apiResponse;
    }

    /**
     * 上传图片进行识别
     *
     * @param imagePath     图片路径，可以是本地文件路径，也可以是URL
     * @param filter        为 true 时附带 filter=1 参数
     * @param progressCallback 上传进度回调
     */
    private ControlResponseBean recognizeImage(String imagePath, boolean filter, ProgressCallback progressCallback) {
        String url = Constants.baseUrl + "/m/identify";
        ApiResponse<TokenBean> apiResponse;
        RequestParams params = new RequestParams();
        try {
            apiResponse = loadToken();
            TokenBean tokenBean = apiResponse.data;
            // A missing token returns code 0 with the server message appended, before any
            // parameter is built or upload attempted.
            if (tokenBean == null || TextUtils.isEmpty(tokenBean.getToken()))
                return new ControlResponseBean(0, "获取token失败：" + apiResponse.message, null);

            // filter is sent only when true; false omits the key rather than sending 0.
            if (filter) {
                params.put("filter", "1");
            }
            params.put("sdhiad", SystemUtil.getDeviceId(KKSDK.getContext()));
            params.put("timestamp", "" + System.currentTimeMillis());
            params.put("token", apiResponse.data.getToken());
            // 判断是URL还是本地路径
            InputStream fis = openImageStream(imagePath);
            // The stream goes up under the field name imageup, and progressCallback is passed
            // straight to the upload so it receives progress.
            String result = params.upload(url, null, new String[] { "imageup" },
                    new InputStream[] { fis }, progressCallback);
            return parseResponse(result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new ControlResponseBean(0, "接口错误", null);
        } catch (Exception e) {
            e.printStackTrace();
            return new ControlResponseBean(0, "上传失败，请检查网络", null);
        }
    }

    private InputStream openImageStream(String imagePath) throws IOException {
        // Any path starting with http, which includes https, is opened as a URL; everything else,
        // including an empty string, is treated as a local file path.
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {
            URL localURL = new URL(imagePath);
            return localURL.openStream();
        }else {
            return new FileInputStream(imagePath);
        }
    }

    /**
     * The reply is read as a JSON array [code, message, dataJson]; for example [1,"ok","{...}"]
     * gives respCode 1, respMsg ok and a MatchResult parsed from the third element.
     */
    private ControlResponseBean parseResponse(String result) {
        // Starting at code 0 means an empty or malformed reply reports failure, with only the
        // message set.
        ControlResponseBean bean = new ControlResponseBean(0);
        if (TextUtils.isEmpty(result)) {
            bean.setRespMsg("返回为空");
            return bean;
        }
        JSONArray json;
        try {
            json = new JSONArray(result);
            // Missing trailing elements default to code 0 and an empty message.
            bean.setRespCode(json.length() > 0 ? json.getInt(0) : 0);
            bean.setRespMsg(json.length() > 1 ? json.getString(1) : "");
            String dataStr = json.length() > 2 ? json.getString(2) : "";
            // Data is parsed only when the third element is non-empty, so a reply without it
            // leaves data unset.
            if (!TextUtils.isEmpty(dataStr)) {
                MatchResult m = JSONUtil.readValue(MatchResult.class, dataStr);
                bean.setData(m);
            }
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            bean.setRespMsg("json格式错误");
            return bean;
        }
    }

    /**
     * 从网络获取 token 并缓存到本地
     */
    private ApiResponse<TokenBean> fetchToken() {
        ApiResponse<TokenBean> apiResponse = null;
        // If the response has null data, getToken throws and commit is skipped, so nothing is
        // stored. The response is still returned as received, which is why recognizeImage checks
        // data for null.
        try {
            apiResponse = HttpClient.request(Constants.baseUrl + "/m/token", null, TokenBean.class);
            // The stored time is the moment of fetching; loadToken measures the token's age from
            // it.
            long timeMillis = System.currentTimeMillis();
            SharedPreferences sp = getPrefs();
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("KKAuth_outdate", timeMillis);
            editor.putString("KKAuth_token", apiResponse.data.getToken());
            // commit writes synchronously, so the token is on disk before this call returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initcustomer", "failed", e);
        }
        if (apiResponse == null) {
            apiResponse = ApiResponse.failure();
        }
        return apiResponse;
    }

    /**
     * Returns the cached token when it exists and is at most 72,000,000 ms (20 hours) old; the
     * locally built response has code 1 and data holding only the token string. A missing or empty
     * token, or an older one, leads to fetchToken.
     */
    private ApiResponse<TokenBean> loadToken() {
        SharedPreferences sp = getPrefs();
        String tokenStr = sp.getString("KKAuth_token", null);
        long outDate = sp.getLong("KKAuth_outdate", 0);
        if (!TextUtils.isEmpty(tokenStr)) {
            long timeMltis = System.currentTimeMillis() - outDate;
            LogUtil.d(" time from down:" + timeMltis / 1000 + "s");
            // token过期 重新取token
            if (timeMltis > 72 * 1000 * 1000) {
                LogUtil.d("网络获取token");
                return fetchToken();
            } else {
                LogUtil.d("token有效，本地获取");
                ApiResponse<TokenBean> apiResponse = new ApiResponse<>();
                apiResponse.code = 1;
                TokenBean tokenBean = new TokenBean();
                tokenBean.setToken(tokenStr);
                apiResponse.data = tokenBean;
                apiResponse.message = "token有效，本地获取";
                return apiResponse;
            }
        } else {
            return fetchToken();
        }
    }

    private SharedPreferences getPrefs() {
        return KKSDK.getContext().getSharedPreferences("KKAuth", Context.MODE_PRIVATE);
    }

}
