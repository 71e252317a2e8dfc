package com.melrefen.airlines.api.model.flight

/**
 * 航线的网络信息
 */
data class AirNet(
    val acOwn: String? = null,
    val flightNo: String,
    val depStn: String,
    val datop: String,
    val arrStn: String,
    val datopChn: String,
    val datoplocal: String,
    val hasInternet: Boolean = false,//	Boolean	Optional	是否有互联网（true代表有）
    val hasLAN: Boolean = false,//	Boolean	Optional	是否有局域网（true代表有）

    var wifiTip: String = "",
    var lanTip: String = "",

    var wifiLink: String? = null,
    var wifiLinkTile: String? = null,
)
