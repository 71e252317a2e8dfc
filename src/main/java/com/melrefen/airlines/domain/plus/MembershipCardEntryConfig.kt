/*
 * Groups the optional shunxin and plus entries with a ready flag that defaults to false.
 */
package com.melrefen.airlines.domain.plus

data class MembershipCardEntryConfig(
    val shunxin: MembershipCardEntry? = null,
    val plus: MembershipCardEntry? = null,
    val ready: Boolean = false
)
