/*
 * Implements FaceSwitchRepo by sending a switch name and integer value to faceApiSwitch, using the
 * AppInjector service rather than constructor injection.
 */
package com.melrefen.airlines.repo.face

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.request.FaceSwitchRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FaceSwitchHttpRepo : FaceSwitchRepo {

    override fun faceApiSwitch(switchName: String, switchValue: Int): Observable<ApiResponse<Any>> {
        // ApiRequest wraps the FaceSwitchRequest directly instead of ApiRequestWrap, and the
        // response data is untyped Any.
        val observable = AppInjector.hnaApiService.faceApiSwitch(ApiRequest(FaceSwitchRequest(switchName, switchValue)))
        return handleResult(observable)
    }
}
