package com.melrefen.airlines.data.model.trips

/**
 * @param point 餐标字符串
 * @param canOrder 是否可以下单
 */
data class MealPoint(val canOrder: Boolean, val point: String?)
