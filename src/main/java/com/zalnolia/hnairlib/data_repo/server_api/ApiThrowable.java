/*
 * Carries an API failure as a Throwable with an error code, an error type, an error message and a
 * timestamp, and can link it to the ApiResponse it came from. Most constructors stamp the time
 * with the local clock. The constructors built from a response replace that time with the
 * response's own systime. Code and type start with the same default string, which stays in place
 * when a constructor does not set them.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

/**
 * API错误异常，包含服务器返回的错误码、错误信息以及相关数据
 *
 */
public class ApiThrowable extends Throwable {

    /**
     * Stays null unless the object is built from a response or the response is set later, and
     * getApiResponse then returns null.
     */
    private ApiResponse<?> mApiResponse;

    /**
     * 错误码
     */
    private String mErrorCode = "90001";

    /**
     * 错误类型
     */
    private String mErrorType = "90001";

    /**
     * 错误消息
     */
    private String mErrorMessage;


    /**
     * 错误发生时的当前系统时间（本地相对时间）
     */
    private Long mSystemTime;


    /**
     * The message goes both to Throwable.getMessage() and to mErrorMessage, while the type is set
     * to the default.
     */
    public ApiThrowable(String errorCode, String errorMessage) {
        super(errorMessage);
        this.mSystemTime = System.currentTimeMillis();
        this.mErrorCode = errorCode;
        this.mErrorType = "90001";
        this.mErrorMessage = errorMessage;
    }

    public ApiThrowable(String errorCode, String errorType, String errorMessage) {
        super(errorMessage);
        this.mSystemTime = System.currentTimeMillis();
        this.mErrorCode = errorCode;
        this.mErrorType = errorType;
        this.mErrorMessage = errorMessage;
    }

    public ApiThrowable(Throwable rawThrowable, String errorCode, String errorMessage) {
        this(rawThrowable, errorCode, "90001", errorMessage);
    }

    /**
     * Throwable receives only the cause, so getMessage() returns the cause's toString while
     * getErrorMessage() returns errorMessage.
     */
    public ApiThrowable(Throwable rawThrowable, String errorCode, String errorType, String errorMessage) {
        super(rawThrowable);
        this.mSystemTime = System.currentTimeMillis();
        this.mErrorCode = errorCode;
        this.mErrorType = errorType;
        this.mErrorMessage = errorMessage;
    }

    public ApiThrowable(String rawMessage, Throwable rawThrowable, String errorCode, String errorType, String errorMessage) {
        super(rawMessage, rawThrowable);
        this.mSystemTime = System.currentTimeMillis();
        this.mErrorCode = errorCode;
        this.mErrorType = errorType;
        this.mErrorMessage = errorMessage;
    }

    public ApiThrowable(ApiResponse<?> apiResponse, String errorCode, String errorMessage) {
        this(apiResponse, errorCode, "90001", errorMessage);
    }

    /**
     * apiResponse must be non-null because its getSystime is called. The delegated constructor
     * first stamps the local time, and the response's systime then replaces it.
     */
    public ApiThrowable(ApiResponse<?> apiResponse, String errorCode, String errorType, String errorMessage) {
        this(errorCode, errorType, errorMessage);
        this.mApiResponse = apiResponse;
        this.mSystemTime = apiResponse.getSystime();
    }

    /**
     * Code, type and message are copied straight from the response, so null fields in the response
     * become nulls here rather than the defaults.
     */
    public ApiThrowable(ApiResponse<?> apiResponse) {
        this(apiResponse.getErrorCode(), apiResponse.getErrorType(), apiResponse.getErrorMessage());
        this.mApiResponse = apiResponse;
        this.mSystemTime = apiResponse.getSystime();
    }

    /**
     * Only wraps the cause: code and type keep their defaults, and mErrorMessage stays null.
     */
    public ApiThrowable(Throwable rawThrowable) {
        super(rawThrowable);
        this.mSystemTime = System.currentTimeMillis();
    }

    /**
     * The cast is unchecked and the caller chooses D, so a wrong choice only shows up later as a
     * ClassCastException where the data is used.
     */
    public <D> ApiResponse<D> getApiResponse() {
        return mApiResponse == null ? null : (ApiResponse<D>) mApiResponse;
    }

    /**
     * 错误检测与处理结果
     */
    public boolean checkedRisk = false;

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getErrorType() {
        return mErrorType;
    }

    public Long getSystemTime() {
        return mSystemTime;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Lets a caller replace the timestamp that a constructor recorded.
     */
    public void setSystemTime(Long mSystemTime) {
        this.mSystemTime = mSystemTime;
    }

    public void setApiResponse(ApiResponse<?> apiResponse) {
        this.mApiResponse = apiResponse;
    }
}
