/*
 * Shows a list of mileage flight results: the screen hosts MileFlightListFragment in the content
 * layout and, while STARTED, collects the view model's flows to update the title, the sort/filter
 * toolbar, the loading progress and the error hint. Sort and filter callbacks from ConditionalUi
 * build copies of the current FilterOption or sort choice and push them back into
 * MileFlightListViewModel. Cart edits and results from the back-trip screen pass through
 * removeSelectedTrip. It either removes the booked trip here or returns the trip index, sort and
 * filter to the caller and finishes. finish() is overridden, so a normal finish also goes through
 * returnResultAndFinish and sets RESULT_OK.
 */
package com.melrefen.airlines.ui.flight.resultmile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.base.utils.toDateInfo
import com.melrefen.airlines.base.utils.toLocalDate
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortFilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.widget.DefaultLoadingProgress
import com.melrefen.airlines.h5.widget.LoadingProgress
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.activities.MarketingActivityPresenter
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.detail.ShoppingCartCallback
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger
import com.melrefen.airlines.ui.flight.detailmile.ShoppingCartController
import com.melrefen.airlines.ui.flight.result.ConditionalUi
import com.melrefen.airlines.ui.flight.result.EditSearchFlightUI
import com.melrefen.airlines.ui.flight.result.FlightAction
import com.melrefen.airlines.ui.flight.result.FlightConditionController
import com.melrefen.airlines.ui.flight.result.FlightListUI
import com.melrefen.airlines.ui.flight.search.EditSearchFlightViewModel
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity
import com.zalnolia.melrefen.R
import com.melrefen.airlines.domain.calendar.DateInfo
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Implements FlightConditionController. cleanFilter clears the toolbar selection, and
 * updateFlightConditionState rebuilds the toolbar from a MileFlightState.
 */
