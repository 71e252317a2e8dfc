/*
 * Loads patch information without keeping any state. Each call wraps the PatchRequest with
 * ApiRequestWrap.data and passes it, with the optional Source, to hnaApiService.patchLoad.
 */
package com.melrefen.airlines.repo.version

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.PatchRequest
import com.melrefen.airlines.repo.response.PatchInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class PatchRepo  {
    fun patchLoad(request: PatchRequest,
        type: Source?): Observable<ApiResponse<PatchInfo>> {
        // The observable from patchLoad is returned after handleResult processes it, so callers
        // subscribe to that result.
        return handleResult(
            AppInjector.hnaApiService.patchLoad(
                ApiRequestWrap.data(request), type))
    }
}
