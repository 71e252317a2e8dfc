/*
 * Benefit row with title, subtitle, icon resource id and optional icon URL.
 */
package com.melrefen.airlines.ui.user

internal data class ShunxinBenefitItem(
    val title: String,
    val subtitle: String,
    val iconResId: Int,
    val iconUrl: String?,
)
