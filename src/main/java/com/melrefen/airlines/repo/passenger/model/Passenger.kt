/*
 * Holds one passenger's identity, Chinese and English names, contact details and ID cards, tagged
 * with the PassengerSource it came from, and is Serializable. Name getters combine the parts on
 * each read, findCard looks up a card by id, and companion extensions classify the passenger by
 * source.
 */
package com.melrefen.airlines.repo.passenger.model

import java.io.Serializable
import java.util.Locale

data class Passenger(
    val source: PassengerSource,
    @JvmField val key: String = "0",
    @JvmField val id: Long = 0L, // 旅客Id
    @JvmField var passengerType: String = "" /* 旅客类型 */,
    @JvmField val birthday: Int? = null,
    @JvmField val self: Boolean = false,
    @JvmField val surnameCn: String? = null,
    @JvmField val nameCn: String? = null,
    @JvmField val surnameEn: String? = null,
    @JvmField val nameEn: String? = null,
    @JvmField val gender: String? = null,
    @JvmField val email: String? = null,
    @JvmField val mobile: String? = null,
    @JvmField val areaCode: String? = null,
    @JvmField val nation: String? = null,
    @JvmField val cards: List<PassengerIdCard> = emptyList(),

    @JvmField val cid: String? = null,
    @JvmField val mileageCard: String? = null,
    @JvmField var extraInfo: PassengerExtraInfo? = null
) : Serializable {
    /**
     * Joins surname and name with no separator; missing parts count as empty, so both null gives
     * "".
     */
    val fullNameCn: String
        get() = "${surnameCn.orEmpty()}${nameCn.orEmpty()}"

    // Upper-cased "SURNAME/NAME", or empty when both parts are missing
    val fullNameEn: String
        get() {
            val surname = surnameEn.orEmpty()
            val name = nameEn.orEmpty()
            // Example: surnameEn "li", nameEn null gives "LI/"; upper-casing follows the device's
            // default locale.
            return if (surname.isEmpty() && name.isEmpty()) {
                ""
            } else {
                "${surname.uppercase(Locale.getDefault())}/${name.uppercase(Locale.getDefault())}"
            }
        }

    /**
     * Ids of zero or below return null without scanning; with duplicate ids the first card wins.
     */
    fun findCard(cardId: Long): PassengerIdCard? =
        if (cardId > 0) cards.firstOrNull { it.id == cardId } else null

    companion object {
        @JvmStatic
        val Passenger.isBeneficiary: Boolean
            get() = source == PassengerSource.BENEFICIARY

        @JvmStatic
        val Passenger.isFamily: Boolean
            get() = source == PassengerSource.FAMILY

        @JvmStatic
        val Passenger.isNormal: Boolean
            get() = source == PassengerSource.NORMAL
    }
}
