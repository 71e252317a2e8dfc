/*
 * Counts set bits; each pass clears the lowest one, e.g. 12 → 8 → 0 gives 2.
 */
package com.melrefen.airlines.base.utils

/**
 * 统计二进制中 1 的个数，每次循环清除最低位的 1
 */
fun Int.bitCount(): Int {
    var value = 0
    var bit = this
    while (bit != 0) {
        bit = bit and (bit - 1)
        value++
    }
    return value
}
