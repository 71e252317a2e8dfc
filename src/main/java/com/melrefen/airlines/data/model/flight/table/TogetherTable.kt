package com.melrefen.airlines.data.model.flight.table

/**
 * @desc :  一起拼表格
 */
data class TogetherTable(
    val togetherTitle: String?,
    val togetherTableItemList: List<Any>
)
