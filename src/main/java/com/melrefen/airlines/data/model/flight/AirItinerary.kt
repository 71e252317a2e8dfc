/*
 * Holds one flight option from a search result, read from JSON through Gson and passed between
 * Android components as a Parcelable. The route is the ordered flightNodes list. Prices, remaining
 * seats and reserve details are kept in parallel fields whose suffix picks the cabin. Getters and
 * lazy properties derive the airport codes, dates, times, terminals, sub-segments, counts and an
 * id from that list, mostly from its first and last nodes. The lazy values are excluded from
 * parceling, so each copy computes them again on first read. The companion builds a text key from
 * a node list, and equals, hashCode and toString are written out by hand over every constructor
 * property.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.repo.response.optimize.Reserve
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirItinerary @JvmOverloads constructor(

    // 用户所处选择阶段的标志
    val searchKey: String = "",
    // 行程类型 （1：单程，2：往返，3：多程)
    val tripType: TripType = TripType.ONE_WAY,
    // 行程索引（用于多行程选择过程）
    val tripIndex: Int = 0,
    // 请求来源，OTA或其他
    val apiSource: ApiSource = ApiSource.OJ,
    val flightKey: String = "",
    val originShoppingKey: String = "",
    var shoppingKey: String = "",
    val shoppingResponseId: String = "",
    var itineraryKey: String? = null,
    val eyeSearchId: String? = null,
    val eyeFlightId: String? = null,
    // 是否国际航班
    val isInternational: Boolean = false,
    // 是否附近机场航班
    val isNearbyFlight: Boolean = false,
    // 是否查询延误航班
    @SerializedName("queryDetailType")
    val queryDetailType: String? = null,
    // 航班节点
    @SerializedName("flightSegs")
    val flightNodes: List<FlightNode> = emptyList(),
    // 航班号列表（例如 ["HU7935", "HU7936"])
    @SerializedName("fltNos")
    val flightNoList: List<String>? = null,
    // 总航程时间/时长 （例如 "02h00m"）
    val duration: String? = "",
    val durationCN: String? = "",
    // 经停次数
    val stopType: String = "",
    // 经停时长
    val stopTimes: Int = 0,
    // 到达时间距出发日期所相隔天数
    val plusDays: Int = 0,
    val priceCount: Int = 0,
    var pricePoints: List<PricePoint>? = listOf(),
    var pricePointsF: List<PricePoint>? = listOf(),
    var pricePointsW: List<PricePoint>? = listOf(),

    // 剩余可售数量，"SO" 表示售罄
    var remain: String? = null,
    var remainY: String? = null,
    var remainF: String? = null,
    var remainW: String? = null,
    // 全价
    var fullPrice: String? = null,
    // 经济舱最低票价
    var lowestPrice: String? = null,
    // 经济舱最低票价
    var lowestPriceY: String? = null,
    var lowestPriceF: String? = null,
    var lowestPriceW: String? = null,

    // 无税经济舱最低票价
    var lowNoTaxPrice: String? = null,
    // 无税经济舱最低票价
    var lowNoTaxPriceY: String? = null,
    var lowNoTaxPriceF: String? = null,
    var lowNoTaxPriceW: String? = null,

    // 含税经济舱最低票价
    @SerializedName("minLowPriceWithTax")
    var lowPriceWithTax: String? = null,
    // 含税经济舱最低票价
    @SerializedName("minLowPriceWithTaxY")
    var lowPriceWithTaxY: String? = null,
    @SerializedName("minLowPriceWithTaxW")
    var lowPriceWithTaxW: String? = null,
    @SerializedName("minLowPriceWithTaxF")
    var lowPriceWithTaxF: String? = null,

    @SerializedName("isHasMemberDayPrice")
    var hasMemberDayPrice: Boolean = false,
    @SerializedName("lowestMemberPrice")
    var lowestMemberPrice: String? = null,

    @SerializedName("isHasZJPrice")
    var hasZJPrice: Boolean = false,
    @SerializedName("zjLowestPrice")
    var lowestZjPrice: String? = null,

    // 差异说明
    var diffRightUrl: String? = null,
    // 显示标签（NFLY,ZJ,ME）
    val tag: String? = null,
    // 经济舱剩余可售信息
    val reserveY: Reserve? = null,
    // 商务舱剩余可售信息
    val reserveW: Reserve? = null,
    // 头等舱/尊享/豪华舱 剩余可售座位详情（公务舱 C–> F）
    val reserveF: Reserve? = null,
    // 是否可以登机
    val checkinInfo: CheckinInfo? = null,

    val filterCabinClass: CabinClass? = null,
    val filterCabinClassSize: Int = 1,
    val filterTaxPrice: Boolean? = null,
    // 行李额链接
    val baggageCheckinUrl: String? = null,
    // 售罄
    val soldOut: String? = null,
    // 是否可候补
    val allowStandby: String? = null,
    // 可候补等级
    val standbyCount: String? = null,
    // 经济舱是否可售
    val soldOutY: String? = null,
    val soldOutC: String? = null,
    // 销售状态
    val saleState: SaleState? = null,
    // 时间窗口标识
    val fflOpenTimeInRange: Boolean? = null,
    val ota: Boolean = false,
    // 用于判断是否为缓存数据
    val isCacheSearch: Boolean = false,

    // 行李额
    val baggageCode: String? = null,
    val baggageName: String? = null,
    val baggageUrl: String? = null,
    // 数据版本；合并来源的条目置空
    val dataVersion: String? = null,
    // 来自组合(中转拼接)结果
    val fromCompose: Boolean = false,
    // 行程键及其描述，列表合并时按行程归组
    val journeyKey: String? = null,
    val journeyKeyDesc: String? = null,
) : Parcelable {

    // @JvmStatic exposes createFlightKey as a static method to Java callers. It reads only the
    // nodes it is given, so it can build a key before any AirItinerary exists.
    companion object {
        /**
         * One key for a flight from its nodes, joined by "-": airport code and node type, plus date
         * and flight number on origin nodes, e.g. "HAK(ORG:2024-01-01:HU7181)-PEK(DST)".
         */
        @JvmStatic
        fun createFlightKey(flightNodes: List<FlightNode>): String {
            // The separator is added before every node except the first. The key therefore never
            // starts or ends with "-", and an empty node list returns an empty string.
            val sb = StringBuilder()
            flightNodes.forEach { node ->
                if (sb.isNotEmpty()) {
                    sb.append("-")
                }
                // uppercase() is locale-invariant, so the type part of the key comes out the same
                // on every device. The airport code is appended exactly as stored.
                sb.append(node.place.airCode).append("(").append(node.type.uppercase())
                // Only nodes that start flying get the date and flight number. These are
                // FlightNode.ORG nodes and FlightNode.LC nodes whose lcType is
                // FlightNode.LC_TYPE_ORG. Every other node contributes just "CODE(TYPE)". A
                // missing date or a missing plane still adds the colons, so the key keeps its
                // shape, for example "HAK(ORG::)".
                if (node.type == FlightNode.ORG || (node.type == FlightNode.LC && node.lcType == FlightNode.LC_TYPE_ORG)) {
                    sb.append(":").append(node.place.date.orEmpty())
                        .append(":").append(node.plane?.fltNo.orEmpty())
                }
                sb.append(")")
            }
            return sb.toString()
        }
    }

    // Only the exact value "SO" in remain counts as sold out. The cabin-specific remainY, remainF
    // and remainW values and the separate soldOut field are not consulted here.
    val isSoldOut: Boolean get() = remain == "SO"

    // equals on a nullable String returns false when tag is null, so this and isMember and isZJ
    // never throw. The match is case-sensitive, so "nfly" does not count.
    fun isNFly() = tag.equals("NFLY")

    // 出发/到达机场三字码与日期，取自首末航段节点
    val orgCode: String get() = flightNodes.firstOrNull()?.place?.airCode.orEmpty()
    val dstCode: String get() = flightNodes.lastOrNull()?.place?.airCode.orEmpty()
    // These getters run again on every access. The lazy depDate and arrDate below read the same
    // first and last node dates but cache the result once.
    val departureDate: String get() = flightNodes.firstOrNull()?.place?.date.orEmpty()
    val arrivalDate: String get() = flightNodes.lastOrNull()?.place?.date.orEmpty()

    // Same null-tolerant, case-sensitive match as isNFly, against "ME".
    fun isMember() = tag.equals("ME")

    fun isZJ() = tag.equals("ZJ")

    // 出发机场三字码
    val depCode: String
        get() = flightNodes.firstOrNull()?.place?.airCode.orEmpty()

    // 到达机场三字码
    val arrCode: String
        get() = flightNodes.lastOrNull()?.place?.airCode.orEmpty()

    // @delegate:Transient marks the lazy delegate field transient, and @IgnoredOnParcel keeps
    // Parcelize from writing the property. An unparcelled copy therefore computes flightId again
    // from its own fields.
    @IgnoredOnParcel
    @delegate:Transient
    val flightId: String by lazy {
        // The when has no else branch, so it covers every ApiSource value. OJ builds the id from
        // the first and last nodes, and first() and last() throw on an empty flightNodes list. EYE
        // simply reuses eyeFlightId, which is empty when that field is null.
        val content = when (apiSource) {
            ApiSource.OJ -> {
                val first = flightNodes.first()
                val last = flightNodes.last()
                // A null localDate leaves the date segment empty, giving an id such as
                // "HAK-PEK--HU7181". A missing plane leaves the last segment empty in the same
                // way.
                val depDate = first.place.localDate?.format(HnaDateTimeFormatter.compactDateFormat).orEmpty()
                "${first.place.airCode}-${last.place.airCode}-$depDate-${first.plane?.fltNo.orEmpty()}"
            }
            ApiSource.EYE -> {
                eyeFlightId.orEmpty()
            }
        }
        content
    }

    @IgnoredOnParcel
    @delegate:Transient
    val airlineFlyType: Int by lazy {
        // The match is exact and case-sensitive: "LC" maps to 2 and "STOP" maps to 3. Anything
        // else maps to 1, including the default empty stopType and lower-case spellings.
        when (stopType) {
            "LC" -> 2
            "STOP" -> 3
            else -> 1
        }
    }

    /** 航段中所有org节点（含经停）组成的飞机段 */
    @IgnoredOnParcel
    @delegate:Transient
    val flightSubSegs: List<RouteItem> by lazy {
        // Splits the node list into runs that each begin at a node where flying starts. For nodes
        // [HAK org, PEK lc with lcType org, SHA dst], the result is two items: [HAK] and [PEK,
        // SHA]. Nodes that appear before the first such start are dropped, because routeItem is
        // still null at that point.
        val result = mutableListOf<RouteItem>()
        var routeItem: RouteItem? = null
        flightNodes.forEach {
            val isOrg = "org" == it.type
            val isLcOrg = "lc" == it.type && "org" == it.lcType
            if (isOrg || isLcOrg) {
                // routeItem is a local var changed inside the lambda, so Kotlin cannot smart-cast
                // it. The !! is what lets the item just created be added to result.
                routeItem = RouteItem()
                result.add(routeItem!!)
            }
            // Every node, including the starting one, goes into the current item. The safe call
            // means that if RouteItem's flightNodes is null, the node is silently not added.
            routeItem?.flightNodes?.add(it)
        }
        result
    }

    // Caches the first node's date the first time it is read. With no nodes, the value is an empty
    // string.
    @IgnoredOnParcel
    @delegate:Transient
    val depDate: String by lazy {
        getDepDate(this)
    }

    @IgnoredOnParcel
    @delegate:Transient
    val arrDate: String by lazy {
        getArrDate(this)
    }

    @IgnoredOnParcel
    @delegate:Transient
    val depTime: String by lazy {
        getDepTime(this)
    }

    @IgnoredOnParcel
    @delegate:Transient
    val arrTime: String by lazy {
        getArrTime(this)
    }

    @IgnoredOnParcel
    @delegate:Transient
    val depDateTime: String by lazy {
        // Joins the first node's date and time with a space. With no nodes, or with both parts
        // null, the result is a single space, not an empty string.
        getDepDateTime(this)
    }

    @IgnoredOnParcel
    @delegate:Transient
    val depTerminal: String by lazy {
        // The terminal comes from the first node only. An empty string means either no nodes or no
        // terminal on that node.
        flightNodes.firstOrNull()?.place?.terminal.orEmpty()
    }

    @IgnoredOnParcel
    @delegate:Transient
    val arrTerminal: String by lazy {
        flightNodes.lastOrNull()?.place?.terminal.orEmpty()
    }

    /** 中转站的数量 */
    @IgnoredOnParcel
    @delegate:Transient
    val transferCount: Int by lazy {
        // Counts every node whose lcType is "org", whatever its type is. The comparison is
        // case-sensitive, and a node with a null lcType is not counted.
        flightNodes.count { it.lcType == "org" }
    }

    /** 经停站的数量 */
    @IgnoredOnParcel
    @delegate:Transient
    val stopCount: Int by lazy {
        // Counts nodes whose type is exactly "stop". It does not read stopType or stopTimes, so
        // the two values can disagree.
        flightNodes.count { it.type == "stop" }
    }

    private fun getArrDate(itinerary: AirItinerary): String =
        itinerary.flightNodes.lastOrNull()?.place?.date.orEmpty()

    private fun getArrTime(itinerary: AirItinerary): String =
        itinerary.flightNodes.lastOrNull()?.place?.time.orEmpty()

    private fun getDepDate(itinerary: AirItinerary): String =
        itinerary.flightNodes.firstOrNull()?.place?.date.orEmpty()

    // 出发日期与时间，以空格分隔
    private fun getDepDateTime(itinerary: AirItinerary): String {
        val place = itinerary.flightNodes.firstOrNull()?.place
        // The null-safe chain means a missing first node or a missing place still yields " ". No
        // exception is thrown.
        return "${place?.date.orEmpty()} ${place?.time.orEmpty()}"
    }

    private fun getDepTime(itinerary: AirItinerary): String =
        itinerary.flightNodes.firstOrNull()?.place?.time.orEmpty()


    // Compares every constructor property in declaration order and returns at the first
    // difference. The lazy derived values are never compared, so comparing two itineraries never
    // triggers flightNodes.first() in flightId.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AirItinerary) return false
        if (searchKey != other.searchKey) return false
        if (tripType != other.tripType) return false
        if (tripIndex != other.tripIndex) return false
        if (apiSource != other.apiSource) return false
        if (flightKey != other.flightKey) return false
        if (originShoppingKey != other.originShoppingKey) return false
        if (shoppingKey != other.shoppingKey) return false
        if (shoppingResponseId != other.shoppingResponseId) return false
        if (itineraryKey != other.itineraryKey) return false
        if (eyeSearchId != other.eyeSearchId) return false
        if (eyeFlightId != other.eyeFlightId) return false
        if (isInternational != other.isInternational) return false
        if (isNearbyFlight != other.isNearbyFlight) return false
        if (queryDetailType != other.queryDetailType) return false
        if (flightNodes != other.flightNodes) return false
        if (flightNoList != other.flightNoList) return false
        if (duration != other.duration) return false
        if (durationCN != other.durationCN) return false
        if (stopType != other.stopType) return false
        if (stopTimes != other.stopTimes) return false
        if (plusDays != other.plusDays) return false
        if (priceCount != other.priceCount) return false
        if (pricePoints != other.pricePoints) return false
        if (pricePointsF != other.pricePointsF) return false
        if (pricePointsW != other.pricePointsW) return false
        if (remain != other.remain) return false
        if (remainY != other.remainY) return false
        if (remainF != other.remainF) return false
        if (remainW != other.remainW) return false
        if (fullPrice != other.fullPrice) return false
        if (lowestPrice != other.lowestPrice) return false
        if (lowestPriceY != other.lowestPriceY) return false
        if (lowestPriceF != other.lowestPriceF) return false
        if (lowestPriceW != other.lowestPriceW) return false
        if (lowNoTaxPrice != other.lowNoTaxPrice) return false
        if (lowNoTaxPriceY != other.lowNoTaxPriceY) return false
        if (lowNoTaxPriceF != other.lowNoTaxPriceF) return false
        if (lowNoTaxPriceW != other.lowNoTaxPriceW) return false
        if (lowPriceWithTax != other.lowPriceWithTax) return false
        if (lowPriceWithTaxY != other.lowPriceWithTaxY) return false
        if (lowPriceWithTaxW != other.lowPriceWithTaxW) return false
        if (lowPriceWithTaxF != other.lowPriceWithTaxF) return false
        if (hasMemberDayPrice != other.hasMemberDayPrice) return false
        if (lowestMemberPrice != other.lowestMemberPrice) return false
        if (hasZJPrice != other.hasZJPrice) return false
        if (lowestZjPrice != other.lowestZjPrice) return false
        if (diffRightUrl != other.diffRightUrl) return false
        if (tag != other.tag) return false
        if (reserveY != other.reserveY) return false
        if (reserveW != other.reserveW) return false
        if (reserveF != other.reserveF) return false
        if (checkinInfo != other.checkinInfo) return false
        if (filterCabinClass != other.filterCabinClass) return false
        if (filterCabinClassSize != other.filterCabinClassSize) return false
        if (filterTaxPrice != other.filterTaxPrice) return false
        if (baggageCheckinUrl != other.baggageCheckinUrl) return false
        if (soldOut != other.soldOut) return false
        if (allowStandby != other.allowStandby) return false
        if (standbyCount != other.standbyCount) return false
        if (soldOutY != other.soldOutY) return false
        if (soldOutC != other.soldOutC) return false
        if (saleState != other.saleState) return false
        if (fflOpenTimeInRange != other.fflOpenTimeInRange) return false
        if (ota != other.ota) return false
        if (isCacheSearch != other.isCacheSearch) return false
        if (baggageCode != other.baggageCode) return false
        if (baggageName != other.baggageName) return false
        if (baggageUrl != other.baggageUrl) return false
        if (dataVersion != other.dataVersion) return false
        if (fromCompose != other.fromCompose) return false
        if (journeyKey != other.journeyKey) return false
        if (journeyKeyDesc != other.journeyKeyDesc) return false
        return true
    }

    // Folds the same properties that equals checks, in the same order, using the 31-multiplier
    // pattern. Booleans count as 1 or 0, nulls count as 0, and Ints are added directly, so
    // overflow wraps silently. Var fields such as shoppingKey feed the hash, so reassigning one
    // while the object is a HashMap key or HashSet element leaves it filed under its old hash.
    override fun hashCode(): Int {
        var result = searchKey.hashCode()
        result = 31 * result + tripType.hashCode()
        result = 31 * result + tripIndex
        result = 31 * result + apiSource.hashCode()
        result = 31 * result + flightKey.hashCode()
        result = 31 * result + originShoppingKey.hashCode()
        result = 31 * result + shoppingKey.hashCode()
        result = 31 * result + shoppingResponseId.hashCode()
        result = 31 * result + (itineraryKey?.hashCode() ?: 0)
        result = 31 * result + (eyeSearchId?.hashCode() ?: 0)
        result = 31 * result + (eyeFlightId?.hashCode() ?: 0)
        result = 31 * result + (if (isInternational) 1 else 0)
        result = 31 * result + (if (isNearbyFlight) 1 else 0)
        result = 31 * result + (queryDetailType?.hashCode() ?: 0)
        result = 31 * result + flightNodes.hashCode()
        result = 31 * result + (flightNoList?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (durationCN?.hashCode() ?: 0)
        result = 31 * result + stopType.hashCode()
        result = 31 * result + stopTimes
        result = 31 * result + plusDays
        result = 31 * result + priceCount
        result = 31 * result + (pricePoints?.hashCode() ?: 0)
        result = 31 * result + (pricePointsF?.hashCode() ?: 0)
        result = 31 * result + (pricePointsW?.hashCode() ?: 0)
        result = 31 * result + (remain?.hashCode() ?: 0)
        result = 31 * result + (remainY?.hashCode() ?: 0)
        result = 31 * result + (remainF?.hashCode() ?: 0)
        result = 31 * result + (remainW?.hashCode() ?: 0)
        result = 31 * result + (fullPrice?.hashCode() ?: 0)
        result = 31 * result + (lowestPrice?.hashCode() ?: 0)
        result = 31 * result + (lowestPriceY?.hashCode() ?: 0)
        result = 31 * result + (lowestPriceF?.hashCode() ?: 0)
        result = 31 * result + (lowestPriceW?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPrice?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPriceY?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPriceF?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPriceW?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTax?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTaxY?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTaxW?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTaxF?.hashCode() ?: 0)
        result = 31 * result + (if (hasMemberDayPrice) 1 else 0)
        result = 31 * result + (lowestMemberPrice?.hashCode() ?: 0)
        result = 31 * result + (if (hasZJPrice) 1 else 0)
        result = 31 * result + (lowestZjPrice?.hashCode() ?: 0)
        result = 31 * result + (diffRightUrl?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (reserveY?.hashCode() ?: 0)
        result = 31 * result + (reserveW?.hashCode() ?: 0)
        result = 31 * result + (reserveF?.hashCode() ?: 0)
        result = 31 * result + (checkinInfo?.hashCode() ?: 0)
        result = 31 * result + (filterCabinClass?.hashCode() ?: 0)
        result = 31 * result + filterCabinClassSize
        result = 31 * result + (filterTaxPrice?.hashCode() ?: 0)
        result = 31 * result + (baggageCheckinUrl?.hashCode() ?: 0)
        result = 31 * result + (soldOut?.hashCode() ?: 0)
        result = 31 * result + (allowStandby?.hashCode() ?: 0)
        result = 31 * result + (standbyCount?.hashCode() ?: 0)
        result = 31 * result + (soldOutY?.hashCode() ?: 0)
        result = 31 * result + (soldOutC?.hashCode() ?: 0)
        result = 31 * result + (saleState?.hashCode() ?: 0)
        result = 31 * result + (fflOpenTimeInRange?.hashCode() ?: 0)
        result = 31 * result + (if (ota) 1 else 0)
        result = 31 * result + (if (isCacheSearch) 1 else 0)
        result = 31 * result + (baggageCode?.hashCode() ?: 0)
        result = 31 * result + (baggageName?.hashCode() ?: 0)
        result = 31 * result + (baggageUrl?.hashCode() ?: 0)
        result = 31 * result + (dataVersion?.hashCode() ?: 0)
        result = 31 * result + (if (fromCompose) 1 else 0)
        result = 31 * result + (journeyKey?.hashCode() ?: 0)
        result = 31 * result + (journeyKeyDesc?.hashCode() ?: 0)
        return result
    }

    // Prints every constructor property but none of the lazy ones. Logging an itinerary therefore
    // never forces a lazy value or hits the empty-list case in flightId.
    override fun toString(): String {
        return "AirItinerary(" +
                "searchKey=$searchKey, " +
                "tripType=$tripType, " +
                "tripIndex=$tripIndex, " +
                "apiSource=$apiSource, " +
                "flightKey=$flightKey, " +
                "originShoppingKey=$originShoppingKey, " +
                "shoppingKey=$shoppingKey, " +
                "shoppingResponseId=$shoppingResponseId, " +
                "itineraryKey=$itineraryKey, " +
                "eyeSearchId=$eyeSearchId, " +
                "eyeFlightId=$eyeFlightId, " +
                "isInternational=$isInternational, " +
                "isNearbyFlight=$isNearbyFlight, " +
                "queryDetailType=$queryDetailType, " +
                "flightNodes=$flightNodes, " +
                "flightNoList=$flightNoList, " +
                "duration=$duration, " +
                "durationCN=$durationCN, " +
                "stopType=$stopType, " +
                "stopTimes=$stopTimes, " +
                "plusDays=$plusDays, " +
                "priceCount=$priceCount, " +
                "pricePoints=$pricePoints, " +
                "pricePointsF=$pricePointsF, " +
                "pricePointsW=$pricePointsW, " +
                "remain=$remain, " +
                "remainY=$remainY, " +
                "remainF=$remainF, " +
                "remainW=$remainW, " +
                "fullPrice=$fullPrice, " +
                "lowestPrice=$lowestPrice, " +
                "lowestPriceY=$lowestPriceY, " +
                "lowestPriceF=$lowestPriceF, " +
                "lowestPriceW=$lowestPriceW, " +
                "lowNoTaxPrice=$lowNoTaxPrice, " +
                "lowNoTaxPriceY=$lowNoTaxPriceY, " +
                "lowNoTaxPriceF=$lowNoTaxPriceF, " +
                "lowNoTaxPriceW=$lowNoTaxPriceW, " +
                "lowPriceWithTax=$lowPriceWithTax, " +
                "lowPriceWithTaxY=$lowPriceWithTaxY, " +
                "lowPriceWithTaxW=$lowPriceWithTaxW, " +
                "lowPriceWithTaxF=$lowPriceWithTaxF, " +
                "hasMemberDayPrice=$hasMemberDayPrice, " +
                "lowestMemberPrice=$lowestMemberPrice, " +
                "hasZJPrice=$hasZJPrice, " +
                "lowestZjPrice=$lowestZjPrice, " +
                "diffRightUrl=$diffRightUrl, " +
                "tag=$tag, " +
                "reserveY=$reserveY, " +
                "reserveW=$reserveW, " +
                "reserveF=$reserveF, " +
                "checkinInfo=$checkinInfo, " +
                "filterCabinClass=$filterCabinClass, " +
                "filterCabinClassSize=$filterCabinClassSize, " +
                "filterTaxPrice=$filterTaxPrice, " +
                "baggageCheckinUrl=$baggageCheckinUrl, " +
                "soldOut=$soldOut, " +
                "allowStandby=$allowStandby, " +
                "standbyCount=$standbyCount, " +
                "soldOutY=$soldOutY, " +
                "soldOutC=$soldOutC, " +
                "saleState=$saleState, " +
                "fflOpenTimeInRange=$fflOpenTimeInRange, " +
                "ota=$ota, " +
                "isCacheSearch=$isCacheSearch, " +
                "baggageCode=$baggageCode, " +
                "baggageName=$baggageName, " +
                "baggageUrl=$baggageUrl, " +
                "dataVersion=$dataVersion, " +
                "fromCompose=$fromCompose, " +
                "journeyKey=$journeyKey, " +
                "journeyKeyDesc=$journeyKeyDesc)"
    }
}
