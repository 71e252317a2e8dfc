package com.melrefen.airlines.ui.flight.detail

/**
 * Model representing the shopping cart data.
 *
 * Contains adult, child, infant counts, titles, and associated prices.
 * Also provides a utility to check if any price is set.
 */
data class ShoppingCartModel(
    var adult: Int = 0,
    var child: Int = 0,
    var infant: Int = 0,
    var adultTitle: String = "成人含税",
    var childTitle: String = "儿童含税",
    var infantTitle: String = "婴儿含税",
    var adultPrice: String? = null,
    var childPrice: String? = null,
    var infantPrice: String? = null,
    var totalPrice: String? = null,
) {
    /**
     * Returns true if any of the price fields are not null.
     */
    fun hasAnyPrice(): Boolean {
        // totalPrice counts as well, so a model with only a total, as built for multi-trip, still
        // reports a price.
        return adultPrice != null || childPrice != null || infantPrice != null || totalPrice != null
    }
}
