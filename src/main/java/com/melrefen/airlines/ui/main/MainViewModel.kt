/*
 * Holds the main screen's state. It keeps the selected bottom tab and merges it with badge counts
 * from the badge manager into tab states. It also emits one-shot navigation targets (elder mode or
 * overseas language) and message strings for the screen to observe. On creation it refreshes user
 * data on every login emission and recomputes the trips badge on each change to the trip list.
 * startNavigation and preloadData only start work when called, and each launches independent
 * coroutines in viewModelScope. Tab selection lives in two holders, _mainTab and _selectedTab, and
 * different members read each one.
 */
package com.melrefen.airlines.ui.main

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.data.model.message.PushMessage
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.activities.MemberDayNoticeCase
import com.melrefen.airlines.domain.airport.QueryLanInfoView
import com.melrefen.airlines.domain.airport.SelectLanPresenter
import com.melrefen.airlines.domain.badge.BadgeGroup
import com.melrefen.airlines.domain.badge.BadgeKey
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.domain.config.GetElderModeCase
import com.melrefen.airlines.domain.config.RecommendCase
import com.melrefen.airlines.domain.config.SubServiceCase
import com.melrefen.airlines.domain.gdpr.UpdateNewGdprCase
import com.melrefen.airlines.domain.message.SaveMessageCase
import com.melrefen.airlines.domain.trips.UpdateTripListCase
import com.melrefen.airlines.domain.user.UpdateUserDataWhenLoginIfNeedCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.QueryLanInfo
import com.melrefen.airlines.repo.user.UserManager
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.MarketUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registers with RxBus on creation and unregisters in onCleared, so the bus holds this instance
 * only for the view model's lifetime.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val cmsManager: CmsManager,
    private val userManager: UserManager,
    private val badgeManager: BadgeManager,
    private val memberDayNoticeCase: MemberDayNoticeCase,
    private val recommendCase: RecommendCase,
    private val subServiceCase: SubServiceCase,
    private val updateNewGdprCase: UpdateNewGdprCase,
    private val updateTripListCase: UpdateTripListCase,
    private val getElderModeCase: GetElderModeCase,
    private val tripsRepo: TripsRepo,
    private val saveMessageCase: SaveMessageCase,
    private val updateUserDataCase: UpdateUserDataWhenLoginIfNeedCase
) : BaseViewModel() {
    /**
     * One-shot navigation target set by initNavigation and the overseas-language path. It is never
     * cleared here, so an observer that subscribes again receives the last value again.
     */
    private val _navigation = MutableLiveData<MainNavi>()
    val navigation: LiveData<MainNavi> = _navigation
    /**
     * Backs tabStates and mainTabLiveData, and setMainTab writes it. It is a different holder from
     * _selectedTab, which the trips badge logic reads.
     */
    private val _mainTab = MutableStateFlow(MainTab.HOME)
    val mainTabLiveData = _mainTab.asLiveData()
    /**
     * Exposes the mutable flow itself, so callers can change the tab without going through
     * setMainTab and its seen-marking.
     */
    val mainTab = _mainTab

    /**
     * Rebuilt whenever the tab or either badge group count changes, and HOME and SERVICES always
     * show 0. WhileSubscribed stops collecting the three sources once nothing collects, and
     * TabStates.createDefault() is the value until the first combination.
     */
    val tabStates: StateFlow<TabStates> =
        combine(
            flow = _mainTab,
            flow2 = badgeManager.getGroupFlow(BadgeGroup.TripTab),
            flow3 = badgeManager.getGroupFlow(BadgeGroup.UserTab)
        ) { main: MainTab, trip: Int, user: Int ->
            TabStates(
                tabs = listOf(
                    TabState(MainTab.HOME, badgeCount = 0),
                    TabState(MainTab.TRIPS, badgeCount = trip),
                    TabState(MainTab.SERVICES, badgeCount = 0),
                    TabState(MainTab.USER, badgeCount = user)
                ),
                selectedTab = main
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = TabStates.createDefault()
        )

    /** A deep link's params (DeeplinkParams JSON) for the mine tab to act on once, as MainActivity posts
     *  them ([postMessage]); null when none. */
    val deeplinkParams: LiveData<String?> get() = _messages

    /**
     * Writes the same LiveData that messages and deeplinkParams expose, so the latest call of this
     * or postMessage wins.
     */
    fun setDeeplinkParams(params: String?) {
        _messages.value = params
    }

    private val _messages = MutableLiveData<String?>()
    val messages: LiveData<String?> = _messages

    /**
     * The tab as posted by postMainTab. The trips badge collector compares against this value, not
     * _mainTab.
     */
    private val _selectedTab = MutableLiveData(MainTab.HOME)
    val selectedTab: LiveData<MainTab> = _selectedTab

    /**
     * The language list, loaded from cache or the network. The observer set in showOverseasIfNeed
     * reacts to it and ignores null.
     */
    private val _lonInfo = MutableLiveData<QueryLanInfo?>()

    /**
     * Set by markTripsTabSeen once a trips tab value is current. Nothing in this class moves it
     * from true back to false.
     */
    private var tripsTabSeen = false
    /**
     * The latest value emitted by recommendCase, and false until initScreenCapturePic receives its
     * first emission.
     */
    var screenCapturePic: Boolean = false
        private set

    val tripsBadge = badgeManager.getGroupFlow(BadgeGroup.TripTab).asLiveData()
    val userBadge = badgeManager.getGroupFlow(BadgeGroup.UserTab).asLiveData()

    init {
        RxBus.get().register(this)
        viewModelScope.launch {
            // Every Logged emission starts a fresh refresh coroutine, and all other statuses are
            // ignored.
            userManager.loginStatusFlow.collect {
                if (it is LoginStatus.Logged) {
                    refreshUserDataIfNeed()
                }
            }
        }
        viewModelScope.launch {
            // distinctUntilChanged skips a list equal to the previous one, so badges are
            // recomputed only on a real change.
            tripsRepo.observeTripItems().distinctUntilChanged().collect { tripItems ->
                if (_selectedTab.value != MainTab.TRIPS) {
                    // 触发 更新通知
                    val hasRegularTrip = tripItems.firstOrNull {
                        // One Regular item is enough: a list holding a single Regular item among
                        // others gives a badge of 1, and an empty list gives 0.
                        it.schedule == TripSchedule.Regular
                    } != null
                    // Reached only while the tab posted through postMainTab is not TRIPS.
                    badgeManager.setBadges(
                        key = BadgeKey.Trip,
                        badges = if (hasRegularTrip) 1 else 0
                    )
                    if (hasRegularTrip && !tripsTabSeen) {
                        tripsTabSeen = false
                    }
                } else {
                    // While the trips tab is selected, the next list change clears the badge.
                    badgeManager.setBadges(key = BadgeKey.Trip, badges = 0)
                }
            }
        }
    }

    private fun refreshUserDataIfNeed() {
        viewModelScope.launch {
            // Passes Source.START. collect() with no action just drains the flow so the case's
            // work runs.
            updateUserDataCase(UpdateUserDataWhenLoginIfNeedCase.Params(source = Source.START))
                .collect()
        }
    }

    fun saveMessage(
        title: String,
        content: String,
        cid: String,
        logoName: String,
        logoUrl: String,
        openUrl: String,
        extra: String,
        isRing: String,
        isVibrate: String,
        isClearable: String,
        pushTime: Long,
        msgType: String,
        serviceCode: String
    ) {
        // runCatching drops any exception from building or saving, so a failed save leaves no
        // trace here.
        viewModelScope.launch {
            runCatching {
                // isUnRead starts at 1, and pushTime fills both timeStamp and pushTime.
                val pushMessage = PushMessage(
                    timeStamp = pushTime, title = title, content = content, cid = cid, isUnRead = 1, logoName = logoName,
                    logoUrl = logoUrl, openUrl = openUrl, extra = extra, isRing = isRing, isVibrate = isVibrate,
                    isClearable = isClearable, pushTime = pushTime, msgType = msgType, serviceCode = serviceCode
                )
                saveMessageCase.executeSync(pushMessage)
            }
        }
    }

    private fun showOverseasIfNeed() {
        // Only overseas channels continue; otherwise this path sets no navigation value.
        if (MarketUtil.isOverseasChannel(AppHelper.getApplication())) {
            val langInfo = SharedPreferencesUtil.getString(
                AppHelper.getApplication(),
                "Cordova.KeyValueStorePlugin", "hna_lan_select", true
            )
            Timber.d("last selected language: $langInfo")
            // A stored previous choice (JSON under hna_lan_select) navigates at once, without
            // loading the language list.
            if (!TextUtils.isEmpty(langInfo)) {
                val lanInfoItem =
                    GsonWrap.fromJson(langInfo, QueryLanInfo.LanInfoItem::class.java)
                _navigation.value = OVERSEAS(lanInfoItem)
            } else {
                // With no stored choice, the list comes from the hna_lan cache or the network, and
                // the observer then picks the entry matching the device locale.
                loadCachedLanInfo()
                // If loadCachedLanInfo already set a value synchronously, observeForever delivers
                // it immediately. A later network result triggers the observer again.
                _lonInfo.observeForever {
                    it?.let { queryLanInfo ->
                        findMatchingLanInfoItem(queryLanInfo)?.let { lanInfoItem ->
                            if (lanInfoItem.countryLanguage != Utils.getString(R.string.home__index__cn)) {
                                // Navigates only when the match's countryLanguage differs from the
                                // home__index__cn string. No match, or an equal value, leaves
                                // navigation unchanged.
                                _navigation.value = OVERSEAS(lanInfoItem)
                            }
                        } ?: _navigation.value
                    }
                }
            }
        }
    }

    /**
     * markTripsTabSeen runs before the write, so it sees the previous tab. Moving from HOME to
     * TRIPS leaves the flag false, and the next call while TRIPS is current sets it true.
     */
    fun setMainTab(mainTab: MainTab) {
        Timber.d("mainTab:$mainTab")
        markTripsTabSeen()
        _mainTab.value = mainTab
    }

    /**
     * Uses the same ordering as setMainTab but writes _selectedTab, which the trips badge
     * collector reads.
     */
    fun postMainTab(mainTab: MainTab) {
        Timber.d("mainTab:$mainTab")
        markTripsTabSeen()
        _selectedTab.value = mainTab
    }

    fun postMessage(mainTab: String?) {
        _messages.value = mainTab
    }

    // 第一次访问旅程Tab之后，标记下。
    private fun markTripsTabSeen() {
        // Checks both tab holders, so a trips selection made through either setter counts.
        if (!tripsTabSeen && (_selectedTab.value == MainTab.TRIPS || _mainTab.value == MainTab.TRIPS)) {
            tripsTabSeen = true
        }
    }

    fun initCms() {
        initCMSSubType()
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the register call in init.
        RxBus.get().unregister(this)
    }

    fun startNavigation() {
        initNavigation()
    }

    // 跳转导航
    private fun initNavigation() {
        viewModelScope.launch {
            // A non-blank elder-mode event takes priority. Null or blank falls through to the
            // overseas check.
            val elderModeEvent: String? = getElderModeCase.executeSync(Unit)
            if (!elderModeEvent.isNullOrBlank()) {
                _navigation.value = ELDER_MODE(elderModeEvent)
            } else {
                showOverseasIfNeed()
            }
        }
    }

    // 截图推荐功能初始化相关数据
    private fun initScreenCapturePic() {
        viewModelScope.launch {
            recommendCase().collect {
                screenCapturePic = it
            }
        }
    }

    fun loadGdprForNextStart() {
        viewModelScope.launch {
            // Queries with Source.START. collect() discards whatever the flow emits.
            updateNewGdprCase.queryNewVersion(UpdateNewGdprCase.Params(Source.START))
                .collect()
        }
    }

    private fun loadCachedLanInfo() {
        val cache = readCachedLanInfo()
        // A cached list is used as is, with no network refresh. The request runs only when no
        // cache exists.
        if (cache != null) {
            _lonInfo.value = cache
        } else {
            requestLanInfo()
        }
    }

    private fun readCachedLanInfo(): QueryLanInfo? {
        // An empty or missing string yields null instead of being parsed.
        return SharedPreferencesUtil.getString(
            AppHelper.getApplication(),
            "Cordova.KeyValueStorePlugin",
            "hna_lan", true
        ).takeIf { !TextUtils.isEmpty(it) }?.let {
            GsonWrap.fromJson(it, QueryLanInfo::class.java)
        }
    }

    // 获取语言信息
    private fun requestLanInfo() {
        // Creates a fresh presenter per call. Only showLanInfo does anything, so an error or
        // cancellation leaves _lonInfo unset and no navigation follows.
        val selectLanPresenter = SelectLanPresenter()
        selectLanPresenter.setView(object : QueryLanInfoView {
            override fun showError(e: Throwable?) {
            }

            override fun showLoading() {
            }

            override fun showCancelled() {
            }

            override fun showLanInfo(lanInfo: QueryLanInfo?) {
                // Set before caching, so the observer is notified even for null, which it ignores.
                _lonInfo.value = lanInfo
                val time = System.currentTimeMillis()
                Timber.d("lan ==== onSelectLanInfoSucceed$time")
                val country: String
                if (lanInfo != null) {
                    country = GsonWrap.toJson(lanInfo)
                    // Caching under hna_lan lets the next readCachedLanInfo skip the request.
                    SharedPreferencesUtil.putString(
                        AppHelper.getApplication(),
                        "Cordova.KeyValueStorePlugin", "hna_lan", country, true
                    )
                    Timber.d("lan ==== onSelectLanInfoSucceed${System.currentTimeMillis()}")
                }
            }

            override fun hideLoading() {
            }
        })
        selectLanPresenter.queryLanInfo(Source.START)
    }

    private fun findMatchingLanInfoItem(queryLanInfo: QueryLanInfo): QueryLanInfo.LanInfoItem? {
        queryLanInfo.countryLanguageList?.let { lanInfoList ->
            Locale.getDefault().run {
                lanInfoList.forEach {
                    it?.languageUrlList?.forEach {
                        // Keeps only the part before the first dash: "en-GB" becomes "en", and
                        // "fr" stays "fr".
                        val deviceLanguage = it.deviceLanguage?.let { lang ->
                            if (lang.contains("-")) lang.split("-".toRegex())[0] else lang
                        }
                        // Both comparisons ignore case, so a device locale en_US matches an entry
                        // with deviceArea "us" and deviceLanguage "en-GB".
                        if (country.equals(it.deviceArea, ignoreCase = true) &&
                            (language.equals(deviceLanguage, ignoreCase = true))
                        ) {
                            // A non-local return out of the inline forEach loops, so the first
                            // match in list order wins.
                            return it
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Starts four independent loads with no ordering between them. Values emitted by the
     * member-day case are discarded.
     */
    fun preloadData() {
        initCms() // 初始化Cms数据
        initScreenCapturePic()
        loadGdprForNextStart()
        viewModelScope.launch {
            memberDayNoticeCase().collect()
        }
    }

    private fun initCMSSubType() {
        viewModelScope.launch {
            subServiceCase().collect()
        }
    }

    fun updateTripList() {
        viewModelScope.launch {
            runCatching {
                // Passes refresh = false and Source.HOME. Any failure is caught by runCatching and
                // dropped.
                updateTripListCase.executeAndAwait(UpdateTripListCase.Params(refresh = false, source = Source.HOME))
            }
        }
    }


}
