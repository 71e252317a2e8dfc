/*
 * Holds the flight search form: pay type, trip type, origin and destination airports, departure
 * and return dates, and passenger counts. Most values are StateFlows built from SharedPreferences
 * keys, so the save and set methods change the UI mainly by writing a preference that the matching
 * flow then re-reads. init(scope) must run before anything else, because every lazy flow shares
 * itself in that scope. init also starts the collectors that re-check passenger counts against a
 * config table loaded on an IO thread. A search runs checkSearch, builds SearchFlightParams, posts
 * a navigation action and records tracking; validation failures go to the same navigation flow as
 * ShowError.
 */
package com.melrefen.airlines.ui.flight.search

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.toDateInfo
import com.melrefen.airlines.base.utils.toLocalDate
import com.melrefen.airlines.base.utils.PreferencesFlow
import com.melrefen.airlines.calendar.CalendarUtils
import com.melrefen.airlines.config.auto.TableBookPassengerNum
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.airport.AirportUtil
import com.melrefen.airlines.domain.config.MemberAdCase
import com.melrefen.airlines.domain.flight.CheckSearchCase
import com.melrefen.airlines.domain.home.HomePlusQueryConfigCase
import com.melrefen.airlines.domain.location.ObserveLocationCase
import com.melrefen.airlines.domain.location.UpdateLocationCase
import com.melrefen.airlines.domain.search.GetAgeDescriptionTipCase
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.model.location.LocationBean
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.util.CalendarUtil
import com.melrefen.airlines.domain.calendar.DateInfo
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.combineSeven
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 默认的航班搜索 ViewModel 代理实现。
 *
 * 管理行程类型、支付类型、出发/到达机场、日期选择与乘客人数，
 * 并将这些选择持久化到 SharedPreferences。
 */
class DefaultEditSearchFlightViewModelDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    private val updateLocationCase: UpdateLocationCase,
    private val observeLocationCase: ObserveLocationCase,
    private val airportRepo: AirportRepo,
    private val memberAdCase: MemberAdCase,
    private val checkSearchCase: CheckSearchCase,
    val fetchFlightDelegate: FetchFlightDelegate,
    private val trackerManager: TrackerManager,
    private val ageDescriptionTipCase: GetAgeDescriptionTipCase,
    private val cmsManager: CmsManager,
    private val homePlusQueryConfigCase: HomePlusQueryConfigCase,
) : EditSearchFlightViewModelDelegate {

    /**
     * When true, the passenger observer added in init copies each passenger change into
     * fetchFlightDelegate.passenger; when false, changes are not forwarded.
     */
    override var fetchData: Boolean = false

    /**
     * Must be set before init: init subscribes to location updates only when this is true, and
     * onLocationChanged checks it again on every event.
     */
    override var locationAllowed: Boolean = false

    /**
     * Assigned in init; every lazy stateIn below reads it, so reading any of those flows before
     * init throws UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope

    /**
     * Every persisted search choice is read and written through this single preferences object, so
     * the PreferencesFlow observers below see the writes made by the save methods.
     */
    private val preferences: SharedPreferences = context.getSearchPrefs()
    /**
     * Trip type is kept only in memory while the form is open; it is written to "SMILEAGE" by
     * saveTripTypePref after a search and read back by restoreTripType in init.
     */
    override val tripTypeFlow = MutableStateFlow(TripType.ONE_WAY)
    override val tripType: StateFlow<TripType> = tripTypeFlow.asStateFlow()

    /**
     * The pay type is stored as display text, not as an enum. Only the points pay text maps to
     * MILE; the cash text, the default and any other stored value map to CASH. The flow starts as
     * CASH until the preference emits.
     */
    private val _searchType: StateFlow<SearchType> by lazy {
        PreferencesFlow.observe(
            preferences,
            "PAYTYPE",
            PreferencesFlow.PreferenceType.stringType,
            Utils.getString(R.string.ticket_book__xianjin_pay_text),
        ).map { payType ->
            if (payType == Utils.getString(R.string.ticket_book__jifen_pay_text)) SearchType.MILE else SearchType.CASH
        }.stateIn(scope, SharingStarted.Eagerly, SearchType.CASH)
    }
    override val searchType: StateFlow<SearchType> by lazy { _searchType }
    override val searchTypeFlow: StateFlow<SearchType> get() = searchType

    /**
     * Stays null until loadPassengerNumConfig delivers the table. While it is null,
     * updatePassenger does nothing and getPassengerModel returns null, so validatePassenger falls
     * back to its strict defaults.
     */
    private val passengerNumTableFlow = MutableStateFlow<TableBookPassengerNum?>(null)

    /**
     * Cash counts are stored as strings under three keys. Text that cannot be parsed falls back to
     * the default, so a stored "x" for SADULTNUM gives 1 adult and a stored "x" for SBABYNUM gives
     * 0 infants.
     */
    private val cashPassenger: StateFlow<Passenger> by lazy {
        combine(
            PreferencesFlow.observe(preferences, "SADULTNUM", PreferencesFlow.PreferenceType.stringType, "1")
                .map { it.toIntOrNull() ?: 1 },
            PreferencesFlow.observe(preferences, "SCHILDNUM", PreferencesFlow.PreferenceType.stringType, "0")
                .map { it.toIntOrNull() ?: 0 },
            PreferencesFlow.observe(preferences, "SBABYNUM", PreferencesFlow.PreferenceType.stringType, "0")
                .map { it.toIntOrNull() ?: 0 },
        ) { adult, child, baby ->
            Passenger(adult, child, baby)
        }.stateIn(scope, SharingStarted.Eagerly, Passenger(1, 0, 0))
    }

    /**
     * Points searches have no infant key, so the infant count is always 0 here and the infant row
     * is hidden.
     */
    private val milePassenger: StateFlow<Passenger> by lazy {
        combine(
            PreferencesFlow.observe(preferences, "POINT_SADULTNUM", PreferencesFlow.PreferenceType.stringType, "1")
                .map { it.toIntOrNull() ?: 1 },
            PreferencesFlow.observe(preferences, "POINT_SCHILDNUM", PreferencesFlow.PreferenceType.stringType, "0")
                .map { it.toIntOrNull() ?: 0 },
        ) { adult, child ->
            Passenger(adult, child, 0, isShowInfant = false)
        }.stateIn(scope, SharingStarted.Eagerly, Passenger(1, 0, 0, isShowInfant = false))
    }

    /**
     * Picks one of the two stored sets by pay type. Switching the pay type changes which counts
     * are shown without rewriting either set.
     */
    private val _passenger: StateFlow<Passenger> by lazy {
        combine(
            cashPassenger,
            milePassenger,
            searchType,
        ) { cash, mile, type ->
            if (type == SearchType.CASH) cash else mile
        }.stateIn(scope, SharingStarted.Eagerly, Passenger(1, 0, 0))
    }
    /**
     * Observed forever from init; the observer forwards values to fetchFlightDelegate when
     * fetchData is set.
     */
    override val passenger: LiveData<Passenger> by lazy { _passenger.asLiveData() }

    /**
     * Origin airport state, persisted under SBEGAIRPORT and resolved from a stored code through
     * airportRepo; init calls start() on it.
     */
    internal val orgSelection: AirportSelectionState by lazy {
        AirportSelectionState(
            preferences,
            "SBEGAIRPORT",
            scope,
            airportRepo::getAirportByCode,
        )
    }
    internal val dstSelection: AirportSelectionState by lazy {
        AirportSelectionState(
            preferences,
            "SENDAIRPORT",
            scope,
            airportRepo::getAirportByCode,
        )
    }

    /**
     * An empty, unparsable or past stored date appears as tomorrow. The replacement exists only in
     * the flow; the stored BEGDATE keeps its old value until saveDepartDate writes a new one.
     */
    private val _departDate: StateFlow<DateInfo> by lazy {
        PreferencesFlow.observe(preferences, "BEGDATE", PreferencesFlow.PreferenceType.stringType, "")
            .map { parseDepartDate(it) }
            .stateIn(scope, SharingStarted.Eagerly, defaultDepartDate())
    }
    override val departDate: StateFlow<DateInfo> by lazy { _departDate }

    /**
     * Recomputed whenever the departure date, the stored ENDDATE or the trip type changes. For
     * example, a departure of 10 June with a stored return of 8 June yields 11 June; switching to
     * one-way yields null while ENDDATE stays stored.
     */
    private val _returnDate: StateFlow<DateInfo?> by lazy {
        combine(
            _departDate,
            PreferencesFlow.observe(preferences, "ENDDATE", PreferencesFlow.PreferenceType.stringType, "")
                .map { parseDateInfo(it) },
            tripTypeFlow,
        ) { departDate, returnDate, tripType ->
            // 仅往返行程有返程日期，且不早于出发日期
            if (tripType == TripType.ROUND_TRIP) adjustReturnDate(departDate, returnDate) else null
        }.stateIn(scope, SharingStarted.Eagerly, null)
    }
    override val returnDate: StateFlow<DateInfo?> by lazy { _returnDate }

    /**
     * One slot shared by search navigation and error messages. It holds the latest action until
     * clearNavigation sets it back to null.
     */
    private val searchNavigationFlow = MutableStateFlow<SearchFlightNavigationAction?>(null)
    /**
     * Set only by setCashSearchState and reused by clickSearch. clickPlusSearch and
     * clickHomeSearch pass their own zone and leave this value unchanged.
     */
    private val specialZoneFlow = MutableStateFlow<String?>(null)
    override val searchNavigationState: StateFlow<SearchFlightNavigationAction?> = searchNavigationFlow

    override val memberAdStateFlow: StateFlow<CmsInfo?> by lazy {
        memberAdCase.flow
            .stateIn(scope, SharingStarted.Eagerly, null)
    }
    override val memberAd: LiveData<CmsInfo?> by lazy { memberAdStateFlow.asLiveData() }

    /**
     * The pay type, trip type and airport inputs are ignored inside the lambda; they only trigger
     * a new match. The match parameters are read from current values when the lambda runs. A null
     * "tips2" config gives null.
     */
    override val homePlusQueryConfigStateFlow: StateFlow<CmsInfo?> by lazy {
        combine(
            cmsManager.configFlow("tips2"),
            searchType,
            tripType,
            departureAirportFlow,
            arrivalAirportFlow,
        ) { config, _, _, _, _ ->
            config?.let {
                homePlusQueryConfigCase.findMatchingCmsInfo(
                    it,
                    HomePlusQueryConfigCase.Params(isInternational(), !isCashSearch(), tripTypeFlow.value)
                )
            }
        }.stateIn(scope, SharingStarted.Eagerly, null)
    }

    override val aboutAgeDescriptionStateFlow: StateFlow<CmsInfo?> by lazy {
        ageDescriptionTipCase.flow
            .stateIn(scope, SharingStarted.Eagerly, null)
    }
    override val aboutAgeDescriptionLiveData: LiveData<CmsInfo?> by lazy { aboutAgeDescriptionStateFlow.asLiveData() }

    /**
     * Emits a rebuilt SearchFlightState whenever any of the seven inputs changes. A new
     * SearchFlightStateBuilder is created for each emission and is given this delegate.
     */
    override val searchFlightState: StateFlow<SearchFlightState> by lazy {
        combineSeven(
            _searchType,
            tripType,
            departureAirportFlow,
            arrivalAirportFlow,
            _departDate,
            _returnDate,
            _passenger,
        ) { searchType, tripType, orgAirport, dstAirport, departDate, returnDate, passenger ->
            SearchFlightStateBuilder(this)(
                searchType,
                tripType,
                orgAirport,
                dstAirport,
                departDate,
                returnDate,
                passenger,
            )
        }.stateIn(scope, SharingStarted.Eagerly, SearchFlightState.defaultState())
    }

    /**
     * Reading either airport flow creates the lazy selection on first use, which also needs scope
     * to be set.
     */
    override val departureAirportFlow: StateFlow<SelectAirportInfo?>
        get() = orgSelection.state

    override val arrivalAirportFlow: StateFlow<SelectAirportInfo?>
        get() = dstSelection.state

    override val specialZone: String?
        get() = specialZoneFlow.value

    /**
     * The route counts as international if either end is flagged. An unselected airport counts as
     * domestic, so with only a domestic origin chosen this returns false.
     */
    override fun isInternational(): Boolean =
        departureAirportFlow.value?.isInternationalFlight == true ||
            arrivalAirportFlow.value?.isInternationalFlight == true

    /**
     * 加载乘客数量配置表
     */
    fun loadPassengerNumConfig() {
        // Reads the table lazily on an IO thread. If the table is missing or has the wrong type,
        // the stream completes empty and passengerNumTableFlow stays null.
        Observable.defer {
            val table = TableFactory.getsInstance().getTable(TableBookPassengerNum::class.java)
            val passengerNum = table as? TableBookPassengerNum
            if (passengerNum != null) Observable.just(passengerNum) else Observable.empty()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<TableBookPassengerNum>(this) {
                override fun onHandledNext(next: TableBookPassengerNum) {
                    // Setting the table wakes the collector in init, which re-checks the stored
                    // passenger counts against it.
                    passengerNumTableFlow.value = next
                }

                // Errors are reported as handled and nothing else is done with them, so a failed
                // load leaves the table null.
                override fun onHandledError(error: PromptMessage): Boolean = true
            })
    }

    fun trackSearch(params: SearchFlightParams) {
        // Cash searches are tracked with the "cash" label and a passenger query profile; points
        // searches use "point" and no profile.
        if (isCashSearch()) {
            trackerManager.trackFlightSearch(params, "cash", params.passengerQueryProfile())
            return
        }
        trackerManager.trackFlightSearch(params, "point")
    }

    /**
     * 导航到搜索结果列表页
     *
     * @param params 搜索参数
     */
    fun navigateToSearch(params: SearchFlightParams) {
        // The navigation action is posted first. Airport checks and the async trip type save
        // follow on the same call.
        searchNavigationFlow.value = SearchFlightNavigationAction.NavigationToSearch(params)
        verifyAirports(params)
        saveSmileageAsync()
    }

    /**
     * 请求更新用户当前位置
     *
     * @param isForce 是否强制定位
     */
    override fun requestLocationUpdate(isForce: Boolean) {
        updateLocationCase(UpdateLocationCase.Params(isForce))
    }

    /**
     * 返程日期为空或早于出发日期时，返回出发日期的后一天
     */
    private fun adjustReturnDate(departDate: DateInfo, returnDate: DateInfo?): DateInfo {
        // Uses a strict before() check, so a return date on the departure day is kept. Only an
        // earlier date, or no date at all, becomes the day after departure.
        if (returnDate != null) {
            val departCalendar = DateInfo.toCalendar(departDate)
            if (DateInfo.toCalendar(returnDate).before(departCalendar)) {
                return nextDay(departDate)
            }
            return returnDate
        }
        return nextDay(departDate)
    }

    /**
     * 处理位置变化事件，在尚未选择出发机场时自动设置就近出发机场
     *
     * @param location 当前位置信息
     */
    override fun onLocationChanged(location: LocationBean?) {
        // Auto-fills the origin only when location use is allowed and no origin has been chosen
        // yet; otherwise the event is ignored.
        if (locationAllowed && departureAirportFlow.value == null) {
            Observable.defer {
                // Blocks the IO thread to call the suspending repository. A null location or city,
                // or a city with no airport found, completes empty and leaves the origin unset.
                val airportInfo = runBlocking {
                    location?.city?.let { airportRepo.findFirstByCityName(it) }
                }?.let { AirportUtil.findAirportInfo(it.code) }
                if (airportInfo != null) Observable.just(airportInfo) else Observable.empty()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<SelectAirportInfo>(this) {
                    override fun onHandledNext(next: SelectAirportInfo) {
                        // Checked again on the main thread because the user may have picked an
                        // origin while the lookup was running.
                        if (departureAirportFlow.value == null) {
                            setOrgAirport(next)
                        }
                    }

                    override fun onHandledError(error: Throwable): Boolean {
                        return true
                    }
                })
        }
    }

    /**
     * 获取当前乘客信息（根据搜索类型返回现金或里程乘客）
     */
    fun getCurrentPassenger(): Passenger {
        // Returns a snapshot of the counts stored for the current pay type. This matches
        // _passenger once both flows have caught up.
        return if (isCashSearch()) {
            cashPassenger.value
        } else {
            milePassenger.value
        }
    }

    override fun clickSearch(cleanAds: ApiSource?) {
        // Reuses the special zone restored by setCashSearchState, if any.
        searchWithSourceAndSpecialZone(cleanAds, specialZoneFlow.value)
    }

    /**
     * 解析 JSON 日期字符串为 [DateInfo]，解析失败返回 null
     */
    private fun parseDateInfo(dateJson: String?): DateInfo? {
        // Any exception from GsonWrap becomes null, which the callers treat the same as a missing
        // date.
        return try {
            GsonWrap.fromJson(dateJson, DateInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the flow itself, so a caller that keeps it stays on the set that matched the pay
     * type when this was called.
     */
    fun currentPassengerFlow(): StateFlow<Passenger> {
        return if (isCashSearch()) {
            cashPassenger
        } else {
            milePassenger
        }
    }

    /**
     * 解析出发日期，早于今天时替换为默认日期
     */
    private fun parseDepartDate(dateJson: String?): DateInfo {
        // Compares against today at midnight. A stored date equal to today is kept; an earlier
        // date is replaced by tomorrow.
        val info = parseDateInfo(dateJson)
        if (info != null) {
            val today = currentCalendar()
            return if (DateInfo.toCalendar(info).before(today)) defaultDepartDate() else info
        }
        return defaultDepartDate()
    }

    /**
     * 验证乘客人数是否符合配置表的限制
     *
     * @param errorCallback 人数非法时的错误回调，传入提示信息
     * @return 是否验证通过
     */
    fun validatePassenger(
        model: TableBookPassengerNum.Model?,
        passenger: Passenger,
        errorCallback: ((String) -> Unit)?,
    ): Boolean {
        // With no model, the defaults allow exactly 1 adult, no children and no infants. With
        // maxNum 9 and childToAdultRadio 2, 3 adults with 5 children pass (5 ≤ 6 and 8 ≤ 9). With
        // 7 children they fail, because 10 > 9. Every failure sends the same toast text.
        val maxPassengerCount = model?.maxNum ?: 1
        val maxChildRadio = model?.childToAdultRadio ?: 0
        val toastText = model?.toast ?: ""
        val maxBabyNum = model?.maxBabyNum ?: 0
        val babyToAdultRadio = model?.babyToAdultRadio ?: 0
        val adult = passenger.adultCount
        if (adult <= maxPassengerCount && adult > 0) {
            val child = passenger.childCount
            if (child <= maxChildRadio * adult && child + adult <= maxPassengerCount) {
                // Infant limits are checked only for cash searches, since points counts always
                // have 0 infants.
                if (isCashSearch()) {
                    val infant = passenger.infantCount
                    if (infant > adult * babyToAdultRadio || infant > maxBabyNum) {
                        errorCallback?.invoke(toastText)
                        return false
                    }
                }
                return true
            }
            errorCallback?.invoke(toastText)
            return false
        }
        errorCallback?.invoke(toastText)
        return false
    }

    /**
     * 按搜索参数恢复搜索条件
     *
     * @param params 搜索参数
     */
    override fun setCashSearchState(params: SearchFlightParams) {
        // The pay type comes from params.isMile, so this restores points searches as well as cash
        // ones. Everything except trip type and special zone is written to preferences and reaches
        // the flows through their observers.
        specialZoneFlow.value = params.specialZone
        setTripType(params.tripType)
        savePayType(if (params.isMile) SearchType.MILE else SearchType.CASH)
        setOrgAirport(AirportUtil.findAirportInfo(params.orgCode))
        setDstAirport(AirportUtil.findAirportInfo(params.dstCode))
        saveDepartDate(params.depLocalDate.toDateInfo())
        val returnLocalDate = params.returnLocalDate
        // A missing return date is still written, replacing any earlier ENDDATE value.
        saveReturnDate(if (returnLocalDate != null) returnLocalDate.toDateInfo() else null)
    }

    fun validatePassengerState(errorCallback: ((String) -> Unit)?): Boolean {
        val passenger = _passenger.value ?: return false
        // Uses the model that matches the current pay type and route region.
        return validatePassenger(getPassengerModel(), passenger, errorCallback)
    }

    /**
     * 异步保存往返程类型（在 IO 线程执行）
     */
    override fun saveSmileageAsync() {
        // Runs on an IO thread with no result or error handling.
        Completable.fromCallable { saveTripTypePref() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 验证航线、日期及乘客人数是否合法
     *
     * @return 搜索条件验证是否通过
     */
    fun checkSearch(): Boolean {
        // Route and date rules are checked before passenger limits. The first failure is posted as
        // ShowError and stops the search.
        val result = checkSearchCase.validate(
            tripTypeFlow.value,
            departureAirportFlow.value,
            arrivalAirportFlow.value,
            _departDate.value,
            _returnDate.value,
        )
        if (result is Result.Error) {
            // A failed result with no message posts an empty error string.
            setError(result.errorMassage ?: "")
            return false
        }
        // Passenger failures post the config table's toast text through the same ShowError path.
        val checkPassenger = { message: String -> setError(message) }
        if (!validatePassengerState(checkPassenger)) {
            return false
        }
        return true
    }

    /**
     * 清除搜索导航事件
     */
    override fun clearNavigation() {
        // The consumer calls this after handling an action so the same action is not handled
        // twice.
        searchNavigationFlow.value = null
    }

    /**
     * 按配置表修正乘客人数，超出限制的人数被重置
     */
    fun normalizePassenger(model: TableBookPassengerNum.Model?, passenger: Passenger): Passenger {
        // Adults outside 1..maxNum are reset to 1, and the child and infant limits are then
        // checked against that adjusted count. For example, with maxNum 9 and ratio 2, 12 adults
        // and 3 children become 1 adult and 0 children, because 3 > 2.
        val maxPassengerCount = model?.maxNum ?: 1
        val maxChildRadio = model?.childToAdultRadio ?: 0
        val maxBabyNum = model?.maxBabyNum ?: 0
        val babyToAdultRadio = model?.babyToAdultRadio ?: 0
        var adult = passenger.adultCount
        if (adult > maxPassengerCount || adult <= 0) {
            adult = 1
        }
        val child = passenger.childCount
        val validChild = if (child <= maxChildRadio * adult && adult + child <= maxPassengerCount) child else 0
        val infant = passenger.infantCount
        // Points searches always get 0 infants. A cash infant count that breaks either limit is
        // reset to 0, not capped.
        val validInfant = if (isCashSearch() && infant <= babyToAdultRadio * adult && infant <= maxBabyNum) infant else 0
        // The fourth argument is true only when the model allows more than one passenger, so it is
        // false whenever no model is loaded.
        return passenger.copy(adult, validChild, validInfant, maxPassengerCount > 1)
    }

    fun verifyAirports(params: SearchFlightParams) {
        SearchFlightUtils.verifyAirports(params)
    }

    /**
     * 根据当前选择构建航班搜索参数
     */
    fun createSearchParams(): SearchFlightParams {
        // Expects both airports and a departure date to be set; in the search path checkSearch
        // runs before this.
        val passenger = _passenger.value!!
        val returnDate = _returnDate.value
        return SearchFlightParams.create(
            orgCode = departureAirportFlow.value!!.airportCode,
            dstCode = arrivalAirportFlow.value!!.airportCode,
            adultNum = passenger.adultCount,
            childNum = passenger.childCount,
            babyNum = passenger.infantCount,
            tripType = tripTypeFlow.value,
            depLocalDate = _departDate.value!!.toLocalDate(),
            returnLocalDate = if (returnDate != null) returnDate.toLocalDate() else null,
            isMile = !isCashSearch(),
            specialZone = specialZoneFlow.value,
        )
    }

    /**
     * 发射错误提示到搜索导航流
     */
    private fun setError(error: String) {
        searchNavigationFlow.value = SearchFlightNavigationAction.ShowError(error)
    }

    fun buildSearchParams(): SearchFlightParams {
        return createSearchParams()
    }

    fun searchWithSourceAndSpecialZone(source: ApiSource?, zone: String?) {
        // For cash searches, the current selections are reported to SearchFlightUtils before
        // validation, so even a search that fails validation is reported.
        if (isCashSearch()) {
            updateSearchUtils()
        }
        if (checkSearch()) {
            // Params come from the current state, with the caller's source and zone placed on top.
            val params = buildSearchParams().copy(searchSource = source, specialZone = zone)
            navigateToSearch(params)
            trackSearch(params)
        }
    }

    fun updateSearchUtils() {
        SearchFlightUtils.trackSearch(
            tripTypeFlow.value,
            departureAirportFlow.value,
            arrivalAirportFlow.value,
            _departDate.value,
            _returnDate.value,
            _passenger.value ?: getCurrentPassenger(),
            getCabinClass(),
        )
    }

    /**
     * 交换出发地和目的地
     */
    override fun swapAirports() {
        // The origin is captured first because setOrgAirport overwrites it before the destination
        // is set.
        val depart = departureAirportFlow.value
        setOrgAirport(arrivalAirportFlow.value)
        setDstAirport(depart)
    }

    /**
     * 格式化日期信息为显示文本（月、日和星期）
     */
    internal fun formatDateShort(date: DateInfo): String {
        val mothStr = Utils.getString(R.string.bookfragment_monthtext)
        val dayStr = Utils.getString(R.string.bookfragment_daytext)
        val weekStr = CalendarUtils.getWeekdayName(DateInfo.toCalendar(date))
        // Produces month, day and weekday with fixed trailing spaces for layout.
        return "${date.month}$mothStr${date.day}$dayStr  $weekStr    "
    }

    /**
     * 保存往返程类型选择到 SharedPreferences
     */
    fun saveTripTypePref() {
        // Stores display text; restoreTripType compares against the same two strings.
        preferences.edit().putString(
            "SMILEAGE",
            if (isRoundTrip()) {
                Utils.getString(R.string.bookfragment_tirptype2)
            } else {
                Utils.getString(R.string.bookfragment_tirptype1)
            },
        ).apply()
    }

    /**
     * 保存出发日期到 SharedPreferences
     */
    override fun saveDepartDate(date: DateInfo) {
        // Writing BEGDATE makes _departDate parse again, which also recomputes the return date and
        // the passenger checks.
        preferences.edit().putString("BEGDATE", GsonWrap.toJson(date)).apply()
    }

    override fun setDstAirport(airport: SelectAirportInfo?) {
        dstSelection.update(airport)
    }

    fun fetchAgeDescription() {
        ageDescriptionTipCase(Unit)
    }

    override fun setOrgAirport(airport: SelectAirportInfo?) {
        orgSelection.update(airport)
    }

    override fun setPassengerCounts(adult: Int, child: Int, infant: Int) {
        // The raw counts are saved first. updatePassenger then saves a corrected copy, but only
        // when the config table has loaded.
        val newCount = currentPassengerFlow().value.copy(adult, child, infant)
        savePassengerPrefs(newCount)
        updatePassenger(newCount)
    }

    /**
     * 保存乘客人数到 SharedPreferences（现金与积分分别保存）
     */
    fun savePassengerPrefs(passenger: Passenger) {
        // Only the keys for the current pay type are written; in a points search the infant count
        // is dropped.
        val editor = preferences.edit()
        if (isCashSearch()) {
            editor.putString("SADULTNUM", passenger.adultCount.toString())
            editor.putString("SCHILDNUM", passenger.childCount.toString())
            editor.putString("SBABYNUM", passenger.infantCount.toString())
        } else {
            editor.putString("POINT_SADULTNUM", passenger.adultCount.toString())
            editor.putString("POINT_SCHILDNUM", passenger.childCount.toString())
        }
        editor.apply()
    }

    /**
     * 默认出发日期为明天
     */
    private fun defaultDepartDate(): DateInfo {
        // Starts from today at midnight, so the result has no time-of-day part.
        val calendar = currentCalendar()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return DateInfo(calendar.get(Calendar.YEAR), DateUtil.getMonth(calendar), calendar.get(Calendar.DAY_OF_MONTH))
    }

    override fun setChildCount(count: Int) {
        // Saved as given. Unlike setPassengerCounts, this does not pass through updatePassenger.
        savePassengerPrefs(currentPassengerFlow().value.copy(child = count))
    }

    /**
     * 获取后一天的日期信息
     */
    fun nextDay(date: DateInfo): DateInfo {
        return DateInfo.fromCalendar(CalendarUtils.nextDayCapped(DateInfo.toCalendar(date)))
    }

    override fun setInfantCount(count: Int) {
        savePassengerPrefs(currentPassengerFlow().value.copy(infant = count))
    }

    /**
     * 配置表已加载时，按配置表修正并保存乘客人数
     */
    fun updatePassenger(passenger: Passenger? = null) {
        // Does nothing until the config table has loaded. A null argument means the counts
        // currently stored for the current pay type.
        if (passengerNumTableFlow.value != null) {
            savePassengerPrefs(normalizePassenger(getPassengerModel(), passenger ?: currentPassengerFlow().value))
        }
    }

    /**
     * 保存返程日期到 SharedPreferences
     */
    override fun saveReturnDate(date: DateInfo?) {
        preferences.edit().putString("ENDDATE", GsonWrap.toJson(date)).apply()
    }

    /**
     * 保存支付类型（现金/积分）到 SharedPreferences
     */
    override fun savePayType(type: SearchType) {
        preferences.edit().putString(
            "PAYTYPE",
            if (type == SearchType.CASH) {
                Utils.getString(R.string.ticket_book__xianjin_pay_text)
            } else {
                Utils.getString(R.string.ticket_book__jifen_pay_text)
            },
        ).apply()
    }

    override fun setTripType(type: TripType) {
        // Only the in-memory flow changes; it is persisted after a search through
        // saveSmileageAsync.
        tripTypeFlow.value = type
    }

    /**
     * 返回当前搜索类型对应的乘客人数配置模型
     */
    fun getPassengerModel(): TableBookPassengerNum.Model? {
        // Each of the four combinations of pay type and route region has its own model key.
        if (isCashSearch()) {
            if (isInternational()) {
                return findPassengerModel("cash_1")
            }
            return findPassengerModel("cash_0")
        }
        if (isInternational()) {
            return findPassengerModel("point_1")
        }
        return findPassengerModel("point_0")
    }

    fun findPassengerModel(key: String): TableBookPassengerNum.Model? {
        // Returns null while the table is still unloaded or when the key has no model.
        return passengerNumTableFlow.value?.getModel(key)
    }

    override fun clickPlusSearch(cleanAds: ApiSource?) {
        // Uses the fixed zone "ffl" for this search.
        searchWithSourceAndSpecialZone(cleanAds, "ffl")
    }

    /**
     * 今天零点的日历
     */
    fun currentCalendar(): Calendar {
        // Time fields are cleared so date comparisons ignore the time of day.
        val calendar = Calendar.getInstance()
        CalendarUtil.clearTime(calendar)
        return calendar
    }

    override fun clickHomeSearch(cleanAds: ApiSource?) {
        searchWithSourceAndSpecialZone(cleanAds, null)
    }

    override fun init(scope: CoroutineScope) {
        // The scope must be assigned before anything below touches a lazy flow.
        this.scope = scope
        orgSelection.start()
        dstSelection.start()
        if (locationAllowed) {
            // The collector starts before observeLocationCase is triggered. Only successful
            // results that differ from the previous one reach onLocationChanged.
            scope.launch {
                observeLocationCase.flow
                    .transform { location -> if (location is Result.Success) emit(location.data) }
                    .distinctUntilChanged()
                    .collect { location -> onLocationChanged(location) }
            }
            observeLocationCase(Unit)
        }
        scope.launch {
            // Collecting with no action keeps the age description flow active in this scope.
            aboutAgeDescriptionStateFlow.collect()
        }
        scope.launch {
            cmsManager.fetchConfig("tips").collect()
        }
        scope.launch {
            cmsManager.fetchConfig("tips2").collect()
        }
        // The home member ad result arrives through memberAdCase.flow, which memberAdStateFlow
        // shares.
        memberAdCase(MemberAdCase.Params(MemberAdCase.Type.HOME))
        // 以下条件变化时按配置表重新修正乘客人数
        scope.launch {
            // Each of these six StateFlow collectors runs once straight away with the current
            // value, and again whenever that input changes.
            passengerNumTableFlow.collect { updatePassenger() }
        }
        scope.launch {
            tripTypeFlow.collect { updatePassenger() }
        }
        scope.launch {
            _searchType.collect { updatePassenger() }
        }
        scope.launch {
            departureAirportFlow.collect { updatePassenger() }
        }
        scope.launch {
            arrivalAirportFlow.collect { updatePassenger() }
        }
        scope.launch {
            _departDate.collect { updatePassenger() }
        }
        // Forwards passenger changes only while fetchData is true.
        val passengerObserver = Observer<Passenger> {
            if (fetchData) {
                fetchFlightDelegate.passenger.value = it
            }
        }
        passenger.observeForever(passengerObserver)
        // The observer is removed when the scope's Job completes; a scope with no Job never
        // removes it.
        scope.coroutineContext[Job]?.invokeOnCompletion { passenger.removeObserver(passengerObserver) }
        // The table load, trip type restore and age tip fetch run last, after all collectors are
        // in place, so their results are seen.
        loadPassengerNumConfig()
        restoreTripType()
        fetchAgeDescription()
    }

    /**
     * 从 SharedPreferences 恢复往返程类型
     */
    fun restoreTripType() {
        // A missing or unrecognized value falls back to one-way.
        val tripType = preferences.getString("SMILEAGE", null)
        if (tripType == Utils.getString(R.string.bookfragment_tirptype1)) {
            setTripType(TripType.ONE_WAY)
        } else if (tripType == Utils.getString(R.string.bookfragment_tirptype2)) {
            setTripType(TripType.ROUND_TRIP)
        } else {
            setTripType(TripType.ONE_WAY)
        }
    }
}
