/*
 * A default order plus ascending and descending orders for price, duration and departure time.
 */
package com.melrefen.airlines.data.model.flight

enum class SortOption {
    DEFAULT_SORT,

    PRICE_ASC,
    PRICE_DESC,

    DURATION_ASC,
    DURATION_DESC,

    DEPARTURE_TIME_ASC,
    DEPARTURE_TIME_DESC
}
