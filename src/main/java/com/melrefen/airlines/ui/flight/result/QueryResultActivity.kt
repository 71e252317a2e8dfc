/*
 * Shows the flight search results screen and keeps it in step with FlightListViewModel, which owns
 * the search state and the shared FlightDataManger. onCreate first checks that the data manager is
 * ready. Only then does it build the list, edit-search, shopping-cart and sort/filter controllers,
 * and start one coroutine per view-model flow while the screen is STARTED. User actions flow back
 * into the view model as sort, filter, date or search calls. Date pickers and login run through
 * startActivityForResult, and their results are fed into the view model. Every finish() returns
 * RESULT_OK with the trip index, sort and filter extras, so a caller one step back can restore or
 * trim its own trips.
 */
package com.melrefen.airlines.ui.flight.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.base.utils.toDateInfo
import com.melrefen.airlines.base.utils.toLocalDate
import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortFilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.h5.widget.DefaultLoadingProgress
import com.melrefen.airlines.h5.widget.LoadingProgress
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.showIKnowDialog
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.activities.MarketingActivityPresenter
import com.melrefen.airlines.ui.flight.detail.FlightTitle
import com.melrefen.airlines.ui.flight.detail.ShoppingCartCallback
import com.melrefen.airlines.ui.flight.detail.ShoppingCartController
import com.melrefen.airlines.ui.flight.search.EditSearchFlightViewModel
import com.melrefen.airlines.ui.flight.search.TicketMulBookFragment
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity
import com.melrefen.airlines.ui.user.MemberAdView
import com.melrefen.airlines.ui.user.bind
import com.zalnolia.melrefen.R
import com.melrefen.airlines.domain.calendar.DateInfo
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 查询结果 Activity
 */
@AndroidEntryPoint
class QueryResultActivity : Hilt_QueryResultActivity(), FlightConditionController {

    /**
     * Only REQUEST_CODE_ORDER_LOGIN and REQUEST_CODE_BACK_TRIP_INDEX are public, because other
     * screens can start activities whose results land in onActivityResult here. The two private
     * codes are used only for the date pickers this activity opens itself.
     */
    companion object {
        const val REQUEST_CODE_BACK_TRIP_INDEX = 200
        const val REQUEST_CODE_ORDER_LOGIN = 100

        private const val DATE_SELECT_REQUEST_CODE = 102
        private const val REQUEST_CODE_SELECT_RTDATE = 103

        const val KEY_ORDER_INFO: String = "extra_key_sort_info"
        const val KEY_FLIGHTSTATE_INFO: String = "extra_key_flightstate_info"

        const val EXTRA_INPUT_KEY_PARAMINFO = "extra_input_key_paraminfo"
        const val EXTRA_KEY_SEARCH_NEAR = "extra_key_search_nearby"
        const val EXTRA_KEY_COME_FROM_NEAR = "extra_key_from_nearby"
    }

    /* ----------------------------------UI-------------------------------------- */
    /** UI控制器 */
    private lateinit var editSearchFlightUI: EditSearchFlightUI
    /**
     * Built in initShoppingCart over the same FlightDataManger as the view model. Its item-change
     * callback is the entry point for removeSelectedTrip.
     */
    private lateinit var shoppingCartController: ShoppingCartController
    private lateinit var flightListUI: FlightListUI

    /**
     * Sort/filter toolbar. Its categories are rebuilt by updateFlightConditionState whenever the
     * airline map flow emits.
     */
    private lateinit var flightConditionalUi: ConditionalUi

    /**
     * Shows the view model's top tip text; a tap on it reruns the search.
     */
    private lateinit var errorHintText: TextView

    /**
     * Visible only when updateMemberAdView receives a CmsInfo with a non-empty type.
     */
    private lateinit var memberAdLayout: View

    private lateinit var memberAdView: MemberAdView

    /* ----------------------------------View Models-------------------------------------- */
    private val flightListViewModel by viewModels<FlightListViewModel>()
    /**
     * Shared with EditSearchFlightUI, which also receives flightListViewModel so edits can reach
     * the result list.
     */
    private val editSearchFlightViewModel by viewModels<EditSearchFlightViewModel>()

