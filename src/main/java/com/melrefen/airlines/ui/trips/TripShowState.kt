/*
 * Holds the immutable display state for one trip entry. It groups the source TripItem with flight,
 * airline, origin, destination, status, menu, H5 detail and check-in fields, and TripShownTipState
 * carries an optional bottom tip.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripLineType
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.repo.response.CmsInfo
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

/**
 * Nine fields have no default and must be given at construction: tripItem, flightNo, orgCode,
 * orgName, dstCode, dstName, flightStatus, menuItems and h5DetailParams. The rest default to null,
 * false, empty, zero, TripSchedule.Regular or TripLineType.NORMAL. As a data class, equality and
 * copy cover every constructor field, so a changed state is built with copy.
 */
data class TripShowState(
    val tripItem: TripItem,

    /**
     * 乘机人编号
     */
    val passengerId: Long = 0,

    val schedule: TripSchedule = TripSchedule.Regular,

    /**
     * 主承运航班号
     */
    val flightNo: String,

    /**
     * 执行飞机的operatingFlightNo
     */
    val operatingFlightNo: String? = null,

    /**
     * 航司 logo
     */
    val airlineLogoUrl: String? = null,

    /**
     * 航司名称
     */
    val airlineName: String? = null,

    val isAdjusted: Boolean = false,

    val orgCode: String,

    val orgName: String,

    val orgDate: LocalDate? = null,

    val orgDayOfWeek: DayOfWeek? = null,

    val dstCode: String,

    val dstName: String,

    val dstDateOffsetText: String = "",

    val dstImageUrl: String? = null,

    val flightStatus: FlightStatusState,

    val menuItems: List<Any>,

    /**
     * 跳转 H5 航班详情参数
     */
    val h5DetailParams: String,

    /**
     * 替换 H5 url 中 flightNo 参数
     */
    val h5DetailParamsReplaceFlightNo: String? = null,

    val itemLeftType: TripLineType = TripLineType.NORMAL,

    val homeNotices: List<Any> = emptyList(),
    val homeSpecialActions: List<Any> = emptyList(),
    val bottomState: TripShownTipState? = null,

    // 办理登机状态
    val checkInState: CheckInState? = null,
    // 查看凭证失效时间显示的文字内容
    val expiryDisplayText: String? = null,
    // 凭证失效帮助文案
    val expiryHelpCms: CmsInfo? = null,
    val otherTicketEntrance: CmsInfo? = null
)

/**
 * Bottom tip held by TripShowState.bottomState. All three values must be passed, and shownTip and
 * helpUrl may be null while showHelp is a plain flag.
 */
data class TripShownTipState(
    val shownTip: String?,
    val showHelp: Boolean,
    val helpUrl: String?
)
