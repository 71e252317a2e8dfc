/*
 * Lists the two trip actions: change or refund, and schedule-change proof.
 */
package com.melrefen.airlines.ui.trips

enum class HomeTripActionType {
  CHANGE_REFUND,
  SCHEDULE_CHANGE_PROOF,
}
