package com.melrefen.airlines.ui.flight.resultmile

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Resource
import com.melrefen.airlines.base.utils.DateFormats
import com.melrefen.airlines.base.utils.oneYearAhead
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.isDateSelectableType
import com.melrefen.airlines.data.model.isGoFlightType
import com.melrefen.airlines.data.model.isRoundTripType
import com.melrefen.airlines.domain.calendar.MileCalendarPriceCase
import com.melrefen.airlines.domain.flight.ItineraryItemMapper
import com.melrefen.airlines.domain.flight.MileBackFlightCase
import com.melrefen.airlines.domain.flight.MileFlightListCase
import com.melrefen.airlines.domain.flight.MileGoFlightCase
import com.melrefen.airlines.domain.flight.ObserveMileFlightsCase
import com.melrefen.airlines.domain.trips.TripCmsInfoCase
import com.melrefen.airlines.domain.user.ObserveUserCase
import com.melrefen.airlines.domain.user.UpdateUserCase
import com.melrefen.airlines.model.flight.FlightSearchResult
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.flight.MileFlightViewData
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest
import com.melrefen.airlines.repo.request.FlightExchangeRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightData
import com.melrefen.airlines.ui.flight.detailmile.FlightDataHolder
import com.melrefen.airlines.ui.flight.result.FlightListItem
import com.melrefen.airlines.ui.flight.result.FlightResultItem
import com.melrefen.airlines.ui.flight.result.OrderInfo
import com.zalnolia.hnairlib.common.PromptMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.x0_2
import org.threeten.bp.LocalDate
import pricecalendar.DatePrice

