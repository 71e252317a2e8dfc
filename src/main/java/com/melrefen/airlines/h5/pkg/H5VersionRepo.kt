/*
 * Sends an H5 version check request to HnaApiService and converts the reply through the shared
 * handleResult step.
 */
package com.melrefen.airlines.h5.pkg

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.h5.pkg.model.H5VersionRequest
import com.melrefen.airlines.h5.pkg.model.H5VersionResponse
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import rx.Observable

class H5VersionRepo @Inject constructor(private val apiService: HnaApiService) {
    fun checkVersion(request: H5VersionRequest, source: Source?): Observable<ApiResponse<H5VersionResponse>> {
        // The service result is cast to Observable<Any> so handleResult can be applied. The result
        // is then cast back unchecked to the typed ApiResponse stream that H5VersionManager
        // consumes.
        @Suppress("UNCHECKED_CAST")
        return (apiService.checkH5Version(ApiRequestWrap.data(request), source) as Observable<Any>)
            .handleResult() as Observable<ApiResponse<H5VersionResponse>>
    }
}
