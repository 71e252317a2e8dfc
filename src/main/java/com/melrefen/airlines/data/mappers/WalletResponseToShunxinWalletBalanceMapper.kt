package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.melrefen.airlines.data.model.plus.ShunxinWalletBalance

import kotlin.math.roundToLong
import javax.inject.Inject

/**
 * Domain layer mapper for API-level wallet response to ShunxinWalletBalance domain model.
 * Balance values are divided by 100 and rounded.
 * Format: "--" for null, otherwise rounded integer string
 */
class WalletResponseToShunxinWalletBalanceMapper @Inject constructor() : Mapper<WalletResponse, ShunxinWalletBalance> {

    override suspend fun map(value: WalletResponse): ShunxinWalletBalance {
        // A missing list leaves both balances null, so both show "--".
        val accountInfoList = value.accountInfoList ?: emptyList()

        val shunxinbaoBalance = accountInfoList
            .firstOrNull { it.accountTypeCode.equals("SXBJ", ignoreCase = true) }
            ?.balance
        val jianglianBalance = accountInfoList
            .firstOrNull { it.accountTypeCode.equals("SXJL", ignoreCase = true) }
            ?.balance

        return ShunxinWalletBalance(
            shunxinbaoBalance = formatBalance(shunxinbaoBalance),
            shunxinjianglianBalance = formatBalance(jianglianBalance),
        )
    }

    /**
     * Format balance value: "--" for null, otherwise divided by 100 and rounded to an integer string.
     * Example: balance=2134 → 21.34 → rounds to 21
     */
    fun formatBalance(balance: Double?): String {
        // roundToLong rounds ties upward, so 2150 → 21.5 → 22 and -2150 → -21.5 → -21; a NaN
        // balance throws IllegalArgumentException.
        return balance?.div(100.0)?.roundToLong()?.toString() ?: LABEL_NO_DATA
    }

    companion object {
        const val LABEL_NO_DATA = "--"
    }
}
