/*
 * Builds the price block for one passenger type from a shopping cart. It finds that type's
 * traveler price, sums its taxes into CN, YQ, YR and other buckets while turning each tax into a
 * TaxFareDTO, and returns a PriceInfo carrying fares, tax totals and per-trip base fares.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.ShoppingCart
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.api.model.order.TaxFareDTO
import com.melrefen.airlines.data.model.book.TripPrice
import java.math.BigDecimal

/**
 * Shared helper to build a PriceInfo from a shopping cart and passenger type.
 * Used by EyePriceCheckResultMapper for ADT/CHD/INF price info.
 */
fun priceInfoFor(cart: ShoppingCart?, travelerType: String): VerifyPriceInfo.PriceInfo? =
    buildPriceInfo(cart, travelerType)

/**
 * Build a PriceInfo from a shopping cart and passenger type.
 * Returns null when the cart has no price for that passenger type.
 */
fun buildPriceInfo(
    cart: ShoppingCart?,
    travelerType: String,
): VerifyPriceInfo.PriceInfo? {
    // Only the first entry of the requested passenger type is used, and later duplicates are
    // ignored.
    val travelerPriceDetail = cart?.travelerPrices?.firstOrNull { it.travelerType == travelerType }

    var totalCnTax = BigDecimal("0")
    var totalYQTax = BigDecimal("0")
    var totalYRTax = BigDecimal("0")
    var totalOtherTaxNoYR = BigDecimal("0")
    var totalTax = BigDecimal("0")

    val taxs = travelerPriceDetail?.taxs?.map { tax ->
        val taxPrice = BigDecimal(tax.amount ?: "0")
        when (tax.code) {
            "CN" -> totalCnTax += taxPrice
            "YQ" -> totalYQTax += taxPrice
            "YR" -> totalYRTax += taxPrice
            else -> totalOtherTaxNoYR += taxPrice
        }
        totalTax += taxPrice
        TaxFareDTO().apply {
            passengerType = travelerType
            taxName = tax.name
            taxcode = tax.code
            amount = taxPrice
            currencyCode = tax.currency
            quantity = 1
        }
    }

    // The result is null when no traveler price matches, and the tax sums above then go unused.
    return travelerPriceDetail?.let {
        VerifyPriceInfo.PriceInfo().apply {
            // The currency falls back to the base fare currency when the total fare currency is
            // null.
            currencyCode = it.totalFareCurrency ?: it.baseFareCurrency
            tktPrice = it.baseFare?.let { fare -> BigDecimal(fare) }
            totalPrice = it.totalFare?.let { fare -> BigDecimal(fare) }
            cnTax = totalCnTax
            yqTax = totalYQTax
            // Example: taxes CN 50, YQ 100, YR 20 and XY 10 give taxPrice 180, cnTax 50, yqTax
            // 100, otherTax 30, otherTaxNoYR 10 and yqrTax 120.
            otherTax = totalOtherTaxNoYR + totalYRTax
            otherTaxNoYR = totalOtherTaxNoYR
            yqrTax = totalYQTax + totalYRTax
            this.taxs = taxs as? ArrayList<TaxFareDTO>
            taxPrice = totalTax
            // 多联程分段票价拆分
            tripPrices = it.tripPrices?.map { tp ->
                TripPrice(index = tp.index, baseFare = tp.baseFare ?: "0")
            } as? ArrayList<TripPrice>
        }
    }
}
