/*
 * Drives the flight detail screen: each chosen result goes into one of four selection modes
 * (activity price, sub-price list, right-table list or single fare). Each mode fills its own
 * LiveData and clears the others. Picks inside a list go through selectPricePoint or
 * selectRightTable, which build selectedInfo from currentInfo. Booking builds a ticket-process
 * object on the computation dispatcher, emits it as JSON, then sends a tracking event. List state
 * comes from the holder, and the presenter must be set through setListPresenter before any
 * booking, session-key or trip-type call, because those use `!!` on it.
 */
package com.melrefen.airlines.business.booking.flight.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.type.TripType
import com.melrefen.airlines.common.type.isMultiTrip
import com.melrefen.airlines.common.type.isRoundTrip
import com.melrefen.airlines.common.utils.TripTypeUtils
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.repo.response.optimize.RightTable
import com.melrefen.airlines.repo.response.optimize.diffAdtPrice
import com.melrefen.airlines.repo.response.optimize.diffMemberPrice
import com.melrefen.airlines.repo.response.optimize.diffZjPrice
import com.melrefen.airlines.repo.response.optimize.hasActivityPrice
import com.melrefen.airlines.repo.response.optimize.hasChooseRightTable
import com.melrefen.airlines.repo.response.optimize.hasSubprice
import com.melrefen.airlines.tracker.Tracker2
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailState
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FarePriceItem
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightResultItem
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlightDetailViewModel(
    private val holder: FlightDetailHolder,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(), FlightDetailCallback<Any>, ReserveCallback {
    /**
     * The info that would be booked; it stays null in the activity and list modes until the user
     * picks an entry.
     */
    private val _selectedInfo = MutableLiveData<QueryResultInfo?>()
    val selectedInfo: LiveData<QueryResultInfo?>
        get() = _selectedInfo

    private val _activityInfo = MutableLiveData<QueryResultInfo?>()
    val activityInfo: LiveData<QueryResultInfo?>
        get() = _activityInfo

    /**
     * The last info given to onInfoChanged or updateSelection; list picks build their selection
     * from it.
     */
    private val _currentInfo = MutableLiveData<QueryResultInfo?>()
    val currentInfo: LiveData<QueryResultInfo?>
        get() = _currentInfo

    private val _pricePoints = MutableLiveData<List<PricePoint>?>()
    val pricePoints: LiveData<List<PricePoint>?>
        get() = _pricePoints

    private val _rightTables = MutableLiveData<List<RightTable>?>()
    val rightTables: LiveData<List<RightTable>?>
        get() = _rightTables

    private val _state = MutableLiveData<FlightDetailState?>()
    private val state: LiveData<FlightDetailState?>
        get() = _state

    /**
     * Index inside whichever list is showing, either price points or right tables; it is -1 when
     * the add-to-cart info matches no price point.
     */
    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndex: MutableLiveData<Int>
        get() = _selectedIndex

    /**
     * Same as updateSelection, except that an activity price wins first when the presenter reports
     * a valid trip type; that branch leaves selectedIndex untouched.
     */
    override fun onInfoChanged(info: Any) {
        // Throws ClassCastException if the callback passes anything other than a QueryResultInfo.
        val info = info as QueryResultInfo
        val pricePoint = info.pricePoint
        val listPresenter = listPresenter()
        val listTripType = listPresenter?.tripType()
        // The checks run in a fixed order, so a price point that has both sub-prices and a right
        // table is shown as a sub-price list.
        if (TripTypeUtils.isValid(listTripType) && pricePoint.hasActivityPrice()) {
            _activityInfo.value = info
            _pricePoints.value = null
            _selectedInfo.value = null
            _rightTables.value = null
        } else if (pricePoint.hasSubprice()) {
            selectWithSubprices(info, addCartBookInfo().value)
        } else if (pricePoint.hasChooseRightTable()) {
            selectWithRightTable(info, addCartBookInfo().value)
        } else {
            selectSingle(info)
        }
        // Set after the branch, so the mode setters never read it, but later list picks do.
        _currentInfo.value = info
    }

    fun refresh() {
        holder.refresh(viewModelScope)
    }

    fun updateSelection(info: QueryResultInfo) {
        val pricePoint = info.pricePoint
        if (pricePoint.hasSubprice()) {
            selectWithSubprices(info, addCartBookInfo().value)
        } else if (pricePoint.hasChooseRightTable()) {
            selectWithRightTable(info, addCartBookInfo().value)
        } else {
            selectSingle(info)
        }
        _currentInfo.value = info
    }

    /**
     * Single fare: the info is bookable at once and every list is cleared.
     */
    private fun selectSingle(info: QueryResultInfo) {
        _selectedInfo.value = info
        _activityInfo.value = null
        _pricePoints.value = null
        _rightTables.value = null
    }

    /**
     * 处理带有子价格点的情况
     *
     * @param info 当前选中的ticket信息
     */
    private fun selectWithSubprices(info: QueryResultInfo, addCartBookInfo: QueryResultInfo?) {
        // Sub-prices come first and the base price point goes last; with sub-prices A and B the
        // list is [A, B, base], and index 2 books the base fare.
        val pricePoints = ArrayList<PricePoint>()
        val currentPricePoint = info.pricePoint
        currentPricePoint.subPricePoints?.let(pricePoints::addAll)
        pricePoints.add(currentPricePoint)
        _pricePoints.value = pricePoints
        // Restores the highlight of an entry already in the cart, or -1 when nothing matches.
        _selectedIndex.value = indexOfPricePoint(pricePoints, addCartBookInfo)

        // Clear other selections
        _activityInfo.value = null
        _selectedInfo.value = null
        _rightTables.value = null
    }

    /**
     * 处理带有 ChooseRightTable 的情况
     *
     * @param info 当前选中的ticket信息
     */
    private fun selectWithRightTable(info: QueryResultInfo, addCartBookInfo: QueryResultInfo?) {
        val rightTables = ArrayList<RightTable>()
        val currentPricePoint = info.pricePoint
        currentPricePoint.chooseRightTable?.let(rightTables::addAll)
        _rightTables.value = rightTables
        // The index is reset to 0 only when the cart holds a different price point; otherwise the
        // previous index is kept.
        if (!info.pricePoint.isSamePricePoint(addCartBookInfo)) {
            _selectedIndex.value = 0
        }
        // Clear other selections
        _activityInfo.value = null
        _selectedInfo.value = null
        _pricePoints.value = null
    }

    /**
     * An empty list or an out-of-range index returns without any change, so selectedInfo and
     * selectedIndex keep their old values.
     */
    fun selectPricePoint(index: Int) {
        val pricePoints = _pricePoints.value
        if (pricePoints.isNullOrEmpty()) return
        if (index < 0 || index > pricePoints.size - 1) {
            return
        }
        val pricePoint = pricePoints[index]
        // A premium sub-price gets a merged copy of the current info, while a non-premium pick
        // books the current info as it is.
        if (pricePoint.isPremium) {
            // 1. 取得当前选中的ticket信息
            val currentInfo = _currentInfo.value!!
            // 2. 处理基础信息
            val currentPricePoint = currentInfo.pricePoint
            // 将原有的右表和子价格点的右表合并在一起
            val mergedRightTables = ArrayList<RightTable>()
            // The base fare's rights come before the sub-price's rights in the merged list.
            currentPricePoint.rightTable?.let(mergedRightTables::addAll)
            pricePoint.rightTable?.let(mergedRightTables::addAll)
            // The copy keeps the sub-price's own fields but takes the family name from the base
            // price point.
            val mergePricePoint = pricePoint.copy(
                familyName = currentPricePoint.familyName,
                rightTable = mergedRightTables.toList()
            )
            val copiedInfo =
                currentInfo.copyWith(mergePricePoint)

            // Differences are taken against the base price point; member and zj differences fall
            // back to 0 when none is returned.
            copiedInfo.adtPriceDiff = pricePoint.diffAdtPrice(currentPricePoint)
            copiedInfo.memberPriceDiff = pricePoint.diffMemberPrice(currentPricePoint) ?: 0
            copiedInfo.zjPriceDiff = pricePoint.diffZjPrice(currentPricePoint) ?: 0

            _selectedInfo.value = copiedInfo
        } else {
            _selectedInfo.value = _currentInfo.value
        }
        _selectedIndex.value = index
    }

    fun selectRightTable(index: Int) {
        val rightTables = _rightTables.value
        if (rightTables.isNullOrEmpty()) return
        if (index < 0 || index > rightTables.size - 1) {
            return
        }
        // No copy is made: chooseRightIndex is written on the object held by currentInfo, so both
        // LiveData then point to the same instance. When currentInfo is null, selectedInfo becomes
        // null but the index still updates.
        val copiedInfo = _currentInfo.value
        copiedInfo?.chooseRightIndex = index
        _selectedInfo.value = copiedInfo
        _selectedIndex.value = index
    }

    /** A page of the subprice dialog to show. */
    class PageEvent(val position: Int)

    /**
     * A new PageEvent is made on each call, so observers also get repeated positions.
     */
    private val _pageEvent = MutableLiveData<PageEvent>()
    val pageEvent: LiveData<PageEvent>
        get() = _pageEvent

    fun showPage(position: Int) {
        _pageEvent.value = PageEvent(position)
    }

    /** Price texts of the subprice dialog come from the list presenter. */
    fun priceHelper(): FlightListPresenter? = listPresenter()

    /** Adds the subprice at index to the cart: selects it and keeps it as the add-to-cart info. */
    fun addCart(index: Int) {
        // Relies on selectPricePoint updating selectedInfo; with an invalid index the previous
        // selection is stored in the cart instead.
        selectPricePoint(index)
        updateAddCartInfo(_selectedInfo.value)
    }

    fun updateAddCartInfo(info: QueryResultInfo?) {
        addCartBookInfo().value = info
    }

    override fun onReserve(reserve: Reserve?) {
        clickBook(reserve)
    }

    private val clickBookInfo: MutableLiveData<String> = MutableLiveData()
    val bookInfoJson: LiveData<String>
        get() = clickBookInfo
    private var clickBookJob: Job? = null

    /**
     * Cancelling the earlier job means only the latest tap emits booking JSON and tracking.
     */
    private fun clickBook(reserve: Reserve?) {
        clickBookJob?.cancel()
        clickBookJob = viewModelScope.launch {
            // The JSON is emitted before tracking runs, so a failure in tracking cannot hold it
            // back.
            clickBookInfo.value = processBookInfo(reserve)
            ctBook()
        }
    }

    private suspend fun ctBook() {
        withContext(dispatcherProvider.computation) {
            // Multi-trip bookings send a single fixed event, while other trip types send the
            // detailed search event.
            if (getTripType().isMultiTrip) {
                Tracker2.trackEvent("300232", null)
            } else {
                trackSearch()
            }
        }
    }

    suspend fun processBookInfo(reserve: Reserve?): String {
        return withContext(dispatcherProvider.computation){
            // Every presenter access uses `!!`, so a missing presenter throws inside the
            // coroutine.
            val params = listPresenter()!!.params
            // Only the non-multi-trip path attaches the reserve and the member-day config.
            val ticketProcessInfo = if (getTripType().isMultiTrip) {
                TicketProcessInfo.createMultiTrip(
                    params.paramInfo,
                    listPresenter()!!.bookingOptions(),
                    false,
                    getSessionKey(),
                    listPresenter()!!.multiTripInfos(),
                    false, false, false,
                )
            } else {
                // A first trip is required here and throws when it is absent; the second trip may
                // be null.
                val ticketInfo = listPresenter()!!.firstTripInfo()!!
                val gParam = TicketProcessInfo.create(
                    params.paramInfo,
                    listPresenter()!!.bookingOptions(),
                    false,
                    getSessionKey(),
                    ticketInfo,
                    listPresenter()!!.secondTripInfo(),
                    ticketInfo.memberPriceEnabled,
                    ticketInfo.zjPriceEnabled,
                    false, ticketInfo.cabin
                )
                gParam.reserve = reserve
                gParam.memberDayConfig = listPresenter()!!.memberDayConfig()
                gParam
            }
            // Serialized with GsonWrap; the false flag is passed through as given.
            GsonWrap.toJsonWithOptions(ticketProcessInfo,false)
        }
    }

    fun getSessionKey(): String {
        return listPresenter()!!.sessionKey()
    }

    fun getTripType(): TripType = listPresenter()!!.tripType()

    fun setListPresenter(presenter: FlightListPresenter) {
        holder.presenter = presenter
    }

    /**
     * Leaves without tracking when the presenter, search params, first trip or, for round trips,
     * the second trip is missing.
     */
    private fun trackSearch() {
        val listPresenter = listPresenter()
        if (listPresenter == null) return
        val info = listPresenter.params.paramInfo
        val isRoundTrip = listPresenter.tripType().isRoundTrip
        val firstInfo = listPresenter.firstTripInfo()
        val secondInfo = listPresenter.secondTripInfo()
        if (info == null || firstInfo == null || (isRoundTrip && secondInfo == null)) {
            return
        }
        val from = info.orgCode
        val to = info.dstCode
        val flightNumbers = firstInfo.airItinerary.fltNosList?.joinToString(",") ?: ""
        // For round trips the label comes from the return leg and not from the outbound one.
        val trackingLabel = if (isRoundTrip) secondInfo!!.trackingLabel() else firstInfo.trackingLabel()
        // Dashes are stripped, so a "yyyy-MM-dd" date becomes "yyyyMMdd".
        val departureDate = firstInfo.airItinerary.depDate.replace("-", "")
        val cabin = firstInfo.pricePoint.cabins
        // Round trips send "1" with the return leg's flights, date and cabin; one-way trips send
        // "0" and empty strings for those fields.
        val isDoubleTrip = if (isRoundTrip) "1" else "0"
        val doubleTripFlightNo =
            if (isRoundTrip) secondInfo!!.airItinerary.fltNosList?.joinToString(",") ?: "" else ""
        val doubleTripDate =
            if (isRoundTrip) secondInfo!!.airItinerary.depDate.replace("-", "") else ""
        val doubleTripCabin = if (isRoundTrip) secondInfo!!.pricePoint.cabins else ""
        val adult = info.ticketSearchInfo.adultCount.toString()
        val child = info.ticketSearchInfo.childCount.toString()
        Tracker2.track(
            "300210",
            from,
            to,
            flightNumbers,
            trackingLabel,
            departureDate,
            cabin,
            isDoubleTrip,
            doubleTripFlightNo,
            doubleTripDate,
            doubleTripCabin,
            adult,
            child,
        )
    }

    /**
     * The following methods only forward to the holder, which owns the list, filter, footer and
     * tab state.
     */
    fun onFarePriceSelected(farePriceItem: FarePriceItem) {
        holder.selectFarePrice(farePriceItem)
    }

    fun setSearchText(keyword: String) {
        holder.setSearchText(keyword)
    }

    fun flightListState(): LiveData<FlightListState> = holder.flightListState()

    fun titleText(): LiveData<String> = holder.titleText()

    fun itemsFor(key: String): LiveData<List<FlightResultItem>> = holder.itemsFor(key)

    fun labelFor(key: String): LiveData<String> = holder.labelFor(key)

    fun footerState(): LiveData<FlightFooterState> = holder.footerState()

    fun itemsForTab(key: String): LiveData<List<FlightResultItem>> = holder.itemsForTab(key)

    fun filterState(): LiveData<FlightFilterState> = holder.filterState()

    fun isEnabled(key: String): LiveData<Boolean> = holder.isEnabled(key)

    fun isVisible(key: String): LiveData<Boolean> = holder.isVisible(key)

    fun selectKey(key: String) {
        holder.selectKey(key)
    }

    /**
     * The presenter lives in the holder, so it shares that object's lifetime rather than being
     * owned by this ViewModel.
     */
    fun listPresenter(): FlightListPresenter? = holder.presenter

    /**
     * The cart LiveData is created on first access, and the property just below touches it during
     * construction.
     */
    private val addCartBookInfo: Lazy<MutableLiveData<QueryResultInfo?>> = lazy { MutableLiveData() }
    private val addCartBookLive = addCartBookInfo()

    private fun addCartBookInfo(): MutableLiveData<QueryResultInfo?> = addCartBookInfo.value

    companion object {
        /**
         * Returns the first matching index, or -1 when there is no match.
         */
        private fun indexOfPricePoint(
            pricePoints: List<PricePoint>,
            info: QueryResultInfo?
        ): Int {
            pricePoints.forEachIndexed { index, p ->
                if (p.isSamePricePoint(info)) {
                    return index
                }
            }
            return -1
        }

        /**
         * Flagged info never matches; otherwise the result depends only on equal price point keys.
         */
        private fun PricePoint.isSamePricePoint(
            info: QueryResultInfo?
        ): Boolean {
            if (info?.isFlagged() == true) {
                return false
            }
            return this.pricePointKey == info?.pricePoint?.pricePointKey
        }

        /**
         * Info counts as flagged when member pricing or zj pricing is enabled.
         */
        private fun QueryResultInfo.isFlagged(): Boolean {
            return memberPriceEnabled || zjPriceEnabled
        }
    }
}
