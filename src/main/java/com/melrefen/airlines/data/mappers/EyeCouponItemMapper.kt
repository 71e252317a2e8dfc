/*
 * Turns one coupon from the eye coupon API into the display model by choosing up to four text
 * pieces (prefix sign, core value, suffix label, cap line) from the subtype, preferential type and
 * category. Start and end times are reformatted from the dashed to the compact date-time format,
 * and multiplyByTen turns a rate into the shown discount figure.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.coupon.CouponItem
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

class EyeCouponItemMapper @Inject constructor() : Mapper<CouponItem, CouponInfo> {
    override suspend fun map(input: CouponItem): CouponInfo = with(input) {
        // A null or blank preferential value falls back to the estimated value and then to an
        // empty string, so preferenceValue is never null.
        val preferenceValue = preferentialValue.takeUnless { it.isNullOrBlank() } ?: estimatedValue.orEmpty()

        val prefSign: String?
        val prefValue: String?
        val subValue: String?
        val subItemValue: String?
        val reachValue: String? = maxAmount

        // The CHANGE subtype ignores the preferential type and shows only a fixed label as the
        // core value.
        when (couponSubType) {
            "CHANGE" -> {
                prefSign = null
                prefValue = null
                subItemValue = null
                subValue = "升舱券"
            }

            else -> {
                // A discount ("1") with no value at all falls to the last branch instead of
                // failing the whole list on an empty number.
                when (preferentialType.takeUnless { it == "1" && preferenceValue.isBlank() }) {
                    "0" -> {
                        subValue = preferenceValue
                        // Categories 1 and 2 get the currency sign before the value and category 3
                        // gets the points label after it; any other category shows the bare value.
                        prefSign = when (couponCategory) {
                            "1", "2" -> "¥"
                            else -> null
                        }
                        prefValue = when (couponCategory) {
                            "3" -> "积分"
                            else -> null
                        }
                        subItemValue = null
                    }

                    "1" -> {
                        // Throws NumberFormatException when preferenceValue is not numeric. A
                        // zero rate is shown as a 100% reduction instead of a discount.
                        if (preferenceValue.toBigDecimal().compareTo(0.toBigDecimal()) != 0) {
                            // Example: a rate of 0.85 becomes 8.50 and then 8.5, while 0.9 becomes
                            // 9.
                            subValue = preferenceValue.multiplyByTen()
                            prefSign = null
                            prefValue = "折"
                        } else {
                            subValue = "100%"
                            prefSign = "立减"
                            prefValue = null
                        }
                        // A null category counts as 1, matching the type default used below.
                        val maxUnit = when (couponCategory ?: "1") {
                            "1", "2" -> "元"
                            "3" -> "积分"
                            else -> ""
                        }
                        // trimIndent drops the blank first and last lines and the shared indent,
                        // so maxAmount 50 in category 1 gives the cap label, a newline, then 50
                        // followed by the unit.
                        subItemValue = if (maxAmount.isNullOrBlank()) null else """
                            至高减
                            $maxAmount$maxUnit
                          """.trimIndent()
                    }

                    else -> {
                        // Any other preferential type, including null or a blank discount, leaves
                        // all four text pieces null.
                        prefSign = null
                        prefValue = null
                        subValue = null
                        subItemValue = null
                    }
                }
            }
        }
        // couponCode!! throws NullPointerException when the code is null, failing this coupon's
        // mapping; maxAmount is passed through whichever branch ran.
        CouponInfo(
            couponid = couponCode!!,
            type = couponCategory ?: "1",
            subtypeName = name,
            exclusiveDescription = subTitle,
            denomination = preferenceValue,
            startdate = startDateTime?.let {
                // A null parse result leaves the date null instead of failing.
                HnaDateTimeFormatter.parseLocalDateTime(it, HnaDateTimeFormatter.dashedDateTimeFormat)
                    ?.format(HnaDateTimeFormatter.compactDateTimeFormat)
            },
            expirationdate = endDateTime?.let {
                HnaDateTimeFormatter.parseLocalDateTime(it, HnaDateTimeFormatter.dashedDateTimeFormat)
                    ?.format(HnaDateTimeFormatter.compactDateTimeFormat)
            },
            userScopeDesc = userScopeDesc,
            scopeDesc = remark,
            preferentialType = preferentialType,
            usable = available,
            unusableTip = unableReason,
            coreParagraph = subValue,
            secondParagraph = prefValue,
            firstParagraph = prefSign,
            thirdParagraph = subItemValue,
            maxAmount = reachValue,
            couponsubtype = couponSubType
        )
    }

    /**
     * Scale 2 with HALF_UP rounds before trailing zeros are stripped, and toPlainString keeps
     * results such as 10 out of exponent notation.
     */
    fun String.multiplyByTen() =
        BigDecimal(this).multiply(BigDecimal(10)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
