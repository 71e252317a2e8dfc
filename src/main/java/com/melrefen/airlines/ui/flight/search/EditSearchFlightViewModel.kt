package com.melrefen.airlines.ui.flight.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.domain.calendar.DateInfo

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.CoroutineScope

import javax.inject.Inject

/**
 * 搜索航班编辑 ViewModel
 *
 * 各项操作转发给 DefaultEditSearchFlightViewModelDelegate
 */
@HiltViewModel
class EditSearchFlightViewModel @Inject constructor(
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) : BaseViewModel(),
    EditSearchFlightViewModelDelegate by delegate {

    /**
     * Binding here passes viewModelScope to the delegate, so anything it launches in that scope is
     * cancelled when this ViewModel is cleared.
     */
    init {
        bindScope(viewModelScope)
    }

    val title get() = delegate.specialZone

    val isDomestic: Boolean
        get() = delegate.isRoundTripSelected

    val isRoundTrip: Boolean
        get() = delegate.isSinglePassengerLimited

    /**
     * Each call passes a scope to delegate.initialize. init already makes one call with
     * viewModelScope.
     */
    fun bindScope(scope: CoroutineScope) {
        delegate.initialize(scope)
    }

    fun submitSearch(params: SearchFlightParams) {
        delegate.restoreFromParams(params)
    }

    fun onSearchClicked() {
        delegate.saveSmileageAsync()
    }

    val departureAirportFlow get() = delegate.departureAirportFlow
    val arrivalAirportFlow get() = delegate.arrivalAirportFlow

    fun setDepartureAirport(info: SelectAirportInfo) {
        delegate.dstAirport = info
    }

    fun setArrivalAirport(info: SelectAirportInfo) {
        delegate.orgAirport = info
    }

    fun resetSearch() {
        delegate.clearNavigation()
    }

    fun setTripType(type: TripType) {
        delegate.tripType = type
    }

    /**
     * These overrides only forward to delegate, the same object the class delegates
     * EditSearchFlightViewModelDelegate to.
     */
    override val tripTypeFlow get() = delegate.tripTypeFlow

    fun setSearchType(type: SearchType) {
        delegate.payType = type
    }

    override val searchTypeFlow get() = delegate.searchTypeFlow

    override val dateFlow get() = delegate.departDateFlow
    override val returnDateFlow get() = delegate.returnDateFlow

    fun setDepartureDate(info: DateInfo) {
        delegate.departDate = info
    }

    fun setReturnDate(info: DateInfo) {
        delegate.returnDate = info
    }

    fun setPassengerCounts(adultCount: Int, childCount: Int, infantCount: Int) {
        delegate.setPassengerCounts(adultCount, childCount, infantCount)
    }

    fun setCabinIndex(index: Int) {
        delegate.cabinIndex = index
    }

    fun setPassengerType(passengerType: Int) {
        delegate.passengerType = passengerType
    }

    /**
     * Each search entry point passes its ApiSource through unchanged.
     */
    override fun clickSearch(source: ApiSource) {
        delegate.clickSearch(source)
    }

    override fun clickPlusSearch(source: ApiSource) {
        delegate.clickPlusSearch(source)
    }

    override fun clickHomeSearch(source: ApiSource) {
        delegate.clickHomeSearch(source)
    }

    val cabinClass: CabinClass get() = delegate.cabinClass

    override val isInternational get() = delegate.isInternational

    val fetchFlightInfo get() = delegate.fetchFlightInfo

    val airportLiveData: LiveData<SelectAirportInfo>
        get() = delegate.airportLiveData

    val passengerLiveData: LiveData<Passenger>
        get() = delegate.passengerLiveData
}
