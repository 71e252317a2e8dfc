/*
 * Holds one flight's details as Gson reads them from JSON, each field a nullable string that stays
 * null when its key is missing. Annotated fields read the quoted key, and the rest read the key
 * matching their own name.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

/**
 * orgCode and dstCode are read from depStn and arrStn, so their names differ from the JSON keys.
 */
class ReplaceFlight {

    /**
     * 航班号
     */
    @SerializedName("flightNo")
    var flightNo: String? = null

    /**
     * 航班日期
     */
    @SerializedName("flightDate")
    var flightDate: String? = null

    /**
     * 出发机场 机场三字码
     */
    @SerializedName("depStn")
    var orgCode: String? = null

    /**
     * 到达机场 机场三字码
     */
    @SerializedName("arrStn")
    var dstCode: String? = null

    /**
     * 起飞时间
     */
    @SerializedName( "depTime")
    var depTime: String? = null

    /**
     * 到达时间
     */
    @SerializedName("arrTime")
    var arrTime: String? = null

    /**
     * 航班状态
     */
    var status: String? = null

    /**
     * 飞行时长
     */
    var durationText: String? = null

    @SerializedName("divRecode")
    var divRecode: String? = null

    @SerializedName("divRecodeCnName")
    var divRecodeCnName: String? = null

    /**
     * 预计起飞时间，当地时间
     */
    var etdLocal: String? = null

    /**
     * 预计到达时间，当地时间
     */
    var etaLocal: String? = null

    /**
     * 跨天航班
     */
    @SerializedName("spanDays")
    var spanDays: String? = null

    /**
     * Has no annotation, so it is read from the delayName key.
     */
    var delayName: String? = null

    /**
     * 原定起飞时间，当地时间
     */
    @SerializedName("stdLocal")
    var stdLocal: String? = null

    /**
     * 航班状态文案
     */
    var statusText: String? = null

    /**
     * 航班号文案
     */
    var flightNoText: String? = null

    /**
     * 目的地显示名称
     */
    var arrDisplayName: String? = null
}
