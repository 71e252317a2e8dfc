/*
 * Adapts a two-argument key function to an index-only lookup by fetching items[index] first; an
 * index outside items throws.
 */
package com.melrefen.airlines.ui.hotsale

internal class ItemsKeyLookup(
    private val key: (Int, List<SpecialTicketItemUi>) -> Any,
    private val items: List<List<SpecialTicketItemUi>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
