package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2

import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo

/** One flight row of the result list. */
data class FlightResultItem(
    val info: QueryResultInfo,
)
