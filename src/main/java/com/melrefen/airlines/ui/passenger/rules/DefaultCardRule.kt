/*
 * Sets the baseline field rules for a card type. Card, identity, passenger type and contact fields
 * are required, while the english flag decides which single name field, Chinese or English, is
 * required and which is hidden.
 */
package com.melrefen.airlines.ui.passenger.rules

open class DefaultCardRule(private val english: Boolean) : PassengerCardRule {
    override fun getFieldRule(field: PassengerField): PassengerFieldRule {
        return when (field) {
            PassengerField.CARD_TYPE -> PassengerFieldRule.REQUIRED
            PassengerField.CARD_NO -> PassengerFieldRule.REQUIRED
            PassengerField.CARD_ISSUE -> PassengerFieldRule.REQUIRED
            PassengerField.CARD_EXPIRE -> PassengerFieldRule.REQUIRED

            // Exactly one name field shows: english true requires NAME_EN and hides NAME_CN, false
            // does the reverse.
            PassengerField.NAME_CN -> if (!english) PassengerFieldRule.REQUIRED else PassengerFieldRule.HIDDEN
            PassengerField.NAME_EN -> if (english) PassengerFieldRule.REQUIRED else PassengerFieldRule.HIDDEN

            PassengerField.GENDER -> PassengerFieldRule.REQUIRED
            PassengerField.BIRTHDAY -> PassengerFieldRule.REQUIRED
            PassengerField.PASSENGER_TYPE -> PassengerFieldRule.REQUIRED
            PassengerField.NATION -> PassengerFieldRule.REQUIRED
            PassengerField.AREA_CODE -> PassengerFieldRule.REQUIRED
            PassengerField.MOBILE -> PassengerFieldRule.REQUIRED
            // EMAIL and any other field without a case fall to OPTIONAL.
            PassengerField.MEMBER_NO -> PassengerFieldRule.OPTIONAL
            else -> PassengerFieldRule.OPTIONAL
        }
    }
}
