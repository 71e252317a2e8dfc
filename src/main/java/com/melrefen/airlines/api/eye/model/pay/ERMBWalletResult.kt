/*
 * Wraps the wallet list, which stays null when the key is missing.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class ERMBWalletResult(
    @SerializedName("walletList")
    val walletList: List<ERMBWallet>?
)
