package com.zalnolia.melrefen.common.util

/** The price text with the symbol in front, as PriceFormatter writes it. */
fun String?.format(symbol: String): String = PriceFormatter.format(this, symbol)
