package com.melrefen.airlines.api.model.flight

//多程下一个航班信息请求model
class MultiTripNextRequest(
    val shoppingKey: String,
    val pricePointKeys:List<String>
)
