package com.melrefen.airlines.ui.flight.result

import android.os.Parcelable
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.PriceShowType
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 价格列表项
 */
@Parcelize
data class FlightPriceItem(
    val type: Int = 1,//列表项类型，用于adapter
    val parentFlight: AirItinerary,
    val groupCode: String? = null,//航班组编码，一般用于同一航班多个价格bookingcode分组，list收起、展开需要使用
    val key: String, //唯一标识key，一般由机票bookingkey和舱等code（+航班号）等组成
    val priceType : FlightPriceType = FlightPriceType.NORMAL,//价格类型
    val pricePoint: PricePoint,//价格、积分
    val productName: String? = null,  //在 ｢FlightPriceType#NORMAL｣价格类型时表示产品名称
    val productDescName: String? = null,//产品名字后面的描述文本
    val cabinName: String? = null, // 在 ｢FlightPriceType#NORMAL｣价格类型时表示 ｢经济舱｜商务舱｝
    val discountText: String? = null,//在 ｢FlightPriceType#NORMAL｣价格类型时表示折扣数
    val productPrice: String? = null,//在 ｢FlightPriceType#NORMAL｣价格类型时表示最终售卖价格
    val memberDayPrice: String? = null,//在 ｢FlightPriceType#NORMAL｣价格类型时表示会员日价格
    val formatTax: String? = null,
    val remainingTickets: Int? = 0,//剩余票数
    @IgnoredOnParcel
    val cardRightTables: List<Any> = emptyList(),//卡优惠
    @IgnoredOnParcel
    val productRightTables: List<Any> = emptyList(),//产品优惠
    @IgnoredOnParcel
    val basicRightTables: List<Any> = emptyList(),//基础差异
    val subItems: List<FlightPriceItem> = emptyList(), //在 ｢FlightPriceType#MULTIPRICE｣价格类型时表示一个航班的全部字舱
    val childShowType: PriceShowType = PriceShowType.NORMAL,
    val plusItems: List<FlightPriceItem> = emptyList(),//加价购数据源
    val reserve: Reserve? = null,//预留舱位
    val chooseRightIndex: Int = -1,//表示选择的权益序号
    val selectedKey: String? = null,//表示选择加价购子item的key值
    val isSelected: Boolean = false,
    val hideTopMargin: Boolean = false,//是否隐藏顶部边距
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
    var isExpand: Boolean = false,//是否展开状态
    val isPlusExpend: Boolean = false,//加价购是否展开
    val plusAd: CmsInfo? = null,//加价购底部广告
    val brandBackground: CmsInfo? = null,//品牌背景
    val sxLuggageTip: CmsInfo? = null,//行李提示
    @IgnoredOnParcel
    val flightTags: List<Any> = emptyList(),//商品标签
    val isZjBuy: Boolean = false,//是否中精购标识（自营低价）[主要决定是否显示自营低价标签]
    val isMemberDayBuy: Boolean = false,//是否是会员日价格
    val diffAdtPrice: Int = 0,//和成人普通价格差
    val diffMemberPrice: Int = 0,//和会员价格差
    val diffZjPrice: Int = 0,//和低价差
    val link: String? = null,//商品跳转H5链接
    val availableCoupon: AvailableCoupon? = null,
    val recommendActivityTagState: RecommendActivityTagState? = null,//推荐活动标签状态
    val isDkhTip: Boolean = true,//是否显示提醒框
    val plus66666Ad: CmsInfo? = null,//普通价格的 FFHY_PP 标签广告
    val isInCmsList: Boolean = false,//是否属于同一 plusAd 分组（cms 列表）中的项
    val child: List<FlightPriceItem> = emptyList(),//同一 plusAd 分组中首项之后的项
) : PriceItemBase(), Parcelable
