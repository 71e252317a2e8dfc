/*
 * Holds one editable leg of a flight search in the UI: its position, airport codes, date and the
 * selected airport objects. It is Parcelable so it can be passed between Android components.
 */
package com.melrefen.airlines.ui.flight.result

import android.os.Parcelable
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate

@Parcelize
class UiSearchFlightSegment(
  var index: Int = 0,
  var departureCode: String? = null, // 出发地代码
  var arrivalCode: String? = null, // 到达地代码
  var date: LocalDate? = null,
  var departureAirport: SelectAirportInfo? = null,
  var arrivalAirport: SelectAirportInfo? = null
) : Parcelable {
  fun setAirport(
    airport: SelectAirportInfo?,
    isDeparture: Boolean
  ) {
    // A null airport changes nothing, so each side's code and airport object are always set
    // together.
    if (airport == null) return
    if (isDeparture) {
      departureCode = airport.airportCode
      departureAirport = airport
    } else {
      arrivalCode = airport.airportCode
      arrivalAirport = airport
    }
  }
}
