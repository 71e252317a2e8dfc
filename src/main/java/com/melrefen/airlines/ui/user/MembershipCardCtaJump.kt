/*
 * Opens a membership card's call-to-action through DeepLinkUtil, passing its click action, link,
 * text and link arguments.
 */
package com.melrefen.airlines.ui.user

import android.content.Context
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.domain.plus.MembershipCardCta

internal fun jump(cta: MembershipCardCta, context: Context) {
    // A blank link makes the call do nothing.
    if (cta.link.isBlank()) return
    DeepLinkUtil.openLinkWithArgs(
        context,
        cta.clickAction,
        cta.link,
        cta.text,
        cta.linkArgs,
    )
}
