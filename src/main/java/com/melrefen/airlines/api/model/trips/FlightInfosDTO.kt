/*
 * Holds one flight's data as parsed from JSON. This covers dates, scheduled, estimated and actual
 * times, airports, terminals, status codes, and cancellation details with a replacement flight and
 * a nested Reason. Gson fills the mutable properties by JSON key, using the property names except
 * for acrossDay, which reads spanDays. Any key missing from the JSON keeps its default: null for
 * most properties, false for gateShow and 0 for isStopOver.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

/**
 * The class has a no-argument constructor, so the property initializers run before Gson sets
 * fields. All times stay as raw strings, with no parsing or format checks here.
 */
class FlightInfosDTO {
    /** 计划日期 */
    var flightDate: String? = null

    /** 计划起飞时间 */
    var depTime: String? = null

    /** 计划降落时间 */
    var arrTime: String? = null

    /** 登机口（为空时不显示） */
    var gateShow: Boolean? = false

    /** 计划航班日期 */
    var std: String? = null

    /** 计划到达日期时间 */
    var sta: String? = null

    /** 计划到达日期 */
    var arrDate: String? = null

    /** 预计起飞日期时间 */
    var etd: String? = null

    /** 预计到达日期时间 */
    var eta: String? = null

    /** 实际起飞日期时间 */
    var atd: String? = null

    /** 实际到达日期时间 */
    var ata: String? = null

    /** 计算到达时间 */
    var dstTime: String? = null

    /** 基于UTC计算的预计起飞时间 */
    var etdLocal: String? = null

    /** 基于UTC计算的预计到达时间 */
    var etaLocal: String? = null

    /** 基于UTC计算的计划航班起始日期 */
    var stdLocal: String? = null

    /** UTC计算的预计到达日期时间 */
    var etaUTC: String? = null

    /** ETD、ETA比STD、STA延后时长 */
    var delayName: String? = null

    /** 原起飞时间 */
    var orgTime: String? = null

    /** 计划飞行时长 */
    var durationText: String? = null

    /** 飞行状态  01-起飞前，02-起飞后，03-降落 */
    var status: String? = null

    /** 组装原因：01-由于运营原因取消，02-由于航路运行原因取消（NOTAM），03-由于突发原因 */
    var isConfirmCancle: String? = null

    /** 候补机信息。当航班取消时，有此字段 */
    var replaceFlight: ReplaceFlight?= null

    /** 跨天数 */
    @SerializedName("spanDays")
    var acrossDay: String? = null

    /** 是否逗留航班 1是、0否 */
    var isStopOver = 0

    /** 逗留代码 */
    var divRecode: String? = null

    /** 逗留-中文名 */
    var divRecodeCnName: String? = null

    /** 始发星期几 */
    var weekDayOrg: String? = null

    /** 到达星期几 */
    var weekDayDst: String? = null

    /** 始发地三字码 */
    var depCode: String? = null

    /** 到达机场三字码 */
    var arrCode: String? = null

    /** 始发地显示名称 */
    var depDisplayName: String? = null

    /** 到达地显示名称 */
    var arrDisplayName: String? = null

    /** 出发航站楼/候机楼 */
    var depStatus: String? = null

    /** 到达航站楼/候机楼 */
    var arrStatus: String? = null

    /** 航班号 */
    var flightNo: String? = null

    /** 飞机机型 */
    var airplaneStyle: String? = null

    /** 起降阶段状态 */
    var statusText: String? = null

    /** 飞行状态时间拼接文案值 */
    var flightNoText: String? = null

    /** 单程时原始航班号 */
    @SerializedName("originalFlightNo")
    var originalFlightNo: String? = null

    /**
     * The annotation repeats the property name, so renaming the Kotlin property keeps the JSON
     * key. The value is a String, so callers compare text rather than a Boolean.
     */
    @SerializedName("isSubstituteFlight")
    var isSubstituteFlight: String? = null

    /**
     * A nested Reason with title, head, content and signature text; it stays null when the JSON
     * has no reason key.
     */
    var reason: Reason? = null
}
