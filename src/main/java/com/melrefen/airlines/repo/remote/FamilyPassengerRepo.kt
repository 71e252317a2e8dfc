/*
 * Fetches the family-member passenger list: the service's familyMembers call takes no request body
 * and is passed through ApiObservables.handle, which returns an Observable of ApiResponse.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.response.JifenQueryFavoritePassengerInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FamilyPassengerRepo {

    fun passengerList(): Observable<ApiResponse<JifenQueryFavoritePassengerInfo>> {
        return ApiObservables.handle(AppComponent.hnaApiService().familyMembers())
    }
}
