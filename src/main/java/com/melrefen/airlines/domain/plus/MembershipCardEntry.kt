/*
 * Keeps separate text, link and link-argument values for holders and non-holders, plus one shared
 * click action. The isHolder flag picks which set buildCta and hasContent read.
 */
package com.melrefen.airlines.domain.plus

import kotlin.text.isNullOrBlank

data class MembershipCardEntry(
    val holderText: String?,
    val holderLink: String?,
    val holderLinkArgs: String?,
    val clickAction: String?,
    val nonHolderText: String?,
    val nonHolderLink: String?,
    val nonHolderLinkArgs: String?,
) {
    fun buildCta(isHolder: Boolean): MembershipCardCta? {
        val text = if (isHolder) holderText else nonHolderText
        val link = if (isHolder) holderLink else nonHolderLink
        // Either field alone is enough: blank text with a non-blank link still yields a CTA, with
        // empty text.
        if (text.isNullOrBlank() && link.isNullOrBlank()) return null
        return MembershipCardCta(
            text = text.orEmpty(),
            link = link.orEmpty(),
            linkArgs = if (isHolder) holderLinkArgs else nonHolderLinkArgs,
            clickAction = clickAction
        )
    }

    fun hasContent(isHolder: Boolean): Boolean {
        val text = if (isHolder) holderText else nonHolderText
        val link = if (isHolder) holderLink else nonHolderLink
        // This is the negation of buildCta's null check, so it is true exactly when buildCta
        // returns non-null.
        return !text.isNullOrBlank() || !link.isNullOrBlank()
    }
}
