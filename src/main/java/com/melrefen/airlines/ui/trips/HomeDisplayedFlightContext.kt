/*
 * Pairs a flight's notice fields with whether schedule-change handling is enabled.
 */
package com.melrefen.airlines.ui.trips

internal data class HomeDisplayedFlightContext(
  val noticeContext: HomeNoticeFlightContext,
  val scheduleChangeEnabled: Boolean,
)
