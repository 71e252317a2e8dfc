/*
 * Holds the state of a flight search form (trip type, cash or mile search, passenger counts,
 * airports, dates and cabin) as LiveData, restores it from a private SharedPreferences file when
 * constructed, and writes it back after a successful search. Forever-observers on the trip type,
 * search type, airports and passenger rule table all call refreshPassengerLimits, so every change
 * re-clamps the current counts against the rule table once it has loaded. checkSearch validates
 * the form and publishes either an Error or a Success with the query parameters to queryResult.
 * Because values are assigned with LiveData.setValue, the setters and checkSearch must run on the
 * main thread.
 */
package com.melrefen.airlines.business.booking.search

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.melrefen.airlines.calendar.CalendarUtils
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.common.type.TripType
import com.melrefen.airlines.common.utils.TripTypeUtils
import com.melrefen.airlines.repo.airport.AirportManager
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.tracker.Tracker2
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.date.dateinfo.FlightDate
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo
import com.zalnolia.melrefen.business.ticket_book.searchinfo.model.TicketSearchInfo
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo
import com.zalnolia.melrefen.config.auto.TableBookPassengerNum
import com.zalnolia.melrefen.config.auto.TableBookPassengerNum.Model
import com.zalnolia.melrefen.config.auto.TableFactory
import com.zalnolia.melrefen.main.airport.AirportCache
import com.zalnolia.melrefen.main.mvp_model.LocationBean
import com.zalnolia.hnairlib.common.ApiError
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.utils.DateUtils
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SearchFlightViewModel(
    private val context: Context,
    val airportManager: AirportManager,
) : BaseViewModel() {

    /**
     * The constructor's context is used only to open this file; resource strings are resolved
     * through AppContext.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)

    // 检索类型:单程|往返
    private val tripTypeData = MutableLiveData(TripType.ONE_WAY) // default value is single-trip
    val tripTypeLive: LiveData<TripType> = tripTypeData

    // 查询方式:现金|积分
    private val searchTypeData = MutableLiveData(SearchType.CASH)
    val searchTypeLive: LiveData<SearchType> = searchTypeData

    /**
     * Passenger rule table, set once by the background load in init; while it is null,
     * refreshPassengerLimits returns early and passengerModel returns null.
     */
    private val passengerNumData = MutableLiveData<TableBookPassengerNum>()

    /**
     * Cash-mode counts, read from preferences on first use (adult defaults to 1, child and infant
     * to 0) and then kept as one mutable object that every passenger setter edits in place.
     */
    private val cashPassenger: PassengerCount by lazy {
        PassengerCount(
            adult = readIntPref(R.string.bookfragment_save_adultNum, 1),
            child = readIntPref(R.string.bookfragment_save_childNum, 0),
            infant = readIntPref(R.string.bookfragment_save_babyNum, 0)
        )
    }
    /**
     * Infant always starts at 0 here, and savePreferencesAsync writes no infant key in mile mode,
     * so no infant count is restored for this mode.
     */
    private val milePassenger: PassengerCount by lazy {
        PassengerCount(
            adult = readIntPref(R.string.bookfragment_save_point_adultNum, 1),
            child = readIntPref(R.string.bookfragment_save_point_childNum, 0),
            infant = 0,
        )
    }
    /**
     * Holds whichever of the two count objects matches the current mode; those objects are mutated
     * in place, so observers receive the same instance on each post.
     */
    private val passengerCountData = MutableLiveData<PassengerCount>()
    val passengerCountLive: LiveData<PassengerCount> = passengerCountData

    private val departAirportData = MutableLiveData<AirportInfo?>()
    val departAirport: LiveData<AirportInfo?> = departAirportData
    private val arriveAirportData = MutableLiveData<AirportInfo?>()
    val arriveAirport: LiveData<AirportInfo?> = arriveAirportData

    private val departDateData = MutableLiveData<FlightDate?>()
    val departDate: LiveData<FlightDate?> = departDateData
    private val returnDateData = MutableLiveData<FlightDate?>()
    val returnDate: LiveData<FlightDate?> = returnDateData

    private val cabinTypeData = MutableLiveData<String>(CABIN_TYPE_F)
    /**
     * Each time searchTypeData emits while this LiveData has an active observer, a stored W cabin
     * is rewritten to Y when the mode is MILE; setCabinType applies the same rule to new values,
     * and this covers a W already chosen before switching modes.
     */
    val cabinTypeLive: LiveData<String> = Transformations.switchMap(searchTypeData) { type ->
        // 积分查询时舱位W需改为Y
        if (type == SearchType.MILE) {
            val cabinType = cabinTypeData.value
            if (cabinType == CABIN_TYPE_W) {
                cabinTypeData.value = CABIN_TYPE_Y
            }
        }
        cabinTypeData
    }

    /**
     * Null until a search is checked; checkSearch and postError put a Success or an Error here,
     * and clearQueryResult resets it.
     */
    private val queryResultData = MutableLiveData<Result<QueryResultParamInfo>?>()
    val queryResult: LiveData<Result<QueryResultParamInfo>?> = queryResultData

    init {
        // One-shot observer: on the first airport list emission it restores the saved airports and
        // then unregisters itself, so later list updates do not overwrite the user's choices.
        airportManager.airportList.observeForever(object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                restoreAirports()
                airportManager.airportList.removeObserver(this)
            }
        })
        // tripTypeData and searchTypeData already hold values, so their handlers run at once on
        // registration; passengerNumData and the airports have no value yet, so their handlers run
        // only when something is set. The observers are registered before the restore calls below
        // so that those calls trigger the handlers.
        passengerNumData.observeForever { onPassengerNumChanged() }
        tripTypeData.observeForever { onTripTypeChanged(it) }
        searchTypeData.observeForever { onSearchTypeChanged(it) }
        departAirportData.observeForever { onDepartAirportChanged(it) }
        arriveAirportData.observeForever { onArriveAirportChanged(it) }

        // 加载乘机人配置表，没有完成时无法确认乘机人人数合法性
        Observable.defer { loadPassengerTable() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<TableBookPassengerNum>(this@SearchFlightViewModel) {
                // Delivered on the main thread; assigning the table fires onPassengerNumChanged,
                // which clamps the counts already restored. If loadPassengerTable returns empty,
                // nothing arrives here and the table stays null.
                override fun onHandledNext(t: TableBookPassengerNum) {
                    passengerNumData.value = t
                }

                // After an error the table also stays null, so checkSearch validates against the
                // defaults: at most one adult and no children or infants.
                override fun onHandledError(error: ApiError): Boolean {
                    return true
                }
            })

        // 恢复机票类型
        val jmt = preferences.getString(
            AppContext.getContext().getString(R.string.bookfragment_save_mileage),
            null
        )
        // The stored text is compared with the current resource strings, so any unmatched or
        // missing value falls back to ONE_WAY.
        setTripType(
            when (jmt) {
                AppContext.getContext().getString(R.string.bookfragment_tirptype1) -> TripType.ONE_WAY
                AppContext.getContext().getString(R.string.bookfragment_tirptype2) -> TripType.ROUND_TRIP
                else -> TripType.ONE_WAY
            }
        )

        // 恢复查询方式
        val payType = preferences.getString(
            AppContext.getContext().getString(R.string.bookfragment_save_payType),
            null
        )
        // Same matching as the trip type; with CASH already the default, a CASH result is a no-op
        // because of the setter's equality guard.
        setSearchType(
            when (payType) {
                AppContext.getContext().getString(R.string.ticket_book__xianjin_pay_text) -> SearchType.CASH
                AppContext.getContext().getString(R.string.ticket_book__jifen_pay_text) -> SearchType.MILE
                else -> SearchType.CASH
            }
        )

        // 初始化日期
        val initDepart = getInitialDepartDate()
        // Example: if today is the 10th and the saved departure is the 8th, the departure becomes
        // the 11th; a saved return on the 9th is before that, so the return becomes the 12th.
        val initReturn = chooseReturnDate(
            initDepart,
            returnDate = readSavedDate(R.string.bookfragment_save_endDate)
        )
        setDepartDate(initDepart)
        setReturnDate(initReturn)
        // This first reads the lazy count for the current mode and publishes it, so
        // passengerCountData is non-null from here on.
        savePassengerCount(currentPassengerCount())

        // 恢复舱位
        val cabinType = preferences.getString(
            AppContext.getContext().getString(R.string.bookfragment_save_cabin_type),
            null
        ) ?: CABIN_TYPE_Y
        // A missing cabin key defaults to Y; in mile mode setCabinType turns a saved W into Y.
        setCabinType(cabinType)
    }

    /**
     * Cash mode always reports the wildcard, whatever is stored; in other modes an unset value
     * reads as F.
     */
    val cabinType: String
        get() {
            if (isCashMode) {
                return CABIN_TYPE_ALL
            }
            return cabinTypeData.value ?: CABIN_TYPE_F
        }

    fun clearQueryResult() {
        queryResultData.value = null
    }

    /**
     * The equality guards in these setters stop re-posting an unchanged value, which would
     * otherwise re-run the forever-observers and refreshPassengerLimits.
     */
    fun setTripType(tripType: TripType) {
        if (tripTypeData.value != tripType) {
            tripTypeData.value = tripType
        }
    }

    fun setSearchType(searchType: SearchType) {
        if (searchTypeData.value != searchType) {
            searchTypeData.value = searchType
        }
    }

    fun setDepartAirport(airport: AirportInfo?) {
        if (departAirportData.value != airport) {
            departAirportData.value = airport
        }
    }

    fun setArriveAirport(airport: AirportInfo?) {
        if (arriveAirportData.value != airport) {
            arriveAirportData.value = airport
        }
    }

    /**
     * 根据定位设置出发地
     */
    fun selectNearbyAirport(location: LocationBean?) {
        // 已经设置过就不用了
        if (departAirportData.value == null && location?.isAllow == true) {
            // The lookup runs only when no departure is set and location permission is allowed;
            // findAirportByCity emits nothing when the city is unknown, and in that case the
            // departure stays unset.
            Observable.defer { findAirportByCity(location) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<AirportInfo>(this@SearchFlightViewModel) {
                    override fun onHandledNext(t: AirportInfo) {
                        val airport = t
                        // 小概率出现在找机场的过程中被更新了，这时也不能改
                        if (departAirportData.value == null) {
                            setDepartAirport(airport)
                        }
                    }

                    override fun onHandledError(e: Throwable): Boolean {
                        return true
                    }
                })
        }
    }

    /**
     * Passing null throws from the !! unless the current value is already null, because the
     * equality check then returns first.
     */
    fun setDepartDate(date: FlightDate?) {
        if (departDateData.value != date) {
            date!!.toDateString()
            departDateData.value = date
        }
    }

    fun setReturnDate(date: FlightDate?) {
        if (returnDateData.value != date) {
            date!!.toDateString()
            returnDateData.value = date
        }
    }

    /**
     * A saved departure is reused only if it is today or later; otherwise, or when nothing is
     * saved, the result is tomorrow.
     */
    private fun getInitialDepartDate(): FlightDate {
        val dateFromPref = readSavedDate(R.string.bookfragment_save_begDate)
        if (dateFromPref != null && !FlightDate.toCalendar(dateFromPref).before(getToday())) {
            return dateFromPref
        }
        return getTomorrow()
    }

    /**
     * The saved JSON is parsed with GsonWrap; callers treat a null result as nothing saved.
     */
    private fun readSavedDate(resId: Int): FlightDate? {
        val dateJson = preferences.getString(AppContext.getContext().getString(resId), "") ?: return null
        return GsonWrap.fromJson(dateJson, FlightDate::class.java)
    }

    /**
     * Unlike setPassengers, this and setInfantNum publish the edited count without re-clamping it.
     */
    fun setChildNum(child: Int) {
        val count = currentPassengerCount()
        count.child = child
        savePassengerCount(count)
    }

    fun setInfantNum(infant: Int) {
        val count = currentPassengerCount()
        count.infant = infant
        savePassengerCount(count)
    }

    /**
     * 设置乘机人信息（整合，一次提交）
     */
    fun setPassengers(
        adult: Int,
        child: Int,
        infant: Int,
    ) {
        // The count is published once as entered, then refreshPassengerLimits clamps it and
        // publishes it again.
        val count = currentPassengerCount()
        count.adult = adult
        count.child = child
        count.infant = infant
        savePassengerCount(count)
        refreshPassengerLimits()
    }

    private fun savePassengerCount(count: PassengerCount) {
        passengerCountData.value = count
    }

    /**
     * The mode decides which of the two count objects is edited, so switching modes swaps between
     * two independently remembered sets of counts.
     */
    private fun currentPassengerCount(): PassengerCount = if (isCashMode) cashPassenger else milePassenger

    /**
     * Counts are stored as strings; a stored value that is not a whole number makes toInt throw.
     */
    private fun readIntPref(resId: Int, defaultValue: Int): Int {
        val value = preferences.getString(AppContext.getContext().getString(resId), null) ?: return defaultValue
        return value.toInt()
    }

    /**
     * The count object is mutated and re-posted, so observers see the corrected numbers.
     */
    private fun refreshPassengerLimits() {
        if (passengerNumData.value == null) {
            return
        }
        val model: Model? = currentPassengerModel()
        val count = currentPassengerCount()
        savePassengerCount(clampPassengers(model, count))
    }

    /**
     * The table row is keyed by mode and by hasBothAirports: the _1 ids apply when both airports
     * are set and at least one is domestic, and the _0 ids apply otherwise.
     */
    private fun currentPassengerModel(): Model? {
        if (isCashMode) {
            if (hasBothAirports()) {
                return passengerModel("cash_1")
            }
            return passengerModel("cash_0")
        }
        if (hasBothAirports()) {
            return passengerModel("point_1")
        }
        return passengerModel("point_0")
    }

    /**
     * Any field that breaks a limit is reset to its minimum rather than cut down to the limit.
     * Example: with maxNum 9 and a child ratio of 2, adult 3 and child 7 give 7 > 6, so child
     * becomes 0. With no model, the limits are 1 person, no children and no infants.
     */
    private fun clampPassengers(model: Model?, count: PassengerCount): PassengerCount {
        val maxCount = model?.maxNum ?: 1
        val alowChild = (model?.childToAdultRadio ?: 0)
        val infantLimit = model?.maxBabyNum ?: 0
        val infantLimitPerAdult = model?.babyToAdultRadio ?: 0
        var adult = count.adult
        var child = count.child

        // 保证最少一个成人
        count.showChildSeat = maxCount > 1
        // An adult count over the maximum, or zero or below, becomes 1, and the child and infant
        // checks below then use that corrected value.
        if (adult > maxCount || adult <= 0) {
            adult = 1
            count.adult = adult
        }

        // 儿童不能超总人数
        if (child > alowChild * adult || child + adult > maxCount) {
            // Example: with maxNum 5 and a ratio of 3, adult 2 and child 4 fail because 6 > 5,
            // even though 4 ≤ 6.
            child = 0
            count.child = child
        }

        // 婴儿不能超过人数
        if (isCashMode) {
            // Infants are checked only in cash mode; in mile mode any infant value set through
            // setInfantNum is left as is.
            val infant = count.infant
            count.infant =
                if (infant > adult * infantLimitPerAdult || infant > infantLimit) 0 else infant
        }
        return count
    }

    /**
     * Returns null until the table has loaded, which makes callers fall back to their default
     * limits.
     */
    private fun passengerModel(id: String?): Model? {
        val passengerNum = passengerNumData.value ?: return null
        return passengerNum.getModel(id)
    }

    /**
     * In cash mode the type is stored unchanged, even though the cabinType getter reports the
     * wildcard in that mode.
     */
    fun setCabinType(type: String) {
        val newType = if (!isCashMode && type == CABIN_TYPE_W) {
            CABIN_TYPE_Y
        } else {
            type
        }
        cabinTypeData.value = newType
    }

    val isRoundTrip: Boolean
        get() {
            return TripTypeUtils.isRoundTrip(tripTypeData.value)
        }

    val isCashMode: Boolean
        get() {
            return searchTypeData.value == SearchType.CASH
        }

    /**
     * True only when both airports are set and at least one of them is domestic.
     */
    fun hasBothAirports(): Boolean {
        return departAirportData.value != null && arriveAirportData.value != null &&
                (departAirportData.value?.isDomestic == true ||
                        arriveAirportData.value?.isDomestic == true)
    }

    /**
     * The checks run in this order: airports present, distinct cities, passenger limits, departure
     * date, and then the return date for round trips. The first failure posts its message, and
     * only when all of them pass is a Success posted.
     */
    fun checkSearch() {
        var success = false
        // The search is tracked in cash mode before any validation, so failed attempts are
        // reported too. Dates are sent as the year plus a two-digit month and day, so month 3 and
        // day 7 give the year followed by 0307.
        if (isCashMode) { // 现金查询时上报埋点
            val type = tripTypeData.value
            val departAirport = departAirportData.value
            val arriveAirport = arriveAirportData.value
            val departDate = departDateData.value
            val returnDate = returnDateData.value
            val count = passengerCountData.value ?: currentPassengerCount()
            val cabin = cabinType
            Tracker2.trackSearch(
                if (departAirport != null) departAirport.cityBlock else "",
                if (arriveAirport != null) arriveAirport.cityBlock else "",
                if (departDate != null) departDate.year.toString() + String.format(
                    "%02d",
                    departDate.month
                ) + String.format("%02d", departDate.day) else "",
                count.adult.toString() + "",
                count.child.toString() + "",
                cabin,
                if (TripTypeUtils.isRoundTrip(type) && returnDate != null) returnDate.year.toString() + String.format(
                    "%02d",
                    returnDate.month
                ) + String.format("%02d", returnDate.day) else ""
            )
        }
        if (departAirportData.value != null && arriveAirportData.value != null) {
            // Airports are compared by cityBlock, so two airports in the same city block are
            // rejected.
            if (departAirportData.value?.cityBlock == arriveAirportData.value?.cityBlock) {
                postError(AppContext.getContext().getString(R.string.bookfragment_toast_sameairport))
            } else {
                val showError = { errorMsg: String ->
                    postError(errorMsg)
                }
                // If no count has been published, passengerValid stays false and this branch posts
                // nothing.
                val count = passengerCountData.value
                var passengerValid = false
                if (count != null) {
                    val model = currentPassengerModel()
                    val maxNum = model?.maxNum ?: 1
                    val maxNumChild = model?.childToAdultRadio ?: 0
                    val numErrTip = model?.toast ?: ""
                    val maxBabyNum = model?.maxBabyNum ?: 0
                    val maxBabyNumAdult = model?.babyToAdultRadio ?: 0
                    val adult = count.adult
                    val child = count.child
                    val infant = count.infant
                    // These are the same limits that clampPassengers enforces, but here a breach
                    // posts the model's toast text (empty without a model) instead of correcting
                    // the count.
                    if (adult > maxNum || adult <= 0 || child > adult * maxNumChild || child + adult > maxNum) {
                        showError(numErrTip)
                    } else {
                        if (isCashMode) {
                            if (infant > adult * maxBabyNumAdult || infant > maxBabyNum) {
                                showError(numErrTip)
                            } else {
                                passengerValid = true
                            }
                        } else {
                            passengerValid = true
                        }
                    }
                }
                if (passengerValid) {
                    val departDate = departDateData.value
                    if (departDate == null) {
                        postError(AppContext.getContext().getString(R.string.bookfragment_toast_beg_date))
                    } else {
                        val today = getToday()
                        val departCalendar = FlightDate.toCalendar(departDate)
                        // before() is strict, so departing today passes, and so does a return on
                        // the same day as the departure.
                        if (departCalendar.before(today)) {
                            postError(AppContext.getContext().getString(R.string.bookfragment_toast_beg_date))
                        } else if (isRoundTrip) {
                            val returnDate = returnDateData.value
                            if (returnDate == null) {
                                postError(AppContext.getContext().getString(R.string.bookfragment_toast_back_date_beg))
                            } else if (FlightDate.toCalendar(returnDate).before(departCalendar)) {
                                postError(AppContext.getContext().getString(R.string.bookfragment_toast_back_date_beg))
                            } else {
                                success = true
                            }
                        } else {
                            success = true
                        }
                    }
                }
            }
        } else {
            postError(AppContext.getContext().getString(R.string.bookfragment_toast_select_airport_first))
        }
        if (success) {
            // Success implies that passengerValid was true, which required a non-null count.
            val testCount = passengerCountData.value!!
            val child = testCount.child
            val adult = testCount.adult
            val infant = testCount.infant
            val cabin = cabinType
            // ONE_WAY maps to 1; any other type maps to 2 only when isRoundTrip is true, and
            // otherwise to 1.
            val tripTypeTemp = if (tripTypeData.value == TripType.ONE_WAY) {
                1
            } else {
                if (isRoundTrip) 2 else 1
            }
            val paramInfo = QueryResultParamInfo.create(
                TicketSearchInfo.create(
                    departAirportData.value,
                    arriveAirportData.value,
                    adult,
                    child,
                    infant,
                    Collections.singletonList(cabin),
                    tripTypeTemp,
                    departDateData.value,
                    returnDateData.value,
                    cabin
                ),
                isRoundTrip
            )
            val result = Result.Success(paramInfo)
            queryResultData.value = result
            val info = result.data.ticketSearchInfo
            val departAirportTemp = info.departAirport
            val arriveAirportTemp = info.arriveAirport
            // Both airports of a successful search are recorded in the cache's searched list.
            val hasCheckAirports: MutableList<AirportInfo> = ArrayList()
            hasCheckAirports.add(departAirportTemp)
            hasCheckAirports.add(arriveAirportTemp)
            AirportCache.addSearchedAirports(hasCheckAirports)
            savePreferencesAsync()
        }
    }

    /**
     * The error replaces any earlier outcome in queryResult.
     */
    private fun postError(errMsg: String) {
        queryResultData.value = Result.Error(errMsg)
    }

    /**
     * Values are read when this method is called; only the write runs on the io thread.
     */
    fun savePreferencesAsync() {
        // Values are read when this method is called; only the write runs on the io thread.
        val departAirport = departAirportData.value
        val arriveAirport = arriveAirportData.value
        val departDate = departDateData.value
        val returnDate = returnDateData.value
        // Non-null after init, because init publishes a count and nothing posts null afterwards.
        val passengerCount = passengerCountData.value!!
        val adultNum = passengerCount.adult
        val childNum = passengerCount.child
        val infantNum = passengerCount.infant
        val cashMode = isCashMode
        val roundTrip = isRoundTrip
        val cabin = cabinType
        Completable.fromCallable {

            // 保存数据
            preferences.edit().run {
                // cityBlock is written under these keys, and restoreAirports reads the same text
                // back through AirportCache.findByCode.
                putString(
                    AppContext.getContext().getString(R.string.bookfragment_save_begAirpot),
                    if (departAirport == null) "" else departAirport.cityBlock
                )
                putString(
                    AppContext.getContext().getString(R.string.bookfragment_save_endAirpot),
                    if (arriveAirport != null) arriveAirport.cityBlock else ""
                )

                // Counts go to the key set of the current mode, so cash and mile counts are
                // remembered separately.
                if (cashMode) {
                    putString(
                        AppContext.getContext().getString(R.string.bookfragment_save_adultNum),
                        adultNum.toString() + ""
                    )
                    putString(
                        AppContext.getContext().getString(R.string.bookfragment_save_childNum),
                        childNum.toString() + ""
                    )
                    putString(
                        AppContext.getContext().getString(R.string.bookfragment_save_babyNum),
                        infantNum.toString() + ""
                    )
                } else {
                    putString(
                        AppContext.getContext().getString(R.string.bookfragment_save_point_adultNum),
                        adultNum.toString() + ""
                    )
                    putString(
                        AppContext.getContext().getString(R.string.bookfragment_save_point_childNum),
                        childNum.toString() + ""
                    )
                    // The cabin is saved only in mile mode, since in cash mode the cabinType
                    // getter returns the wildcard.
                    putString(AppContext.getContext().getString(R.string.bookfragment_save_cabin_type), cabin)
                }
                // The resource text written here is what init compares against when restoring.
                putString(
                    AppContext.getContext().getString(R.string.bookfragment_save_mileage),
                    if (roundTrip) AppContext.getContext().getString(R.string.bookfragment_tirptype2) else AppContext.getContext().getString(
                        R.string.bookfragment_tirptype1
                    )
                )
                // Dates are written as JSON, which readSavedDate parses back.
                putString(
                    AppContext.getContext().getString(R.string.bookfragment_save_begDate),
                    GsonWrap.toJson(departDate, false)
                )
                putString(
                    AppContext.getContext().getString(R.string.bookfragment_save_endDate),
                    GsonWrap.toJson(returnDate, false)
                )
                putString(
                    AppContext.getContext().getString(R.string.bookfragment_save_payType),
                    if (cashMode) AppContext.getContext().getString(R.string.ticket_book__xianjin_pay_text) else AppContext.getContext().getString(
                        R.string.ticket_book__jifen_pay_text
                    )
                )
            }.apply()
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    companion object {
        private const val SAVE_NAME = "SEARCH_TICKET_MEMORY"
        private const val CABIN_TYPE_F = "F"
        private const val CABIN_TYPE_W = "W"
        private const val CABIN_TYPE_Y = "Y"
        private const val CABIN_TYPE_ALL = "*"

        /**
         * Callers pass only a location whose isAllow is true, so the bean is non-null here; an
         * unknown city yields an empty Observable rather than an error.
         */
        private fun findAirportByCity(bean: LocationBean?): Observable<AirportInfo> {
            val info = AirportCache.findByCity(bean!!.city)

            return (if (info == null) null else Observable.just(info)) ?: Observable.empty()
        }

        /**
         * A fresh Calendar for now, passed through clearTime before it is compared with the
         * FlightDate calendars.
         */
        private fun getToday(): Calendar {
            val calendar = Calendar.getInstance()
            com.zalnolia.hnairlib.utils.CalendarUtils.clearTime(calendar)
            return calendar
        }

        /**
         * One day after the calendar from getToday, with the month taken through
         * DateUtils.getMonth.
         */
        private fun getTomorrow(): FlightDate {
            val c = getToday()
            c.add(Calendar.DATE, 1)
            return FlightDate(
                c.get(Calendar.YEAR),
                DateUtils.getMonth(c),
                c.get(Calendar.DATE)
            )
        }

        /**
         * 返回合适的回程日期，重要防止往返模式的时候去程日期变了回程小于去程日
         */
        private fun chooseReturnDate(depart: FlightDate, returnDate: FlightDate?): FlightDate {
            // A return date on or after the departure is kept; a missing or earlier one is
            // replaced by the day after the departure.
            returnDate?.let {
                val dc = FlightDate.toCalendar(depart)
                if (!FlightDate.toCalendar(returnDate).before(dc)) {
                    return returnDate
                }
            }
            return dayAfter(depart)
        }

        /**
         * 返回给定日期的后一天
         */
        private fun dayAfter(depart: FlightDate): FlightDate {
            // The day is advanced with CalendarUtils.nextDay and converted back to a FlightDate.
            val dc = FlightDate.toCalendar(depart)
            return FlightDate.fromCalendar(CalendarUtils.nextDay(dc))
        }

        /**
         * A table that is missing or of another type yields an empty Observable, so the subscriber
         * in init receives nothing.
         */
        private fun loadPassengerTable(): Observable<TableBookPassengerNum> {
            val table = TableFactory.getsInstance().getTable(TableBookPassengerNum::class.java)
            val retValue = if (table is TableBookPassengerNum) table else null
            return if (retValue != null) Observable.just(retValue) else Observable.empty()
        }
    }

    /**
     * On switching to round trip, the return date is pushed past the departure if needed; when no
     * departure is set, the initial departure is computed again for the comparison.
     */
    private fun onTripTypeChanged(type: TripType?) {
        refreshPassengerLimits()
        if (TripTypeUtils.isRoundTrip(type)) {
            val date = departDateData.value ?: getInitialDepartDate()
            setReturnDate(chooseReturnDate(date, returnDateData.value))
        }
    }

    /**
     * The table, search type and airports all feed currentPassengerModel, so each of their changes
     * re-clamps the counts.
     */
    private fun onPassengerNumChanged() {
        refreshPassengerLimits()
    }

    private fun onSearchTypeChanged(type: SearchType?) {
        refreshPassengerLimits()
    }

    private fun onDepartAirportChanged(airport: AirportInfo?) {
        refreshPassengerLimits()
    }

    private fun onArriveAirportChanged(airport: AirportInfo?) {
        refreshPassengerLimits()
    }

    /**
     * Runs once, from the one-shot airport list observer in init; a missing key or an unknown code
     * gives whatever findByCode returns for it.
     */
    private fun restoreAirports() {
        setDepartAirport(
            AirportCache.findByCode(
                preferences.getString(
                    AppContext.getContext().getString(R.string.bookfragment_save_begAirpot),
                    ""
                )
            )
        )
        setArriveAirport(
            AirportCache.findByCode(
                preferences.getString(
                    AppContext.getContext().getString(R.string.bookfragment_save_endAirpot),
                    ""
                )
            )
        )
    }
}
