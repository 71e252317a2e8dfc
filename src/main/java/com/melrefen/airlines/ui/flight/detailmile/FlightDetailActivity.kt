/*
 * Shows the cabin choices and fares for one mile (points) itinerary and takes the user from
 * picking a fare through to the booking process. onCreate binds the views and builds
 * ShoppingCartPresenter and JumpBookPresenter around the view model's flightDataManger, so the
 * activity and both presenters work on one manager. It then starts collectors that turn the view
 * model's detail state, airline tips, loading events, ad tags and promotion config into view
 * updates. Adding a fare to the cart goes through the shopping-cart presenter, and the outbound
 * leg of a round trip then opens the return list for a result. Booking goes through the jump-book
 * presenter and then a coroutine that builds the process info and book-check request before it
 * starts TicketBookPocessActivity. finish() is routed through returnResultAndFinish, so the caller
 * gets a RESULT_OK intent that carries the sort and filter options.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrefen.airlines.api.model.bookcheck.BookCheckFltInfo
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.CabinUtils
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.domain.book.BookingAirportContext
import com.melrefen.airlines.domain.book.BookingAirportPreparation
import com.melrefen.airlines.domain.book.PassengerRightGroupCase
import com.melrefen.airlines.domain.book.toUserMessage
import com.melrefen.airlines.domain.flight.GetBaggageTipCase
import com.melrefen.airlines.domain.flight.LuggageRuleFlightSegment
import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.model.flight.PricePoint
import com.melrefen.airlines.model.flight.needsFullQuery
import com.melrefen.airlines.repo.flight.MileFlightRepo
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import com.melrefen.airlines.ui.flight.detail.FlightCardView
import com.melrefen.airlines.ui.flight.detail.FlightPage
import com.melrefen.airlines.ui.flight.detail.ShoppingCartCallback
import com.melrefen.airlines.ui.flight.detail.toCmsInfo
import com.melrefen.airlines.ui.flight.result.buildMileStates
import com.melrefen.airlines.ui.flight.result.SelectedPreviousFlightBanner
import com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity
import com.melrefen.airlines.ui.flight.resultmile.FlightItem
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceViewBinder
import com.melrefen.airlines.ui.flight.resultmile.JumpBookContract
import com.melrefen.airlines.ui.flight.resultmile.JumpBookPresenter
import com.melrefen.airlines.ui.flight.resultmile.LimitedTimeOfferHelper
import com.melrefen.airlines.ui.flight.resultmile.ShoppingCartContract
import com.melrefen.airlines.ui.flight.resultmile.ShoppingCartPresenter
import com.melrefen.airlines.ui.login.constant.PasswordCode
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import com.melrefen.airlines.view.OnClickAddCartListener
import com.melrefen.airlines.view.UserPointInfoView
import com.melrefen.airlines.view.getParentViewGroup
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.wrap.GlideApp
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.melrefen.R
import wendu.dsbridge.R as DsR
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import com.zalnolia.hnairlib.util.SharedPreferencesUtil

/**
 * Acts as the view for both presenters and as the listener for add-to-cart taps and for the rights
 * and limited-offer buttons on each price row, so the callbacks for a fare all come back here.
 */
