/*
 * Bridges a coroutine Eye insurance search into an RxJava Observable. The suspend call runs during
 * invoke, and its result or exception becomes a just or an error Observable.
 */
package com.melrefen.airlines.data.repo.insurance

import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.CoroutineScope
import rx.Observable

class QueryInsureListObservable (
    private val repo: InsuranceRepo,
    private val request: InsuranceRequest
){

    suspend operator fun invoke(coroutineScope: CoroutineScope): Observable<ApiResponse<InsurancesInfo>> {
       return try {
            // The search finishes before the Observable is built, so each invoke makes one request
            // and subscribing only replays that result.
            Observable.just(repo.eeyDataSource.searchInsurance(request))
        } catch (throwable: Throwable) {
            // Any Throwable, including one from cancellation of the calling coroutine, is returned
            // as an error Observable instead of being thrown.
            Observable.error(throwable)
        }
    }

}
