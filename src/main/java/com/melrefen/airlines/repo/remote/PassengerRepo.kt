/*
 * Returns the saved passenger list from the passengers endpoint as an Observable; the call takes
 * no request body.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class PassengerRepo {

    fun passengerList(): Observable<ApiResponse<QueryFavoritePassengerInfo>> {
        return ApiObservables.observe(AppComponent.apiService().passengers())
    }
}
