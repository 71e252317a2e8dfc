/*
 * Carries one priced section: the flags handed to PriceDetailBinder, a title, the adult, child and
 * infant counts, and the detail rows for its nested list.
 */
package com.melrefen.airlines.ui.flight.book.cost

import com.melrefen.airlines.ui.flight.book.BookPriceDetailInfo

data class BookPriceSetItem(
    val isShowTaxInNew: Boolean,
    val isMemberDayBuy: Boolean,
    val isCash: Boolean,
    val title: String,
    val childNum: Int,
    val adultNum: Int,
    val infantNum: Int,
    val isInter: Boolean,
    val priceList: List<BookPriceDetailInfo>
)
