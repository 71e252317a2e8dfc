/*
 * Contract not extending Repo; checking a username and password returns an Observable of
 * ApiResponse wrapping UserQuickCheckPwdResp, so callers subscribe instead of waiting.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.response.UserQuickCheckPwdResp;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickCheckPwdRepo {

    Observable<ApiResponse<UserQuickCheckPwdResp>> quickCheckPassword(String username,
                                                                      String password);

}
