/*
 * Private immutable stat entry; onClick is nullable and isProgressValue defaults to false.
 */
package com.melrefen.airlines.ui.user

private data class GoldenMembershipStatData(
    val iconResId: Int,
    val title: String,
    val value: String,
    val isProgressValue: Boolean = false,
    val onClick: (() -> Unit)?
)
