/*
 * Holds one flight's status, delay and diversion names, local departure and arrival times, and
 * origin and destination codes with names.
 */
package com.melrefen.airlines.ui.trips

internal data class HomeNoticeFlightContext(
  val orgStatus: String?,
  val delayName: String?,
  val divRecode: String?,
  val divRecodeCnName: String?,
  val stdLocal: String?,
  val etdLocal: String?,
  val etaLocal: String?,
  val orgCode: String,
  val orgName: String,
  val dstCode: String,
  val dstName: String,
)
