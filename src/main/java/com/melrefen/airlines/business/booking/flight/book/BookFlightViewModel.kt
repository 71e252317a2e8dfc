/*
 * Holds the state of the flight booking screen: the search info and price verification result that
 * the caller sets, plus the passenger selection kept in passengerDomain.store.
 * setTicketProcessInfo must run before any method that reads getTicketProcessInfo, or that getter
 * throws. Setting the verification result starts a rule query through
 * passengerDomain.requestRules, and each list it emits is posted to result. The passenger cap and
 * the allowed passenger type codes come from the search info, the verification remain field and
 * the repository's purchase counts.
 */
package com.melrefen.airlines.business.booking.flight.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.business.passenger.PassengerChoice
import com.melrefen.airlines.business.passenger.PassengerInfoWrapper
import com.melrefen.airlines.business.passenger.PassengerNotifier
import com.melrefen.airlines.business.passenger.PassengerRepository
import com.melrefen.airlines.business.passenger.domains.PassengerDomain
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.common.utils.CollectionUtils
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.request.PassengerExtraInfo
import com.melrefen.airlines.repo.response.VerifyPriceInfo
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.rx.RxLoadingTransformer

class BookFlightViewModel(
    private val passengerManager: PassengerRepository,
    private val passengerDomain: PassengerDomain
) : BaseViewModel() {

    /**
     * 航班搜索到的信息
     */
    private var ticketProcessInfo: TicketProcessInfo? = null
    /**
     * 航班验价结果
     */
    private var verifyPriceInfo: VerifyPriceInfo? = null
    /**
     * 验价返回后是否已经查询过需要查询的信息，
     * 为true表示已经查询过，无需再主动查询
     */
    private var isRuleCheckDone = false

    /**
     * Read straight from passengerDomain.store, so this model keeps no copy of the passenger list.
     */
    val passengerList: LiveData<ArrayList<PassengerInfoWrapper>> =
        passengerDomain.store.getPassengerList()

    private val resultData = MutableLiveData<Result<List<Any>>>()
    val result: LiveData<Result<List<Any>>> = resultData

    private val choosePassengerData = MutableLiveData<PassengerChoice>()
    val choosePassenger: LiveData<PassengerChoice> = choosePassengerData

    /**
     * Starts loading passengers as soon as the model is created, before any booking data has been
     * set.
     */
    init {
        passengerManager.loadPassengers()
    }

    /**
     * Throws NullPointerException until setTicketProcessInfo has been called, and every
     * search-based method below reads through it.
     */
    val getTicketProcessInfo: TicketProcessInfo
        get() = ticketProcessInfo!!

    fun setPassengerList(passengers: ArrayList<PassengerInfoWrapper>?) {
        passengerDomain.store.setPassengerList(passengers)
    }

    fun setTicketProcessInfo(info: TicketProcessInfo) {
        this.ticketProcessInfo = info
    }

    /**
     * Needs setTicketProcessInfo to have run first, because queryRules reads the search info.
     */
    fun setVerifyPriceInfo(info: VerifyPriceInfo) {
        this.verifyPriceInfo = info

        // Queries rules on each call while isRuleCheckDone is false.
        if (!isRuleCheckDone) {
            queryRules(info)
        }
    }

    fun isInternational(): Boolean {
        return getTicketProcessInfo.isInter
    }

    fun isSpecialBuy(): Boolean {
        return (getTicketProcessInfo.isMemberDayBuy
                || getTicketProcessInfo.isZjBuy)
    }

    /**
     * 是否含有预订政策
     */
    private fun hasReserve(): Boolean {
        return getTicketProcessInfo.reserve != null
    }

    fun getFirstSegDate(): String {
        return getTicketProcessInfo.fisrtSegDate
    }

    fun getLastSegDate(): String? {
        return getTicketProcessInfo.lastSegFlightDate
    }

    /**
     * 验价返回信息
     */
    fun getExtraInfoType(): String? {
        // Null until setVerifyPriceInfo has run, and passed to requestRules as it is.
        return verifyPriceInfo?.extraInfoType
    }

    fun isRoundTrip(): Boolean {
        return CollectionUtils.isRoundTripType(getTicketProcessInfo.tripType2)
    }

    /**
     * 获取当前订单最大可订个数
     */
    fun getPassengerCount(): Int {
        // A reserve policy caps the order at one passenger, whatever the trip type.
        if (hasReserve()) return 1
        // For a round trip, remain "5" gives 5. Remain "12", a non-number or a null remain gives
        // -1, which falls through to the repository counts.
        if (isRoundTrip()) {
            // 往返：根据验价结果中的 remain 信息判断
            val count = verifyPriceInfo?.remain?.toIntOrNull()
                ?.takeIf { it < 9 }
                ?: -1

            // A remain of "0" is returned as 0.
            if (count >= 0) return count
            // 如果 remain 没有有效值，则获取最大购买数量
            return passengerManager.countFor(getTicketProcessInfo.isInter)?.run {
                if (getTicketProcessInfo.withBaby) {
                    adultCount + babyCount
                } else {
                    adultCount
                }
            } ?: 9
        }
        // Otherwise the cap is the searched passenger numbers, e.g. 2 adults + 1 child + 0 infants
        // = 3.
        return getTicketProcessInfo.adultNum +
                getTicketProcessInfo.childNum +
                getTicketProcessInfo.babyNum
    }

    /**
     * The adult code is always present, and child and infant codes are added only when the search
     * included them, so the list holds one to three codes.
     */
    fun getPassengerTypes(): MutableList<String> = mutableListOf<String>().apply {
        add("ADT")
        if (getTicketProcessInfo.withChild) {
            add("CHD")
        }
        if (getTicketProcessInfo.withBaby) {
            add("INF")
        }
    }

    /**
     * An editType of "not_add" blocks choosing passengers. With no verification result or no
     * choosePassenger, choosing is allowed and no tip is shown.
     */
    fun showChoosePassenger() {
        val choosePassenger = verifyPriceInfo?.choosePassenger
        if (choosePassenger != null) {
            val canChoose = "not_add" != choosePassenger.editType
            val tipText = choosePassenger.chooseTip
            choosePassengerData.setValue(
                PassengerChoice(
                    canChoose,
                    tipText
                )
            )
        } else {
            choosePassengerData.setValue(
                PassengerChoice(true, null)
            )
        }
    }

    /**
     * Repeats the query with the last verification result, and reloadRules does the same.
     */
    fun refreshRules() {
        queryRules(verifyPriceInfo)
    }

    fun reloadRules() {
        refreshRules()
    }

    /**
     * With a reserve policy, rules are fetched without showRule even if priceInfo is null.
     * Otherwise a null priceInfo skips the request.
     */
    private fun queryRules(priceInfo: VerifyPriceInfo?) {
        if (hasReserve()) {
            fetchRules(isSpecialBuy(), null)
        } else {
            priceInfo?.run {
                fetchRules(isSpecialBuy(), choosePassenger?.showRule)
            }
        }
    }

    /**
     * Both callers pass isSpecialBuy as the refresh flag, so member-day and Zj bookings request a
     * refresh.
     */
    private fun fetchRules(refresh: Boolean, showRule: String?) {
        val notifier = PassengerNotifier.Builder()
            .setNeedRules(true)
            .setRefresh(refresh)
            .setShowRule(showRule)
            .setInternational(getTicketProcessInfo.isInter)
            .setAreaType(getTicketProcessInfo.assembleAreaType)
            .setDepartureDate(getTicketProcessInfo.fisrtSegDate)
            .build()
        // Shows the loading indicator for the request, and RequestSubscriber delivers the emitted
        // item lists to result.
        passengerDomain.requestRules(notifier, getExtraInfoType())
            .compose(RxLoadingTransformer.loading())
            .subscribe(RequestSubscriber(this, this))
    }

    fun addPassenger(wrapper: PassengerInfoWrapper) {
        passengerDomain.store.addPassenger(wrapper, false)
    }

    fun removePassenger(wrapper: PassengerInfoWrapper) {
        passengerDomain.store.removePassenger(wrapper)
    }

    fun getSelectedPassengers(): ArrayList<PassengerInfoWrapper> {
        return passengerDomain.store.getSelectedPassengers()
    }

    fun updateExtraInfo(id: Long, extra: PassengerExtraInfo) {
        passengerDomain.store.updateExtraInfo(id, extra)
    }

    /**
     * Gets the view model as both owner and target, and does nothing on start or completion.
     */
    private class RequestSubscriber(
        owner: Any,
        private val model: BookFlightViewModel
    ) : CommonHandleSubscriber<List<Any>>(owner) {

        override fun onHandledStart() {
        }

        /**
         * postValue accepts emissions from any thread, and if several arrive before the main
         * thread runs, observers see only the latest.
         */
        override fun onHandledNext(items: List<Any>) {
            model.resultData.postValue(Result.Success(items))
        }

        override fun onHandledCompleted() {
        }

        /**
         * Returns true for a PromptMessage error and false for a Throwable. The base class decides
         * what these results mean, and result is not updated in either case.
         */
        override fun onHandledError(error: PromptMessage): Boolean {
            return true
        }

        override fun onHandledError(error: Throwable): Boolean {
            return false
        }
    }
}
