package com.melrefen.airlines.data.model.trips

/**
 * 行程相关的中转信息
 *
 * @param flightId    航段凭证号
 * @param ordered     是否在售票成功前就知道需要中转，而不是改签成功后判断中转。
 * @param orderId     订单号，由于是中转航段，所以对应的也是中转流程的订单号。
 * @param cityCode    中转城市三字码。
 * @param followArriveCity 到达该城市（中转城市）的后续行程终点城市。
 * @param tkne        中转后行程的最后一段机票号。
 */
data class TripTransitInfo(
    val flightId: String?,
    val orderId: String?,
    val cityCode: String?,
    val ordered: Boolean,
    val preStartCity: String?,
    val followArriveCity: String?,
    val tkne: String?,
)
