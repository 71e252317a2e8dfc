/*
 * Fetches BordInfo for a given bordNo, building the request with ApiRequest rather than
 * ApiRequestWrap.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.request.BordInfoRequest
import com.melrefen.airlines.repo.response.BordInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class BrodInfoHttpRepo {
    fun getBordInfo(
        bordNo: String
    ): Observable<ApiResponse<BordInfo>> {
        // bordNo is placed into a new BordInfoRequest and wrapped in ApiRequest, and the service
        // Observable then passes through ApiObservables.handle.
        return ApiObservables.handle(
            AppComponent.apiService()
                .requestBordInfo(ApiRequest(BordInfoRequest(bordNo)))
        )
    }
}
