/*
 * Backs a flight detail screen for a points fare, starting from the FlightData stored in the saved
 * state under "extra_key_flight_data" and wrapped in FlightDataManger. The flight item and the
 * selected cabin class are kept in state flows and combined with the observed user into
 * detailState. On creation it submits parameters to several observing cases and fetches CMS
 * configs. It may also run a full query: the one-way or outbound leg uses requestFlight and the
 * return leg uses requestBackFlight. The answer is matched by flightKey, merged into the
 * MileFlightViewData cache and written back to both the flight data and flightItemState, while
 * fullQueryStateView reports loading and errors. Per-cabin price lists from observePrices get CMS
 * tags attached through combineTags.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.exception.isNetworkOrLimit
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.model.user.UserInfoScope
import com.melrefen.airlines.domain.activity.ObserveShoppingAdTagCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.domain.flight.FetchMileBackFlightCase
import com.melrefen.airlines.domain.flight.FetchMileFlightCase
import com.melrefen.airlines.domain.flight.GetPointLoadTimeTipCase
import com.melrefen.airlines.domain.flight.MileCabinTabCase
import com.melrefen.airlines.domain.flight.MileFlightTitleCase
import com.melrefen.airlines.domain.flight.ObserveFlightAirlineTipsCase
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.domain.user.GetUserCase
import com.melrefen.airlines.domain.user.ObserveUserCase
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.model.flight.FlightResult
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.model.flight.needsFullQuery as airItineraryNeedsFullQuery
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.flight.MileFlightViewData
import com.melrefen.airlines.repo.flight.buildSearchKey as buildRequestSearchKey
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest
import com.melrefen.airlines.repo.request.FlightExchangeRequest
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.flight.resultmile.FlightItem
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Hilt injects every dependency. handle and observeUserCase are not stored as properties; they are
 * used only by the initializers and the init block below.
 */
