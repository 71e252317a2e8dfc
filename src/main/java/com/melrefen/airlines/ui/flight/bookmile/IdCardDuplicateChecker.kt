/*
 * Function object holding a view model and a set of id type and number pairs, which it passes to
 * BookMileFlightViewModel.isDuplicateIdCardFor on each call.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

internal class IdCardDuplicateChecker(
  private val model: BookMileFlightViewModel,
  private val idCardSet: MutableSet<Pair<IdType?, String>>
) : (PassengerInfoWrapper) -> Boolean {
  override fun invoke(wrapper: PassengerInfoWrapper): Boolean =
    BookMileFlightViewModel.isDuplicateIdCardFor(model, wrapper, idCardSet)
}
