/*
 * Contract not extending Repo; sends login id and token, returning an Observable of untyped
 * ApiResponse.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UseVerifyCodeByAuthRepo {
    Observable<ApiResponse<Object>> quickVerifyCodeByAuth(String loginId, String token);
}
