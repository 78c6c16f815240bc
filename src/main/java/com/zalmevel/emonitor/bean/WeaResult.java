/*
 * Immutable response envelope that can only be built through its two factories. success fixes code
 * 200 and message success around any data, and fail carries the caller's code and message with
 * null data. WebappTest parses code and expects 200.
 */
package com.zalmevel.emonitor.bean;

/**
 * 接口返回结果：状态码、提示信息和数据
 */
public class WeaResult {

    private final int code;
    private final String msg;
    private final Object data;

    private WeaResult(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * 成功结果，状态码200
     * @param data 返回的数据
     * @return
     */
    public static WeaResult success(Object data) {
        return new WeaResult(200, "success", data);
    }

    /**
     * 失败结果，不带数据
     * @param code 状态码
     * @param msg 提示信息
     * @return
     */
    public static WeaResult fail(int code, String msg) {
        return new WeaResult(code, msg, null);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
