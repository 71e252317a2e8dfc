/*
 * Implements UseThirdLoginGetStateRepo by sending a state string to the wechatAuthCode endpoint
 * and returning the GetStateInfo reply as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UseThirdLoginGetStateRepo
import com.melrefen.airlines.repo.request.GetStateRequest
import com.melrefen.airlines.repo.response.GetStateInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UseThirdLoginGetStateHttpRepo : UseThirdLoginGetStateRepo {
    /**
     * Unlike the base-class repos, this returns the Observable directly and holds no request, so a
     * second call cancels nothing.
     */
    override fun requestThirdState(state: String): Observable<ApiResponse<GetStateInfo>> {
        return AppComponent.apiService()
            .wechatAuthCode(
                ApiRequest(
                    GetStateRequest(
                        state
                    )
                )
            ).observe()
    }
}
