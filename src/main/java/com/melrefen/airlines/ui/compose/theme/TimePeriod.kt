/*
 * Three periods of the day, which select the search screen's colors and backgrounds.
 */
package com.melrefen.airlines.ui.compose.theme

enum class TimePeriod {

    Day, Dusk, Night

}
