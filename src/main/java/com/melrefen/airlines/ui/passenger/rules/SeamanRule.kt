/*
 * Seaman card rules: country-region defaults, but expiry and gender are required even inside the
 * China region.
 */
package com.melrefen.airlines.ui.passenger.rules

class SeamanRule(chinaRegion: Boolean) : DefaultCardRuleByCountryCode(chinaRegion) {
    override fun getFieldRule(field: PassengerField): PassengerFieldRule {
        return when (field) {
            PassengerField.CARD_EXPIRE -> PassengerFieldRule.REQUIRED
            PassengerField.GENDER -> PassengerFieldRule.REQUIRED
            else -> super.getFieldRule(field)
        }
    }
}
