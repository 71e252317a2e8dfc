/*
 * Uploads an arbitrary parameter map as tracking data, wrapping it in ApiRequest and passing
 * source alongside, and returns the stream after handleResult to the caller.
 */
package com.melrefen.airlines.repo.analytics

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class UploadTrackInfoRepo {

    fun uploadTrackInfo(params: Map<String, Any>, source: Source?): Observable<ApiResponse<Any>> =
        AppInjector.hnaApiService
            .uploadTrackInfo(ApiRequest(params), source)
            .handleResult()
}
