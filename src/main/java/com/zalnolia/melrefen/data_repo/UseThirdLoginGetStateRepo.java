/*
 * Requests a third-party login state for a mobile number and hands it back as an RxJava Observable
 * of ApiResponse wrapping GetStateInfo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.GetStateInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UseThirdLoginGetStateRepo extends Repo {
    Observable<ApiResponse<GetStateInfo>> requestThirdState(String mobileNumber);
}