    /* ----------------------------------Model-------------------------------------- */
    private val flightDataManger: FlightDataManger
        get() = flightListViewModel.dataManager

    /* ----------------------------------Analytics-------------------------------------- */
    /** 埋点 */
    @Inject
    lateinit var hnaAnalytics: HnaAnalytics

    /**
     * Requests marketing popups for the "shopping" page, passing "1" or "0" for whether flight
     * data exists, plus the zone code resolved from the search's special zone. It returns true in
     * every case, and onCreate ignores the value.
     */
    private fun checkShowHomePop(): Boolean {
        MarketingActivityPresenter.loadPopups(
                this, "shopping",
                if (flightListViewModel.hasFlightData()) "1" else "0",
                "1",
                MarketingActivityPresenter.resolveZoneCode(flightDataManger.searchParams.specialZone)
        )
        return true
    }

    /**
     * 对所有选项进行组合排序
     */
    private fun combineSortAndFilterOptions(): List<List<SortFilterOption<*>>> {
        // Picks four option groups from two flags. For example, with flight data present and the
        // round trip completed, the groups are time, price, duration and the toolbar without
        // cabin. With no flight data and the round trip not completed, stop type replaces
        // duration, and the toolbar is built from the current airline map. That dependency is why
        // the airline map collector in onCreate rebuilds the categories.
        return if (flightListViewModel.hasFlightData()) {
            if (flightListViewModel.dataManager.isRoundTripCompleted()) {
                listOf(
                        ConditionalUi.timeSortOptions,
                        ConditionalUi.priceSortOptions,
                        ConditionalUi.durationSortOptions,
                        ConditionalUi.createToolbarOptionsNoCabin()
                )
            } else {
                listOf(
                        ConditionalUi.timeSortOptions,
                        ConditionalUi.priceSortOptions,
                        ConditionalUi.durationSortOptions,
                        ConditionalUi.createToolbarOptionsStopTax()
                )
            }
        } else {
            if (flightListViewModel.dataManager.isRoundTripCompleted()) {
                listOf(
                        ConditionalUi.timeSortOptions,
                        ConditionalUi.priceSortOptions,
                        ConditionalUi.durationSortOptions,
                        ConditionalUi.createToolbarOptionsStopTaxNone()
                )
            } else {
                listOf(
                        ConditionalUi.timeSortOptions,
                        ConditionalUi.priceSortOptions,
                        ConditionalUi.stopTypeOptions,
                        ConditionalUi.createToolbarOptionsAll(
                                flightListViewModel.airlineMapState.value
                        )
                )
            }
        }
    }

    /**
     * 初始化购物车
     */
    private fun initShoppingCart() {
        // The cart is created over flightDataManger. onCartUpdate does nothing. onCartItemChanged
        // ignores the item and acts only on its index, so removing a cart entry goes through the
        // same path as a back-trip result.
        shoppingCartController =
                ShoppingCartController(this, flightDataManger, true).apply {
                    setCallback(
                            object : ShoppingCartCallback<BookTicketInfo> {
                                override fun onCartUpdate() {
                                }

                                override fun onCartItemChanged(
                                        item: BookTicketInfo?,
                                        itemIndex: Int
                                ) {
                                    removeSelectedTrip(itemIndex)
                                }
                            }
                    )
                }
        // Views are initialised only after the controller and its callback are assigned, so no
        // cart event can arrive without a handler.
        shoppingCartController.initViews()
    }

    /**
     * Created with the activity but inert until bindViews attaches it to the decor view in
     * initViews. That happens before any loading flow is collected.
     */
    private val loadingProgress: LoadingProgress = DefaultLoadingProgress()

