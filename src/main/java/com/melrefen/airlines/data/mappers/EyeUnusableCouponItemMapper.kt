/*
 * Converts an Eye coupon into the display model for an unusable coupon. The shown value is split
 * into a unit before it, the core value, a suffix after it and an optional cap line. The when
 * picks the layout by coupon subtype first and then by preferential type. The pieces land in
 * firstParagraph, coreParagraph, secondParagraph and thirdParagraph.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.coupon.CouponItem
import com.melrefen.airlines.api.model.coupon.CouponUnAvailInfo
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

class EyeUnusableCouponItemMapper @Inject constructor() : Mapper<CouponItem, CouponUnAvailInfo> {

    /**
     * Turns a fraction into a discount figure with at most two decimals and no trailing zeros, so
     * "0.85" gives "8.5" and "0.9" gives "9". A non-numeric string throws NumberFormatException.
     */
    private fun multiplyByTen(value: String): String {
        return BigDecimal(value)
            .multiply(BigDecimal(10))
            .setScale(2, RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    override suspend fun map(input: CouponItem): CouponUnAvailInfo {
        // A blank preferentialValue falls back to estimatedValue, and a missing estimatedValue
        // falls back to an empty string.
        var preferentialValue: String? =
            input.preferentialValue.takeIf { !it.isNullOrBlank() } ?: input.estimatedValue.orEmpty()

        var valueUnit: String? = null
        var valueSuffix: String? = null
        var maxValue: String? = null

        when {
            // Branch order matters: a CHANGE subtype shows 升舱券 whatever its preferential type.
            input.couponSubType == "CHANGE" -> {
                preferentialValue = "升舱券"
            }

            // Type 0 keeps the raw value. Categories 1 and 2 put ¥ before it, and category 3 puts
            // 积分 after it.
            input.preferentialType == "0" -> {
                valueUnit = if (input.couponCategory == "1" || input.couponCategory == "2") "¥" else null
                valueSuffix = if (input.couponCategory == "3") "积分" else null
            }

            // Type 1 is a discount. A zero value shows 立减 with 100%, and any other value is
            // multiplied by ten and followed by 折.
            input.preferentialType == "1" && !preferentialValue.isNullOrBlank() -> {
                var value = multiplyByTen(preferentialValue!!)
                if (BigDecimal(preferentialValue).compareTo(BigDecimal(0)) == 0) {
                    valueUnit = "立减"
                    value = "100%"
                } else {
                    valueSuffix = "折"
                }
                // 最高减免金额的单位
                val maxUnit = when (input.couponCategory) {
                    "1", "2" -> "元"
                    "3" -> "积分"
                    else -> null
                }

                val jtzjxx: String = """
            至高减
            ${input.maxAmount}${maxUnit.orEmpty()}
          """.trimIndent()

                // The cap line is shown only when maxAmount is not blank.
                maxValue = input.maxAmount.takeUnless { it.isNullOrBlank() }?.let { jtzjxx }
                preferentialValue = value
            }

            else -> {
                // Any other type, or type 1 with a blank value, shows no core value.
                preferentialValue = null
            }
        }

        // A null couponCode throws IllegalStateException. Dates go from dashed to compact format,
        // and dates that cannot be parsed become null.
        return CouponUnAvailInfo(
            couponid = checkNotNull(input.couponCode),
            subtypeName = input.name,
            exclusiveDescription = input.subTitle,
            startdate = input.startDateTime
                ?.let { time ->
                    HnaDateTimeFormatter.parseLocalDateTime(time, HnaDateTimeFormatter.dashedDateTimeFormat)
                        ?.format(HnaDateTimeFormatter.compactDateTimeFormat)
                },
            expirationdate = input.endDateTime
                ?.let { time ->
                    HnaDateTimeFormatter.parseLocalDateTime(time, HnaDateTimeFormatter.dashedDateTimeFormat)
                        ?.format(HnaDateTimeFormatter.compactDateTimeFormat)
                },
            scopeDesc = input.remark,
            userScopeDesc = input.userScopeDesc,
            usable = input.available,
            unusableTip = input.unableReason,
            firstParagraph = valueUnit,
            secondParagraph = valueSuffix,
            thirdParagraph = maxValue,
            coreParagraph = preferentialValue,
        )
    }
}