@HiltViewModel
class FlightDetailViewModel @Inject constructor(
    // 全局上下文，用于读取字符串资源和偏好设置
    @ApplicationContext
    private val context: Context,
    // 当前页面传入参数，用于取出航班数据
    handle: SavedStateHandle,
    private val flightTitleCase: MileFlightTitleCase,
    // 舱位tab的获取生成逻辑
    private val cabinTabCase: MileCabinTabCase,
    // 拉取航班列表的方法
    private val fetchFlightCase: FetchMileFlightCase,
    private val fetchBackFlightCase: FetchMileBackFlightCase,
    private val observeShoppingAdTagCase: ObserveShoppingAdTagCase,
    private val flightTagConfigCase: FlightTagConfigCase,
    private val pointLoadTimeTipCase: GetPointLoadTimeTipCase,
    private val getUserCase: GetUserCase,
    private val airlineTipsCase: ObserveFlightAirlineTipsCase,
    private val cmsManager: CmsManager,
    private val userManager: UserManager,
    private val limitedTimeOfferPolicyCase: QueryLimitedTimeOfferPolicyCase,
    observeUserCase: ObserveUserCase,
    private val flightViewData: MileFlightViewData,
) : BaseViewModel() {

    /**
     * 当前User获取
     */
    val currentUser: User?
        get() = userManager.user()

    /**
     * Holds the coroutine of the latest full query, so that a later call can cancel it before
     * starting a new one. It stays null until the first query runs.
     */
    private var fullFlightJob: Job? = null

    /**
     * 当前机票信息
     */
    val flightDataManager = FlightDataManger(handle.get<FlightData>("extra_key_flight_data"))

    /**
     * The default value, with no loading and no error, is the idle or finished state. isLoading is
     * true while a query runs, and errorMessage is set only when a query ends with no itinerary to
     * show and no fallback applies.
     */
    data class FullQueryState(
        val isLoading: Boolean = false,
        val errorMessage: String? = null,
    )

    /**
     * 积分加载时间提示
     */
    val pointLoadTimeTips = pointLoadTimeTipCase.resultFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ""
    )

    /**
     * 刷新状态
     */
    private val loadingState = MutableStateFlow(LoadingState.DEFAULT)

    /**
     * 刷新状态
     */
    val loadingStateView: StateFlow<LoadingState> = loadingState

    /**
     * Starts as an empty string until the airline tips case emits. WhileSubscribed(5000) keeps the
     * upstream running for five seconds after the last collector leaves.
     */
    val airlineTips = airlineTipsCase.resultFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ""
    )

    /**
     * CMS tag configs for price items; each emission makes combineTags match every price item
     * again.
     */
    val tagConfig = flightTagConfigCase.getHqPromotionFlow()

    /**
     * Starts from the item passed to the screen and is replaced only by loadFullFlightIfNeeded.
     * Its changes drive both detailState and observePrices.
     */
    private val flightItemState: MutableStateFlow<FlightItem> =
        MutableStateFlow(flightDataManager.getFlightData().flightItem)

    /**
     * A cabin class filter carried on the incoming itinerary. When it is present it becomes the
     * first selected cabin, and hasFilterCabinClass is passed on to FlightDetailState.
     */
    private val filterCabinClass = flightDataManager.getFlightData().flightItem.airItinerary.filterCabinClass
    private val hasFilterCabinClass = filterCabinClass != null

    /**
     * The first selection is the filter cabin when one exists and ECONOMY otherwise. After that,
     * only switchCabinClass changes it.
     */
    private val cabinClassState = MutableStateFlow(
        if (hasFilterCabinClass && filterCabinClass != null) filterCabinClass else CabinClass.ECONOMY
    )

    /**
     * Written only by loadFullFlightIfNeeded. The UI reads the read-only view below.
     */
    private val fullQueryState = MutableStateFlow(FullQueryState())
    val fullQueryStateView = fullQueryState.asStateFlow()

    /**
     * 页面详情UI数据
     */
    val detailState =
        combine(
            flightItemState,
            cabinClassState,
            observeUserCase.resultFlow,
        ) { flightItem, selectClass, user ->
            val title = flightTitleCase.buildTitle(
                flightDataManager,
                true,
            )
            // Tabs are built from the emitted item and from the cabin class of the current
            // booking's price point. That class is null when there is no current book info or the
            // price point has no class.
            val cabinTabs =
                cabinTabCase(
                    flightItem,
                    flightDataManager.currentBookInfo?.flightPriceItem?.pricePoint?.cabinClass,
                )
            // Rebuilt whenever the item, the selected cabin or the user emits. combine waits until
            // all three flows have emitted once, and until then collectors see
            // FlightDetailState.empty.
            FlightDetailState(
                title,
                cabinTabs,
                selectClass,
                hasFilterCabinClass,
                user,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            FlightDetailState.empty,
        )

    /**
     * Empty until the case delivers its tags, so no ad tags show before then.
     */
    val shoppingAdTags = observeShoppingAdTagCase.resultFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Kotlin runs initializers in declaration order, and all the state flows used here are
     * declared above this block. Moving the block higher would make them unset when these calls
     * run.
     */
    init {
        observeShoppingAdTags()
        // detailState combines the user flow, so the detail UI stays empty until this observer has
        // parameters and emits.
        observeUserCase.submitParams(Unit)
        loadConfigServices()
        loadPointLoadTimeTips()
        loadFlightAirlineTips()
        loadFullFlightIfNeeded()
    }

    /**
     * Each config key is fetched in its own coroutine, so the two fetches run at the same time.
     * collect() only drains each flow, and the values are not read here.
     */
    fun loadConfigServices() {
        viewModelScope.launch {
            cmsManager.fetchConfig("mallService").collect()
        }

        viewModelScope.launch {
            cmsManager.fetchConfig("HQPromotion").collect()
        }
    }

    /**
     * The submitted Unit starts the tip case whose result backs pointLoadTimeTips. The "tips"
     * config is fetched in parallel.
     */
    fun loadPointLoadTimeTips() {
        pointLoadTimeTipCase.submitParams(Unit)
        viewModelScope.launch {
            cmsManager.fetchConfig("tips").collect()
        }
    }

    private fun loadFlightAirlineTips() {
        // Passes the current flight data, isCash = false, and a copy of the booking infos made by
        // toList at the time of the call.
        airlineTipsCase.submitParams(
            ObserveFlightAirlineTipsCase.Params(
                flightData = flightDataManager.getFlightData(),
                isCash = false,
                allFlightData = flightDataManager.bookInfos.toList(),
            ),
        )
        viewModelScope.launch {
            cmsManager.fetchConfig("tips2").collect()
        }
    }

    /**
     * Invokes the same limited-time offer case as queryLimitedTimeOffer but returns the flow with
     * its element type erased.
     */
    fun queryLimitedTimeOfferPolicy(key: String): Flow<*> = limitedTimeOfferPolicyCase(key)

    /** The limited-time offer policy of the given promotion codes: loading, then its content or a timeout. */
    fun queryLimitedTimeOffer(promotionCodes: String): Flow<QueryLimitedTimeOfferPolicyCase.PolicyResult> =
        limitedTimeOfferPolicyCase(promotionCodes)

    /**
     * Delegates to the AirItinerary extension needsFullQuery, which is imported under the alias
     * airItineraryNeedsFullQuery.
     */
    fun needsFullQuery(flightItem: FlightItem): Boolean =
        flightItem.airItinerary.airItineraryNeedsFullQuery()

    /**
     * Makes the same itinerary check. loadFullFlightIfNeeded uses it to decide whether a missing
     * detailed result falls back to the current itinerary instead of showing an error.
     */
    fun isFullQueryRequired(flightItem: FlightItem): Boolean =
        flightItem.airItinerary.airItineraryNeedsFullQuery()

    fun resetLoadingState() {
        loadingState.value = LoadingState.DEFAULT
    }

    /**
     * Runs the query even when the itinerary reports that no full query is needed. In that case a
     * missing match ends in the retry error message.
     */
    fun forceLoadFullFlight() {
        loadFullFlightIfNeeded(true)
    }

    /**
     * The flow of a call runs: skip or launch, request by leg, match by flightKey, update the
     * cache, then update the item or report an error.
     */
    fun loadFullFlightIfNeeded(force: Boolean = false) {
        // This snapshot is taken at call time. The fallback checks below use it, while the updated
        // items are built from a fresh read taken after the request.
        val currentItem = flightItemState.value
        // Without force and with no full query needed, the state is reset to idle and nothing is
        // requested.
        if (!force && !needsFullQuery(currentItem)) {
            fullQueryState.value = FullQueryState()
            return
        }

        // Cancelling the earlier job leaves only the newest query able to write results.
        fullFlightJob?.cancel()
        fullFlightJob = viewModelScope.launch {
            fullQueryState.value = FullQueryState(isLoading = true)
            // Any throwable from either request becomes a Result.Error, so the failure branch
            // below handles thrown errors and returned errors alike; a job cancelled by a newer
            // query rethrows instead and writes no state.
            val result = try {
                // tripType2 selects the request. One-way and outbound legs run the full search,
                // and any other leg asks for return flights based on the current booking's price
                // point.
                if (flightDataManager.tripType2.isOneWayOrRoundTripGo()) {
                    requestFlight()
                } else {
                    requestBackFlight()
                }
            } catch (t: Throwable) {
                ensureActive()
                Result.Error(throwable = t)
            }
            // latestItem is read again here because the item may have changed while the request
            // was suspended.
            if (result is com.melrefen.airlines.base.Result.Success) {
                val latestItem = flightItemState.value
                // The match comes back as a copy with queryDetailType set to "none", or null when
                // no returned itinerary has the same flightKey.
                val targetItinerary = findMatchingItinerary(latestItem.airItinerary, result.data.airItineraries)
                // The key is built from the same search inputs as the request. For the return leg
                // with no current book info it is empty, and the cache is skipped.
                val searchKey = buildSearchKey()
                if (searchKey.isNotEmpty()) {
                    // 只有匹配到航班时才合并到已缓存的结果中
                    val current = if (targetItinerary != null) flightViewData.get(searchKey) else null
                    // With no match, or nothing cached under the key yet, the whole fresh result
                    // is stored under that key.
                    if (targetItinerary == null || current == null) {
                        flightViewData.save(searchKey, result.data)
                    } else {
                        val targetFlightKey = latestItem.airItinerary.flightKey
                        // The cached list keeps its order and its other itineraries, and only the
                        // entry with the same flightKey is swapped. For example, cached [A, B, C]
                        // with a detailed B' becomes [A, B', C].
                        val mergedItineraries = current.airItineraries.map { itinerary ->
                            if (itinerary.flightKey == targetFlightKey) {
                                targetItinerary
                            } else {
                                itinerary
                            }
                        }
                        // Only the itinerary list is replaced; the cached result's other fields
                        // stay as they were.
                        flightViewData.save(searchKey, current.copy(airItineraries = mergedItineraries))
                    }
                }
                if (targetItinerary != null) {
                    // The item takes the detailed itinerary and that itinerary's shoppingKey.
                    val updatedItem = latestItem.copy(
                        airItinerary = targetItinerary,
                        shoppingKey = targetItinerary.shoppingKey
                    )
                    // The item is written both to the shared flight data and to the state flow, so
                    // other readers of FlightDataManger and the UI flows see the same item.
                    flightDataManager.getFlightData().setFlightItem(updatedItem)
                    flightItemState.value = updatedItem
                    fullQueryState.value = FullQueryState()
                } else if (isFullQueryRequired(currentItem)) {
                    // No match, but the item needed a full query when the call began. The current
                    // itinerary is kept, its own shoppingKey is copied onto the item, and no error
                    // is shown.
                    val fallbackItem = latestItem.copy(
                        airItinerary = latestItem.airItinerary,
                        shoppingKey = latestItem.airItinerary.shoppingKey
                    )
                    flightDataManager.getFlightData().setFlightItem(fallbackItem)
                    flightItemState.value = fallbackItem
                    fullQueryState.value = FullQueryState()
                } else {
                    // No match, and the item did not need a full query, which happens on a forced
                    // query. The user is shown the retry message instead.
                    fullQueryState.value = FullQueryState(
                        errorMessage = context.getString(
                            R.string.booking__flight_detail_cabin_info_unavailable_retry
                        )
                    )
                }
            } else if (result is com.melrefen.airlines.base.Result.Error) {
                val latestItem = flightItemState.value
                // Request failures use the same fallback as a missing match when the item needed a
                // full query.
                if (isFullQueryRequired(currentItem)) {
                    val fallbackItem = latestItem.copy(
                        airItinerary = latestItem.airItinerary,
                        shoppingKey = latestItem.airItinerary.shoppingKey
                    )
                    flightDataManager.getFlightData().setFlightItem(fallbackItem)
                    flightItemState.value = fallbackItem
                    fullQueryState.value = FullQueryState()
                } else {
                    // For network or limit failures the message comes from the result first, then
                    // from the throwable, then from the retry string. Any other failure always
                    // shows the retry string, even when it carries its own message.
                    val errorMessage = if (result.throwable?.isNetworkOrLimit() == true) {
                        result.errorMassage
                            ?: result.throwable?.message
                            ?: context.getString(R.string.booking__flight_detail_cabin_info_unavailable_retry)
                    } else {
                        context.getString(R.string.booking__flight_detail_cabin_info_unavailable_retry)
                    }
                    fullQueryState.value = FullQueryState(errorMessage = errorMessage)
                }
            }
        }
    }

    /**
     * Converts the current itinerary into activity-API flight segments for the shopping ad tag
     * case, whose results feed shoppingAdTags.
     */
    private fun observeShoppingAdTags() {
        viewModelScope.launch {
            // The segments are read once from the flight data at creation, so later full-query
            // updates do not change the submitted segments.
            val flightSegs = flightDataManager.getFlightData().flightItem.airItinerary.flightSegs

            val flightSegList =
                arrayListOf<com.melrefen.airlines.api.model.activity.FlightSeg>()

            // first() and last() throw when a segment has no nodes, so every segment needs at
            // least one node. The date and flight number come from the first node, and a missing
            // one becomes an empty string.
            flightSegs.forEach { flightSeg ->
                val startNode = flightSeg.flightNodes.first()
                // The destination airport is taken from the segment's last node, and the origin
                // from its first.
                val endNode = flightSeg.flightNodes.last()

                flightSegList.add(
                    com.melrefen.airlines.api.model.activity.FlightSeg(
                        flightDate = startNode.place.date ?: "",
                        flightNo = startNode.plane?.fltNo ?: "",
                        orgCode = startNode.place.airCode,
                        dstCode = endNode.place.airCode
                    )
                )
            }

            // Submits a fixed "8" together with the segment list.
            observeShoppingAdTagCase.submitParams(
                ObserveShoppingAdTagCase.Params("8", flightSegList)
            )
        }
    }

    /**
     * 切换舱位
     */
    fun switchCabinClass(cabinClass: CabinClass) {
        // A new selection makes detailState recombine with the same item and the chosen cabin.
        viewModelScope.launch {
            cabinClassState.update { cabinClass }
        }
    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo() {
        // Forces a refresh limited to the FFP_ONLY scope. Every emission marks loading FINISHED;
        // if no emission arrives, the state stays LOADING.
        viewModelScope.launch {
            loadingState.value = LoadingState.LOADING
            try {
                getUserCase.invoke(
                    GetUserCase.Params(
                        forceRefresh = true,
                        source = Source.OTHER,
                        scope = UserInfoScope.FFP_ONLY
                    )
                ).collect {
                    loadingState.value = LoadingState.FINISHED
                }
            } catch (t: Throwable) {
                // On a thrown error, loading also ends, and a stored time under the
                // "common_config" preferences is removed.
                loadingState.value = LoadingState.FINISHED
                SharedPreferencesUtil.remove(
                    context,
                    "common_config",
                    "CheckBalancePresenter.SHARE_PRE_KEY_GO_TO_BUY_BALANCE_TIME",
                )
            }
        }
    }

    /**
     * 刷新用户
     */
    fun refreshUser() {
        viewModelScope.launch {
            try {
                // Each emission of the tip text triggers a user refresh, starting with the current
                // value, because collecting a StateFlow delivers its current value first.
                pointLoadTimeTips.collect {
                    refreshUserInfo()
                }
            } catch (t: Throwable) {
            }

            refreshUserInfo()
        }
    }

    /**
     * Builds the cache key for MileFlightViewData from the same fields as the request of the
     * current leg. The outbound key leaves out itineraryId, so every itinerary of one search
     * shares a key.
     */
    fun buildSearchKey(): String {
        return if (flightDataManager.tripType2.isOneWayOrRoundTripGo()) {
            val searchParams = flightDataManager.getFlightData().searchParams
            FlightExchangeRequest(
                tripType = searchParams.tripType.run { TripTypeMapper.typeToCode(this) },
                cabins = searchParams.cabinClasses.map { it.code },
                orgCode = searchParams.orgCode,
                dstCode = searchParams.dstCode,
                depDate = searchParams.depLocalDate
                    .format(HnaDateTimeFormatter.compactDateFormat),
                nextDate = if (searchParams.tripType.isAnyRoundTrip()) {
                    // A return date is sent only for round-trip types, and a missing return date
                    // stays null.
                    searchParams.returnLocalDate?.format(
                        HnaDateTimeFormatter.compactDateFormat
                    )
                } else {
                    null
                },
                adultCount = searchParams.adultNum.toString(),
                childCount = searchParams.childNum.toString(),
            ).buildRequestSearchKey()
        } else {
            val searchParams = flightDataManager.getFlightData().searchParams
            // The return-leg key depends on the current booking's price point. Without one the key
            // is empty and the cache is not touched.
            val bookTicketInfo = flightDataManager.currentBookInfo
                ?: return ""
            val pricePoint = bookTicketInfo.flightPriceItem.pricePoint
            // A null baseCabin becomes an empty string. The list is sent only when it has entries
            // and is null otherwise.
            val subCabins = pricePoint.cabinInfos
                .map { cabinInfo -> cabinInfo.baseCabin ?: "" }
            // This holds either one element, the price point's class code, or none when that class
            // is null.
            val cabinClassList = listOfNotNull(pricePoint.cabinClass?.code)
            FlightExchangeBackRequest(
                cabins = cabinClassList,
                shoppingKey = flightDataManager.getDisplayTitle(),
                pricePointKey = pricePoint.pricePointKey,
                adultCount = searchParams.adultNum.toString(),
                childCount = searchParams.childNum.toString(),
                goFlightShopCabins = subCabins.takeIf { it.isNotEmpty() },
            ).buildRequestSearchKey()
        }
    }

    /**
     * Sends the same search fields as buildSearchKey plus the displayed itinerary's itineraryId.
     */
    suspend fun requestFlight(): Result<FlightResult> {
        val searchParams = flightDataManager.getFlightData().searchParams
        // Both dates use the compact date format that buildSearchKey also uses, so the request and
        // its cache key agree.
        val depDate = searchParams.depLocalDate.format(HnaDateTimeFormatter.compactDateFormat)
        val retDate = if (searchParams.tripType.isAnyRoundTrip()) {
            searchParams.returnLocalDate?.format(HnaDateTimeFormatter.compactDateFormat)
        } else {
            null
        }
        return fetchFlightCase.queryFlight(
            FlightExchangeRequest(
                tripType = searchParams.tripType.run { TripTypeMapper.typeToCode(this) },
                cabins = searchParams.cabinClasses.map { it.code },
                orgCode = searchParams.orgCode,
                dstCode = searchParams.dstCode,
                depDate = depDate,
                nextDate = retDate,
                adultCount = searchParams.adultNum.toString(),
                childCount = searchParams.childNum.toString(),
                itineraryId = flightDataManager.getFlightData().flightItem?.airItinerary?.itineraryId,
            )
        )
    }

    suspend fun requestBackFlight(): Result<FlightResult> {
        val searchParams = flightDataManager.getFlightData().searchParams
        // Returns an error with a fixed message without making a network call, and
        // loadFullFlightIfNeeded handles it in its error branch.
        val bookTicketInfo = flightDataManager.currentBookInfo
            ?: return Result.Error(errorMassage = "去程信息缺失")
        val pricePoint = bookTicketInfo.flightPriceItem.pricePoint
        val subCabins = pricePoint.cabinInfos
            .map { cabinInfo -> cabinInfo.baseCabin ?: "" }
        val cabinClassList = listOfNotNull(pricePoint.cabinClass?.code)
        return fetchBackFlightCase.queryFlightBack(
            FlightExchangeBackRequest(
                cabins = cabinClassList,
                shoppingKey = flightDataManager.getDisplayTitle(),
                pricePointKey = pricePoint.pricePointKey,
                adultCount = searchParams.adultNum.toString(),
                childCount = searchParams.childNum.toString(),
                goFlightShopCabins = subCabins.takeIf { it.isNotEmpty() },
            )
        )
    }

    /**
     * 为价格项匹配CMS配置的航班标签
     */
    fun combineTags(
        priceFlow: Flow<List<FlightPriceItem>>,
    ): Flow<List<FlightPriceItem>> = combine(
        priceFlow,
        tagConfig
    ) { list, tagData ->
        list
            .map {
                // Every price item is copied with its tags replaced. The list is recomputed
                // whenever either the prices or the tag config emits.
                it.copy(
                    flightTags = if (isItineraryAllowed(it.airItinerary)) {

                        val itinerary = it.airItinerary
                        val flightSegs = itinerary.flightSegs
                        // Departure data comes from the first node of the first segment and
                        // arrival data from the last node of the last segment. The segment and
                        // node lists must not be empty.
                        val firstFlightNode = flightSegs.first().flightNodes.first()
                        val firstPlace = firstFlightNode.place
                        val plane = firstFlightNode.plane
                        val endPlace = flightSegs.last().flightNodes.last().place
                        val isInternal = it.isInternal
                        // The price point's cabin codes become a single pair with an empty second
                        // list, the shape that matchCabins takes.
                        val seatNumbers = it.pricePoint.cabinInfos.mapNotNull { c -> c.cabinCode }
                            .let { cabinCodes ->
                                listOf(
                                    Pair(
                                        first = cabinCodes,
                                        second = emptyList<String>()
                                    )
                                )
                            }

                        // 有中转信息且本段及下一段都不含巴士、火车的航段
                        val redEyeFlightSegs = mutableListOf<FlightSeg>()
                        // A segment counts only if it has transit info and neither it nor the next
                        // segment has a BUS or TRN node; the last segment has no next one. For
                        // example, with [S1 with transit, S2 with a TRN node], S1 is left out.
                        flightSegs.forEachIndexed { index, flightSeg ->
                            val unionTypes = flightSeg.flightNodes.map { node -> node.unionType }
                            val nextFlightSegTypes =
                                flightSegs.getOrNull(index + 1)?.flightNodes?.map { node -> node.unionType }

                            if (flightSeg.transitInfo != null &&
                                !unionTypes.any { type -> type == "BUS" || type == "TRN" } &&
                                nextFlightSegTypes?.any { type -> type == "BUS" || type == "TRN" } != true
                            ) {
                                redEyeFlightSegs += flightSeg
                            }
                        }

                        val transitInfos = redEyeFlightSegs.mapNotNull { seg -> seg.transitInfo }

                        // Each tag config is tested against this itinerary. The matched configs
                        // keep their order from tagData.
                        val cmsTags = tagData
                            .mapNotNull { tagConfig ->

                                val departDateText = firstPlace.date ?: return@mapNotNull null
                                // A missing or unparsable departure or arrival date drops the
                                // config, while the times may be null and are still passed on.
                                val packageDepartDate =
                                    HnaDateTimeFormatter.parseLocalDate(
                                        departDateText,
                                        HnaDateTimeFormatter.isoDateFormat
                                    ) ?: return@mapNotNull null
                                val packageDepartTime =
                                    HnaDateTimeFormatter.parseLocalTime(
                                        firstPlace.time,
                                        HnaDateTimeFormatter.hourMinuteFormat
                                    )
                                val arrDateText = endPlace.date ?: return@mapNotNull null
                                val packageArrDate =
                                    HnaDateTimeFormatter.parseLocalDate(
                                        arrDateText,
                                        HnaDateTimeFormatter.isoDateFormat
                                    ) ?: return@mapNotNull null
                                val packageArrTime =
                                    HnaDateTimeFormatter.parseLocalTime(
                                        endPlace.time,
                                        HnaDateTimeFormatter.hourMinuteFormat
                                    )

                                // A tag is kept only when every matcher passes, and && stops at
                                // the first one that fails. The stop type defaults to "NONSTOP",
                                // and the passenger type and companion card are passed as empty
                                // strings.
                                if (CmsHelper.matchPageType(tagConfig, "price") &&
                                    CmsHelper.matchInternal(tagConfig, isInternal) &&
                                    CmsHelper.matchFlightNumber(
                                        tagConfig,
                                        flightSegs,
                                        itinerary.stopType ?: "NONSTOP"
                                    ) &&
                                    CmsHelper.matchFirstSegFlightNumber(
                                        tagConfig,
                                        flightSegs.first().flightNodes,
                                        itinerary.stopType ?: "NONSTOP"
                                    ) &&
                                    CmsHelper.matchAirline(tagConfig, plane?.airline) &&
                                    CmsHelper.matchFlightSegs(tagConfig, flightSegs) &&
                                    CmsHelper.matchAirport(tagConfig, flightSegs.first().flightNodes) &&
                                    CmsHelper.matchFlightTime(
                                        tagConfig,
                                        packageDepartDate,
                                        packageDepartTime,
                                        packageArrDate,
                                        packageArrTime
                                    ) &&
                                    CmsHelper.matchDepartDate(tagConfig, packageDepartDate) &&
                                    CmsHelper.matchCabins(tagConfig, seatNumbers) &&
                                    CmsHelper.matchProductType(tagConfig, "point") &&
                                    CmsHelper.matchPassengerType(tagConfig, "") &&
                                    CmsHelper.matchCompanionCard(tagConfig, "") &&
                                    CmsHelper.matchTransitInfos(tagConfig, transitInfos)
                                ) {
                                    return@mapNotNull tagConfig
                                }
                                return@mapNotNull null
                            }

                        // Each matched config is wrapped as a FlightTag.
                        cmsTags.map { tag -> FlightTag(tag) }
                    } else {
                        emptyList()
                    }
                )
            }
    }

    /**
     * Accepts every itinerary, so every price item goes through tag matching.
     */
    fun isItineraryAllowed(itinerary: AirItinerary): Boolean = true

    /**
     * Maps the item to the chosen cabin's prices and adds tags. It emits again after a full query
     * replaces the item.
     */
    fun observePrices(
        cabinClass: CabinClass,
    ) = combineTags(flightItemState.map { flightItem -> flightItem.getFlightsByCabin(cabinClass) })

    fun findMatchingItinerary(
        selected: AirItinerary,
        itineraries: List<AirItinerary>,
    ): AirItinerary? {
        // Matches only on flightKey and returns the first itinerary that matches, or null when
        // none does.
        val matchedItinerary = itineraries.firstOrNull { it.flightKey == selected.flightKey }
        return matchedItinerary?.copy(queryDetailType = "none")
    }

    /**
     * Each state carries a number: DEFAULT is -1, LOADING is 0 and FINISHED is 1.
     */
    enum class LoadingState(var num: Int) {
        DEFAULT(-1),
        LOADING(0),
        FINISHED(1)
    }
}
