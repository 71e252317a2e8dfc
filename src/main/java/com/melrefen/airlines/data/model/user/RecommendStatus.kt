package com.melrefen.airlines.data.model.user

/**
 * 推荐状态
 */
object RecommendStatus
