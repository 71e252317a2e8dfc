/*
 * Sends a scanned barcode request to the scanAnalysis endpoint and returns the wrapped reply as an
 * Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.ScanRequest
import com.melrefen.airlines.repo.response.ScanResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * The service comes in through the constructor instead of from AppComponent.apiService(), so any
 * HnaApiService instance, a test double included, can be supplied.
 */
class ScanAnalysisRepo(
    private val hnaApiService: HnaApiService
) {
    fun requestBarcodeAnalysis(
        request: ScanRequest
    ): Observable<ApiResponse<ScanResponse>> {
        return hnaApiService.scanAnalysis(ApiRequestWrap.data(request)).observe()
    }
}
