/*
 * Queries passengers along a flight through the supplied service and turns each response into
 * either its data payload or an error, so subscribers receive only usable results.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FlightAlongPsrRequest
import com.melrefen.airlines.repo.response.FlightAlongPsrResp
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import rx.Observable
import rx.schedulers.Schedulers

class FlightAlongPassengerDataSource(private val hnaApiService: HnaApiService) {

    private fun toAlongPassenger(apiResponse: ApiResponse<FlightAlongPsrResp>):
            Observable<FlightAlongPsrResp> {
        // Both the success flag and non-null data are required; a successful response with null
        // data still becomes an ApiThrowable that carries the response.
        return if (apiResponse.isSuccess && apiResponse.data != null) {
            Observable.just(apiResponse.data)
        } else {
           Observable.error(ApiThrowable(apiResponse, "", "返回数据为空"))
        }
    }

    /**
     * The request may be null and is passed to ApiRequestWrap.data unchanged; unwrapping runs on
     * the computation scheduler after handleResult.
     */
    fun queryAlongPassenger(request: FlightAlongPsrRequest? = null): Observable<FlightAlongPsrResp> {
        return hnaApiService.queryAlongPassenger(ApiRequestWrap.data(request))
            .handleResult()
            .observeOn(Schedulers.computation())
            .flatMap(this::toAlongPassenger)
    }


}
