/*
 * Recomputes one passenger wrapper's English-name flag, error type and error tip in place, and
 * returns that same wrapper. The when block stops at the first check that matches, so the unsaved,
 * incomplete, same-name and same-id-card checks apply in priority order. The two duplicate checks
 * come from the caller as functions.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerUtils
import wendu.dsbridge.R

suspend fun BookMileFlightViewModel.updatePassengerItem(
  wrapper: PassengerInfoWrapper,
  hasSameName: (PassengerInfoWrapper, Boolean) -> Boolean,
  hasSameIdCard: (PassengerInfoWrapper) -> Boolean
): PassengerInfoWrapper {
  return wrapper.also {
    val isEnglishNameRequired =
      PassengerUtils.isEnglishNameRequired(isInternational(), it.selectedIdType, it.passenger.nation)
    it.needEnglishName = isEnglishNameRequired

    // Error types: -1 unsaved, 1 incomplete, 2 same name, 3 same id card, 0 none
    when {
      PassengerUtils.isUnsaved(it) -> {
        it.errorType = -1
        it.errorTip = context.getString(R.string.ticket_book__process__confirm_alert_5)
      }

      !PassengerUtils.isPassengerValid(it, false, isInternational()) -> {
        it.errorType = 1
        it.errorTip =
          context.getString(R.string.ticket_book__process__tip_passenger_incomplete)
      }

      // A duplicate name takes priority over a duplicate id card: a passenger matching both gets
      // type 2, and hasSameIdCard is never invoked.
      hasSameName(it, isEnglishNameRequired) -> {
        it.errorType = 2
        it.errorTip = context.getString(R.string.ticket_book__process__tip_passenger_same_name)
      }

      hasSameIdCard(it) -> {
        it.errorType = 3
        it.errorTip =
          context.getString(R.string.ticket_book__process__tip_passenger_same_id_card)
      }

      else -> {
        it.errorType = 0
        it.errorTip = null
      }
    }
  }
}
