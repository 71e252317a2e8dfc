package com.telriren.mobrisk;

/** Receives the outcome of a risk captcha. */
public interface TDRiskCaptchaCallback {
    void onReady();

    void onSuccess(String token);

    void onFailed(int errorCode, String errorMsg);
}
