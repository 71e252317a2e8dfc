/*
 * Offers the same quick login in two forms with identical parameters: a void call, and one
 * returning an Observable of ApiResponse carrying UserLoginInfo. Callers can pick whichever style
 * suits them.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickLoginRepo extends Repo {
    void userQuickLogin(String cellphone, String verifyCode, boolean needVerify, String bindedPhone, String verifyCodeByAuth);
    Observable<ApiResponse<UserLoginInfo>> userQuickLoginObserVable(String cellphone, String verifyCode, boolean needVerify, String bindedPhone, String verifyCodeByAuth);
}
