package com.melrefen.airlines.business.passenger.domains

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.melrefen.airlines.business.passenger.PassengerInfoWrapper
import com.melrefen.airlines.business.passenger.PassengerNotifier
import com.melrefen.airlines.business.passenger.PassengerRepository
import rx.Observable

/**
 * Queries the saved passengers for a booking and keeps the ones chosen for it.
 */
class PassengerDomain(private val repository: PassengerRepository) {

    private val selector = Selector()

    fun passengerSelector(): Selector = selector

    /**
     * Emits the saved passengers as one list of [PassengerInfoWrapper] (normal group). The list
     * is not filtered by the notifier or the extra info type.
     */
    fun queryPassengers(notifier: PassengerNotifier, extraInfoType: String?): Observable<Any> {
        return repository.passengers().map { passengers ->
            passengers.map { PassengerInfoWrapper(it, PassengerInfoWrapper.GROUP_TYPE_NORMAL) } as Any
        }
    }

    /**
     * The passengers chosen for the booking, in the order they were chosen. Every change is
     * published through passengersLiveData().
     */
    class Selector {
        private val selected = ArrayList<PassengerInfoWrapper>()
        private val liveData = MutableLiveData<ArrayList<PassengerInfoWrapper>>(ArrayList())

        fun passengersLiveData(): LiveData<ArrayList<PassengerInfoWrapper>> = liveData

        fun currentPassengers(): ArrayList<PassengerInfoWrapper> = ArrayList(selected)

        /**
         * Replaces an already chosen passenger with the same id, else appends it. With
         * replaceOnly, a passenger not chosen yet is not added.
         */
        fun select(wrapper: PassengerInfoWrapper, replaceOnly: Boolean) {
            val index = selected.indexOfFirst { it.passenger?.id == wrapper.passenger?.id }
            if (index >= 0) {
                selected[index] = wrapper
            } else if (!replaceOnly) {
                selected.add(wrapper)
            }
            publish()
        }

        fun setPassengers(list: List<PassengerInfoWrapper>) {
            selected.clear()
            selected.addAll(list)
            publish()
        }

        fun remove(wrapper: PassengerInfoWrapper) {
            selected.removeAll { it.passenger?.id == wrapper.passenger?.id }
            publish()
        }

        fun updateExtraInfo(id: Long, info: PassengerExtraInfo?) {
            selected.filter { it.passenger?.id == id }.forEach { it.passenger.extraInfo = info }
            publish()
        }

        private fun publish() {
            liveData.postValue(ArrayList(selected))
        }
    }
}
