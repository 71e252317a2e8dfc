/*
 * Holds the common response fields that Gson fills from a server reply: a message, an error code,
 * error text and an ok flag. The error code can be overwritten after parsing through its setter.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * Tms返回基类
 *
 */
public class ApiResponseDataTMS extends BeanEntity {
    @SerializedName("message")
    private String mMessage;
    @SerializedName("errorCode")
    private String mErrorCode;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("ok")
    private boolean mOk;

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }
}
