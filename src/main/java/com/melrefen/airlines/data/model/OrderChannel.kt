/*
 * Enum of three order channels with no extra data.
 */
package com.melrefen.airlines.data.model

enum class OrderChannel {
    OJ,
    AE,
    TC;
}
