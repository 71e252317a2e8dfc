package com.ixrenix.ipush.core.http.response;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * The push server's answer to an operation: a status (ErrorCode.SUCCESS.value on success), a
 * message, and the data kept as raw JSON text for the handler to parse.
 */
public class CommonResponse<T> {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    @JsonAdapter(RawStrAdapter.class)
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }
}
