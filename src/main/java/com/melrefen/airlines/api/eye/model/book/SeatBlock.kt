/*
 * Describes one seat block read by Gson: its type, seat number, availability, characteristics,
 * product, passenger and cabin codes, and optional Prices.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * Every field except the three exit-row flags is nullable; the flags are non-null Booleans that
 * Kotlin sets to false when a caller omits them.
 */
data class SeatBlock(
  @SerializedName("type")
  val type: String?,
  @SerializedName("number")
  val number: String?,
  @SerializedName("availability")
  val availability: String?,
  @SerializedName("characteristics")
  val characteristics: String?,
  @SerializedName("productCode")
  val productCode: String?,
  @SerializedName("passengerTypeCode")
  val passengerTypeCode: String?,
  @SerializedName("cabinCode")
  val cabinCode: String?,
  @SerializedName("seatNo")
  val seatNo: String?,
  @SerializedName("prices")
  val prices: Prices?,
  @SerializedName("isExitSeat")
  val isExitSeat: Boolean = false,
  @SerializedName("inExitSeatRow")
  val inExitSeatRow: Boolean = false,
  @SerializedName("inPreExitSeatRow")
  val inPreExitSeatRow: Boolean = false
)
