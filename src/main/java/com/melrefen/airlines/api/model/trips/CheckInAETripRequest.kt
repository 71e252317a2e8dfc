package com.melrefen.airlines.api.model.trips

import androidx.annotation.Keep

/**
 *  身份证换登机牌
 */
@Keep
data class CheckInAETripRequest(
    val ticketNo: String,
    val idCode: String,
    val passengerName: String? = null,
    val event: String? = null, //事件，值为“pe”代表值机，值为“ae”代表身份证换纸票登机牌
)
