/*
 * Maps each passenger wrapper through transformPassenger, flagging it by whether it is in the
 * selected set or in the other passengers' set.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import kotlinx.coroutines.coroutineScope

internal suspend fun BookMileFlightViewModel.transformPassengers(
    wrappers: List<PassengerInfoWrapper>
): List<PassengerInfoWrapper> = coroutineScope {
    // 确定选择列表
    val selected = getSelectedPassengerSet()
    val others = getOtherPassengerSet()
    // The result keeps the input order and has one entry per wrapper.
    wrappers.map { wrapper ->
        transformPassenger(
            wrapper,
            { containsPassenger(selected, it) },
            { containsPassenger(others, it) }
        )
    }
}
