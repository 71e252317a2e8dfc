package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
import com.melrefen.airlines.domain.flight.FetchBackFlightCase
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.ObserveCombineGoFlightStateCase
import com.melrefen.airlines.domain.flight.ObserveFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableActivityCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableCouponCase
import com.melrefen.airlines.domain.flight.ObserveFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.ObserveGoFlightProgressCase
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FlightListViewModel @Inject constructor(
  private val context: Context,
  private val savedStateHandle: SavedStateHandle,
  private val flightDataManager: FlightDataManger,
  private val observeFlightCase: ObserveFlightCase,
  private val fetchFirstFlightCase: FetchFirstFlightCase,
  private val calendarPriceCase: CalendarPriceCase,
  private val cmsManager: CmsManager,
  private val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
  private val observeFlightWirelessServiceCase: ObserveFlightWirelessServiceCase,
  private val flightTagConfig: FlightTagConfigCase,
  private val combineGoFlightProvider: Provider<ObserveCombineGoFlightStateCase>,
  private val updateAvailableActivitiesCase: UpdateAvailableActivitiesCase,
  private val observeMaxAvailableCoupon: ObserveFlightMaxAvailableCouponCase,
  private val observeFlightMaxAvailableActivityCase: ObserveFlightMaxAvailableActivityCase,
) : BaseViewModel(), FlightSearchManager,
  FlightListViewModelDelegate by DefaultFlightListViewModelDelegate(flightDataManager) {

  companion object

  fun fetchCalendarPrices() {
    // Skips the calendar request when the route is incomplete or no refresh is needed, so a stale
    // search never overwrites the current prices.
    if (!hasValidSearchRoute() || !shouldRefreshSearch()) {
      return
    }

    // With flight data, only the round-trip back and one-way cases request prices. A round-trip go
    // leg or a multi-trip gets no calendar request in this branch.
    if (hasFlightData()) {
      when {
        isRoundTripBack(tripType) -> {
          // 返回航班的日历价格
          fetchBackCalendarPrice()
        }

        isOneWay(tripType) -> {
          // 单程去程的价格
          val orgCode = searchParams3.orgCode
          val dstCode = searchParams3.dstCode
          // first() throws NoSuchElementException if cabinClasses is empty, so the search params
          // must carry at least one cabin class.
          val cabinClass = searchParams3.cabinClasses.first()

          fetchGoCalendarPrice(
            CalendarPriceCase.Params(
              hasFlightData(),
              orgCode,
              dstCode,
              cabinClass,
              searchParams3.specialZone,
            )
          )
        }
      }
    } else {
      // 无数据时的价格请求
      when {
        // With no flight data, the return leg is priced on the reversed route (dstCode to
        // orgCode). The cabin class comes from the booked go flight, not the search params. If
        // bookTicketInfoState or its cabinClass is null, no request is sent.
        isRoundTripBack(tripType) -> {
          // 返回航班的价格 - 注意这里交换了 orgCode 和 dstCode
          val origenCode = searchParams3.dstCode  // 原来的目的城市成为新的出发城市
          val destCode = searchParams3.orgCode // 原来的出发城市成为新的目的城市
          val cabinClass = flightDataManager.bookTicketInfoState?.cabinClass
          cabinClass?.let {
            fetchGoCalendarPrice(
              CalendarPriceCase.Params(
                hasFlightData(),
                origenCode,
                destCode,
                cabinClass,
                searchParams3.specialZone,
              )
            )
          }
        }

        isOneWayOrRoundTripGo(tripType) -> {
          // 单程或去程的价格
          val orgCode = searchParams3.orgCode
          val dstCode = searchParams3.dstCode
          val cabinClass =
            searchParams3.cabinClasses.first()
          fetchGoCalendarPrice(
            CalendarPriceCase.Params(
              hasFlightData(),
              orgCode,
              dstCode,
              cabinClass,
              searchParams3.specialZone,
            )
          )
        }
      }
    }
  }

  /**
   * Only the first day index of a one-way or round-trip go leg counts as searching.
   */
  override fun isSearching(): Boolean =
    selectedDayIndex == 0 && isOneWayOrRoundTripGo(tripType)

  fun FlightSourceTab.getCombineFlightStateCase(): ObserveCombineGoFlightStateCase {
    return when (this) {
      FlightSourceTab.HNA -> combineGoFlightState
      else -> combineGoFlightStateCase
    }
  }

  fun fetchFlightWirelessService(params: FetchFlightWirelessServiceCase.Params) {
    viewModelScope.launch {
      // Failures are swallowed here. A failed fetch leaves no error state and does not cancel
      // viewModelScope.
      runCatching {
        fetchFlightWirelessServiceCase.executeAndAwait(params)
      }
    }
  }

  fun refreshFlightList() {
    // Nothing is resubmitted until a tab request has been recorded in goFlightFilterState. Sort
    // and filter are read at call time.
    goFlightFilterState.value?.also { requestParams ->
      observeFlightCase.submitParams(
        ObserveFlightCase.Params(
          searchRequest = requestParams.request,
          sortOption = sortState.value,
          filterOption = filterState.value
        )
      )
      requestParams.tab.getCombineFlightStateCase().submitParams(requestParams.request)
      requestParams.tab.getProgressCase().submitParams(requestParams.request)
    }
  }

  private val hnaLoadingCounter = ObservableLoadingCounter()
  /**
   * Each Loading adds one to hnaLoadingCounter and each Success or Failure removes one. A flow
   * that ends without a terminal result leaves the counter raised.
   */
  fun fetchGoCalendarPrice(params: CalendarPriceCase.Params) {
    viewModelScope.launch {
      // The params are emitted before the flow is collected, so observers of plusUserState see
      // them before any price result arrives.
      plusUserState.emit(params)
      calendarPriceCase.priceCalendarFlow(params).collect { resultCalendar ->
        when (resultCalendar) {
          is com.melrefen.airlines.common.utils.Result.Loading -> hnaLoadingCounter.add()
          is com.melrefen.airlines.common.utils.Result.Success -> {
            hnaLoadingCounter.remove()
            calendarPriceFlow.emit(
              resultCalendarGoFlowMapper(
                orgCode = params.orgCode,
                dstCode = params.dstCode,
                cabinClass = params.cabinClass,
                isPlus = params.isPlus,
                resultFlightCalendar = resultCalendar
              )
            )
          }

          is com.melrefen.airlines.common.utils.Result.Failure -> hnaLoadingCounter.remove()
        }
      }
    }
  }
  private val loadingCounter2 = ObservableLoadingCounter()

  fun FlightSourceTab.getLoadingCounter(): ObservableLoadingCounter {
    return when (this) {
      FlightSourceTab.HNA -> hnaLoadingCounter
      else -> loadingCounter2
    }
  }

  val calendarPriceFlow = MutableStateFlow<CalendarPriceState?>(null)

  data class TabRequestParams(
    val tab: FlightSourceTab,
    val request: Any
  )


  val goFlightFilterState = MutableStateFlow<TabRequestParams?>(null)
  fun FlightSourceTab.getFetchJob(): Job? {
    return when (this) {
      FlightSourceTab.HNA -> couponHelpTipJob
      else -> calendarPriceJob
    }
  }

  fun fetchGoFlightList(request: QueryFlightRequest, tab: FlightSourceTab) {
    // The tab's current job is read before setTabJob replaces it, so loadGoFlightList receives the
    // previous job rather than the new one.
    val fetchJob = tab.getFetchJob()
    setTabJob(tab, viewModelScope.launch {
      loadGoFlightList(
        fetchJob,
        request,
        this@FlightListViewModel,
        tab
      )
    })
  }


  private var calendarPriceJob: Job? = null
  private var couponHelpTipJob: Job? = null
  fun FlightSourceTab.getProgressCase(): ObserveGoFlightProgressCase {
    return when (this) {
      FlightSourceTab.HNA -> goFlightProgress
      else -> observeGoFlightProgressCase
    }
  }

  private var backFlightListJob: Job? = null
  fun fetchBackFlightList(request: QueryBackFlightRequest) {
    // The previous return-leg collection is cancelled first, so results from an older request
    // cannot land after a newer one.
    backFlightListJob?.cancel()
    backFlightListJob = viewModelScope.launch {
      fetchBackFlightCase.invokeAsFlow(FetchBackFlightCase.Params(request))
        .collectFlightListResult()
    }
  }

  fun isDataReady(): Boolean {
    if (!isReadyToSearch()) {
      return false
    }
    if (hasFlightData()) {
      // When flight data exists, readiness also requires dataState to hold a value.
      return dataState.value != null
    }
    return true
  }

  private var nearbyFlightJob: Job? = null
  fun fetchDomesticNearbyFlightList(isDomestic: Boolean, request: QueryFlightRequest) {
    val currentJob = nearbyFlightJob
    // Cancelling the earlier nearby-flight job keeps only the latest request's results.
    currentJob?.cancel()
    nearbyFlightJob = viewModelScope.launch {
      loadDomesticNearbyFlightList(isDomestic, this@FlightListViewModel, request)
    }
  }

  fun refresh() {
    // The need-refresh flag is cleared even when the route is invalid and the method returns
    // early.
    flightDataManager.setNeedRefresh(false)
    if (!hasValidSearchRoute()) {
      return
    }
    when {
      isOneWayOrRoundTripGo(tripType) -> {
        val tab = selectedSourceTab
        val request = if (hasSourceTabs()) {
          buildTabGoFlightRequest(tab)
        } else {
          buildGoFlightRequest()
        }
        // The request is stored per tab before fetching, so switching tabs can reuse the last
        // request built for that tab.
        tabRequests[tab] = request
        updateTabRequest(request, tab)
        fetchGoFlightList(request, tab)
      }

      isRoundTripBack(tripType) -> {
        val request = buildBackFlightRequest()
        fetchBackFlightList(request)
        updateTabRequest(request, FlightSourceTab.HNA)
      }

      isMultiTrip(tripType) -> {
        // Day index 0 loads the first multi-trip segment. Any other index loads the following
        // segment.
        if (selectedDayIndex == 0) {
          val request = buildMultiTripRequest()
          fetchMultiFlightList(request)
          updateTabRequest(request, FlightSourceTab.HNA)
        } else {
          val request = buildMultiTripNextRequest()
          fetchMultiNextFlightList(request)
          updateTabRequest(request, FlightSourceTab.HNA)
        }
      }
    }
    // Runs for every trip type, including when no branch above matched.
    onRefreshStarted()
  }

  override val searchParams2: SearchFlightParams
    get() = flightDataManager.searchParams

  override val searchState
    get() = _searchState

  fun requestMaxAvailableCoupon(searchKey: String) {
    observeMaxAvailableCoupon.submitParams(
      params = ObserveFlightMaxAvailableCouponCase.Params(searchKey = searchKey)
    )
  }

  fun requestMaxAvailableActivity(key: String) {
    observeFlightMaxAvailableActivityCase.submitParams(
      params = ObserveFlightMaxAvailableActivityCase.Params(key)
    )
  }

  fun onClickFlightItem(item: FlightItem, cabinClass: CabinClass) {
    // A nearby flight starts a fresh search. Every segment takes the flight's dep/arr codes and
    // the local date of its first node. If that localDate is null, !! throws.
    val bundle = if (item.airItinerary.isNearbyFlight) {
      // 邻近航班：用该航班的出发/到达城市和日期生成新的搜索参数
      val params = flightDataManager.searchParams
      val nearbyParams = params.copy(
        segments = params.segments.map { segment ->
          segment.copy(
            orgCode = item.airItinerary.depCode,
            dstCode = item.airItinerary.arrCode,
            depDate = item.airItinerary.flightNodes.first().place.localDate!!,
          )
        },
        searchKey = SearchFlightParams.generateSearchKey(),
      )
      // Params are stored before the item is selected under the new searchKey. The bundle passes
      // that same key, so the detail page reads the nearby selection rather than the original
      // search.
      flightDataManager.updateSearchParams(nearbyParams)
      flightDataManager.selectNearbyFlightItem(nearbyParams.searchKey, item)
      bundleOf(
        "search_key" to nearbyParams.searchKey,
        "page_type" to 1,
        "trip_index" to flightDataManager.tripIndex,
        "extra_key_sort_info" to flightState.value.sortInfo,
        "extra_key_flightstate_info" to flightState.value.flightStateInfo,
        "extra_key_default_open_cabin_class" to cabinClass,
      )
    } else {
      flightDataManager.selectFlightItem(item)
      bundleOf(
        "search_key" to flightDataManager.searchKey,
        "page_type" to 1,
        "trip_index" to flightDataManager.tripIndex,
        "extra_key_sort_info" to flightState.value.sortInfo,
        "extra_key_flightstate_info" to flightState.value.flightStateInfo,
        "extra_key_default_open_cabin_class" to cabinClass,
      )
    }
    viewModelScope.launch {
      sendAction(FlightAction.OpenFlightDetail(bundle))
    }
    onFlightSelected(item.airItinerary)
  }

}
