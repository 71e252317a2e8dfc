/*
 * Badge sources; isLogin marks keys that are counted only while a user is logged in.
 */
package com.melrefen.airlines.domain.badge

enum class BadgeKey(val isLogin: Boolean = false) {
    Trip(true),
    Message(false),
    ;
}
