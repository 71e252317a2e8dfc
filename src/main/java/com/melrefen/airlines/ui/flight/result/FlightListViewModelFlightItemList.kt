/*
 * Turns a flight search result into the flight list's UI models by handing the search data, CMS
 * configs, per-flight lookup maps and the user flag to flightItemCase.buildFlightUiModels, and
 * returns that list unchanged.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * The itineraries come from searchResult itself, and the wireless map is copied into a new HashMap
 * whose key type allows nullable strings. The activity tip falls back to robTicketTips only when
 * activityTips is null, so a non-null activityTips always wins.
 */
internal fun FlightListViewModel.buildFlightItemList(
    searchResult: FlightSearchResult,
    tripType: TripType,
    tagConfigs: List<CmsInfo>,
    brandPlusAdConfig: List<CmsInfo>,
    flightWirelessServiceMap: Map<Pair<String, String>, AirNet>,
    flightMaxAvailableCoupon: Map<String, AvailableCoupon>,
    flightAvailableActivity: Map<String, List<AvailableActivity>>,
    activityTips: CmsInfo?,
    robTicketTips: CmsInfo?,
    isPlus666User: Boolean,
): List<FlightUiModel> = flightItemCase.buildFlightUiModels(
    result = searchResult,
    tripType = tripType,
    airItineraries = searchResult.airItineraries,
    flightTagConfigs = tagConfigs,
    itemCategoryConfigs = brandPlusAdConfig,
    airNets = HashMap<Pair<String?, String?>, AirNet>(flightWirelessServiceMap),
    coupons = flightMaxAvailableCoupon,
    activityMap = flightAvailableActivity,
    activityTip = activityTips ?: robTicketTips,
    isSelectPlus = isPlus666User,
)
