/*
 * Contract for requesting an SMS login code for a phone number, returning an Observable of
 * ApiResponse<GetCaptchaInfo>. The constants are string error codes whose meanings are given in
 * their own comments: QULG0021 through QULG0030 cover phone, membership and SMS-sending cases, and
 * B2CM0010 marks a failed B2C remote call.
 */
package com.melrefen.airlines.repo.login;

import com.melrefen.airlines.repo.response.GetCaptchaInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickVerifyCodeRepo {
    /**
     * 手机未核验
     */
    String ERROR_CODE_PHONE_NOT_VERIFY = "QULG0021";
    /**
     * 需要关联多个会员
     */
    String ERROR_CODE_PHONE_MUTI_AFFILIATION = "QULG0022";
    /**
     * 手机号码关联多个会员
     */
    String ERROR_CODE_PHONE_MUTI_USED = "QULG0023";
    /**
     * 手机号未注册
     */
    String ERROR_CODE_PHONE_NOT_REGISTER = "QULG0024";
    /**
     * 目前仅支持已注册手机号
     */
    String ERROR_CODE_PHONE_ABNORMAL_BIND = "QULG0025";

    /**
     * 根据实名信息提醒
     */
    String ERROR_CODE_PHONE_RISK_FAILED = "QULG0026";
    /**
     * 系统仅支持已注册手机号
     */
    String ERROR_CODE_PHONE_NOT_REGISTSTER_IN_PHONE = "QULG0027";
    /**
     * 当前地区暂不支持本业务
     */
    String ERROR_CODE_PHONE_NOT_SUPPORT = "QULG0028";
    /**
     * 短信发送失败
     */
    String ERROR_CODE_SEND_FAILED = "QULG0029";
    /**
     * 连续发送超过最大短信次数
     */
    String ERROR_CODE_MORE_THAN_MAX_COUNT = "QULG0030";

    /**
     * B2C远程调用失败
     */
    String ERROR_CODE_B2C_FAILED = "B2CM0010";

    /**
     * 用户短信获取
     *
     * @param account 登陆手机号
     */
    Observable<ApiResponse<GetCaptchaInfo>> userGetVerifyCode(String account);

}
