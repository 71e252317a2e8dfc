package com.melrefen.airlines.api.model.activity

/**
 * 购物app 标签接口请求数据
 */
data class ShoppingAdTagRequest(

        /**
         * 场景标识
         */
        val scene: String,

        /**
         * * FlightSeg：航班信息类
         */
        val flightSegs: List<FlightSeg>
)
