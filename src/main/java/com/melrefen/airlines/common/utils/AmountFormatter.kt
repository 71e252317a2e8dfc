package com.melrefen.airlines.common.utils

/** Price difference text of a fare against another: "+¥200", "-¥100", "+¥0". */
object AmountFormatter {

    @JvmStatic
    fun format(amount: Int): String = formatPriceString(amount.toString(), "¥", true)
}
