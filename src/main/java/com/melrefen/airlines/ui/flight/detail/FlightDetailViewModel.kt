/*
 * Runs the flight detail page. It exposes the selected flight's cabins, price rows, hotels,
 * shopping ad tags and tips as StateFlow and LiveData, and turns row taps into booking-rule
 * checks, selection updates and navigation actions. Trip state lives in the FlightDataManger
 * reached through dataManger(), while cabin, expand and CMS-discount state sits in the injected
 * delegate, which also receives every FlightDetailViewModelDelegate call. initData() starts the
 * loads. Price taps go through handlePriceClick or onPriceItemBook to checkBookRule, and the book
 * button goes through onClickBookBtn, cashBookCheck and clickBook. Each navigation action waits in
 * a single StateFlow slot until onNavigationActionHandled clears it.
 */
package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.activity.FlightSeg
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.DiscountType
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.BenefitType
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.PriceShowType
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.hasActivityPrice
import com.melrefen.airlines.data.model.flight.isTransit
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.data.model.hotel.Hotel
import com.melrefen.airlines.data.model.isBackTrip
import com.melrefen.airlines.data.model.isFullTrip
import com.melrefen.airlines.data.model.isGoTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.activity.ShoppingAdTag
import com.melrefen.airlines.domain.activity.ObserveShoppingAdTagCase
import com.melrefen.airlines.domain.book.BookingAirportContext
import com.melrefen.airlines.domain.book.BookingAirportPreparation
import com.melrefen.airlines.domain.book.GetCouponHelpTipCase
import com.melrefen.airlines.domain.book.toUserMessage
import com.melrefen.airlines.domain.flight.ActivityPriceCase
import com.melrefen.airlines.domain.flight.CheckBookRuleCase
import com.melrefen.airlines.domain.flight.FetchGoFlightCase
import com.melrefen.airlines.domain.flight.FlightAirlineTipsCase
import com.melrefen.airlines.domain.flight.UpdateFlightDetailCase
import com.melrefen.airlines.domain.hotel.SearchHotelCase
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects this class. The delegation clause sends every FlightDetailViewModelDelegate member
 * not overridden here to delegate, the same object whose flightDataManager backs dataManger(), so
 * both routes share one set of trip state.
 */
