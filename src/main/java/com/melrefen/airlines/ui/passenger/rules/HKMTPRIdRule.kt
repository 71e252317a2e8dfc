/*
 * Rules for Hkmtprid cards: Chinese-name defaults with issue and expiry dates hidden, nation
 * optional and gender required; other fields use DefaultCardRule(false).
 */
package com.melrefen.airlines.ui.passenger.rules

class HKMTPRIdRule : DefaultCardRule(false) {
    override fun getFieldRule(field: PassengerField): PassengerFieldRule {
        return when (field) {
            PassengerField.CARD_ISSUE -> PassengerFieldRule.HIDDEN
            PassengerField.CARD_EXPIRE -> PassengerFieldRule.HIDDEN
            PassengerField.GENDER -> PassengerFieldRule.REQUIRED
            PassengerField.NATION -> PassengerFieldRule.OPTIONAL
            else -> super.getFieldRule(field)
        }
    }
}
