/*
 * Reports a null content type for every row, after indexing items so that an out-of-range index
 * still throws.
 */
package com.melrefen.airlines.ui.hotsale

internal class ItemsTypeLookup(
    private val items: List<List<SpecialTicketItemUi>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