    private fun initViews() {
        // Both UI helpers need the view models, and they are built before any flow collector runs
        // in onCreate.
        flightListUI = FlightListUI(this, flightListViewModel)
        editSearchFlightUI = EditSearchFlightUI(this, editSearchFlightViewModel, flightListViewModel)

        memberAdLayout = findViewById(R.id.memberAdLayout)
        memberAdView = findViewById(R.id.memberAdView)
        errorHintText = findViewById<TextView>(R.id.errorHintText).apply {
            setOnClickListener {
                // Retries with the current search parameters; no new input is collected here.
                flightListViewModel.search()
            }
        }

        loadingProgress.bindViews(window.decorView)

        initShoppingCart()

        // Each callback copies the current state's filterOption and changes only its own fields,
        // so other filters survive. The text and cabin callbacks wrap one option in a
        // single-element list, and a null option clears that field. filterCallback replaces every
        // filter field at once; a null option resets departure and arrival time to 0,
        // taxUserOperation to false, and the rest to null.
        flightConditionalUi = ConditionalUi(
                activity = this,
                sortCallback = { option ->
                    flightListViewModel.selectSortOption(option)
                },
                textCallback = { option ->
                    flightListViewModel.selectFilterOption(
                            flightListViewModel.state.value.filterOption.copy(
                                    stopType = option?.let { listOf(it) }
                            )
                    )
                },
                cabinClassCallback = { option ->
                    flightListViewModel.selectFilterOption(
                            flightListViewModel.state.value.filterOption.copy(
                                    _cabinClass = option?.let { listOf(it) }
                            )
                    )
                },
                filterCallback = {
                    flightListViewModel.selectFilterOption(
                            flightListViewModel.state.value.filterOption.copy(
                                    stopType = it?.stopType,
                                    _cabinClass = it?.cabinClass,
                                    departureTime = it?.departureTime ?: 0,
                                    arrivalTime = it?.arrivalTime ?: 0,
                                    taxPrice = it?.taxPrice,
                                    airline = it?.airline,
                                    taxUserOperation = it?.taxUserOperation ?: false

                            )
                    )
                }
        )
    }

    // 处理FlightViewModel的 Action
    private fun navigateTo(flightAction: FlightAction) {
        // Each handled action is passed back to the view model through dispatchAction after its UI
        // is shown. Any other action type is ignored and not dispatched.
        when (flightAction) {
            FlightAction.OpenSelectCalendar -> {
                onOpenSelectCalendar()
                flightListViewModel.dispatchAction(flightAction)
            }

            is FlightAction.ShowCouponUsageDialog -> {
                showIKnowDialog(flightAction.cmsInfo, this)
                flightListViewModel.dispatchAction(flightAction)
            }

            is FlightAction.ShowRobUsageDialog -> {
                createRobUsageDialog(this, flightAction.cmsInfo).show()
                flightListViewModel.dispatchAction(flightAction)
            }

            else -> {
            }
        }
    }

