/*
 * Holds a meal point string and an orderable flag that defaults to false.
 */
package com.melrefen.airlines.api.model.trips

class MealPointData {
    /** 餐点号 */
    var points: String? = null

    /** 是否可预定/预定：true/false */
    var canOrder: Boolean? = false
}
