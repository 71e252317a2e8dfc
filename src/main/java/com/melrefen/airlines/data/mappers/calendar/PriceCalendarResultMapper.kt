/*
 * Converts an eye price calendar response into the app's PriceCalendarInfo in three nested levels.
 * map builds the top-level object, toPriceDetailInfo converts each day entry, and toTagPriceInfo
 * converts each tag price within a day. Each level creates a new object and copies fields one to
 * one.
 */
package com.melrefen.airlines.data.mappers.calendar

import com.melrefen.airlines.api.eye.model.calendar.EyePriceCalendarInfo
import com.melrefen.airlines.api.eye.model.calendar.EyePriceCalendarResponse
import com.melrefen.airlines.api.eye.model.calendar.EyeTagPrice
import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.data.mappers.SyncMapper
import javax.inject.Inject

class PriceCalendarResultMapper @Inject constructor() :
  SyncMapper<EyePriceCalendarResponse, PriceCalendarInfo> {

  fun map(response: EyePriceCalendarResponse) =
    PriceCalendarInfo().apply {
      this.orgCode = response.orgCode
      this.dstCode = response.dstCode
      // A null calendar list stays null rather than becoming empty, and entry order is kept.
      this.priceCalandar = response.priceCalandar?.map {
        toPriceDetailInfo(it)
      }
    }

  fun toPriceDetailInfo(info: EyePriceCalendarInfo) =
    PriceCalendarInfo.PriceDetailInfo().apply {
      this.price = info.price
      this.day = info.day
      this.low = info.low
      // Tag prices follow the same rule: null stays null, and order is kept.
      this.tagPrices = info.tagPrices?.map {
        toTagPriceInfo(it)
      }
    }

  fun toTagPriceInfo(price: EyeTagPrice) =
    PriceCalendarInfo.TagPriceInfo().apply {
      this.matchTag = price.matchTag
      this.tagPrice = price.tagPrice
    }
}
