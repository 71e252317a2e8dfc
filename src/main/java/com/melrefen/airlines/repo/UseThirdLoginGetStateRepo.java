/*
 * Contract not extending Repo; requesting third-party state for a device id returns an Observable
 * of ApiResponse wrapping GetStateInfo.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.response.GetStateInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UseThirdLoginGetStateRepo {

    Observable<ApiResponse<GetStateInfo>> requestThirdState(String deviceID);
}
