/*
 * Wraps a Passenger with the state a passenger-choosing screen tracks for it: its selected index,
 * ID type and card, the validation result in errorType and errorTip, and fixed flags such as
 * disabled or donate. It is Serializable, so it can be passed between components whole. The
 * companion predicates read errorType or compare passenger keys, and the two flag methods pack
 * passenger type and role into one Int bit mask.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.zalnolia.hnairlib.utils.CloneUtils
import java.io.Serializable

data class PassengerInfoWrapper @JvmOverloads constructor(
    @JvmField var passenger: Passenger = Passenger(PassengerSource.NORMAL),
    @JvmField var selectedIndex: Int = -1,
    @JvmField var selectedIdType: IdType? = null,
    var selectedId: Long = -1L,
    var selectedCard: PassengerIdCard? = null,
    var needEnglishName: Boolean = false,
    var isDeemedSelf: Boolean = false,
    var isDeemedBeneficiary: Boolean = false,
    var errorType: Int = 0,
    var errorTip: String? = null,
    val isDisabled: Boolean = false,
    val disabledTip: String? = null,
    val isDisableRemove: Boolean = false,
    val isDonatePax: Boolean = false,
    val type: ChoosePassengerFragment.StartType = ChoosePassengerFragment.StartType.TYPE_NORMAL,
) : Serializable {
    /**
     * Set once at construction from the passenger passed in, so reassigning passenger later leaves
     * this value unchanged. Being declared outside the constructor, it is left out of the
     * data-class equals, hashCode and copy; copy() runs this initializer again on the copied
     * passenger.
     */
    var copyPassenger: Passenger? = CloneUtils.deepCopy(passenger) as Passenger?

    fun formatName(): String {
        // The name's language follows needEnglishName.
        return if (needEnglishName) passenger.getFullNameEn() else passenger.getFullNameCn()
    }

    val isBenefitPassenger: Boolean
        get() = Passenger.isBeneficiary(passenger)

    fun isShowSelf(): Boolean {
        return passenger.self
    }

    fun isFavored(): Boolean {
        // True when the passenger is a beneficiary, a family member or combined.
        return isBenefitPassenger || isFamilyPassenger || Passenger.isCombined(passenger)
    }

    val deemedBeneficiary: Boolean
        get() {
            // A passenger who is a beneficiary but not self is a deemed beneficiary whatever
            // isDeemedBeneficiary holds. A beneficiary who is self falls through to the manual
            // flag here and is counted by deemedSelf instead.
            if (Passenger.isBeneficiary(passenger) && !passenger.self) {
                return true
            }
            return isDeemedBeneficiary
        }

    val deemedSelf: Boolean
        get() {
            if (Passenger.isBeneficiary(passenger) && passenger.self) {
                return true
            }
            return isDeemedSelf
        }

    val isNormalPassenger: Boolean
        get() = Passenger.isNormal(passenger)

    /**
     * Returns this so the call can be chained.
     */
    fun setSelectedIndex(selectedIndex: Int): PassengerInfoWrapper {
        this.selectedIndex = selectedIndex
        return this
    }

    val isFamilyPassenger: Boolean
        get() = Passenger.isFamily(passenger)

    /**
     * Infants ("INF") and any other type give false.
     */
    val isChildOrAdult: Boolean
        get() = "ADT" == passenger.passengerType || "CHD" == passenger.passengerType

    companion object {
        /**
         * Values for errorType. isValid accepts only ERROR_TYPE_NONE, and isValidOrSameName also
         * accepts ERROR_TYPE_SAME_NAME.
         */
        const val ERROR_TYPE_PLACE_HOLDER: Int = -1 // 占位
        const val ERROR_TYPE_NONE: Int = 0 // 无错误
        const val ERROR_TYPE_INCOMPLETE: Int = 1 // 旅客信息不完整
        const val ERROR_TYPE_SAME_NAME: Int = 2
        const val ERROR_TYPE_SAME_ID_CARD: Int = 3
        const val ERROR_TYPE_ERROR_ID_CARD: Int = 4
        const val ERROR_TYPE_SAME_SELF: Int = 5
        @JvmStatic
        fun isPlaceholder(wrapper: PassengerInfoWrapper): Boolean {
            return isPlaceholder2(wrapper)
        }

        @JvmStatic
        fun isSamePassenger(
            a: PassengerInfoWrapper,
            b: PassengerInfoWrapper,
        ): Boolean {
            return isSamePassenger2(a, b)
        }

        @JvmStatic
        fun isValid(wrapper: PassengerInfoWrapper): Boolean {
            return isValid2(wrapper)
        }

        @JvmStatic
        fun isValidOrSameName(wrapper: PassengerInfoWrapper): Boolean {
            return isValidOrSameName2(wrapper)
        }

        fun isPlaceholder2(wrapper: PassengerInfoWrapper): Boolean {
            return wrapper.errorType == ERROR_TYPE_PLACE_HOLDER
        }

        /**
         * A null key or beneficiaryKey counts as empty. When both keys are set, only the keys are
         * compared. When just one side has a key, that side's beneficiaryKey must contain the
         * other's as a substring: key "K1" with beneficiaryKey "AB12" against a keyless "B1" gives
         * true. With no keys on either side, the beneficiaryKeys must be equal and non-empty.
         */
        fun isSamePassenger2(a: PassengerInfoWrapper, b: PassengerInfoWrapper): Boolean {
            val aKey: CharSequence = a.passenger.key ?: ""
            val bKey: CharSequence = b.passenger.key ?: ""
            val aTempKey: CharSequence = a.passenger.beneficiaryKey ?: ""
            val bTempKey: CharSequence = b.passenger.beneficiaryKey ?: ""
            if (aKey.length > 0 && bKey.length > 0) {
                return aKey == bKey
            } else if (aKey.length > 0 && bKey.length == 0) {
                if (aTempKey.length > 0 && bTempKey.length > 0) {
                    if (aTempKey.contains(bTempKey)) return true
                }
                return false
            } else if (aKey.length == 0 && bKey.length > 0) {
                if (aTempKey.length > 0 && bTempKey.length > 0) {
                    if (bTempKey.contains(aTempKey)) return true
                }
                return false
            } else {
                if (aTempKey.length > 0 && bTempKey.length > 0) {
                    if (aTempKey == bTempKey) return true
                }
                return false
            }
        }

        fun isValid2(wrapper: PassengerInfoWrapper): Boolean {
            return wrapper.errorType == ERROR_TYPE_NONE
        }

        fun isValidOrSameName2(wrapper: PassengerInfoWrapper): Boolean {
            return wrapper.errorType == ERROR_TYPE_NONE || wrapper.errorType == ERROR_TYPE_SAME_NAME
        }

        /**
         * Bits set: 1 for ADT, 2 for CHD, 4 for INF, 0x10 for beneficiary or combined, 32 for self
         * when also beneficiary or combined, and 0x40 for family or plus-666 family. For example,
         * a self adult beneficiary gives 32|16|1 = 49. An unknown passenger type sets none of the
         * low three bits.
         */
        fun computePassengerFlags(wrapper: PassengerInfoWrapper): Int {
            var flag = 0
            if (wrapper.passenger.self) {
                flag =
                    flag or if (Passenger.isBeneficiary(wrapper.passenger) || Passenger.isCombined(
                            wrapper.passenger
                        )
                    ) {
                        32
                    } else {
                        0
                    }
            }
            if (Passenger.isBeneficiary(wrapper.passenger) || Passenger.isCombined(wrapper.passenger)) {
                flag = flag or 0x10
            }
            if (Passenger.isPlus666Family(wrapper.passenger) || Passenger.isFamily(wrapper.passenger)) {
                flag = flag or 0x40
            }
            when (wrapper.passenger.passengerType) {
                "ADT" -> return flag or 1
                "CHD" -> return flag or 2
                "INF" -> return flag or 4
            }
            return flag
        }

        /**
         * Uses the same bit layout as computePassengerFlags, but takes the 32 and 0x10 bits from
         * the deemed getters and never sets 0x40. For example, a child marked isDeemedSelf who is
         * not a beneficiary gives 32|2 = 34.
         */
        fun computeDeemedFlags(wrapper: PassengerInfoWrapper): Int {
            var flag = 0
            if (wrapper.deemedSelf) {
                flag = flag or 32
            }
            if (wrapper.deemedBeneficiary) {
                flag = flag or 0x10
            }
            when (wrapper.passenger.passengerType) {
                "ADT" -> return flag or 1
                "CHD" -> return flag or 2
                "INF" -> return flag or 4
            }
            return flag
        }
    }
}
