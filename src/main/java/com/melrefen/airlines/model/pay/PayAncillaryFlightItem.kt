/*
 * Holds one flight row: index, flight number, optional status, path.
 */
package com.melrefen.airlines.model.pay

data class PayAncillaryFlightItem(
  val index: Int,
  val flightNo: String,
  val status: String? = null,
  val flightPath: String,
)