@HiltViewModel
class FlightDetailViewModel @Inject internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val delegate: DefaultFlightDetailViewModelDelegate,
    private val checkBookRuleCase: CheckBookRuleCase,
    private val activityPriceCase: ActivityPriceCase,
    internal val fetchGoFlightCase: FetchGoFlightCase,
    private val updateFlightDetailCase: UpdateFlightDetailCase,
    private val cashBookCheck: CashBookCheck,
    private val bookingAirportPreparation: BookingAirportPreparation,
    private val searchHotelCase: SearchHotelCase,
    private val observeShoppingAdTagCase: ObserveShoppingAdTagCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val cmsManager: CmsManager,
    private val getCouponHelpTipCase: GetCouponHelpTipCase,
    private val flightAirlineTipsCase: FlightAirlineTipsCase,
    private val trackerManager: TrackerManager
) :
    BaseViewModel(), OnReservationListener, FlightDetailViewModelDelegate by delegate {

    /**
     * This is read from the data manager once, at construction. finishRequested maps it to a
     * Boolean, with anything other than true giving false.
     */
    val stateFlow = dataManger().loadingFlow()

    /**
     * loadingState and visibleFlow both return this counter's observable, so the Activity popup
     * and the Compose overlay follow the same value.
     */
    private val loadingCounter = ObservableLoadingCounter()
    val loadingFlow = loadingCounter.observable

    /**
     * loadFlightDetail sets this to null when an international load starts. goFlightState exposes
     * the mutable flow itself, not a read-only view.
     */
    private val _goFlightState = MutableStateFlow<FlightItem?>(null)
    val goFlightState = _goFlightState

    /**
     * This holds at most one pending action. A StateFlow skips values equal to the current one, so
     * repeating an action that has not been handled reaches no collector. A newer action replaces
     * an unhandled older one. onNavigationActionHandled puts null back so the next action gets
     * through.
     */
    private val _navigationAction = MutableStateFlow<FlightDetailNavigationAction?>(null)
    val navigationAction = _navigationAction.asStateFlow()

    private val _clickedItem = MutableStateFlow<FlightPriceItem?>(null)
    private val clickedItem = _clickedItem

    /**
     * selectFlightPrice writes null and then the chosen item here. activityTagLiveData shares the
     * value while it is observed and starts from null.
     */
    private val _clickedItemLive = MutableStateFlow<FlightPriceItem?>(null)

    val activityTagLiveData =
        _clickedItemLive.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null).asLiveData()

    /**
     * This carries whatever showActivityPrice collects, or null after selectFlightPrice or
     * showMorePrices. activityPricesLiveData and activityPrices cast it with as?, so any value
     * that is not a List reads as null.
     */
    private val _cabinClickLive = MutableLiveData<Any?>()
    val cabinClickLive: LiveData<Any?> = _cabinClickLive

    /**
     * This is the row currently being acted on. onPriceItemBook, onPriceItemSelected and
     * onClickAddCart set it, and selectFlightPrice and clearSelectedPrice reset it to null.
     * withPremiumRights merges rights from the row stored here.
     */
    private val _selectedPriceState = MutableStateFlow<FlightPriceItem?>(null)
    val selectedPriceState: StateFlow<FlightPriceItem?> = _selectedPriceState

    /**
     * These are the sub items shown in the more-prices sheet. showMorePrices fills the list. The
     * booking path of handlePriceClick, showActivityPrice, selectFlightPrice and
     * clearSelectedPrice each empty it.
     */
    private val _morePriceItemsState = MutableStateFlow(emptyList<FlightPriceItem>())
    val morePriceItemsState: StateFlow<List<FlightPriceItem>> = _morePriceItemsState

    /**
     * This holds the latest entry collected from getCouponHelpTipCase.flow. While it is null,
     * showCouponUsageDialog does nothing.
     */
    private var cmsInfo: CmsInfo? = null

    /**
     * loadFlightAirlineTips writes the tips text here, or null when the tips call fails.
     */
    val tipsInfoState = MutableStateFlow<CharSequence?>(null)

    /**
     * combine emits only after both LiveData have delivered a value, so collectors see
     * CabinTabState.DEFAULT until then. A null selected cabin falls back to the default state's
     * cabin class. WhileSubscribed(5000L) keeps the upstream alive for 5 s after the last
     * subscriber leaves, so a quick re-subscribe reuses it.
     */
    val cabinTabState = combine(
        cabinTabsLive().asFlow(),
        selectedCabinLive().asFlow()
    ) { tabs, selectedCabin ->
        CabinTabState(tabs, selectedCabin ?: CabinTabState.DEFAULT.cabinClass)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        CabinTabState.DEFAULT
    )

    /**
     * The property is lazy, so the search flow for a cabin is built only when hotels(cc) or the
     * property is first read. Each cabin class gets its own shared StateFlow that starts from an
     * empty list.
     */
    val yHotels by lazy {
        searchHotel(CabinClass.ECONOMY).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            emptyList()
        )
    }

    val fHotels by lazy {
        searchHotel(CabinClass.FIRST).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            emptyList()
        )
    }

    /**
     * A null tag list from the case becomes an empty list, so shoppingAdTags never maps a null.
     */
    val shoppingAdTagState = observeShoppingAdTagCase.flow
        .map { tags -> tags ?: emptyList() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            emptyList()
        )

    val wHotels by lazy {
        searchHotel(CabinClass.SUPER).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            emptyList()
        )
    }

    /**
     * Each new book run or rule check cancels the previous one, so only the latest tap's work
     * reaches the page. bookInProgress blocks repeated taps in onClickBookBtn, and every ending of
     * a book attempt clears it.
     */
    private var bookJob: Job? = null
    private var priceJob: Job? = null
    private var bookInProgress: Boolean = false

    init {
        // The delegate gets viewModelScope at construction, so its coroutines are cancelled
        // together with this ViewModel.
        attachScope(viewModelScope)
    }

    /**
     * Each supported cabin maps to its own lazy hotel flow. Any other cabin class throws
     * IllegalArgumentException, so callers may pass only ECONOMY, SUPER or FIRST.
     */
    fun hotels(cc: CabinClass): StateFlow<List<Hotel>> = when (cc) {
        CabinClass.ECONOMY -> yHotels
        CabinClass.SUPER -> wHotels
        CabinClass.FIRST -> fHotels
        else -> throw IllegalArgumentException("不支持该舱位：$cc")
    }

    /**
     * Every call reads delegate.flightDataManager again; nothing caches the manager.
     */
    fun dataManger(): FlightDataManger = delegate.flightDataManager

    /**
     * Booking is allowed once the full selection is valid for booking, or as soon as the first
     * trip has a selected flight.
     */
    fun canBook() = isSelectionComplete() || isGoFlightSelected()

    fun isSelectionComplete() = dataManger().isValidForBooking

    fun hasSelectedFlight() = isGoFlightSelected() || isBackFlightSelected()

    /**
     * Trip 0 is the go trip, and this reads it without first checking tripDataCount.
     */
    private fun isGoFlightSelected() = dataManger().getTripData(0).getSelectedFlight() != null

    /**
     * The count check keeps single-trip searches from asking for trip 1, because && stops before
     * getTripData(1) runs.
     */
    private fun isBackFlightSelected() =
        dataManger().tripDataCount > 1 && dataManger().getTripData(1).getSelectedFlight() != null

    fun loadFlightAirlineTips() {
        viewModelScope.launch {
            try {
                // The case result is cast to CharSequence. A result of another type throws here
                // and, like any other failure, lands in the catch, which clears the tips to null.
                val airlineTipsInfo = flightAirlineTipsCase.executeSync(
                    FlightAirlineTipsCase.Param(dataManger().getFlightData(), true, dataManger().allBookTicketInfos)
                ) as CharSequence
                tipsInfoState.emit(airlineTipsInfo)
            } catch (e: Throwable) {
                tipsInfoState.emit(null)
            }
        }
    }

    /**
     * The selected flight is shown as Loading at once and replaced by the refreshed detail when it
     * arrives. On failure the item read before the request is kept, with an Error result.
     */
    fun loadFlightDetail() {
        val manager = dataManger()
        // The manager and its international flag are read before the launch, and the Loading and
        // Error steps both use this same flag.
        val isInternational = manager.isInternational
        viewModelScope.launch {
            val flightItem = dataManger().getFlightData().requireSelectedFlight()
            if (isInternational) {
                delegate.updateFlightDetail(Result.Loading, flightItem)
                // International flights clear the go-flight state and skip the point estimate.
                _goFlightState.emit(null)
            } else {
                delegate.updateFlightDetail(Result.Loading, flightItem)
                // Domestic flights estimate points from the current item now and again after the
                // refreshed detail is stored.
                updateEstimatePoint()
            }
            try {
                // Only the first component of the case's result is used. When it is null, no
                // Success update is made and the Loading result stays in place.
                val first = updateFlightDetailCase.executeSync(UpdateFlightDetailCase.Params(manager)).first
                if (first != null) {
                    delegate.updateFlightDetail(Result.Success(first), first)
                    updateEstimatePoint()
                }
            } catch (e: Throwable) {
                if (isInternational) {
                    delegate.updateFlightDetail(Result.Error(throwable = e), flightItem)
                } else {
                    delegate.updateFlightDetail(Result.Error(throwable = e), flightItem)
                }
            }
        }
    }

    /**
     * The tracker manager logs the click, and then trackPriceClick logs the per-price event for
     * the same row.
     */
    fun trackFlightClick(flightItem: FlightPriceItem) {
        trackerManager.trackFlightClick(flightItem, dataManger())
        trackPriceClick(flightItem)
    }

    fun trackBookStart(isRecommend: Boolean) {
        trackerManager.logFlightDetailClickBook(isRecommend, dataManger())
    }

    fun trackLabelClick(yogaLabel: String, yogaQrCode: String) {
        trackerManager.logEventFlightTagClick(yogaLabel)
    }

    fun trackLabelReset(yogaLabel: String, yogaQrCode: String) {
        trackerManager.trackLabelReset(yogaLabel, yogaQrCode)
    }

    /**
     * The booking info is built from the row's parent itinerary and price point. The plus-ad flag
     * is true whenever the row has a plus ad, and the product category falls back to an empty
     * string when it has none. The copy then adds the ZJ flag, the adult, member and ZJ price
     * differences and the chosen right index.
     */
    fun createBookTicketInfo(item: FlightPriceItem): BookTicketInfo {
        return BookTicketInfo.fromItinerary(
            item.parentFlight.tripType,
            item.parentFlight.shoppingKey,
            item.parentFlight,
            item.pricePoint,
            item.pricePoint.cabinClass,
            item.plusAd != null,
            item.plusAd?.productCategory.orEmpty()
        ).copy(
            isZjBuy = item.isZjBuy,
            diffAdtPrice = item.diffAdtPrice,
            diffMemberPrice = item.diffMemberPrice,
            diffZjPrice = item.diffZjPrice,
            chooseRightIndex = item.chooseRightIndex
        )
    }

    fun trackShareClick(shareTitle: String, shareUrl: String) {
        trackerManager.trackShareClick(shareTitle, shareUrl)
    }

    /**
     * This builds the airport description for BookingAirportPreparation. The itinerary and API
     * source come from the current book info when there is one, otherwise from the selected
     * flight. Any exception thrown while reading these values makes the function return null
     * instead of throwing.
     */
    fun bookingAirportContext(): BookingAirportContext? = try {
        val params = dataManger().searchParams
        val tripInfo = dataManger().bookTicketInfoState
        val primaryItinerary =
            tripInfo?.airItineraryInfo ?: dataManger().getFlightData().requireSelectedFlight().airItinerary
        BookingAirportContext(
            bookType = "cash",
            tripType = tripType().name,
            specialZone = params.specialZone,
            searchOrgCode = params.orgCode,
            searchDstCode = params.dstCode,
            flightOrgCode = primaryItinerary.depCode,
            flightDstCode = primaryItinerary.arrCode,
            apiSource = tripInfo?.ticketInfo?.apiSource?.name ?: primaryItinerary.apiSource.name,
            productCategory = tripInfo?.productCategory
        )
    } catch (throwable: Throwable) {
        null
    }

    fun trackShareResult(shareTitle: String, shareUrl: String) {
        trackerManager.trackShareResult(shareTitle, shareUrl)
    }

    /**
     * A check still running is cancelled first, so results from an older tap stop reaching the
     * collector.
     */
    fun checkBookRule(clickItem: FlightPriceItem) {
        priceJob?.cancel()
        priceJob = viewModelScope.launch {
            // The collector sets the flag on Loading and clears it once HideLoading is sent.
            val book = kotlin.jvm.internal.Ref.BooleanRef()

            try {
                checkBookRuleCase(dataManger(), clickItem)
                    .collect(CheckBookRuleCollector(book, this@FlightDetailViewModel, clickItem))
            } finally {
                // The finally block also runs when the check is cancelled by a newer tap or by the
                // ViewModel, so a loading shown by the collector is still hidden. tryEmit on a
                // MutableStateFlow never suspends, which keeps this call usable inside a cancelled
                // coroutine.
                if (book.element) {
                    _navigationAction.tryEmit(FlightDetailNavigationAction.HideLoading)
                }
            }
        }
    }

    fun trackPricePoint(item: PricePoint) {
        trackerManager.trackPricePoint(item, dataManger())
    }

    /**
     * A row with sub items opens them instead of booking. NORMAL rows expand inline through the
     * delegate's expanded keys, and every other show type fills the more-prices sheet; for
     * example, a HORIZONTAL row with three sub items calls showMorePrices. A row without sub items
     * goes to the rule check and closes the sheet.
     */
    fun handlePriceClick(item: FlightPriceItem) {
        if (item.subItems.isNotEmpty()) {
            when (item.childShowType) {
                PriceShowType.NORMAL -> expandPriceItem(item)
                else -> showMorePrices(item)
            }
            return
        }
        checkBookRule(item)
        _morePriceItemsState.value = emptyList()
    }

    /**
     * Any earlier book run is cancelled. The new run then stores the prepared booking payload on
     * the manager, logs the book events, and emits BookFlight, in that order.
     */
    fun clickBook(reserve: Reserve? = null, isInjectCmsDiscount: Boolean = true) {
        bookJob?.cancel()
        bookJob = viewModelScope.launch {
            try {
                delegate.flightDataManager.setFlightKeyValue(processBookInfo(reserve))
                ctBook()
                // Flight numbers are taken from nodes that have a plane, duplicates are removed
                // and the rest joined with commas. For example, nodes A1, A1, B2 and one without a
                // plane give "A1,B2".
                _navigationAction.emit(FlightDetailNavigationAction.BookFlight(
                    dataManger().getFlightData().requireSelectedFlight().airItinerary.flightNodes.mapNotNull { it.plane?.fltNo }.distinct().joinToString(",")))
            } finally {
                // The finally block runs on success, exception or cancellation, so the book button
                // becomes usable again after the run ends.
                bookInProgress = false
            }
        }
    }

    /**
     * All three conditions must hold: a one-way or round-trip go search, a point that has an
     * activity price, and the OJ source.
     */
    fun shouldShowActivityPrice(item: PricePoint): Boolean =
        dataManger().getTripType().isOneWayOrRoundTripGo()
                && item.hasActivityPrice()
                && item.apiSource == ApiSource.OJ

    /**
     * Member and ZJ discounts check a copy of the row with the matching flag set, leaving the
     * original row unchanged. Any other discount type checks the row as it is.
     */
    fun bookWithDiscount(item: FlightPriceItem, discountType: DiscountType) {
        val newItem = when (discountType) {
            DiscountType.Member -> item.copy(isMemberDayBuy = true)
            DiscountType.ZJ -> item.copy(isZjBuy = true)
            else -> item
        }
        checkBookRule(newItem)
    }

    /**
     * One FlightSeg is built per sub-segment of the selected itinerary, using its first and last
     * nodes, and the ad case is then started. The tags arrive later through
     * observeShoppingAdTagCase.flow, which shoppingAdTagState maps.
     */
    fun observeShoppingAdTag() {
        viewModelScope.launch {
            val subSegs = dataManger().getFlightData().requireSelectedFlight().airItinerary.flightSubSegs

            val segs = mutableListOf<FlightSeg>()

            subSegs.forEach { flightItinerary ->
                val fromPlace = flightItinerary.flightNodes.first()
                val toPlace = flightItinerary.flightNodes.last()

                // A missing date or flight number is sent as an empty string rather than null.
                val startDate = fromPlace.place.date ?: ""
                val fltNo = fromPlace.plane?.fltNo ?: ""
                val depCode = fromPlace.place.airCode
                val arrCode = toPlace.place.airCode
                segs.add(
                    FlightSeg(
                        flightDate = startDate,
                        flightNo = fltNo,
                        orgCode = depCode,
                        dstCode = arrCode
                    )
                )
            }

            observeShoppingAdTagCase.invoke(
                ObserveShoppingAdTagCase.Params(
                    adPosition = "7",
                    flightData = segs
                )
            )
        }
    }

    fun selectCabin(cabinClass: CabinClass) {
        delegate.selectCabin(cabinClass)
    }

    /**
     * A second tap while a book attempt runs returns at once. The tap shows Loading, then asks
     * cashBookCheck for a blocking action. A null result means booking may go on, and clickBook
     * takes over; its finally block clears the flag.
     */
    fun onClickBookBtn() {
        if (bookInProgress) return
        bookInProgress = true
        viewModelScope.launch {
            try {
                _navigationAction.emit(FlightDetailNavigationAction.Loading)
                val compliance = cashBookCheck.check(dataManger())
                if (compliance == null) {
                    clickBook(null, true)
                    return@launch
                }
                // A non-null result is itself a navigation action, so it is emitted and the
                // booking stops here.
                _navigationAction.emit(compliance)
                bookInProgress = false
            } catch (e: CancellationException) {
                bookInProgress = false
                throw e
            } catch (throwable: Throwable) {
                val message = throwable.toUserMessage()
                _navigationAction.emit(FlightDetailNavigationAction.ShowError(message))
                bookInProgress = false
            }
        }
    }

    /**
     * The row is marked selected within its group and stored as the selected price before the
     * check. Premium points first get rights merged by withPremiumRights. Because the selected
     * price was set just above, non-premium rows always reach checkBookRule. The price point is
     * tracked in both cases.
     */
    fun onPriceItemBook(priceItem: FlightPriceItem) {
        priceItem.markSelected()
        _selectedPriceState.value = priceItem
        if (priceItem.pricePoint.isPremium) {
            checkBookRule(withPremiumRights(priceItem))
        } else if (_selectedPriceState.value != null) {
            checkBookRule(priceItem)
        }

        trackPricePoint(priceItem.pricePoint)
    }

    /** A point-priced row's book button: booked like any other price row. */
    fun onPointBookClick(priceItem: FlightPriceItem) = onPriceItemBook(priceItem)

    /** A rights-table row's book button: booked like any other price row. */
    fun onRightTableBookClick(priceItem: FlightPriceItem) = onPriceItemBook(priceItem)

    /** The coupon hint under a price opens the coupon usage explanation. */
    fun onCouponHintClick() = showCouponUsageDialog()

    /**
     * True while a later trip still has to be chosen (the go flight of a round or multi trip):
     * the row buttons then confirm the selection instead of booking.
     */
    fun isConfirmSelection(): Boolean = delegate.flightDataManager.hasNextTrip

    fun onCollapse(key: String) {
        removeExpandedKey(key)
    }

    /**
     * Runs the whole initData sequence again.
     */
    fun refresh() {
        initData()
    }

    /**
     * The parent itinerary's flight numbers are joined with commas, so [A1, B2] gives "A1,B2" and
     * a null list gives an empty string. Every dash is removed from the departure date before
     * logging.
     */
    fun trackPriceClick(priceItem: FlightPriceItem) {
        val builder = StringBuilder()
        val itinerary = priceItem.parentFlight
        val flightNoList = itinerary.flightNoList
        flightNoList?.forEachIndexed { index, s ->
            builder.append(s)
            if (index < flightNoList.size - 1) {
                builder.append(",")
            }
        }
        val depCode = itinerary.depCode
        val arrCode = itinerary.arrCode
        val fltNo = builder.toString()
        val price = priceItem.pricePoint.adtPrice
        val date = itinerary.depDate.replace("-", "")
        val cabinClass = priceItem.pricePoint.cabins
        val queryProfile = dataManger().searchParams.passengerQueryProfile()
        val adultNo = queryProfile.adultCount
        val childNo = queryProfile.childCount
        // MORE_PRICE rows and all other rows are logged with the same fields under two different
        // fixed event codes.
        if (priceItem.pricePoint.priceType == FlightPriceType.MORE_PRICE) {
            TrackerUtils.trackFlightPerEvent(
                "300258",
                depCode,
                arrCode,
                fltNo,
                price,
                date,
                cabinClass,
                adultNo.toString(),
                childNo.toString()
            )
        } else {
            TrackerUtils.trackFlightPerEvent(
                "300208",
                depCode,
                arrCode,
                fltNo,
                price,
                date,
                cabinClass,
                adultNo.toString(),
                childNo.toString()
            )
        }
    }

    /**
     * The pending action is cleared only if it still equals the handled one. update compares and
     * sets atomically, so an action emitted in the meantime is kept.
     */
    fun onNavigationActionHandled(action: FlightDetailNavigationAction) {
        _navigationAction.update { old ->
            if (old == action) null else old
        }
    }

    /**
     * A book click is logged only for one-way and full trips. Other trip types, or a missing go or
     * back info, log nothing.
     */
    fun trackBookClick() {
        val manger = dataManger()
        val profile = manger.searchParams.passengerQueryProfile()
        val goInfo = manger.bookTicketInfoState
        val backInfo = manger.richBookTicketInfo
        // A one-way trip logs the go info's flight numbers, adult price, dashless date and cabins,
        // with the fixed "0" marker and empty return fields.
        if (tripType().isOneWay() && goInfo != null) {
            val itinerary = manger.getFlightData().requireSelectedFlight().airItinerary
            val flightNo = goInfo.airItineraryInfo.flightNoList?.joinToString(",") ?: ""
            TrackerUtils.trackFlightDetail(
                "300210",
                itinerary.depCode,
                itinerary.arrCode,
                flightNo,
                goInfo.ticketInfo.adtPrice,
                Regex("-").replace(goInfo.airItineraryInfo.depDate, ""),
                goInfo.ticketInfo.cabins,
                "0",
                "",
                "",
                "",
                profile.adultCount.toString(),
                profile.childCount.toString()
            )
            return
        }
        // A full trip logs the adult price of the back info together with the go leg's and back
        // leg's flight numbers, dashless dates and cabins, using the fixed "1" marker.
        if (tripType().isFullTrip() && goInfo != null && backInfo != null) {
            val itinerary = manger.getFlightData().requireSelectedFlight().airItinerary
            val goFlightNo = goInfo.airItineraryInfo.flightNoList?.joinToString(",") ?: ""
            val price = backInfo.ticketInfo.adtPrice
            val goDate = Regex("-").replace(goInfo.airItineraryInfo.depDate, "")
            val goCabins = goInfo.ticketInfo.cabins
            val backFlightNo = backInfo.airItineraryInfo.flightNoList?.joinToString(",") ?: ""
            TrackerUtils.trackFlightDetail(
                "300210",
                itinerary.depCode,
                itinerary.arrCode,
                goFlightNo,
                price,
                goDate,
                goCabins,
                "1",
                backFlightNo,
                Regex("-").replace(backInfo.airItineraryInfo.depDate, ""),
                backInfo.ticketInfo.cabins,
                profile.adultCount.toString(),
                profile.childCount.toString()
            )
        }
    }

    /**
     * The current map is copied, the row's plus ad is set to false and the copy is written back,
     * so the StateFlow sees a new map. A row without a plus ad writes back an equal map, which
     * emits nothing.
     */
    fun disableCmsDiscount(priceItem: FlightPriceItem) {
        val value = delegate.cmsDiscountState().value.toMutableMap().apply {
            priceItem.plusAd?.let { this[it] = false }
        }
        delegate.cmsDiscountState().value = value
    }

    /**
     * The second point's rights come first. If any of them is BASIC, the return inside forEach
     * leaves the whole function and only those rights come back. Otherwise the first point's
     * rights are appended. For example, [A, BASIC] gives [A, BASIC], and [A, B] with first-point
     * rights [C] gives [A, B, C].
     */
    fun mergeRightTables(rightTable1: PricePoint, rightTable3: PricePoint): List<RightTable> {
        val result = mutableListOf<RightTable>()
        result.addAll(rightTable3.rightTable)
        if (result.isNotEmpty()) {
            result.forEach { rightTable ->
                if (rightTable.benefitType == BenefitType.BASIC) {
                    return result.toList()
                }
            }
        }
        result.addAll(rightTable1.rightTable)
        return result.toList()
    }

    /**
     * Multi trips pass every trip's book info. Other trip types pass the current book info and
     * richBookTicketInfo, the same value that trackBookClick uses as the back info.
     */
    fun createTicketProcessInfo(reserve: Reserve?): TicketProcessInfo {
        val tripType = tripType()
        return if (tripType.isMultiTrip()) {
            TicketProcessInfo.createMultiTrip(
                dataManger().searchParams,
                dataManger().isInternational,
                false,
                bookSource(),
                dataManger().allBookTicketInfos,
                false,
                false
            )
        } else {
            // The !! throws when no book info is stored, so a selection must have been stored
            // before this runs.
            val tripInfo = dataManger().bookTicketInfoState!!
            val processInfo = TicketProcessInfo.create(
                dataManger().searchParams,
                dataManger().isInternational,
                false,
                bookSource(),
                tripInfo,
                dataManger().richBookTicketInfo,
                tripInfo.isZjBuy,
                false,
                tripInfo.cabinClass.code
            )
            // An explicit reserve wins over the one stored on the book info.
            processInfo.reserve = reserve ?: tripInfo.reserve
            processInfo.memberDayConfig = dataManger().memberDayConfig
            processInfo
        }
    }

    /**
     * Only premium points change. Their rights become the merge of the selected price's rights and
     * the point's own rights (see mergeRightTables). With no selected price, or with a non-premium
     * point, the item is returned unchanged.
     */
    fun withPremiumRights(selectedPriceItem: FlightPriceItem): FlightPriceItem {
        val priceItem = selectedPriceItem.pricePoint
        if (priceItem.isPremium) {
            _selectedPriceState.value?.let {
                val listRight = mergeRightTables(it.pricePoint, priceItem)
                return selectedPriceItem.copy(
                    pricePoint = priceItem.copy(familyName = priceItem.familyName, rightTable = listRight)
                )
            }
        }
        return selectedPriceItem
    }

    /**
     * The airport context, which may be null, is passed to the preparation step together with a
     * lambda that turns the ticket process info into JSON through GsonWrap. clickBook stores the
     * result on the manager.
     */
    suspend fun processBookInfo(reserveItem: Reserve?) =
        bookingAirportPreparation.build(bookingAirportContext()) {
            GsonWrap.toJson(createTicketProcessInfo(reserveItem))
        }

    /**
     * 获取查询酒店参数
     */
    fun buildHotelParams(adIds: List<String>): SearchHotelCase.Params {
        val itinerary = dataManger().getFlightData().requireSelectedFlight().airItinerary

        // The first flight node must carry a plane, or the !! throws. adIds are the cabin codes
        // searched.
        val flightNumber = itinerary.flightNodes.first().plane!!.fltNo
        val flightInfo = dataManger().searchParams
        val queryProfile = flightInfo.passengerQueryProfile()
        // The departure date comes from the search params, not from the itinerary, and is
        // formatted with the ISO date format.
        val depDate = flightInfo.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        return SearchHotelCase.Params(
            orgCode = itinerary.depCode,
            dstCode = itinerary.arrCode,
            flightNo = flightNumber,
            cabins = adIds.mapNotNull { CabinClass.fromCodeOrNull(it) },
            depDate = depDate,
            tripType = tripType(),
            adultCount = queryProfile.adultCount,
            childCount = queryProfile.childCount
        )
    }

    /**
     * This does the same copy and write-back as disableCmsDiscount, with the flag set to true.
     */
    fun enableCmsDiscount(priceItem: FlightPriceItem) {
        val value = delegate.cmsDiscountState().value.toMutableMap().apply {
            priceItem.plusAd?.let { this[it] = true }

        }
        delegate.cmsDiscountState().value = value
    }

    fun bookSource(): String = delegate.bookSource()

    fun tripType(): TripType = delegate.tripType

    fun attachScope(scope: CoroutineScope) {
        delegate.attachScope(scope)
    }

    /**
     * The tip case is started first. Its flow is then collected into cmsInfo in a separate
     * coroutine, so the collection does not hold up the outer one.
     */
    fun initCouponHelpTip() {
        viewModelScope.launch {
            getCouponHelpTipCase.invoke(Any())
            viewModelScope.launch {
                getCouponHelpTipCase.flow.collect {
                    cmsInfo = it
                }
            }
        }
    }

    /**
     * This collects the same flow into cmsInfo; initData calls both this and initCouponHelpTip.
     */
    fun getCouponHelpTip() {
        viewModelScope.launch {
            getCouponHelpTipCase.flow.collect {
                cmsInfo = it
            }
        }
    }

    /**
     * The delegate's init runs in its own coroutine, so loadFlightDetail and the other loads start
     * without waiting for it to finish.
     */
    fun initData() {
        viewModelScope.launch {
            delegate.initData()
        }
        loadFlightDetail()
        observeShoppingAdTag()
        updatePlusADConfig()
        updateStudentsConfig()
        initCouponHelpTip()
        getCouponHelpTip()
        loadFlightAirlineTips()
    }

    fun updateEstimatePoint() {
        viewModelScope.launch {
            delegate.updateEstimatePoint()
        }
    }

    fun updatePlusADConfig() {
        viewModelScope.launch {
            // The flow is collected with no action, which only runs the fetch; no config value is
            // read here.
            cmsManager.fetchConfig("ffhy").collect()
        }
    }

    fun updateStudentsConfig() {
        viewModelScope.launch {
            cmsManager.fetchConfig("tips2").collect()
        }
    }

    /**
     * Activity prices are collected into cabinClickLive. The more-prices sheet is emptied at once,
     * before any price arrives.
     */
    fun showActivityPrice(item: FlightPriceItem) {
        viewModelScope.launch {
            activityPriceCase(dataManger(), item).collect {
                _cabinClickLive.value = it
            }
        }
        _morePriceItemsState.value = emptyList()
    }

    /**
     * cmsInfo is read once. If it is still null, the tap shows nothing.
     */
    fun showCouponUsageDialog() {
        viewModelScope.launch {
            val info = cmsInfo
            if (info != null) {
                _navigationAction.emit(FlightDetailNavigationAction.ShowCouponUsageDialog(info))
            }
        }
    }

    /**
     * MORE_PRICE rows get premium rights merged first, and both branches check and track the same
     * point they checked.
     */
    fun bookPriceItem(item: FlightPriceItem) {
        if (item.priceType == FlightPriceType.MORE_PRICE) {
            val premiumItem = withPremiumRights(item)
            checkBookRule(premiumItem)
            trackPricePoint(premiumItem.pricePoint)
            return
        }
        checkBookRule(item)
        trackPricePoint(item.pricePoint)
    }

    fun selectFlightPrice(item: FlightPriceItem) {
        val info = createBookTicketInfo(item)
        // For an OJ back trip, the go info's member price override and ZJ flag carry over to the
        // new info and the manager's price point is replaced. The go info must exist, or the !!
        // throws.
        if (tripType().isBackTrip() && item.pricePoint.apiSource == ApiSource.OJ) {
            val goInfo = dataManger().bookTicketInfoState!!
            info.memberPriceOverride = goInfo.memberPriceOverride
            info.isZjBuy = goInfo.isZjBuy
            dataManger().replacePricePoint(item.pricePoint)
        }
        dataManger().setCurrentBookInfo(info)
        // Go trips request the back-trip search and multi trips request the next trip; any other
        // trip type emits nothing here.
        if (tripType().isGoTrip()) {
            _navigationAction.tryEmit(FlightDetailNavigationAction.SearchBackTrip)
        } else if (tripType().isMultiTrip()) {
            _navigationAction.tryEmit(FlightDetailNavigationAction.SearchNextTrip)
        }
        _cabinClickLive.value = null
        // Writing null first and then the item makes even a re-tap of the same item replace the
        // value.
        _clickedItemLive.value = null
        _clickedItemLive.value = item
        _selectedPriceState.value = null
        _morePriceItemsState.value = emptyList()
        // ClickFlight is emitted only when the whole selection is valid. In the single-slot
        // StateFlow it replaces a search action that has not yet been handled.
        if (isSelectionComplete()) {
            _navigationAction.tryEmit(FlightDetailNavigationAction.ClickFlight)
        }
    }

    fun clearSelectedPrice() {
        _selectedPriceState.value = null
        _morePriceItemsState.value = emptyList()
    }

    /**
     * The row's sub items fill the sheet, and any activity prices are cleared.
     */
    fun showMorePrices(item: FlightPriceItem) {
        _morePriceItemsState.value = item.subItems
        _cabinClickLive.value = null
    }

    fun expandPriceItem(item: FlightPriceItem) {
        addExpandedKey(item.key)
    }

    fun addExpandedKey(key: String) {
        delegate.expandedKeys().update { it + key }
    }

    fun removeExpandedKey(key: String) {
        delegate.expandedKeys().update { it - key }
    }

    fun cabinFlow(cabinClass: CabinClass): Flow<List<FlightItem>> = delegate.cabinFlow(cabinClass)

    fun selectedCabinLive() = delegate.selectedCabinLive()

    fun cabinTabsLive() = delegate.cabinTabsLive()

    fun noticeLive() = delegate.noticeLive()

    /**
     * A new search is built from the current params. The return date is set only for full trips
     * that have one. Passenger counts are reduced to 1 adult and to 0 or 1 child and infant
     * depending on profile support, so 2 adults and 3 children with child support give adultCount
     * 1 and childCount 1.
     */
    fun buildQueryFlightRequest(): QueryFlightRequest {
        val flightInfo = dataManger().searchParams
        val retDate = flightInfo.returnLocalDate
        val depDate = flightInfo.depLocalDate

        val strDepDate = depDate.format(HnaDateTimeFormatter.isoDateFormat)
        var strRetDate: String? = null
        if (retDate != null && tripType().isFullTrip()) {
            strRetDate = retDate.format(HnaDateTimeFormatter.isoDateFormat)
        }
        val queryProfile = flightInfo.passengerQueryProfile()
        return QueryFlightRequest(
            cabins = flightInfo.cabinClasses.map { it.code },
            orgCode = flightInfo.orgCode,
            dstCode = flightInfo.dstCode,
            depDate = strDepDate,
            nextDate = strRetDate,
            adultCount = 1,
            childCount = if (queryProfile.supportsChild) 1 else 0,
            infantCount = if (queryProfile.supportsInfant) 1 else 0,
            tripType = TripTypeMapper.typeToCode(flightInfo.tripType),
            type = QueryFlightRequest.TYPE_DYNAMIC_PASSENGER,
            specialZone = flightInfo.specialZone
        )
    }

    /**
     * flow {} is cold, so each collector checks the conditions again. Disabled hotel search,
     * international, non-one-way or transit flights emit one empty list and end. Otherwise the
     * flow stays collecting the selected cabin.
     */
    fun searchHotel(cabinClass: CabinClass): Flow<List<Hotel>> {

        return flow {
            if (!(dataManger().isHotelSearchEnabled())) {
                this.emit(emptyList())
                return@flow
            }
            val select = dataManger().getFlightData().requireSelectedFlight().airItinerary

            if (
                !(dataManger().isInternational)
                && tripType().isOneWay()
                && !select.isTransit()
            ) {
                // A search runs each time selectedCabinLive reports this cabin. For example,
                // selecting ECONOMY, FIRST, ECONOMY makes yHotels search twice and fHotels once.
                val hotelFlow = selectedCabinLive().asFlow()
                    .filter { it == cabinClass }
                    .transform {
                        emit(searchHotelCase.executeSync(buildHotelParams(listOf(cabinClass.code))))
                    }
                emitAll(hotelFlow)
            } else {
                emit(emptyList())
            }
        }
    }

    fun cabinItemLive(cabinClass: CabinClass) = delegate.cabinItemLive(cabinClass)

    /**
     * Tracking runs on the IO dispatcher, and clickBook's coroutine suspends until it finishes.
     * Multi trips log one fixed event code, other trips go through trackBookClick, and every trip
     * type then logs the book start.
     */
    suspend fun ctBook() {
        withContext(dispatcherProvider.io) {
            if (tripType().isMultiTrip()) {
                TrackerUtils.trackEventByCode("300232")
            } else {
                trackBookClick()
            }
            trackBookStart(dataManger().getTripType().isMultiTrip())
        }
    }

    fun priceTipsLive() = delegate.priceTipsLive()

    fun cabinExpandLive(cabinClass: CabinClass) = delegate.cabinExpandLive(cabinClass)

    fun toggleCabin(cabinClass: CabinClass) {
        delegate.toggleCabin(cabinClass)
    }

    fun cabinPriceFlow(cabinClass: CabinClass): Flow<List<FlightItem>> = delegate.cabinPriceFlow(cabinClass)

    fun cabinPriceLive(cabinClass: CabinClass) = delegate.cabinPriceLive(cabinClass)

    fun showActivityUsageDialog(recommendActivityTagState: RecommendActivityTagState) {
        viewModelScope.launch {
            _navigationAction
                .emit(FlightDetailNavigationAction.ShowActivityUsageDialog(recommendActivityTagState))
        }
    }

    /** Selects the item within its price group (the group's selected key). */
    private fun FlightPriceItem.markSelected() {
        // A row without a group code uses its own key as its group.
        delegate.onPricePointChanged(groupCode ?: key, key)
    }

    /**
     * The listener path does the same as onPriceItemBook, but without the premium merge or the
     * tracking.
     */
    override fun onPriceItemSelected(it: FlightPriceItem) {
        it.markSelected()
        _selectedPriceState.value = it
        checkBookRule(it)
    }

    /**
     * HORIZONTAL rows resolve to the sub item whose key matches selectedKey, or to the row itself
     * when none matches.
     */
    fun resolvePriceItem(item: FlightPriceItem): FlightPriceItem =
        if (item.childShowType == PriceShowType.HORIZONTAL) {
            item.subItems.firstOrNull { it.key == item.selectedKey } ?: item

        } else item

    /**
     * The row becomes the selected price before the branch. Points that qualify for activity
     * prices open those prices, and everything else goes through handlePriceClick. The click is
     * tracked either way.
     */
    override fun onClickAddCart(item: FlightPriceItem, position: Int) {
        _selectedPriceState.value = item
        _selectedPriceState.value?.pricePoint?.familyName
        if (shouldShowActivityPrice(item.pricePoint)) {
            showActivityPrice(item)
        } else {
            handlePriceClick(item)
        }
        trackFlightClick(item)
    }

    override fun onShareClick(shareTitle: String, shareUrl: String) {
        delegate.onShareClick(shareTitle, shareUrl)
    }

    override fun onFlightPriceClick(flightPrice: FlightPriceItem) {
        delegate.onFlightPriceClick(flightPrice)
    }

    /** The activity prices of the clicked item (showActivityPrice), null when cleared. */
    val activityPricesLiveData: LiveData<List<*>?> = cabinClickLive.map { it as? List<*> }

    /** True while a load runs (FlightDetailActivity's loading popup). */
    val loadingState: Flow<Boolean> get() = loadingFlow

    /**
     * True once the trip's search is marked loading (FlightDataManger.updateNearbyFlag: a nearby search cleared the
     * cached flights this page shows): the page closes (FinishRequestCollection). The flag starts false.
     */
    val finishRequested: Flow<Boolean> get() = stateFlow.map { it == true }

    /** The price chosen for the cart. */
    val priceItemLiveData: LiveData<FlightPriceItem?> = selectedPriceState.asLiveData()

    /** The activity prices of the clicked item, as a flow. */
    val activityPrices: Flow<List<*>?> get() = cabinClickLive.asFlow().map { it as? List<*> }

    /** The shopping ad tags of the shown flight, as the CMS entries the page shows: picture, link and login rules. */
    val shoppingAdTags: Flow<List<CmsInfo>>
        get() = shoppingAdTagState.map { tags -> tags.map(ShoppingAdTag::toCmsInfo) }

    /** The more-price items chosen for the sub-price sheet. */
    val subpriceItems: Flow<List<FlightPriceItem>> get() = morePriceItemsState

    /** The airline tips (loadFlightAirlineTips). */
    val airlineTips: Flow<CharSequence?> get() = tipsInfoState

    /** The pending navigation actions, without the cleared (null) state. */
    val navigationActions: Flow<FlightDetailNavigationAction> = navigationAction.filterNotNull()

    /** Where CheckBookRuleCollector sends its dialogs and loading actions. */
    val navigationFlow: MutableStateFlow<FlightDetailNavigationAction?> get() = _navigationAction

    /** A passed booking-rule check books the item at once. */
    fun bookNow(item: FlightPriceItem) = selectFlightPrice(item)

    /** True while a load runs: the Compose loading overlay shows over the page. */
    fun visibleFlow(): Flow<Boolean> = loadingFlow

    /** Whether the cabin's pager stands on its second page (the more-prices list). */
    fun isSecondPageShown(cabinClass: CabinClass?): LiveData<Boolean> =
        cabinClass?.let { getCabinSwitchLiveData(it) } ?: MutableLiveData(false)

    /**
     * The simplified (horizontal card) cabin page is the one of EYE-source flights, whose price
     * points carry the family and plus-ad data.
     */
    /** The user confirmed the DKH booking tip: the item (marked isDKH) goes on to booking. */
    fun confirmDkhTip(priceItem: FlightPriceItem) = selectFlightPrice(priceItem)

    fun isSimplifiedPage(): Boolean = dataManger().isEyeSource

    /** Exposure of a family (brand) price card on the cabin list. */
    fun fetchFamilyPrice(familyName: String?, familyCode: String?) {
        // Nothing is logged until current search params exist.
        val params = dataManger().currentSearchParams ?: return
        trackerManager.logEventPlusFamilyLoad(params.orgCode, params.dstCode)
    }

    /** Exposure of the more-prices list of a family price card. */
    fun fetchFamilyMorePrice(familyName: String?, familyCode: String?) {
        // Nothing is logged until current search params exist, and only the route codes are
        // logged.
        val params = dataManger().currentSearchParams ?: return
        trackerManager.logEventPlusCabinListMorePriceLoad(params.orgCode, params.dstCode)
    }

    /** Exposure of the plus ad on the cabin list page (pageName / pageCode name that page). */
    fun trackCabinPage(pageName: String, pageCode: String) {
        // This is skipped when there are no current search params, and only the route codes are
        // logged.
        val params = dataManger().currentSearchParams ?: return
        trackerManager.logEventPlusAdLoad(params.orgCode, params.dstCode)
    }


    /**
     * The child shown for a price row: for HORIZONTAL rows the sub item whose key matches
     * selectedKey, otherwise (or when none matches) the row itself.
     */
    fun getSelectedChildItem(item: FlightPriceItem): FlightPriceItem {
        if (item.childShowType == PriceShowType.HORIZONTAL) {
            return item.subItems.find { it.key == item.selectedKey } ?: item
        }
        return item
    }

    /** The row's expand toggle was tapped: its key joins or leaves the expanded keys. */
    fun onItemExpandChanged(key: String) {
        // A key that is present is removed and an absent one is added, in one atomic update.
        delegate.expandedKeys().update { if (key in it) it - key else it + key }
    }

    /** Click on the plus ad of the cabin list page (pageName / pageCode name that page). */
    fun trackPlusAdClick(pageName: String, pageCode: String) {
        // This is skipped when there are no current search params.
        val params = dataManger().currentSearchParams ?: return
        trackerManager.logEventPlusAdClick(params.orgCode, params.dstCode)
    }

    /** Shows the plus items of the row's plus ad (its CMS flag becomes true). */
    fun expandPlusItems(item: FlightPriceItem) {
        val ad = item.plusAd ?: return
        // update applies the change atomically. A row without a plus ad returns before touching
        // the map.
        delegate.cmsDiscountState().update { it + (ad to true) }
    }

    /** Hides the plus items of the row's plus ad again (its CMS flag becomes false). */
    fun collapsePlusItems(item: FlightPriceItem) {
        val ad = item.plusAd ?: return
        // The ad's entry is overwritten with false, and entries for other ads are kept.
        delegate.cmsDiscountState().update { it + (ad to false) }
    }

    companion object
}

/** A shopping ad tag as the CMS entry the detail pages show: picture, link and login rules. */
internal fun ShoppingAdTag.toCmsInfo(): CmsInfo = CmsInfo().also {
    // Fields are copied one by one onto a fresh CmsInfo; every CmsInfo field not set here keeps
    // its default.
    it.img = imgUrl
    it.title = title
    it.link = activityUrl
    it.clickAction = jumpType
    it.linkArgs = linkArgs
    it.userType = userType
    it.isLogin = isLogin
}
