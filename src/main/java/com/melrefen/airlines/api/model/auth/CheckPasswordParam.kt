package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.JsonAdapter
import com.zalnolia.hnairlib.secure.EncryptSerializer

/**
 * 校验密码参数
 */
data class CheckPasswordParam(
    @JsonAdapter(EncryptSerializer::class)
    val pin: String,
)
