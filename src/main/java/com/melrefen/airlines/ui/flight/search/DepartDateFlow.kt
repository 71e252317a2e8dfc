/*
 * Parses each string from the source flow into a DateInfo with the delegate's parseDepartDate and
 * emits the results in source order.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.domain.calendar.DateInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DepartDateFlow(
    private val source: Flow<String>,
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) : Flow<DateInfo> {
    override suspend fun collect(collector: FlowCollector<DateInfo>) {
        // Every call to collect starts a new collection of source.
        return source.collect {
            DefaultEditSearchFlightViewModelDelegate.parseDepartDate(delegate, it).also { dateInfo ->
                collector.emit(dateInfo)
            }
        }
    }
}
