/*
 * Builds the check-in records shown with a boarding pass, working on the io dispatcher. It loads
 * the passenger's trip entry, the trip and the current passenger from three stores, and needs
 * their ticket numbers to match. It then fetches the pass code and may append partners' records
 * from the repository.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.CheckInRecord
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripOfPassengerStore
import com.melrefen.airlines.data.repo.trips.TripPassengerStore
import com.melrefen.airlines.data.repo.trips.TripStore
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext

/**
 * 展示登机牌
 */
class ShowBoardingPassCase constructor(
    val tripsRepo: TripsRepo,
    val tripOfPassengerStore: TripOfPassengerStore,
    val tripStore: TripStore,
    val tripPassengerStore: TripPassengerStore,
    val boardingPassCase: GetBoardingPassCase,
    val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<TripIds, List<CheckInRecord>>() {

    override suspend fun doWork(params: TripIds): List<CheckInRecord> =
        withContext(coroutinesDispatcherProvider.io) {
            // Each of the three lookups returns an empty list on null, so any missing record hides
            // the boarding pass.
            val tripOfPassenger =
                tripOfPassengerStore.deleteByTripIds(params) ?: return@withContext emptyList()
            val tripOfTrip =
                tripStore.findTripById(params.tripId) ?: return@withContext emptyList()
            val currentPassenger =
                tripPassengerStore.deleteByTripId(params.openId) ?: return@withContext emptyList()
            // The entry's own pass flag must be set and its ticket number must match. For example,
            // an entry with ticket A and a current passenger with ticket B yields an empty list.
            if (!tripOfPassenger.isShowBoardingPass() || tripOfPassenger.ticketNo != currentPassenger.ticketNo) {
                return@withContext emptyList()
            }
            // Any exception thrown while fetching the pass code becomes null, which ends in an
            // empty list.
            val passCode = runCatching {
                boardingPassCase.executeSync(
                    GetBoardingPassCase.Params(
                        params
                    )
                )
            }.getOrNull()
            if (passCode == null) {
                return@withContext emptyList()
            }
            // The current passenger is placed first, marked CHECKED IN with the fetched code.
            val data = mutableListOf<CheckInRecord>(
                CheckInRecord(
                    ticketNo = currentPassenger.ticketNo,
                    passengerName = currentPassenger.passengerName,
                    boardingPassEncode = passCode,
                    ticketStatus = "CHECKED IN",
                )
            )
            if (!tripOfPassenger.showPartner) {
                return@withContext data
            }
            val checkInRecord = tripsRepo.queryCheckInRecord(params)
            // Only checked-in records with a different ticket are added, so the current passenger
            // is never listed twice.
            data.addAll(checkInRecord.filter { it.isCheckedIn && it.ticketNo != currentPassenger.ticketNo })
            data
        }

    data class Params(
        var tripIds: TripIds,
        var ticketNo: String,
    )
}
