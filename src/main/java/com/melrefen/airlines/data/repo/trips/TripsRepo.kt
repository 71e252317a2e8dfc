/*
 * Connects the trips remote source to the local stores. Each query fetches from
 * TripsRemoteDataSource and writes the outcome into the trip store, the passenger store, the
 * per-passenger trip row or the delay-flight store; the observe methods expose those stores as
 * flows. Trip list, status, statistics and delay-flight fetches go through
 * ControlledRunner2.joinPreviousOrRun, keyed by their arguments. The check-in updates share one
 * Mutex around reading, changing and saving the per-passenger row. Network or limit errors are
 * mostly rethrown, while other failures often clear or blank the stored value.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.base.coroutines.ControlledRunner2
import com.melrefen.airlines.base.utils.Logger
import com.melrefen.airlines.data.exception.isNetworkOrLimit
import com.melrefen.airlines.data.mappers.TripIdsToDelayFlightRequestMapper
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripOfPassenger
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Singleton
import javax.inject.Inject

@Singleton
class TripsRepo @Inject constructor(
    private val remoteDataSource: TripsRemoteDataSource,
    private val userTripInfoDataSource: UserTripInfoDataSource,
    private val userTripInfoLocalDataSource: UserTripInfoLocalDataSource,
    private val tripStore: TripStore,
    private val tripOfPassengerStore: TripOfPassengerStore,
    private val tripPassengerStore: TripPassengerStore,
    private val tripIdsToDelayFlightRequestMapper: TripIdsToDelayFlightRequestMapper,
    private val delayFlightStore: DelayFlightStore,
    private val logger: Logger,
) {

    fun getTripCacheKey(): String? {
        return tripStore.readApiJson()
    }

    fun observeTrips() = tripStore.observeDataSource()

    fun observeTripOfPassenger(ids: TripIds) = tripOfPassengerStore.observeTripOfPassengers(ids)

    fun observeTripItems() = tripStore.observeTripList()

    suspend fun upgradeCabinDetail(ids: TripIds) {
        runCatching {
            remoteDataSource.upgradeCabinDetail(ids)
        }
    }

    suspend fun upgradeCabinTrip(ids: TripIds) {
        runCatching {
            remoteDataSource.upgradeCabinTrip(ids)
        }
    }

    /**
     * lastName and row fill the stamp request's ticketNo and passengerName when they are non-null;
     * otherwise the values mapped from ids are sent.
     */
    suspend fun queryTripDetailByKey(ids: TripIds, lastName: String? = null, row: String? = null) =
        remoteDataSource.boardingPassStamp(ids, lastName, row)

    /**
     * Network or limit errors propagate before anything is saved, and any other failure counts as
     * no baggage. Only the first entry is stored on the passenger's row, or null when there is
     * none.
     */
    suspend fun checkInBaggage(ids: TripIds) {
        val checkInBaggage = runCatching {
            remoteDataSource.checkInBaggage(ids)
        }.getOrElse {
            if (it.isNetworkOrLimit()) throw it
            emptyList()
        }.firstOrNull()

        tripOfPassengerLock.withLock { localTripDetail(ids)?.let { tripOfPassenger ->
            val updatedTripOfPassenger = tripOfPassenger.withBaggage(checkInBaggage)
            tripOfPassengerStore.saveTripOfPassenger(updatedTripOfPassenger)
        } }
    }

    /**
     * Saves an empty trip list with a null data source and null JSON, then clears the locally
     * cached flight statistics.
     */
    suspend fun clearTripInfo() {
        tripStore.saveTripItems(emptyList(), null, null)
        userTripInfoLocalDataSource.clear()
    }

    /**
     * Builds a per-passenger row from the trip_passenger row whose primary key equals ids.openId,
     * without saving it. Null when that row is absent.
     */
    suspend fun createTripByPassenger(ids: TripIds): TripOfPassenger? {
        // The passenger's ticket number is kept with the record.
        return tripPassengerStore.deleteByTripId(ids.openId)?.let {
            TripOfPassenger(
                tripId = ids.tripId,
                passengerId = ids.openId,
                ticketNo = it.ticketNo,
            )
        }
    }

    fun observeDelayFlightState() = delayFlightStore.state

    /** The check-in queries run side by side for one passenger: each reads, changes and saves the row under this lock,
     *  or one would save over (for a new row, replace) what another saved meanwhile. */
    private val tripOfPassengerLock = Mutex()

    /**
     * The stored row keyed by ids.openId is used first. Only when there is none is a new one
     * built, which the caller's save then writes. When neither exists the result is null, and the
     * callers save nothing.
     */
    suspend fun localTripDetail(ids: TripIds): TripOfPassenger? {
        return (tripOfPassengerStore.deleteByTripIds(ids) ?: createTripByPassenger(ids))
    }

    /**
     * source and systemId fill the boarding-pass request's ticketNo and passengerName when they
     * are non-null.
     */
    suspend fun queryTripDetailBySource(ids: TripIds, source: String? = null, systemId: String? = null) =
        remoteDataSource.queryBoardingPass(ids, source, systemId)

    /**
     * Any failure gives an empty list.
     */
    suspend fun queryCheckInRecord(ids: TripIds) =
        runCatching {
            remoteDataSource.checkInRecord(ids)
        }.getOrDefault(emptyList())

    /**
     * The return inside runCatching leaves the whole function when the trip isn't stored, so
     * nothing is saved. Network or limit errors propagate; any other failure saves a null seat.
     */
    suspend fun queryCheckInSeat(ids: TripIds) {
        val checkInSeat = runCatching {
            val tripItem = tripStore.findTripById(ids.tripId) ?: return
            // Airlines in primaryAirlineCodes use the primary seat endpoint, and all others use
            // the members endpoint.
            if (primaryAirlineCodes.contains(tripItem.airlineCode)) {
                remoteDataSource.queryCheckInSeat(ids)
            } else {
                remoteDataSource.queryMembersCheckInSeat(ids)
            }
        }.getOrElse {
            if (it.isNetworkOrLimit()) throw it
            null
        }
        tripOfPassengerLock.withLock { localTripDetail(ids)?.let { tripOfPassenger ->
            val updatedTripOfPassenger = tripOfPassenger.withSeat(checkInSeat)
            tripOfPassengerStore.saveTripOfPassenger(updatedTripOfPassenger)
        } }
    }

    /**
     * Only an ApiThrowable from the AE query is absorbed, becoming null. The PE queries aren't
     * wrapped, so their errors propagate and nothing is saved.
     */
    suspend fun queryCheckInStatus(ids: TripIds) {
        val aeTrip = runCatching {
            remoteDataSource.queryAETrips(ids)
        }.getOrElse {
            if (it !is ApiThrowable) throw it
            null
        }
        // Only trips inside the check-in window are queried for their check-in status
        val peTrip = aeTrip?.takeIf {
            it.withinTime
        }?.let {
            // Same airline split as queryCheckInSeat: primary codes use the PE endpoint, all
            // others the members endpoint.
            if (primaryAirlineCodes.contains(it.airlineCode)) {
                remoteDataSource.queryPECheckInTrips(ids)
            } else {
                remoteDataSource.queryPEMembersCheckInTrips(ids)
            }
        }
        // The row is saved even when peTrip is null, for example when the AE trip is missing or
        // outside its check-in time, so the row then holds no trip.
        tripOfPassengerLock.withLock { localTripDetail(ids)?.let { tripOfPassenger ->
            val updatedTripOfPassenger = tripOfPassenger.withTrip(peTrip)
            tripOfPassengerStore.saveTripOfPassenger(updatedTripOfPassenger)
        } }
    }

    /**
     * The table is written onto both the stored trip and the passenger row. If the trip isn't
     * stored, neither is updated. Non-network failures store a null table.
     */
    suspend fun queryCheckInTable(ids: TripIds) {
        val checkInTable = runCatching {
            remoteDataSource.queryCheckInTable(ids)
        }.getOrElse {
            if (it.isNetworkOrLimit()) throw it
            null
        }
        tripStore.findTripById(ids.tripId)?.let { tripItem ->
            tripStore.updateTrip(tripItem.withCheckInTable(checkInTable))
            tripOfPassengerLock.withLock { localTripDetail(ids)?.let { tripOfPassenger ->
                val updatedTripOfPassenger = tripOfPassenger.withPassengerTable(checkInTable)
                tripOfPassengerStore.saveTripOfPassenger(updatedTripOfPassenger)
            } }
        }
    }

    private val delayFlightRunner = ControlledRunner2<Boolean>()

    /**
     * A cached success for the same four request fields returns at once, with no network call.
     * Otherwise the state is marked querying and then ends as success (and is cached), as failure,
     * or is removed on cancellation.
     */
    suspend fun queryDelayFlight(ids: TripIds, source: Source): DelayFlightState {
        val request = tripIdsToDelayFlightRequestMapper.map(ids)
        val cacheKey = request.toKey()
        delayFlightStore.getCachedSuccess(cacheKey)?.let { cached ->
            delayFlightStore.markSuccess(ids, cached)
            return DelayFlightState.Success(cached)
        }
        delayFlightStore.markQuerying(ids)
        try {
            val isFlightChange = delayFlightRunner.joinPreviousOrRun(cacheKey to source) {
                remoteDataSource.queryDelayFlight(request, source)
            }
            delayFlightStore.recordSuccess(ids, cacheKey, isFlightChange)
            return DelayFlightState.Success(isFlightChange)
        } catch (cancelled: CancellationException) {
            delayFlightStore.remove(ids)
            throw cancelled
        } catch (throwable: Throwable) {
            logger.logError(throwable)
            delayFlightStore.markFailure(ids)
            return DelayFlightState.Failure
        }
    }

    suspend fun queryMealPoint(ids: TripIds) {
        runCatching {
            remoteDataSource.queryMealPoint(ids)
        }
    }

    suspend fun queryTransferInfo(ids: TripIds) {
        runCatching {
            remoteDataSource.queryTransferInfo(ids)
        }
    }

    /**
     * Holds the remote tripList Triple: passenger and trip pairs, the data source, and the
     * response JSON.
     */
    private val tripListRunner = ControlledRunner2<Triple<List<Pair<TripPassenger, TripItem>>, String?, String?>>()

    /**
     * Cancellation is rethrown without logging. Network or limit errors and non-API errors are
     * logged and rethrown. Only the remaining ApiThrowables are absorbed.
     */
    suspend fun queryTripList(refresh: Boolean, source: Source) {
        kotlin.runCatching {
            tripListRunner.joinPreviousOrRun(refresh to source) {
                remoteDataSource.refreshTripList(refresh, source)
            }.also {
                tripStore.save(it)
            }
        }.onFailure {
            when {
                it is CancellationException -> throw it
                // Other API errors clear the cached trip list, keeping the reported data source
                it is ApiThrowable && it.isNetworkOrLimit().not() -> {
                    tripStore.saveTripItems(emptyList(), it.getApiResponse<Any>()?.dataSource, null)
                    logger.logError(it)
                }

                else -> {
                    logger.logError(it)
                    throw it
                }
            }
        }
    }

    /**
     * Only a self passenger, looked up by primary key ids.openId, loads companions, and each
     * companion is given that passenger's tripId. If the passenger's own ticket isn't among them
     * it is appended, so for self ticket T1 and companions [T2, T3] the trip is saved as [T2, T3,
     * T1].
     */
    suspend fun queryTripPassengerList(ids: TripIds) {
        val tripPassenger = tripPassengerStore.deleteByTripId(ids.openId)
        logger.logWarning(tripPassenger.toString())
        if (tripPassenger == null || tripPassenger.isSelf.not()) {
            return
        }
        val passengers = runCatching {
            remoteDataSource.queryCompanions(ids)
                .map { companion ->
                    companion.copy(
                        tripId = tripPassenger.tripId,
                    )
                }
        }.getOrElse {
            if (it.isNetworkOrLimit()) throw it
            // With no companions, only the self passenger is saved for the trip.
            emptyList()
        }
        val matched = passengers.find { it.ticketNo == tripPassenger.ticketNo }
        if (matched == null) {
            val allPassengers = passengers + tripPassenger
            tripPassengerStore.save(mapOf(tripPassenger.tripId to allPassengers))
        } else {
            tripPassengerStore.save(mapOf(tripPassenger.tripId to passengers))
        }
    }

    private val tripStatisticsRunner = ControlledRunner2<UserFlightInfo>()

    /**
     * Locally stored statistics are returned with no network call. Otherwise the fetched value is
     * saved, and the result is what saveUserFlightInfo returns. An ApiThrowable clears the local
     * statistics and gives null; other errors, cancellation included, propagate.
     */
    suspend fun queryTripStatistics(source: Source): UserFlightInfo? {
        return runCatching {
            val userFlightInfo = userTripInfoLocalDataSource.getUserFlightInfo()
            if (userFlightInfo != null) {
                userFlightInfo
            } else {
                tripStatisticsRunner.joinPreviousOrRun(Unit) {
                    userTripInfoDataSource.getMemberFlightInfo(source)
                }.let {
                    userTripInfoLocalDataSource.saveUserFlightInfo(it)
                }
            }
        }.getOrElse {
            if (it !is ApiThrowable) throw it
            userTripInfoLocalDataSource.clear()
            null
        }
    }

    private val tripStatusRunner =
        ControlledRunner2<Pair<TripItem, List<ReplaceFlight>>>()

    /**
     * On success the stored trip is updated with the status and the replacement flights. On a
     * non-network failure updateTrip gets null. Every failure is then rethrown to the caller.
     */
    suspend fun queryTripStatus(
        tripIds: TripIds,
        source: Source? = null,
    ): Pair<TripItem, List<ReplaceFlight>> {
        return runCatching {
            tripStatusRunner.joinPreviousOrRun(tripIds to source) {
                remoteDataSource.queryTripStatus(tripIds, source)
            }.also {
                tripStore.updateTrip(tripIds, it)
            }
        }.onFailure {
            if (it.isNetworkOrLimit().not()) {
                tripStore.updateTrip(tripIds, null)
            }
        }.getOrThrow()
    }

    fun observeTripList() = tripStore.observeTrips()
}

/** The cache key [DelayFlightStore] keeps a delay-flight answer under: the request's four fields. */
private fun com.melrefen.airlines.api.model.trips.DelayFlightRequest.toKey() =
    DelayFlightKey(flightNo = flightNo, flightDate = flightDate, idNumber = idCode, ticketNo = ticketNo)
