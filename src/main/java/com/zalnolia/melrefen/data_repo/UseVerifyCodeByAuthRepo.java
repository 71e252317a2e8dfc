/*
 * Checks a verification code for a mobile number, returning an Observable of ApiResponse with an
 * untyped Object body.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UseVerifyCodeByAuthRepo extends Repo {
    Observable<ApiResponse<Object>>  quickVerifyCodeByAuth(String mobileNumber, String verifyCode);

}
