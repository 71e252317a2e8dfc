package com.melrefen.airlines.data.model.flight

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 价格标签
 */
@Parcelize
data class PriceTag(
    /**
     * 标签编码
     */
    val code: String? = null,

    /**
     * 标签名称
     */
    val name: String? = null
) : Parcelable
