package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

// 获取行程数据源信息
class ObserveTripDataSourceCase @Inject constructor(
    private val tripsRepo: TripsRepo
) : ObserveUseCase<Unit, String?>() {

    /**
     * Passes the repo's trips flow through unchanged. Each emission is a String or null.
     */
    override fun createObservable(params: Unit): Flow<String?> {
        return tripsRepo.observeTrips()
    }

}
