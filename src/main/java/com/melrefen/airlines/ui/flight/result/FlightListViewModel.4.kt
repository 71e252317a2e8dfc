package com.melrefen.airlines.ui.flight.result

import android.content.Context
import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.MultiTripSeg
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForHna
import com.melrefen.airlines.api.model.flight.tagForOta
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.flight.isFflSpecialZone
import com.melrefen.airlines.data.model.flight.lowestPriceWithFilter
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.data.repo.flight.FlightFilter
import com.melrefen.airlines.domain.book.GetCouponHelpTipCase
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase
import com.melrefen.airlines.domain.flight.FetchBackFlightCase
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.FetchMultiFlightCase
import com.melrefen.airlines.domain.flight.FetchMultiNextFlightCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightListCase
import com.melrefen.airlines.domain.flight.FlightItemCase
import com.melrefen.airlines.domain.flight.ObserveCombineGoFlightStateCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableCouponCase
import com.melrefen.airlines.domain.flight.ObserveGoFlightProgressCase
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import org.threeten.bp.LocalDate

@HiltViewModel
class FlightListViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flightDataManager: FlightDataManger,
    private val fetchFirstFlightCase: FetchFirstFlightCase,
    private val fetchBackFlight: FetchBackFlightCase,
    private val fetchMultiFlightCase: FetchMultiFlightCase,
    private val fetchMultiNextFlightCase: FetchMultiNextFlightCase,
    private val fetchNearbyFlightCase: FetchNearbyFlightCase,
    private val fetchNearbyFlightList: FetchNearbyFlightListCase,
    private val calendarPriceCase: CalendarPriceCase,
    private val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
    private val flightItemCase: FlightItemCase,
    private val updateAvailableCoupons: UpdateAvailableCouponsCase,
    private val updateAvailableActivitiesCase: UpdateAvailableActivitiesCase,
    private val observeMaxAvailableCoupon: ObserveFlightMaxAvailableCouponCase,
    private val delegate: DefaultFlightListViewModelDelegate,
    private val getCouponHelpTipCase: GetCouponHelpTipCase,
    private val activityListTipsConfig: ActivityListTipsConfigCase,
    private val selectedPreviousFlightMapper: SelectedPreviousFlightMapper,
    private val userManager: UserManager,
) : BaseViewModel(), FlightSearchManager,
    FlightListViewModelDelegate {

    private var calendarPriceJob: Job? = null
    private var nearbyFlightJob: Job? = null
    private var backCmsInfo: CmsInfo? = null

    private val loadingCounter: ObservableLoadingCounter
    private val calendarStateFlow: MutableStateFlow<CalendarState>
    private val calendarState: StateFlow<CalendarState>
    private val calendarPriceInput: MutableStateFlow<Map<String, DayInfo>>
    private val calendarBackPriceInput: MutableStateFlow<Map<String, DayInfo>>
    private val goTipStateFlow: StateFlow<GoTipState>
    private val flightUIStateFlow: StateFlow<FlightUIState>
    private val _goFlightFilterState: MutableStateFlow<FilterState?>
    private val _couponHelpTipState: MutableStateFlow<List<String>>
    private val _activityTipState: MutableStateFlow<String?>
    private val combineGoFlightStateLazy: Lazy<ObserveCombineGoFlightStateCase>
    private val goFlightProgressLazy: Lazy<ObserveGoFlightProgressCase>
    private val deferredFlowLazy: Lazy<Flow<*>>

    val pageState: StateFlow<*>
    val contentState: StateFlow<*>

    /**
     * 从航班列表中找出最低价，生成对应日期的日历信息
     *
     * @param result 航班搜索结果
     * @return 最低价日期信息，无有效最低价返回 null
     */
    suspend fun resolveLowestPriceDay(result: FlightSearchResult): DayInfo? =
        withContext(Dispatchers.Default) {
            // The "ffhy" config flow is collected to completion before the cache is read, so
            // getCmsCache sees the freshly fetched value.
            cmsManager.fetchConfig("ffhy").collect()
            val zone = cmsManager.getCmsCache("ffhy")
            // When this is true, the CMS hiding rule is skipped and every itinerary competes for
            // the lowest price.
            val isFflTipOpen = fetchSearchState() || isFflSpecialZone(searchParams.specialZone)
            result.airItineraries
                .orEmpty()
                .filter { itinerary ->
                    isFflTipOpen || !flightItemCase.isHiddenByCms(
                        itinerary,
                        zone
                    )
                }
                .minByOrNull { itinerary ->
                    itinerary.lowestPriceWithFilter()?.toDoubleOrNull()
                        ?: Double.MAX_VALUE
                }
                ?.lowestPriceWithFilter()
                ?.takeIf { it.isNotBlank() }
                ?.let { price ->
                    DayInfo().apply {
                        // The day is the calendar's currently selected date, not a date taken from
                        // the itinerary.
                        day = calendarStateFlow.value.selectedDate
                            .format(HnaDateTimeFormatter.compactDateFormat)
                        this.price = price
                    }
                }
        }

    override fun setSearchParams(params: SearchFlightParams) {
        val originSearchParams = flightDataManager.searchParams
        // The caller's params are used, but the searchKey always comes from the search params
        // already held.
        flightDataManager.searchParamsItem = params.copy(
            segments = params.segments,
            searchKey = originSearchParams.searchKey
        )
    }

    private fun buildQueryRequest(): QueryFlightRequest {
        val calendarState = calendarStateFlow.value
        // The calendar's selected date and max date are written onto searchParams before the dates
        // below are read from it.
        val search = searchParams.apply {
            depLocalDate = calendarState.selectedDate
            returnLocalDate = calendarState.maxDate
        }

        val depDate = search.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        // A return date is sent only for round trips, even though returnLocalDate was assigned
        // above.
        val retDate = if (isAnyRoundTrip(tripType)) {
            search.returnLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        } else {
            null
        }
        val profile = search.passengerQueryProfile()

        return QueryFlightRequest(
            cabinClass = search.cabinClasses.map { it.code },
            orgCityCode = search.orgCode,
            dstCityCode = search.dstCode,
            depDate = depDate,
            retDate = retDate,
            adultCount = 1,
            childCount = if (profile.supportsChild) 1 else 0,
            infantCount = if (profile.supportsInfant) 1 else 0,
            tripType = TripTypeMapper.typeToCode(search.tripType),
            filterType = "3",
            specialZone = search.specialZone
        )
    }

    override val flightFilter: FlightFilter
        get() = delegate.flightFilter

    /** 按 sourceTab 打标的查询请求 */
    fun buildRequestForTab(sourceTab: FlightSourceTab): QueryFlightRequest {
        val base = buildQueryRequest()
        // Any tab other than HNA is tagged as OTA.
        return if (sourceTab == FlightSourceTab.HNA) {
            base.tagForHna()
        } else {
            base.tagForOta(false)
        }
    }

    /**
     * Both the go and back calendar price maps are cleared.
     */
    suspend fun resetCalendarPrices() {
        calendarPriceInput.emit(emptyMap())
        calendarBackPriceInput.emit(emptyMap())
    }

    val dataManager: FlightDataManger
        get() = flightDataManager

    fun buildErrorState(message: PromptMessage): FlightErrorState? = when {
        tripType.isOneWayOrRoundTripGo() -> {
            val flightDataManager = flightDataManager
            val searchParams = flightDataManager.searchParams
            FlightErrorState(
                orgCode = searchParams.orgCode,
                dstCode = searchParams.dstCode,
                promptMessage = message,
                showCities = hasFlightData,
                showCalendar = message.throwable !is NetThrowable
                        && hasFlightData && shouldShowPlusCalendar,
            )
        }

        tripType.isRoundTripBack() -> {
            val searchParams = flightDataManager.searchParams
            FlightErrorState(
                orgCode = searchParams.dstCode,
                dstCode = searchParams.orgCode,
                promptMessage = message,
                showCities = hasFlightData,
            )
        }

        // Multi-trip errors describe the segment at the currently selected index.
        tripType.isMultiTrip() -> getSegmentAt(selectedDayIndex).let {
            FlightErrorState(
                orgCode = it.orgCode,
                dstCode = it.dstCode,
                promptMessage = message,
                showCities = hasFlightData
            )
        }

        else -> null
    }

    override val flightListState: StateFlow<CalendarState>
        get() = calendarState

    val combineGoFlightState: ObserveCombineGoFlightStateCase
        get() = combineGoFlightStateLazy.value

    override val topTipState: StateFlow<GoTipState>
        get() = goTipStateFlow

    val flightState: StateFlow<FlightUIState>
        get() = flightUIStateFlow

    override val results: Flow<FilterState>
        get() = delegate.results

    val deferredFlow: Flow<*>
        get() = deferredFlowLazy.value

    fun resetSearchState() {
        // Any in-flight nearby-flight load is cancelled along with clearing the filter, coupon tip
        // and activity tip state.
        nearbyFlightJob?.cancel()
        _goFlightFilterState.value = null
        _couponHelpTipState.value = emptyList()
        _activityTipState.value = null
    }

    fun resetSortAndFilter() {
        // Sort is reset before filter. Both go back to their defaults.
        applySortOption(SortOption.DEFAULT_SORT)
        applyFilter(FilterOption.DEFAULT)
    }

    val goFlightProgress: ObserveGoFlightProgressCase
        get() = goFlightProgressLazy.value

    /**
     * 将 hnaFlag 保存到 CacheManager。
     * 仅在 tripType 是单程或往返去程时保存。
     */
    fun saveHnaFlagToCache(hnaFlag: Boolean) {
        // Only the one-way or round-trip go search writes this cache entry, and the back leg
        // leaves it unchanged.
        if (tripType.isOneWayOrRoundTripGo()) {
            CacheManager.instance.putMemoryCache("300244", hnaFlag)
        }
    }

    fun handleRefreshFlag(isPageRefresh: Boolean) {
        if (isPageRefresh) {
            // The loading flag is cleared before search() runs a page refresh.
            flightDataManager.isLoading = false
            search()
            // The flight list is refetched only while the HNA tab is current.
            if (currentSourceTab == FlightSourceTab.HNA) {
                fetchFlightList()
            }
        }
    }

    fun buildMultiTripRequest(): MultiTripRequest {
        // Segment 0 takes its date from the calendar selection before the segments are mapped, so
        // the request reflects the picked day.
        getSegmentAt(0).depLocalDate = calendarStateFlow.value.selectedDate
        val searchParams = dataManager.searchParams
        return MultiTripRequest(
            cabinClasses = searchParams.cabinClasses.map { it.code },
            segments = searchParams.segments.map {
                MultiTripSeg(
                    orgCode = it.orgCode,
                    dstCode = it.dstCode,
                    depLocalDate = it.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
                )
            },
            adultCount = searchParams.passengerQueryProfile().adultCount,
            childCount = searchParams.passengerQueryProfile().childCount,
            infantCount = searchParams.passengerQueryProfile().infantCount,
        )

    }

    /**
     * Every item from index 0 up to selectedDayIndex - 1 must be a BookTicketInfo, or the cast
     * throws ClassCastException. An empty flightItems list throws IndexOutOfBoundsException,
     * because the shopping key is always read from item 0.
     */
    fun buildMultiTripNextRequest(): MultiTripNextRequest {
        val selectedDayIndex = selectedDayIndex
        val flightItems = dataManager.flightItems
        val shoppingKey =
            (flightItems[0] as BookTicketInfo).shoppingKey
        // These are the price point keys of the legs already chosen. With selectedDayIndex = 2 the
        // list holds the keys of items 0 and 1, and with 0 it is empty.
        val selectedPricePointKeys = (0 until selectedDayIndex).map {
            (flightItems[it] as BookTicketInfo).ticketInfo.pricePointKey
        }
        return MultiTripNextRequest(shoppingKey, selectedPricePointKeys)
    }

}

/**
 * This holds the unfiltered and filtered itinerary lists together with the sort and filter that
 * produced them. lowerPriceDay is empty until a lowest-price day is known.
 */
data class FilterState(
    /**
     * 最初
     */
    val rawList: List<AirItinerary?>?,

    /**
     * 过滤后
     */
    val filteredList: List<AirItinerary?>?,

    /**
     * 排序条件
     */
    val sortOption: SortOption,

    /**
     * 过滤条件
     */
    val filterOption: FilterOption,

    /**
     * 最低价日期
     */
    val lowerPriceDay: String = ""
)

/**
 * The selectedDate has no default, so every tip state names a date.
 */
data class GoTipState(
    val isShowMenu: Boolean = false,
    val isShowQa: Boolean = false,
    val selectedDate: LocalDate
)
