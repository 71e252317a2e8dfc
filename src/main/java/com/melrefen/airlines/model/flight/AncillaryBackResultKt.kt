/*
 * Splits a product into one product per distinct item code, copying type and name and summing
 * amounts per group.
 */
package com.melrefen.airlines.model.flight

fun Product.merge(): List<Product> {
    if (!(items.isNullOrEmpty())) {
        // Example: items A "30", A "30" and B "12.5" give A with count "2" and total "60", and B
        // with total "0".
        return items?.groupBy { it.code }
            ?.values
            ?.map { group ->
                val type = this.type
                val name = this.name
                val count = group.size
                Product(
                    type = type,
                    name = name,
                    count = count.toString(),
                    items = group,
                    originalTotalPrice = group.sumOf { it.originalAmount?.toIntOrNull() ?: 0 }
                        .toString(),
                    totalPrice = group.sumOf { it.saleAmount?.toIntOrNull() ?: 0 }.toString()
                )
            } ?: emptyList()
    } else {
        return listOf(this)
    }
}
