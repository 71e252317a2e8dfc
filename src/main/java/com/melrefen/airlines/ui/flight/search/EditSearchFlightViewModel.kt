/*
 * Serves the flight-search editing screen by forwarding its state and actions to one injected
 * delegate, partly through interface delegation and partly through explicit wrapper members. The
 * delegate is bound to viewModelScope during construction, so its coroutine work follows the
 * ViewModel's lifetime. Setters pass airport, date, trip type, search type and passenger choices
 * to the delegate, and the flow and LiveData properties read its state back.
 */
package com.melrefen.airlines.ui.flight.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.repo.response.CmsInfo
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
     * Running this in init gives the delegate its scope before any forwarding member can be
     * called.
     */
    init {
        bindScope(viewModelScope)
    }

    val title get() = delegate.specialZone

    val isDomestic: Boolean
        get() = delegate.isRoundTrip()

    /**
     * The getter gets its own JVM name, so Java callers see isRoundTripSelected() instead of the
     * default isRoundTrip().
     */
    @get:JvmName("isRoundTripSelected")
    val isRoundTrip: Boolean
        get() = delegate.isRoundTrip()

    /**
     * Public, so a scope other than viewModelScope can also be passed to the delegate's init.
     */
    fun bindScope(scope: CoroutineScope) {
        delegate.init(scope)
    }

    fun submitSearch(params: SearchFlightParams) {
        delegate.setCashSearchState(params)
    }

    fun onSearchClicked() {
        delegate.saveSmileageAsync()
    }

    /**
     * These overrides return the delegate's own flows unchanged, so collectors watch the
     * delegate's streams directly.
     */
    override val departureAirportFlow get() = delegate.departureAirportFlow
    override val arrivalAirportFlow get() = delegate.arrivalAirportFlow

    fun setDepartureAirport(info: SelectAirportInfo?) {
        delegate.setDstAirport(info)
    }

    fun setArrivalAirport(info: SelectAirportInfo?) {
        delegate.setOrgAirport(info)
    }

    fun resetSearch() {
        delegate.clearNavigation()
    }

    override fun setTripType(type: TripType) {
        delegate.setTripType(type)
    }

    override val tripTypeFlow get() = delegate.tripTypeFlow

    fun setSearchType(type: SearchType) {
        delegate.savePayType(type)
    }

    override val searchTypeFlow get() = delegate.searchTypeFlow

    override val searchNavigationState get() = delegate.searchNavigationState

    /**
     * Both getters read the delegate on each access, so they always return its current departDate
     * and returnDate holders.
     */
    val dateFlow get() = delegate.departDate
    val returnDateFlow get() = delegate.returnDate

    fun setDepartureDate(info: DateInfo) {
        delegate.saveDepartDate(info)
    }

    fun setReturnDate(info: DateInfo) {
        delegate.saveReturnDate(info)
    }

    /**
     * All three counts go to the delegate in a single call.
     */
    override fun setPassengerCounts(adultCount: Int, childCount: Int, infantCount: Int) {
        delegate.setPassengerCounts(adultCount, childCount, infantCount)
    }

    fun setCabinIndex(index: Int) {
        delegate.setChildCount(index)
    }

    fun setPassengerType(passengerType: Int) {
        delegate.setInfantCount(passengerType)
    }

    override fun clickSearch(source: ApiSource?) {
        delegate.clickSearch(source)
    }

    override fun clickPlusSearch(source: ApiSource?) {
        delegate.clickPlusSearch(source)
    }

    override fun clickHomeSearch(source: ApiSource?) {
        delegate.clickHomeSearch(source)
    }

    /**
     * The JVM getter is named cabinClassValue(), so Java callers do not see a getCabinClass()
     * getter here.
     */
    @get:JvmName("cabinClassValue")
    val cabinClass: CabinClass get() = delegate.getCabinClass()

    override fun isInternational() = delegate.isInternational()

    /**
     * Exposes the fetch-flight delegate, including the selectedAirport that
     * AirportSelectionCollector writes.
     */
    val fetchFlightInfo get() = delegate.fetchFlightDelegate

    val airportLiveData: LiveData<CmsInfo?>
        get() = delegate.aboutAgeDescriptionLiveData

    val passengerLiveData: LiveData<Passenger>
        get() = delegate.passenger
}
