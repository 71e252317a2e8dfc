/*
 * Shows the trips tab: the user's trip list, or an empty state chosen by account status, plus
 * banners, a pending-payment card, recommended flights and special-fare tickets. onViewCreated
 * sizes the title bar to the status-bar inset and defers initTripsContent to the first pre-draw.
 * That method builds a header/body/footer list and starts collectors on the activity-scoped
 * TripsViewModelV2 while the view is STARTED. updateTripsView, updateRecommendView,
 * updateSpecialTicket and navigateTo are the internal entry points. Trip states render only after
 * their list diff lands, and one-shot TripAction values are handed back to the view model once
 * dispatched. Lazily created views and render caches are nulled in onDestroyView so the next view
 * rebuilds them.
 */
package com.melrefen.airlines.ui.trips

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.BaseAppActivity
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.common.ConfirmPopup
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.DialogUtils
import com.melrefen.airlines.customerservice.CustomerServiceSource
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.api.model.trips.RecommendFlight
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.domain.badge.BadgeKey
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.repo.request.OrderDetailRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.SuggestFlightResponse
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.home.floor.FloorSale
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.melrefen.airlines.ui.home.floor.openAirportList
import com.melrefen.airlines.ui.hotsale.SpecialTicketActivity
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.main.WelcomeGuideFragment
import com.melrefen.airlines.ui.order.PayOrderManager
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.melrefen.airlines.ui.trips.popup.ShareFlightTipDialog
import com.melrefen.airlines.ui.trips.view.TripFlightInfoView
import com.melrefen.airlines.ui.trips.view.UnpaidOrderCard
import com.melrefen.airlines.view.shimmer.ShimmerRecyclerView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.util.MarketUtil
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.utils.findActivity
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.applyStatusBarPaddingOffset
import com.zalnolia.hnairlib.utils.setFragmentStatusBarColor
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yalantis.ucrop.decoration.GridSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.FloorCarousel

/**
 * Hilt injects badgeManager before onCreate. The fragment is also the TripClickListener for the
 * trip cards, the Compose entrances and the menu dialog, so every click comes back to methods of
 * this class.
 */
@AndroidEntryPoint
class TripsFragment : Hilt_TripsFragment(), TripClickListener {

    /**
     * Used only in onUiVisibleChanged, to reset the Trip badge count to 0 whenever the tab becomes
     * visible.
     */
    @Inject
    lateinit var badgeManager: BadgeManager

    /**
     * Scoped to the host activity, so the same state holder outlives this fragment's views, and
     * its StateFlow values are still present when a new view is created.
     */
    internal val tripsViewModel: TripsViewModelV2 by activityViewModels()

    /**
     * Assigned in onViewCreated. It is shown only for logged-in users, which updateTripsView
     * applies on every state.
     */
    private lateinit var history: TextView
    private var titleBar: View? = null
    private lateinit var rootView: View
    private var helpPopup: CmsDetailPopup? = null
    private var emptyOtherTicketEntrance: ComposeView? = null
    private var topOtherTicketEntrance: ComposeView? = null
    private var topNoUpcomingTip: View? = null

    private var lyRecommend: View? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Three-valued: null means no loading phase has been rendered since the last DEFAULT state or
     * view creation; true or false records the phase last applied. This lets renderTripsContent
     * call autoRefresh or finishRefresh once per transition rather than on every state.
     */
    private var lastLoading: Boolean? = null

    //bannerView
    private var bannerView: ComposeView? = null
    private lateinit var composeView: ComposeView
    private var bannerEmptyView: ComposeView? = null

    //recommend
    private var recRecyclerView: RecyclerView? = null
    /**
     * Stays null until the logged-in, real-name empty layout is first set up. Until then
     * updateRecommendView returns without recording anything.
     */
    private var recommendAdapter: MultiTypeAdapter? = null

    // 特惠机票相关组件
    private var specialTicketAdapter: MultiTypeAdapter? = null
    /**
     * Belongs to the same empty layout as recommendAdapter and is created in the same one-time
     * setup block.
     */
    private var specialTicketRecyclerView: ShimmerRecyclerView? = null
    private var specialErrorView: View? = null
    private var specialTitleView: View? = null
    private var specialRetry: View? = null
    private var specialLayout: View? = null
    private var specialSwitchCity: View? = null
    private var specialCityTv: TextView? = null
    private var specialHelpView: View? = null

    /**
     * Incremented by every updateTripsView call and by onDestroyView. A submitList callback
     * renders only if the counter still holds the value taken when that list was submitted.
     */
    private var tripsRenderGeneration = 0

    private lateinit var lyPayStatus: ComposeView

    private var lyHasTripFlightInfo: ComposeView? = null

    /**
     * Last values actually drawn. Equal inputs are skipped. Setting these to null forces the next
     * value to redraw even if it equals the old one.
     */
    private var renderedRecommendFlights: List<RecommendFlight>? = null
    private var renderedSpecialTicket: FloorSale? = null

    private lateinit var hasTripsLayout: View
    private lateinit var noTripsLayout: View