@AndroidEntryPoint
class FlightExchangeListActivity :
    Hilt_FlightExchangeListActivity(),
    FlightConditionController {

    private val mileFlightListViewModel: MileFlightListViewModel by viewModels()

    private val editSearchFlightViewModel: EditSearchFlightViewModel by viewModels()

    private var flightListUI: FlightListUI? = null

    private lateinit var editSearchFlightUI: EditSearchFlightUI

    private var contentLayout: View? = null

    private lateinit var errorHintText: TextView

    /**
     * Created in setupShoppingCart during initView, so it must not be read before onCreate has
     * run.
     */
    lateinit var shoppingCartController: ShoppingCartController

    /**
     * Bound to the window's decor view in initView, then driven only by loadingFlow.
     */
    private val loadingProgress: LoadingProgress = DefaultLoadingProgress()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before initView, so the findViewById calls there can find
        // contentLayout and errorHintText.
        setContentView(R.layout.booking__flight_list_activity)
        super.onCreate(savedInstanceState)
        initView()

        // Runs on every onCreate, so a recreated activity gets a fresh fragment in contentLayout.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contentLayout, MileFlightListFragment.newInstance())
            .commit()

        checkShowHomePop()

        // Each collector below starts when the activity reaches STARTED and is cancelled when it
        // drops below that. They are launched after initView, so conditionalUi and errorHintText
        // already exist.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mileFlightListViewModel.mileFlightStateFlow.collect {
                    updateState(it)
                }
            }
        }
        // The emitted value is ignored; any change in airline options rebuilds the toolbar from
        // the current state, because combineSortAndFilterOptions reads airlineOptionsFlow.value
        // for the return-trip airline category.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mileFlightListViewModel.airlineOptionsFlow.collect {
                    updateFlightConditionState(mileFlightListViewModel.mileFlightStateFlow.value)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only FlightAction.OpenSelectCalendar is acted on; navigateTo drops every other
                // action.
                mileFlightListViewModel.actionFlow.collect(::navigateTo)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A non-null value is a progress amount to show and animate; null resets the
                // indicator.
                mileFlightListViewModel.loadingFlow.collect {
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
                // A null or blank message hides the hint; tapping a visible hint calls
                // refreshFlights, as wired in initView.
                mileFlightListViewModel.errorMessageFlow.collect {
                    errorHintText.text = it
                    errorHintText.visibility =
                        if (it.isNullOrBlank()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the inherited loadingManager is dismissed when the user is not logged
        // in.
        if (!AppInjector.userManager.isLogin()) {
            loadingManager.dismiss()
        }
    }

    /**
     * Requests marketing popups for this screen with "1" as the trip flag when isGoTrip is true
     * and "0" otherwise. The Boolean result is always true.
     */
    private fun checkShowHomePop(): Boolean {
        MarketingActivityPresenter.loadPopups(
            this,
            "shopping",
            if (mileFlightListViewModel.isGoTrip()) {
                "1"
            } else {
                "0"
            },
            "2",
        )
        return true
    }

    private fun initView() {
        // The steps run in order: UI helpers, views, loading binding, cart, then conditionalUi.
        // conditionalUi is assigned last, but before any flow collector can call into it.
        flightListUI = FlightListUI(this, mileFlightListViewModel)
        editSearchFlightUI = EditSearchFlightUI(
            this,
            editSearchFlightViewModel,
            mileFlightListViewModel,
        )
        contentLayout = findViewById(R.id.contentLayout)
        errorHintText = findViewById<TextView>(R.id.errorHintText)
        errorHintText.setOnClickListener {
            mileFlightListViewModel.refreshFlights()
        }

        loadingProgress.bindViews(window.decorView)

        setupShoppingCart()

        // Single-choice callbacks wrap a selected value v as listOf(v), or pass null to clear.
        // They update the filter only when the current filterOption is non-null. The full-filter
        // callback copies fields positionally; a null argument resets both times to 0, the tax
        // flag to false and the other fields to null.
        conditionalUi = ConditionalUi(
            activity = this,
            sortCallback = { sortOption ->
                mileFlightListViewModel.updateSortOption(sortOption)
            },
            textCallback = { stopType ->
                mileFlightListViewModel.mileFlightStateFlow.value.filterOption?.copy(
                    stopType = stopType?.let(::listOf)
                )?.also(mileFlightListViewModel::updateFilterOption)
            },
            cabinClassCallback = { cabinClass ->
                mileFlightListViewModel.mileFlightStateFlow.value.filterOption?.copy(
                    _cabinClass = cabinClass?.let(::listOf)
                )?.also(mileFlightListViewModel::updateFilterOption)
            },
            filterCallback = { filterOption ->
                mileFlightListViewModel.mileFlightStateFlow.value.filterOption.copy(
                    filterOption?.stopType,
                    filterOption?.cabinClass,
                    filterOption?.departureTime ?: 0,
                    filterOption?.arrivalTime ?: 0,
                    filterOption?.taxPrice,
                    filterOption?.taxUserOperation ?: false,
                    filterOption?.airline,
                ).also(mileFlightListViewModel::updateFilterOption)
            }
        )
    }

    private lateinit var conditionalUi: ConditionalUi

    /**
     * Always returns four categories. A go trip gets time, price, duration and the stop toolbar;
     * otherwise stop type and an airline toolbar built from the current airline options replace
     * duration and the stop toolbar.
     */
    private fun combineSortAndFilterOptions(): List<List<SortFilterOption<*>>> {
        return if (mileFlightListViewModel.isGoTrip()) {
            listOf(
                ConditionalUi.timeSortOptions,
                ConditionalUi.priceSortOptions,
                ConditionalUi.durationSortOptions,
                ConditionalUi.createToolbarOptionsStop(),
            )
        } else {
            listOf(
                ConditionalUi.timeSortOptions,
                ConditionalUi.priceSortOptions,
                ConditionalUi.stopTypeOptions,
                ConditionalUi.createToolbarOptionsAirline(
                    mileFlightListViewModel.airlineOptionsFlow.value
                ),
            )
        }
    }

    /**
     * Fetched from the view model on each call rather than cached, so callers always see the
     * manager the view model currently holds.
     */
    private fun flightDataManger(): FlightDataManger = mileFlightListViewModel.flightDataManager()

    /**
     * Must stay distinct from REQUEST_CODE_ORDER_LOGIN (101) and REQUEST_CODE_BACK_TRIP_INDEX
     * (200), because onActivityResult dispatches on the code.
     */
    private val DATE_SELECT_REQUEST_CODE = 100

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // editSearchFlightUI sees every result, whatever its code, before the codes handled here.
        editSearchFlightUI.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            DATE_SELECT_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    // Only the start date is read, and only on RESULT_OK; it is converted to a
                    // LocalDate for the view model.
                    data?.getParcelableExtra<DateInfo>("result_key_start_date")
                        ?.let { mileFlightListViewModel.setSelectedDate(it.toLocalDate()) }
                }
            }

            REQUEST_CODE_BACK_TRIP_INDEX -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If the extra is missing, the default is the current selectedIndex, so
                    // removeSelectedTrip takes the local-removal branch.
                    val tripIndex =
                        data.getIntExtra(
                            "return_key_to_trip_index",
                            flightDataManger().flightData.selectedIndex
                        )
                    val isTripSearch =
                        data.getBooleanExtra("return_key_to_trip_search", false)
                    // The safe casts give null when an extra is absent or of another type. A null
                    // leaves that option unchanged here and is not forwarded.
                    val sortInfo =
                        data.getSerializableExtra("return_key_sort_info") as? SortOption
                    val flightState =
                        data.getSerializableExtra("return_key_flightstate_info") as? FilterOption
                    removeSelectedTrip(
                        tripIndex,
                        isTripSearch,
                        sortInfo,
                        flightState
                    )
                }
            }
        }
    }

    /**
     * isTripSearch defaults to true, which is the value the cart callback relies on, because it
     * does not pass that argument.
     */
    private fun removeSelectedTrip(
        tripIndex: Int,
        isTripSearch: Boolean = true,
        sortInfo: SortOption?,
        flightState: FilterOption?,
    ) {
        // Example: if selectedIndex is 1 and tripIndex is 1, booking 1 is removed, the cart is
        // refreshed and sort/filter are reapplied. If tripIndex is 0, the index and options go
        // back to the caller and this screen finishes.
        if (flightDataManger().flightData.selectedIndex == tripIndex) {
            flightDataManger().removeBookInfo(tripIndex)
            //调用刷新购物车的方法
            shoppingCartController.refreshCart()
            sortInfo?.let(mileFlightListViewModel::updateSortOption)
            flightState?.let { mileFlightListViewModel.updateFilterOption(it) }
        } else {
            val intent = Intent()
            intent.putExtra("return_key_to_trip_index", tripIndex)
            intent.putExtra("return_key_to_trip_search", isTripSearch)
            sortInfo?.let { intent.putExtra("return_key_sort_info", sortInfo) }
            flightState?.let { intent.putExtra("return_key_flightstate_info", flightState) }
            returnResultAndFinish(intent)
        }
    }

    private fun returnResultAndFinish(intent: Intent?) {
        // The given extras are merged first, then any missing sort or filter extra is filled from
        // the current state. The caller therefore always receives both keys.
        val result = Intent().apply {
            intent?.let { putExtras(it) }
            if (!hasExtra("return_key_sort_info")) {
                putExtra("return_key_sort_info", mileFlightListViewModel.mileFlightStateFlow.value.sortOption)
            }
            if (!hasExtra("return_key_flightstate_info")) {
                putExtra("return_key_flightstate_info", mileFlightListViewModel.mileFlightStateFlow.value.filterOption)
            }
        }
        setResult(Activity.RESULT_OK, result)
        // super.finish is required because this class overrides finish() to call
        // returnResultAndFinish; calling finish() here would recurse.
        super.finish()
    }

    private fun setupShoppingCart() {
        // onCartUpdate does nothing. A changed item sends its position through removeSelectedTrip
        // with the current sort and filter attached.
        val callback = object : ShoppingCartCallback<MileBookTicketInfo> {
            override fun onCartUpdate() {
            }

            override fun onCartItemChanged(bookInfo: MileBookTicketInfo, position: Int) {
                removeSelectedTrip(
                    position,
                    sortInfo = mileFlightListViewModel.mileFlightStateFlow.value.sortOption,
                    flightState = mileFlightListViewModel.mileFlightStateFlow.value.filterOption
                )
            }
        }
        shoppingCartController = ShoppingCartController(this, flightDataManger(), true)
        // The callback is set before setupViews.
        shoppingCartController.setCallback(callback)
        shoppingCartController.setupViews()
    }

    private fun navigateTo(action: FlightAction) {
        when (action) {
            FlightAction.OpenSelectCalendar -> {
                onOpenSelectCalendar()
                // After the calendar opens, the action is dispatched back to the view model.
                mileFlightListViewModel.dispatchAction(action)
            }

            else -> {}
        }
    }

    private fun onOpenSelectCalendar() {
        // A calendar opens only when canSelectDate and isSingleTrip are both true.
        // params.cabinClasses must be non-empty, because first() throws otherwise.
        if (mileFlightListViewModel.canSelectDate()) {
            val calendar = mileFlightListViewModel.calendarStateFlow.value
            if (mileFlightListViewModel.isSingleTrip()) {
                val params = mileFlightListViewModel.searchParams()
                val orgCode = params.orgCode
                val dstCode = params.dstCode
                val isExpress = mileFlightListViewModel.isCashTicket()
                startActivityForResult(
                    SelectDateActivity.singleTripIntent(
                        this,
                        calendar.selectedDate.toDateInfo(),
                        orgCode,
                        dstCode,
                        params.cabinClasses.first(),
                        isExpress,
                        false,
                        false,
                        mileFlightListViewModel.isGoTrip()
                    ),
                    DATE_SELECT_REQUEST_CODE
                )
            }
        }
    }

    private fun updateState(state: MileFlightState) {
        // The title has three parts, all taken from routeInfo.
        setPlaceTitleNavigationFrom(state.routeInfo.fromPlace)
        setPlaceTitleNavigationTo(state.routeInfo.toPlace)
        setTitleNavigationMiddleTitle(state.routeInfo.middleTitle)
    }

    override fun cleanFilter() {
        conditionalUi.resetSelection()
    }

    override fun updateFlightConditionState(state: Any) {
        (state as MileFlightState).let {
            val combinedOptions = combineSortAndFilterOptions()
            conditionalUi.setFilterCategories(combinedOptions)
            conditionalUi.updateSelection(it.sortOption, it.filterOption)
        }
    }

    /**
     * Left empty; this screen shows no member ad.
     */
    override fun updateMemberAdView(cmsInfo: CmsInfo?) {
    }

    /**
     * Routes every call to finish() through returnResultAndFinish, so the caller gets RESULT_OK
     * with the current sort and filter.
     */
    override fun finish() {
        returnResultAndFinish(null)
    }

    companion object {

        /**
         * Extra key under which newIntent stores the SearchFlightParams.
         */
        const val KEY_PARAM = "extra_input_key_paraminfo"

        const val KEY_TYPE_GO = "QueryResultActivityV2_KEY_TYPE_GO"

        const val REQUEST_CODE_ORDER_LOGIN = 101

        const val KEY_TYPE_GO_TICKET = "QueryResultActivityV2_KEY_TYPE_GO_TICKET"

        const val REQUEST_CODE_BACK_TRIP_INDEX = 200

        @JvmStatic
        fun newIntent(context: Context, params: SearchFlightParams): Intent {
            // Delegates to the four-argument overload with isGo set to true and no outbound trip.
            Intent(context, FlightExchangeListActivity::class.java).putExtra(KEY_PARAM, params)
            return newIntent(context, params, true, null)
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            params: SearchFlightParams,
            isGo: Boolean,
            goTrip: MileBookTicketInfo?
        ): Intent {
            // Stores the search params, the go flag and the possibly null outbound trip under the
            // companion keys.
            return Intent(context, FlightExchangeListActivity::class.java).apply {
                putExtra(KEY_PARAM, params)
                putExtra(KEY_TYPE_GO, isGo)
                putExtra(KEY_TYPE_GO_TICKET, goTrip)
            }
        }
    }
}
