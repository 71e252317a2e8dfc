package com.melrefen.airlines.data.model.plus

/**
 * The user's Shunxin wallet balances as shown text ("--" when the wallet has no such account), as
 * WalletResponseToShunxinWalletBalanceMapper builds them.
 */
data class ShunxinWalletBalance(
    /** 顺心宝 balance (account type SXBJ). */
    val shunxinbaoBalance: String = "--",
    /** 顺心奖励金 balance (account type SXJL). */
    val shunxinjianglianBalance: String = "--",
)
