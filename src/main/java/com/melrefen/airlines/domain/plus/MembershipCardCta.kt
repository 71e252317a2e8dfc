/*
 * Holds one card call-to-action's text, link, optional link arguments and click action.
 */
package com.melrefen.airlines.domain.plus

data class MembershipCardCta(
    val text: String,
    val link: String,
    val linkArgs: String?,
    val clickAction: String?,
)
