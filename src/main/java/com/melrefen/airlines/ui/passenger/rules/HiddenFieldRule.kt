/*
 * Field rule for fields that are neither shown nor required.
 */
package com.melrefen.airlines.ui.passenger.rules

class HiddenFieldRule : PassengerFieldRule {
    override fun isVisible() = false

    override fun isRequired() = false
}
