/*
 * Function object holding a view model and a set of name pairs; each call passes the wrapper and
 * the English-name flag to BookMileFlightViewModel.isDuplicateNameFor.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

internal class NameDuplicateChecker(
  private val model: BookMileFlightViewModel,
  private val nameSet: MutableSet<Pair<String, String>>
) : (PassengerInfoWrapper, Boolean) -> Boolean {
  override fun invoke(wrapper: PassengerInfoWrapper, nameRequired: Boolean): Boolean =
    BookMileFlightViewModel.isDuplicateNameFor(model, wrapper, nameRequired, nameSet)
}
