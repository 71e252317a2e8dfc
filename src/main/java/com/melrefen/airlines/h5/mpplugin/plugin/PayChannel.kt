/*
 * Lists the two payment channels a stored payment attempt can belong to.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

enum class PayChannel {
    ALIPAY,
    WECHAT
}
