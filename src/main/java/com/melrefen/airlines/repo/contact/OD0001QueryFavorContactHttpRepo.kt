/*
 * Returns the API service's queryFavorContact stream after passing it through handleResult, so
 * callers receive an Observable of ApiResponse.
 */
package com.melrefen.airlines.repo.contact

import com.melrefen.airlines.repo.response.QueryFavorContactInfo
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class OD0001QueryFavorContactHttpRepo {
    fun queryContact(): Observable<ApiResponse<QueryFavorContactInfo>> {
        // Each call asks the shared AppInjector service for a new Observable, and this class keeps
        // no state between calls.
        return AppInjector.hnaApiService.queryFavorContact().handleResult()
    }
}
