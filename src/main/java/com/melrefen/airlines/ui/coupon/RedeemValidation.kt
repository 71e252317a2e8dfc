/*
 * Validates redeem entries in two passes: validateItem flags a blank code or password on each
 * entry, then markDuplicateCodes flags every entry whose nonblank code appears more than once,
 * replacing any blank-field tip.
 */
@file:JvmName("RedeemStateKt")

package com.melrefen.airlines.ui.coupon

internal fun validateItem(item: RedeemItemState): RedeemItemState {
    // Both-blank is checked first so it gets its own combined tip; a complete item has both error
    // flags and the tip cleared.
    val tip = when {
        item.redeemCode.isBlank() && item.redeemPassword.isBlank() -> "请输入兑换码和密码"
        item.redeemCode.isBlank() -> "请输入兑换码"
        item.redeemPassword.isBlank() -> "请输入密码"
        else -> ""
    }
    return if (tip.isNotBlank()) {
        item.copy(
            isRedeemCodeError = item.redeemCode.isBlank(),
            isRedeemPasswordError = item.redeemPassword.isBlank(),
            errorTip = tip
        )
    } else {
        item.copy(
            isRedeemCodeError = false,
            isRedeemPasswordError = false,
            errorTip = ""
        )
    }
}

internal fun validateList(list: List<RedeemItemState>): List<RedeemItemState> {
    return markDuplicateCodes(list.map(::validateItem))
}

internal fun markDuplicateCodes(list: List<RedeemItemState>): List<RedeemItemState> {
    val seen = LinkedHashSet<String>()
    val dupCodes = LinkedHashSet<String>()
    // For codes A, B, A the third add fails, so dupCodes holds A and both A entries, the first one
    // included, are marked below; blank codes are never counted.
    list.forEach { item ->
        if (item.redeemCode.isNotBlank() && !seen.add(item.redeemCode)) {
            dupCodes += item.redeemCode
        }
    }
    return list.map { item ->
        when {
            item.redeemCode in dupCodes -> item.copy(
                isRedeemCodeError = true,
                errorTip = "兑换码重复，请重新输入"
            )
            // Entries with a blank field keep the flags and tip set by validateItem.
            item.redeemCode.isBlank() || item.redeemPassword.isBlank() -> item
            else -> item.copy(isRedeemCodeError = false, errorTip = "")
        }
    }
}
