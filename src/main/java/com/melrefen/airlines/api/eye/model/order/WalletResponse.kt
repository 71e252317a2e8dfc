package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * 获取钱包信息
 */
data class WalletResponse (
    @SerializedName("accountInfoList")
    var accountInfoList: List<AccountInfo>? = listOf()
)
