package com.melrefen.airlines.data.model.trips

import java.io.Serializable

/**
 * 状态详情
 */
data class TripStatusReason(
    val title: String, //标题
    val head: String,   //子标题
    val content: String, //内容
    val signature: String //落款
) : Serializable