    private fun onOpenSelectCalendar() {
        // The calendar opens only when the screen is not both tab-switch-locked and holding flight
        // data, and only when the route is valid. Otherwise the request is silently dropped.
        if (!(flightListViewModel.isTabSwitchLocked() && flightListViewModel.hasFlightData())) {
            if (flightListViewModel.hasValidSearchRoute()) {
                // 弹出日历组件
                val calendarState = flightListViewModel.calendarState.value
                val params = flightListViewModel.searchParams
                val multiTrip = flightListViewModel.tripType.isMultiTrip()
                val oneWay = flightListViewModel.tripType.isOneWayOrRoundTripGo()
                val roundTrip = flightListViewModel.tripType.isRoundTripGo()
                // Branch order matters: isOneWayOrRoundTripGo is tested last, so a round-trip-go
                // search reaches the round-trip picker first. Multi-trip is checked before both.
                when {
                    multiTrip -> {//多段
                        // Only the first segment (index 0) opens a picker; for any other segment
                        // index, nothing happens.
                        if (flightListViewModel.selectedDayIndex == 0) {//多段当前第一段的价格日历的数据
                            val segmentParams = flightListViewModel.getFlightSegmentParams()
                            val intent =
                                    SelectDateActivity.singleTripIntent(
                                            this,
                                            calendarState.selectedDate.toDateInfo(),
                                            calendarState.maxDate.toDateInfo(),
                                            segmentParams.orgCode,
                                            segmentParams.dstCode,
                                            params.cabinClasses.firstOrNull(),
                                            false,
                                            true,
                                            flightListViewModel.hasFlightData(),
                                            params.specialZone
                                    )
                            // The current segment index travels with the picker intent under the
                            // multi-book fragment's result key.
                            intent.putExtra(
                                    TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX,
                                    flightListViewModel.selectedDayIndex
                            )
                            startActivityForResult(intent, DATE_SELECT_REQUEST_CODE)
                        }
                    }
                    roundTrip -> {//往返
                        val cabinClass = params.cabinClasses.firstOrNull()
                        val orgCode = params.orgCode
                        val dstCode = params.dstCode
                        val startDate = calendarState.selectedDate.toDateInfo()
                        // Null when the search has no return date, leaving the picker without a
                        // preset end date.
                        val endDate = params.returnLocalDate?.let { it.toDateInfo() }
                        val enableProduct = calendarState.isShowPrice
                        val intent = SelectDateActivity.roundTripIntent(
                                this,
                                startDate,
                                endDate,
                                orgCode,
                                dstCode,
                                cabinClass,
                                enableProduct,
                                0,
                                calendarState.isInternational,
                                calendarState.isCash,
                                params.specialZone

                        )
                        startActivityForResult(
                                intent,
                                REQUEST_CODE_SELECT_RTDATE
                        )
                    }
                    oneWay -> { // 传入日历组件的oneWay参数需要判断是否为单程、往返去程
                        val orgCode = params.orgCode
                        val dstCode = params.dstCode
                        // Products can be enabled only when the calendar shows prices and no
                        // flight data has loaded yet. isShowPrice itself is passed unchanged.
                        val enableProduct = calendarState.isShowPrice
                                && !flightListViewModel.hasFlightData()
                        val isShowPrice = calendarState.isShowPrice
                        val intent =
                                SelectDateActivity.singleTripIntent(
                                        this,
                                        calendarState.selectedDate.toDateInfo(),
                                        orgCode,
                                        dstCode,
                                        params.cabinClasses.firstOrNull(),
                                        isShowPrice,
                                        true,
                                        enableProduct,
                                        flightListViewModel.hasFlightData(),
                                        params.specialZone
                                )
                        startActivityForResult(intent, DATE_SELECT_REQUEST_CODE)
                    }
                }

            }
        }
    }

    /*
        * 删除或更新行程
        */
    private fun removeSelectedTrip(
            index: Int,
            tripSearch: Boolean = true,
            sortInfo: SortOption? = flightListViewModel.state.value.sort,
            filterInfo: FilterOption? = flightListViewModel.state.value.filterOption
    ) {
        // Removing the trip currently being chosen is handled here: later trips are cleared, the
        // cart is refreshed, and sort and filter are reapplied, which defaults to the current
        // state. Removing an earlier trip instead finishes this screen and hands the index up. For
        // example, with selectedIndex 1, removing index 1 stays here, while removing index 0
        // returns index 0 to the caller.
        if (flightDataManger.selectedIndex == index) {
            flightDataManger.clearTripsFrom(index)
            shoppingCartController.refresh()
            sortInfo?.let { flightListViewModel.selectSortOption(it) }
            filterInfo?.let { flightListViewModel.selectFilterOption(it) }
        } else {
            val intent = Intent()
            intent.putExtra(
                    "return_key_to_trip_index", index
            )
            intent.putExtra(
                    "return_key_to_trip_search",
                    tripSearch
            )
            // A null sort or filter is left out of the intent; returnResultAndFinish may then fill
            // in the current value.
            sortInfo?.let {
                intent.putExtra(
                        "return_key_sort_info", it
                )
            }
            filterInfo?.let {
                intent.putExtra(
                        "return_key_flightstate_info",
                        it
                )
            }
            // The caller reads these extras under REQUEST_CODE_BACK_TRIP_INDEX and calls its own
            // removeSelectedTrip. This lets the removal unwind screen by screen until it reaches
            // the one whose selectedIndex matches.
            returnResultAndFinish(intent)
        }
    }

