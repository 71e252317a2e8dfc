/*
 * Immutable snapshot of the hot-sale screen: chosen origin and destination airports, banners,
 * mapped tickets, the active filter, loading, refresh and empty flags, and the names shown on the
 * empty view.
 */
package com.melrefen.airlines.ui.hotsale

import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.repo.response.CmsInfo

data class SpecialTicketState(
    val originAirport: SelectAirportInfo? = null,
    val destinationAirport: SelectAirportInfo? = null,
    val banners: List<CmsInfo> = emptyList(),
    val tickets: List<SpecialTicketItemUi> = emptyList(),
    val filterState: SpecialTicketFilterState = SpecialTicketFilterState(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isEmpty: Boolean = false,
    val emptyOriginName: String = "",
    val emptyDestinationName: String = "",
)
