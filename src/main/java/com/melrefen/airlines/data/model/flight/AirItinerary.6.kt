/*
 * Holds one flight search result as a Parcelable data class: search and shopping keys, the ordered
 * segment nodes, per-cabin prices, remaining seats and inventory, which Gson fills from JSON using
 * the SerializedName keys. Every derived property below is a lazy value computed on first access
 * and then cached. Each one reads only val fields (flightNodes, apiSource, eyeFlightId, stopType),
 * so reassigning the var price or seat fields never makes a cached value stale. Parcelize writes
 * only primary-constructor properties, so these lazy values are rebuilt after unparceling.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize

/**
 * 国内返回的Flight常规查询对象
 */
@Parcelize
data class AirItinerary @JvmOverloads constructor(
    val searchKey: String,               // 搜索查询生成的key
    val tripType: TripType,              // 行程类型
    val tripIndex: Int,                  // 航程下标
    val apiSource: ApiSource,            // 类型  OJ = 常规；EYE = 特价机票;
    val flightKey: String,               // eye航班唯一标识
    val originShoppingKey: String,       // 原始的shoppingKey
    var shoppingKey: String,             // shoppingKey
    val shoppingResponseId: String,      // shoppingResponseId
    var itineraryKey: String?,           // eye舱位唯一标识
    val eyeSearchId: String?,            // EyeSearchId
    val eyeFlightId: String?,            // EyeFlightId
    val isInternational: Boolean,        // 是否是国际航线
    val isNearbyFlight: Boolean,         /// 是否是周边机场（可能邻近还可能会距离较远）
    @SerializedName("queryDetailType")
    val queryDetailType: String?,        // 搜索类型(EYE特价:“t10”，“t12”)
    @SerializedName("flightSegs")
    val flightNodes: List<FlightNode>,   // 航段信息
    @SerializedName("fltNos")
    val flightNoList: List<String>?,     // 所有航班号的集合(过夜转乘字段)[CA1231,CA1234]
    val duration: String?,               // 飞行时间 （1h45m）
    val durationCN: String?,             // 飞行时间(中文)
    val stopType: String,                // 经停类型 NONSTOP、LC、STOP
    val stopTimes: Int,                  // 停留时长
    val plusDays: Int,                   // 跨天
    val priceCount: Int,                 // 票价数量
    var pricePoints: List<PricePoint>?,  // 经济舱的价格对象
    var pricePointsF: List<PricePoint>?, // 公务舱的价格的对象
    var pricePointsW: List<PricePoint>?, // 超级经济舱的价格的对象
    var remain: String?,                 // 舱位剩余座位
    var remainY: String?,                // 经济舱位剩余座位
    var remainF: String?,                // 公务舱位剩余座位
    var remainW: String?,                // 豪华经济舱位剩余座位
    var fullPrice: String?,              // 全价
    var lowestPrice: String?,            // 全舱位的最低价格
    var lowestPriceY: String?,           // 经济舱最低价格
    var lowestPriceF: String?,           // 公务舱最低价格
    var lowestPriceW: String?,            // 豪华经济舱最低价格
    var lowNoTaxPrice: String?,           // 最低未含税最低价格
    var lowNoTaxPriceY: String?,          // 经济舱最低未含税最低价格
    var lowNoTaxPriceF: String?,          // 公务舱最低未含税最低价格
    var lowNoTaxPriceW: String?,          // 超级经济舱最低未含税最低价格
    @SerializedName("minLowPriceWithTax")
    var lowPriceWithTax: String?,        // 经济舱含税价格
    @SerializedName("minLowPriceWithTaxY")
    var lowPriceWithTaxY: String?,       // 经济舱含税价格
    @SerializedName("minLowPriceWithTaxW")
    var lowPriceWithTaxW: String?,       // 豪华经济舱含税价格
    @SerializedName("minLowPriceWithTaxF")
    var lowPriceWithTaxF: String?,       // 公务舱含税价格
    @SerializedName("isHasMemberDayPrice")
    var hasMemberDayPrice: Boolean,      // 是否有会员日去全价
    @SerializedName("lowestMemberPrice")
    var lowestMemberPrice: String?,      // 会员日最低全价
    @SerializedName("isHasZJPrice")
    var hasZJPrice: Boolean,             // 是否有直减价格
    @SerializedName("zjLowestPrice")
    var lowestZjPrice: String?,          // 直减最低价格
    var diffRightUrl: String?,           // 差异化配置-icon
    // 来源信息
    val tag: String?,                // 标签
    // 机票库存
    val reserveY: Reserve?,          // 经济舱位信息
    val reserveW: Reserve?,          // 经济超级舱位信息
    val reserveF: Reserve?,          // 公务舱位信息
    val checkinInfo: CheckinInfo?,   // 值机信息
    // 舱等范围(国内机票搜索结果页UI会用到)
    val filterCabinClass: CabinClass?,     // 舱等范围
    val filterCabinClassSize: Int,         // 该航班共同筛选的舱位数量，多数情况下为1，查看剩余库存时，会大于1
    val filterTaxPrice: Boolean?,          // 筛选时价格，true:含税；false:不含税；null:默认全价
    val baggageCheckinUrl: String?,
    val soldOut: String?,
    val allowStandby: String?,  // 是否允许候补 0 不允许，1 允许候补
    val standbyCount: String?,  // 候补限制
    val soldOutY: String?,
    val soldOutC: String?,
    val saleState: SaleState?,
    val fflOpenTimeInRange: Boolean?, // 值机是否开放
    val ota: Boolean,
    val isCacheSearch: Boolean,   // 是否缓存查询
    val baggageCode:String?,
    val baggageName:String?,
    val baggageUrl:String?=null
) : Parcelable {
    // Identifier whose form depends on the source of the result; the when is an expression, so
    // every ApiSource case must return a string.
    val flightId: String by lazy {
        val content = when (apiSource) {
            ApiSource.OJ -> {
                val first = flightNodes.first()
                val last = flightNodes.last()
                // For OJ, joins the first node's airport code, the last node's airport code, the
                // compact departure date and the first node's flight number with hyphens. For
                // example, PEK, SHA and CA1231 give "PEK-SHA-<date>-CA1231", and a missing date or
                // flight number leaves an empty slot such as "PEK-SHA--". flightNodes must not be
                // empty here, because first() and last() throw on an empty list.
                val depDate = first.place.localDate?.format(HnaDateTimeFormatter.compactDateFormat).orEmpty()
                "${first.place.airCode}-${last.place.airCode}-$depDate-${first.plane?.fltNo.orEmpty()}"
            }
            ApiSource.EYE -> {
                // For EYE, the id is eyeFlightId, or an empty string when it is null.
                eyeFlightId.orEmpty()
            }
        }
        content
    }

    val airlineFlyType: Int by lazy {
        // Maps the stop type to a numeric code with a case-sensitive match: "LC" gives 2, "STOP"
        // gives 3, and any other value, including NONSTOP or a lowercase form, gives 1.
        when (stopType) {
            "LC" -> 2
            "STOP" -> 3
            else -> 1
        }
    }

    /** 航段中所有org节点（含经停）组成的飞机段 */
    val flightSubSegs: List<RouteItem> by lazy {
        val result = mutableListOf<RouteItem>()
        var routeItem: RouteItem? = null
        // Splits the nodes into runs. A node whose type is "org", or whose type is "lc" with
        // lcType "org", opens a new RouteItem, and each following node is appended to it. For
        // example, org A, stop B, lc/org C, D gives [A, B] and [C, D]. Nodes that come before the
        // first opening node are dropped, because routeItem is still null.
        flightNodes.forEach {
            val isOrg = "org" == it.type
            val isLcOrg = "lc" == it.type && "org" == it.lcType
            if (isOrg || isLcOrg) {
                // routeItem is a local var captured by the lambda, so the compiler cannot
                // smart-cast it to non-null; the assertion holds because the value was assigned on
                // the line above.
                routeItem = RouteItem()
                result.add(routeItem!!)
            }
            routeItem?.flightNodes?.add(it)
        }
        result
    }

    val depDate: String by lazy {
        // These date and time values come from helper functions, each called once per instance
        // with this itinerary.
        getDepDate(this)
    }

    val arrDate: String by lazy {
        getArrDate(this)
    }

    val depTime: String by lazy {
        getDepTime(this)
    }

    val arrTime: String by lazy {
        getArrTime(this)
    }

    val depDateTime: String by lazy {
        getDepDateTime(this)
    }

    val depTerminal: String by lazy {
        // Terminal of the first node for departure and of the last node for arrival; both are
        // empty when there are no nodes or no terminal.
        flightNodes.firstOrNull()?.place?.terminal.orEmpty()
    }

    val arrTerminal: String by lazy {
        flightNodes.lastOrNull()?.place?.terminal.orEmpty()
    }

    /** 中转站的数量 */
    val transferCount: Int by lazy {
        // Counts every node whose lcType is "org", whatever its type, so it can differ from the
        // number of runs that flightSubSegs opens.
        flightNodes.count { it.lcType == "org" }
    }

    /** 经停站的数量 */
    val stopCount: Int by lazy {
        // Counts nodes typed exactly "stop"; this count is independent of the stopType string.
        flightNodes.count { it.type == "stop" }
    }
}
