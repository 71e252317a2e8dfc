/*
 * Updates a favourite passenger by combining the passenger info and card list into one
 * AddOrUpdateFavoritePassengerRequest and sending it through updatePassenger on the injected
 * HnaApiService.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo
import com.melrefen.airlines.repo.response.AddOrUpdateFavoritePassengerInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class EditPassengerRepo(private val hnaApiService: HnaApiService) {

    fun update(
        info: AddOrUpdateFavorPassengerInfo,
        cardInfos: List<FavorPassengerCardInfo>
    ): Observable<ApiResponse<AddOrUpdateFavoritePassengerInfo>> {
        // The cardInfos list goes into the request as given, so an empty list still produces a
        // request.
        val request = AddOrUpdateFavoritePassengerRequest(info, cardInfos)
        // The request is wrapped with ApiRequestWrap.data and passed through
        // ApiObservables.handle, and the caller subscribes to the returned Observable.
        return ApiObservables.handle(hnaApiService.updatePassenger(ApiRequestWrap.data(request)))
    }
}
