/*
 * The three membership card tabs.
 */
package com.melrefen.airlines.ui.user

internal enum class MembershipTab {
    SHUNXIN,

    PLUS,

    GOLDEN,
}
