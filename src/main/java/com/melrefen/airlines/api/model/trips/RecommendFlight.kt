/*
 * Nullable string fields for one recommended flight: endpoints, date, number, times, price, day
 * crossing and type.
 */
package com.melrefen.airlines.api.model.trips

/**
 * 推荐航班
 */
class RecommendFlight {
    /** 地点CODE(hr3) */
    var orgCode: String? = null

    /** 地点 */
    var orgName: String? = null

    /** 地点CODE(hr3)类型：机场、城市 */
    var orgCodeType: String? = null
        /**
         * Private setter: outside code can only read this, and it stays null unless set inside the
         * class or by reflection.
         */
        private set

    /** 地点CODE */
    var dstCode: String? = null

    /** 地点 */
    var dstName: String? = null

    /** 地点CODE类型：机场、城市 */
    var dstCodeType: String? = null
        /**
         * Same read-only rule as orgCodeType.
         */
        private set

    /** 航班日期（去程-返程日期，逗留-到达日期，查询升舱-逗留-到达日期，查询升舱-收费-降舱日期） */
    var depDate: String? = null

    /** 航班号 */
    var flightNo: String? = null

    /** 起飞时间 */
    var depTime: String? = null

    /** 到达时间 */
    var dstTime: String? = null

    /** 价格 */
    var price: String? = null

    /** 到达时间是否跨天 */
    var acrossDay: String? = null

    /** 类型(仅在查询升舱中) */
    var type: String? = null
}
