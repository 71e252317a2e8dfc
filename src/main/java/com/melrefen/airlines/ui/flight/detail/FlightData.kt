/*
 * Holds the changing selection state for one trip of a flight booking. Index and trip type are
 * fixed when it is built, while the selected flight, booking info, outbound and return member-day
 * configs, the ZjConfig and two strings are replaced through setters. It implements
 * FlightDataDelegate, so calls to that interface's setters fill this state, and plain getters read
 * it back. No setter checks its input, and each one overwrites the stored value, null included.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.ZjConfig
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataDelegate
import com.melrefen.airlines.ui.flight.result.FlightItem

/**
 * index and tripType are vals and cannot change after construction, while the other constructor
 * values are vars that the setters below replace.
 */
class FlightData(
  private val index: Int,
  private val tripType: TripType,
  private var cacheKey: String?,
  private var selectedFlight: FlightItem?,
  private var bookTicketInfo: com.melrefen.airlines.ui.flight.result.BookTicketInfo?,
) : FlightDataDelegate<SearchFlightParams, FlightItem, BookTicketInfo> {

  /**
   * Starts null and stays null until setOutboundMemberDayConfig is called, and the same holds for
   * the return config with setReturnMemberDayConfig.
   */
  private var departMemberDayConfig: MemberDayConfig? = null

  private var returnMemberDayConfig: MemberDayConfig? = null

  private var zjConfig: ZjConfig? = null

  private var orderNo: String? = null

  private var passengerKey: String? = null

  override fun setOutboundPriceText(priceText: String?) {
    orderNo = priceText
  }

  override fun getZjConfig(): ZjConfig? = zjConfig

  override fun setReturnPriceText(priceText: String?) {
    passengerKey = priceText
  }

  override fun getTripIndex(): Int = index

  override fun setReturnMemberDayConfig(config: MemberDayConfig?) {
    returnMemberDayConfig = config
  }

  override fun setZjConfig(config: ZjConfig?) {
    zjConfig = config
  }

  override fun setOutboundMemberDayConfig(config: MemberDayConfig?) {
    departMemberDayConfig = config
  }

  fun getReturnMemberDayConfig(): MemberDayConfig? = returnMemberDayConfig

  fun getPassengerKey(): String? = passengerKey

  /**
   * Throws IllegalStateException while selectedFlight is null, for example before
   * setSelectedFlight runs or after setSelectedFlight(null). Use getSelectedFlight to get null
   * instead.
   */
  fun requireSelectedFlight(): FlightItem =
    selectedFlight ?: throw IllegalStateException("flightItem must be selected")

  fun getSelectedFlight(): FlightItem? = selectedFlight

  fun getDepartMemberDayConfig(): MemberDayConfig? = departMemberDayConfig

  fun getBookTicketInfo(): BookTicketInfo? = bookTicketInfo

  fun getTripType(): TripType = tripType

  fun getOrderNo(): String? = orderNo


  /**
   * Passing null clears the selection, and requireSelectedFlight throws until a flight is set
   * again.
   */
  fun setSelectedFlight(flightItem: FlightItem?) {
    this.selectedFlight = flightItem
  }

  fun setBookTicketInfo(bookTicketInfo: com.melrefen.airlines.ui.flight.result.BookTicketInfo?) {
    this.bookTicketInfo = bookTicketInfo
  }

  fun setCacheKey(cacheKey: String?) {
    this.cacheKey = cacheKey
  }

  companion object
}