    /**
     * Copies the given extras first, so values set by the caller win. The current sort and filter
     * fill only the keys still missing, and only when the screen is not both tab-switch-locked and
     * holding flight data.
     */
    private fun returnResultAndFinish(intent: Intent?) {
        val resultIntent = Intent()
        intent?.run { resultIntent.putExtras(this) }
        if (!(flightListViewModel.isTabSwitchLocked() && flightListViewModel.hasFlightData())
        ) {
            if (!resultIntent.hasExtra("return_key_sort_info")) {
                resultIntent.putExtra(
                        "return_key_sort_info",
                        flightListViewModel.state.value.sort
                )
            }
        }
        if (!(flightListViewModel.isTabSwitchLocked() && flightListViewModel.hasFlightData())
        ) {
            if (!resultIntent.hasExtra(
                            "return_key_flightstate_info"
                    )
            ) {
                resultIntent.putExtra(
                        "return_key_flightstate_info", flightListViewModel.state.value.filterOption
                )
            }
        }
        setResult(Activity.RESULT_OK, resultIntent)
        // super.finish is required because finish() is overridden to call this method; calling
        // finish() here would recurse.
        super.finish()
    }

    /**
     * Only the title reacts to general state changes; the condition UI is refreshed from the
     * airline map collector.
     */
    private fun updateState(state: FlightState) {
        updateTitle(state.title)
    }

    private fun updateTitle(title: FlightTitle) {
        setPlaceTitleNavigationFrom(title.fromPlace)
        setPlaceTitleNavigationTo(title.toPlace)
        setTitleNavigationMiddleTitle(title.middleTitle)
    }

    override fun updateFlightConditionState(state: Any) {
        // The interface passes Any; any value other than FlightState throws ClassCastException
        // here.
        val flightState = state as FlightState
        // 展示带筛选维度的条件组合数据
        val allOptions = combineSortAndFilterOptions()
        // Categories are replaced before the selection is restored, so the restored sort and
        // filter match the new groups.
        flightConditionalUi.setFilterCategories(allOptions)
        // 恢复已选的条件数据
        flightConditionalUi.updateSelection(
                flightState.sort,
                flightState.filterOption
        )
    }

    override fun cleanFilter() {
        flightConditionalUi.resetSelection()
    }

    override fun updateMemberAdView(info: CmsInfo?) {
        memberAdView.bind(info)
        // The ad is bound even when hidden. A null info, a null type or an empty type all hide the
        // layout.
        var show = false
        info?.type?.isNotEmpty()?.let {
            show = it
        }
        memberAdLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun finish() {
        // Every finish, including the early one in onCreate, goes through the result path, so
        // callers always get RESULT_OK.
        returnResultAndFinish(null)
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit-search UI sees every result first, including codes handled below.
        editSearchFlightUI.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_ORDER_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful login, a lite user first goes through the H5 upgrade
                    // page, and the search reruns only when that page returns a result. Other
                    // users search at once.
                    if (AppInjector.userManager.isLiteUser) {
                        H5Router.createNav(this, H5Router.Path.UPGRADE_JP_MEMBER_CONFIRM).apply {
                            setResultCallback(object : H5Router.ResultCallback {
                                override fun onH5Result(result: Bundle) {
                                    flightListViewModel.search()
                                }
                            })
                        }.start()
                    } else {
                        flightListViewModel.search()
                    }
                } else {
                    showToast(getString(R.string.ticket_book__query_result__login_failed_text))
                }
            }
            REQUEST_CODE_BACK_TRIP_INDEX -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Missing extras fall back to the current selectedDayIndex and to tripSearch
                    // false. This differs from removeSelectedTrip's own default of true.
                    val index = data.getIntExtra(
                            "return_key_to_trip_index",
                            flightListViewModel.selectedDayIndex
                    )
                    val tripSearch = data.getBooleanExtra(
                            "return_key_to_trip_search",
                            false
                    )

