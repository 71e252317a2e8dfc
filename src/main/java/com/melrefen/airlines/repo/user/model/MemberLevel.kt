/*
 * Member card tier codes held as string constants. Each value equals its constant's name, so a
 * stored code matches the name directly.
 */
package com.melrefen.airlines.repo.user.model

object MemberLevel {
    /**
     * 标准卡
     */
    const val STANDARD = "STANDARD"

    /**
     * 金卡
     */
    const val GOLDEN = "GOLDEN"

    /**
     * 银卡
     */
    const val SILVER = "SILVER"

    /**
     * 白金卡
     */
    const val PLATINUM = "PLATINUM"

    /**
     * 礼享卡
     */
    const val SELECT = "SELECT"
}
