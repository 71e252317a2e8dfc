/*
 * Two kinds of search a booking search can take: CASH or MILE.
 */
package com.melrefen.airlines.business.booking.search

enum class SearchType {
    /**
     * 现金票
     */
    CASH,

    /**
     * 里程票
     */
    MILE;
}