    /**
     * These ViewStubs inflate on their first switch to visible. Later visibility changes on the
     * stub object pass on to the inflated layout, so the same fields keep working after inflation.
     */
    private lateinit var tripsEmptyGuestStub: ViewStub
    private lateinit var tripsEmptyJPStub: ViewStub
    private lateinit var tripsNotRealNameStub: ViewStub
    private lateinit var tripsEmptyLiteStub: ViewStub
    private lateinit var tripsRecyclerView: RecyclerView
    private lateinit var tripAdapter: TripListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Handles three cases. A null target does nothing. A null cmsInfo hides the view. Otherwise
     * the view is shown and its Compose content is replaced with an entrance that reports clicks
     * to this fragment.
     */
    private fun bindOtherTicketEntrance(
        composeView: ComposeView?,
        cmsInfo: CmsInfo?
    ) {
        composeView ?: return
        if (cmsInfo == null) {
            composeView.isVisible = false
            return
        }

        composeView.isVisible = true
        composeView.setContent {
            TripsOtherTicketEntrance(cmsInfo = cmsInfo, listener = this)
        }
    }

    /**
     * The header tip and entrance appear only when trips exist but none counts as regular. For
     * example, two trips with hasRegularTrip false show both, while an empty list hides both
     * whatever the CMS data holds.
     */
    private fun bindTopOtherTicketEntrance(state: TripsState) {
        val hasTripList = state.tripList.isNotEmpty()
        val shouldShowTopEntrance = hasTripList && !state.hasRegularTrip()
        topNoUpcomingTip?.isVisible = shouldShowTopEntrance
        bindOtherTicketEntrance(
            composeView = topOtherTicketEntrance,
            cmsInfo = state.otherTicketEntrance.takeIf { shouldShowTopEntrance }
        )
    }

    /**
     * On the overseas channel, location is requested at once. Elsewhere it is requested only when
     * the welcome guide will not be shown.
     */
    private fun checkLocationSelf() {
        if (MarketUtil.isOverseasChannel(requireContext())) {
            applyLocation()
        } else {
            if (!WelcomeGuideFragment.shouldShowGuide()) {
                applyLocation()
            }
        }
    }

    /**
     * With a selected airport, the whole parameter object goes to the activity as one JSON extra
     * and the origin airport code is tracked. Without one, the activity starts with no extras and
     * nothing is tracked. Either launch is skipped if the context has no activity.
     */
    private fun gotoSpecialTicketActivity(context: Context, paraInfo: SpecialTicketParamInfo) {
        val selectAirportInfo = paraInfo.selectAirportInfo
        if (selectAirportInfo != null) {
            val intent =
                Intent(context.findActivity(), SpecialTicketActivity::class.java).apply {
                    putExtra(
                        "com.melrefen.airlines.ui.hotsale.SpecialTicketActivity_EXTRA_KEY_PARAM",
                        GsonWrap.toJson(paraInfo)
                    )
                }
            context.findActivity()?.startActivity(intent)
            TrackerUtils.trackOriClick(selectAirportInfo.airportCode)
        } else {
            val intent =
                Intent(context.findActivity(), SpecialTicketActivity::class.java)
            context.findActivity()?.startActivity(intent)
        }
    }

    /**
     * Called for the list header and again for the empty layout. Each call repoints
     * lyHasTripFlightInfo, so the later target is the one onDestroyView clears. The click handler
     * reads the flow's current value, not the composed snapshot, and uses the first departure
     * weather entry, or empty strings when there is none.
     */
    private fun initTripFlightInfo() {
        lyHasTripFlightInfo?.setContent {
            val userFlightInfo by tripsViewModel.userFlightInfoFlow.collectAsState()
            TripFlightInfoView(userFlightInfo) {
                val firstWeatherInfo =
                    tripsViewModel.userFlightInfoFlow.value?.departureWeather?.firstOrNull()
                // 启动二级页机票天气功能
                H5Router.createFragmentNav(
                    this@TripsFragment, H5Router.Path.FLY_AIR_SANDBOX
                )
                    .putParam("alias", "flight-fwqc")
                    .putParam("city", firstWeatherInfo?.city.orEmpty())
                    .putParam("airportCode", firstWeatherInfo?.city.orEmpty())
                    .putParam("notNeedShowStartAnimation", "true")
                    .start()
            }
        }
    }

    /**
     * Runs once per view from the doOnPreDraw in onViewCreated, so every lateinit view it assigns
     * is unset until the first frame is about to draw.
     */
    internal fun initTripsContent(view: View) {
        composeView = view.findViewById(R.id.composeView)
        composeView.setContent {
            TripList(viewModel = tripsViewModel)
        }

        hasTripsLayout = view.findViewById(R.id.hasTripsLayout)
        noTripsLayout = view.findViewById(R.id.noTripsLayout)
        tripsEmptyGuestStub = view.findViewById(R.id.tripsEmptyGuestStub)
        tripsEmptyJPStub = view.findViewById(R.id.tripsEmptyJPStub)
        tripsNotRealNameStub = view.findViewById(R.id.tripsNotRealNameJPStub)
        tripsEmptyLiteStub = view.findViewById(R.id.tripsEmptyLiteStub)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tripsRecyclerView = view.findViewById(R.id.tripsRecyclerView)
        tripsRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )

