/*
 * Private holder of a title, a value and a nullable click callback.
 */
package com.melrefen.airlines.ui.user

private data class MembershipStatData(
    val title: String,
    val value: String,
    val onClick: (() -> Unit)?
)
