/*
 * Builds the flight detail screen state: the title, flight card, cabin tabs, selected cabin and,
 * for each cabin, the price list and its "more prices" list. initFlightData fills the flight
 * LiveData and starts coupon and activity lookups keyed by the itinerary's shopping response id.
 * Each cabin's price list merges the mapped price items with CMS switches, expanded keys, group
 * selections, best coupons, activities and activity tips. attachScope must run before any lazy
 * state or price flow is first used, since those share viewModelScope. LiveData writes are moved
 * onto the main dispatcher.
 */
package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.flight.PriceShowType
import com.melrefen.airlines.data.model.flight.cabinFlatPricePoionts
import com.melrefen.airlines.data.model.flight.isRob
import com.melrefen.airlines.data.repo.flight.bestCouponForFirstService
import com.melrefen.airlines.data.repo.flight.bestCouponForPoint
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase
import com.melrefen.airlines.domain.flight.CabinTabCase
import com.melrefen.airlines.domain.flight.FlightCardCase
import com.melrefen.airlines.domain.flight.FlightTitleCase
import com.melrefen.airlines.domain.flight.GetAndUpdateEstimatePointCase
import com.melrefen.airlines.domain.flight.GetMorePricePointCase
import com.melrefen.airlines.domain.flight.MapPriceItemCase
import com.melrefen.airlines.domain.flight.ObservePriceAvailableActivityCase
import com.melrefen.airlines.domain.flight.ObservePriceAvailableCouponCase
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase
import com.melrefen.airlines.domain.plus.FetchBrandPlusAdConfigCase
import com.melrefen.airlines.domain.plus.FetchTips2ConfigCase
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.result.FlightConfigData
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.PriceItemBase
import com.melrefen.airlines.ui.flight.result.toPriceString
import com.zalnolia.hnairlib.utils.combineSeven
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