        // The header and footer are inflated against the RecyclerView only for layout params. They
        // are not attached here; the concatenated adapter places them above and below the trip
        // rows.
        val headerView = layoutInflater.inflate(
            R.layout.trips_list_header,
            tripsRecyclerView,
            false
        )
        val footerView = layoutInflater.inflate(
            R.layout.trips_list_footer,
            tripsRecyclerView,
            false
        )
        //底部
        bannerView = footerView.findViewById(R.id.trips_banner_view)
        // Draws nothing while the banner list is empty, so the footer collapses to its other
        // content.
        bannerView?.setContent {
            val bannerFloors by tripsViewModel.bannerFloorsFlow.collectAsState()
            if (bannerFloors.isNotEmpty()) {
                FloorCarousel(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    bannerFloors
                )
            }
        }
        //待支付
        lyPayStatus = view.findViewById(R.id.ly_pay_status)
        // The card and its pay button share one path. navigateToPay rereads the pending order at
        // click time rather than using the composed notice.
        lyPayStatus.setContent {
            val payNotice by tripsViewModel.pendingPayOrder.collectAsState()
            UnpaidOrderCard(
                notice = payNotice,
                onCardClick = { navigateToPay() },
                onPayClick = { navigateToPay() }
            )
        }
        //顶部常用行程信息
        lyHasTripFlightInfo = headerView.findViewById(R.id.ly_flight_info)
        topOtherTicketEntrance = headerView.findViewById(R.id.topOtherTicketEntrance)
        topNoUpcomingTip = headerView.findViewById(R.id.topNoUpcomingTip)
        // The help URL is read from the current state at click time, so it follows later state
        // updates.
        headerView.findViewById<View>(R.id.topEmptyTipHelp)?.setOnClickListener {
            showEmptyTipHelp(tripsViewModel.tripsStateFlow.value.userState.helpUrl)
        }
        initTripFlightInfo()
        // The offset is 140dp in pixels, rounded up. The following requestApplyInsets asks for a
        // fresh insets dispatch so the padding is applied now rather than waiting for the next
        // inset change.
        tripsRecyclerView.applyStatusBarPaddingOffset(
            Utils.dpToPxCeilApp(140f)
        )
        ViewCompat.requestApplyInsets(tripsRecyclerView)
        tripAdapter = TripListAdapter(listener = this)
        // Rows appear in a fixed order: the header view, then one row per trip from tripAdapter,
        // then the footer view.
        tripsRecyclerView.adapter = buildConcatAdapter(
            header = headerView,
            body = tripAdapter,
            footer = footerView
        )
        // With no item animator, resubmitted trip lists replace rows without change animations.
        tripsRecyclerView.itemAnimator = null
        // Flight info is cleared before the refresh starts, so the header card does not keep
        // showing the previous data during reload.
        refreshLayout.setOnRefreshListener {
            tripsViewModel.clearFlightInfo()
            tripsViewModel.onRefresh()
        }

