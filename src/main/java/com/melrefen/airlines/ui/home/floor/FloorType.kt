/*
 * Closed set of singleton markers for the kinds of home floors, plus Unknown and Footer. Because
 * the class is sealed, a when over it can cover every case without an else branch.
 */
package com.melrefen.airlines.ui.home.floor

sealed class FloorType {
    object WaterFall : FloorType()
    object Activity : FloorType()
    object Topic : FloorType()
    object Travel : FloorType()

    object Service : FloorType()
    object HotCities : FloorType()
    object LiveState : FloorType()
    object SpecialFlight : FloorType()

    object Unknown : FloorType()

    object Footer : FloorType()
}
