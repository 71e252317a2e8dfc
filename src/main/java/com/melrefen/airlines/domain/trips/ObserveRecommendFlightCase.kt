/*
 * Passes the recommended-flight list flow from RecommendFlightRepo through unchanged. The Unit
 * parameter is unused, and each emission reaches collectors as the repository produces it.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.api.model.trips.RecommendFlight
import com.melrefen.airlines.data.repo.trips.RecommendFlightRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

// 获取推荐航班信息
class ObserveRecommendFlightCase @Inject constructor(
    private val recommendFlightRepo: RecommendFlightRepo
) : ObserveUseCase<Unit, List<RecommendFlight>>() {

    override fun createObservable(params: Unit): Flow<List<RecommendFlight>> {
        return recommendFlightRepo.observeRecommendFlights()
    }

}