@AndroidEntryPoint
class FlightDetailActivity :
    Hilt_FlightDetailActivity(),
    ShoppingCartContract.View,
    JumpBookContract.View,
    OnClickAddCartListener<FlightPriceItem>,
    FlightPriceViewBinder.OnRightClickListener {

    /**
     * Holds the screen state across configuration changes; every read of flightDataManger goes
     * through it.
     */
    internal val flightDetailViewModel: FlightDetailViewModel by viewModels()

    @Inject
    lateinit var mileFlightRepo: MileFlightRepo

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var getBaggageTipCase: GetBaggageTipCase

    /**
     * The adapter's pages list is compared with and replaced by each detail state in
     * updateCabinPages, and the tab mediator reads from it.
     */
    private val cabinAdapter = CabinPageAdapter(this)
    private lateinit var tabLayout: TabLayout
    private lateinit var tabGroup: ViewGroup
    lateinit var flightCardView: FlightCardView
    private lateinit var viewPager: ViewPager2
    private lateinit var adTagView: ImageView
    private lateinit var userPointInfoView: UserPointInfoView
    /**
     * The coroutine that builds the booking info; while it is active, further booking requests are
     * ignored.
     */
    private var buildBookingInfoJob: Job? = null
    private lateinit var shoppingCartPresenter: ShoppingCartPresenter
    private lateinit var jumpBookPresenter: JumpBookPresenter
    private lateinit var shoppingCartController: ShoppingCartController
    private lateinit var rootView: View
    /**
     * Reads the view model's manager on every access, so the presenters built in onCreate and this
     * activity act on the object the view model holds.
     */
    internal val flightDataManger: FlightDataManger
        get() = this.flightDetailViewModel.flightDataManager
    /**
     * isPointRefreshing is the only flag updateBlockLoading looks at; isFullQueryLoading instead
     * makes the first cabin selection prefer economy while the full query is running.
     */
    var isPointRefreshing = false
    var isFullQueryLoading = false
    lateinit var flightAirlineTipsContainer: RelativeLayout
    lateinit var flightAirlineTips: TextView
    private lateinit var errorHintText: TextView
    @Inject
    lateinit var selectedPreviousFlightMapper: SelectedPreviousFlightMapper
    /**
     * Stays empty until the promotion config flow emits, so getLuggageRuleCms matches against no
     * CMS entries before then.
     */
    var luggageRuleCmsList: List<CmsInfo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.booking__flight_detail_activity)
        super.onCreate(savedInstanceState)
        this.tabLayout = findViewById(R.id.tabLayout)
        this.tabGroup = findViewById(R.id.tabGroup)
        this.flightCardView = findViewById(R.id.flightCardView)
        this.viewPager = findViewById(R.id.viewPager)
        this.adTagView = findViewById(R.id.adTag)
        this.rootView = findViewById(R.id.topLayout)
        this.userPointInfoView = findViewById(R.id.userPointInfoView)
        this.flightAirlineTipsContainer = findViewById(R.id.flightAirlineTipsContainer)
        this.flightAirlineTips = findViewById(R.id.flightAirlineTips)
        this.flightAirlineTips.movementMethod = LinkMovementMethod.getInstance()
        this.errorHintText = findViewById(R.id.errorHintText)
        // Tapping the error hint asks the view model to run the full flight query again.
        this.errorHintText.setOnClickListener {
            flightDetailViewModel.forceLoadFullFlight()
        }

        val selectedPreviousFlightComposeView = findViewById<ComposeView>(R.id.selectedPreviousFlightComposeView)
        // A selectedIndex above zero means earlier legs were already chosen, so their banner is
        // composed. At zero the compose view is hidden.
        val sameDataTrips = flightDataManger.flightData.selectedIndex
        if (sameDataTrips > 0) {
            selectedPreviousFlightComposeView.setContent {
                // A failure while building the legs gives an empty banner instead of an exception
                // during composition.
                val states = runCatching {
                    buildMileStates(
                        manger = flightDataManger,
                        mapper = selectedPreviousFlightMapper,
                    )
                }.getOrDefault(emptyList())

                SelectedPreviousFlightBanner(
                    legs = states,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
                )
            }
        } else {
            selectedPreviousFlightComposeView.visibility = View.GONE
        }

        this.shoppingCartPresenter = ShoppingCartPresenter(this, this, this.flightDataManger)
        this.jumpBookPresenter = JumpBookPresenter(this, this, this.flightDataManger)
        this.jumpBookPresenter.setMileFlightRepo(this.mileFlightRepo)
        // This is set before the pager, tabs and state collectors run, so the first cabin
        // selection already knows whether a full query is pending.
        this.isFullQueryLoading = this.needFetchFullFlight()
        FlightCardViewBinder(this).bindView(this.flightDataManger)
        this.setupViewPager()
        this.setupTabLayout()
        this.setupShoppingCart()

        // Unlike the collectors below, this one runs for the whole lifecycleScope and keeps
        // updating the luggage CMS list while the screen is stopped.
        lifecycleScope.launch {
            getBaggageTipCase.getPromotionConfigFlow()
                .collect {
                    this@FlightDetailActivity.luggageRuleCmsList = it
                }
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection when the activity stops and starts it
            // again on each return to STARTED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.detailState
                    .collect {
                        this@FlightDetailActivity.updateState(it)
                    }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.airlineTipsState
                    .collect { state ->
                        when (state) {
                            is FlightDetailAirlineTipsState.Hidden -> {
                                flightAirlineTipsContainer.visibility = View.GONE
                            }
                            is FlightDetailAirlineTipsState.Info -> {
                                flightAirlineTips.text = state.content
                                flightAirlineTipsContainer.visibility = View.VISIBLE
                            }
                            is FlightDetailAirlineTipsState.Alert -> {
                                flightAirlineTips.text = state.content
                                flightAirlineTipsContainer.visibility = View.VISIBLE
                            }
                        }
                    }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.flightLoadingEvent
                    .collect { event ->
                        when (event) {
                            // A full query starting hides the airline tips and any error hint left
                            // from an earlier failed attempt.
                            FlightLoadingEvent.FullQueryStart -> {
                                isFullQueryLoading = true
                                flightAirlineTipsContainer.visibility = View.GONE
                                updateErrorHintView(false)
                                updateBlockLoading()
                            }
                            // Success only clears the loading flag and the hint; the new flight
                            // data arrives through detailState.
                            FlightLoadingEvent.FullQuerySuccess -> {
                                isFullQueryLoading = false
                                updateErrorHintView(false)
                                updateBlockLoading()
                            }
                            FlightLoadingEvent.UserInfoRefreshing -> {
                                isPointRefreshing = true
                                updateBlockLoading()
                            }
                            FlightLoadingEvent.UserInfoRefreshEnd -> {
                                isPointRefreshing = false
                                updateBlockLoading()
                            }
                            else -> Unit
                        }
                    }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This collector acts only on FullQueryError: it clears the loading flag and shows
                // the tappable retry hint.
                flightDetailViewModel.flightLoadingEvent
                    .collect { event ->
                        if (event is FlightLoadingEvent.FullQueryError) {
                            isFullQueryLoading = false
                            updateErrorHintView(true)
                            updateBlockLoading()
                        }
                    }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.shoppingAdTags
                    .collect {
                        // The tags are shown through the CMS-entry path: picture, link and login rules.
                        this@FlightDetailActivity.updateShoppingAdTag(it.map { tag -> tag.toCmsInfo() })
                    }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the user on every start, so the points shown are reloaded each time the screen
        // comes back into view.
        this.flightDetailViewModel.refreshUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored balance-purchase time entry in the common_config preferences when this
        // screen is destroyed.
        SharedPreferencesUtil.remove(
            this.context,
            "common_config",
            "CheckBalancePresenter.SHARE_PRE_KEY_GO_TO_BUY_BALANCE_TIME"
        )
    }

    @Inject
    lateinit var bookingAirportPreparation: BookingAirportPreparation
    /**
     * Builds one segment per flight segment from its first and last node and asks the baggage case
     * for a map of CMS tags. It returns the entry whose key is the whole trip's origin and
     * destination. Example: segments PEK-SHA and SHA-CAN give the key "PEK-CAN". It returns null
     * when there is no price point, no segment, no segment with nodes, or no entry for the key.
     */
    override fun getLuggageRuleCms(pricePoint: PricePoint?): LuggageRuleFlightTagCms? {
        val price = pricePoint ?: return null
        val flights = price.flightSegs
        if (flights.isEmpty()) return null
        // Segments with no nodes are dropped, so a price point whose segments are all empty
        // returns null below.
        val segments = flights.mapNotNull { seg ->
            val firstNode = seg.flightNodes.firstOrNull()
            val lastNode = seg.flightNodes.lastOrNull()
            if (firstNode != null && lastNode != null) {
                LuggageRuleFlightSegment(firstNode.place.airCode, lastNode.place.airCode, firstNode.plane?.airline, emptyList())
            } else {
                null
            }
        }
        if (segments.isEmpty()) return null
        // The fare family code falls back to an empty string, and the call is made with the
        // "point" type for this mile flow.
        val luggageRuleCmsMap = this.getBaggageTipCase.buildLuggageRuleFlightTagCmsMap(segments, this.luggageRuleCmsList, this.flightDataManger.isComplete, price.fareFamilyCode ?: "", "", "point", false)
        // Codes are trimmed and upper-cased before the lookup, and null becomes an empty string.
        // Example: " pek" and "PEK" both give "PEK".
        val norm: (String?) -> String = { code -> code.orEmpty().trim().uppercase() }
        return luggageRuleCmsMap[norm(segments.first().from) + "-" + norm(segments.last().to)]
    }
    override fun onClickAddCart(flightPriceItem: FlightPriceItem, bookPosition: Int) {

        // The presenter gets the fare already in the cart for the current leg before it validates
        // the new one, so it can check the new fare against it.
        this.shoppingCartPresenter.setPreviousTicketInfo(
            this.flightDataManger.getCurrentBookInfo() as MileBookTicketInfo?
        )
        val mileBookTicketInfo = MileBookTicketInfo.fromPriceItem(flightPriceItem)
        // The presenter reports back through onAddCheckStart, onAddCheckSucceed and
        // onAddCheckFailed below.
        this.shoppingCartPresenter.validateAndAddCheck(flightPriceItem, mileBookTicketInfo)
    }

    override fun onAddCheckStart() {
        this.loadingManager.show()
    }

    override fun onAddCheckSucceed(
        flightPriceItem: FlightPriceItem,
        mileBookTicketInfo: MileBookTicketInfo
    ) {
        // The fare is stored in the manager before the cart is refreshed, so the refreshed cart
        // shows it.
        this.flightDataManger.addBookInfo(mileBookTicketInfo)
        val tripType = this.flightDataManger.tripType2
        this.shoppingCartController.refreshCart()
        // For the outbound leg of a round trip, adding to the cart moves on to the return list.
        // Its result comes back under REQUEST_CODE_ORDER_INFO.
        if (TripType.ROUND_TRIP_GO == tripType) {
            // Only the outbound leg of a round trip moves on to the return list. For other trip
            // types the user stays here and books from the cart.
            this.addRoundTripGoBookTicketInfo()
        }
        // Hides the loading shown in onAddCheckStart.
        this.loadingManager.hide()
        logEventAdd(
            mileBookTicketInfo,
            flightPriceItem
        )
    }

    override fun onAddCheckFailed() {
        this.loadingManager.hide()
    }

    private fun logEventAdd(mileBookTicketInfo: MileBookTicketInfo, flightPriceItem: FlightPriceItem) {
        this.trackerManager.logMileFlightDetailAdd(mileBookTicketInfo, flightPriceItem, this.flightDataManger)
    }

    private fun logEventClickBookBtn() {
        this.trackerManager.logMileFlightDetailClickBook(this.flightDataManger)
    }

    override fun onJumpBookCheckStart() {
        this.loadingManager.showLoading(false, null)
    }

    override fun onJumpBookSucceed(accountType: String) {
        // Loading stays up here; gotoTicketBookPocessActivity shows it again and hides it when its
        // job ends.
        this.gotoTicketBookPocessActivity(accountType)
    }

    override fun onJumpBookFailed() {
        this.loadingManager.hide()
    }

    override fun onRightButtonClicked(flightPriceItem: FlightPriceItem) {
        // Shows the fare's rights, with duplicate tables removed, in a popup anchored to the
        // bottom centre of the root view.
        val popup = RightPopupV2(this.context, false)
        popup.bindItems(PassengerRightGroupCase().dedupeTables(flightPriceItem.pricePoint.rightTable))
        popup.setTitle(this.getString(DsR.string.ticket_book__more_right))
        popup.showAtLocation(this.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_ORDER_INFO is the return flight list. A missing index defaults to this
        // screen's own selectedIndex.
        if (requestCode == REQUEST_CODE_ORDER_INFO && resultCode == RESULT_OK && data != null) {
            // Sort and filter are read back too, so the choices made on the return list carry over
            // when this screen passes the result on.
            val toTripIndex =
                data.getIntExtra(
                    "return_key_to_trip_index",
                    this.flightDataManger.flightData.selectedIndex
                )
            // A missing flag counts as false, that is, no new search.
            val sameDataTrips =
                data.getBooleanExtra("return_key_to_trip_search", false)
            val sortOption =
                data.getSerializableExtra("return_key_sort_info") as? SortOption

            val flightStateOption =
                data.getSerializableExtra("return_key_flightstate_info") as? FilterOption
            removeSelectedTrip(toTripIndex, sameDataTrips, sortOption, flightStateOption)
        }
    }

    /**
     * Used for cart item changes. Passing true as sameDataTrips always takes the else branch of
     * the overload, so this screen finishes and hands the index to its caller. Example: removing
     * the cart item at position 0 returns return_key_to_trip_index 0.
     */
    private fun removeSelectedTrip(index: Int) {
        this.removeSelectedTrip(index, true, this.sortOption, this.filterOption)
    }

    /**
     * Read from this activity's intent on every access, so options written back into the intent by
     * removeSelectedTrip are the ones later returned.
     */
    private val sortOption: SortOption?
        get() = this.intent.getSerializableExtra("extra_key_sort_info") as? SortOption

    private val filterOption: FilterOption?
        get() = this.intent.getSerializableExtra("extra_key_flightstate_info") as FilterOption?

    private fun getFlightPage(position: Int): FlightPage? {
        return this.cabinAdapter.pages.getOrNull(position) as? FlightPage?
    }

    /**
     * When the target index is this screen's own leg and no new search is requested, the stored
     * fare for that leg is removed and the user stays here, keeping any new sort or filter in this
     * intent. In every other case the request is handed up to the caller. Example: selectedIndex
     * 1, index 1 and no search removes the fare here; index 0 finishes and returns 0.
     */
    private fun removeSelectedTrip(
        toTripIndex: Int,
        sameDataTrips: Boolean,
        sortOption: SortOption?,
        flightStateOption: FilterOption?
    ) {
        if (this.flightDataManger.flightData.selectedIndex == toTripIndex && !sameDataTrips) {
            this.flightDataManger.removeBookInfo(toTripIndex)
            this.shoppingCartController.refreshCart()
            if (sortOption != null) {
                this.intent.putExtra("extra_key_sort_info", sortOption)
            }
            if (flightStateOption != null) {
                this.intent.putExtra("extra_key_flightstate_info", flightStateOption)
            }
        } else {
            val intent = Intent()
            intent.putExtra("return_key_to_trip_index", toTripIndex)
            intent.putExtra("return_key_to_trip_search", sameDataTrips)
            // Null options are left out here; returnResultAndFinish then fills them from this
            // screen's intent.
            if (sortOption != null) {
                intent.putExtra("return_key_sort_info", sortOption)
            }
            if (flightStateOption != null) {
                intent.putExtra("return_key_flightstate_info", flightStateOption)
            }
            this.returnResultAndFinish(intent)
        }
    }

    private fun setupShoppingCart() {
        // The controller reports two events: a booking request from the cart, and a cart item
        // change that is passed on as a removal by position.
        this.shoppingCartController = ShoppingCartController(this, this.flightDataManger).apply {
            setCallback(object : ShoppingCartCallback<MileBookTicketInfo> {
                override fun onCartUpdate() {
                    val currentUser = flightDetailViewModel.currentUser
                    // A user whose tipType equals the SimplePwd code is shown the password dialog
                    // first; everyone else goes straight to the promotion check.
                    if (currentUser?.tipType != null && currentUser.tipType == PasswordCode.SimplePwd.toString()) {
                        showPasswordTransitionDialog()
                    } else {
                        maybeConfirmPromotionThenBook()
                    }
                }

                override fun onCartItemChanged(info: MileBookTicketInfo, position: Int) {
                    removeSelectedTrip(position)
                }
            })
            setupViews()
        }
    }

    private fun setupViewPager() {
        this.viewPager.adapter = this.cabinAdapter
        this.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The view model is told the cabin of the new page. Positions with no FlightPage
                // are ignored.
                val cabinPage = this@FlightDetailActivity.cabinAdapter.pages.getOrNull(position) as? FlightPage ?: return
                val cabinClass = cabinPage.cabinClass
                this@FlightDetailActivity.flightDetailViewModel.switchCabinClass(cabinClass)
            }
        })
    }

    private fun setupTabLayout() {
        this.tabLayout.setTabIndicatorFullWidth(false)
        this.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selected, unselected and reselected all restyle the tab from its own isSelected
                // state, so the selected tab's look stays right however the selection changes.
                this@FlightDetailActivity.updateTabNameStatus(tab!!)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                this@FlightDetailActivity.updateTabNameStatus(tab!!)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                this@FlightDetailActivity.updateTabNameStatus(tab!!)
            }
        })
        // With the mediator's default auto-refresh, this block runs again for every tab after the
        // adapter is notified, so the tabs follow each replaced pages list.
        val mediator = TabLayoutMediator(this.tabLayout, this.viewPager) { tab, position ->
            val item = this@FlightDetailActivity.getFlightPage(position)
            // The custom view must be set before updateTab, which reads it with a non-null
            // assertion.
            tab.setCustomView(R.layout.cabin_tab)
            if (item != null) {
                this@FlightDetailActivity.updateTab(tab, item)
            }
        }
        mediator.attach()
    }

    /**
     * Fills a tab from its page. Enabled cabins show the points icon, with a first-class variant
     * and 4dp padding, while disabled cabins show no icon. The text colours come from colour state
     * lists, first-class or standard, which react to the enabled state set here.
     */
    private fun updateTab(tab: TabLayout.Tab, item: FlightPage) {
        val tabNameTV = tab.customView!!.findViewById<TextView>(R.id.name)
        val tabPriceTV = tab.customView!!.findViewById<TextView>(R.id.price)
        tabNameTV.text = CabinUtils.getCabinLabel(item.cabinClass)
        tabNameTV.isEnabled = item.isEnable
        if (item.isEnable) {
            if (item.cabinClass == CabinClass.FIRST) {
                tabPriceTV.setCompoundDrawablesWithIntrinsicBounds(
                    DsR.drawable.ic_mile_points_first_cabin_selector,
                    0, 0, 0
                )
            } else {
                tabPriceTV.setCompoundDrawablesWithIntrinsicBounds(
                    DsR.drawable.ic_mile_points_selector,
                    0, 0, 0
                )
            }
            tabPriceTV.compoundDrawablePadding = dpToPx(4)
        } else {
            tabPriceTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tabPriceTV.compoundDrawablePadding = 0
        }
        tabPriceTV.text = item.price
        tabPriceTV.isEnabled = item.isEnable
        // Disabling the tab view keeps a cabin with no fares from taking taps.
        tab.view.isEnabled = item.isEnable

        if (item.cabinClass == CabinClass.FIRST) {
            val colorStateList = ContextCompat.getColorStateList(this@FlightDetailActivity, R.color.first_cabin_tab_name_selector)!!
            tabNameTV.setTextColor(colorStateList)
            tabPriceTV.setTextColor(colorStateList)
        } else {
            val colorStateList = ContextCompat.getColorStateList(this@FlightDetailActivity, R.color.cabin_tab_name_selector)!!
            tabNameTV.setTextColor(colorStateList)
            tabPriceTV.setTextColor(colorStateList)
        }
    }

    /**
     * Only the name text and the background change with selection; the price text keeps its size
     * and style.
     */
    private fun updateTabNameStatus(tab: TabLayout.Tab) {
        val tabNameTV = tab.customView!!.findViewById<TextView>(R.id.name)
        if (tab.isSelected) {
            tab.customView!!.setBackgroundResource(DsR.drawable.bg_cabin_tab_item_selected)
            // The selected tab is bold at 14sp and the others are normal at 12sp.
            tabNameTV.setTypeface(null, Typeface.BOLD)
            tabNameTV.textSize = 14f
        } else {
            tab.customView!!.setBackgroundResource(0)
            tabNameTV.setTypeface(null, Typeface.NORMAL)
            tabNameTV.textSize = 12f
        }
    }

    /**
     * The running animation is cancelled first, so a show and a hide never run at once. A hide cut
     * short this way skips its end action, and a later show animates back from wherever the hide
     * stopped.
     */
    private fun updateErrorHintView(visible: Boolean) {
        errorHintText.animate().cancel()
        if (visible) {
            this.errorHintText.visibility = View.VISIBLE
            errorHintText.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION_ERROR_HINT).start()
        } else {
            // The hint slides up by its own height while fading out. If it has not been laid out,
            // the height is 0 and it only fades.
            errorHintText.animate().alpha(0f).translationY(-errorHintText.height.toFloat()).setDuration(ANIMATION_DURATION_ERROR_HINT)
                .withEndAction {
                    // After the fade the view is gone, and its alpha and offset are restored to
                    // their resting values.
                    errorHintText.visibility = View.GONE
                    errorHintText.alpha = 1f
                    errorHintText.translationY = 0f
                }.start()
        }
    }

    /**
     * Only a points refresh shows the blocking loading with text; any other call hides the
     * loading, including after a full query starts, ends or fails.
     */
    internal fun updateBlockLoading() {
        when {
            this.isPointRefreshing -> this.loadingManager.showLoadingWithText(
                false,
                this.getString(R.string.flight_detail_point_loading)
            )
            else -> loadingManager.hide()
        }
    }

    private fun gotoTicketBookPocessActivity(accountType: String) {
        // An active build job means a booking is already being prepared, so repeated requests are
        // dropped.
        this.buildBookingInfoJob?.let { currentJob ->
            if (currentJob.isActive) return
        }

        this.loadingManager.showLoading(false, null)
        this.buildBookingInfoJob = lifecycleScope.launch {
            try {
                val flightData = this@FlightDetailActivity.flightDataManger.flightData
                // These casts and requireNotNull are preconditions: the flight data must hold a
                // SearchFlightParams and a FlightItem, and the current leg must have a fare. A
                // failure ends in the catch below and shows a toast.
                val params = flightData.primaryData as SearchFlightParams
                val ticketBookInfo = requireNotNull(this@FlightDetailActivity.flightDataManger.getCurrentBookInfo())
                val ticketBookInfo2 = ticketBookInfo as MileBookTicketInfo
                val backBookInfo = this@FlightDetailActivity.flightDataManger.backTripInfo as MileBookTicketInfo?
                val shoppingKey = (flightData.secondaryData as FlightItem).shoppingKey
                val ojKey = (flightData.secondaryData as FlightItem).airItinerary.ojKey
                // Any exception while building the airport context leaves it null, and null is
                // passed to build unchanged.
                val bookingAirportContext = runCatching {
                    val flightSegs = ticketBookInfo2.flightPriceItem.pricePoint.flightSegs
                    BookingAirportContext(
                        "mile",
                        params.tripType.name,
                        params.specialZone,
                        params.orgCode,
                        params.dstCode,
                        flightSegs.firstOrNull()?.flightNodes?.firstOrNull()?.place?.airCode,
                        flightSegs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode,
                        "OJ",
                    )
                }.getOrNull()
                // build runs the block and gives back the process info and book-check request as a
                // pair, which is taken apart here.
                val (flightBookingInfo, bookCheckRequest) = bookingAirportPreparation.build(bookingAirportContext) {
                    // The airports are resolved inside createV2, from the search and the outbound
                    // price point.
                    val processInfo = TicketProcessInfo.createV2(
                        params,
                        params.isInternationalFlight(),
                        false,
                        shoppingKey,
                        ticketBookInfo2,
                        backBookInfo,
                    )
                    processInfo to this@FlightDetailActivity.constructBookCheckRequest(ticketBookInfo2, backBookInfo)
                }
                // The account type from the jump-book check and the itinerary's key are set after
                // build, so both are on the object that is serialised.
                flightBookingInfo.accountType = accountType
                flightBookingInfo.ojKey = ojKey
                val bookIntent = Intent(this@FlightDetailActivity.context, TicketBookPocessActivity::class.java)
                // Both objects are passed to the next screen as JSON strings.
                bookIntent.putExtra(TicketBookPocessActivity.PROCESS_INFO, GsonWrap.toJson(flightBookingInfo))
                bookIntent.putExtra(TicketBookPocessActivity.BOOK_CHECK_INFO, GsonWrap.toJson(bookCheckRequest))
                this@FlightDetailActivity.startActivity(bookIntent)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                showToast(exception.toUserMessage())
            } finally {
                // Runs on every outcome, so the loading shown above is always hidden.
                this@FlightDetailActivity.loadingManager.hide()
            }
        }
    }

    /**
     * Marks the check as an exchange from the shopping flow. Its flight info is taken from the
     * first node of the outbound fare's first segment, so that fare must have at least one segment
     * with a node. The trips come from the outbound fare and the return fare, which may be null.
     */
    internal fun constructBookCheckRequest(fromTicketInfo: MileBookTicketInfo, backTicketInfo: MileBookTicketInfo?): BookCheckRequest {
        return BookCheckRequest().apply {
            setExchange(true)
            setIsFromShoppingFlow("Y")
            val fltInfo = BookCheckFltInfo().apply {
                setOrgCode(fromTicketInfo.flightPriceItem.pricePoint.flightSegs[0].flightNodes[0].place.airCode)
                setFltNo(fromTicketInfo.flightPriceItem.pricePoint.flightSegs[0].flightNodes[0].plane?.fltNo)
                setDepDate(fromTicketInfo.flightPriceItem.pricePoint.flightSegs[0].flightNodes[0].place.date)
                setDepTime(fromTicketInfo.flightPriceItem.pricePoint.flightSegs[0].flightNodes[0].place.time)
            }
            setFltInfo(fltInfo)
            setTrips(FlightExchangeUtils.buildBookCheckTrips(listOf(fromTicketInfo, backTicketInfo)))
        }
    }

    private fun updateCabinPages(state: FlightDetailState) {
        val cabinTab = state.cabinTab
        val currentCabinClass = state.cabinClass
        // Pages are replaced and the whole adapter is notified when they change (a user refresh
        // re-sends the same pages: notifying then rebinds pages still attached), and the mediator
        // rebuilds the tabs from them.
        val pages = cabinTab.pages.filterIsInstance<FlightPage>()
        if (pages != this.cabinAdapter.pages) {
            this.cabinAdapter.pages = pages
            this.cabinAdapter.notifyDataSetChanged()
        }
        tabGroup.isVisible = cabinTab.isShow
        // This checks the unfiltered list: with no pages at all, swiping is turned off and no tab
        // is selected.
        if (cabinTab.pages.isEmpty()) {
            viewPager.isUserInputEnabled = false
            return
        }

        // While a full query is loading and the state names no cabin, the selection is asked to
        // prefer economy.
        val tabIndex = selectCabinTabIndex(
            pages = this.cabinAdapter.pages,
            cabinClass = currentCabinClass,
            preferEconomy = isFullQueryLoading && !state.isCabinSpecified,
        )
        if (viewPager.currentItem != tabIndex) {
            viewPager.setCurrentItem(tabIndex, false)
        }
        // Swiping is allowed only with more than one enabled cabin. Example: three pages with one
        // enabled gives 1, so swiping is off.
        viewPager.isUserInputEnabled = this.cabinAdapter.pages.count { it.isEnable } > 1
    }

    /**
     * Each detail state sets the title, the cabin pages and the user's points, and the points view
     * is made visible on every state.
     */
    internal fun updateState(state: FlightDetailState) {
        setPlaceTitleNavigationFrom(state.title.fromPlace)
        setPlaceTitleNavigationTo(state.title.toPlace)
        setTitleNavigationMiddleTitle(state.title.middleTitle)
        updateCabinPages(state)
        userPointInfoView.visibility = View.VISIBLE
        userPointInfoView.showUserPoints(state.user)
        userPointInfoView.applyOverdraftStyle()
    }

    /**
     * Any finish, including back navigation, goes through returnResultAndFinish so the caller
     * always gets a result.
     */
    override fun finish() {
        this.returnResultAndFinish(null)
    }

    /**
     * Copies any extras given and then adds whichever sort or filter extra is still missing, taken
     * from this screen's intent. Example: finish() with no intent returns only those two options.
     * super.finish is called because this class's own finish would loop back here.
     */
    private fun returnResultAndFinish(intent: Intent?) {
        val resultIntent = Intent()
        if (intent != null) {
            resultIntent.putExtras(intent)
        }
        if (!resultIntent.hasExtra("return_key_sort_info")) {
            resultIntent.putExtra("return_key_sort_info", sortOption)
        }
        if (!resultIntent.hasExtra("return_key_flightstate_info")) {
            resultIntent.putExtra("return_key_flightstate_info", filterOption)
        }
        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    /**
     * Opens the return list with the whole flight data and the current sort and filter; its result
     * comes back in onActivityResult under REQUEST_CODE_ORDER_INFO.
     */
    private fun addRoundTripGoBookTicketInfo() {
        val flightData = this@FlightDetailActivity.flightDataManger.flightData
        val intent = Intent(this@FlightDetailActivity, FlightExchangeListActivity::class.java).apply {
                putExtra("extra_key_flight_data", flightData)
                putExtra("extra_key_sort_info", sortOption)
                putExtra("extra_key_flightstate_info", filterOption)
            }
        this@FlightDetailActivity.startActivityForResult(intent, REQUEST_CODE_ORDER_INFO)
    }

    /**
     * On confirm, booking goes ahead through onClickBookBtn without the promotion check; cancel
     * does nothing more.
     */
    private fun showPasswordTransitionDialog() {
        val dialog = AppDialog(this.context).apply {
            setRightText(this@FlightDetailActivity.getString(R.string.user_login_password_error_e02_right))
            setRemindVisible(false)
            setCloseVisible(false)
            setLeftText(this@FlightDetailActivity.getString(R.string.user_login_password_error_cancel))
            setHtmlContent(this@FlightDetailActivity.getString(R.string.ticket_book__point_need_pw_transform))
            setClickListener(object : AppDialog.OnClickListener {
                override fun onConfirmBtnClick(): Boolean {
                    this@FlightDetailActivity.onClickBookBtn()
                    return true
                }

                override fun onCancelBtnClick(): Boolean {
                    return false
                }
            })
        }
        dialog.show()
    }

    /**
     * Looks at the outbound fare first and then the return fare, and returns the first one that
     * has promotion codes, or null if neither does.
     */
    private fun findPromotionPricePoint(): PricePoint? {
        this.flightDataManger.getCurrentBookInfo()?.let {
            val currentPricePoint = (it as MileBookTicketInfo).flightPriceItem.pricePoint
            if (currentPricePoint.promotionCodes.isNullOrEmpty().not()) {
                return currentPricePoint
            }
        }
        this.flightDataManger.backTripInfo?.let {
            val backPricePoint = (it as MileBookTicketInfo).flightPriceItem.pricePoint
            if (backPricePoint.promotionCodes.isNullOrEmpty().not()) {
                return backPricePoint
            }
        }
        return null
    }

    private fun needFetchFullFlight(): Boolean {
        // Precondition: flightData must be a FlightData whose secondaryData is a FlightItem, or
        // the cast throws.
        val airItinerary = ((this.flightDataManger.flightData as FlightData).secondaryData as FlightItem).airItinerary
        return airItinerary.needsFullQuery()
    }

    /**
     * Without promotion codes the booking goes ahead at once. With codes, the offer policy is
     * queried and a confirm dialog is shown for each Content result; other results show nothing
     * and start no booking.
     */
    private fun maybeConfirmPromotionThenBook() {
        val pricePoint = findPromotionPricePoint()
        val promotionCode = pricePoint?.promotionCodes
        if (promotionCode.isNullOrEmpty()) {
            onClickBookBtn()
            return
        }
        lifecycleScope.launch {
            flightDetailViewModel.queryLimitedTimeOffer(promotionCode)
                .filterIsInstance<QueryLimitedTimeOfferPolicyCase.PolicyResult.Content>()
                .collect { policy ->
                    // The policy has no title of its own; the price point's promotion name heads the dialog.
                    showPromotionBookConfirmDialog(pricePoint?.promotionName.orEmpty(), policy.content)
                }
        }
    }

    /**
     * Only the first entry is used. The view is shown while Glide loads the image; the result then
     * shows the tag with its click action or hides it. An empty list hides the tag.
     */
    internal fun updateShoppingAdTag(promotionCodeCmsInfoList: List<CmsInfo>) {
        val promotionCodeCmsInfo = promotionCodeCmsInfoList.firstOrNull()
        if (promotionCodeCmsInfo != null) {
            adTagView.visibility = View.VISIBLE
            GlideApp.with(this@FlightDetailActivity).load(promotionCodeCmsInfo.image).addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    StringBuilder().append("dataSource").append(dataSource)
                    showAdTag(promotionCodeCmsInfo)
                    // Returning false lets Glide still put the loaded drawable into adTagView.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    StringBuilder().append("glideException").append(e)
                    hideAdTag()
                    // Returning false leaves Glide's usual failure handling on the target in
                    // place.
                    return false
                }
            }).into(this@FlightDetailActivity.adTagView)
            return
        }
        hideAdTag()
    }

    /**
     * Resets the card's top margin to 0 and removes the click action, so a hidden tag takes no
     * space and no taps.
     */
    private fun hideAdTag() {
        this.adTagView.visibility = View.GONE
        val layoutParams = flightCardView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = 0
        flightCardView.layoutParams = layoutParams
        this.adTagView.setOnClickListener(null)
    }

    private fun showAdTag(promotionCodeCmsInfo: CmsInfo) {
        // The view is made gone before the delayed transition starts and visible after it, so the
        // transition animates the tag appearing. The card moves down 20dp to make room.
        this.adTagView.visibility = View.GONE
        val layoutParams = flightCardView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = dpToPx(20)
        flightCardView.layoutParams = layoutParams
        // A tap on the tag is handled as a CMS click with its picture, link and login rules.
        this.adTagView.setOnClickListener { DeepLinkUtil.handleCmsClick(promotionCodeCmsInfo, this) }
        TransitionManager.beginDelayedTransition(adTagView.getParentViewGroup())
        this.adTagView.visibility = View.VISIBLE
    }

    /**
     * Sends the outbound fare, the return fare and the cart's points text to the jump-book
     * presenter, which answers through the JumpBookContract callbacks, and then logs the tap.
     */
    internal fun onClickBookBtn() {
        this.jumpBookPresenter.submitBooking(
            this.flightDataManger.getCurrentBookInfo() as MileBookTicketInfo?
            , this.flightDataManger
                .backTripInfo as MileBookTicketInfo?, this.shoppingCartController.pointsText
        )
        this.logEventClickBookBtn()
    }

    internal fun showPromotionBookConfirmDialog(title: String, html: String) {
        val dialog = AppDialog(this).apply {
            setTitle(title)
            // The policy text is shown as HTML, where plain newlines would not break lines, so
            // each one becomes a <br/>.
            setHtmlContent(html.replace("\n", "<br/>"))
            setLeftText(this@FlightDetailActivity.getString(R.string.common__dialog_btn_cancel_text))
            setRightText(this@FlightDetailActivity.getString(DsR.string.ticket_book__process__confirm_go))
            setCloseVisible(false)
            setClickListener(object : AppDialog.OnClickListener {
                override fun onConfirmBtnClick(): Boolean {
                    this@FlightDetailActivity.onClickBookBtn()
                    return true
                }

                override fun onCancelBtnClick(): Boolean {
                    return false
                }
            })
        }
        dialog.show()
    }

    override fun onLimitedTimeOfferClicked(flightPriceItem: FlightPriceItem) {
        // Fares without promotion codes do nothing. Otherwise the helper shows the policy, using
        // the loading manager around the query and a toast for messages.
        val promotionCode = flightPriceItem.pricePoint.promotionCodes ?: return
        LimitedTimeOfferHelper.showPolicyDetail(
            this,
            rootView,
            LimitedTimeOfferQuery(flightDetailViewModel),
            promotionCode,
            { loadingManager.show() },
            { loadingManager.hide() },
            { message -> showToast(message) },
        )
    }

    companion object {
        private const val REQUEST_CODE_CONFIRM_PASSWORD = 201

        const val REQUEST_CODE_FAVOR_LOGIN = 101
        private const val REQUEST_CODE_ORDER_INFO = 104
        const val REQUEST_CODE_ORDER_LOGIN = 100
        private const val REQUEST_CODE_ROB_LOGIN = 105
        /**
         * Duration in milliseconds of the error hint's show and hide animations.
         */
        private const val ANIMATION_DURATION_ERROR_HINT = 300L
    }
}
