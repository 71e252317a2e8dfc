package com.melrefen.airlines.business.passenger

import com.melrefen.airlines.common.type.DiscountType
import com.melrefen.airlines.common.utils.getBirthdayFromIdNumber
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo
import com.melrefen.airlines.repo.request.JifenBookTicketRequest
import com.melrefen.airlines.ui.passenger.PassengerTypeUtil
import com.melrefen.airlines.ui.passenger.PassengerUtils
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.utils.Utils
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

    // ---- The passenger list of the points booking page (BookingPassengerAdapter and
    // TicketBookPocessActivity). A row without a passenger stands for one still to be chosen. ----

    /** A row with no passenger in it: a seat still to be filled. */
    @JvmStatic
    fun isPlaceholder(wrapper: PassengerInfoWrapper?): Boolean = wrapper?.passenger == null

    /** An adult passenger (type "ADT"); placeholders are not. */
    @JvmStatic
    fun isAdult(wrapper: PassengerInfoWrapper?): Boolean = wrapper?.passenger?.passengerType == "ADT"

    /**
     * The row's name: English "SURNAME/NAME" where only the English name is asked for
     * ([isOnlyEnNameView]), the Chinese name otherwise; the other form when that one is empty.
     * A placeholder gives "".
     */
    @JvmStatic
    fun getDisplayName(
        wrapper: PassengerInfoWrapper?,
        isCash: Boolean,
        discountType: DiscountType?,
        isInternational: Boolean,
    ): String {
        val passenger = wrapper?.passenger ?: return ""
        val en = passenger.fullNameEn.orEmpty()
        val cn = passenger.fullNameCn.orEmpty()
        return if (isOnlyEnNameView(isCash, discountType, isInternational, wrapper.selectedIdType)) {
            en.ifEmpty { cn }
        } else {
            cn.ifEmpty { en }
        }
    }

    /**
     * Everything the booking needs is there: a passenger type, a name of the asked form, a chosen
     * document with its number; on international routes also the birthday, gender, nationality
     * and the document's expiry date; and the extra info when [extraInfoType] asks for it.
     */
    @JvmStatic
    fun isInfoComplete(
        wrapper: PassengerInfoWrapper?,
        isCash: Boolean,
        discountType: DiscountType?,
        isInternational: Boolean,
        extraInfoType: String?,
    ): Boolean {
        val passenger = wrapper?.passenger ?: return false
        if (passenger.passengerType.isNullOrEmpty()) return false
        val enOnly = isOnlyEnNameView(isCash, discountType, isInternational, wrapper.selectedIdType)
        val hasName = if (enOnly) {
            !passenger.surnameEn.isNullOrEmpty() && !passenger.nameEn.isNullOrEmpty()
        } else {
            !passenger.surnameCn.isNullOrEmpty() && !passenger.nameCn.isNullOrEmpty()
        }
        if (!hasName) return false
        val card = wrapper.selectedCard
        if (card == null || card.idNo.isNullOrEmpty()) return false
        if (isInternational) {
            if (passenger.birthday == null || passenger.gender.isNullOrEmpty() ||
                passenger.nation.isNullOrEmpty() || card.expirationDate.isNullOrEmpty()
            ) return false
        }
        if (isExtraInfoRequired(extraInfoType, passenger.passengerType) &&
            !PassengerUtils.isExtraInfoComplete(passenger.extraInfo)
        ) return false
        return true
    }

    /**
     * Sets each passenger's type (ADT, CHD, INF) from the age on [flightDate] ("yyyy-MM-dd" or
     * "yyyyMMdd"). The birthday comes from a chosen Chinese ID card number, else from the saved
     * birthday; a passenger without one, and a missing date, keep their type.
     */
    @JvmStatic
    fun setFlightDate(wrappers: List<PassengerInfoWrapper>?, flightDate: String?) {
        val date = compactDay(flightDate) ?: return
        wrappers?.forEach { wrapper ->
            val passenger = wrapper.passenger ?: return@forEach
            val birthday = birthdayOf(wrapper) ?: return@forEach
            val type = PassengerTypeUtil.getPassengerType(birthday, date)
            if (!type.isNullOrEmpty()) {
                passenger.passengerType = type
            }
        }
    }

    /**
     * True when there is at least one passenger and every one is complete ([isInfoComplete]).
     * With [showToast], a failure is also shown as a toast.
     */
    @JvmStatic
    fun checkPassengers(
        wrappers: List<PassengerInfoWrapper>?,
        showToast: Boolean,
        discountType: DiscountType?,
        isInternational: Boolean,
        extraInfoType: String?,
    ): Boolean {
        val ok = !wrappers.isNullOrEmpty() &&
            wrappers.all { isInfoComplete(it, false, discountType, isInternational, extraInfoType) }
        if (!ok && showToast) {
            Utils.showToastRes(com.zalnolia.melrefen.R.string.ticket_book__process__confirm_alert_6)
        }
        return ok
    }

    /** Counts adults into counts[0], children into counts[1] and infants into counts[2]. */
    @JvmStatic
    fun countPassengerTypes(wrappers: List<PassengerInfoWrapper>?, counts: IntArray) {
        counts.fill(0)
        wrappers?.forEach {
            val slot = when (it.passenger?.passengerType) {
                "ADT" -> 0
                "CHD" -> 1
                "INF" -> 2
                else -> -1
            }
            if (slot in counts.indices) counts[slot]++
        }
    }

    /**
     * The names of the passengers whose chosen document has expired by [date] (the last flight
     * day), joined with "、"; null when there is none or no date.
     */
    @JvmStatic
    fun findInvalidPassenger(
        wrappers: List<PassengerInfoWrapper>?,
        isCash: Boolean,
        discountType: DiscountType?,
        isInternational: Boolean,
        date: Date?,
    ): String? = namesWhere(wrappers, isCash, discountType, isInternational, date) { expiry, day ->
        isExpireDate(expiry, day)
    }

    /**
     * The names of the passengers whose chosen document is not valid for six months after [date],
     * joined with "、"; null when there is none or no date.
     */
    @JvmStatic
    fun findExpiringCredentials(
        wrappers: List<PassengerInfoWrapper>?,
        isCash: Boolean,
        discountType: DiscountType?,
        isInternational: Boolean,
        date: Date?,
    ): String? = namesWhere(wrappers, isCash, discountType, isInternational, date) { expiry, day ->
        !isValidityEnough(expiry, day)
    }

    /** The first name carried by two or more passengers (case ignored), or null. */
    @JvmStatic
    fun findSameNamePassenger(
        wrappers: List<PassengerInfoWrapper>?,
        isCash: Boolean,
        discountType: DiscountType?,
        isInternational: Boolean,
    ): String? {
        val seen = HashSet<String>()
        wrappers?.forEach {
            val name = getDisplayName(it, isCash, discountType, isInternational)
            if (name.isNotEmpty() && !seen.add(name.uppercase())) return name
        }
        return null
    }

    /**
     * The passenger as the points booking request sends it, or null for a placeholder or a
     * passenger without a chosen document number. Dates go as MM/dd/yyyy; only the name pair of
     * the asked form is filled.
     */
    @JvmStatic
    fun toPassengerOrginDestInfo(
        wrapper: PassengerInfoWrapper?,
        isInternational: Boolean,
    ): JifenBookTicketRequest.PassengerOrginDestInfo? {
        val passenger = wrapper?.passenger ?: return null
        val card = wrapper.selectedCard ?: return null
        if (card.idNo.isNullOrEmpty()) return null
        return JifenBookTicketRequest.PassengerOrginDestInfo().apply {
            passengerId = passenger.id ?: 0L
            cid = passenger.cid
            isSelf = passenger.self.toString()
            birthday = birthdayOf(wrapper)?.let { DateUtil.parseCompactDate(it) }?.let { DateUtil.formatUsDate(it) }
            passengerCountry = passenger.nation
            passengerType = passenger.passengerType
            passengerIdNo = card.idNo
            passengerIdType = card.getIdType()?.ffpKey ?: card.idType
            mobile = passenger.mobile
            if (isOnlyEnNameView(false, null, isInternational, wrapper.selectedIdType)) {
                familyNameEn = passenger.surnameEn
                givenNameEn = passenger.nameEn
            } else {
                familyName = passenger.surnameCn
                givenName = passenger.nameCn
            }
            passIssueContryCode = card.issuingCountry
            passExpirationDate = dayOf(card.expirationDate)?.let { DateUtil.formatUsDate(it) }
            genderTypeCode = passenger.gender
        }
    }

    private fun namesWhere(
        wrappers: List<PassengerInfoWrapper>?,
        isCash: Boolean,
        discountType: DiscountType?,
        isInternational: Boolean,
        date: Date?,
        test: (Date, Date) -> Boolean,
    ): String? {
        if (date == null) return null
        val names = wrappers.orEmpty().filter { wrapper ->
            val expiry = dayOf(wrapper.selectedCard?.expirationDate)
            expiry != null && test(expiry, date)
        }.map { getDisplayName(it, isCash, discountType, isInternational) }
        return if (names.isEmpty()) null else names.joinToString("、")
    }

    /** yyyyMMdd from a chosen ID card number, else from the saved birthday number. */
    private fun birthdayOf(wrapper: PassengerInfoWrapper): String? {
        val card = wrapper.selectedCard
        if (wrapper.selectedIdType == IdType.ID && !card?.idNo.isNullOrEmpty()) {
            getBirthdayFromIdNumber(card?.idNo)?.let { return it }
        }
        return wrapper.passenger?.birthday?.toString()
    }

    /** "yyyy-MM-dd", "yyyy/MM/dd" or "yyyyMMdd" as yyyyMMdd, or null. */
    private fun compactDay(day: String?): String? =
        day?.replace("-", "")?.replace("/", "")?.takeIf { it.length == 8 }

    private fun dayOf(day: String?): Date? = compactDay(day)?.let { DateUtil.parseCompactDate(it) }
}
