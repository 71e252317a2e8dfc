/*
 * Contract that checks an account with a query string, emitting ApiResponse of
 * UserQuickCheckPwdResp through Observable.
 */
package com.melrefen.airlines.repo.login;

import com.melrefen.airlines.repo.response.UserQuickCheckPwdResp;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickCheckPwdRepo {

    Observable<ApiResponse<UserQuickCheckPwdResp>> quickCheckPassword(String account, String query);

}
