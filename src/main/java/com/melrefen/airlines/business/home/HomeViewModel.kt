/*
 * Builds the home screen's ordered list of floor sections and its side data (CMS slider, news,
 * pending payment, status text) from a config table, HTTP repos, stored preferences and RxBus
 * events. loadHomeData is gated by a three-minute rate limiter and puts the sorted home list table
 * into homeListLive. That LiveData's observer rebuilds floorTypes, starts one load per configured
 * type in loadFloors and trims floorList to those types. Each load writes a per-floor LiveData,
 * and the observers registered in init turn a non-null value into updateFloor and null into
 * removeFloor, keeping floorList in floorTypes order. The sale floor is not loaded in loadFloors;
 * it comes through SpecialTicketPresenter callbacks and the EVENT_SPECIAL_TICKET bus event.
 */
package com.melrefen.airlines.business.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.business.home.floor.HomeFloor
import com.melrefen.airlines.business.home.floor.HotDestFloor
import com.melrefen.airlines.business.home.floor.SaleFloor
import com.melrefen.airlines.business.home.floor.SaleHeader
import com.melrefen.airlines.business.home.floor.SaleItem
import com.melrefen.airlines.business.home.floor.ServiceFloor
import com.melrefen.airlines.business.home.floor.SpecialTopicFloor
import com.melrefen.airlines.business.home.floor.TravelFloor
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.common.SimpleSubscriber
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.RateLimiter
import com.melrefen.airlines.repo.login.model.LoginStatus
import com.melrefen.airlines.repo.remote.NewsListHttpRepo
import com.melrefen.airlines.repo.remote.QueryHotDestCityHttpRepo
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.repo.user.UserManager
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.business.home.pendingpay.model.PendingPayOrder
import com.zalnolia.melrefen.business.home.pendingpay.presenter.OrderEvents
import com.zalnolia.melrefen.business.home.pendingpay.view.PendingPayCallback
import com.zalnolia.melrefen.business.home.special_ticket.SpecialTicketActivity
import com.zalnolia.melrefen.business.more.ServiceComboLoader
import com.zalnolia.melrefen.cms.CmsRequestManager
import com.zalnolia.melrefen.config.auto.TableFactory
import com.zalnolia.melrefen.config.auto.TableHomeList
import com.zalnolia.melrefen.config.auto.TableHomeListEnum
import com.zalnolia.melrefen.main.mvp_presenter.SpecialTicketPresenter
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.common.ApiError
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.utils.LocaleUtils
import com.zalnolia.hnairlib.utils.SpHelperWrap
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Constructor dependencies: serviceComboRepo feeds the service floor, cmsRequestManager the
 * special-topic floor, userManager the login state and pending-payment gate, and configRepo the
 * status text.
 */
