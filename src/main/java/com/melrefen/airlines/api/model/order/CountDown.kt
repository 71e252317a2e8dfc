/*
 * Holds countdown state; @JvmField makes status and remainTime plain Java fields.
 */
package com.melrefen.airlines.api.model.order

class CountDown(
    @JvmField val status: String? = null,
    val limitTime: Int = 0,
    @JvmField val remainTime: Int = 0
)
