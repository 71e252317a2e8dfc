/*
 * Immutable value whose icon, title, link and action type are all nullable.
 */
package com.melrefen.airlines.domain.flight

data class LuggageRuleLinkItem(
    val iconRes: Int?,
    val title: String?,
    val link: String?,
    val actionType: String?
)
