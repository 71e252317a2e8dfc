/*
 * Loads patch information for a PatchRequest and returns it as an Observable for the caller to
 * subscribe to.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.PatchRequest
import com.melrefen.airlines.repo.response.PatchInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class PatchRepo {
    /**
     * source is forwarded to patchLoad beside the request wrapped by ApiRequestWrap.data, so the
     * caller chooses it on each call.
     */
    fun patchLoad(request: PatchRequest, source: Source): Observable<ApiResponse<PatchInfo>> = ApiObservables.observe(AppComponent.apiService().patchLoad(ApiRequestWrap.data(request), source))
}
