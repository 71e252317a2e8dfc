/*
 * Requests barcode analysis from the injected HnaApiService. The ScanRequest is wrapped with
 * ApiRequestWrap.data, and the resulting observable is passed through handleResult before it is
 * returned as an ApiResponse of ScanResponse.
 */
package com.melrefen.airlines.repo.scan

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.ScanRequest
import com.melrefen.airlines.repo.response.ScanResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import rx.Observable

class ScanAnalysisRepo @Inject constructor(private val hnaApiService: HnaApiService) {

    fun requestBarcodeAnalysis(request: ScanRequest): Observable<ApiResponse<ScanResponse>> =
            handleResult(hnaApiService.scanAnalysis(ApiRequestWrap.data(request)))

}
