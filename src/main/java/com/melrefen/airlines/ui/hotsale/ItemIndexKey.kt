/*
 * Keys each lazy-list row by its position and ignores the row's contents, so row 2 gets key 2.
 */
package com.melrefen.airlines.ui.hotsale

internal object ItemIndexKey : (Int, List<SpecialTicketItemUi>) -> Any {
    override fun invoke(index: Int, row: List<SpecialTicketItemUi>): Any = index
}
