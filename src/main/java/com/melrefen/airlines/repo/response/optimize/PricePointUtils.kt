/*
 * Adds pricing helpers to PricePoint: choosing the adult, child, infant or total price for a
 * discount type, comparing prices against a newer PricePoint, filtering and swapping right-table
 * entries, and merging fresh prices onto a newer PricePoint. The JvmName exposes these functions
 * to Java through a class named PricePointKt.
 */
@file:JvmName("PricePointKt")

package com.melrefen.airlines.repo.response.optimize

import com.melrefen.airlines.common.type.DiscountType

/**
 * Returns current minus latest adult price and treats a missing price as 0. For example, "1200"
 * against "1000" gives 200, and against a null latestPricePoint gives 1200; a non-integer string
 * such as "12.5" makes toInt throw.
 */
fun PricePoint.diffAdtPrice(latestPricePoint: PricePoint?) =
    (adtPrice?.toInt() ?: 0) - (latestPricePoint?.adtPrice?.toInt() ?: 0)

/**
 * Returns null rather than 0 when this is not a member-day price or has no member price, so
 * callers can tell "no member price" from "no change"; a missing latest member price still counts
 * as 0.
 */
fun PricePoint.diffMemberPrice(latestPricePoint: PricePoint?) =
    if (isMemberDayPrice && adtMemberPrice.isNullOrBlank().not()) {
        (adtMemberPrice?.toInt() ?: 0) - (latestPricePoint?.adtMemberPrice?.toInt() ?: 0)
    } else null

fun PricePoint.diffZjPrice(latestPricePoint: PricePoint?) =
    if(isZjPrice && adtZjPrice.isNullOrBlank().not()) {
        (adtZjPrice?.toInt() ?: 0) - (latestPricePoint?.adtZjPrice?.toInt() ?: 0)
    } else null


/**
 * Only "CHD" and "INF" are accepted; any other code, including null, throws.
 */
fun PricePoint.isSalePrice(passengerType: String?): Boolean {
    return when (passengerType) {
        "CHD" -> isChdSalePrice
        "INF" -> isInfSalePrice
        else -> throw IllegalArgumentException("passengerType only support child or infant")
    }
}

fun PricePoint.adultPrice(discountType: DiscountType? = null): String? {
    return when (discountType) {
        DiscountType.Member -> adtMemberPrice
        DiscountType.ZJ -> adtZjPrice
        else -> adtPrice
    }
}

fun PricePoint.childPrice(discountType: DiscountType? = null): String? {
    return when (discountType) {
        // If the child fare is already a sale price, the plain chdPrice is used instead of the
        // member or ZJ child price.
        DiscountType.Member -> if (isChdSalePrice) chdPrice else chdMemberPrice
        DiscountType.ZJ -> if (isChdSalePrice) chdPrice else chdZjPrice
        else -> chdPrice
    }
}

fun PricePoint.infantPrice(discountType: DiscountType? = null): String? {
    return when (discountType) {
        DiscountType.Member -> if (isInfSalePrice) infPrice else infMemberPrice
        DiscountType.ZJ -> if (isInfSalePrice) infPrice else infZjPrice
        else -> infPrice
    }
}

fun PricePoint.totalPrice(discountType: DiscountType? = null): String? {
    return when (discountType) {
        DiscountType.Member -> totalMemberPrice
        DiscountType.ZJ -> totalZjPrice
        else -> totalPrice
    }
}

fun PricePoint.pureRightTable(): List<RightTable>? {
    return this.rightTable?.filterNot {
        it.code == "Tables" || it.code == "baggageTable" || it.code == "Integral"
    }
}

fun List<RightTable>?.copyWithReplaceChoosed(selectTable: RightTable): List<RightTable>? {
    return this?.map { if (it.code == "coupon") selectTable else it }
}

fun PricePoint.hasRightTable(pureRightTable: List<RightTable>?): Boolean = pureRightTable.isNullOrEmpty().not()

/**
 * Checks the unfiltered rightTable, so a list holding only Tables, baggageTable or Integral
 * entries counts here but would be empty after pureRightTable.
 */
fun PricePoint.hasRightTable(): Boolean = hasRightTable(this.rightTable)

fun PricePoint.hasSubprice(): Boolean = this.subPricePoints.isNullOrEmpty().not()

fun PricePoint.hasChooseRightTable(): Boolean = this.chooseRightTable.isNullOrEmpty().not()

fun PricePoint.hasActivityPrice(): Boolean = isMemberDayPrice || isZjPrice

/**
 * 以latestPricePoint为基础，用当前[PricePoint]的价格、familyName及权益表覆盖
 */
fun PricePoint.rebuildPricePoint(latestPricePoint: PricePoint?): PricePoint {
    // With no newer PricePoint there is nothing to merge onto, so this is returned as is;
    // otherwise every field not named below keeps latestPricePoint's value.
    if (latestPricePoint == null) return this
    return latestPricePoint.copy(
        fullPrice = this.fullPrice,
        taxPrice = this.taxPrice,
        isPremium = this.isPremium,
        pricePointKey = this.pricePointKey,
        adtPrice = this.adtPrice,
        chdPrice = this.chdPrice,
        infPrice = this.infPrice,
        totalPrice = this.totalPrice,
        memberPricePointKey = this.memberPricePointKey,
        isMemberDayPrice = this.isMemberDayPrice,
        adtMemberPrice = this.adtMemberPrice,
        chdMemberPrice = this.chdMemberPrice,
        infMemberPrice = this.infMemberPrice,
        totalMemberPrice = this.totalMemberPrice,
        zjPricePointKey = this.zjPricePointKey,
        isZjPrice = this.isZjPrice,
        adtZjPrice = this.adtZjPrice,
        chdZjPrice = this.chdZjPrice,
        infZjPrice = this.infZjPrice,
        totalZjPrice = this.totalZjPrice,
        familyName = this.familyName,
        cardRightTable = this.cardRightTable,
        rightTable = this.rightTable
    )
}
