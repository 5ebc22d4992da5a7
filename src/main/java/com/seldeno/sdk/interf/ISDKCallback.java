/*
 * Callback that receives an SDK call's result through onSuccess, or an error code and message
 * through onFailure.
 */
package com.seldeno.sdk.interf;

/**
 * SDK 异步调用的结果回调
 */
public interface ISDKCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
