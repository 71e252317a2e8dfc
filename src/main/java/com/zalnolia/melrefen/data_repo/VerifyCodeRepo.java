/*
 * Sends or checks a verification code using the same four string arguments, each returning an
 * Observable of ApiResponse; this interface does not extend Repo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface VerifyCodeRepo {
    Observable<ApiResponse<Object>> sendVerifyCode(String mobileNumber, String verifyCode, String bindedPhone, String verifyCodeByAuth);
    Observable<ApiResponse<Object>> checkVerifyCode(String mobileNumber, String verifyCode, String bindedPhone, String verifyCodeByAuth);
}
