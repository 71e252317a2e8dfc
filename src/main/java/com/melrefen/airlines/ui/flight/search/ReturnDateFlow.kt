/*
 * Parses each string from the source flow into a DateInfo with the delegate's parseDateInfo,
 * rather than parseDepartDate, and emits each result in source order.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.domain.calendar.DateInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReturnDateFlow(
    private val source: Flow<String>,
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) : Flow<DateInfo> {
    override suspend fun collect(collector: FlowCollector<DateInfo>) {
        return source.collect {
            DefaultEditSearchFlightViewModelDelegate.parseDateInfo(delegate, it).also { dateInfo ->
                collector.emit(dateInfo)
            }
        }
    }
}
