/*
 * Holds one priced fare option: its point cost, cabin and seat data, the flight segments and cabin
 * details it covers, change rules, benefits, and fare family and promotion codes. PricePointGroup
 * holds lists of these, and AirItinerary holds those groups.
 */
package com.melrefen.airlines.repo.response.flightexchange

import com.melrefen.airlines.api.eye.model.flight.Benefit
import com.melrefen.airlines.api.model.flight.RightTable
import com.melrefen.airlines.api.model.mile.CabinInfos
import com.melrefen.airlines.api.model.mile.FlightSeg

/**
 * Only flightSegs is non-nullable and defaults to an empty list, while cabinInfos defaults to
 * empty but may still be null.
 */
class MilePricePoint(
    // 航班数据中部分数据在PricePoint层级中
    val pricePointKey: String? = null,
    // 折扣率
    val discount: String? = null,
    // 积分兑换-实际消耗积分
    val consumPoint: String? = null,
    // 积分兑换-展示用总消耗积分
    val totalConsumPoint: String? = null,
    val chdConsumPoint: String? = null,

    // 积分兑换-原价值
    val originalPoint: String? = null,
    // 舱等展示名称
    val cabinShowText: String? = null,
    // 舱等类别
    val mainCabin: String? = null,
    // 座位数
    val seatNumber: String? = null,
    val baggageTip: String? = null,

    // 航班分段信息
    val flightSegs: List<FlightSeg> = emptyList(),
    val cabinInfos: List<CabinInfos>? = emptyList(),
    val goCabinInfos: List<CabinInfos>? = null,


    // 退改签差旅规则
    val rightTable: List<RightTable>? = null,

    //权益
    val benefitList: List<Benefit>? = null,
    val fareFamilyCode: String? = null,
    val fareFamilyName: String? = null,
    // 基本身份外挂码
    val promotionCodes: String? = null,
    val promotionName: String? = null,
)
