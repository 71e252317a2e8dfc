/*
 * Starts a status query for one passenger of a trip. It finds the passenger record by trip id and
 * ticket number, then calls queryTripStatus with that trip id and the passenger's id. It returns
 * nothing, and the query's result is dropped.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripPassengerStore
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 定义专门的UseCase来处理状态检查的业务逻辑
 */
class CheckTripStatusCase @Inject constructor(
    private val tripsRepo: TripsRepo,
    private val tripPassengerStore: TripPassengerStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<CheckTripStatusCase.Params>() {
    /**
     * Input that names the trip and the ticket number used to locate the passenger record.
     */
    data class Params(
        val tripId: Long, val ticketNo: String
    )

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()) {
            // If no passenger matches, or the match has a null id, the status query is skipped
            // silently.
            tripPassengerStore.findByTripIdAndTicketNo(params.tripId, params.ticketNo)?.id?.let {
                tripsRepo.queryTripStatus(TripIds(params.tripId, it))
            }
        }
    }
}
