package com.melrefen.airlines.data.model.airport

/**
 * 基础组对象, eg: 字母组
 */
sealed class GroupData(open val title: String)
