package com.melrefen.airlines.data.model.user

import androidx.annotation.Keep
import com.melrefen.airlines.data.model.IdType

/**
 * 证件信息
 */
@Keep
data class IdCard(
    val id: String? = null,
    /**
     * 证件号
     */
    val no: String,
    /**
     * 证件类型
     */
    val type: IdType,
)
