/*
 * Repo contract offering the same quick login in two styles: a void call whose result is not
 * returned to the caller, and an Observable variant yielding ApiResponse of UserLoginInfo.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickLoginRepo extends Repo {
    void userQuickLogin(String loginId, String verifyCode, boolean isNecessary, String deviceId, String deviceName);

    /**
     * Takes exactly the same five arguments as userQuickLogin, so both variants must be kept in
     * step when parameters change.
     */
    Observable<ApiResponse<UserLoginInfo>> userQuickLoginObserVable(String loginId, String verifyCode,
                                                                    boolean isNecessary, String deviceId,
                                                                    String deviceName);
}
