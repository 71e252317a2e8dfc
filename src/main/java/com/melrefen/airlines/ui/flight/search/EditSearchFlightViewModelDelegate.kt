/*
 * Declares what a flight-search view model hands off to its delegate: the form's airports, trip
 * type, pay type, passengers, dates, CMS content and navigation events, exposed as read-only
 * StateFlow or LiveData, plus setters and click actions that change them. The default methods at
 * the end read the flows' current values on the calling thread, so each answer reflects whatever
 * the implementation last emitted. Trip type and search type each appear twice (tripTypeFlow and
 * tripType, searchTypeFlow and searchType), and the defaults read only the ones ending in Flow.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import androidx.lifecycle.LiveData
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.domain.calendar.DateInfo
import com.melrefen.airlines.model.location.LocationBean
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.StateFlow

interface EditSearchFlightViewModelDelegate {
    val searchTypeFlow: StateFlow<SearchType>
    val departureAirportFlow: StateFlow<SelectAirportInfo?>
    val arrivalAirportFlow: StateFlow<SelectAirportInfo?>
    val tripTypeFlow: StateFlow<TripType>
    /**
     * Each click action takes an optional ApiSource that defaults to null, so callers may omit it.
     */
    fun clickHomeSearch(apiSource: ApiSource? = null)

    fun clickSearch(apiSource: ApiSource? = null)

    fun clickPlusSearch(apiSource: ApiSource? = null)

    fun isInternational(): Boolean

    // The search form's state and actions, as the default delegate implements them.
    var fetchData: Boolean
    var locationAllowed: Boolean
    val tripType: StateFlow<TripType>
    val searchType: StateFlow<SearchType>
    val passenger: LiveData<Passenger>
    val departDate: StateFlow<DateInfo>
    val returnDate: StateFlow<DateInfo?>
    val searchNavigationState: StateFlow<SearchFlightNavigationAction?>
    val memberAdStateFlow: StateFlow<CmsInfo?>
    val memberAd: LiveData<CmsInfo?>
    val homePlusQueryConfigStateFlow: StateFlow<CmsInfo?>
    val aboutAgeDescriptionStateFlow: StateFlow<CmsInfo?>
    val aboutAgeDescriptionLiveData: LiveData<CmsInfo?>
    val searchFlightState: StateFlow<SearchFlightState>
    val specialZone: String?
    fun init(scope: CoroutineScope)
    fun requestLocationUpdate(isForce: Boolean)
    fun onLocationChanged(location: LocationBean?)
    fun setCashSearchState(params: SearchFlightParams)
    fun saveSmileageAsync()
    fun clearNavigation()
    fun swapAirports()
    fun saveDepartDate(date: DateInfo)
    fun saveReturnDate(date: DateInfo?)
    fun setOrgAirport(airport: SelectAirportInfo?)
    fun setDstAirport(airport: SelectAirportInfo?)
    fun setPassengerCounts(adult: Int, child: Int, infant: Int)
    fun setChildCount(count: Int)
    fun setInfantCount(count: Int)
    fun savePayType(type: SearchType)
    fun setTripType(type: TripType)
    /**
     * Returns true only when both airports are set and at least one of them has
     * isInternationalFlight true; with either airport null it returns false.
     */
    fun isBothAirportsSelected(): Boolean {
        val departureSelected = departureAirportFlow.value != null
        val arrivalSelected = arrivalAirportFlow.value != null

        if (departureSelected && arrivalSelected) {
            val isInternationalTrip =
                departureAirportFlow.value?.isInternationalFlight == true || arrivalAirportFlow.value?.isInternationalFlight == true
            return isInternationalTrip
        }

        return false
    }

    /**
     * True only while searchTypeFlow holds SearchType.CASH; any other search type gives false.
     */
    fun isCashSearch(): Boolean {
        return searchTypeFlow.value == SearchType.CASH
    }

    /**
     * Reads the current trip type and defers to isAnyRoundTrip, so every trip type that extension
     * counts as a round trip answers true here.
     */
    fun isRoundTrip(): Boolean = tripTypeFlow.value.isAnyRoundTrip()

    fun getCabinClass(): CabinClass {
        return if (isInternational()) {
            CabinClass.ALL
        } else {
            CabinClass.ALL
        }
    }
}
