@file:JvmName("FlightListViewModelDelegateKt")

package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.isPlusSpecialZoneMode
import com.melrefen.airlines.data.model.isMultiTrip

/**
 * 描述: 判断参数是否为非多段行程的首段，且不是Plus专区模式
 */
fun SearchFlightParams.isEligibleForPlainSearch(journeyIndex: Int): Boolean =
    !tripType.isMultiTrip() && journeyIndex == 0 && !isPlusSpecialZoneMode()

/**
 * 描述：判断是否是主参数
 * 判断依据：行程类型是单程、往返类型，非多段类型，且为首段
 */
fun isPrimaryTripType(
    tripType: TripType?,
    journeyIndex: Int,
): Boolean = (tripType == null || !tripType.isMultiTrip()) && journeyIndex == 0
