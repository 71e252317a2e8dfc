package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.repo.response.CmsInfo

// 航班节点信息
data class FlightNodeDetail(
    val name: String,
    // 节点类型
    val orgType: Int,

    // 是否为飞机
    val isFlight: Boolean,
    // 航班类型
    val type: String,
    // 地面交通类型
    val lcType: String?,
    // 是否是国际大港
    val isWideAirPort: Boolean,
    // 机场三字码
    val airCode: String,
    // 日期
    val ticketDate: String,
    // 时间
    val ticketTime: String,
    // 机场名称
    val airportName: String,
    // 航站楼
    val terminal: String,

    // 机场联运标志
    val unionType: String?,
    // 城市名称
    val city: String,

    val flightNo: String?,
    val airline: String?,
    val airlineName: String?,

    // 是否为代码共享航班
    val isCodeShare: Boolean,
    // 是否展示共享标签
    val showShare: Boolean,

    val operatingFlightNo: String?,
    val operatingAirline: String?,
    val operatingAirlineName: String?,
    val planeStyle: String?,
    // 是否展示机型
    val showPlaneStyle: Boolean,
    val services: String?,
    // 是否展示服务
    val showServices: Boolean,

    // 提示
    val tip: String?,
    // 是否展示提示
    val showTip: Boolean,
    //飞行时长
    val durationLabel: String,
    // 时长
    val duration: String,

    val cabinText: String,

    val discount: String,
    //是否存在经停
    val showStopover: Boolean = false,
    //经停机场
    val stopoverName: String? = null,
    //经停时长
    val stopDurationTime: String? = null,
    //是否有Wifi
    var hasInternet: Boolean = false,
    //是否有LAN
    var hasLAN: Boolean = false,
    //wifi提示
    var wifiTip: String = "",
    //LAN提示
    var lanTip: String = "",
    //Wifi链接
    val wifiLink: String = "",
    val wifiLinkTitle: String = "",
    //飞机起飞时间
    val departureTime: String = "",
    //飞机到达时间
    val landingTime: String = "",
    //飞机起始机场code
    val departureCode: String = "",
    //飞机到达机场code
    val landingCode: String = "",
    //是否跨天
    val cross: Boolean = false,
    //是否为卡车航班
    val truckAirTruck: Boolean = false,

    // 舱位名称
    val cabinClassName: String? = null,
    // 舱位
    val cabinClass: CabinClass? = null,
    // 联运-- 是否联运
    val unionCheckIn: Boolean = false,
    // 联运-- 联运值机详情
    val unionCheckInDetail: String? = null,
    val carbinClassTip: String? = null,
    // 非通程值机提醒
    val nonThroughCheckInTip: CmsInfo? = null,
    // 通程值机提醒
    val throughCheckInTip: CmsInfo? = null,
    // 行李提示
    val baggageTip: CmsInfo? = null,
    // 地面交通帮助信息
    val trainHelpCms: CmsInfo? = null,
    //代理供应产品
    val ota: Boolean = false,
    //代理供应OTA航司logo
    val opCarrierLogo: String? = null,
    // 是否国际航班
    val isInternationalFlight: Boolean = false,
    // 各舱等产品说明配置
    val businessProduceInfo: CmsInfo? = null,
    val economyProduceInfo: CmsInfo? = null,
    val premiumEconomyProduceInfo: CmsInfo? = null,
    // 下一段是否为火车或巴士
    val nextNodeIsTrainOrBus: Boolean = false,
)
