package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

/**
 * State is exposed read-only as StateFlows; changes go through dispatchAction and the methods
 * below. initialize must be called with the owner's scope before anything that launches. The
 * calendar members (getFlightState, getSortState, setSelectedDate) are the view model's own.
 */
interface FlightListViewModelDelegate {
    fun initialize(scope: CoroutineScope)
    fun getFlightState(): StateFlow<CalendarState>
    fun getTopTipState(): StateFlow<FlightBookingTabsState>
    fun dispatchAction(action: FlightAction)
    fun getResults(): Flow<FlightTipsState>
    fun getSelectedPreviousFlights(): StateFlow<List<SelectedPreviousFlightState>>
    fun getFilterState(): StateFlow<FilterOption>
    fun getSortState(): StateFlow<Map<String, DayInfo>>
    fun getLoadingState(): StateFlow<FlightAction?>
    fun toggleBookType()

    fun clearSelection()
    /**
     * endDate may be omitted, leaving it null.
     */
    fun setSelectedDate(startDate: LocalDate, endDate: LocalDate? = null)
    fun selectBookingTab(tab: FlightBookingTab)
}
