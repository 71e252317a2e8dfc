/*
 * Converts an eye special price ticket response into QuerySpecialPriceTicketInfo. It nests three
 * levels deep: origins, then destinations per origin, then one airline price block per
 * destination. New objects are built at each level, and fields are copied across.
 */
package com.melrefen.airlines.data.mappers.calendar

import com.melrefen.airlines.api.eye.model.calendar.EyeSpecialPriceTicketResponse
import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo
import com.melrefen.airlines.data.mappers.SyncMapper
import javax.inject.Inject

class SpecialPriceTicketResultMapper @Inject constructor() :
  SyncMapper<EyeSpecialPriceTicketResponse, QuerySpecialPriceTicketInfo> {

  fun map(response: EyeSpecialPriceTicketResponse) =
    QuerySpecialPriceTicketInfo().apply {
      // Each origin entry becomes one SpecialPriceTicketInfo, in the same order.
      this.info = response.info.map {
        SpecialPriceTicketInfo().apply {
          // A missing more flag becomes false.
          this.more = it.more ?: false
          this.org = it.org
          this.orgName = it.orgName
          this.orgDisplayName = it.orgDisplayName
          // The source field orgCodeType fills orgSiteType; dstCodeType likewise fills dstSiteType
          // below.
          this.orgSiteType = it.orgCodeType
          // A null destination list stays null. Inside this lambda, it refers to the destination
          // entry and no longer to the origin.
          this.dstAndAirlinePriceInfo = it.dstAndAirlinePriceInfo?.map {
            SpecialPriceTicketInfo.DstAndAirlinePriceInfo().apply {
              this.dst = it.dst
              this.dstName = it.dstName
              this.dstDisplayName = it.dstDisplayName
              this.dstSiteType = it.dstCodeType
              this.cityImageUrl = it.cityImageUrl
              // An AirlinePriceInfo is always created, even when the source has none. In that case
              // the safe calls leave all four of its fields null.
              this.airlinePriceInfo =
                SpecialPriceTicketInfo.DstAndAirlinePriceInfo.AirlinePriceInfo().apply {
                  this.lowestPrice = it.airlinePriceInfo?.lowestPrice
                  this.cabin = it.airlinePriceInfo?.cabin
                  this.lowestDiscount = it.airlinePriceInfo?.lowestDiscount
                  this.date = it.airlinePriceInfo?.date
                }
            }
          }
        }
      }
    }

}
