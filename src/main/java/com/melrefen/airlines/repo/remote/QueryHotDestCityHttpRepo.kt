/*
 * Fetches hot destination cities for one page type from the shared API service and returns the
 * reply as an Observable for the caller to subscribe to.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.QueryHotDestCityRequest
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class QueryHotDestCityHttpRepo {
    fun queryHotDestCity(
        pageType: Int,
        source: Source
    ): Observable<ApiResponse<QueryHotDestCityInfo>> {
        // The page type travels inside the request body through ApiRequestWrap.data, while source
        // is passed as a separate argument.
        return AppComponent.apiService().hotDest(
            ApiRequestWrap.data(
                QueryHotDestCityRequest(pageType)
            ), source
        ).observe()
    }
}
