/*
 * Turns a JSON deep-link payload from saved state into an opened cash flight-detail screen, or
 * into an error state. load() parses the payload into a TicketBookIndexInfo, validates it and runs
 * a flight search. It then reads the locally sorted results and picks the matching itinerary. It
 * stores a FlightDataItemHolder in the shared FlightDataHolder under the search key and emits an
 * OpenCashDetail event whose bundle carries that key. Bad or unsupported input ends in an Error
 * with the Back action, while a failed search or a missing match ends in one with Retry.
 */
package com.melrefen.airlines.ui.flight.deeplink

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.FlightQueryMode
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.ui.flight.detail.FlightData
import com.melrefen.airlines.ui.flight.result.FlightDataHolder
import com.melrefen.airlines.ui.flight.result.FlightDataItemHolder
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.search.SearchFlightUtils
import com.melrefen.airlines.ui.flight.search.TicketBookIndexInfo
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.melrefen.R

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
internal class FlightDetailDeepLinkViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val fetchFirstFlightCase: FetchFirstFlightCase,
    private val flightRepo: FlightRepo,
    private val flightDataHolder: FlightDataHolder,
) : ViewModel() {

    /**
     * A missing extra becomes an empty string, which parseTicketBookInfo treats as no payload.
     */
    private val deepLinkParams: String =
        savedStateHandle.get<String>("extra_flight_detail_deeplink_params")
            .orEmpty()

    /**
     * There is no replay, so an event emitted while nothing is collecting is not kept for a later
     * collector.
     */
    private val _events = MutableSharedFlow<FlightDetailDeepLinkEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<FlightDetailDeepLinkEvent> = _events.asSharedFlow()

    private val _uiState =
        MutableStateFlow<FlightDetailDeepLinkUiState>(FlightDetailDeepLinkUiState.Loading)
    val uiState: StateFlow<FlightDetailDeepLinkUiState> = _uiState.asStateFlow()

    /**
     * Makes load() run at most once until retry() clears it, so repeated calls from the screen do
     * not start duplicate searches.
     */
    private var loadStarted = false

    fun load() {
        if (loadStarted) return
        loadStarted = true
        // On a retry this moves the state from Error back to Loading before the coroutine starts.
        _uiState.value = FlightDetailDeepLinkUiState.Loading
        viewModelScope.launch {
            val info = parseTicketBookInfo()
            // An unparsable payload, a missing field or an unparsable start date all end in the
            // Back error.
            if (info == null || !hasRequiredFields(info)) {
                showQueryFailed()
                return@launch
            }
            if (info.flightNo.isNullOrBlank()) {
                showQueryFailed()
                return@launch
            }
            // The default is written into the parsed object before isDomesticCash and
            // searchCashAndOpen convert it with fromTicketBookInfo.
            if (info.adultNum.isNullOrBlank()) {
                info.adultNum = "1"
            }
            if (!isDomesticCash(info)) {
                showQueryFailed()
                return@launch
            }
            // Any exception from the search, fetch or local query becomes a Retry error showing
            // the throwable's message.
            try {
                searchCashAndOpen(info)
            } catch (e: Exception) {
                showError(ApiUtil.getThrowableMsg(e))
            }
        }
    }

    fun retry() {
        loadStarted = false
        load()
    }

    /**
     * The counts are fixed at one adult, with one child or infant only when the passenger profile
     * supports them. For example, a profile supporting child but not infant gives counts 1, 1 and
     * 0.
     */
    private fun buildQueryRequest(
        params: SearchFlightParams,
        flightNo: String?,
    ): QueryFlightRequest {
        val qp = params.passengerQueryProfile()
        return QueryFlightRequest(
            cabins = params.cabinClasses.map { it.code },
            orgCode = params.orgCode,
            dstCode = params.dstCode,
            depDate = params.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat),
            nextDate = if (params.tripType.isAnyRoundTrip()) {
                // For non-round trips, and for round trips with no return date, nextDate stays
                // null.
                params.returnLocalDate?.format(HnaDateTimeFormatter.isoDateFormat)
            } else null,
            adultCount = 1,
            childCount = if (qp.supportsChild) 1 else 0,
            infantCount = if (qp.supportsInfant) 1 else 0,
            tripType = TripTypeMapper.typeToCode(params.tripType),
            type = QueryFlightRequest.TYPE_DYNAMIC_PASSENGER,
            flightNo = flightNo,
            specialZone = params.specialZone,
        )
    }

    /**
     * The local query is read only after the fetch flow has completed, and only its first emission
     * is used. The transfer flag picks both the query mode and how itineraries are matched.
     */
    private suspend fun searchCashAndOpen(info: TicketBookIndexInfo) {
        val params = SearchFlightUtils.fromTicketBookInfo(info)
        val request = buildQueryRequest(params, info.flightNo)
        val targetNos = FlightDeepLinkMatcher.parseFlightNos(info.flightNo)
        val useTransfer = FlightDeepLinkMatcher.isFlagSet(info.isTransfer)
        val mode = if (useTransfer) FlightQueryMode.TRANSFER_ONLY else FlightQueryMode.DIRECT_ONLY

        // Emissions are ignored; only completion of the fetch matters.
        fetchFirstFlightCase.fetchFirst(
            FetchFirstFlightCase.Params(
                request = request,
                fromUser = false,
                searchSource = params.searchSource,
                queryMode = mode,
            ),
        ).collect { }

        val results = flightRepo.queryLocalSortedFlights(
            originDest = request,
            sortCondition = SortOption.DEFAULT_SORT,
            filterOption = FilterOption.DEFAULT,
        ).first()

        // A null result set is treated as an empty itinerary list, so it ends in the same Retry
        // error as a missing match.
        val itinerary = FlightDeepLinkMatcher.findMatchingItinerary(
            itineraries = results?.airItineraries.orEmpty(),
            targetFlightNos = targetNos,
            useTransfer = useTransfer,
        )
        if (itinerary == null) {
            showError()
            return
        }

        val item = FlightItem(
            airItinerary = itinerary,
            tripType = params.tripType,
            isInternation = params.isInternationalFlight(),
        )
        _events.emit(FlightDetailDeepLinkEvent.OpenCashDetail(buildDetailBundle(params, item)))
    }

    /**
     * The holder is registered under params.searchKey before the bundle is returned, so the
     * bundle's "search_key" refers to an entry that already exists.
     */
    private fun buildDetailBundle(
        params: SearchFlightParams,
        item: FlightItem,
    ): Bundle {
        val searchKey = params.searchKey
        flightDataHolder.putItemHolder(
            key = searchKey,
            itemHolder = FlightDataItemHolder().apply {
                searchParams = params
                tripType = params.tripType
                items.addAll(
                    Array(flightsCount(params)) { index ->
                        FlightData(index, tripTypeForIndex(params, index), "", null, null)
                    },
                )
                // flightsCount never returns less than 1, so index 0 exists after the addAll, and
                // only the first leg receives the selected flight and its cache key.
                items[0].setCacheKey(item.shoppingKey())
                items[0].setSelectedFlight(item)
            },
        )
        return bundleOf(
            "search_key" to searchKey,
            "page_type" to 1,
            "trip_index" to 0,
            "extra_key_sort_info" to SortOption.DEFAULT_SORT,
            "extra_key_flightstate_info" to FilterOption.DEFAULT,
        )
    }

    /**
     * Round trips give 2 legs and multi-trip gives one per segment, so 3 segments give 3 legs. An
     * empty segment list is raised to 1 leg.
     */
    private fun flightsCount(params: SearchFlightParams): Int = when {
        params.tripType.isAnyRoundTrip() -> 2
        params.tripType.isMultiTrip() -> params.segments.size.coerceAtLeast(1)
        else -> 1
    }

    /**
     * For round trips, index 0 maps to ROUND_TRIP_GO and every other index to ROUND_TRIP_BACK.
     * Other trip types use the search's own type for every index.
     */
    private fun tripTypeForIndex(
        params: SearchFlightParams,
        index: Int,
    ): TripType = when {
        params.tripType.isAnyRoundTrip() -> {
            if (index == 0) TripType.ROUND_TRIP_GO else TripType.ROUND_TRIP_BACK
        }
        else -> params.tripType
    }

    /**
     * The field checks run before the conversion. tripType must equal "1" exactly, and any
     * non-blank specialZone rejects the payload. A conversion that throws counts as not domestic,
     * which leads to the Back error.
     */
    private fun isDomesticCash(info: TicketBookIndexInfo): Boolean {
        if (!TicketBookIndexInfo.isCash(info.bookType)) return false
        if (info.tripType != "1") return false
        if (!info.specialZone.isNullOrBlank()) return false
        return try {
            !SearchFlightUtils.fromTicketBookInfo(info).isInternationalFlight()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A non-blank startTime still fails unless it parses with the ISO date format.
     */
    private fun hasRequiredFields(info: TicketBookIndexInfo): Boolean {
        return !info.depCode.isNullOrBlank() &&
            !info.dstCode.isNullOrBlank() &&
            !info.startTime.isNullOrBlank() &&
            !info.bookType.isNullOrBlank() &&
            !info.tripType.isNullOrBlank() &&
            HnaDateTimeFormatter.parseLocalDateOrNull(
                info.startTime,
                HnaDateTimeFormatter.isoDateFormat,
            ) != null
    }

    /**
     * A blank payload returns null without calling GsonWrap.fromJson, and any exception thrown
     * while parsing also yields null.
     */
    private fun parseTicketBookInfo(): TicketBookIndexInfo? {
        if (deepLinkParams.isBlank()) return null
        return try {
            GsonWrap.fromJson(deepLinkParams, TicketBookIndexInfo::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Used for payloads that cannot be queried at all, so the action is Back rather than Retry.
     */
    private fun showQueryFailed() {
        _uiState.value = FlightDetailDeepLinkUiState.Error(
            message = context.getString(R.string.deeplink_flight_query_failed),
            action = FlightDetailDeepLinkErrorAction.Back,
        )
    }

    /**
     * A null or blank message falls back to the generic query-failed string.
     */
    private fun showError(message: String? = null) {
        _uiState.value = FlightDetailDeepLinkUiState.Error(
            message = message?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.deeplink_flight_query_failed),
            action = FlightDetailDeepLinkErrorAction.Retry,
        )
    }
}
