/*
 * Holds one flight itinerary as a Parcelable value so it can be passed between Android components.
 * It carries the route, dates, flags, price lists and segment nodes, and has no behaviour of its
 * own. Parcelize builds the parcel writer and reader from the constructor properties. The var
 * fields, such as isSelected, noFlight, prices and the labels, can be changed after construction,
 * while the val fields stay fixed.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads each primary-constructor property in declaration order, so a field is
 * parcelled only if it is declared here. JvmOverloads gives Java callers constructors that take
 * the six required arguments, from id through destinationCode, and then each later defaulted
 * parameter in order. Because of that, reordering or inserting parameters changes which overload a
 * Java call binds to.
 */
@Parcelize
class AirItinerary @JvmOverloads constructor(
  var id: String,
  var tripType: TripType,
  var index: Int,
  var apiSource: ApiSource,
  var originCode: String,
  var destinationCode: String,
  var departureDate: String = "",
  var arrivalDate: String = "",
  var flightNumber: String? = null,
  var cabin: String? = null,
  var carrier: String? = null,
  var direct: Boolean = false,
  var refundable: Boolean = false,
  var note: String? = null,
  var nodes: List<FlightNode> = emptyList(),
  var tags: List<String>? = null,
  var label: String? = null,
  var subLabel: String? = null,
  var code: String = "",
  var count: Int = 0,
  var rank: Int = 0,
  var weight: Int = 0,
  var prices: List<PricePoint>? = null,
  var altPrices: List<PricePoint>? = null,
  val extraPrices: List<PricePoint>? = null,
  var memo: String? = null,
  val memo2: String? = null,
  val memo3: String? = null,
  var memo4: String? = null,
  var memo5: String? = null,
  var memo6: String? = null,
  var stopNumber: String? = null,
  val en: Boolean? = null,
  val cin: Boolean? = null,
  val ic: Boolean? = null,
  val cabinType: String? = null,
  val old: Boolean? = null,
  val foreignAirline: Boolean? = null,
  val checked: Boolean? = null,
  val today: Boolean? = null,
  val endorse: String? = null,
  val airlinePnr: String? = null,
  val gnPnr: Boolean = false,
  val dxPnr: String? = null,
  val shared: Boolean = false,
  val shareCarrier: String? = null,
  val shareFlightNumber: String? = null,
  val departureTerminal: String? = null,
  val arrivalTerminal: String? = null,
  val aircraftType: String? = null,
  val meal: String? = null,
  val baggage: String? = null,
  val stopCity: String? = null,
  val duration: Int = 0,
  var cabinLabel: String? = null,
  var priceLabel: String? = null,
  var priceFrom: String? = null,
  val decisionId: String? = null,
  val policyId: String? = null,
  val productCode: String? = null,
  val productName: String? = null,
  val discount: String? = null,
  val tip: String? = null,
  var isSelected: Boolean = false,
  var noFlight: Boolean = false,
  val remark: String? = null,
  val traceId: String? = null,
  val extra: String? = null
) : Parcelable
