package com.melrefen.airlines.ui.flight.book.cost

import com.melrefen.airlines.model.flight.Product

/**
 * The products (additional fees) line of the booking cost list: the products shown, their yuan
 * total, the title, and the amount taken off (count, a whole yuan amount as text).
 */
data class BookProduct(
    val products: List<Product>?,
    val price: String,
    val title: String,
    val count: String
)
