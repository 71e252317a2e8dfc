/*
 * Turns each source string into a SearchType by comparing it with a string resource: an exact
 * match means MILE, and anything else means CASH.
 */
package com.melrefen.airlines.ui.flight.search

import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchTypeFlow(
    private val source: Flow<String>
) : Flow<SearchType> {
    override suspend fun collect(collector: FlowCollector<SearchType>) {
        return source.collect {
            // The resource string is fetched again for every emitted value, and the comparison is
            // case-sensitive.
            val type = if (it == Utils.getString(R.string.ticket_book__jifen_pay_text)) {
                SearchType.MILE
            } else {
                SearchType.CASH
            }
            collector.emit(type)
        }
    }
}