class MileFlightListViewModel(
    private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val goFlightRepository: MileGoFlightCase,
    private val backFlightRepository: MileBackFlightCase,
    private val sortFilterStore: ObserveMileFlightsCase,
    private val calendarPriceCase: MileCalendarPriceCase,
    private val itineraryMapper: ItineraryItemMapper,
    private val flightListUseCase: MileFlightListCase,
    private val mileFlightViewData: MileFlightViewData,
    private val tripsRepository: TripCmsInfoCase,
    private val cmsManager: CmsManager,
    userRepository: ObserveUserCase,
    private val updateUserCase: UpdateUserCase
) : BaseViewModel() {

    private val loadingCounter = ObservableLoadingCounter()
    internal val loadingFlow: Flow<Boolean> = loadingCounter.observable

    private val _statusFlow = MutableStateFlow<PromptMessage?>(null)
    private val statusFlow: StateFlow<PromptMessage?> = _statusFlow.asStateFlow()

    private lateinit var flightData: FlightDataHolder
    private val sortOptionFlow: MutableStateFlow<SortOption> = MutableStateFlow(SortOption.DEFAULT_SORT)
    private val filterOptionFlow: MutableStateFlow<FilterOption> = MutableStateFlow(FilterOption.default())
    private val cmsInfoFlow: Flow<List<CmsInfo>> = tripsRepository.observe()
    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves.
     */
    private val flightItemsFlow: StateFlow<FlightSearchResult?> = sortFilterStore
        .flow
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    private val flightItemsStateFlow: StateFlow<List<Any>> = combine(
        flightItemsFlow,
        cmsInfoFlow
    ) { flightItems, cmsList ->
        val isAllowTransfer = isAllowTransfer()
        // The empty-filter item is returned only when a non-default filter leaves no itineraries.
        // Its action resets the filter to default.
        val filterEmptyState = flightItems?.let { flightEmptyStateIfFilter(it) }

        when {
            // This is null until sortFilterStore first emits.
            flightItems == null -> emptyList<Any>()
            filterEmptyState != null -> listOf(filterEmptyState)
            else -> flightItems.itineraries?.map {
                itineraryMapper.map(it, isAllowTransfer, cmsList)
            }.orEmpty()
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    private val flightItemsFlowShared = flightItemsStateFlow

    private val mileCalendarPriceFlow: Flow<DatePrice?> = flightItemsFlowShared
        .map { list -> list.filterIsInstance<FlightListItem<*>>() }
        .transform {
            if (isDateSelectable()) {
                val date = flightData.flightData.searchParams.departDate.format(DateFormats.DATE_FORMAT)
                emit(findLowestPrice(it, date))
            }
        }

    private val calendarPricesMutableFlow = MutableStateFlow(mapOf<String, DatePrice>())
    /**
     * combine emits only after both sources have emitted. When dates are not selectable,
     * mileCalendarPriceFlow never emits and the result stays the initial empty map.
     */
    private val calendarPricesFlow: StateFlow<Map<String, DatePrice>> = combine(
        calendarPricesMutableFlow,
        mileCalendarPriceFlow
    ) { map, mile ->
        if (mile == null) map else {
            // This copies the map, so the price from the loaded list replaces that date's calendar
            // entry without mutating calendarPricesMutableFlow.
            map.toMutableMap().apply {
                this[mile.date] = mile
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyMap()
    )

    private val uiStateMutableFlow = MutableStateFlow(MileFlightListUiState.default())
    private val uiStateFlow: StateFlow<MileFlightListUiState> = uiStateMutableFlow.asStateFlow()

    /**
     * flightItems is only a trigger here. The state is rebuilt on every user, sort, filter or list
     * change.
     */
    private val stateFlow: StateFlow<MileFlightState> = combine(
        userRepository.flow,
        sortOptionFlow,
        filterOptionFlow,
        flightItemsFlowShared
    ) { user, sort, filter, flightItems ->
        MileFlightState(
            flightListUseCase(flightData),
            user,
            sort.toOrderInfo(),
            filter,
            isAllowTransfer()
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        MileFlightState.default()
    )

    /**
     * flightData is lateinit and must be assigned before any flow or helper reads it.
     */
    init {
        val extraKeyFlightData = "extra_key_flight_data"
        val flightData = savedStateHandle.get<FlightData>(extraKeyFlightData)
        this@MileFlightListViewModel.flightData = FlightDataHolder(flightData)

        // Without FlightData, the holder falls back to the raw search params passed under the
        // query-result key.
        if (flightData == null) {
            val searchFlightParams =
                savedStateHandle.get<SearchFlightParams>("QueryResultActivityV2_KEY_PARAM")
            this@MileFlightListViewModel.flightData.setSearchParams(searchFlightParams)
        }
        // initialize() runs after the search params fallback has been applied.
        this@MileFlightListViewModel.flightData.initialize()

        // Restored sort and filter are emitted through launched coroutines, not synchronously.
        savedStateHandle.get<OrderInfo>("extra_key_sort_info")?.let { orderInfo ->
            setSort(orderInfo)
        }
        savedStateHandle.get<FilterOption>("extra_key_flightstate_info")?.let { filterOption ->
            updateFilter(filterOption)
        }

        viewModelScope.launch(x0_2.a()) {
            flightListUseCase(this@MileFlightListViewModel.flightData)
        }

        viewModelScope.launch(x0_2.a()) {
            uiStateMutableFlow.emit(createUiState())
        }

        // combine emits the initial sort and filter pair at once, so the store is queried once
        // before any user change.
        viewModelScope.launch {
            sortOptionFlow
                .combine(filterOptionFlow) { a, b ->
                    a to b
                }
                .collect { (sort, filter) ->
                    sortFilterStore(ObserveMileFlightsCase.Params(sort, filter))
                }
        }
        // Flights are fetched once the UI state has been built from the search params.
        viewModelScope.launch {
            uiStateMutableFlow
                .collect {
                    // Any state other than the default triggers a fetch, so each setDate()
                    // refetches. StateFlow drops equal values, so setting the same date again does
                    // not refetch.
                    if (it != MileFlightListUiState.default()) {
                        refresh()
                    }
                }
        }
        // With invalid params, no calendar is loaded and an embedded prompt that cannot be
        // dismissed is shown. refresh() also returns early.
        if (isSearchParamsValid()) {
            loadMileCalendarPrice(this@MileFlightListViewModel.flightData.flightData.searchParams)
        } else {
            _statusFlow.value = PromptMessage.Builder()
                .message("查询参数错误")
                .showType("pm___show_type_embed_layout")
                .cancelable(false)
                .build()
        }

        userRepository(Unit)
    }

    private suspend fun collectFlightListResult(
        opFlow: Flow<Resource<FlightSearchResult>>
    ) {
        // Removing a loader on abnormal completion balances the addLoader() from Loading when a
        // fetch is cancelled by a newer one or throws before Success or Error arrives.
        opFlow.onCompletion {
            if (it != null) {
                loadingCounter.removeLoader()
            }
        }.collect {
            when (it) {
                is Resource.Loading -> {
                    // Cached view data is cleared on Loading and Error so a stale result is never
                    // kept next to a new or failed search.
                    mileFlightViewData.save(null)
                    loadingCounter.addLoader()
                    _statusFlow.value = null
                }

                is Resource.Error -> {
                    mileFlightViewData.save(null)
                    loadingCounter.removeLoader()
                    _statusFlow.value = it.message
                }

                is Resource.Success -> {
                    mileFlightViewData.save(it.data)
                    loadingCounter.removeLoader()
                    _statusFlow.value = null
                }
            }
        }
    }

    private var goFetchJob: Job? = null
    private var backFetchJob: Job? = null

    private fun fetchBackFlightList() {
        // The previous return fetch is cancelled so only one return fetch can write results.
        backFetchJob?.cancel()
        backFetchJob = viewModelScope.launch {
            val searchFlightParams = searchParams
            // The return search is keyed on the flight number and cabin already chosen in
            // bookTicketInfo. The cast throws if bookTicketInfo is not a MileBookTicketInfo.
            val backRequest = FlightExchangeBackRequest(
                listOf((flightData.bookTicketInfo as MileBookTicketInfo).flightInfo.segment.flightNumber),
                flightData.itineraryId,
                (flightData.bookTicketInfo as MileBookTicketInfo).flightInfo.segment.cabin,
                searchFlightParams.adultCount.toString(),
                searchFlightParams.childCount.toString(),
            )
            collectFlightListResult(backFlightRepository.fetch(backRequest))
        }
    }

    private fun fetchGoFlightList() {
        // The previous outbound fetch is cancelled so only the latest date's result updates status
        // and cached data.
        goFetchJob?.cancel()

        goFetchJob = viewModelScope.launch {
            val flightDate = uiStateFlow.value.selectedDate
            searchParams.departDate = flightDate
            val searchFlightParams = searchParams
            val departDate = searchFlightParams.departDate.format(DateFormats.DATE_FORMAT)
            val returnDate = searchFlightParams.returnDate
            // A return date is sent only for round-trip searches, even when searchParams holds
            // one.
            val returnDateText = if (returnDate != null && isRoundTripType(searchFlightParams.tripType)) {
                returnDate.format(DateFormats.DATE_FORMAT)
            } else {
                null
            }
            val goRequest = FlightExchangeRequest(
                TripTypeMapper.map(searchFlightParams.tripType),
                searchFlightParams.cabins,
                searchFlightParams.departCityCode,
                searchFlightParams.arriveCityCode,
                departDate,
                returnDateText,
                searchFlightParams.adultCount.toString(),
                searchFlightParams.childCount.toString(),
            )
            collectFlightListResult(goFlightRepository.fetch(goRequest))
        }
    }

    private fun flightEmptyStateIfFilter(result: FlightSearchResult): FlightResultItem? {
        return if (result.itineraries.isEmpty() && filterOptionFlow.value != FilterOption.default()) {
            FlightResultItem.emptyFilterState {
                updateFilter(FilterOption.default())
            }
        } else {
            null
        }
    }

    private fun createUiState(): MileFlightListUiState {
        val isRoundTrip = isRoundTrip()
        val now = LocalDate.now()
        // For the outbound leg, the latest selectable date is the return date on round trips and
        // maxSelectableDate() otherwise. For the return leg, the date is fixed to returnDate. The
        // !! throws if returnDate is null in either path that uses it.
        val (selectedDate, maxDate) = if (isRoundTrip) {
            searchParams.departDate to if (isRoundTripType(searchParams.tripType)) searchParams.returnDate!! else oneYearAhead()
        } else {
            searchParams.returnDate!! to searchParams.returnDate!!
        }
        return MileFlightListUiState(
            false,
            isRoundTrip.not(),
            isDateSelectable(),
            selectedDate = selectedDate,
            minDate = now,
            maxDate = maxDate
        )
    }

    /**
     * A price that does not parse as an integer compares as 0, so it wins. With "12000" and
     * "8000", "8000" is chosen. An empty list gives null.
     */
    private fun findLowestPrice(list: List<FlightListItem<*>>, date: String): DatePrice? {
        return list.map {
            DatePrice().apply {
                this.date = date
                this.price = it.price
            }
        }.minWithOrNull(Comparator { b1, b2 ->
            compareValues(
                b1.price.toIntOrNull() ?: 0,
                b2.price.toIntOrNull() ?: 0
            )
        })
    }

    private fun loadMileCalendarPrice(params: SearchFlightParams) {
        if (isDateSelectable().not()) return
        viewModelScope.launch {
            calendarPriceCase(
                params.departCityCode,
                params.arriveCityCode,
                params.cabins.first()
            ).collect {
                calendarPricesMutableFlow.value = it
            }
        }
    }

    /**
     * The config is collected only to start the fetch. The values are discarded here.
     */
    private fun updateFlightTagConfig() {
        viewModelScope.launch {
            cmsManager.fetchConfig("HQPromotion").collect {
            }
        }
    }

    /**
     * This reads through the current holder, so setFlightData() changes what later fetches use.
     */
    val searchParams: SearchFlightParams
        get() {
            return flightData.flightData.searchParams
        }

    fun isSearchParamsValid(): Boolean {
        val flightData = flightData.flightData
        val searchFlightParams = flightData?.searchParams ?: return false
        if (searchFlightParams.departCityCode == null) return false
        if (searchFlightParams.arriveCityCode == null) return false
        return true
    }

    fun refresh() {
        if (isSearchParamsValid().not()) return
        // isRoundTrip() is true for the outbound leg type. Otherwise the return leg is fetched.
        if (isRoundTrip()) {
            fetchGoFlightList()
        } else {
            fetchBackFlightList()
        }
        updateFlightTagConfig()
    }

    fun getUiStateFlow(): StateFlow<MileFlightListUiState> = uiStateFlow

    fun getFlightData(): FlightDataHolder = flightData

    fun getFlightItemsStateFlow(): StateFlow<List<Any>> = flightItemsFlowShared

    fun getStatusFlow(): StateFlow<PromptMessage?> = statusFlow

    fun getLoadingFlow(): Flow<Boolean> = loadingFlow

    fun getMileCalendarPricesFlow(): StateFlow<Map<String, DatePrice>> = calendarPricesFlow

    fun getStateFlow(): StateFlow<MileFlightState> = stateFlow

    fun isRoundTrip(): Boolean = isGoFlightType(flightData.flightType)

    fun isAllowTransfer(): Boolean = flightData.allowTransfer

    fun isDateSelectable(): Boolean = isDateSelectableType(flightData.flightType)

    fun setFlightData(newFlightData: FlightDataHolder) {
        flightData = newFlightData
    }

    fun setDate(date: LocalDate) {
        uiStateMutableFlow.value = uiStateMutableFlow.value.copy(selectedDate = date)
    }

    fun setSort(newSort: OrderInfo) {
        viewModelScope.launch {
            sortOptionFlow.emit(newSort.toSortOption())
        }
    }

    fun updateFilter(newFilterOption: FilterOption) {
        viewModelScope.launch {
            filterOptionFlow.emit(newFilterOption)
        }
    }

    fun updateUserInfo() {
        viewModelScope.launch {
            updateUserCase(UpdateUserCase.Params()).collect {
            }
        }
    }

}
