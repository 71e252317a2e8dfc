/*
 * Extension functions on PricePoint pick a passenger's price for a discount type, compute adult
 * price differences against another price point, filter and test right tables, and merge two price
 * points. Price selection falls back to the plain price when the discount type is null or neither
 * Member nor ZJ. For children and infants, a sale-price flag overrides the discount price. Price
 * strings are parsed to Int only in the difference functions, where an unparseable value counts as
 * 0. rebuildPricePoint keeps the receiver's prices, keys and right tables over everything else in
 * newPp.
 */
package com.melrefen.airlines.data.model.flight

import com.melrefen.airlines.data.model.DiscountType

/**
 * 成人价格
 * @param discountType 折扣类型
 */
fun PricePoint.adultPrice(discountType: DiscountType? = null) = when (discountType) {
    DiscountType.Member -> adtMemberPrice
    DiscountType.ZJ -> adtZjPrice
    else -> adtPrice
}

/**
 * 儿童价格
 * @param discountType 折扣类型
 */
fun PricePoint.childPrice(discountType: DiscountType? = null) = when (discountType) {
    // When isChdSalePrice is true, the plain chdPrice wins even under Member or ZJ; for example,
    // Member with a sale price returns chdPrice, not chdMemberPrice.
    DiscountType.Member -> if (isChdSalePrice) chdPrice else chdMemberPrice
    DiscountType.ZJ -> if (isChdSalePrice) chdPrice else chdZjPrice
    else -> chdPrice
}

/**
 * 婴儿价格
 * @param discountType 折扣类型
 */
fun PricePoint.infantPrice(discountType: DiscountType? = null) = when (discountType) {
    // Infant counterpart of the child rule: the infant sale flag makes infPrice override both
    // discount prices.
    DiscountType.Member -> if (isInfSalePrice) infPrice else infMemberPrice
    DiscountType.ZJ -> if (isInfSalePrice) infPrice else infZjPrice
    else -> infPrice
}

/**
 * 合计价格
 * @param discountType 折扣类型
 */
fun PricePoint.totalPrice(discountType: DiscountType? = null) = when (discountType) {
    // The total ignores the sale flags, and the else branch reads the member property, which takes
    // precedence over this same-named extension.
    DiscountType.Member -> totalMemberPrice
    DiscountType.ZJ -> totalZjPrice
    else -> this.totalPrice
}

/**
 * Only the exact string "1" counts; null or any other value is false.
 */
val PricePoint.isAllowStandby get() = allowStandby == "1"

/**
 * 是否是特价
 * @param passengerType 乘客类型，仅支持 CHD / INF
 */
fun PricePoint.isSalePrice(passengerType: String) = when (passengerType) {
    "CHD" -> isChdSalePrice
    "INF" -> isInfSalePrice
    else -> throw IllegalArgumentException("passengerType only support child or infant")
}

/**
 * 是否有子产品
 */
fun PricePoint.hasSubprice(): Boolean = !subPricePoints.isNullOrEmpty()

/**
 * 是否有活动价
 * 包括会员日价 & ZJ价
 */
fun PricePoint.hasActivityPrice() = isMemberDayPrice || isZjPrice

/**
 * 与另一个产品的成人价差，无法解析的价格按 0 计算
 */
fun PricePoint.diffAdtPrice(other: PricePoint?): Int =
    (adtPrice?.toIntOrNull() ?: 0) - (other?.adtPrice?.toIntOrNull() ?: 0)

/**
 * 与另一个产品的成人会员日价差，非会员日价或无会员价时为 null
 */
fun PricePoint.diffMemberPrice(other: PricePoint?): Int? {
    // A difference is returned only for a member-day price with a non-blank member price; the
    // other side's missing value counts as 0, so "680" against null gives 680.
    if (isMemberDayPrice && !adtMemberPrice.isNullOrBlank()) {
        return (adtMemberPrice?.toIntOrNull() ?: 0) - (other?.adtMemberPrice?.toIntOrNull() ?: 0)
    }
    return null
}

/**
 * 与另一个产品的成人ZJ价差，非ZJ价或无ZJ价时为 null
 */
fun PricePoint.diffZjPrice(other: PricePoint?): Int? {
    // Same rule as the member difference, gated on the ZJ flag and a non-blank ZJ price.
    if (isZjPrice && !adtZjPrice.isNullOrBlank()) {
        return (adtZjPrice?.toIntOrNull() ?: 0) - (other?.adtZjPrice?.toIntOrNull() ?: 0)
    }
    return null
}

/**
 * 除退改签、行李、积分权益表以外的其他权益表
 */
fun PricePoint.pureRightTable() = rightTable?.filterNot {
    // Entries are matched by code; a null rightTable yields null, not an empty list.
    it.code == RightCodes.REFUND_CHANGE_TABLES
            || it.code == RightCodes.BAGGAGE_TABLE
            || it.code == RightCodes.INTEGRAL
}

/**
 * 是否存在权益表
 */
fun PricePoint.hasRightTable(): Boolean = hasRightTable(rightTable)

/**
 * 用传入的权益表替换编码为 coupon 的权益表，没有则追加
 */
fun List<RightTable>?.copyWithReplaceChoosed(rightTable: RightTable): MutableList<RightTable>? {
    // Works on a copy, so the receiver is untouched; a null receiver yields a list holding just
    // rightTable, and the result is never null.
    return (this?.toMutableList() ?: mutableListOf()).also {
        var isReplaced = false
        for (i in 0 until it.size) {
            // Every entry coded "coupon" is replaced, not only the first.
            if (it[i].code == "coupon") {
                it[i] = rightTable
                isReplaced = true
            }
        }
        if (!isReplaced) {
            it.add(rightTable)
        }
    }
}

/**
 * 有选择的权益表
 */
fun PricePoint.hasChooseRightTable(): Boolean = chooseRightTable.isNullOrEmpty().not()

/**
 * 使用新的PricePoint重新构建PricePoint
 */
fun PricePoint.rebuildPricePoint(newPp: PricePoint?): PricePoint {
    // Takes newPp's remaining fields but overwrites the listed ones with the receiver's; a null
    // newPp returns the receiver itself.
    return newPp?.copy(
        fullPrice = fullPrice,
        taxPrice = taxPrice,
        isPremium = isPremium,
        pricePointKey = pricePointKey,
        adtPrice = adtPrice,
        chdPrice = chdPrice,
        infPrice = infPrice,
        totalPrice = totalPrice,
        isMemberDayPrice = isMemberDayPrice,
        adtMemberPrice = adtMemberPrice,
        chdMemberPrice = chdMemberPrice,
        infMemberPrice = infMemberPrice,
        totalMemberPrice = totalMemberPrice,
        memberPricePointKey = memberPricePointKey,
        zjPricePointKey = zjPricePointKey,
        isZjPrice = isZjPrice,
        adtZjPrice = adtZjPrice,
        chdZjPrice = chdZjPrice,
        infZjPrice = infZjPrice,
        totalZjPrice = totalZjPrice,
        familyName = familyName,
        rightTable = rightTable,
        cardRightTable = cardRightTable
    ) ?: this
}

/**
 * The receiver is not consulted; only the passed list is checked for null or empty.
 */
fun PricePoint.hasRightTable(rightTable: List<RightTable>?): Boolean = !(rightTable.isNullOrEmpty())

/**
 * True only with two or more distinct non-null cabin classes; a null cabinDetail gives 0, so
 * false.
 */
fun PricePoint.mixedCabinClass() = (cabinDetail
    ?.mapNotNull { it.cabinClass }
    ?.distinct()
    ?.size ?: 0) > 1
