/*
 * Splits each emitted passenger list into non-donate and donate passengers and publishes each part
 * to its own view model holder.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedPassengersCollector(private val model: BookFlightViewModel) :
    FlowCollector<List<PassengerInfoWrapper>> {
    override suspend fun emit(value: List<PassengerInfoWrapper>) {
        // 非捐赠乘客有变化
        model.nonDonatePassengers.value = value.filterNot {
            it.isDonatePax
        }

        // 捐赠乘客有变化
        model.donatePassengersLiveData.value = value.filter {
            it.isDonatePax
        }
    }
}
