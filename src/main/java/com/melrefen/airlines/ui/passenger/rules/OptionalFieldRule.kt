/*
 * Field rule for fields that are shown but may stay blank.
 */
package com.melrefen.airlines.ui.passenger.rules

class OptionalFieldRule : PassengerFieldRule {
    override fun isVisible() = true

    override fun isRequired() = false
}