                    // A missing extra, or one of the wrong type, becomes null, and
                    // removeSelectedTrip then skips that value.
                    val sortInfo =
                            if (data.getSerializableExtra(
                                            "return_key_sort_info"
                                    ) != null
                            ) {
                                data.getSerializableExtra(
                                        "return_key_sort_info"
                                ) as? SortOption
                            } else {
                                null
                            }
                    val filterInfo =
                            if (data.getSerializableExtra(
                                            "return_key_flightstate_info"
                                    ) != null
                            ) {
                                data.getSerializableExtra("return_key_flightstate_info") as? FilterOption
                            } else {
                                null
                            }
                    // Runs the same removal logic as a cart edit, so the result may clear trips
                    // here or finish this screen too.
                    removeSelectedTrip(index, tripSearch, sortInfo, filterInfo)
                }
            }
            DATE_SELECT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Sets the class loader before reading, so the Parcelable DateInfo extra can
                    // be unmarshalled.
                    data?.setExtrasClassLoader(DateInfo::class.java.classLoader)
                    val startDate =
                            data?.getParcelableExtra<DateInfo>("result_key_start_date")
                    // A missing start date leaves the selected date unchanged.
                    startDate?.run {
                        flightListViewModel.setSelectedDate(
                                startDate.toLocalDate()
                        )
                    }
                }
            }
            REQUEST_CODE_SELECT_RTDATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.setExtrasClassLoader(DateInfo::class.java.classLoader)
                    val startDate =
                            data?.getParcelableExtra<DateInfo>("result_key_start_date")
                    val endDate =
                            data?.getParcelableExtra<DateInfo>("result_key_end_date")
                    // Both dates are required; if either is missing, the round-trip selection
                    // stays as it was.
                    if (startDate != null && endDate != null) {
                        flightListViewModel.setSelectedDate(
                                startDate.toLocalDate(),
                                endDate.toLocalDate()
                        )
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Default back handling runs only when handleBackPressed does not consume the event.
        if (!handleBackPressed()) {
            super.onBackPressed()
        }
        // This memory-cache flag is written to false on every back press, whether or not the press
        // was consumed.
        CacheManager.getInstance().putMemoryCache("300244",false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.booking__flight_list_activity)
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()

        // init_type tells a fresh start apart from one restored from saved state.
        val bundle = Bundle()
        bundle.putInt("page_type", 0)
        bundle.putString(
                "init_type",
                if (savedInstanceState == null) "first_init" else "reinitialized"
        )
        hnaAnalytics.logEventWithParams("book_flight_flow", bundle)

        // The list fragment is attached only when the data manager is ready. Otherwise a separate
        // event is logged, and the screen finishes before initViews. The early return matters
        // because every lateinit view field would still be unassigned.
        if (flightDataManger.isReady) {
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.contentLayout,
                            FlightListFragment.newInstance()
                    )
                    .commit()
        } else {
            val bundle = Bundle()
            bundle.putInt("page_type", 0)
            bundle.putString(
                    "init_type",
                    if (savedInstanceState == null) "first_init" else "reinitialized"
            )
            hnaAnalytics.logEventWithParams("book_flight_flow_recycled", bundle)
            finish()
            return
        }

        initViews()
        // Route tracking needs a single origin and destination, so multi-trip searches skip it.
        if (!flightListViewModel.tripType.isMultiTrip()) {
            TrackerUtils.trackFlightRouteFilter(
                    flightListViewModel.searchParams.orgCode,
                    flightListViewModel.searchParams.dstCode
            )
        }


        // Each flow gets its own coroutine because collect suspends. Every collector restarts each
        // time the activity returns to STARTED.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightListViewModel.state.collect { updateState(it) }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted map itself is ignored. Any emission rebuilds the categories from the
                // current state, because the full toolbar is built from airlineMapState.value.
                flightListViewModel.airlineMapState.collect {
                    updateFlightConditionState(flightListViewModel.state.value)
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightListViewModel.loadingFlightProgress.collect {
                    // A non-null value shows the loader and animates it to that progress; null
                    // resets it.
                    if (it != null) {
                        loadingProgress.showLoading()
                        loadingProgress.animateProgress(it)
                    } else {
                        loadingProgress.reset()
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightListViewModel.topTipState.collect {
                    errorHintText.text = it
                    // A null or blank tip hides the hint entirely.
                    errorHintText.isVisible = !it.isNullOrBlank()
                }
            }

        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightListViewModel.memberAdState.collect { updateMemberAdView(it) }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightListViewModel.getLoadingState().collect {
                    // Null actions are skipped; non-null actions go to navigateTo, which passes
                    // handled ones back to the view model.
                    it?.let { navigateTo(it) }
                }
            }

        }

        // Popups are requested once per onCreate, after all collectors have been launched.
        checkShowHomePop()
    }
}
