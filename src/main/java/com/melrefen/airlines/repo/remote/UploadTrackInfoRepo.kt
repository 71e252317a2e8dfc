/*
 * Sends tracking data as a string-keyed map together with a Source, and returns the reply as an
 * Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class UploadTrackInfoRepo {

    fun uploadTrackInfo(
        requestModel: Map<String, Any>,
        source: Source
    ): Observable<ApiResponse<Any>> {
        // The map goes into a plain ApiRequest rather than ApiRequestWrap.data, and source is
        // passed as a separate argument.
        return AppComponent.apiService()
            .uploadTrackInfo(
                ApiRequest(requestModel),
                source
            ).observe()
    }
}
