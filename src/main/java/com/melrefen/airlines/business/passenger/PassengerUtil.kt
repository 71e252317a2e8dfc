package com.melrefen.airlines.business.passenger

import com.melrefen.airlines.common.type.DiscountType
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo
import com.melrefen.airlines.ui.passenger.PassengerUtils
import java.util.Date

/**
 * Passenger checks of the older passenger editor ([PassengerFragment]); the rules themselves are
 * those of [PassengerUtils].
 */
object PassengerUtil {

    /** The saved card of this id type, or null. */
    @JvmStatic
    fun getCard(cards: List<FavorPassengerCardInfo>?, idType: IdType?): FavorPassengerCardInfo? =
        cards?.firstOrNull { idType != null && IdType.ofKey(it.idType) == idType }

    /** True when the document has already expired on the departure day. */
    @JvmStatic
    fun isExpireDate(expiryDate: Date?, departureDate: Date): Boolean =
        expiryDate != null && expiryDate.before(departureDate)

    /** True when the document is still valid six months after the departure day. */
    @JvmStatic
    fun isValidityEnough(expiryDate: Date?, departureDate: Date): Boolean =
        expiryDate != null && PassengerUtils.isValidForSixMonths(expiryDate, departureDate)

    /** Extra info (address and contact) is asked for under the "CDC" code, and never for infants. */
    @JvmStatic
    fun isExtraInfoRequired(extraInfoType: String?, passengerType: String?): Boolean =
        PassengerUtils.requiresExtraInfo(extraInfoType, passengerType)

    /**
     * Only the English name is asked for on international routes and for documents written in
     * English.
     */
    @JvmStatic
    fun isOnlyEnNameView(isCash: Boolean, discountType: DiscountType?, isInternational: Boolean, idType: IdType?): Boolean =
        isInternational || idType?.isEnglish == true
}
