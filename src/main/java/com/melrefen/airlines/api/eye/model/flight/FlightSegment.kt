/*
 * Holds one flight segment as read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName, and it is Serializable so a whole segment can be passed around in one
 * piece. Several Kotlin names differ from their keys, so a property can be renamed freely, but
 * editing a key string changes which JSON value fills it. The val members cannot be reassigned
 * from Kotlin code, so their values come only from deserialization or their defaults.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 航班数据
 */
class FlightSegment : Serializable {
    @SerializedName("id")
    var id: String? = null

    /**
     * Non-null Int with default 0, so a missing key reads the same as a value of 0.
     */
    @SerializedName("acrossDay")
    var acrossDay: Int = 0

    @SerializedName("aircraftCode")
    var aircraftCode: String? = null

    @SerializedName("aircraftName")
    var aircraftName: String? = null

    @SerializedName("arrivalAirportName")
    val arrivalAirportName: String? = null

    @SerializedName("arrivalDate")
    var arrivalDate: String? = null

    @SerializedName("arrivalTerminal")
    var arrivalTerminal: String? = null

    @SerializedName("arrivalTime")
    var arrivalTime: String? = null

    @SerializedName("bookingClass")
    var bookingClass: String? = null

    /**
     * Filled from the key ctStayTime, and the stopover duration stays as text from the payload.
     */
    @SerializedName("ctStayTime")
    var stopoverDurationText: String? = null

    /**
     * Filled from the key cabinClass and kept apart from the display name in cabinClassName.
     */
    @SerializedName("cabinClass")
    var cabinClassCode: String? = null

    @SerializedName("cabinClassName")
    val cabinClassName: String? = null

    /**
     * Is a val defaulting to false, so it stays false when the JSON omits the key.
     */
    @SerializedName("charter")
    val charter: Boolean = false

    @SerializedName("codeShare")
    var codeShare: Boolean = false


    @SerializedName("cutoffTime")
    var cutoffTime: String? = null

    @SerializedName("departureAirportName")
    val departureAirportName: String? = null

    @SerializedName("departureDate")
    var departureDate: String? = null


    @SerializedName("departureTerminal")
    var departureTerminal: String? = null

    @SerializedName("departureTime")
    var departureTime: String? = null

    /**
     * Filled from arrivalAirportCode, which makes dstCode the arrival airport code.
     */
    @SerializedName("arrivalAirportCode")
    var dstCode: String? = null

    @SerializedName("destinationShortName")
    var dstName: String? = null

    /**
     * 航段总时长
     */
    @SerializedName("duration")
    var duration: Int = 0

    @SerializedName("displayAircraftName")
    var displayAircraftName: String? = null

  //新舱位等级
    @SerializedName("fareFamilyName")
    val fareFamilyName: String?=null

    //是否国际
    @SerializedName("international")
    var international: Boolean?=null

    //与上一程的停留时间
    @SerializedName("layover")
    var layover: Int?=null

    @SerializedName("flightNumber")
    var flightNumber: String? = null

    @SerializedName("marketingAirlineCode")
    var marketingAirlineCode: String? = null

    @SerializedName("marketingAirlineName")
    var marketingAirlineName: String? = null

    //1 有餐食 2免费餐食 3无餐食
    @SerializedName("mealCode")
    var mealCode :String? = null

    //是否有餐食
    @SerializedName("mealService")
    var mealService: String? = null

    //餐食标识
    @SerializedName("mealText")
    var mealText:String? = null

    // 运营航司的航司code
    @SerializedName("operatingAirlineCode")
    var operatingAirlineCode: String? = null

    // 运营航司的航司名称
    @SerializedName("operatingAirlineName")
    var operatingAirlineName: String? = null

    //代码共享实际承运航班号
    @SerializedName("optFltNo")
    var operatingFlightNumber: String? = null
    //最低的family
    @SerializedName("minLowFareFamilyCode")
    var minLowFamilyCode: String? = null

    //产品策略码
    @SerializedName("productPolicyCode")
    var productPolicyCode: String? = null

    //航段小贴士
    @SerializedName("tip")
    var tip: String? = null

    /**
     * Filled from departureAirportCode, which makes orgCode the departure code and the pair for
     * dstCode.
     */
    @SerializedName("departureAirportCode")
    var orgCode: String? = null

    @SerializedName("originShortName")
    var orgName: String? = null

    /**
     * 是否宽体客机
     */
    @SerializedName("wideBody")
    var wideBody: Boolean = false

    /**
     * Filled from the virtualFlight* key family, as are the next two properties.
     */
    @SerializedName("virtualFlightAirlineCode")
    var virtualAirlineCode: String? = null

    @SerializedName("virtualFlightName")
    var virtualAirlineName: String? = null



    @SerializedName("virtualFlightNumber")
    var virtualFlightNo: String? = null

    /**
     * 经停城市三字码
     */
    @SerializedName("stopCitys")
    var stopCitys: List<String>? = null

    /**
     * 经停信息详情
     */
    @SerializedName("stopInfoCitys")
    var stopCities: List<StopCity>? = null


    /**
     * Nullable Int, so null means the key was absent, while duration and acrossDay fall back to 0
     * instead.
     */
    @SerializedName("stopQuantity")
    var stopQuantity: Int? = null
}
