/*
 * Looks up check-in records. It wraps the caller's CheckInRecordRequest with ApiRequestWrap.data,
 * sends it through the shared API service from AppInjector, and returns the resulting Observable
 * after handleResult, without subscribing.
 */
package com.melrefen.airlines.repo.checkin

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.CheckInRecordRequest
import com.melrefen.airlines.repo.response.CheckInRecordResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class CheckInRecordRepo {
    fun findCheckInRecord(param: CheckInRecordRequest): Observable<ApiResponse<CheckInRecordResponse>> {
        return AppInjector.hnaApiService.checkInRecord(ApiRequestWrap.data(param)).handleResult()
    }
}
