/*
 * Identity card rules: Chinese-name defaults with issue date, expiry date and gender hidden and
 * nation optional; every other field uses DefaultCardRule(false).
 */
package com.melrefen.airlines.ui.passenger.rules

class IDRule : DefaultCardRule(false) {
    override fun getFieldRule(field: PassengerField): PassengerFieldRule {
        return when (field) {
            PassengerField.CARD_ISSUE -> PassengerFieldRule.HIDDEN
            PassengerField.CARD_EXPIRE -> PassengerFieldRule.HIDDEN
            PassengerField.GENDER -> PassengerFieldRule.HIDDEN
            PassengerField.NATION -> PassengerFieldRule.OPTIONAL
            else -> super.getFieldRule(field)
        }
    }
}
