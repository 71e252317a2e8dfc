/*
 * Gives field rules that depend on whether the passenger's country is in the China region. Inside
 * it, the Chinese name is required and expiry and gender are optional; outside it, the English
 * name, expiry and gender are required.
 */
package com.melrefen.airlines.ui.passenger.rules

open class DefaultCardRuleByCountryCode(private var chinaRegion: Boolean) : PassengerCardRule {
    override fun getFieldRule(field: PassengerField): PassengerFieldRule {
        return when (field) {
            PassengerField.CARD_TYPE -> PassengerFieldRule.REQUIRED
            PassengerField.CARD_NO -> PassengerFieldRule.REQUIRED
            PassengerField.CARD_ISSUE -> PassengerFieldRule.REQUIRED
            // Example: chinaRegion true gives OPTIONAL for CARD_EXPIRE, false gives REQUIRED.
            PassengerField.CARD_EXPIRE -> if (chinaRegion) PassengerFieldRule.OPTIONAL else PassengerFieldRule.REQUIRED

            PassengerField.NATION -> PassengerFieldRule.REQUIRED
            // The two name fields swap with the flag, so one of them is always hidden.
            PassengerField.NAME_CN -> if (chinaRegion) PassengerFieldRule.REQUIRED else PassengerFieldRule.HIDDEN
            PassengerField.NAME_EN -> if (chinaRegion) PassengerFieldRule.HIDDEN else PassengerFieldRule.REQUIRED
            PassengerField.GENDER -> if (chinaRegion) PassengerFieldRule.OPTIONAL else PassengerFieldRule.REQUIRED
            PassengerField.BIRTHDAY -> PassengerFieldRule.REQUIRED
            PassengerField.PASSENGER_TYPE -> PassengerFieldRule.REQUIRED
            PassengerField.AREA_CODE -> PassengerFieldRule.REQUIRED
            PassengerField.MOBILE -> PassengerFieldRule.REQUIRED
            PassengerField.MEMBER_NO -> PassengerFieldRule.OPTIONAL
            else -> PassengerFieldRule.OPTIONAL
        }
    }
}
