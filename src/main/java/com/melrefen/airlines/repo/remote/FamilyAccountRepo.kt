/*
 * Queries the family account with an empty payload through the AppComponent service.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.response.family.FamilyAccount
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FamilyAccountRepo {

    /**
     * Takes no arguments: ApiRequestWrap.emptyData supplies the body, and ApiObservables.handle
     * wraps the result.
     */
    fun queryFamilyAccount(): Observable<ApiResponse<FamilyAccount>> =
        ApiObservables.handle(AppComponent.apiService().queryFamilyAccount(ApiRequestWrap.emptyData()))
}
