package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties. The derived values below are rebuilt after
 * unparcelling.
 */
@Parcelize
class AirItinerary @JvmOverloads constructor(

    // 用户所处选择阶段的标志
    val searchKey: String = "",
    // 行程类型 （1：单程，2：往返，3：多程)
    val tripType: TripType = TripType.Single,
    // 行程索引（用于多行程选择过程）
    val tripIndex: Int = 0,
    // 请求来源，OTA或其他
    val apiSource: ApiSource = ApiSource.UNKNOWN,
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
) : Parcelable {

    companion object

    // Only the exact value "SO" in remain counts as sold out. The per-cabin remain fields are not
    // checked.
    fun isSoldOut() = remain == "SO"

    // Kotlin's nullable equals returns false for a null tag, so this cannot throw.
    fun isNFly() = tag.equals("NFLY")

    fun isMember() = tag.equals("ME")

    fun isZJ() = tag.equals("ZJ")

    // Lowercased with a fixed English locale so the key does not change with the device language.
    // For example, "HAK" and "PEK" give "hakpek". It is empty when there are no flight nodes.
    @delegate:Transient
    val flightId: String by unsafeLazy { "$depCode$arrCode".lowercase(Locale.ENGLISH) }

    // 飞行方式
    @delegate:Transient
    val airlineFlyType: Int by unsafeLazy { flightSubSegs.size }

    // 出发机场三字码
    val depCode: String
        get() = flightNodes.firstOrNull()?.place?.airCode.orEmpty()

    // 到达机场三字码
    val arrCode: String
        get() = flightNodes.lastOrNull()?.place?.airCode.orEmpty()

    // 出发日期
    @delegate:Transient
    val depDate by unsafeLazy {
        getDepDate(this)
    }

    // 到达日期
    @delegate:Transient
    val arrDate by unsafeLazy {
        getArrDate(this)
    }

    // 出发时间
    @delegate:Transient
    val depTime by unsafeLazy {
        getDepTime(this)
    }

    // 到达时间
    @delegate:Transient
    val arrTime by unsafeLazy {
        getArrTime(this)
    }

    // Marked transient so that Gson skips the cached value. After deserialization it is built
    // again on first access from flightNodes.
    @delegate:Transient
    val depDateTime by unsafeLazy {
        getDepDateTime(this)
    }

    // 出发航站楼
    @delegate:Transient
    val depTerminal: String by unsafeLazy {
        // Both terminals come from flightSubSegs, so nodes without a route are ignored. Each is
        // empty when no route exists.
        flightSubSegs.firstOrNull()?.depTerminal.orEmpty()
    }

    // 到达航站楼
    @delegate:Transient
    val arrTerminal: String by unsafeLazy {
        flightSubSegs.lastOrNull()?.arrTerminal.orEmpty()
    }

    // 中转/经停次数
    @delegate:Transient
    val transferCount: Int by unsafeLazy {
        // Only sub-segments with a non-empty transferDuration are counted, so a segment with no
        // transfer adds nothing.
        flightSubSegs.count { !it.transferDuration.isNullOrEmpty() }
    }

    @delegate:Transient
    val stopCount: Int by unsafeLazy {
        flightSubSegs.count { !stopType.isNullOrEmpty() }
    }

    // 航班子行程信息
    @delegate:Transient
    val flightSubSegs: List<RouteItem> by unsafeLazy {
        // Nodes without a route are dropped, so this list can be shorter than flightNodes. Each
        // kept route is copied with its own node's transferDuration.
        flightNodes.mapNotNull { flightSegs ->
            flightSegs.route
                ?.copy(transferDuration = flightSegs.transferDuration)
        }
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
        // The space is always added, so an itinerary with no nodes gives " " instead of an empty
        // string.
        return "${place?.date.orEmpty()} ${place?.time.orEmpty()}"
    }

    private fun getDepTime(itinerary: AirItinerary): String =
        itinerary.flightNodes.firstOrNull()?.place?.time.orEmpty()
}
