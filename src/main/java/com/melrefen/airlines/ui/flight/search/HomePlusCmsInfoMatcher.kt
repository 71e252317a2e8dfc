/*
 * Picks the CMS entry that fits the current search by turning the search and trip types and both
 * airports into query parameters for homePlusQueryConfigCase.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.home.HomePlusQueryConfigCase
import com.melrefen.airlines.repo.response.CmsInfo

private class HomePlusCmsInfoMatcher(
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) : suspend (
    List<CmsInfo>,
    SearchType,
    TripType,
    SelectAirportInfo?,
    SelectAirportInfo?
) -> CmsInfo? {
    override suspend fun invoke(
        cmsList: List<CmsInfo>,
        searchType: SearchType,
        tripType: TripType,
        dep: SelectAirportInfo?,
        arr: SelectAirportInfo?
    ): CmsInfo? = delegate.homePlusQueryConfigCase.findMatchingCmsInfo(
        cmsList,
        HomePlusQueryConfigCase.Params(
            isInternational = dep?.isInternationalFlight == true || arr?.isInternationalFlight == true,
            isRewardFlight = searchType == SearchType.MILE,
            selectedTripType = tripType
        )
    )

}
