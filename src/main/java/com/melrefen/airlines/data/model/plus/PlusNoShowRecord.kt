/*
 * Plus no-show record holding the cumulative no-show count.
 */
package com.melrefen.airlines.data.model.plus

data class PlusNoShowRecord(
    /**
     * 累计爽约次数
     */
    val total: Int,
)
