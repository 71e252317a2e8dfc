/*
 * Collects date-keyed calendar maps into the view model's calendarActivity, with each emission
 * overwriting the previous map, the same target the back-calendar collector writes.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.calendar.DayInfo
import kotlinx.coroutines.flow.FlowCollector

internal class FetchGoCalendarPriceCollector(private val model: FlightListViewModel) :
    FlowCollector<Map<String, DayInfo>> {
    override suspend fun emit(value: Map<String, DayInfo>) {
        model.calendarActivity.value = value
    }
}
