/*
 * Checks a password for a user id and returns the outcome as an Observable of ApiResponse carrying
 * UserQuickCheckPwdResp, not through a void call.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.UserQuickCheckPwdResp;
import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickCheckPwdRepo extends Repo{
    Observable<ApiResponse<UserQuickCheckPwdResp>>  quickCheckPassword(String userId, String password);
}