        // repeatOnLifecycle cancels all three collector groups when the view drops below STARTED
        // and restarts them on the next start. Each restart collects the current StateFlow values
        // afresh.
        viewLifecycleOwner.lifecycleScope.launch {
            // Trip state, recommendations, special tickets and the view model's actions are
            // collected while STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(TripsContentLaunches(this@TripsFragment)) { launchCollectors() }
                // 监听 SpecialTicket 数据变化
                launch { SpecialTicketCollector(this@TripsFragment).collectSpecialTicket() }
                launch { InitTripsContentCollector(this@TripsFragment).collectTripActions() }
            }
        }

        // This LiveData is observed with the view's lifecycle owner, so the observer is removed
        // with the view and is added again for the next one.
        tripsViewModel.customerServiceEntryLiveData.observe(viewLifecycleOwner) { entry ->
            setCustomerServiceEntry(entry)
        }
    }

    /**
     * Passes the order number and channel as separate route params. start() is called on the value
     * the last putParam returns.
     */
    internal fun jumpToOrderDetail(order: QueryTBPayInfo.TicketOrder) {
        val orderChannel = order.orderChannel
        H5Router.createFragmentNav(this, "/order/detail").let {
            it.putParam("orderNo", order.orderNo)
            it.putParam("orderChannel", orderChannel)
        }.start()
    }

    /**
     * Routes with the fixed labels "home" and "fly"; the pay flow decides what to open from the
     * notice.
     */
    private fun jumpToPay(payNotice: PayNotice?) {
        PayOrderManager.routePayNotice(
            context,
            "home",
            payNotice,
            "fly"
        )
    }

    /**
     * A null action or an unmatched type does nothing. Every non-null action, including those
     * reaching the else branch, is passed to clearAction after dispatch.
     */
    internal fun navigateTo(action: TripAction?) {
        when (action) {
            is TripAction.DeepLink -> {
                DeepLinkUtil.handleCmsClick(action.cmsInfo, requireContext())
            }

            is TripAction.NavigateToTripStatus -> {
                // The detail parameters are embedded in the route path. replaceFlightNo is added
                // as a separate param only when present.
                val navigation = H5Router.createFragmentNav(
                    this,
                    "/fly/detail/${action.tripShowState.h5DetailParams}"
                )
                action.tripShowState.h5DetailParamsReplaceFlightNo?.let { replaceFlightNo ->
                    navigation.putParam("replaceFlightNo", replaceFlightNo)
                }
                navigation.start()
            }

            is TripAction.ShowDialog -> DialogUtils.showKnownDialog(requireContext(), action.msg)

            is TripAction.ShowTip -> Utils.showToast(action.msg)

            is TripAction.NavigateToShareFlightDialog -> {
                showShareFlightDialog(action.tripShowState)
            }

            is TripAction.NavigateToOrderDetail -> {
                // This path sends the order as one JSON object of URL params (order number, free
                // flag and old flag), unlike jumpToOrderDetail, which uses individual params.
                val request = OrderDetailRequest()
                request.orderNo = action.order.orderNo
                request.isFree = action.order.free
                request.isOld = action.order.isOld
                val jsonStr = GsonWrap.toJson(request)
                H5Router.createFragmentNav(this, "/order/detail")
                    .setUrlParams(jsonStr)
                    .start()
            }

            is TripAction.ShowLuggageDialog -> {
                showLuggageDialog(action.cmsInfo, action.timeLineNode)
            }

            else -> {
            }
        }
        if (action != null) {
            tripsViewModel.clearAction(action)
        }
    }

    /**
     * Does nothing while no order is pending. Otherwise it tracks the event first, then either
     * opens payment or, for an order no longer payable, shows the timeout toast.
     */
    internal fun navigateToPay() {
        val notice = tripsViewModel.pendingPayOrder.value
        if (notice != null) {
            TrackerUtils.trackPendingOrderPayment(notice, "200121")
            if (PayOrderManager.isOrderPayable(notice.pendingOrder)) {
                jumpToPay(notice)
            } else {
                ToastUtil.showToast(context, resources.getString(R.string.home_order_time_out_alter))
            }
        }
    }

    /**
     * Two layout flags are set independently. Both can be false, for example during a load that
     * has no trips yet. For the refresh indicator: a LOADING state with lastLoading null and no
     * refresh running calls autoRefresh, and lastLoading becomes true. A second LOADING state
     * changes nothing. A later non-loading state finishes the refresh with the refresh result.
     * DEFAULT resets lastLoading and leaves the indicator alone.
     */
    private fun renderTripsContent(state: TripsState) {
        hasTripsLayout.isVisible = state.tripList.isNotEmpty()
        noTripsLayout.isVisible = state.isFinishedEmpty()
        tripsRecyclerView.isVisible = state.tripList.isNotEmpty()
        if (state.isFinishedEmpty()) {
            updateTripsEmptyView(state)
        }
        bindTopOtherTicketEntrance(state)
        if (state.loadingState == TripsViewModelV2.LoadingState.DEFAULT) {
            lastLoading = null
            return
        }

        val isLoading =
            state.isLoading || state.loadingState == TripsViewModelV2.LoadingState.LOADING
        if (isLoading) {
            if (lastLoading != true && !refreshLayout.isRefreshing) {
                refreshLayout.autoRefresh()
            }
        } else {
            // Also finishes a refresh the user started by pulling. In that case isRefreshing is
            // true even when lastLoading is already false.
            if (lastLoading != false || refreshLayout.isRefreshing) {
                refreshLayout.finishRefresh(state.refreshState.succeeded)
            }
        }
        lastLoading = isLoading
    }

    /**
     * Blank text is ignored. The popup is built on the first call only, so text passed on later
     * calls does not replace it until onDestroyView clears the popup. A popup already showing is
     * not shown again.
     */
    private fun showEmptyTipHelp(text: String?) {
        if (text.isNullOrBlank()) {
            return
        }
        if (helpPopup == null) {
            helpPopup = CmsDetailPopup(
                context,
                getString(R.string.tips_history_instruction),
                text
            )
        }
        if (helpPopup?.isShowing != true) {
            helpPopup?.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * For a CT node whose luggage is filtered, only the filter reason is shown, with a single
     * acknowledgement button. Otherwise a blank detail2 goes straight to the CMS deep link, and a
     * non-blank one asks first and follows the link only on confirm.
     */
    private fun showLuggageDialog(cmsInfo: CmsInfo, timeLineNode: TripItem?) {
        if (timeLineNode?.ctType == "CT" && timeLineNode.filterLuggage == true) {
            AppDialog(context).apply {
                setCloseVisible(false)
                setHtmlContent(timeLineNode.filterReason)
                setRightVisible(false)
                setLeftText(context.getString(R.string.all_function__i_know))
                setClickListener(object : AppDialog.OnClickListener {
                    override fun onConfirmBtnClick(): Boolean {
                        return true
                    }

                    override fun onCancelBtnClick(): Boolean {
                        return true
                    }
                })
                show()
            }
        } else {
            val detail = cmsInfo.detail2
            if (detail.isNullOrBlank()) {
                navigateTo(TripAction.DeepLink(cmsInfo))
            } else {
                AppDialog(context).apply {
                    setTitle(wendu.dsbridge.R.string.book_point_tip_title)
                    setHtmlContent(cmsInfo.detail2)
                    setRightText(context.getString(R.string.common__dialog_btn_confirm_text))
                    setLeftVisible(false)
                    setClickListener(object : AppDialog.OnClickListener {
                        override fun onConfirmBtnClick(): Boolean {
                            navigateTo(TripAction.DeepLink(cmsInfo))
                            return true
                        }

                        override fun onCancelBtnClick(): Boolean {
                            return true
                        }
                    })
                    show()
                }
            }
        }
    }

    /**
     * The first tip names the marketing flight number and airline, and the second names the
     * operating ones. Confirming only asks the view model to fetch detail params; navigation
     * follows through a later action.
     */
    private fun showShareFlightDialog(tripShowState: TripShowState) {
        val dialog = ShareFlightTipDialog(requireContext())
        dialog.setFirstTip(
            getString(
                wendu.dsbridge.R.string.trip_share_flight_first_tip,
                tripShowState.tripItem.flightNo,
                tripShowState.tripItem.marketAirlineName
            )
        )
        dialog.setSecondTip(
            getString(
                wendu.dsbridge.R.string.trip_share_flight_second_tip,
                tripShowState.tripItem.operateFlightNo,
                tripShowState.tripItem.operateAirlineName
            )
        )
        dialog.setConfirmListener(object : ShareFlightTipDialog.OnClickListener {
            override fun onConfirmBtnClick() {
                tripsViewModel.fetchH5DetailParams(tripShowState)
            }
        })
        dialog.show()
    }

    /**
     * Returns before caching if the adapter does not exist yet. The empty-layout setup later pulls
     * the current list itself. An equal list is skipped. An empty list hides the whole
     * recommendation block. Each item is copied field by field into the binder's type, with the
     * org/dst code types mapped to site types, and the grid is fully rebound.
     */
    internal fun updateRecommendView(recommendFlights: List<RecommendFlight>) {
        val recommendAdapter = recommendAdapter ?: return
        if (renderedRecommendFlights == recommendFlights) return
        renderedRecommendFlights = recommendFlights
        lyRecommend?.isVisible = recommendFlights.isNotEmpty()
        recommendAdapter.items =
            recommendFlights.map { recommendFlight ->
                SuggestFlightResponse.SuggestFlight().also {
                    it.acrossDay = recommendFlight.acrossDay
                    it.orgCode = recommendFlight.orgCode
                    it.depDate = recommendFlight.depDate
                    it.depTime = recommendFlight.depTime
                    it.orgName = recommendFlight.orgName
                    it.dstCode = recommendFlight.dstCode
                    it.dstName = recommendFlight.dstName
                    it.dstTime = recommendFlight.dstTime
                    it.flightNo = recommendFlight.flightNo
                    it.price = recommendFlight.price
                    it.type = recommendFlight.type
                    it.orgSiteType = recommendFlight.orgCodeType
                    it.dstSiteType = recommendFlight.dstCodeType
                }
            }
        recommendAdapter.notifyDataSetChanged()
    }

    /**
     * A null adapter or floor changes nothing, and an equal floor is skipped. highlighted shows
     * the error view in place of the grid. Otherwise a floor with items shows at most four; for
     * example, six items give two grid rows of two. A floor with no items keeps the shimmer
     * running.
     */
    internal fun updateSpecialTicket(floor: FloorSale?) {
        val adapter = specialTicketAdapter ?: return
        floor ?: return
        if (renderedSpecialTicket == floor) return
        renderedSpecialTicket = floor
        specialCityTv?.text = floor.subtitle.orEmpty()

        specialErrorView?.isVisible = floor.highlighted
        specialTicketRecyclerView?.isVisible = !floor.highlighted

        if (floor.highlighted || floor.items.isNotEmpty()) {
            specialTicketRecyclerView?.hideShimmer()
            if (!floor.highlighted) {
                specialLayout?.isVisible = true
                    adapter.items = floor.items.take(4)
                    adapter.notifyDataSetChanged()
            }

        } else {
            specialTicketRecyclerView?.showShimmer()
        }
    }

    /**
     * Maps alpha 0..1 to 0..255 by rounding. For example, 0.5f gives 127.5, which rounds to 128.
     * The only call here passes 0f.
     */
    private fun updateStatusBarColor(alpha: Float) {
        setFragmentStatusBarColor(
            wendu.dsbridge.R.color.colorPrimaryDark,
            Math.round(255 * alpha)
        )
    }

    /**
     * The four stub flags are computed independently, so more than one can be true at once, for
     * example for a logged-in lite user. Each later block looks up an inflated layout by id. That
     * lookup finds nothing until the stub has been inflated, and the block then runs only if the
     * layout is visible.
     */
    private fun updateTripsEmptyView(state: TripsState) {
        val emptyStateVisible = state.tripList.isEmpty()
        tripsEmptyJPStub.isVisible =
            emptyStateVisible && state.userState.isLogin && state.userState.isRealName
        tripsNotRealNameStub.isVisible =
            emptyStateVisible && state.userState.isLogin && !state.userState.isRealName
        tripsEmptyLiteStub.isVisible = emptyStateVisible && state.userState.isLiteUser
        tripsEmptyGuestStub.isVisible = emptyStateVisible && !state.userState.hasAccount
        // For a guest, the tip shows the HTML title when it is non-blank. The login button is
        // always shown and tracks the click after starting login.
        view?.let { rootView ->
            val tripsEmptyGuest = rootView.findViewById<View>(R.id.tripsEmptyGuest)
            if (tripsEmptyGuest != null && tripsEmptyGuest.isVisible) {
                val userTipView = tripsEmptyGuest.findViewById<TextView>(R.id.userTip)
                userTipView.isVisible = !state.userState.emptyStateTitle.isNullOrBlank()
                userTipView.text =
                    state.userState.emptyStateTitle?.let { Html.fromHtmlWithBreaks(it) }

                val loginButtonView = tripsEmptyGuest.findViewById<View>(R.id.loginButton)
                loginButtonView.isVisible = true
                loginButtonView.setOnClickListener {
                    LoginActivity.startWithInfo(
                        context = requireContext()
                    )
                    TrackerUtils.trackEventCodeOnly3("300102")
                }
            }
        }
        // Despite the variable name, this block wires the not-real-name layout: a certification
        // route and a bottom popup with usage notes.
        view?.let { rootView ->
            val tripsEmptyLite = rootView.findViewById<View>(R.id.tripsNotRealNameJP)
            if (tripsEmptyLite != null && tripsEmptyLite.isVisible) {
                val realNameButton = tripsEmptyLite.findViewById<View>(R.id.realButton)
                realNameButton?.setOnClickListener {
                    H5Router.createFragmentNav(
                        this,
                        H5Router.Path.REAL_NAME_CERTIFICATION
                    ).start()
                }
                val realTag = tripsEmptyLite.findViewById<View>(R.id.realTip)
                realTag?.setOnClickListener {
                    val popup =
                        ConfirmPopup(
                            context,
                            "",
                            "https://m.airline.example/cms/journey/fx/fxzsxcfwsm/"
                        )
                    popup.setSizeFactor(3f)
                    popup.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
        }

        // The first block runs once per view, guarded by recRecyclerView, which onDestroyView
        // resets. The second block runs on every render while the layout is visible.
        view?.let { rootView ->
            val tripsEmptyJP = rootView.findViewById<View>(R.id.tripsEmptyJP)
            if (tripsEmptyJP != null) {
                if (tripsEmptyJP.isVisible && recRecyclerView == null) {
                    val emptyTip = tripsEmptyJP.findViewById<TextView>(R.id.emptyTip)
                    emptyTip.text =
                        state.userState.emptyStateTitle?.let { Html.fromHtmlWithBreaks(it) }
                    val emptyTipHelp = tripsEmptyJP.findViewById<View>(R.id.emptyTipHelp)
                    emptyTipHelp.isVisible = !state.userState.helpUrl.isNullOrBlank()
                    emptyTipHelp.setOnClickListener {
                        showEmptyTipHelp(state.userState.helpUrl)
                    }
                    emptyOtherTicketEntrance =
                        tripsEmptyJP.findViewById(R.id.otherTicketEntrance)

                    // 推荐信息流
                    val recommendRecyclerView =
                        tripsEmptyJP.findViewById<RecyclerView>(R.id.recRecyclerView)
                    // Both grids use two columns with 8dp spacing, including edge spacing.
                    recommendRecyclerView.layoutManager =
                        GridLayoutManager(activity, 2)
                    val spacing = DensityUtil.dpToPx(requireContext(), 8f)
                    recommendAdapter = MultiTypeAdapter().apply {
                        register(
                            SuggestFlightResponse.SuggestFlight::class.java,
                            RecommendItemBinder(SuggestFlightClickHandler(recommendRecyclerView))
                        )
                    }.also { adapter ->
                        recommendRecyclerView.adapter = adapter
                    }
                    recommendRecyclerView.addItemDecoration(
                        GridSpacingItemDecoration(2, spacing, true)
                    )
                    recRecyclerView = recommendRecyclerView
                    lyRecommend = tripsEmptyJP.findViewById(R.id.ly_recommend_view)
                    // 特惠机票相关组件
                    specialErrorView = tripsEmptyJP.findViewById<View>(R.id.errorView)
                        .apply {
                            setOnClickListener {
                                specialErrorView?.isVisible = false
                                specialTicketRecyclerView?.isVisible = true
                                specialTicketRecyclerView?.showShimmer()
                                renderedSpecialTicket = null
                                tripsViewModel.fetchSpecialTicketData()
                            }
                        }
                    specialCityTv = tripsEmptyJP.findViewById<TextView>(R.id.tv_coupon_city)
                        .apply {
                            setOnClickListener {
                                openAirportList(
                                    this@TripsFragment,
                                    requireContext()
                                )
                            }
                        }
                    specialTitleView = tripsEmptyJP.findViewById<View>(R.id.titleView)
                        .apply {
                            setOnClickListener {
                                val specialTicketFlight = tripsViewModel.specialFlightFlow.value
                                // Nothing opens until the floor has loaded (after a pick, for
                                // the picked airport) and carries a SpecialTicketParamInfo.
                                if (specialTicketFlight != null && !tripsViewModel.isAirportLoading.value) {
                                    (specialTicketFlight.value as SpecialTicketParamInfo?)
                                        ?.let { param ->
                                            gotoSpecialTicketActivity(requireActivity(), param)
                                        }
                                }
                            }
                        }
                    specialSwitchCity = tripsEmptyJP.findViewById<View>(R.id.tv_switch_city)
                        .apply {
                            setOnClickListener {
                                openAirportList(
                                    this@TripsFragment,
                                    requireContext()
                                )
                            }
                        }
                    specialRetry = tripsEmptyJP.findViewById<View>(R.id.tv_retry)
                    specialLayout = tripsEmptyJP.findViewById<View>(R.id.ll_special_ticket)
                    specialTicketRecyclerView =
                        tripsEmptyJP.findViewById<ShimmerRecyclerView>(R.id.priceRecyclerView)
                            .apply {
                                layoutManager = GridLayoutManager(activity, 2)
                                addItemDecoration(
                                    GridSpacingItemDecoration(
                                        2,
                                        DensityUtil.dpToPx(requireContext(), 8f),
                                        true
                                    )
                                )
                                specialTicketAdapter = MultiTypeAdapter().apply {
                                    register(
                                        FloorSaleItem::class.java,
                                        SpecialTicketItemBinder()
                                    )
                                }.also { adapter ->
                                    this.adapter = adapter
                                }
                            }.apply {
                                // The grid starts in shimmer until the first floor with items or
                                // an error arrives.
                                showShimmer()
                            }

                    bannerEmptyView = tripsEmptyJP.findViewById(R.id.banner)
                    bannerEmptyView?.setContent {
                        val bannerFloors by tripsViewModel.bannerFloorsFlow.collectAsState()
                        if (bannerFloors.isNotEmpty()) {
                            FloorCarousel(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .fillMaxWidth(),
                                bannerFloors
                            )
                        }
                    }

                    //顶部常用行程信息
                    lyHasTripFlightInfo = tripsEmptyJP.findViewById(R.id.ly_flight_info)
                    initTripFlightInfo()

                    // Values that reached the view model before these adapters existed were
                    // dropped by the update methods' early returns. They are pulled here once.
                    updateRecommendView(tripsViewModel.recommendedFlightsFlow.value)
                    updateSpecialTicket(tripsViewModel.specialFlightFlow.value)
                }
                // Refreshes the title and the other-ticket entrance on each render. The entrance
                // view is looked up again if the setup block did not run for this view.
                if (tripsEmptyJP.isVisible) {
                    tripsEmptyJP.findViewById<TextView>(R.id.emptyTip)?.apply {
                        text = state.userState.emptyStateTitle?.let { Html.fromHtmlWithBreaks(it) }
                    }
                    if (emptyOtherTicketEntrance == null) {
                        emptyOtherTicketEntrance =
                            tripsEmptyJP.findViewById(R.id.otherTicketEntrance)
                    }
                    bindOtherTicketEntrance(
                        composeView = emptyOtherTicketEntrance,
                        cmsInfo = state.otherTicketEntrance.takeIf { state.shouldShowOtherTicketEntrance() }
                    )
                }
            }
        }
        view?.let { rootView ->
            val tripsEmptyLite = rootView.findViewById<View>(R.id.tripsEmptyLite)
            if (tripsEmptyLite != null && tripsEmptyLite.isVisible) {
                val realButton = tripsEmptyLite.findViewById<View>(R.id.bindUserButton)
                realButton?.setOnClickListener {
                    H5Router.createFragmentNav(
                        this,
                        H5Router.Path.UPGRADE_JP_MEMBER_CONFIRM
                    ).start()
                }
            }
        }
    }

    /**
     * A quick second call supersedes the first. For example, calls taking generations 1 and 2
     * leave the counter at 2, so the callback for 1 returns without rendering, and only the newest
     * state reaches renderTripsContent. The view check also skips callbacks that land after the
     * view is gone.
     */
    internal fun updateTripsView(state: TripsState) {
        // 查看历史
        history.isVisible = state.userState.isLogin
        val requestGeneration = ++tripsRenderGeneration
        tripAdapter.submitList(state.tripList) {
            if (requestGeneration != tripsRenderGeneration || view == null) {
                return@submitList
            }
            renderTripsContent(state)
        }
    }

    /**
     * Works only when hosted by BaseAppActivity. A grant or a denial both fetch nearby airports,
     * with the result passed as the flag.
     */
    fun applyLocation() {
        val activity = activity
        if (activity is BaseAppActivity) {
            activity.applyPermission("LOCATION", object : BaseAppActivity.IPermissionListener {
                override fun onAllowPermission() {
                    tripsViewModel.getNearbyAirports(true)
                }

                override fun onDenyPermission() {
                    tripsViewModel.getNearbyAirports(false)
                }
            })
        }
    }
    // TripClickListener implementation
    override fun clickItem(tripShowState: TripShowState) {
        // The view model decides what a card click leads to, usually by emitting a TripAction that
        // navigateTo handles.
        tripsViewModel.onTripCardClicked(tripShowState)
    }

    /**
     * Only TripMenuItem entries are passed to the dialog, and its clicks go to the same handler as
     * clickMenu.
     */
    override fun clickMore(tripShowState: TripShowState) {
        TripsMenuDialog.newInstance(tripShowState.menuItems.filterIsInstance<TripMenuItem>()).also {
            it.menuClickListener = (object : TripsMenuDialog.OnMenuClickListener {
                override fun onMenuItemClick(tripMenuItem: TripMenuItem) {
                    tripsViewModel.onMenuItemClicked(tripMenuItem)
                }
            })
        }.show(parentFragmentManager, "trips_menu")
    }

    override fun clickMenu(tripMenuItem: TripMenuItem) {
        tripsViewModel.onMenuItemClicked(tripMenuItem)
    }

    /**
     * Anchored to the activity's decor view rather than this fragment's view, at bottom centre.
     */
    override fun clickTip(shownTipState: TripShownTipState) {
        val confirmPopup = ConfirmPopup(context, "", shownTipState.helpUrl)
        confirmPopup.setSizeFactor(3f)
        confirmPopup.showAtLocation(
            requireActivity().window.decorView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
    }

    override fun clickExpiryHelp(cmsInfo: CmsInfo) {
        tripsViewModel.onExpiryHelpClicked(cmsInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached to the container here; the fragment manager adds it.
        return inflater.inflate(
            R.layout.fragment_trips,
            container,
            false
        )
    }

    /**
     * The counter is bumped first so pending submitList callbacks bail out. The nulled fields make
     * the next view redo the one-time empty-layout setup. The cleared render caches let that view
     * draw current values even if they equal the old ones.
     */
    override fun onDestroyView() {
        tripsRenderGeneration++
        if (::tripsRecyclerView.isInitialized) {
            tripsRecyclerView.adapter = null
        }
        helpPopup?.dismiss()
        helpPopup = null
        lyHasTripFlightInfo = null
        recRecyclerView = null
        recommendAdapter = null
        lyRecommend = null
        bannerView = null
        bannerEmptyView = null
        specialTicketRecyclerView = null
        specialTicketAdapter = null
        specialErrorView = null
        specialCityTv = null
        specialTitleView = null
        specialSwitchCity = null
        specialRetry = null
        specialLayout = null
        specialHelpView = null
        titleBar = null
        emptyOtherTicketEntrance = null
        topOtherTicketEntrance = null
        topNoUpcomingTip = null
        lastLoading = null
        renderedRecommendFlights = null
        renderedSpecialTicket = null
        super.onDestroyView()
    }

    /**
     * Tells the inherited customer-service entry which screen it is opened from.
     */
    override fun getCustomerServiceSource(): CustomerServiceSource {
        return CustomerServiceSource.TRIP
    }

    override fun onViewCreated(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        // The root is kept for the unread check in onUiVisibleChanged. Because it is lateinit,
        // that check needs a view created first.
        super.onViewCreated(rootView, savedInstanceState)
        this.rootView = rootView

        setTitleNavigationMiddleTitle(getString(R.string.main__btn_bottom_action_tab_2_text))
        setTitleNavigationLeftBtnVisible(false)
        setTitleNavigationRightLayoutVisible(false)
        setTitleNavigationPhoneBtnVisible(true)

        history = rootView.findViewById<TextView>(wendu.dsbridge.R.id.tv_history)
            .apply {
                setOnClickListener {
                    H5Router.createFragmentNav(
                        this@TripsFragment,
                        "/fly/historyList"
                    ).start()
                }
            }
        history.isVisible = false

        titleBar = rootView.findViewById(wendu.dsbridge.R.id.lnly_title_navigation)
        // The base height is captured once, so repeated inset dispatches do not stack. For
        // example, minimumHeight 144 with a 63px status bar gives height 207 and top padding 63.
        // The insets are returned unconsumed so child views still receive them.
        val minimumHeight = titleBar!!.minimumHeight
        ViewCompat.setOnApplyWindowInsetsListener(titleBar!!) { view, insets ->
            val statusTop = insets.systemWindowInsetTop
            val lp = titleBar!!.layoutParams
            lp.height = statusTop + minimumHeight
            titleBar!!.setPadding(0, statusTop, 0, 0)
            titleBar!!.layoutParams = lp
            insets
        }
        // Heavier list and Compose setup waits for the first pre-draw, after layout has run.
        rootView.doOnPreDraw {
            initTripsContent(rootView)
        }
    }

    /**
     * When the tab becomes visible, it clears the status bar tint, resets the Trip badge and
     * checks for unread items. Each change, visible or hidden, is forwarded to the view model.
     */
    override fun onUiVisibleChanged(isVisible: Boolean) {
        super.onUiVisibleChanged(isVisible)
        if (isVisible) {
            updateStatusBarColor(0f)
            badgeManager.setBadges(BadgeKey.Trip, 0)
            checkShowUnRead(rootView)
        }
        tripsViewModel.onUiVisibilityChanged(isVisible)
    }

    /**
     * 处理特惠机票返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 with RESULT_OK and data is handled. A missing airport extra is
        // ignored. Otherwise the shimmer is restored and the cache is cleared, so the floor for
        // the new airport always redraws.
        if (1001 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getParcelableExtra<SelectAirportInfo>("extra_result_key_select_airport")
            result?.let { newAirportInfo ->
                specialTicketRecyclerView?.showShimmer()
                renderedSpecialTicket = null
                tripsViewModel.selectAirport(newAirportInfo)
            }
        }
    }
}
