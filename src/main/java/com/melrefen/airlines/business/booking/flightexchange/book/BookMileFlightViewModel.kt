/*
 * Drives passenger selection for a mile-ticket exchange booking. The ticket process info must be
 * assigned first, because the derived flags, the counts and the passenger query all read it.
 * Construction refreshes the passenger repository. loadFlights then queries passengers through the
 * domain, and ResultSubscriber writes each emitted list into result. The selection calls all
 * delegate to the domain's passenger selector, whose LiveData is exposed as passengers.
 */
package com.melrefen.airlines.business.booking.flightexchange.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.business.passenger.PassengerChoice
import com.melrefen.airlines.business.passenger.PassengerInfoWrapper
import com.melrefen.airlines.business.passenger.PassengerNotifier
import com.melrefen.airlines.business.passenger.PassengerRepository
import com.melrefen.airlines.business.passenger.domains.PassengerDomain
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.TicketProcessInfo
import com.zalnolia.hnairlib.rx.RxLoadingTransformer

class BookMileFlightViewModel(
    // Defaults give the no-argument constructor that ViewModelProvider's default factory needs.
    private val passengerRepository: PassengerRepository = PassengerRepository(),
    private val passengerDomain: PassengerDomain = PassengerDomain(passengerRepository)
) : BaseViewModel() {

    private var ticketInfo: TicketProcessInfo? = null
    /**
     * Reading this before a value is set throws NullPointerException from the !! on the backing
     * field.
     */
    var ticketProcessInfo
        get() = ticketInfo!!
        set(value) { ticketInfo = value }

    val passengers = passengerDomain.passengerSelector().passengersLiveData()

    /**
     * Internal so that ResultSubscriber, in the same module, can write into it, while screens
     * observe only the read-only result.
     */
    internal val mutableResult = MutableLiveData<Result<List<Any>>>()
    val result: LiveData<Result<List<Any>>> = mutableResult

    private val mutableChoice = MutableLiveData<PassengerChoice>()
    val choice: LiveData<PassengerChoice> = mutableChoice

    init {
        // Runs once per view model instance, before loadFlights can be called.
        passengerRepository.refresh()
    }

    val isInter: Boolean get() = ticketProcessInfo.isInter
    val firstSegDate: String? get() = ticketProcessInfo.fisrtSegDate
    val lastSegDate: String? get() = ticketProcessInfo.lastSegFlightDate
    /**
     * Putting the literal first gives false rather than throwing when accountType is null.
     */
    private val isFAccount: Boolean get() = "F" == ticketProcessInfo.accountType

    /**
     * Example: adultNum 2 and childNum 1 give 3.
     */
    fun passengerTotal(): Int = ticketProcessInfo.adultNum + ticketProcessInfo.childNum

    /**
     * ADT is always present, and CHD is added only when childNum is above zero, so 2 and 0 give
     * [ADT].
     */
    fun passengerTypes(): MutableList<String> {
        return mutableListOf<String>().apply {
            add("ADT")
            if (ticketProcessInfo.childNum > 0) {
                add("CHD")
            }
        }
    }

    fun showChoice() {
        mutableChoice.postValue(PassengerChoice(false, null, isFAccount))
    }

    fun loadFlights() {
        val builder = PassengerNotifier.Builder()
        // isCash is fixed to false, and the date passed is the first segment's.
        val notifier = builder
            .isCash(false)
            .isInter(ticketProcessInfo.isInter)
            .areaType(ticketProcessInfo.assembleAreaType)
            .flightDate(ticketProcessInfo.fisrtSegDate)
            .isFAccount(isFAccount)
            .build()

        // The view model is passed both as ResultSubscriber's unsubscribeWhenDestroyed argument
        // and as the target whose mutableResult receives the list.
        passengerDomain.queryPassengers(notifier, null).compose(RxLoadingTransformer.create())
            .subscribe(ResultSubscriber(this, this))
    }

    fun refresh() {
        loadFlights()
    }

    fun selectPassenger(wrapper: PassengerInfoWrapper) {
        passengerDomain.passengerSelector().select(wrapper, false)
    }

    fun setPassengers(list: ArrayList<PassengerInfoWrapper>) {
        passengerDomain.passengerSelector().setPassengers(list)
    }

    fun removePassenger(wrapper: PassengerInfoWrapper) {
        passengerDomain.passengerSelector().remove(wrapper)
    }

    fun selectedPassengers() = passengerDomain.passengerSelector().currentPassengers()

    fun updatePassengerExtra(id: Long, info: PassengerExtraInfo?) {
        passengerDomain.passengerSelector().updateExtraInfo(id, info)
    }
}
