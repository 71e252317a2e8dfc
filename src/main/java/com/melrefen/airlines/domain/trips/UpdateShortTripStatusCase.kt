/*
 * Refreshes statuses for trips queried from the "DONE", "SHORT" and "MIDDLE" sources. Each trip
 * with a passenger record matching its id and ticket number gets a trip status update, and the
 * first two trips also get check-in table and check-in status updates. Every update runs
 * concurrently on the IO dispatcher, and the call returns only after all of them finish.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripPassengerStore
import com.melrefen.airlines.data.repo.trips.TripStore
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdateShortTripStatusCase @Inject constructor(
    private val tripStore: TripStore,
    private val tripPassengerStore: TripPassengerStore,
    private val updateTripStatusCase: UpdateTripStatusCase,
    private val updateCheckInTableCase: UpdateCheckInTableCase,
    private val updateCheckInStatusCase: UpdateCheckInStatusCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<Unit>() {

    override suspend fun execute(parameters: Unit) {
        withContext(dispatcherProvider.io()) {
            updateShortTripStatus()
        }
    }

    /**
     * Each async body catches its own Throwable, so in practice none of them fails. Every launched
     * update therefore completes, and awaitAll returns normally.
     */
    private suspend fun updateShortTripStatus() = supervisorScope {
        val trips =
            tripStore.queryTrips(
                dataSource = listOf(
                    "DONE",
                    "SHORT",
                    "MIDDLE"
                )
            )
        // The index counts every queried trip, including those without a passenger record. If trip
        // 0 has no passenger, only trip 1 gets check-in updates, so at most two trips do.
        trips.mapIndexed { index, trip ->
            val tripPassengerId =
                tripPassengerStore.findByTripIdAndTicketNo(trip.id, trip.ticketNo)?.id
            // With no matching passenger the lambda yields null, and filterNotNull then drops that
            // trip entirely.
            tripPassengerId?.let { passengerItemId ->
                val ids = TripIds(trip.id, passengerItemId)
                // Each trip builds its own list of one or three deferreds. Flatten merges these
                // lists so a single awaitAll waits for every trip.
                mutableListOf<Deferred<Unit>>().apply {
                    add(async {
                        try {
                            updateTripStatusCase.executeAndAwait(
                                UpdateTripStatusCase.Params(ids)
                            )
                        } catch (e: Throwable) {
                            // a failed update must not stop the others
                        }
                    })
                    // check-in data is only refreshed for the first two trips
                    if (index < 2) {
                        // The table and status updates start together with no order between them.
                        // Neither one waits for the other or for the trip status update.
                        add(async {
                            try {
                                updateCheckInTableCase.executeAndAwait(ids)
                            } catch (e: Throwable) {
                                // a failed update must not stop the others
                            }
                        })
                        add(async {
                            try {
                                updateCheckInStatusCase.executeAndAwait(ids)
                            } catch (e: Throwable) {
                                // a failed update must not stop the others
                            }
                        })
                    }
                }
            }
        }.filterNotNull().flatten().awaitAll()
    }
}
