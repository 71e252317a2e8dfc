package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

/**
 * State is exposed read-only as StateFlows; changes go through dispatchAction and the three
 * methods below.
 */
interface FlightListViewModelDelegate {
    val flightState: StateFlow<FlightState>
    val topTipState: StateFlow<String?>
    fun dispatchAction(action: FlightAction)
    val results: Flow<Any?>
    val searchParams: StateFlow<SearchFlightParams>
    val filterState: StateFlow<FilterOption>
    val sortState: StateFlow<SortOption>
    val loadingState: StateFlow<Any?>

    fun clearSelection()
    /**
     * endDate may be omitted, leaving it null.
     */
    fun setSelectedDate(startDate: LocalDate, endDate: LocalDate? = null)
    fun selectBookingTab(tab: FlightBookingTab)
}
