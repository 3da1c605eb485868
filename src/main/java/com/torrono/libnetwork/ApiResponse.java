package com.torrono.libnetwork;

/**
 * @desc 接口返回的统一结构：code 为 0 时成功，text 为说明，data 为数据
 */
public class ApiResponse<T> {
    /**
     * Not sent by the server; Request sets it once an HTTP reply has been parsed.
     */
    public boolean success;
    public int code;
    public String text;
    public T data;

    public ApiResponse() {
    }

    public ApiResponse(boolean success, int code, String text) {
        this.success = success;
        this.code = code;
        this.text = text;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{success=" + success + ", code=" + code + ", text='" + text + "', data=" + data + '}';
    }
}
