/*
 * Turns a lottery prize into text by stringifying its prize code.
 */
package com.melrefen.airlines.data.model.activity

fun LotteryPrize.prizeToString(): String {
    return prizeCode.toString()
}
