/*
 * Enumerates the categories into which flight prices are grouped.
 */
package com.melrefen.airlines.data.model.flight

enum class FlightPriceGroup {
    NORMAL_GROUP,
    FLOAT_GROUP,
    MULTI_PRICE_GROUP,
    MORE_GROUP,
    CHOOSE_RIGHT_GROUP
}