class HomeViewModel(
    private val serviceComboRepo: ServiceComboLoader,
    private val cmsRequestManager: CmsRequestManager,
    private val userManager: UserManager,
    private val configRepo: HomeConfigRepo
) : BaseViewModel() {

    /**
     * Time in milliseconds of the last pending-payment query. fetchPendingPay skips non-delayed
     * queries until 30 s have passed since this value, and updatePendingPayStatus can set it 60 s
     * into the future to stretch that wait.
     */
    private var fetchTime: Long = 0

    /**
     * Configured floor order: it decides which floor classes may appear in floorList and gives
     * each its sort position by index. These five defaults hold until the first homeListLive value
     * replaces them through rebuildFloorTypes.
     */
    private val floorTypes: MutableList<KClass<out Any>> =
        mutableListOf(
            ServiceFloor::class,
            TravelFloor::class,
            HotDestFloor::class,
            SaleFloor::class,
            SpecialTopicFloor::class
        )

    /**
     * Input to configRepo.textFlow; setFlag changes it and statusText follows.
     */
    private val flagLiveData = MutableStateFlow(false)

    /**
     * Collected only while statusText has observers (WhileSubscribed), and it starts as an empty
     * string until textFlow emits.
     */
    val statusText: LiveData<String> = configRepo.textFlow(flagLiveData)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")
        .asLiveData()
    /**
     * Ordered floors for the UI. Every write here uses setValue (the homeListLive observer,
     * updateFloor, removeFloor), so they all need the main thread.
     */
    private val floorList = MutableLiveData<List<Any>>(emptyList())
    val floorData: LiveData<List<Any>>
        get() = floorList
    /**
     * Null means there is no pending order to show; the query callbacks write it with postValue.
     */
    private val pendingPay = MutableLiveData<PendingPayInfo>()
    val pendingPayData: LiveData<PendingPayInfo>
        get() = pendingPay
    private val cmsList = MutableLiveData<List<CmsInfo>>()
    val cmsListData: LiveData<List<CmsInfo>>
        get() = cmsList


    val newsListData: LiveData<List<NewsItem>>
        get() = newsList
    private val newsList = MutableLiveData<List<NewsItem>>()
    /**
     * True only when there is no pending order and overseasEnterFlag is true; a non-null pending
     * order forces false. Each access of this getter returns a new switchMap LiveData.
     */
    val pendingPayBlockData: LiveData<Boolean>
        get() = pendingPay.switchMap {
            if (it != null) MutableLiveData(false)
            else overseasEnterFlag
        }
    /**
     * One source per floor type; the observers in init turn each value into updateFloor or
     * removeFloor.
     */
    private val serviceFloor = MutableLiveData<ServiceFloor>()
    private val travelFloor = MutableLiveData<TravelFloor>()
    private val hotDestFloor = MutableLiveData<HotDestFloor>()
    private val specialTicketFloor = MutableLiveData<SaleFloor>()
    private val specialTopicFloor = MutableLiveData<SpecialTopicFloor>()

    /**
     * Set by the service combo load: true only in an overseas locale when an overseasEnter entry
     * has switchOn "1".
     */
    private val overseasEnterFlag = MutableLiveData(false)

    private val specialTicketPresenter = SpecialTicketPresenter()

    /**
     * loadHomeData proceeds only when shouldFetch allows HOME_DATA_LOAD_RATE_KEY, with a
     * three-minute window.
     */
    private val fetchRateLimiter: RateLimiter<String> =
        RateLimiter(3, TimeUnit.MINUTES)

    /**
     * Sorted rows of the home list table; each new value rebuilds floorTypes and reloads every
     * configured floor.
     */
    private val homeListLive = MutableLiveData<List<TableHomeList.Model>>()

    /**
     * Both branches pass the sale floor's airport to the presenter again. For any status other
     * than Logged, a DismissOrderEvent is first executed and routed through
     * updatePendingPayStatus.
     */
    private val loginObserver = Observer<LoginStatus?> { status ->
        if (status is LoginStatus.Logged) {
            dispatchSelectedAirport()
        } else {
            updatePendingPayStatus(OrderEvents.DismissOrderEvent().apply { execute() })
            dispatchSelectedAirport()
        }
    }

    init {
        // Registers the @Subscribe methods below; onCleared unregisters them.
        RxBus.get().register(this)
        // observeForever has no lifecycle owner, so onCleared removes this observer explicitly.
        userManager.loginStatus.observeForever(loginObserver)
        // Order matters here. floorTypes must be rebuilt before loadFloors iterates it. The filter
        // then drops floors whose class is no longer configured before re-sorting. Results from
        // loadFloors arrive later through the per-floor LiveData.
        homeListLive.observeForever { floors ->
            rebuildFloorTypes(floors)
            loadFloors()
            val visible = floorList.value.orEmpty()
                .filter { floor -> floorTypes.contains(floor::class) }
            // Sorts by position in floorTypes. For example, with floorTypes [HotDestFloor,
            // ServiceFloor], the list [ServiceFloor, HotDestFloor] gives indices 1 and 0 and
            // becomes [HotDestFloor, ServiceFloor].
            floorList.value = visible.sortedWith { a, b ->
                floorTypes.indexOf(a::class) - floorTypes.indexOf(b::class)
            }
        }

        // The same pattern applies to each floor source below: a null value, which comes from an
        // error or an empty result, removes that floor class, and any other value replaces or
        // inserts it.
        serviceFloor.observeForever { serviceFloor ->
            if (serviceFloor != null) {
                updateFloor(serviceFloor)
            } else {
                removeFloor(ServiceFloor::class)
            }
        }
        travelFloor.observeForever { travelFloor ->
            if (travelFloor != null) {
                updateFloor(travelFloor)
            } else {
                removeFloor(TravelFloor::class)
            }
        }
        hotDestFloor.observeForever {
            if (it != null) {
                updateFloor(it)
            } else {
                removeFloor(HotDestFloor::class)
            }
        }
        specialTicketFloor.observeForever {
            if (it != null) {
                updateFloor(it)
            } else {
                removeFloor(SaleFloor::class)
            }
        }

        specialTopicFloor.observeForever {
            if (it != null) {
                updateFloor(it)
            } else {
                removeFloor(SpecialTopicFloor::class)
            }
        }
        // Presenter outcomes: a selection builds the sale floor for that item, a clear removes it,
        // and onNone leaves it as it is.
        specialTicketPresenter.setCallback(object : SpecialTicketPresenter.Callback {
            override fun onSelect(item: SpecialTicketActivity.SpecialTicketParamInfo?) {
                loadSpecialTicket(item)
            }

            override fun onClear() {
                loadSpecialTicket(null)
            }

            override fun onNone() {

            }

        })
    }

    /**
     * A call within the rate limiter window does nothing at all, including the slider and news
     * requests.
     */
    fun loadHomeData() {
        if (fetchRateLimiter.shouldFetch(HOME_DATA_LOAD_RATE_KEY)) {
            val homeList =
                TableFactory.getsInstance().getTable(TableHomeList::class.java) as TableHomeList
            // Rows with sort 0 or below are hidden, and the rest are ordered ascending. For
            // example, sorts 3, 0 and 1 leave the rows with 1 and 3, in that order.
            val filtered = homeList.list
                .filter { model -> model.sort > 0 }
                .sortedWith { a, b -> a.sort - b.sort }
            // setValue notifies the homeListLive observer immediately, so this must run on the
            // main thread.
            homeListLive.value =
                filtered
            // The slider result is handled by CmsObserver, which writes cmsList.
            CmsRequestManager.requestCms(AppComponent.provideCmsRequestManager(), "slider")
                ?.subscribe(CmsObserver(this))
            NewsListHttpRepo().getNewsList("8", "roll", Source.HOME)
                .flatMap {
                    // Missing data becomes an empty list. When a closed-notice id is stored and
                    // parses as a Long, only items with a larger id stay: stored 105 with ids 103
                    // and 106 keeps 106. A stored value that does not parse leaves the list as it
                    // is.
                    var lists = it?.data?.newsTitleList ?: listOf()
                    if (lists.isNotEmpty()) {
                        val noticeId = SpHelperWrap.getString(
                            AppContext.get(),
                            "common_config",
                            "key_closed_important_notice_id",
                        )
                        noticeId?.toLongOrNull()?.let { id ->
                            lists = lists.filter { it.id.toLong() > id }
                        }
                        return@flatMap Observable.just(lists)
                    } else return@flatMap Observable.just(lists)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewsObserver(this))
        }
    }

    /**
     * Starts one asynchronous load per entry in floorTypes, and each result lands in its floor
     * LiveData. SaleFloor has no branch here.
     */
    private fun loadFloors() {
        for (floorType in floorTypes) {
            when (floorType) {
                // Service floor: items with switchOn "1" and type "home" become a ServiceFloor
                // through ServiceFloorObserver, and an error sets the floor to null.
                ServiceFloor::class -> serviceComboRepo.loadServiceCombo(Source.HOME)
                    .doOnNext { homeServiceCombo ->
                        val type = homeServiceCombo.type
                        val size = homeServiceCombo.list?.size
                        val list = homeServiceCombo.list
                        // This doOnNext runs before observeOn(mainThread), on whatever thread the
                        // loader emits on, hence postValue. In an overseas locale the flag follows
                        // the overseasEnter entry. The stored hna_lan_select value is removed when
                        // that flag is off and in every non-overseas locale.
                        if (LocaleUtils.isOverseas(AppContext.get())) {
                            val overseasEnter =
                                list.firstOrNull { cms -> cms.type == "overseasEnter" }?.let { it.switchOn == "1" }
                                    ?: false
                            overseasEnterFlag.postValue(overseasEnter)
                            if (!overseasEnter) {
                                SpHelperWrap.remove(
                                    AppContext.get(),
                                    "Cordova.KeyValueStorePlugin",
                                    "hna_lan_select"
                                )
                            }
                        } else {
                            overseasEnterFlag.postValue(false)
                            SpHelperWrap.remove(
                                AppContext.get(),
                                "Cordova.KeyValueStorePlugin",
                                "hna_lan_select"
                            )
                        }
                    }
                    .flatMap { homeServiceCombo ->
                        Observable.from(homeServiceCombo.list)
                            .filter { m -> m.switchOn == "1" && m.type == "home" }
                            .toList()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ServiceFloorObserver(this))
                // The travel floor is read from stored JSON rather than fetched.
                TravelFloor::class -> loadCmsServices()
                // The response data is cast to QueryHotDestCityInfo. Its list is cached as JSON
                // under hot_city, or that key is removed when CollectionUtil.isEmpty reports the
                // list empty, before HotDestObserver receives it.
                HotDestFloor::class -> QueryHotDestCityHttpRepo().queryHotDestCity(-1, Source.HOME)
                    .map { response ->
                        response.data?.let { (it as QueryHotDestCityInfo).list }
                    }
                    .doOnNext { hotDestList ->
                        if (!CollectionUtil.isEmpty(hotDestList)) {
                            val cities = GsonWrap.toJson(hotDestList, false)
                            SpHelperWrap.putString(
                                AppContext.get(),
                                "common_config",
                                "hot_city",
                                cities
                            )
                        } else {
                            SpHelperWrap.remove(
                                AppContext.get(),
                                "common_config",
                                "hot_city"
                            )
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HotDestObserver(this))
                // The emission of the act request goes to SpecialTopicObserver; when requestCms
                // returns null, nothing is subscribed.
                SpecialTopicFloor::class -> CmsRequestManager.requestCms(cmsRequestManager, "act")
                    ?.subscribe(SpecialTopicObserver(this))
            }
        }
    }

    /**
     * Because && binds tighter than ||, the condition reads (logged in and more than 30 s since
     * fetchTime) or delay. So delay = true queries even when logged out or right after another
     * query. For example, if the user is logged in, fetchTime is 10 s ago and delay is false,
     * nothing happens.
     */
    private fun fetchPendingPay(isRefresh: Boolean, delay: Boolean) {
        if (userManager.isLogin() && System.currentTimeMillis() - fetchTime > 30 * 1000 || delay) {
            // Set before the async query, so repeated calls within 30 s are dropped even while it
            // is still running.
            fetchTime = System.currentTimeMillis()
            OrderEvents().apply {
                setOnQueryListener(object : PendingPayCallback {
                    override fun onQueryResult(resultBean: PendingPayOrder?, delay: Long) {
                        if (resultBean != null)
                            // A null order and a failed query both clear pendingPay, which lets
                            // pendingPayBlockData fall back to overseasEnterFlag.
                            pendingPay.postValue(PendingPayInfo(resultBean, delay))
                        else
                            pendingPay.postValue(null)
                    }

                    override fun onQueryFailed() {
                        pendingPay.postValue(null)
                    }

                    override fun onQueryStart() {
                    }

                    override fun onOrderChanged(resultBean: PendingPayOrder?) {
                    }
                })
            }.query(isRefresh, Source.HOME)
        }
    }

    /**
     * Receives both bus events and calls from loginObserver. A dismissed event clears pendingPay;
     * any other event re-queries with delay = true, skipping the throttle. shouldDelay then moves
     * fetchTime 60 s ahead, so a later non-delayed fetch needs more than 90 s to pass after the
     * event.
     */
    @Subscribe(tags = [Tag("QueryTBPayPresenter.EVENT_TAG")])
    fun updatePendingPayStatus(event: OrderEvents.DismissOrderEvent?) {
        if (event != null) {
            if (event.isDismissed)
                pendingPay.postValue(null)
            else
                fetchPendingPay(event.refresh, true)
            if (event.shouldDelay()) {
                fetchTime = System.currentTimeMillis() + 60 * 1000
            }
        }
    }

    @Subscribe(tags = [Tag("EVENT_HOME_ICON_RED")])
    fun iconRedPoint(btnNames: HashMap<String, String>) {
    }

    /**
     * Maps each row id to a floor class in row order, which is already sorted by sort. Unknown ids
     * are skipped. A null list leaves floorTypes empty, so updateFloor then rejects every floor.
     */
    private fun rebuildFloorTypes(floors: List<TableHomeList.Model>?) {
        floorTypes.clear()
        floors?.forEach { floor ->
            when (floor.id) {
                TableHomeListEnum.FuncList.index -> floorTypes.add(ServiceFloor::class)
                TableHomeListEnum.TravelInfo.index -> floorTypes.add(TravelFloor::class)
                TableHomeListEnum.HotDestination.index -> floorTypes.add(HotDestFloor::class)
                TableHomeListEnum.SaleTickets.index -> floorTypes.add(SaleFloor::class)
                TableHomeListEnum.SpecialTopic.index -> floorTypes.add(SpecialTopicFloor::class)
            }

        }
    }

    // Replaces the floor of the same type in place, or inserts it in configured order
    private fun updateFloor(floor: HomeFloor<*>) {
        // A floor whose class is not in floorTypes is ignored, so a late result for a floor
        // dropped from config is not shown.
        if (floorTypes.contains(floor::class)) {
            val floors = floorList.value.orEmpty().toMutableList()
            val floorClass = floor::class
            val index = floorList.value.orEmpty()
                .firstOrNull { it::class == floorClass }
                ?.let { floors.indexOf(it) } ?: -1
            if (index != -1) {
                floors[index] = floor
                floorList.value = floors
                return
            }
            // Only a new floor triggers a re-sort; a replaced one keeps its position. For example,
            // with floorTypes [Service, HotDest, Sale] and floors [Service, Sale], adding HotDest
            // gives indices 0, 2 and 1 and sorts to [Service, HotDest, Sale].
            floors.add(floor)
            floorList.value = floors.sortedWith { a, b ->
                floorTypes.indexOf(a::class) - floorTypes.indexOf(b::class)
            }
        }
    }

    /**
     * The list is reassigned even when no floor of that class is present, and setValue still
     * notifies observers.
     */
    private fun removeFloor(floorClass: KClass<out HomeFloor<*>>) {
        floorList.value = floorList.value.orEmpty().filter { it::class != floorClass }
    }

    /**
     * Treats the slider emission as a LiveData and mirrors each of its values into cmsList,
     * turning lists that CollectionUtil.isEmpty reports empty into null.
     */
    private class CmsObserver(private val data: HomeViewModel) :
        SimpleSubscriber<Any?>() {
        override fun onNext(t: Any?) {
            (t as MutableLiveData<List<CmsInfo>?>?)?.observeForever { info ->
                if (CollectionUtil.isEmpty(info)) {
                    data.cmsList.value = null
                } else {
                    data.cmsList.value = info
                }
            }
        }
    }

    /**
     * Treats the act emission as a LiveData. A value that CollectionUtil.isEmpty reports empty
     * leaves specialTopicFloor unchanged, and a non-empty list becomes a SpecialTopicFloor.
     */
    private class SpecialTopicObserver(private val data: HomeViewModel) :
        SimpleSubscriber<Any?>() {
        override fun onNext(t: Any?) {
            (t as MutableLiveData<List<Any>?>?)?.observeForever { info ->
                if (!CollectionUtil.isEmpty(info)) {
                    if (info == null || info.isEmpty()) {
                        data.specialTopicFloor.value = null
                    } else {
                        data.specialTopicFloor.value = SpecialTopicFloor(info)
                    }
                }
            }
        }
    }

    /**
     * News results go straight to newsList, and an ApiError sets it to null.
     */
    private class NewsObserver(private val data: HomeViewModel) :
        CommonHandleSubscriber<List<NewsItem>>(data) {
        override fun onHandledError(e: ApiError): Boolean {
            data.newsList.value = null
            return true
        }

        override fun onHandledNext(t: List<NewsItem>?) {
            data.newsList.value = t
        }
    }

    /**
     * An error sets serviceFloor to null, and its observer then removes the floor.
     */
    private class ServiceFloorObserver(private val data: HomeViewModel) :
        CommonHandleSubscriber<List<CmsServiceItem>>() {
        override fun onHandledError(e: Throwable): Boolean {
            data.serviceFloor.value = null
            return true
        }

        override fun onHandledNext(t: List<CmsServiceItem>) {
            data.serviceFloor.value = ServiceFloor(t)
        }
    }

    /**
     * Reads the travel services JSON from preferences on the io thread. A missing key, or a parse
     * that returns null, gives an empty list, and that still builds a TravelFloor. Only the error
     * path sets the floor to null. The CMS service update bus event also calls this.
     */
    private fun loadCmsServices() {
        Observable.fromCallable {
            SpHelperWrap.getString(
                AppContext.get(), "common_config",
                "hna_cms_service_travel_Info"
            )
                ?.let {
                    return@fromCallable GsonWrap.fromJson<ArrayList<CmsServiceItem>?>(
                        it, object :
                            TypeToken<ArrayList<CmsServiceItem>>() {
                        }.type, false
                    )
                        ?: emptyList<CmsServiceItem>()
                }
                ?: emptyList<CmsServiceItem>()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<List<CmsServiceItem?>?>(this) {
                override fun onHandledError(e: ApiError): Boolean {
                    travelFloor.value = null
                    return true
                }

                override fun onHandledNext(value: List<CmsServiceItem?>?) {
                    travelFloor.value = value?.let { TravelFloor(it) }
                }
            })
    }


    /**
     * Sets the hot destination floor, where a null list removes it, and posts the same list, null
     * included, under the HOT_CITY_DATA_EVENT tag.
     */
    private class HotDestObserver(private val data: HomeViewModel) :
        CommonHandleSubscriber<List<Any>?>(data) {
        override fun onHandledError(e: Throwable): Boolean {
            data.hotDestFloor.value = null
            return true
        }

        override fun onHandledNext(t: List<Any>?) {
            super.onHandledNext(t)
            data.hotDestFloor.value = t?.let { HotDestFloor(it) }
            RxBus.get().post("BookHomeFragment.HOT_CITY_DATA_EVENT", t)
        }
    }

    /**
     * The presenter reports its result through the callback set in init, which leads to
     * loadSpecialTicket.
     */
    fun queryTickets(x: String, rankValue: Source?) {
        specialTicketPresenter.query(x, rankValue)
    }

    /**
     * An event with a selected airport and non-empty ticket info is rendered directly. Otherwise
     * the presenter is asked to query with an empty string and no source.
     */
    @Subscribe(tags = [Tag("EVENT_SPECIAL_TICKET")])
    fun updateRankLowestPlace(paramInfo: SpecialTicketActivity.SpecialTicketParamInfo?) {
        if (paramInfo?.selectAirportInfo != null && paramInfo.specialPriceTicketInfos?.isNotEmpty() == true) {
            loadSpecialTicket(paramInfo)
        } else {
            queryTickets("", null)
        }
    }


    /**
     * Builds the sale floor from the ticket info whose origin code matches the selected airport.
     * Up to three destinations become SaleItems, with one SaleHeader appended. No matching origin,
     * or a match with no destinations, gives an empty list and a null floor. For example, a match
     * with five destinations gives three SaleItems plus the header, four entries in all.
     */
    private fun loadSpecialTicket(item: SpecialTicketActivity.SpecialTicketParamInfo?) {
        if (item != null) {
            Observable.just(item)
                .flatMap { item ->
                    Observable.from(item.specialPriceTicketInfos.orEmpty())
                }
                .takeFirst {
                    // takeFirst keeps only the first matching origin; later entries with the same
                    // code are ignored.
                    it.org == item.selectAirportInfo?.code
                }
                .flatMap { info ->
                    Observable.from(info.dstAndAirlinePriceInfo.orEmpty().take(3))
                        .map {
                            SaleItem(
                                fromCode = info.org,
                                fromCity = info.orgName,
                                date = it.airlinePriceInfo?.date,
                                toCode = it.dst,
                                toCity = it.dstName,
                                url = it.cityImageUrl,
                                cabin = it.airlinePriceInfo?.cabin,
                                price = it.airlinePriceInfo?.lowestPrice?.toString(),
                                discount = it.airlinePriceInfo?.lowestDiscount
                            )
                        }
                        .toList()
                        .map { data ->
                            if (data.isNotEmpty())
                                // The header goes last, so the first element is still a SaleItem,
                                // which onHandledNext casts.
                                data.toMutableList<Any>().apply {
                                    add(
                                        SaleHeader(
                                            info = item
                                        )
                                    )
                                }
                            else data
                        }
                }
                .defaultIfEmpty(emptyList<Any>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<List<Any>>(this) {
                    override fun onHandledError(e: ApiError): Boolean {
                        specialTicketFloor.value = null
                        return true
                    }

                    override fun onHandledNext(value: List<Any>) {
                        // The floor's date and destination code come from the first SaleItem, and
                        // an empty list gives null, which removes the floor.
                        specialTicketFloor.value = value.firstOrNull()?.let {
                            saleItem ->
                            SaleFloor(item, (saleItem as SaleItem).date, saleItem.toCode,value)
                        }
                    }
                })
        } else
            specialTicketFloor.value = null
    }

    /**
     * Sends the current sale floor's selected airport to the presenter again; with no sale floor
     * or no info, nothing is sent.
     */
    private fun dispatchSelectedAirport() {
        specialTicketFloor.value?.let { floor ->
            floor.info?.let {
                specialTicketPresenter.selectAirport(it.selectAirportInfo)
            }
        }
    }

    /**
     * Updates flagLiveData, which configRepo.textFlow turns into statusText.
     */
    fun setFlag(flag: Boolean) {
        flagLiveData.value = flag
    }

    /**
     * Undoes the RxBus registration and the login observer from init, and resets this instance's
     * home data rate key.
     */
    override fun onCleared() {
        super.onCleared()
        fetchRateLimiter.reset(HOME_DATA_LOAD_RATE_KEY)
        RxBus.get().unregister(this)
        userManager.loginStatus.removeObserver(loginObserver)
    }

    /**
     * configKey is ignored; any update reloads the travel floor from preferences.
     */
    @Subscribe(tags = [Tag("EVENT_CMS_SERVICE_UPDATE_TAG")])
    fun onReceiveCmsServiceUpdateEvent(configKey: String?) {
        loadCmsServices()
    }

    companion object {
        private const val HOME_DATA_LOAD_RATE_KEY = "homeDataLoadRateKey"

        @JvmStatic
        fun refreshHomeData(model: HomeViewModel) {
            model.fetchPendingPay(true, false)
        }
    }
}
