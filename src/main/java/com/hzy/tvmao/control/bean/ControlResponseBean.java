/*
 * Carries a response code, a message and a payload from a control task to its listener. Only code
 * 1 counts as success, so the code-0 failure results that BaseControl builds report isOk false.
 */
package com.hzy.tvmao.control.bean;

import com.hzy.tvmao.model.legacy.api.ApiResponse;

/**
 * 控制层交给监听者的结果，respCode 为 1 表示成功
 */
public class ControlResponseBean {
    private int respCode;
    private String respMsg;
    /**
     * Untyped payload. The receiver must cast it to the type the issuing request documents, such
     * as a list of StbList.Stb.
     */
    private Object data;

    public ControlResponseBean(ApiResponse<?> response) {
        this(response.code, response.msg, response.data);
    }

    public ControlResponseBean(int code) {
        this(code, null, null);
    }

    public ControlResponseBean(int code, String msg, Object data) {
        respCode = code;
        respMsg = msg;
        this.data = data;
    }

    public boolean isOk() {
        return respCode == 1;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
