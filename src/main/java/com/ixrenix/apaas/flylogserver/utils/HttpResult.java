package com.ixrenix.apaas.flylogserver.utils;

/**
 * Result of HttpClient.post: code is a RespResult ordinal, msg the failure text.
 */
public class HttpResult {
    public final int code;
    public final String msg;

    public HttpResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
