/*
 * Forwards the airport-list request to the API, passing the optional hash unchanged and returning
 * the raw response as an Observable through observe().
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.repo.airport.model.AirportResult
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class AirportRemoteDataSource(private val hnaApiService: HnaApiService) {

    fun queryAirportList(hash: String? = null): Observable<ApiResponse<AirportResult>> {
        return hnaApiService.queryAirportList(hash).observe()
    }
}
