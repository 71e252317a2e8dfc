/*
 * Lists badge keys; each has an isLogin flag, which defaults to false and is true for Trip.
 */
package com.melrefen.airlines.badge

enum class BadgeKey(val isLogin: Boolean = false) {
    //行程未读数
    Trip(true)
}
