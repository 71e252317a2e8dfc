/*
 * Merges a card with its point configuration and wallet balance into a copy. Blank config fields
 * and null balances keep the card's current values, so null inputs return an equal card.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.melrefen.airlines.data.model.plus.ShunxinPointConfig
import com.melrefen.airlines.data.model.plus.ShunxinWalletBalance

fun ShunxinCard.applyPointConfig(
    configMap: Map<String, ShunxinPointConfig>?,
    balance: ShunxinWalletBalance?
): ShunxinCard {
    // Keys are matched to tagCodeMd5 ignoring case. If several keys differ only in case, the first
    // one in iteration order wins.
    val config = configMap?.entries
        ?.find { (key, _) -> key.equals(this.tagCodeMd5, ignoreCase = true) }
        ?.value
    return copy(
        cardTypeLabel = config?.name?.takeIf { it.isNotBlank() } ?: cardTypeLabel,
        balance = balance?.shunxinbaoBalance ?: this.balance,
        balanceTotal = config?.max?.takeIf { it.isNotBlank() } ?: balanceTotal,
        points = balance?.shunxinjianglianBalance ?: this.points,
        pointsTotal = config?.point?.takeIf { it.isNotBlank() } ?: pointsTotal,
    )
}
