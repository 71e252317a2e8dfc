/*
 * One row of a price table, with a price per passenger type (each "/" when absent), extra text
 * lines, and separate adult and child tax breakdowns.
 */
package com.melrefen.airlines.ui.flight.bookmile

data class BookPriceItem(
    val title: String,
    val adultPrice: String = "/",
    val childPrice: String = "/",
    val infantPrice: String = "/",
    val showInfant: Boolean = true,
    val showStar: Boolean = false,
    val tag: String? = null,
    val header: Boolean = false,
    val adultOthers: List<String> = emptyList(),
    val childOthers: List<String> = emptyList(),
    val infantOthers: List<String> = emptyList(),
    val taxItems: List<BookPriceOtherItem> = emptyList(),
    val chdTaxItems: List<BookPriceOtherItem> = emptyList()
) {

    /**
     * This is mutable and declared outside the constructor, so equals, hashCode, copy and toString
     * ignore it.
     */
    var priceNote: String? = null

    /**
     * Maps a passenger-type code to its extra lines; any other code, including null, yields an
     * empty list.
     */
    fun getOthersByCode(code: String?): List<String> = when (code) {
        "ADT" -> adultOthers
        "CHD" -> childOthers
        "INF" -> infantOthers
        else -> emptyList()
    }
}
