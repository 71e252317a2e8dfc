/*
 * Single-method contract that turns a parameter string into an Rx Observable of ApiResponse
 * wrapping GetStateInfo.
 */
package com.melrefen.airlines.repo.login;

import com.melrefen.airlines.repo.response.GetStateInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UseThirdLoginGetStateRepo {
    Observable<ApiResponse<GetStateInfo>> requestThirdState(String params);
}
