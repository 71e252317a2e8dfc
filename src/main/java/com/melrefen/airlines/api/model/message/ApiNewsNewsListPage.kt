/*
 * Paging counters for a news list; each is nullable, so absent values stay null.
 */
package com.melrefen.airlines.api.model.message

data class ApiNewsNewsListPage(
    val total: Int? = null,
    val pageSize: Int? = null,
    val currentPage: Int? = null,
    val pageCount: Int? = null
)
