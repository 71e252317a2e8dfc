/*
 * Keeps the per-search flight selection state behind a results or detail screen: one holder per
 * search key holds the search parameters and one FlightData entry per leg. The init block decides
 * which search and leg this instance serves, from the saved-state keys
 * "extra_input_key_paraminfo", "search_key", "page_type" and "trip_index". It then builds the
 * holder or finds it in the cache. Selection calls write the chosen flight, shopping key and
 * ticket into the current leg's entry. Readiness checks, booking checks and ticket lists read
 * those entries back across all legs.
 */
package com.melrefen.airlines.ui.flight.result

import androidx.lifecycle.SavedStateHandle
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.ui.flight.detail.FlightData
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import javax.inject.Inject

/**
 * Flight data manager implementation
 *
 * Delegates to FlightDataHolder for data storage; a round trip is kept as two
 * FlightData entries (go and back).
 */

class FlightDataMangerImpl @Inject constructor(
    val flightRepo: FlightRepo,
    val savedStateHandle: SavedStateHandle,
    val dataHolder: FlightDataHolder
) : FlightDataMangerDelegate<SearchFlightParams, FlightItem, BookTicketInfo, FlightData> {

    /**
     * Gives the number of legs in the search, not a position: 1 for one way, 2 for a round trip,
     * or the segment count for a multi trip.
     */
    override fun getCurrentIndex(): Int = holder.items.size
    /**
     * SavedStateHandle uses holder.searchParams only when the key is absent; updateSearchParams
     * writes the key, so the flow emits new parameters.
     */
    val searchParamsFlow: StateFlow<SearchFlightParams?>
        get() = savedStateHandle.getStateFlow("extra_input_key_paraminfo", holder.searchParams)

    /**
     * Throws if the holder was stored without parameters.
     */
    val searchParams: SearchFlightParams get() = holder.searchParams!!
    /**
     * Counts only the legs that already have a ticket chosen, so it can be smaller than
     * getCurrentIndex().
     */
    override fun getTotalCount(): Int = holder.items.count { it.getBookTicketInfo() != null }
    /**
     * Reading this has a side effect: the holder's own bookedTicketList is replaced with the
     * tickets found, in leg order.
     */
    val bookedTicketList: List<BookTicketInfo>
        get() {
            val list = holder.items.mapNotNull { it.getBookTicketInfo() }
            // 同步到 holder 中的已订列表
            holder.bookedTicketList.clear()
            holder.bookedTicketList.addAll(list)
            return list
        }

    /**
     * Round trips always have two entries, so index 1 is the return leg.
     */
    val returnTicket: BookTicketInfo? get() = if (getTripType().isAnyRoundTrip()) getFlightData(1).getBookTicketInfo() else null

    val goTicket: BookTicketInfo? get() = if (getTripType().isOneWay() || getTripType().isAnyRoundTrip()) getFlightData(0).getBookTicketInfo() else null

    fun getFlightData(index: Int): FlightData {
        return holder.items[index]
    }

    /**
     * The JVM name is renamed so that the property getter does not clash with the override
     * getFlightData() below.
     */
    @get:JvmName("flightDataValue")
    val flightData: FlightData
        get() = getFlightData(tripIndex)

    override fun getFlightData(): FlightData = flightData

    val currentPriceKey: String?
        get() = flightData.getBookTicketInfo()?.ticketInfo?.pricePointKey

    /**
     * One-based number of the shown leg; tripIndex 0 gives 1.
     */
    val tripNumber: Int get() = tripIndex + 1

    /** Another trip follows the shown one: a round trip's go leg, a multi trip's earlier legs. */
    fun hasNextTrip(): Boolean = tripNumber < getCurrentIndex()

    /**
     * Reads the holder-level key set through setHolderKey, not the per-leg cache key written by
     * setCurrentShoppingKey.
     */
    val currentShoppingKey: String? get() = holder.key

    /**
     * hasItemHolder is checked first, so the force-unwrapping holder getter is never reached when
     * the search is missing.
     */
    fun isReady() = when (pageType) {
        1 -> {
            dataHolder.hasItemHolder(searchKey) && flightData.getSelectedFlight() != null
        }

        // Page type 2 also requires a non-blank holder key.
        2 -> {
            dataHolder.hasItemHolder(searchKey) && flightData.getSelectedFlight() != null
                    && currentShoppingKey?.isNotBlank() == true
        }

        else -> {
            // This branch syncs the holder's booked list as a side effect; for example, with
            // tripIndex 2 it needs at least two booked tickets.
            dataHolder.hasItemHolder(searchKey) && bookedTicketList.size >= tripIndex
        }
    }

    /**
     * Every trip has its flight, and every trip but the shown one its ticket: once the shown trip's
     * ticket is chosen, the whole journey can be booked.
     */
    fun isValidForBooking() = dataHolder.hasItemHolder(searchKey) &&
        holder.items.all { it.getSelectedFlight() != null && (it === flightData || it.getBookTicketInfo() != null) }

    override fun getTripType(): TripType = flightData.getTripType()

    /** This trip is a round trip (either leg): the return flight is chosen, or to be chosen. */
    override fun hasPassengers(): Boolean = getTripType().isAnyRoundTrip()

    /** Multi-trip: the next choice is the following segment. */
    override fun isRoundTripCompleted(): Boolean = getTripType().isMultiTrip()

    val holder: FlightDataItemHolder
        get() = dataHolder.getItemHolder(searchKey)!!

    /**
     * Removes chosen tickets from this leg to the last one and keeps the selected flights. For
     * example, index 1 on a round trip clears only the return ticket.
     */
    fun clearTripsFrom(index: Int) {
        var idx = index
        while (idx < getCurrentIndex()) {
            getFlightData(idx).setBookTicketInfo(null)
            Timber.d("tripIndex:${idx}")
            idx++
        }
    }

    fun isInternational() = searchParams.isInternationalFlight()

    /**
     * Always builds a fresh holder with empty legs and stores it under the parameters' own search
     * key, unlike cacheSearchParams, which keeps an existing one.
     */
    fun saveSearchParams(searchFlightParam: SearchFlightParams) {
        val itemHolder = buildHolder(searchFlightParam)
        dataHolder.putItemHolder(searchFlightParam.searchKey, itemHolder)
    }

    fun setHolderKey(key: String) {
        holder.key = key
    }

    val bookedTickets: List<BookTicketInfo>
        get() {
            return bookedTicketList
        }

    /**
     * Updates the holder and saved state together, so searchParamsFlow and later restores see the
     * same parameters.
     */
    fun updateSearchParams(params: SearchFlightParams) {
        holder.searchParams = params
        savedStateHandle.set("extra_input_key_paraminfo", params)
    }

    /**
     * These four are assigned only in init, and each init path must set all of them.
     */
    val tripIndex: Int
    val searchKey: String
    val pageType: Int
    val dataFlow: StateFlow<Boolean>

    init {
        // Parameters in saved state mean a fresh search: missing page type and leg default to 0,
        // and the holder is created if it is not cached.
        val searchParams = savedStateHandle.get<SearchFlightParams>("extra_input_key_paraminfo")
        if (searchParams != null) {
            Timber.d("init searchParams: searchKey:${searchParams.searchKey}")
            pageType = savedStateHandle.get<Int>("page_type") ?: 0
            tripIndex = savedStateHandle.get<Int>("trip_index") ?: 0
            searchKey = savedStateHandle.get<String>("search_key") ?: searchParams.searchKey
            cacheSearchParams(searchParams)
            savedStateHandle.set("extra_input_key_paraminfo", searchParams)
        } else {
            // Without parameters, the holder must already exist under the given search key, so
            // that key is mandatory.
            searchKey = savedStateHandle.get<String>("search_key")
                ?: throw IllegalArgumentException("请检查 searchKey")
            pageType = savedStateHandle.get<Int>("page_type") ?: 1
            // 设置默认值
            if (pageType == 2) {
                // searchKey is assigned above, which lets getCurrentIndex() reach the holder. The
                // default is the last leg, for example 1 for a round trip, and it is saved for
                // restore.
                tripIndex = savedStateHandle.get<Int>("trip_index") ?: getCurrentIndex() - 1
                savedStateHandle.set("trip_index", tripIndex)
            } else {
                tripIndex = savedStateHandle.get<Int>("trip_index")
                    ?: throw IllegalArgumentException("请指定 tripIndex")
            }

            // 缓存search
            val itemHolder = dataHolder.getItemHolder(searchKey)
            // Copies the cached parameters, possibly null, back into saved state so
            // searchParamsFlow starts with them.
            savedStateHandle["extra_input_key_paraminfo"] = itemHolder?.searchParams
        }
        dataFlow = dataHolder.getStateFlow(searchKey)
        Timber.d("dataHolder(${dataHolder.hashCode()}) pageType:$pageType tripIndex:$tripIndex, isReady: ${isReady()}, searchKey:${searchKey}")
    }

    fun buildHolder(params: SearchFlightParams): FlightDataItemHolder {
        return FlightDataItemHolder().apply {
            // 保存查询参数
            searchParams = params

            // 获取并保存 trip type
            val flightTripType = getTripType(params)
            tripType = flightTripType

            // 获取 trip count(用于构建 FlightData 列表)
            val tripCount = getTripCount(params)

            // 构建 FlightData 列表
            val flights = Array(tripCount) { index ->
                FlightData(
                    index = index,
                    tripType = when {
                        // A round trip's two entries are tagged go (index 0) and back (index 1);
                        // other types copy the search's type to every leg.
                        flightTripType.isAnyRoundTrip() -> if (index == 0) TripType.ROUND_TRIP_GO else TripType.ROUND_TRIP_BACK
                        else -> flightTripType
                    },
                    cacheKey = "",
                    selectedFlight = null,
                    bookTicketInfo = null
                )
            }
            items.addAll(flights)
        }
    }

    /**
     * Returns early when a holder exists, so the flights and tickets already chosen survive
     * re-creation.
     */
    fun cacheSearchParams(searchFlightParam: SearchFlightParams) {
        if (dataHolder.getItemHolder(searchFlightParam.searchKey) != null) {
            Timber.d("init searchParams: from cache searchKey:${searchFlightParam.searchKey}")
            return
        }
        // 构建
        val itemHolder = FlightDataItemHolder().apply {
            // 保存查询参数
            searchParams = searchFlightParam

            // 获取并保存 trip type
            val tripType = getTripType(searchFlightParam)
            this.tripType = tripType

            // 获取 trip count(用于构建 FlightData 列表)
            val tripCount = getTripCount(searchFlightParam)

            // 构建 FlightData 列表
            val flights = Array(tripCount) { index ->
                FlightData(
                    index = index,
                    tripType = when {
                        tripType.isAnyRoundTrip() -> if (index == 0) TripType.ROUND_TRIP_GO else TripType.ROUND_TRIP_BACK
                        else -> tripType
                    },
                    cacheKey = "",
                    selectedFlight = null,
                    bookTicketInfo = null
                )
            }
            items.addAll(flights)
        }
        // Stored under this instance's searchKey, which init sets before calling here.
        dataHolder.putItemHolder(searchKey, itemHolder)
        Timber.d("search ${holder.tripType} size:${holder.items.size}")
    }

    fun updateNearbyFlag(isNearby: Boolean) {
        // When a nearby search is turned on, any leg whose selected flight is already a nearby
        // flight makes every search reload, and the flag is not set.
        if (isNearby) {
            flightRepo.clearCaches()
            dataHolder.getItemHolder(searchKey)?.run {
                items.forEach { item ->
                    item.getSelectedFlight()?.airItinerary?.let {
                        if (it.isNearbyFlight) {
                            dataHolder.setAllLoading()
                            return@updateNearbyFlag
                        }
                    }
                }
            }
            dataHolder.setFlag(searchKey, true)
        } else {
            dataHolder.setFlag(searchKey, false)
        }
    }

    /**
     * Get trip count from search parameters
     *
     * - One-way trip: 1 flight
     * - Round-trip: 2 flights
     * - Multi-trip: size of segments
     */
    fun getTripCount(params: SearchFlightParams): Int {
        val tripType = getTripType(params)
        return when {
            tripType.isOneWay() -> 1
            tripType.isAnyRoundTrip() -> 2
            // A multi trip has one leg per segment; any other type throws IllegalAccessException.
            tripType.isMultiTrip() -> params.segments.size // 使用 segments
            else -> throw IllegalAccessException("tripType:$tripType is illegal")
        }
    }

    fun getTripType(params: SearchFlightParams): TripType =
        params.tripType

    fun setCurrentShoppingKey(shoppingKey: String) {
        flightData.setCacheKey(shoppingKey)
        Timber.d("tripIndex:${tripIndex}, shoppingKey:$shoppingKey")
    }

    /**
     * Sets the cache key before the flight, on the leg at tripIndex.
     */
    fun selectFlight(flight: FlightItem) {
        setCurrentShoppingKey(flight.shoppingKey())
        flightData.setSelectedFlight(flight)
        Timber.d("tripIndex:${tripIndex}, ${flight.airItinerary.flightNoList}")
    }

    /**
     * Targets the same leg index in another search's holder. Nothing changes if that holder or leg
     * is missing, but the log line still runs.
     */
    fun selectFlightForKey(searchKey: String, flight: FlightItem) {
        dataHolder.getItemHolder(searchKey)?.items?.getOrNull(tripIndex)?.also {
            it.setCacheKey(flight.shoppingKey())
        }?.also {
            it.setSelectedFlight(flight)
        }
        Timber.d("searchKey:${searchKey}, tripIndex:${tripIndex}, ${flight.airItinerary.flightNoList}")
    }

    /**
     * Only the shown leg gets the ticket; the others keep theirs.
     */
    fun setCurrentBookInfo(bookInfo: BookTicketInfo) {
        flightData.setBookTicketInfo(bookInfo)
        Timber.d("tripIndex:${tripIndex}, $bookInfo")
    }
}
