/*
 * Holds one serializable passenger record: identity keys, Chinese and English name parts, contact
 * details, ID cards and a PassengerSource tag. The companion predicates classify a passenger by
 * comparing its source with one enum constant each. The name getters build display strings that
 * treat missing parts as empty.
 */
package com.melrefen.airlines.data.model.passenger

import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import java.io.Serializable

/**
 * Only passengerType and extraInfo are var, so they are the only fields that can change after
 * construction.
 */
data class Passenger @JvmOverloads constructor(
    val source: PassengerSource,
    @JvmField val key: String = "0",
    @JvmField val beneficiaryKey: String? = null,
    @JvmField val id: Long = 0,
    @JvmField val ctUserId: String? = null,
    @JvmField val relationCode: String? = null,
    @JvmField val ucUserId: String? = null,
    @JvmField var passengerType: String? = "",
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
    @JvmField val tagName: String? = null,
    @JvmField var extraInfo: PassengerExtraInfo? = null,
) : Serializable {

    companion object {

        @JvmStatic
        fun isNormal(passenger: Passenger) = passenger.source == PassengerSource.NORMAL

        @JvmStatic
        fun isPlus666Family(passenger: Passenger) = passenger.source == PassengerSource.PLUS666_FAMILY

        @JvmStatic
        fun isMajor(passenger: Passenger) = passenger.source == PassengerSource.MAJOR

        @JvmStatic
        fun isFamily(passenger: Passenger) = passenger.source == PassengerSource.FAMILY

        @JvmStatic
        fun isCombined(passenger: Passenger) = passenger.source == PassengerSource.COMBINE

        @JvmStatic
        fun isBeneficiary(passenger: Passenger) = passenger.source == PassengerSource.BENEFICIARY
    }

    /**
     * An id of zero or less returns null without searching; otherwise the result is the first card
     * with that id, or null if none matches.
     */
    fun findCard(id: Long) = if (id > 0) cards.firstOrNull { it.id == id } else null

    fun getFullNameCn(): String {
        // Null parts become empty, so surnameCn "Li" with a null nameCn gives "Li".
        return "${surnameCn ?: ""}${nameCn ?: ""}"
    }

    fun getFullNameEn(): String {
        val sur = surnameEn ?: ""
        val name = nameEn ?: ""

        // The result is empty only when both parts are missing or empty; if just one is present
        // the slash stays, so surname "li" with no name gives "LI/".
        return if (sur.isEmpty() && name.isEmpty()) {
            ""
        } else {
            "${sur.uppercase()}/${name.uppercase()}"
        }
    }
}
