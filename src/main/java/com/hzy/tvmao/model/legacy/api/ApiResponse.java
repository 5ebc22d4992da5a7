/*
 * Generic result holder in which isOk and isSuccess both mean code == 1; error and failure build
 * instances with every code and message field filled.
 */
package com.hzy.tvmao.model.legacy.api;

/**
 * 接口返回结果，code 为 1 表示成功
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public String message;
    public int errCode;
    public String errMsg;
    public T data;

    public boolean isOk() {
        return code == 1;
    }

    public boolean isSuccess() {
        return isOk();
    }

    public T getResult() {
        return data;
    }

    /**
     * 各调用方读取的错误码和信息字段都填上
     */
    public static <T> ApiResponse<T> error(int code, String msg) {
        ApiResponse<T> response = new ApiResponse<>();
        response.code = response.errCode = code;
        response.msg = response.message = response.errMsg = msg;
        return response;
    }

    public static <T> ApiResponse<T> failure() {
        return error(0, "request failed");
    }
}
