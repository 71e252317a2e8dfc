/*
 * Holds one additional-charge entry of the cost breakdown, which BookCostPriceView passes to
 * BookTicketAdditionalBinder. equals, hashCode and toString cover all six fields the way a data
 * class would.
 */
package com.melrefen.airlines.ui.flight.book.cost

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.model.flight.Product

class BookAdditionalCharge(
    val productsList: List<Any>?,
    val isInternation: Boolean,
    val totalPrice: String,
    val title: String,
    val reducePrice: String,
    val apiSource: ApiSource?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookAdditionalCharge) return false

        // The lists are compared with List equals, element by element, so the result depends on
        // the elements' own equals; two null lists are equal.
        if (productsList != other.productsList) return false
        if (isInternation != other.isInternation) return false
        if (totalPrice != other.totalPrice) return false
        if (title != other.title) return false
        if (reducePrice != other.reducePrice) return false
        if (apiSource != other.apiSource) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses the same fields as equals, with a multiplier of 31. Null fields add 0, so
        // objects that are equal always get equal hashes.
        var result = productsList?.hashCode() ?: 0
        result = 31 * result + (if (isInternation) 1 else 0)
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + reducePrice.hashCode()
        result = 31 * result + (apiSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BookAdditionalCharge(productsList=$productsList, isInternation=$isInternation, totalPrice=$totalPrice, title=$title, reducePrice=$reducePrice, apiSource=$apiSource)"
    }


}
