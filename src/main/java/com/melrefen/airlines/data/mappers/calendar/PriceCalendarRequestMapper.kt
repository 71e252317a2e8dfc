/*
 * Builds the eye-layer price calendar request from the app's PriceCalendarRequest by copying its
 * route, cabin, date, zone and city-flag fields.
 */
package com.melrefen.airlines.data.mappers.calendar

import com.melrefen.airlines.api.model.flight.PriceCalendarRequest
import com.melrefen.airlines.data.mappers.SyncMapper
import javax.inject.Inject

class PriceCalendarRequestMapper @Inject constructor() :
  SyncMapper<PriceCalendarRequest, com.melrefen.airlines.api.eye.model.calendar.EyePriceCalendarRequest> {

  /**
   * Arguments are passed by position, so their order must match the EyePriceCalendarRequest
   * constructor.
   */
  fun map(request: PriceCalendarRequest) =
    com.melrefen.airlines.api.eye.model.calendar.EyePriceCalendarRequest(
      request.orgCode,
      request.dstCode,
      request.cabin,
      request.goDate,
      request.specialZone,
      request.isOrgCity,
      request.isDstCity
    )

}
