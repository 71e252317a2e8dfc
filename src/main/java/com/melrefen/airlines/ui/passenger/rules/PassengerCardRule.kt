/*
 * Maps each passenger form field to its rule for one card type.
 */
package com.melrefen.airlines.ui.passenger.rules

interface PassengerCardRule {
    fun getFieldRule(field: PassengerField): PassengerFieldRule
}
