/*
 * Refreshes a trip's details by running four update use cases at the same time, but only for a
 * trip that exists and has a Regular schedule. The work is moved to the IO dispatcher, and the
 * updates run as children of a supervisor scope. Their failures are caught and dropped, so the
 * caller always sees the update finish normally.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.base.utils.Logger
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.data.repo.trips.TripStore
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class UpdateTripDetailCase(
    private val tripStore: TripStore,
    private val updateTripStatusCase: UpdateTripStatusCase,
    private val updateCheckInTableCase: UpdateCheckInTableCase,
    private val updateCheckInSeatCase: UpdateCheckInSeatCase,
    private val updateCheckInBaggageCase: UpdateCheckInBaggageCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val logger: Logger,
) : UseCase<TripIds>() {

    override suspend fun execute(parameter: TripIds) {
        return withContext(dispatcherProvider.io) {
            updateTripDetail(parameter)
        }
    }

    /**
     * Returns without starting any update when no trip matches the id.
     */
    private suspend fun updateTripDetail(ids: TripIds): Unit =
        supervisorScope {
            // skip cases, except Regular trip
            val trip = tripStore.findTripById(ids.tripId)
                ?: return@supervisorScope
            if (trip.schedule != TripSchedule.Regular) {
                return@supervisorScope
            }

            // Each async starts at once, so all four updates run concurrently. Only the status
            // update wraps the ids in its own Params.
            val tripStatusDeferred = async { updateTripStatusCase.executeAndAwait(UpdateTripStatusCase.Params(ids)) }
            val checkInTableDeferred = async { updateCheckInTableCase.executeAndAwait(ids) }
            val checkInSeatDeferred = async { updateCheckInSeatCase.executeAndAwait(ids) }
            val checkInBaggageDeferred = async { updateCheckInBaggageCase.executeAndAwait(ids) }

            // Under supervisorScope, a failed child does not cancel its siblings. Each await is
            // wrapped separately, so one failure does not skip collecting the others.
            try {
                tripStatusDeferred.await()
            } catch (e: Throwable) {
                // no-op
            }
            try {
                checkInTableDeferred.await()
            } catch (e: Throwable) {
                // no-op
            }
            try {
                checkInSeatDeferred.await()
            } catch (e: Throwable) {
                // no-op
            }
            try {
                checkInBaggageDeferred.await()
            } catch (e: Throwable) {
                // no-op
            }
        }
}
