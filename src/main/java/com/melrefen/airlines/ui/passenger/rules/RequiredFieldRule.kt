/*
 * Field rule for fields that are shown and must be non-blank.
 */
package com.melrefen.airlines.ui.passenger.rules

class RequiredFieldRule : PassengerFieldRule {
    override fun isVisible() = true

    override fun isRequired() = true
}
