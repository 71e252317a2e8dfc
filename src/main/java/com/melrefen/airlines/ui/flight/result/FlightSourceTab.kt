/*
 * The two flight sources a result screen can choose between, HNA and OTA.
 */
package com.melrefen.airlines.ui.flight.result

enum class FlightSourceTab {
    HNA,
    OTA;
}
