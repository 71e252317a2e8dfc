/*
 * Describes one flight leg of an order as a read-only value that Gson fills from JSON. Each
 * @SerializedName key fixes which JSON field fills a Kotlin property, so a property can be renamed
 * freely, but changing a key string changes the mapping. Airline, airport, timing, fare, ticket,
 * cabin and rule details sit side by side on one object. Nested lists of Tax, RuleInfo, Benefit,
 * ReissueFeeDescInfo and the nested StopCity type carry the repeated parts. No method reads or
 * changes the data, so callers only read the properties after deserialization.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.flight.Benefit

/**
 * Prices such as baseFare and totalFare arrive as strings, each paired with its own currency
 * field, so any arithmetic on them needs parsing first. The property stopoverDuration is filled
 * from the JSON key ctStayTime, not from a key of the same name. Stops come in two shapes:
 * stopCitys holds bare strings, while stopCityInfo holds StopCity objects. acrossDay and wideBody
 * fall back to 0 and false, the same values the JVM gives unset Int and Boolean fields. They
 * therefore read alike whether a missing key goes through the Kotlin default or the field is left
 * unassigned.
 */
class FlightSegment(
    // 行程id
    @SerializedName("id")
    val id: String?,
    // 航班号
    @SerializedName("flightNumber")
    val flightNumber: String?,
    // 飞行时长
    @SerializedName("duration")
    val duration: String?,
    // 中转时间
    @SerializedName("layover")
    val layover: String?,
    // 市场承运航司二字码
    @SerializedName("marketingAirlineCode")
    val marketingAirlineCode: String?,
    // 市场承运航司名称
    @SerializedName("marketingAirlineName")
    val marketingAirlineName: String?,
    // 市场航班号
    @SerializedName("marketingFlightNumber")
    val marketingFlightNumber: String?,
    // 运营航司二字码
    @SerializedName("operatingAirlineCode")
    val operatingAirlineCode: String?,
    // 运营航司名称
    @SerializedName("operatingAirlineName")
    val operatingAirlineName: String?,
    // 运营航班号
    @SerializedName("operatingFilghtNumber")
    val operatingFilghtNumber: String?,
    // 出发日期
    @SerializedName("departureDate")
    val departureDate: String?,
    // 出发航站楼
    @SerializedName("departureTerminal")
    val departureTerminal: String?,
    @SerializedName("departureGate")
    val departureGate: String?, // 出发登机口
    @SerializedName("departureAirportCode")
    val departureAirportCode: String?, // 出发机场三字码
    @SerializedName("departureAirportName")
    val departureAirportName: String?, // 出发机场名称
    // 目的城市三字码
    @SerializedName("destination")
    val destination: String?,

    // 目的城市简称
    @SerializedName("destinationShortName")
    val destinationShortName: String?,

    // 经停时长
    @SerializedName("ctStayTime")
    val stopoverDuration: Int?,

    // 到达日期
    @SerializedName("arrivalDate")
    val arrivalDate: String?,
    // 到达航站楼
    @SerializedName("arrivalTerminal")
    val arrivalTerminal: String?,
    @SerializedName("arrivalGate")
    val arrivalGate: String?, // 到达登机口
    @SerializedName("arrivalAirportCode")
    val arrivalAirportCode: String?, // 到达机场三字码
    @SerializedName("arrivalAirportName")
    val arrivalAirportName: String?, // 到达机场名称
    @SerializedName("aircraftCode")
    val aircraftCode: String?, // 飞机机型代码
    @SerializedName("aircraftName")
    val aircraftName: String?, // 飞机描述
    @SerializedName("displayAircraftName")
    val displayAircraftName: String?, // 机型描述
    // 经停次数
    @SerializedName("stopQuantity")
    val stopQuantity: String?,
    // 基础票价
    @SerializedName("baseFare")
    val baseFare: String?,
    // 基础票价货币
    @SerializedName("baseFareCurrency")
    val baseFareCurrency: String?,
    // 总金额
    @SerializedName("totalFare")
    val totalFare: String?,
    //总金额货币
    @SerializedName("totalFareCurrency")
    val totalFareCurrency: String?,
    // 税费
    @SerializedName("taxs")
    val taxs: List<Tax>?,
    // 舱位代码
    @SerializedName("fareFamilyCode")
    val fareFamilyCode: String?,
    // 舱位名称
    @SerializedName("fareFamilyName")
    val fareFamilyName: String?,
    // 状态
    @SerializedName("status")
    val status: String?,
    // 客票号码
    @SerializedName("ticketNumber")
    val ticketNumber: String?,
    // 乘机人客票状态
    @SerializedName("ticketStatus")
    val ticketStatus: String?,
    // bookingClass
    @SerializedName("bookingClass")
    val bookingClass: String?,
    // 舱位
    @SerializedName("cabinClass")
    val cabinClass: String?,
    // 舱位等级代码
    @SerializedName("cabinClassCode")
    val cabinClassCode: String?,
    // 舱位等级名称
    @SerializedName("cabinClassName")
    val cabinClassName: String?,
    // 去程/回程id
    @SerializedName("originDestinationId")
    val originDestinationId: String?,
    // 预订编号
    @SerializedName("pnr")
    val pnr: String?,
    // 规则
    @SerializedName("rule")
    val rule: String?,
    @SerializedName("ruleInfos")
    val ruleInfos: List<RuleInfo>?,
    // 是否国际机票标识
    @SerializedName("international")
    val international: Boolean?,
    // 生单时间
    @SerializedName("bookingDate")
    val bookingDate: String?,
    // 权益描述
    @SerializedName("benefits")
    val benefits: List<Benefit>?,
    // 经停城市
    @SerializedName("stopCitys")
    val stopCitys: List<String>?,
    // 多经停信息列表
    @SerializedName("stopCityInfo")
    val stopCityInfo: List<StopCity>?,
    @SerializedName("mealCode")
    val mealCode: String?,
    @SerializedName("mealService")
    val mealService: String?,
    @SerializedName("discount")
    val discount: String?,
    // 机票改签政策
    @SerializedName("reissueFeeDescInfo")
    val reissueFeeDescInfo: List<ReissueFeeDescInfo>?,
    // 是否为共享航班
    @SerializedName("codeShare")
    val codeShare: Boolean?,
    // 跨天数
    @SerializedName("acrossDay")
    val acrossDay: Int = 0,

    // 是否为宽体
    @SerializedName("wideBody")
    val wideBody: Boolean = false,

    @SerializedName("owner")
    val owner: String?,
    @SerializedName("tip")
    val tip: String?,
    @SerializedName("opCarrierLogo")
    val opCarrierLogo: String? = null // 实际承运航司logo
) {
    /**
     * 多经停信息
     */
    class StopCity(
        @SerializedName("airPortName")
        val airPortName: String?,   // 机场名称
        @SerializedName("stopAirPortCode")
        val stopAirPortCode: String?, // 机场三字码
        @SerializedName("stoplerminal")
        val stoplerminal: String?, // 航站楼
        @SerializedName("city")
        val city: String?,    // 城市
        @SerializedName("stopoverTime")
        val stopoverTime: String?  // 经停时长
    )
}
