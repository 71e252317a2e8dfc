/*
 * Looks up check-in records by wrapping the request and calling checkInRecord on the AppComponent
 * service.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.CheckInRecordRequest
import com.melrefen.airlines.repo.response.CheckInRecordResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class CheckInRecordRepo {
    /**
     * The handled Observable is built anew on each call.
     */
    fun findCheckInRecord(request: CheckInRecordRequest) : Observable<ApiResponse<CheckInRecordResponse>> =
        ApiObservables.handle(AppComponent.apiService().checkInRecord(ApiRequestWrap.data(request)))
}
