/*
 * Holds one nullable result value, kept intact through shrinking by @Keep.
 */
package com.melrefen.airlines.h5.plugin.base

import androidx.annotation.Keep

@Keep
data class H5ResponseData<D : Any?>(
    /* 接口返回的数据 */
    val result: D?
)