class DefaultFlightDetailViewModelDelegate @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    override val flightDataManager: FlightDataManger,
    // 标题
    private val flightTitleCase: FlightTitleCase,
    private val flightCardCase: FlightCardCase,
    private val cabinTabCase: CabinTabCase,
    // 更新估算点
    private val getAndUpdateEstimatePointCase: GetAndUpdateEstimatePointCase,
    // 更多价格点
    private val getMorePricePointCase: GetMorePricePointCase,
    private val mapPriceItemCase: MapPriceItemCase,
    private val flightTagConfigCase: FlightTagConfigCase,

    // Plus 广告配置
    private val fetchBrandPlusAdConfigCase: FetchBrandPlusAdConfigCase,

    // Tips2 配置
    private val fetchTips2ConfigCase: FetchTips2ConfigCase,

    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val trackerManager: TrackerManager,
    private val updateAvailableCouponsCase: UpdateAvailableCouponsCase,
    private val updateAvailableActivitiesCase: UpdateAvailableActivitiesCase,
    private val observePriceAvailableCouponCase: ObservePriceAvailableCouponCase,
    private val observePriceAvailableActivityCase: ObservePriceAvailableActivityCase,
    private val activityListTipsConfigCase: ActivityListTipsConfigCase,

    private val cmsManager: CmsManager,
) : FlightDetailViewModelDelegate {

    /**
     * Set only through attachScope; reading it before then throws, and every lazy StateFlow and
     * price flow below reads it on first use.
     */
    lateinit var viewModelScope: CoroutineScope

    override val tripType: TripType get() = flightDataManager.getTripType()
    /**
     * An absent item key becomes an empty string, so callers always get a non-null key.
     */
    override val flightKey: String get() = flightDataManager.itemKey.orEmpty()

    // region - 状态 -
    // 航班信息
    private val resultLiveData = MutableLiveData<Result<FlightItem>>(Result.Loading)
    /**
     * Starts with Result.Loading, so every price flow built on this first maps a loading result
     * before any flight data arrives.
     */
    private val resultFlow = resultLiveData.asFlow()

    /**
     * Cache of one price-list flow per cabin, so repeated calls for a cabin return the same flow
     * instead of building a new chain.
     */
    private val priceItemsFlows = mutableMapOf<CabinClass, Flow<List<PriceItemBase>>>()

    /*更多价格点状态*/
    private val morePricePointsStates = mutableMapOf<CabinClass, MutableStateFlow<FlightPriceItem?>>()

    /*舱位切换数据*/
    private val cabinSwitchLiveDatas = mutableMapOf<CabinClass, MutableLiveData<Boolean>>()

    /*选中的价格点*/
    private val selectedKeysState = MutableStateFlow<Map<String, String>>(mapOf())

    // 航班数据
    private val flightItemLiveData = MutableLiveData<FlightItem>()

    // 展开子项的价格点
    val highlightedKeysState = MutableStateFlow<Set<String>>(setOf())

    /**
     * Keyed by a price item's plusAd entry; true means that item's plus items are inserted after
     * it in the price list.
     */
    val cmsFlagsState = MutableStateFlow<Map<CmsInfo, Boolean>>(emptyMap())

    /**
     * Hot copy of the per-price-point coupon lists, started in viewModelScope and kept running
     * five seconds after the last collector leaves. The empty initial map lets the price list emit
     * before any coupons arrive.
     */
    private val maxAvailableCouponsState: StateFlow<Map<String, List<AvailableCoupon>>> by lazy {
        observePriceAvailableCouponCase.resultFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyMap(),
        )
    }
    /**
     * Same sharing as the coupon state, but for the available activities; initActivityTip keeps a
     * collector on it.
     */
    private val availableActivitiesState: StateFlow<Map<String, List<AvailableActivity>>> by lazy {
        observePriceAvailableActivityCase.resultFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyMap(),
        )
    }

    /**
     * Joins the tag, Plus ad and Tips2 configs into one value for the price mappers. Until all
     * three have emitted, the empty FlightConfigData is used, and the upstream stops 500 ms after
     * the last collector leaves.
     */
    val flightConfigState: StateFlow<FlightConfigData> by lazy {
        combine(
            flightTagConfigCase.getHqPromotionFlow(),
            fetchBrandPlusAdConfigCase.observeConfig(),
            fetchTips2ConfigCase.fetchTips2Config(),
        ) { tagConfigs, plusAdConfigs, tips2Configs ->
            FlightConfigData(tagConfigs, plusAdConfigs, tips2Configs)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(500),
            FlightConfigData(emptyList(), emptyList(), emptyList())
        )
    }

    // endregion

    // region - the view model's calls -
    fun tripType(): TripType = tripType

    /** The booking source name of the trip's data manager. */
    fun bookSource(): String = flightDataManager.sourceName

    /** Keys of the price points whose sub items are shown expanded. */
    fun expandedKeys(): MutableStateFlow<Set<String>> = highlightedKeysState

    /** Per-CMS-entry discount switches of the price list. */
    fun cmsDiscountState(): MutableStateFlow<Map<CmsInfo, Boolean>> = cmsFlagsState

    /**
     * Reads the property declared further down; a function body runs only after construction, so
     * the later declaration is already set.
     */
    fun selectedCabinLive(): LiveData<CabinClass?> = selectedCabinLiveData

    fun cabinTabsLive(): LiveData<CabinTab> = cabinTabLiveData

    fun selectCabin(cabinClass: CabinClass) = setDefaultCabinClass(cabinClass)

    suspend fun initData() {
        initFlightData()
    }
    // endregion

    // region - 初始化 -
    fun attachScope(scope: CoroutineScope) {
        viewModelScope = scope
    }

    /**
     * coroutineScope suspends until the launched block has finished, so the caller resumes only
     * after the whole setup chain has run. The title and flight item are set first, synchronously,
     * so the card and tabs can build while coupons and activities load.
     */
    suspend fun initFlightData(): Job = coroutineScope {
        val manger = flightDataManager
        _title.value = flightTitleCase.buildTitle(manger, true)
        flightItemLiveData.value = manger.getFlightData().requireSelectedFlight()// 航班数据
        // The observe calls run before the update calls, with the same shopping response id. The
        // coupon state is then given a collector so that it starts sharing.
        launch {
            initDefaultShowCabinClass(manger)
            val shoppingResponseId = getShoppingResponseId2(manger)
            observeAvailableCoupons(shoppingResponseId)
            observeAvailableActivities(shoppingResponseId)
            updateAvailableCoupons(shoppingResponseId)
            updateAvailableActivities(shoppingResponseId)
            triggerMaxAvailableCoupon()
            initActivityTip()
        }
    }

    /**
     * withContext(main) is needed because LiveData values may only be set on the main thread. A
     * cabin class passed in through the saved state wins over the booked ticket's cabin class;
     * either may be null, and cabinTabCase decides the shown cabin from it.
     */
    private suspend fun initDefaultShowCabinClass(manger: FlightDataManger) {
        withContext(dispatcherProvider.main) {
            val defaultCabinClass =
                savedStateHandle.get<CabinClass>("extra_key_default_open_cabin_class")
            val cabinClass = cabinTabCase.defaultShowCabinClass(
                manger.getFlightData().requireSelectedFlight(), defaultCabinClass ?: manger.bookTicketInfoState?.ticketInfo?.cabinClass
            )
            setDefaultCabinClass(cabinClass)// 默认显示的舱位
        }
    }

    /**
     * Sets the result and the flight together on the main thread, which drives the price lists
     * and, through flightItemLiveData, the card and cabin tabs.
     */
    suspend fun updateFlightDetail(result: Result<FlightItem>, flightItem: FlightItem) {
        withContext(dispatcherProvider.main) {
            resultLiveData.value = result
            flightItemLiveData.value = flightItem
        }
    }

    /**
     * The tips config case is invoked first; the nested launch then collects the activity state so
     * its WhileSubscribed sharing stays active for the price lists.
     */
    private fun initActivityTip() {
        viewModelScope.launch {
            activityListTipsConfigCase(Any())
            viewModelScope.launch {
                availableActivitiesState.collect()
            }
        }
    }

    /**
     * Recomputes the estimated points for the selected flight's flat-cabin price points, then
     * republishes the same flight as a success so the price lists remap. Any throwable is caught
     * and dropped, so on failure the current detail stays as it was.
     */
    suspend fun updateEstimatePoint() {
        try {
            val flightItems = flightDataManager.getFlightData().requireSelectedFlight()
            val pricePoints = flightItems.airItinerary.cabinFlatPricePoionts()
            getAndUpdateEstimatePointCase.executeSync(
                GetAndUpdateEstimatePointCase.Params(
                    flightDataManager, pricePoints
                )
            )
            updateFlightDetail(Result.Success(flightItems), flightItems)
        } catch (_: Throwable) {
        }
    }

    fun isRestrictedBooking(): Boolean = flightDataManager.isRestrictedBooking()

    private fun observeAvailableActivities(shoppingResponseId: String) {
        observePriceAvailableActivityCase(ObservePriceAvailableActivityCase.Params(shoppingResponseId))
    }

    private fun observeAvailableCoupons(shoppingResponseId: String) {
        observePriceAvailableCouponCase(ObservePriceAvailableCouponCase.Params(shoppingResponseId))
    }

    private fun updateAvailableActivities(shoppingResponseId: String) {
        // Activities are requested only for one-way or outbound round-trip flights, outside
        // restricted booking, and with a non-blank shopping response id; otherwise nothing is
        // launched.
        if (tripType.isOneWayOrRoundTripGo() && !isRestrictedBooking() && shoppingResponseId.isNotBlank()) {
            viewModelScope.launch {
                updateAvailableActivitiesCase(
                    UpdateAvailableActivitiesCase.Params(
                        shoppingResponseId,
                        flightDataManager.searchParams.specialZone
                    )
                ).collect()
            }
        }
    }

    private fun updateAvailableCoupons(shoppingResponseId: String) {
        // Same guard as for activities. The collect runs the update flow to completion in
        // viewModelScope, so the call returns at once.
        if (tripType.isOneWayOrRoundTripGo() && !isRestrictedBooking() && shoppingResponseId.isNotBlank()) {
            viewModelScope.launch {
                updateAvailableCouponsCase(
                    UpdateAvailableCouponsCase.Params(
                        shoppingResponseId,
                        flightDataManager.searchParams.specialZone
                    )
                ).collect()
            }
        }
    }

    //endregion

    // region - 价格列表 -
    private fun getMorePricePointsState(cabinClass: CabinClass): MutableStateFlow<FlightPriceItem?> {
        // Creates a null state for a cabin on first use; the getters below share that one state
        // per cabin.
        return morePricePointsStates.getOrPut(cabinClass) { MutableStateFlow(null) }
    }

    /*获取价格item列表*/
    fun getPriceItemsFlow(cabinClass: CabinClass): Flow<List<PriceItemBase>> {
        // The cached flow maps each pair of result and config through MapPriceItemCase for this
        // cabin, then adds the shared overlay state. Reading flightConfigState here needs
        // attachScope to have run.
        return priceItemsFlows.getOrPut(cabinClass) {
            resultFlow.combine(flightConfigState) { flightItemState, flightConfigData ->
                mapPriceItemCase.executeSync(
                    MapPriceItemCase.Params(
                        flightDataManger = flightDataManager,
                        result = flightItemState,
                        cabinClass = cabinClass,
                        flightConfigData = flightConfigData
                    )
                )
            }.combinePricePoints()
        }
    }

    /**
     * An empty collector only keeps the coupon StateFlow subscribed so its upstream keeps running.
     */
    private fun triggerMaxAvailableCoupon() {
        viewModelScope.launch {
            maxAvailableCouponsState.collect { }
        }
    }

    /**
     * Receives the latest value of seven sources and rebuilds the list whenever one changes. Each
     * FlightPriceItem gets its best coupon and activity tag, and each of its sub items gets the
     * best first-service coupon and its own tag. Items of any other type pass through unchanged.
     */
    fun Flow<List<PriceItemBase>>.combinePricePoints(): Flow<List<PriceItemBase>> {
        return combineSeven(
            this,
            cmsFlagsState,
            highlightedKeysState,
            selectedKeysState,
            maxAvailableCouponsState,
            availableActivitiesState,
            activityListTipsConfigCase.resultFlow
        ) { priceItems, cmsInfoMap, highlightedKeys, selectedKeys, couponMap, activityMap, activityTips ->

            val results = mutableListOf<PriceItemBase>()

            priceItems.forEach { priceItem ->
                // 只处理 FlightPriceItem 类型
                if (priceItem is FlightPriceItem) {
                    val maxAvailableCoupon = bestCouponForPoint(priceItem.pricePoint, couponMap)
                    val activityTagState =
                        buildActivityTagState(priceItem.pricePoint, activityMap, activityTips)

                    // 处理子项并设置优惠券和活动标签
                    val mergedItems = priceItem.subItems.map { subItem ->
                        subItem.copy(
                            availableCoupon = bestCouponForFirstService(subItem.pricePoint, couponMap),
                            recommendActivityTagState = buildActivityTagState(
                                subItem.pricePoint,
                                activityMap,
                                activityTips
                            )
                        )
                    }

                    // 构建处理队列，处理附加项
                    val priceItemQueue = if (priceItem.plusItems.isEmpty()) {
                        // Without plus items, the queue holds just the enriched item.
                        listOf(
                            priceItem.copy(
                                subItems = mergedItems,
                                availableCoupon = maxAvailableCoupon,
                                recommendActivityTagState = activityTagState,
                            )
                        )
                    } else {
                        // Example: with plusItems [p1, p2] and the CMS switch for plusAd set to
                        // true, the queue is [item, p1, p2]; with the switch false or absent it is
                        // [item]. The isExpand set here is replaced in the next step.
                        val isExpand = cmsInfoMap[priceItem.plusAd] ?: false
                        listOf(
                            priceItem.copy(
                                subItems = mergedItems,
                                isExpand = isExpand,
                                availableCoupon = maxAvailableCoupon,
                                recommendActivityTagState = activityTagState,
                            )
                        ) + (
                            // 根据展开状态添加附加项
                            if (isExpand) priceItem.plusItems else emptyList()
                            )
                    }.flatMap { item ->
                        if (item.key in highlightedKeys) {
                            // A highlighted key shows the item expanded without coupon or activity
                            // tag, followed by its own sub items as separate rows. For the main
                            // item those are the enriched sub items; for plus items they are the
                            // plus items' sub items as given.
                            listOf(
                                item.copy(
                                    isExpand = true,
                                    availableCoupon = null,
                                    recommendActivityTagState = null
                                )
                            ) + item.subItems
                        } else {
                            // A non-highlighted row is collapsed and carries the parent price
                            // point's coupon and activity tag; this also holds for plus-item rows.
                            listOf(
                                item.copy(
                                    isExpand = false,
                                    availableCoupon = maxAvailableCoupon,
                                    recommendActivityTagState = activityTagState
                                )
                            )
                        }
                    }

                    // 添加处理后的项目到结果列表
                    priceItemQueue.forEach { flightPriceItem ->
                        results.apply {
                            // Every row, including appended sub items, goes through the group
                            // selection.
                            add(applyGroupSelection(flightPriceItem, selectedKeys))
                        }
                    }
                } else {
                    results.apply {
                        add(element = priceItem)
                    }
                }
            }

            results
        }
    }

    private fun applyGroupSelection(
        item: PriceItemBase, selectedKeys: Map<String, String>
    ): PriceItemBase {
        // Only a FlightPriceItem can hold a group; any other type is returned as it is.
        val priceItem = item as? FlightPriceItem ?: return item

        // Only horizontally shown groups that have sub items get a selection.
        if (priceItem.childShowType != PriceShowType.HORIZONTAL || priceItem.subItems.isEmpty()) {
            return priceItem
        }

        val groupKey = priceItem.toPriceString()
        val selectableKeys = priceItem.subItems.map { it.key }
        // Example: sub keys [a, b] with no stored choice for the group selects a. A stored key
        // that matches no sub item marks none as selected, but it is still set as selectedKey.
        val selectedKey = selectedKeys[groupKey] ?: selectableKeys.firstOrNull()

        val updatedSubItems = priceItem.subItems.map { subItem ->
            subItem.copy(isSelected = subItem.key == selectedKey)
        }

        return priceItem.copy(
            subItems = updatedSubItems,
            selectedKey = selectedKey
        )
    }


    /*切换分组选中的价格点*/
    override fun onPricePointChanged(groupKey: String, selectedKey: String) {
        // A new map is built and assigned, so the StateFlow emits; a later choice for the same
        // group replaces the earlier one.
        selectedKeysState.value = selectedKeysState.value + (groupKey to selectedKey)
    }

    /*获取舱位价格*/
    override fun getPriceItems(cabinClass: CabinClass): Flow<List<PriceItemBase>> {
        return getPriceItemsFlow(cabinClass)
    }

    /*更多低价-加入购物车*/
    override fun onClickAddCart(priceItem: FlightPriceItem, position: Int) = Unit

    /*更多低价-更改价格 */
    override fun onPriceItemSelected(item: FlightPriceItem) {
        // The more-price item and switch direction change only while a cabin is selected. The
        // tracking below runs either way, with empty strings for missing family names or codes.
        selectedCabinLiveData.value?.let { cabinClass ->
            setMorePriceItem(cabinClass, item)
            setSwitchDirection(cabinClass, true)
        }
        TrackerUtils.trackEvent300257()
        trackerManager.logEventPlusCabinListMorePriceClick(
            item.pricePoint.familyName.orEmpty(),
            item.pricePoint.familyCode.orEmpty(),
        )
    }

    /**
     * Emits nothing until a more-price item is set for the cabin. Each item and config pair is
     * expanded into its price items, then given the same overlays as the main list. Unlike
     * getPriceItemsFlow, each call builds a new flow.
     */
    override fun getMorePricePoints(cabinClass: CabinClass): Flow<List<PriceItemBase>> {
        return getMorePricePointsState(cabinClass).filterNotNull()
            .combineTransform(flightConfigState) { flightPriceItem, flightConfigData ->
                emitAll(
                    getMorePricePointCase.morePriceItemsFlow(
                        flightDataManager, flightPriceItem, flightConfigData
                    )
                )
            }.combinePricePoints()
    }

    // 标题展示
    override fun getMorePriceTitle(cabinClass: CabinClass): LiveData<String?> {
        // Null until a more-price item is set, then that item's option title.
        return getMorePricePointsState(cabinClass).map { it?.pricePoint?.optionTitle }
            .asLiveData()
    }

    fun setMorePriceItem(cabinClass: CabinClass, item: FlightPriceItem) {
        getMorePricePointsState(cabinClass).value = item
    }

    override fun getCabinSwitchLiveData(cabinClass: CabinClass): LiveData<Boolean> {
        // A cabin never seen before starts with false.
        return cabinSwitchLiveDatas.getOrPut(cabinClass) { MutableLiveData(false) }
    }

    fun setSwitchDirection(cabinClass: CabinClass, reverse: Boolean) {
        // Creates the LiveData if it is missing, so the value is stored even before anyone has
        // asked for it.
        cabinSwitchLiveDatas.getOrPut(cabinClass) { MutableLiveData() }.value = reverse
    }

    override fun clearSwitchDirection(cabinClass: CabinClass) {
        setSwitchDirection(cabinClass, false)
    }

    //endregion

    // region - 当前舱位信息 -
    // 当前选中的舱位
    private val _selectedCabinLiveData = MutableLiveData<CabinClass?>()
    /**
     * Read-only view of the selected cabin; only setDefaultCabinClass writes it.
     */
    override val selectedCabinLiveData: LiveData<CabinClass?> = _selectedCabinLiveData

    // 标题
    private val _title = MutableLiveData<FlightTitle>()
    override val title: LiveData<FlightTitle> = _title

    /**
     * Each new flight item replaces the previous card source, and every card the case emits is
     * forwarded.
     */
    override val flightCardLiveData: LiveData<FlightCard> = flightItemLiveData.switchMap { flightItem ->
        liveData { flightCardCase(flightItem).collect { emit(it) } }
    }

    /**
     * Built once per flight item with the cabin selected at that moment; a later cabin change
     * alone does not rebuild the tabs.
     */
    override val cabinTabLiveData: LiveData<CabinTab> = flightItemLiveData.switchMap { flightItem ->
        liveData { emit(cabinTabCase.buildCabinTab(flightItem, _selectedCabinLiveData.value)) }
    }

    /**
     * Writes only on change, so observers are not notified again for the same cabin.
     */
    override fun setDefaultCabinClass(cabinClass: CabinClass?) {
        if (_selectedCabinLiveData.value != cabinClass) {
            _selectedCabinLiveData.value = cabinClass
        }
    }

    /**
     * Throws if requireSelectedFlight finds no selected flight, like the other callers of it.
     */
    private fun getShoppingResponseId2(manger: FlightDataManger): String {
        return manger.getFlightData().requireSelectedFlight().airItinerary.shoppingResponseId
    }

    /**
     * True only for a loaded flight when the exchange entry may show and isRob does not hold for
     * this cabin; loading and error results give false.
     */
    private fun isCabinSelectable(result: Result<FlightItem>, cabinClass: CabinClass): Boolean {
        return result is Result.Success &&
            FlightUtils.canShowExchangeEntry(flightDataManager) &&
            !result.data.airItinerary.isRob(cabinClass)
    }

    /**
     * Recomputed each time the result changes.
     */
    override fun getShowSwitchDirection(cabinClass: CabinClass): LiveData<Boolean> {
        return resultLiveData.switchMap { result ->
            liveData { emit(isCabinSelectable(result, cabinClass)) }
        }
    }
    // endregion

    // region - 舱位视图 (the view model's per-cabin forwarders) -
    /** The shown flight for the cabin, once loaded. */
    fun cabinFlow(cabinClass: CabinClass): Flow<List<FlightItem>> =
        flightItemLiveData.asFlow().map { listOf(it) }

    /** The flight for the cabin while its prices may be switched; empty otherwise. */
    fun cabinPriceFlow(cabinClass: CabinClass): Flow<List<FlightItem>> =
        resultFlow.map { result ->
            if (result is Result.Success && isCabinSelectable(result, cabinClass)) listOf(result.data) else emptyList()
        }

    /**
     * A loading result, an error, or a cabin that is not selectable yields an empty list.
     */
    fun cabinPriceLive(cabinClass: CabinClass): LiveData<List<FlightItem>> = cabinPriceFlow(cabinClass).asLiveData()

    fun cabinItemLive(cabinClass: CabinClass): LiveData<List<PriceItemBase>> = getPriceItems(cabinClass).asLiveData()

    fun cabinExpandLive(cabinClass: CabinClass): LiveData<Boolean> = getCabinSwitchLiveData(cabinClass)

    /**
     * A current value of true becomes false; false or no value yet becomes true.
     */
    fun toggleCabin(cabinClass: CabinClass) {
        setSwitchDirection(cabinClass, getCabinSwitchLiveData(cabinClass).value != true)
    }

    /** The flight title (its notice line). */
    fun noticeLive(): LiveData<FlightTitle> = title

    /** The Tips2 price tips of the flight config. */
    fun priceTipsLive() = flightConfigState.map { it.tips2CmsInfos }.asLiveData()

    /** A share from the cart is tracked. */
    fun onShareClick(shareTitle: String, shareUrl: String) {
        // Forwards the title and URL unchanged to the tracker.
        trackerManager.trackShareClick(shareTitle, shareUrl)
    }

    /** A tapped price is tracked as a detail add. */
    fun onFlightPriceClick(flightPrice: FlightPriceItem) {
        // The data manager is passed along with the price item.
        trackerManager.trackFlightClick(flightPrice, flightDataManager)
    }
    // endregion
}
