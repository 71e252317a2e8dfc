/*
 * Holds the display-ready values for one flight row in the results list: times, places, prices and
 * tags arrive as already formatted text, while the untyped `item` and list fields carry whatever
 * objects the rendering code expects.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.flight.SaleState

/**
 * As a data class, its generated equals, hashCode and copy cover every constructor property,
 * including `item` and the mutable `availableCoupon`. Reassigning the coupon on an instance
 * therefore changes its hash and equality. Omitted arguments fall back to `ApiSource.OJ`,
 * `FlightItemClickAction.NAVIGATE`, null text, empty lists, zero and false, so a caller only
 * supplies what it shows.
 */
data class FlightUiModel(
    val apiSource: ApiSource = ApiSource.OJ,
    val item: Any,
    val flightNo: CharSequence,// 航班号
    val duration: String,// 飞行时长
    val startPlace: String,// 起飞地点
    val startTime: String,// 起飞时间
    val startTerminal: String? = null, //起飞航站楼
    val endPlace: String,// 降落地点
    val endTime: String,// 降落时间
    val endTerminal: String? = null, //降落航站楼
    val acrossDay: String?,// 跨天
    val nodes: List<Any>,// 经停站信息
    val leftPrice: String? = null,
    val lowestPricePrefix: String? = null,
    val lowestPrice: String? = null,// 最低价
    val lowestPriceTax: String? = null, // 最低价税费
    val lowestPriceSuffix: String? = null,
    val tag: String? = null,// 标签
    val tagTip: String? = null,// 标签提示
    val remainTag: String? = null, // 剩余座位标签
    val soldOutTag: String? = null, // 售罄标签
    val flightTags: List<Any> = emptyList(),
    val filterCabinClassSize: Int = 0,//保存筛选过滤后的ui cabinClass  size
    val filterCabinClass: CabinClass? = null,
    val flightNumberStates: List<Any> = emptyList(),//航班号旁标签
    val serviceIcons: List<Any> = emptyList(),// 服务图标
    val isTodayLowest: Boolean = false,//当日最低价
    val isAllowStandBy: Boolean = false, //允许候补
    val isInternation: Boolean = false,
    val recommendCabinClassTagState: RecommendCabinClassTagState? = null,// 推荐舱位标签
    var availableCoupon: AvailableCoupon? = null,// 优惠券
    val recommendActivityTagState: RecommendActivityTagState? = null,// 推荐活动标签
    val recommendPlusTagState: RecommendPlusTagState? = null,
    val flightThroughTags: List<Any> = emptyList(),
    val showPlusTag: String? = null,
    val ota: Boolean = false,
    val saleState: SaleState? = null,
    val clickAction: FlightItemClickAction = FlightItemClickAction.NAVIGATE,
    val saleStateDialogMessage: String? = null,
    val saleStateDialogHasOnlineServiceLink: Boolean = false,
    val isPriceHidden: Boolean = false,
    val shouldHideAuxiliaryTags: Boolean = false,
)
