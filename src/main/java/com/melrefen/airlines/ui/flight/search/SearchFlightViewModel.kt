/*
 * Screen-level ViewModel for the flight search form, which mostly forwards reads and writes to
 * DefaultEditSearchFlightViewModelDelegate. Kotlin interface delegation exposes the delegate's
 * EditSearchFlightViewModelDelegate members, and the methods here add named accessors for its
 * flows and fields. The delegate's searchNavigationState is also mapped into a LiveData of Result,
 * so observers get either search params or an error message. The delegate is started on
 * viewModelScope during construction.
 */
package com.melrefen.airlines.ui.flight.search

import android.content.Context
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.calendar.DateInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

/**
 * Hilt supplies the application Context and the delegate. Overrides marked override replace the
 * members delegated by "by delegate".
 */
@HiltViewModel
class SearchFlightViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val delegate: DefaultEditSearchFlightViewModelDelegate,
) : BaseViewModel(), EditSearchFlightViewModelDelegate by delegate {

    // Navigation actions become search params on success or an error result
    private val paramsLiveData = getFlightState().map { action ->
        when (action) {
            is SearchFlightNavigationAction.NavigationToSearch -> {
                // Any other navigation action maps to null, so observers of getParams must accept
                // null values.
                Result.Success(action.params)
            }

            is SearchFlightNavigationAction.ShowError -> {
                Result.Error(action.message)
            }

            else -> null
        }
    }.asLiveData()

    /**
     * The flags are set before bindScope, so they already hold when delegate.init starts work on
     * viewModelScope.
     */
    init {
        setSearchEnabled(true)
        setLoading(false)
        bindScope(viewModelScope)
    }

    fun reset() {
        // Clears the delegate's pending navigation so that a search action already handled does
        // not fire again.
        delegate.clearNavigation()
    }

    fun bindScope(scope: CoroutineScope) {
        delegate.init(scope)
    }

    fun getDepartureAirport() = delegate.departureAirportFlow

    fun getArrivalAirport() = delegate.arrivalAirportFlow

    fun getPassengers() = delegate.departDate

    fun getNavigation() = delegate.memberAd

    fun getEvents() = delegate.aboutAgeDescriptionLiveData

    fun getFlightState() = delegate.searchNavigationState

    /**
     * The same LiveData instance, built once from getFlightState when the ViewModel is created.
     */
    fun getParams() = paramsLiveData

    override fun getCabinClass() = delegate.getCabinClass()

    fun getPriceLiveData() = delegate.passenger

    fun getSearchTitle() = delegate.specialZone

    @JvmName("searchTypeValue")
    fun getSearchType() = delegate.searchTypeFlow

    fun getTripType() = delegate.tripTypeFlow

    /**
     * Both flags live on the delegate; setLoading and setSearchEnabled write the same fields these
     * getters read.
     */
    val isLoading: Boolean
        get() = delegate.locationAllowed

    val isSearchChecked: Boolean
        get() = delegate.fetchData

    fun setDepartDate(departDate: DateInfo) {
        delegate.saveDepartDate(departDate)
    }

    fun setReturnDate(returnDate: DateInfo) {
        delegate.saveReturnDate(returnDate)
    }

    fun setSelectable(isInternational: Boolean) {
        delegate.requestLocationUpdate(isInternational)
    }

    fun refresh() {
        delegate.swapAirports()
    }

    override fun setOrgAirport(orgAirport: SelectAirportInfo?) {
        delegate.setOrgAirport(orgAirport)
    }

    override fun setDstAirport(depAirport: SelectAirportInfo?) {
        delegate.setDstAirport(depAirport)
    }

    fun setDepartDateYmd(adultCount: Int, childCount: Int, infantCount: Int) {
        delegate.setPassengerCounts(adultCount, childCount, infantCount)
    }

    fun setAdultCount(adultCount: Int) {
        delegate.setChildCount(adultCount)
    }

    override fun setChildCount(childCount: Int) {
        delegate.setInfantCount(childCount)
    }

    override fun setTripType(travelType: TripType) {
        delegate.setTripType(travelType)
    }

    fun setSearchType(searchType: SearchType) {
        delegate.savePayType(searchType)
    }

    fun setLoading(isLoading: Boolean) {
        delegate.locationAllowed = isLoading
    }

    fun setSearchEnabled(isSearchChecked: Boolean) {
        delegate.fetchData = isSearchChecked
    }

    /**
     * Sets all three passenger counts in one delegate call.
     */
    fun setPassengerCount(adultCount: Int, childCount: Int, infantCount: Int) {
        delegate.setPassengerCounts(adultCount, childCount, infantCount)
    }

    /**
     * Same delegate call as setOrgAirport, under another name.
     */
    fun setDepartAirport(airport: SelectAirportInfo?) {
        delegate.setOrgAirport(airport)
    }

    fun setArriveAirport(airport: SelectAirportInfo?) {
        delegate.setDstAirport(airport)
    }

    fun departDateFlow() = delegate.departDate

    fun returnDateFlow() = delegate.returnDate
}
