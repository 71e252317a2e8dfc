/*
 * Calls faceApiSwitch with a mobile string and an integer, implementing FaceSwitchRepo with an
 * untyped Any payload.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.FaceSwitchRepo
import com.melrefen.airlines.repo.request.FaceSwitchRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FaceSwitchHttpRepo : FaceSwitchRepo {
    /**
     * mobile and eteentry go into FaceSwitchRequest in that order and are wrapped with ApiRequest.
     */
    override fun faceApiSwitch(mobile: String, eteentry: Int): Observable<ApiResponse<Any>> =
        ApiObservables.handle(AppComponent.apiService().faceApiSwitch(ApiRequest(FaceSwitchRequest(mobile, eteentry))))
}
