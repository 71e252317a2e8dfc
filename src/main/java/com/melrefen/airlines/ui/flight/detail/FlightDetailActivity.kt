/*
 * Shows the cabins and prices of one trip from a flight search and runs the booking flow from that
 * trip. onCreate finds the views and builds a ViewPager2 of cabin pages linked to a TabLayout,
 * plus a shopping cart controller. It then observes LiveData and collects flows from
 * FlightDetailViewModel while the activity is started, or resumed for navigation actions. The view
 * model sends FlightDetailNavigationAction values, and navigateTo turns each one into a loading
 * bar change, a dialog, a login, a new trip search or the booking page. Because finish is routed
 * through returnResultAndFinish, the caller always gets RESULT_OK with the sort and filter
 * options. The FlightDataManger shared through the view model holds the search key and selected
 * trip index that these paths read and change.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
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
import androidx.core.view.isInvisible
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
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.bookcheck.BookCheckHelper
import com.melrefen.airlines.common.bookcheck.CheckMessageContoller
import com.melrefen.airlines.common.utils.CabinUtils
import com.melrefen.airlines.common.hideLoadingSafely
import com.melrefen.airlines.common.showLoadingBar
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.showIKnowDialog
import com.melrefen.airlines.repo.response.showIKnowDialog
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity
import com.melrefen.airlines.ui.flight.detail.dialog.createPlusMemberSatisTipDialog
import com.melrefen.airlines.ui.flight.detail.dialog.createPlusMemberTipDialog
import com.melrefen.airlines.ui.flight.detail.dialog.PlusMemberSatisTip
import com.melrefen.airlines.ui.flight.detail.dialog.PlusMemberTip
import com.melrefen.airlines.ui.flight.detail.subprice.SubpriceFragment
import com.melrefen.airlines.ui.flight.result.ActivityDetailDialog
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.PendingOrderHandler
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.ui.flight.result.SelectedPreviousFlightBanner
import com.melrefen.airlines.ui.flight.result.buildBookStates
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.user.DefaultBookTip
import com.melrefen.airlines.ui.user.RealNameTip
import com.melrefen.airlines.ui.user.StudentsTip
import com.melrefen.airlines.ui.user.createDefaultBookTipDialog
import com.melrefen.airlines.ui.user.createDkhBookTipDialog
import com.melrefen.airlines.ui.user.buildDialog
import com.melrefen.airlines.ui.user.buildStudentsDialog
import com.melrefen.airlines.view.parentViewGroup
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.wrap.GlideApp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FlightDetailActivity : Hilt_FlightDetailActivity() {

    /**
     * Holds one page per cabin. Swiping is turned off in setupViewPager, so pages change only
     * through the tabs.
     */
    lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var adTagView: ImageView
    private lateinit var tabGroup: ViewGroup
    private lateinit var tabGroupShadow: View
    /**
     * Not private, so code outside this class can reach the airline tips views directly.
     */
    lateinit var flightAirlineTipsContainer: RelativeLayout
    /**
     * onCreate sets LinkMovementMethod on this view so link spans in its text respond to taps.
     */
    lateinit var flightAirlineTips: TextView
    /**
     * Tapping it reloads the flight detail. updateErrorHintView shows and hides it.
     */
    private lateinit var errorHintText: TextView
    private lateinit var composeView: ComposeView
    /**
     * Gets content only when selectedIndex is above 0. Otherwise it is hidden in onCreate.
     */
    private lateinit var selectedPreviousFlightComposeView: ComposeView
    /**
     * updateCabinPages replaces flightPages. It must exist before setupTabLayout, because the tab
     * mediator reads pages from it.
     */
    private lateinit var cabinAdapter: CabinPageAdapter
    /**
     * Assigned in setupShoppingCart. onShoppingCart and removeSelectedTrip call refresh on it, so
     * they need onCreate to have reached that setup.
     */
    private lateinit var shoppingCartController: ShoppingCartController
    private lateinit var flightCardView: FlightCardView
    private lateinit var flightCardViewBinder: FlightCardViewBinder
    /**
     * Activity-scoped view model. Its dataManger() supplies the FlightDataManger that the methods
     * below read and update.
     */
    internal val flightDetailViewModel by viewModels<FlightDetailViewModel>()

    @Inject
    lateinit var pendingOrderHandler: PendingOrderHandler

    @Inject
    lateinit var selectedPreviousFlightMapper: SelectedPreviousFlightMapper

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var hnaAnalytics: HnaAnalytics

    /**
     * Returns null for a position outside the current list; for example, position 3 with three
     * pages gives null, and the tab setup then skips updateTab.
     */
    private fun getFlightPage(pos: Int): FlightPage? = cabinAdapter.flightPages.getOrNull(pos)

    /**
     * Reads the sort option from this activity's intent. That is either the start value or the one
     * removeSelectedTrip wrote back. Gives null when the extra is missing or of another type.
     */
    private fun getSortOption(): SortOption? {
        return intent.getSerializableExtra("extra_key_sort_info") as? SortOption
    }

    /**
     * Same as getSortOption, but for the filter option under its own key.
     */
    private fun getFilterOption(): FilterOption? {
        return intent.getSerializableExtra("extra_key_flightstate_info") as?
            FilterOption
    }

    private fun getFlightDataManger(): FlightDataManger {
        return flightDetailViewModel.dataManger()
    }

    /**
     * Sends the tracker the multi-trip flag and the whole manager, so it can read any trip data it
     * needs.
     */
    private fun logEventBookBtn(isMultiTrip: Boolean) {
        trackerManager.logFlightDetailClickBook(isMultiTrip, getFlightDataManger())
    }

    /**
     * Single dispatcher for the view model's one-off actions, called while the activity is
     * RESUMED. Branches that end a request hide the loading bar. The search, click, sold-out,
     * coupon and activity branches leave the bar as it is.
     */
    internal fun navigateTo(action: FlightDetailNavigationAction) {
        when (action) {
            FlightDetailNavigationAction.Loading -> showLoadingBar(this@FlightDetailActivity)
            FlightDetailNavigationAction.HideLoading -> hideLoadingSafely(this@FlightDetailActivity)
            is FlightDetailNavigationAction.ShowError -> {
                Utils.showToast(action.message)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            is FlightDetailNavigationAction.ShowRealNameDialog -> {
                showNeedRealNameDialog(action.realNameTip)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            is FlightDetailNavigationAction.ShowDkhBookTipDialog -> {
                // A null price item shows no dialog, but the loading bar is still hidden.
                action.priceItem?.let { showDkhBookTipDialog(it) }
                hideLoadingSafely(this@FlightDetailActivity)
            }
            is FlightDetailNavigationAction.ShowPlusMemberDialog -> {
                showPlusMemberDialog(action.plusMemberTip)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            is FlightDetailNavigationAction.ShowPlusMemberSatisDialog -> {
                showPlusMemberSatisDialog(action.plusMemberSatisTip)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            is FlightDetailNavigationAction.ShowDefaultBookTipDialog -> {
                showDefaultBookDialog(action.tip)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            // Both search branches start QueryResultActivity for a result. Its answer comes back
            // in onActivityResult under REQUEST_CODE_ORDER_INFO.
            FlightDetailNavigationAction.SearchBackTrip -> {
                navigateToSearchBackTrip()
            }
            FlightDetailNavigationAction.SearchNextTrip -> {
                navigateToSearchNextTrip()
            }
            is FlightDetailNavigationAction.BookFlight -> {
                navigateToBookFlight(action)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            is FlightDetailNavigationAction.ShowPendingOrder -> {
                pendingOrderHandler.showPendingOrderDialog(action.payNotice)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            is FlightDetailNavigationAction.ShowBookCheck -> {
                // Drops any items that are not CheckMessage. The action's title is passed as the
                // controller's orderId argument.
                showBookCheckDialog(action.items.filterIsInstance<CheckMessage>(), action.title)
                hideLoadingSafely(this@FlightDetailActivity)
            }
            // Runs the same login check and book request as the cart's book button.
            FlightDetailNavigationAction.ClickFlight -> {
                onClickBookBtn()
            }
            FlightDetailNavigationAction.ShowSoldOutFlightDialog -> {
                showSoldOutFlightDialog()
            }
            is FlightDetailNavigationAction.ShowCouponUsageDialog -> {
                showCouponUsageDialog(action)
            }
            is FlightDetailNavigationAction.ShowActivityUsageDialog -> {
                showActivityDescriptionDialog(action.activityTagState)
            }
            is FlightDetailNavigationAction.ShowStudentsBookDialog -> {
                showStudentsBookDialog(action.studentsTip)
                hideLoadingSafely(this@FlightDetailActivity)
            }
        }
        // Placed after the when, so every action is reported as handled, including those that
        // opened another screen.
        flightDetailViewModel.onNavigationActionHandled(action)
    }

    /**
     * Opens the booking page with the search key and page_type 2. setHolderKey stores the flight
     * number on the shared manager before startActivity runs.
     */
    private fun navigateToBookFlight(action: FlightDetailNavigationAction.BookFlight) {
        val bookIntent = Intent(context, TicketBookPocessActivity::class.java)
        val manger = getFlightDataManger()
        bookIntent.putExtra("search_key", manger.searchKey)
        bookIntent.putExtra("page_type", 2)
        getFlightDataManger().setHolderKey(action.flightNo)
        startActivity(bookIntent)
    }

    private fun navigateToSearchBackTrip() {
        val intent = Intent(this, QueryResultActivity::class.java)
        intent.putExtra("search_key", getFlightDataManger().searchKey)
        // trip_index is the manager's trip number, so the query page opens at the trip after the
        // shown one. For example, it gets 1 from the go trip.
        intent.putExtra(
            "trip_index",
            getFlightDataManger().tripDataCount
        )
        // The query page gets page_type 0. The booking page gets 2, and this page logs itself as 1
        // in analytics.
        intent.putExtra(
            "page_type",
            0
        )
        // The current sort and filter go along, so the next query starts with the same choices.
        intent.putExtra("extra_key_sort_info", getSortOption())
        intent.putExtra("extra_key_flightstate_info", getFilterOption())
        startActivityForResult(
            intent,
            REQUEST_CODE_ORDER_INFO
        )
    }

    /**
     * Builds the same intent as navigateToSearchBackTrip, but only when isFlagTwoEnabled is false.
     * When it is true nothing opens, yet navigateTo still marks the action handled.
     */
    private fun navigateToSearchNextTrip() {
        val flightDataManger = getFlightDataManger()
        if (!flightDataManger.isFlagTwoEnabled) {
            val intent = Intent(this, QueryResultActivity::class.java)
            intent.putExtra(
                "search_key",
                flightDataManger.searchKey
            )
            intent.putExtra(
                "trip_index",
                flightDataManger.tripDataCount
            )
            intent.putExtra(
                "page_type",
                0
            )
            intent.putExtra("extra_key_sort_info", getSortOption())
            intent.putExtra("extra_key_flightstate_info", getFilterOption())
            startActivityForResult(
                intent,
                REQUEST_CODE_ORDER_INFO
            )
        }
    }

    /**
     * A logged-out user gets a toast and LoginActivity under REQUEST_CODE_ORDER_LOGIN. The early
     * return skips the book request and the tracking event. This class's onActivityResult acts
     * only on REQUEST_CODE_ORDER_INFO.
     */
    private fun onClickBookBtn() {
        if (!userManager.isLogin()) {
            hideLoadingSafely(this@FlightDetailActivity)
            showToast(Utils.getString(R.string.ticket_book__query_result__not_login_note_text))
            LoginActivity.startForResult(this,
                REQUEST_CODE_ORDER_LOGIN, false
            )
            return
        }
        // The book request is started first, and the tracking event is logged right after it.
        flightDetailViewModel.onClickBookBtn()
        logEventBookBtn(getFlightDataManger().getTripType().isMultiTrip())
    }

    /**
     * Called when a non-null price item arrives while isFlagFiveEnabled is false. It redraws the
     * cart and clears any loading bar.
     */
    private fun onShoppingCart() {
        shoppingCartController.refresh()
        hideLoadingSafely(this@FlightDetailActivity)
    }

    /**
     * Every finish goes through returnResultAndFinish, including those in onCreate and the
     * sold-out dialog. The caller therefore always gets RESULT_OK plus sort and filter extras.
     */
    override fun finish() {
        returnResultAndFinish(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_ORDER_INFO) {
                // A missing trip index falls back to the current selectedIndex. So a result
                // without it keeps this trip, unless the search flag is true.
                val index = data.getIntExtra(
                    "return_key_to_trip_index",
                    getFlightDataManger().selectedIndex
                )
                val isSearch = data.getBooleanExtra(
                    "return_key_to_trip_search", false
                )
                val sort =
                    data.getSerializableExtra("return_key_sort_info") as? SortOption
                val filter = data.getSerializableExtra("return_key_flightstate_info") as? FilterOption
                removeSelectedTrip(index, isSearch, sort, filter)
            }
        }
    }

    /**
     * Cart path. It passes isSearch true with this screen's own sort and filter, so
     * removeSelectedTrip always takes its else branch and closes the screen with a result.
     */
    private fun removeSelectedTrip(index: Int) {
        val sort = getSortOption()
        val filter = getFilterOption()
        removeSelectedTrip(index, true, sort, filter)
    }

    /**
     * Stays on this screen only when index equals the current selectedIndex and isSearch is false.
     * Example: with selectedIndex 1, index 1 and isSearch false, it stays. Index 0 returns 0 to
     * the caller, and so does any call with isSearch true.
     */
    private fun removeSelectedTrip(
        index: Int,
        isSearch: Boolean,
        sort: SortOption?,
        filter: FilterOption?
    ) {
        if (getFlightDataManger().selectedIndex == index && !isSearch) {
            // Applies the same index again, and the cart is refreshed to match.
            getFlightDataManger().setIndex(index)
            shoppingCartController.refresh()
            // Writes into this activity's own intent. Later getSortOption and getFilterOption
            // calls, and the final result, then use the choices made on the query page.
            intent.putExtra("extra_key_sort_info", sort)
            intent.putExtra("extra_key_flightstate_info", filter)
        } else {
            // This local intent shadows the activity's intent and carries all four return keys
            // back through returnResultAndFinish.
            val intent = Intent()
            intent.putExtra("return_key_to_trip_index", index)
            intent.putExtra("return_key_to_trip_search", isSearch)
            intent.putExtra("return_key_sort_info", sort)
            intent.putExtra("return_key_flightstate_info", filter)
            returnResultAndFinish(intent)
        }
    }

    /**
     * The caller's extras are copied first, and only keys still missing are filled from this
     * activity's intent. putExtra adds a key even with a null value, so a null passed in by
     * removeSelectedTrip is kept.
     */
    private fun returnResultAndFinish(intent: Intent?) {
        val result = Intent()
        intent?.let { result.putExtras(it) }
        if (!result.hasExtra("return_key_sort_info")) {
            result.putExtra("return_key_sort_info", getSortOption())
        }
        if (!result.hasExtra("return_key_flightstate_info")) {
            result.putExtra(
                "return_key_flightstate_info",
                getFilterOption()
            )
        }
        setResult(RESULT_OK, result)
        // Calls super.finish because this class's finish override comes back here. Calling it
        // would loop.
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.booking__flight_detail_activity)
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        // The flow event is logged on every create. init_type separates a first start from a
        // recreation with saved state.
        val bundle = Bundle()
        bundle.putInt("page_type", 1)
        bundle.putString("init_type", if (savedInstanceState != null) "reinitialized" else "first_init")
        hnaAnalytics.logEventWithParams("book_flight_flow", bundle)
        // When isFlagSixEnabled is false, a second event is logged and the screen closes at once
        // with a result. The return skips all view setup, so no lateinit field below is read.
        if (!getFlightDataManger().isFlagSixEnabled) {
            val recycledParams = Bundle()
            recycledParams.putInt("page_type", 1)
            recycledParams.putString("init_type", if (savedInstanceState != null) "reinitialized" else "first_init")
            hnaAnalytics.logEventWithParams("book_flight_flow_recycled", recycledParams)
            finish()
            return
        }

        // Compose content for the detail body, driven by the same view model as the rest of the
        // screen.
        composeView = findViewById(R.id.composeView)
        composeView.setContent {
            FlightDetail(flightDetailViewModel)
        }
        selectedPreviousFlightComposeView = findViewById(R.id.selectedPreviousFlightComposeView)
        if (getFlightDataManger().selectedIndex > 0) {
            selectedPreviousFlightComposeView.setContent {
                // If building the earlier legs throws, the banner gets an empty list instead of
                // failing the composition.
                val bookStates = runCatching {
                    buildBookStates(
                        manger = getFlightDataManger(),
                        mapper = selectedPreviousFlightMapper
                    )
                }.getOrDefault(emptyList())
                SelectedPreviousFlightBanner(
                    legs = bookStates,
                    modifier = Modifier.padding(vertical = 12.dp)
                )
            }
        } else {
            selectedPreviousFlightComposeView.isVisible = false
        }

        flightCardView = findViewById(R.id.flightCardView)

        tabGroup = findViewById(R.id.tabGroup)
        tabGroupShadow = findViewById(R.id.tabGroupShadow)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        adTagView = findViewById(R.id.adTag)
        flightAirlineTipsContainer = findViewById(R.id.flightAirlineTipsContainer)
        flightAirlineTips = findViewById(R.id.flightAirlineTips)
        flightAirlineTips.movementMethod = LinkMovementMethod.getInstance()
        errorHintText = findViewById(R.id.errorHintText)
        errorHintText.setOnClickListener { flightDetailViewModel.loadFlightDetail() }
        // The view model is initialized before the adapter, tabs and cart are built.
        // setupViewPager must run before setupTabLayout, because TabLayoutMediator.attach throws
        // when the ViewPager2 has no adapter.
        flightDetailViewModel.initData()
        flightCardViewBinder = FlightCardViewBinder(this@FlightDetailActivity)
        setupViewPager()
        setupTabLayout()
        setupShoppingCart()

        // The title's from, to and middle parts go to the navigation bar setters each time it
        // changes.
        flightDetailViewModel.title.observe(this) { flightTitle ->
            setPlaceTitleNavigationFrom(flightTitle.fromPlace)
            setPlaceTitleNavigationTo(flightTitle.toPlace)
            setTitleNavigationMiddleTitle(flightTitle.middleTitle)
        }
        flightDetailViewModel.flightCardLiveData.observe(this) { flightCard ->
            flightCardViewBinder.bind(flightCard)
        }

        // Each flow gets its own coroutine. repeatOnLifecycle cancels collection when the activity
        // drops below STARTED and restarts it when the activity comes back.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.loadingState.collectLoadingState(this@FlightDetailActivity)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.finishRequested.collectStartedEvents(activity = this@FlightDetailActivity)
            }
        }

        // A price item only refreshes the cart while isFlagFiveEnabled is false. Null items are
        // skipped.
        flightDetailViewModel.priceItemLiveData.observe(this) {
            if (!getFlightDataManger().isFlagFiveEnabled && it != null) {
                onShoppingCart()
            }
        }
        // Opens the activity price dialog only for a non-empty list. That method's fragment tag
        // check stops a second copy.
        flightDetailViewModel.activityPricesLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                showActivityPriceDialog()
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.activityPrices
                    .collectActivityPrices(this@FlightDetailActivity)
            }
        }
        // Navigation actions are collected only while RESUMED, so dialogs and new screens are
        // started only when this activity is in front.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                NavigationActionCollection(this@FlightDetailActivity).collect()
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.shoppingAdTags.collectShoppingAd(this@FlightDetailActivity)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.subpriceItems.collectPriceItems(this@FlightDetailActivity)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.airlineTips.collectRecommend(this@FlightDetailActivity)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flightDetailViewModel.cabinTabState.collect(CabinTabObserver(this@FlightDetailActivity))
            }
        }
    }

    /**
     * The cart's update callback starts booking through the login check. An item change removes
     * that trip through the cart path, which always closes this screen with the chosen index.
     */
    private fun setupShoppingCart() {
        val controller = ShoppingCartController(
            this@FlightDetailActivity,
            getFlightDataManger()
        )
        controller.setCallback(object : ShoppingCartCallback<BookTicketInfo> {
            override fun onCartUpdate() {
                onClickBookBtn()
            }

            override fun onCartItemChanged(bookTicketInfo: BookTicketInfo, index: Int) {
                removeSelectedTrip(index)
            }
        })
        controller.initViews()
        shoppingCartController = controller
    }

    /**
     * The page change callback is registered before the adapter is set. It reads the cabin class
     * by direct index, since positions come from the adapter's own list.
     */
    private fun setupViewPager() {
        cabinAdapter = CabinPageAdapter(this)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val cabinClass = cabinAdapter.flightPages[position].cabinClass
                flightDetailViewModel.selectCabin(cabinClass)
            }
        })
        viewPager.adapter = cabinAdapter
        // Turns off swiping, so only tab taps, through the mediator, change the page.
        viewPager.isUserInputEnabled = false
    }

    /**
     * Every select, unselect and reselect restyles that tab. The indicator is sized to the tab
     * content, not the full tab width.
     */
    private fun setupTabLayout() {
        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabNameStatus(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabNameStatus(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                updateTabNameStatus(tab)
            }
        })
        // The mediator runs this for each position whenever tabs are rebuilt. The custom view is
        // set before updateTab, which reads it with a non-null assertion.
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val page = getFlightPage(position)
            tab.setCustomView(R.layout.cabin_tab)
            if (page != null) {
                updateTab(tab, page)
            }
        }
        mediator.attach()
    }

    /**
     * Only a "continue" next action sends the book request again. Other next actions and errors do
     * nothing here.
     */
    private fun showBookCheckDialog(messages: List<CheckMessage>, orderId: String? = null) {
        val controller = CheckMessageContoller(this, orderId)
        controller.responseNextActionListener = (object : BookCheckHelper.ResponseNextActionListener {
            override fun onNext(nextAction: String) {
                if ("continue" == nextAction) {
                    flightDetailViewModel.clickBook()
                }
            }

            override fun onError(msg: String) {}
        })
        controller.processMessages(messages)
    }

    /**
     * A single-button alert the user cannot cancel. Confirming closes the screen through finish,
     * which returns sort and filter to the caller.
     */
    private fun showSoldOutFlightDialog() {
        val dialog = AppDialog(context)
        dialog.setTitle(R.string.dialog_title_alert)
        dialog.setHtmlContent(getString(R.string.flight_sold_out_tip))
        dialog.setRightText(getString(R.string.ticket_book__query_result__ok_text))
        dialog.setCancelable(false)
        dialog.setCloseVisible(false)
        dialog.setLeftVisible(false)
        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onConfirmBtnClick(): Boolean {
                finish()
                return true
            }

            override fun onCancelBtnClick(): Boolean {
                return true
            }
        })
        dialog.show()
    }

    private fun showStudentsBookDialog(tip: StudentsTip) {
        buildStudentsDialog(this, tip).show()
    }

    /**
     * Replaces the page list wholesale and redraws every page. The shadow gets the selected
     * background when cabinTab.pages has exactly one entry, and the plain tab background
     * otherwise.
     */
    internal fun updateCabinPages(cabinTab: CabinTab) {
        cabinAdapter.flightPages = cabinTab.pages.filterIsInstance<FlightPage>()
        cabinAdapter.notifyDataSetChanged()
        tabGroup.isVisible = cabinTab.isShow
        if (cabinTab.pages.size == 1) {
            tabGroupShadow.setBackgroundResource(R.drawable.bg_cabin_tab_item_selected)
        } else {
            tabGroupShadow.setBackgroundResource(R.drawable.bg_cabin_tab)
        }
    }

    /**
     * Expects the custom view set by the mediator. A disabled page greys out its name, price and
     * tab view. The promote label shows only when firstPromote is not null. First class uses its
     * own color selector, and every other cabin shares one.
     */
    private fun updateTab(tab: TabLayout.Tab, page: FlightPage) {
        val cabinClass = page.cabinClass
        tab.isSelected
        val nameText = tab.customView!!.findViewById<TextView>(R.id.name)
        val priceText = tab.customView!!.findViewById<TextView>(R.id.price)
        val promoteText = tab.customView!!.findViewById<TextView>(com.zalnolia.apm.R.id.right)
        nameText.setText(CabinUtils.getCabinLabel(cabinClass))
        nameText.isEnabled = page.enable
        priceText.text = page.price
        priceText.isEnabled = page.enable
        tab.view.isEnabled = page.enable
        promoteText.isVisible = page.firstPromote != null
        promoteText.text = page.firstPromote

        if (cabinClass === CabinClass.FIRST) {
            val stateList = ContextCompat.getColorStateList(
                this,
                R.color.first_cabin_tab_name_selector
            )!!
            nameText.setTextColor(stateList)
            priceText.setTextColor(stateList)
        } else {
            val stateList = ContextCompat.getColorStateList(
                this,
                R.color.cabin_tab_name_selector
            )!!
            nameText.setTextColor(stateList)
            priceText.setTextColor(stateList)
        }
    }

    /**
     * A selected tab is bold at 14sp and an unselected one normal at 12sp. With one page the
     * selected tab gets no background, because updateCabinPages already gave the shadow the
     * selected one.
     */
    private fun updateTabNameStatus(tab: TabLayout.Tab) {
        val nameText = tab.customView!!.findViewById<TextView>(R.id.name)
        if (tab.isSelected) {
            if (cabinAdapter.flightPages.size == 1) {
                tab.customView!!.setBackgroundResource(0)
            } else {
                tab.customView!!.setBackgroundResource(R.drawable.bg_cabin_tab_item_selected)
            }
            nameText.setTypeface(null, Typeface.BOLD)
            nameText.textSize = 14f
        } else {
            tab.customView!!.setBackgroundResource(0)
            nameText.setTypeface(null, Typeface.NORMAL)
            nameText.textSize = 12f
        }
    }

    /**
     * Visibility changes at once, then a 300 ms animation runs. Showing slides back to
     * translationY 0; hiding moves up by the view's own height, so a 40 px tall hint ends at -40.
     */
    internal fun updateErrorHintView(isShow: Boolean) {
        errorHintText.isVisible = isShow
        if (isShow) {
            errorHintText.animate().alpha(1f).translationY(0f).setDuration(300).start()
        } else {
            errorHintText.animate().alpha(0f).translationY(-errorHintText.height.toFloat()).setDuration(300).start()
        }
    }

    /**
     * Only the first CmsInfo is used, and an empty list hides the tag. While the image loads, the
     * tag is invisible but still takes its space. Success shows it and failure hides it.
     */
    internal fun updateShoppingAdTag(cmsInfoList: List<CmsInfo>) {
        val cmsInfo = cmsInfoList.firstOrNull()
        if (cmsInfo != null) {
            adTagView.isInvisible = true

            GlideApp.with(this)
                .load(cmsInfo.image)
                .addListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        showAdTag(cmsInfo)
                        // Returning false lets Glide still put the drawable into adTagView after
                        // this callback.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        hideAdTag()
                        return false
                    }
                }).into(adTagView)
        } else {
            hideAdTag()
        }
    }

    /**
     * Removes the card's top margin and the tag's click action along with the tag.
     */
    private fun hideAdTag() {
        adTagView.isVisible = false
        val layoutParams = flightCardView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = 0
        flightCardView.layoutParams = layoutParams
        adTagView.setOnClickListener(null)
    }

    /**
     * Gives the card a 20dp top margin to make room for the tag. A tap opens the CMS link through
     * DeepLinkUtil.
     */
    private fun showAdTag(cmsInfo: CmsInfo) {
        adTagView.isVisible = false
        val layoutParams = flightCardView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = dpToPx(20)
        flightCardView.layoutParams = layoutParams
        adTagView.setOnClickListener {
            DeepLinkUtil.handleCmsClick(cmsInfo, this)
        }
        // Hidden first and shown again so the parent animates the tag in
        TransitionManager.beginDelayedTransition(adTagView.parentViewGroup)
        adTagView.isVisible = true
    }

    /**
     * The fragment tag check keeps a second sheet from opening while one is already shown.
     */
    internal fun showChooseSubpriceView() {
        if (supportFragmentManager.findFragmentByTag(
                "FlightChooseSubPriceFragment"
            ) == null
        ) {
            SubpriceFragment.newInstance()
                .show(supportFragmentManager, "FlightChooseSubPriceFragment")
        }
    }

    /**
     * Same tag guard as showChooseSubpriceView, applied to the activity description sheet.
     */
    private fun showActivityDescriptionDialog(state: RecommendActivityTagState) {
        if (supportFragmentManager.findFragmentByTag(
                "FlightListActivityBottomDialog"
            ) == null
        ) {
            ActivityDetailDialog.newInstance(state)
                .show(supportFragmentManager, "FlightListActivityBottomDialog")
        }
    }

    /**
     * Same tag guard, applied to the activity price picker.
     */
    internal fun showActivityPriceDialog() {
        if (supportFragmentManager.findFragmentByTag(
                "ChooseActivityPriceDialog"
            ) == null
        ) {
            ChooseActivityPriceDialog.newInstance()
                .show(supportFragmentManager, "ChooseActivityPriceDialog")
        }
    }

    private fun showCouponUsageDialog(action: FlightDetailNavigationAction.ShowCouponUsageDialog) {
        val cmsInfo = action.cmsInfo
        showIKnowDialog(cmsInfo, this)
    }

    /**
     * Confirming passes the same price item back to the view model. Canceling does nothing else.
     */
    private fun showDkhBookTipDialog(priceItem: FlightPriceItem) {
        createDkhBookTipDialog(object : AppDialog.OnClickListener {
            override fun onConfirmBtnClick(): Boolean {
                flightDetailViewModel.confirmDkhTip(priceItem)
                return true
            }

            override fun onCancelBtnClick(): Boolean {
                return true
            }
        }).show()
    }

    private fun showNeedRealNameDialog(realNameTip: RealNameTip) {
        buildDialog(this, realNameTip).show()
    }

    private fun showPlusMemberDialog(tip: PlusMemberTip) {
        createPlusMemberTipDialog(tip).show()
    }

    private fun showPlusMemberSatisDialog(tip: PlusMemberSatisTip) {
        createPlusMemberSatisTipDialog(tip).show()
    }

    private fun showDefaultBookDialog(defaultBookTip: DefaultBookTip) {
        createDefaultBookTipDialog(defaultBookTip).show()
    }

    /**
     * 104 marks results from the query page, handled in onActivityResult. 100 marks the login
     * started from onClickBookBtn.
     */
    companion object {
        private const val REQUEST_CODE_ORDER_INFO = 104
        const val REQUEST_CODE_ORDER_LOGIN = 100
        const val REQUEST_CODE_FAVOR_LOGIN = 101
    }
}
