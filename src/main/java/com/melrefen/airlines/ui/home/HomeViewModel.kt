package com.melrefen.airlines.ui.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.customerservice.CustomerServiceCase
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.data.model.message.NewsListResponse
import com.melrefen.airlines.data.repo.airport.AirportManager
import com.melrefen.airlines.domain.activity.FetchLiveVideoCase
import com.melrefen.airlines.domain.activity.FetchMyLotteryPrizesCase
import com.melrefen.airlines.domain.activity.ObserveLiveVideoCase
import com.melrefen.airlines.domain.activity.ObserveMyLotteryPrizeNotificationCase
import com.melrefen.airlines.domain.activity.SaveShowedLotteryPrizeCase
import com.melrefen.airlines.domain.config.ConfigServiceCase
import com.melrefen.airlines.domain.config.ObserveHomeFloorLiveCase
import com.melrefen.airlines.domain.config.ObserveHomeSkinCase
import com.melrefen.airlines.domain.config.ObserveHomeWaterFallCase
import com.melrefen.airlines.domain.home.AirportParam
import com.melrefen.airlines.domain.home.FloorConfigCase
import com.melrefen.airlines.domain.home.FloorSaleAirportCase
import com.melrefen.airlines.domain.home.FloorSaleCase
import com.melrefen.airlines.domain.home.HotCitiesCase
import com.melrefen.airlines.domain.home.PointExpireAlertCase
import com.melrefen.airlines.domain.home.SearchHotKeywordCase
import com.melrefen.airlines.domain.location.ObserveLocationCase
import com.melrefen.airlines.domain.location.UpdateLocationCase
import com.melrefen.airlines.domain.message.ImportantNoticeCase
import com.melrefen.airlines.domain.order.OrderPayNoticeDelegate
import com.melrefen.airlines.domain.user.ObserveUserCase
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.config.CmsName
import com.melrefen.airlines.repo.message.NewsNoticeCase
import com.melrefen.airlines.repo.message.NewsRepo
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.home.floor.FloorActivity
import com.melrefen.airlines.ui.home.floor.FloorHot
import com.melrefen.airlines.ui.home.floor.FloorLiveState
import com.melrefen.airlines.ui.home.floor.FloorService
import com.melrefen.airlines.ui.home.floor.FloorTopic
import com.melrefen.airlines.ui.home.floor.FloorTopicActivity
import com.melrefen.airlines.ui.home.floor.FloorTravel
import com.melrefen.airlines.ui.home.floor.FloorType
import com.melrefen.airlines.ui.home.floor.FloorWaterFall
import com.melrefen.airlines.ui.home.floor.attachMoreSaleFare
import com.melrefen.airlines.ui.home.floor.buildWaterfallGroup
import com.melrefen.airlines.ui.home.floor.toProductItems
import com.melrefen.airlines.ui.home.floor.toLiveVideoState
import com.melrefen.airlines.ui.home.waterfall.WaterFallSort
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The home tab's view model: written from its checked-in factory (the 28 constructor parameters, in
 * that order) and from the members the home files use. Each state comes from the use case the factory
 * hands in.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val cmsRepo: CmsManager,
    private val userManager: UserManager,
    @ApplicationContext private val context: Context,
    private val airportManager: AirportManager,
    private val updateLocationCase: UpdateLocationCase,
    private val observeLocationCase: ObserveLocationCase,
    private val observeUser: ObserveUserCase,
    private val searchHotKeywordCase: SearchHotKeywordCase,
    private val pointExpireAlertCase: PointExpireAlertCase,
    private val configServiceCase: ConfigServiceCase,
    private val customerServiceCase: CustomerServiceCase,
    private val observeHomeSkin: ObserveHomeSkinCase,
    private val observeHomeFloorLive: ObserveHomeFloorLiveCase,
    private val observeHomeWaterFall: ObserveHomeWaterFallCase,
    private val floorConfigCase: FloorConfigCase,
    private val importantNoticeCase: ImportantNoticeCase,
    private val hotCitiesCase: HotCitiesCase,
    val floorSaleAirportCase: FloorSaleAirportCase,
    private val floorSaleCase: FloorSaleCase,
    private val newsInfoRepo: NewsRepo,
    private val newsNoticeCase: NewsNoticeCase,
    private val fetchMyLotteryPrizes: FetchMyLotteryPrizesCase,
    private val observeLotteryPrizeNotification: ObserveMyLotteryPrizeNotificationCase,
    private val saveShowedPrizeDrawWinner: SaveShowedLotteryPrizeCase,
    private val fetchLiveVideo: FetchLiveVideoCase,
    private val observeLiveVideo: ObserveLiveVideoCase,
    private val waterFallSort: WaterFallSort,
    private val orderPayNoticeDelegate: OrderPayNoticeDelegate,
) : ViewModel() {

    /** Whether the home tab is on screen; the hot keyword rotates only while it is. */
    private val visibleFlow = MutableStateFlow(false)
    private val networkAvailable = MutableStateFlow(false)
    private val showLoading = MutableStateFlow(false)
    private val locationError = MutableStateFlow(false)
    private var started = false

    /** The floors the CMS turns on, in display order. */
    private val floorTypes = MutableStateFlow<List<FloorType>>(emptyList())

    /** The airport whose special fares the sale floor shows. */
    val selectedAirportLiveData = MutableLiveData<AirportParam?>()

    /** The last page of the notice list, as the news service answered it. */
    val newsListLiveData = MutableLiveData<NewsListResponse?>()

    val loginStatus: StateFlow<LoginStatus> = userManager.loginStatusFlow

    val backgroundUrl: StateFlow<String?> = observeHomeSkin.observe()
        .map { it?.img }
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val customerServiceEntry: StateFlow<CustomerServiceEntry?> = customerServiceCase.customerServiceFlow
        .map { it.firstOrNull() }
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The elder-mode entry of the config service list (ObserveElderModeConfigCase), shown in the toolbar. */
    val cmsInfo: StateFlow<CmsInfo?> = HomeViewModelSpecialMap3(configServiceCase.observe())
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val aiServerMessage: StateFlow<CmsInfo?> = HomeViewModelSpecialMap2(configServiceCase.observe())
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The search bar's hot keyword: the CMS "search" keywords in turn while the home tab is on screen. */
    val hotKeyword: StateFlow<String> = searchHotKeywordCase(visibleFlow)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")

    private val messageRead = MutableStateFlow(true)
    val isMessageRead: StateFlow<Boolean> = messageRead.asStateFlow()

    /** The service floor's entries, the CMS service list. */
    val floorServiceFlow: Flow<List<CmsInfo>> get() = configServiceCase.observe()

    /** The activity floor's entries, the CMS "recommend" list. */
    internal val activityFlow: Flow<List<CmsInfo>> get() = cmsRepo.configFlow("recommend")

    /** The hot destinations floor's cities. */
    internal val hotFlow: Flow<Result<List<QueryHotDestCityInfo.ListItem>>> get() = hotCitiesCase(Source.HOME)

    /** The travel floor's entries: the CMS mall services of type travelInfo. */
    internal val travelFlow: Flow<List<CmsInfo>>
        get() = cmsRepo.configFlow(CmsName.MALL_SERVICE).map { list -> list.filter { CmsServiceItem.Type.TRAVEL_INFO.equals(it.type, true) } }

    val floorServiceShow: StateFlow<FloorService?> = flow<FloorService?> { floorServiceTransform(floorServiceFlow, this) }
        .catch { emit(null) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val notices = MutableStateFlow<List<NewsItem>>(emptyList())
    val noticeList: StateFlow<List<NewsItem>> = notices.asStateFlow()

    private val waterFallCount = MutableStateFlow(PAGE_SIZE)

    /** The waterfall: the sale floor's city as its title; its cells the short videos, the city's special fares (the
     *  first with its more-fares entry), the flyer group and the products of the CMS "indexWaterFall" list. */
    val waterFallStates: StateFlow<FloorWaterFall> =
        combine(floorTypes, observeHomeWaterFall.observe(), observeLiveVideo.observe(), floorSaleCase.floorSale, waterFallCount) { types, list, videos, sale, count ->
            if (FloorType.WaterFall in types) {
                val cells = videos.map(::toLiveVideoState) + sale?.attachMoreSaleFare().orEmpty() +
                    listOfNotNull(buildWaterfallGroup(list)) + list.toProductItems()
                FloorWaterFall(title = sale?.subtitle, items = waterFallSort.sort(cells).take(count))
            } else {
                FloorWaterFall()
            }
        }.catch { emit(FloorWaterFall()) }.stateIn(viewModelScope, SharingStarted.Eagerly, FloorWaterFall())

    val payNoticeState: StateFlow<PayNotice?> = orderPayNoticeDelegate.payNoticeState

    /** The slider floor's entries, the CMS "slider" list, fetched for the home. */
    val sliders: StateFlow<List<CmsInfo>> = cmsRepo.config(CmsName.SLIDER, Source.HOME)
        .catch { emit(emptyList()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val floorActivity: StateFlow<FloorActivity?> = flow<FloorActivity?> { activityTransform(floorTypes, this) }
        .catch { emit(null) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val floorTopic: StateFlow<FloorTopic?> =
        flow<FloorTopic?> { floorTypes.collect(HomeViewModelTopicCollector(this, this@HomeViewModel)) }
            .catch { emit(null) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val floorHot: StateFlow<FloorHot?> = flow<FloorHot?> { hotTransform(floorTypes, this) }
        .catch { emit(null) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val floorTravel: StateFlow<FloorTravel?> = flow<FloorTravel?> { travelTransform(floorTypes, this) }
        .catch { emit(null) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val floorLiveState: StateFlow<FloorLiveState?> = combine(floorTypes, observeHomeFloorLive.observe()) { types, live ->
        if (FloorType.LiveState in types && live != null) FloorLiveState(video = live, isLiving = true, zoned = live,
            flashSale = live.takeUnless { it.flashSaleImage.isNullOrBlank() && it.flashSaleTexts.isNullOrBlank() }) else null
    }.catch { emit(null) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val lotteryPrize: LiveData<LotteryPrize?> = observeLotteryPrizeNotification.observe().asLiveData()

    /** The winning prize not yet shown to the user; null when there is none. */
    fun getLotteryPrize(): LiveData<LotteryPrize?> = lotteryPrize

    /** Starts the observers once; later calls only refresh. */
    fun startObserve() {
        if (!started) {
            started = true
            configServiceCase(Unit)
            observeHomeSkin(Unit)
            observeHomeFloorLive(Unit)
            observeHomeWaterFall(Unit)
            observeLiveVideo(Unit)
            observeLotteryPrizeNotification(Unit)
            observeLocationCase(Unit)
            observeUser(Unit)
            cmsRepo.fetchCms(CmsName.SEARCH, Source.HOME)
            viewModelScope.launch { observeUserPoints(observeUser, pointExpireAlertCase) }
            viewModelScope.launch {
                floorConfigCase().onEach { floorTypes.value = it }.catch { emit(emptyList()) }
                    .collect(FloorListCollector(this@HomeViewModel))
            }
            viewModelScope.launch {
                observeLocationCase.observe().catch { }.collect(LocationCollector(this@HomeViewModel))
            }
        }
        refreshState()
    }

    /** The home tab came to the front: reload what may have changed meanwhile. */
    fun onHomeVisible() {
        visibleFlow.value = true
        refreshState()
    }

    fun setLocationPermissionGranted(granted: Boolean) {
        updateLocationCase(UpdateLocationCase.Params(isGranted = granted))
    }

    fun setNetworkAvailable(available: Boolean) {
        val wasAvailable = networkAvailable.value
        networkAvailable.value = available
        if (available && !wasAvailable && started) {
            refreshState()
        }
    }

    fun setShowLoading(show: Boolean) {
        showLoading.value = show
    }

    /** Reloads the notices, the pay notice, the prizes, the live video and the sale floor. */
    fun refreshState() {
        viewModelScope.launch {
            importantNoticeCase(Source.HOME).catch { }.collect { notices.value = it.data }
        }
        orderPayNoticeDelegate.loadPayNotice(isRefresh = true, source = Source.HOME)
        if (userManager.isLogin()) {
            fetchMyLotteryPrizes(FetchMyLotteryPrizesCase.Params(Source.HOME)).launchIn(viewModelScope)
        }
        fetchLiveVideo(FetchLiveVideoCase.Params(Source.HOME)).launchIn(viewModelScope)
        refreshFloorSale()
    }

    fun isFloorEnabled(type: FloorType): Boolean = type in floorTypes.value

    /** Called when the CMS floor list changes: fetches the toolbar's skin and the CMS lists its floors observe. */
    fun refreshFloors() {
        cmsRepo.fetchCms(CmsName.HOME_SKIN, Source.HOME)
        mapOf(FloorType.Service to CmsName.NEW_MALL_SERVICE, FloorType.Activity to CmsName.RECOMMEND, FloorType.LiveState to CmsName.HOME_FLOOR_LIVE,
            FloorType.Topic to CmsName.ACT, FloorType.Travel to CmsName.MALL_SERVICE, FloorType.WaterFall to CmsName.HOME_WATER_FALL)
            .filterKeys(::isFloorEnabled).values.forEach { cmsRepo.fetchCms(it, Source.HOME) }
        refreshFloorSale()
    }

    fun updateFloorState() {
        waterFallCount.value = PAGE_SIZE
    }

    fun setSelectedAirport(airportInfo: SelectAirportInfo?) {
        viewModelScope.launch {
            HomeViewModelOnSelectedAirport(airportInfo, this@HomeViewModel).execute()
        }
    }

    /** The located city picks the sale floor's airport (or the remembered one). */
    fun updateCity(city: String?) {
        locationError.value = false
        viewModelScope.launch {
            val param = runCatching { floorSaleAirportCase.selectAirportByLocation(city) }.getOrNull()
            if (param != null) {
                selectedAirportLiveData.value = param
                floorSaleCase.updateFloorSale(param)
            }
        }
    }

    fun showLocationError() {
        locationError.value = true
        if (selectedAirportLiveData.value == null) {
            updateCity(null)
        }
    }

    fun refreshFloorSale() {
        val param = selectedAirportLiveData.value ?: floorSaleCase.selectedAirport
        if (param != null) {
            floorSaleCase.updateFloorSale(param)
        }
    }

    fun closeImportNotice() {
        notices.value = emptyList()
    }

    fun onCloseImportantNotice() = closeImportNotice()

    fun loadMoreItems() {
        waterFallCount.value = waterFallCount.value + PAGE_SIZE
    }

    fun onLotteryPrizeNotified(prize: LotteryPrize) {
        saveShowedPrizeDrawWinner(SaveShowedLotteryPrizeCase.Params(prize)).launchIn(viewModelScope)
    }

    /** The activity floor of the CMS list. */
    suspend fun emitFloorActivity(collector: FlowCollector<FloorActivity>, value: List<CmsInfo>) {
        collector.emit(FloorActivity(value))
    }

    /** The service floor of the CMS list; none for an empty list. */
    suspend fun emitFloorService(collector: FlowCollector<FloorService?>, value: List<CmsInfo>) {
        collector.emit(if (value.isNotEmpty()) FloorService(value) else null)
    }

    /** The topic floor of the CMS "act" list: a topic for each title (an entry's title, else its name), laid out as its
     *  first entry's value says, each picture in the slot its subType names (topRight, bottomLeft, bottomRight; else
     *  topLeft); none for an empty list. */
    fun toFloorTopic(value: List<CmsInfo>): FloorTopic? =
        if (value.isNotEmpty()) FloorTopic(value.groupBy { it.title ?: it.name.orEmpty() }.map { (title, items) ->
            val slots = items.groupBy { it.subType.takeIf { s -> s in listOf("topRight", "bottomLeft", "bottomRight") } ?: "topLeft" }
            fun slot(name: String) = slots[name].orEmpty()
            FloorTopicActivity(title = title, data = items, showType = items.first().valValue.orEmpty(),
                topItems = slot("topLeft") + slot("topRight"), bottomItems = slot("bottomLeft") + slot("bottomRight"),
                topLeftItems = slot("topLeft"), topRightItems = slot("topRight"),
                bottomLeftItems = slot("bottomLeft"), bottomRightItems = slot("bottomRight"))
        }) else null

    /** Emits whether the service floor is switched on and has entries. */
    suspend fun emitTransformed(collector: FlowCollector<Boolean>, value: List<CmsInfo>) {
        collector.emit(isFloorEnabled(FloorType.Service) && value.isNotEmpty())
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

internal fun isFloorSelected(model: HomeViewModel, type: FloorType): Boolean = model.isFloorEnabled(type)

internal fun activityFlow(model: HomeViewModel): Flow<List<CmsInfo>> = model.activityFlow

internal fun hotFlow(model: HomeViewModel): Flow<Result<List<QueryHotDestCityInfo.ListItem>>> = model.hotFlow

internal fun travelFlow(model: HomeViewModel): Flow<List<CmsInfo>> = model.travelFlow

internal fun cmsRepo(model: HomeViewModel): CmsManager = model.cmsRepo

internal fun Flow<List<CmsInfo>>.floorActivityTransform(model: HomeViewModel): Flow<FloorActivity> =
    flow { floorActivityTransform(this@floorActivityTransform, model) }

internal fun Flow<List<CmsInfo>>.floorServiceTransform(model: HomeViewModel): Flow<FloorService?> =
    flow { collect(FloorServiceTransformCollector(this, model)) }

internal fun Flow<Result<List<QueryHotDestCityInfo.ListItem>>>.floorHotTransform(): Flow<FloorHot?> =
    flow { floorHotTransform(this@floorHotTransform) }

internal fun Flow<List<CmsInfo>>.floorTravelTransform(model: HomeViewModel): Flow<FloorTravel> = map { FloorTravel(it) }

internal fun Flow<List<CmsInfo>>.floorTopicMap(model: HomeViewModel): Flow<FloorTopic?> = map(model::toFloorTopic)
