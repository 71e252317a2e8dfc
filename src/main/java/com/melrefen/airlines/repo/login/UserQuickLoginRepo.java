/*
 * Contract for SMS-code login offered in two forms. userQuickLogin takes the account, code, save
 * flag and two binding fields and returns nothing. userQuickLoginObserVable takes the same five
 * arguments but returns an Observable of ApiResponse<UserLoginInfo> for the caller to subscribe
 * to. cancel takes no arguments.
 */
package com.melrefen.airlines.repo.login;

import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickLoginRepo {

    /**
     * 用户短信登陆
     *
     * @param account        登陆手机号
     * @param verifyCode     验证码
     * @param toSave         是否保存
     * @param toBind         微信字段
     * @param openId         微信字段
     */

    void userQuickLogin(String account,
                                                String verifyCode,
                                                boolean toSave,
                                                String toBind,
                                                String openId);

    void cancel();

    Observable<ApiResponse<UserLoginInfo>> userQuickLoginObserVable(String account,
            String verifyCode,
            boolean toSave,
            String toBind,
            String openId);
}
