/*
 * Contract not extending Repo; sending a verify code to a mobile number returns an Observable of
 * ApiResponse wrapping GetCaptchaInfo, with error code constants for callers to compare against.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.response.GetCaptchaInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

/**
 * 快捷登录发送验证码Repo
 */
public interface UserQuickVerifyCodeRepo {
    /**
     * QULG0021 through QULG0030 are consecutive codes, each bound to one named failure case.
     */
    String ERROR_CODE_PHONE_NOT_VERIFY = "QULG0021";
    String ERROR_CODE_PHONE_MUTI_AFFILIATION = "QULG0022";
    String ERROR_CODE_PHONE_MUTI_USED = "QULG0023";
    String ERROR_CODE_PHONE_NOT_REGISTER = "QULG0024";
    String ERROR_CODE_PHONE_ABNORMAL_BIND = "QULG0025";
    String ERROR_CODE_PHONE_RISK_FAILED = "QULG0026";
    String ERROR_CODE_PHONE_NOT_REGISTSTER_IN_PHONE = "QULG0027";
    String ERROR_CODE_PHONE_NOT_SUPPORT = "QULG0028";
    String ERROR_CODE_SEND_FAILED = "QULG0029";
    String ERROR_CODE_MORE_THAN_MAX_COUNT = "QULG0030";
    /**
     * The only constant outside the QULG series, under a separate B2CM prefix.
     */
    String ERROR_CODE_B2C_FAILED = "B2CM0010";

    /**
     * 快捷登录发送验证码
     * @param mobileNo 手机号
     */
    Observable<ApiResponse<GetCaptchaInfo>> userGetVerifyCode(String mobileNo);
}
