/*
 * Contract for requesting an SMS code for a login phone number using a verification-code token;
 * the response payload is typed only as Object.
 */
package com.melrefen.airlines.repo.login;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UseVerifyCodeByAuthRepo {
    /**
     * 用户验证码短信获取
     * @param auth 验证码token
     * @param account  登陆手机号
     */
    Observable<ApiResponse<Object>> quickVerifyCodeByAuth(String auth,
                                                                         String account);
}
