/*
 * A choice between listing city entries first or airport entries first.
 */
package com.melrefen.airlines.data.model.airport

enum class AirportSortOption {
    /**
     * 城市优先
     */
    CityFirst,

    /**
     * 机场优先
     */
    AirportFirst;
}
