package com.melrefen.airlines.repo.response.family

/**
 * The user's family points account: its [availableBalance] (a decimal string) and whether it can
 * pay for exchanges ([isToExchange]).
 */
class FamilyAccount {
    var availableBalance: String? = null
    var isToExchange: Boolean = false
}
