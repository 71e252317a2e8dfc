/*
 * Derives origin and destination display names from a pay-info order by its API source, falling
 * back to "--" on an unmatched source or any null step.
 */
@file:JvmName("PayNoticeKt")

package com.melrefen.airlines.model.pay

import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.data.model.ApiSource

fun QueryTBPayInfo.orgName(): String =
  when (apiSource) {
    ApiSource.OJ -> order.goTrip.flightInfos.firstOrNull()?.orgAirport
    ApiSource.EYE -> order.eyePendingOrder?.trips?.firstOrNull { it.segType == "G" }
      ?.segments?.firstOrNull()?.let {
        it.departure ?: it.orgCode
      }
    else -> null
  } ?: "--"


fun QueryTBPayInfo.dstName(): String =
  when (apiSource) {
    ApiSource.OJ -> order.goTrip.flightInfos.lastOrNull()?.dstAirport
    // Mirrors orgName: last trip with segType "G", its last segment, arrival before dstCode.
    ApiSource.EYE -> order.eyePendingOrder?.trips?.lastOrNull { it.segType == "G" }
      ?.segments?.lastOrNull()?.let {
        it.arrival ?: it.dstCode
      }
    else -> null
  } ?: "--"
