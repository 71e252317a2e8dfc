package com.melrefen.airlines.api.model.trips

/**
 * 乘机人信息
 */
class Passenger {
    /** 乘机人列表 */
    var item: List<PassengerItem>? = null

    /** 提示描述 */
    var unionTip: String? = null
}
