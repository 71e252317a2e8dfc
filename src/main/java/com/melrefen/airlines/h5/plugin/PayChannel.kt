/*
 * Names the two third-party channels a payment can go through.
 */
package com.melrefen.airlines.h5.plugin

internal enum class PayChannel {
    ALIPAY,
    WECHAT
}
