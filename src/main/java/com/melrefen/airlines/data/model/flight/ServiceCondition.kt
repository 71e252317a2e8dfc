/*
 * Parcelable per-flight record of route endpoints, detail tables and extra texts, tagged with
 * passenger type, segment id and source.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.melrefen.airlines.data.model.ApiSource
import kotlinx.parcelize.Parcelize

/**
 * All properties have defaults, so a no-argument instance works; only the first eight are
 * reassignable afterwards.
 */
@Parcelize
data class ServiceCondition(
    // 航班索引，第几个航班
    var index: Int = 0,

    // 起始机场
    var from: String? = null,

    // 目标机场
    var to: String? = null,

    // 具体信息
    var tables: MutableList<Table>? = null,

    // 更多
    var moreDesc: String? = null,
    var moreDescChild: String? = null,
    var moreDescInfant: String? = null,
    var moreTip: String? = null,

    //乘客类型：ADT CHD INF
    val passengerType: String? = null,

    val flightSegId: String? = null,

    val apiSource: ApiSource? = null,

    val ota: Boolean = false,

    val priceSource: String? = null
) : Parcelable
