package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2

import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo

/** One fare of a flight in the result list: the result it belongs to and the price picked. */
data class FarePriceItem(
    val info: QueryResultInfo,
    val pricePoint: PricePoint,
) {
    /** Reserved-cabin (rob ticket) price of this fare, when the result offers one. */
    var reserve: Reserve? = null
}
