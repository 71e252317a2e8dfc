/*
 * Asks the HNA API service for hot destination cities of a given type and exposes the reply as a
 * Flow of Result-wrapped responses.
 */
package com.melrefen.airlines.repo.hotsale

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.QueryHotDestCityRequest
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class QueryHotDestCityHttpRepo @Inject constructor(private val hnaApiService: HnaApiService) {

    /**
     * The type, -1 unless given, goes into a QueryHotDestCityRequest wrapped by
     * ApiRequestWrap.data. The returned call then passes through handleResult and is turned into a
     * Flow.
     */
    fun queryHotDestCity(
        type: Int = -1,
        source: Source? = null
    ): Flow<Result<ApiResponse<QueryHotDestCityInfo>>> {
        return hnaApiService.hotDest(
            ApiRequestWrap.data(
                QueryHotDestCityRequest(
                    type
                )
            ), source
        ).handleResult().asFlow()
    }
}
