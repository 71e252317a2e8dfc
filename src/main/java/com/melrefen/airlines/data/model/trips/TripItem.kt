/*
 * Holds one flight segment of a trip as a Room row, which also serves as a serializable domain
 * object through the HnaEntity and TripEntity interfaces. Callers read the stored fields directly
 * or through derived properties declared in the class body. Each derived property is computed from
 * constructor values on first access and cached for that instance only, so a copy() computes them
 * afresh. A shared all-default instance stands in wherever an empty trip item is needed.
 */
package com.melrefen.airlines.data.model.trips

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.HnaEntity
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportSiteType
import java.io.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import kotlin.LazyThreadSafetyMode

/**
 * Every constructor parameter has a default, so TripItem() builds with no arguments, which Empty
 * relies on. Equality and hashing come from the data class and cover only constructor parameters,
 * never the lazy properties below.
 */
@Entity
data class TripItem constructor(
    @PrimaryKey
    @ColumnInfo
    override val id: Long = 0,

    @ColumnInfo
    val schedule: TripSchedule = TripSchedule.Regular,

    @ColumnInfo
    val ticketNo: String = "",

    @ColumnInfo
    override val flightNo: String = "",

    /**
     * 实际承运航班号
     */
    @ColumnInfo
    val operateFlightNo: String? = null,

    /**
     * 销售航司名
     */
    @ColumnInfo
    val marketAirlineName: String? = null,

    /**
     * 实际承运航司名
     */
    @ColumnInfo
    val operateAirlineName: String? = null,

    /**
     * 实际承运航司
     */
    @ColumnInfo
    val operateCarrierCn: String? = null,
    @ColumnInfo
    val share: Boolean = false,

    @ColumnInfo
    val orgStatus: String? = null,

    /**
     * 近似状态
     */
    @ColumnInfo
    val orgApproxStatus: String? = null,

    /**
     * 表定起飞日期
     */
    @ColumnInfo
    override val orgDate: LocalDate? = null,

    /**
     * 表定起飞时间
     */
    @ColumnInfo
    override val orgTime: LocalTime? = null,

    @ColumnInfo
    val orgWeekDay: DayOfWeek? = null,

    /**
     * 表定起飞机场code
     */
    @ColumnInfo
    override val orgCode: String = "",

    /**
     * 表定起飞机场 name
     */
    @ColumnInfo
    override val orgName: String = "",

    /**
     * 表定起飞航站楼
     */
    @ColumnInfo
    val orgTerminal: String? = null,

    @ColumnInfo
    val dstStatus: String? = null,

    /**
     * 表定降落日期
     */
    @ColumnInfo
    override val dstDate: LocalDate? = null,

    /**
     * 表定降落时间
     */
    @ColumnInfo
    override val dstTime: LocalTime? = null,

    @ColumnInfo
    val dstWeekDay: DayOfWeek? = null,

    /**
     * 表定降落机场code
     */
    @ColumnInfo
    override val dstCode: String = "",

    @ColumnInfo
    override val dstName: String = "",

    /**
     * 表定降落航站楼
     */
    @ColumnInfo
    val dstTerminal: String? = null,

    /**
     * 跨天数
     */
    @ColumnInfo
    val acrossDay: String? = null,

    /**
     * 过期日期
     */
    @ColumnInfo
    val expiryDate: LocalDate? = null,

    /**
     * 过期时间
     */
    @ColumnInfo
    val expireTime: String? = null,

    /**
     * 航段排序
     */
    @ColumnInfo
    override val segIndex: String = "",

    @ColumnInfo
    val isInternational: Boolean = false,

    @ColumnInfo
    val externalAirline: Boolean = false,

    /**
     * 联程类型
     */
    @ColumnInfo
    val unionType: String? = null,

    /**
     * 行程类型
     */
    @ColumnInfo
    val tripType: String? = null,

    /**
     * 经停类型
     */
    @ColumnInfo
    val stopType: String? = null,

    /**
     * 经停次数
     */
    @ColumnInfo
    val stopOver: Int = 0,

    /**
     * 是否显示登机牌
     */
    @ColumnInfo
    val showBoardingPass: Boolean = false,

    @ColumnInfo
    val ifsFlightUrl: String? = null,

    /**
     * 接口记录，保存来自哪个接口
     */
    @ColumnInfo
    val apiIndex: Int = 0,

    /**
     * 航班状态
     */
    @ColumnInfo
    val status: String? = null,

    /**
     * 文案状态
     */
    @ColumnInfo
    val statusText: String? = null,

    /**
     * 待处理状态
     */
    @ColumnInfo
    val waitingStatus: Int = 0,

    @ColumnInfo
    val delayName: String? = null,

    @ColumnInfo
    val scheduleChange: String? = null,

    @ColumnInfo
    val divRecode: String? = null,

    @ColumnInfo
    val divRecodeCnName: String? = null,

    /**
     * 当地计划起飞时间
     */
    @ColumnInfo
    val stdLocal: String? = null,

    /**
     * 当地预计起飞时间
     */
    @ColumnInfo
    val etdLocal: String? = null,

    /**
     * 当地预计降落时间
     */
    @ColumnInfo
    val etaLocal: String? = null,

    /**
     * 表定起飞时间
     */
    @ColumnInfo
    val orgPlannedTime: LocalTime? = null,

    /**
     * 表定降落时间
     */
    @ColumnInfo
    val dstPlannedTime: LocalTime? = null,

    /**
     * 预计起飞时间
     */
    @ColumnInfo
    val orgExpectedTime: LocalTime? = null,

    /**
     * 预计降落时间
     */
    @ColumnInfo
    val dstExpectedTime: LocalTime? = null,

    /**
     * 实际起飞
     */
    @ColumnInfo
    val orgActualTime: LocalTime? = null,

    /**
     * 实际降落
     */
    @ColumnInfo
    val dstActualTime: LocalTime? = null,

    /**
     * 航班历程文案
     */
    @ColumnInfo
    val durationText: String? = null,

    /**
     * 起飞时间
     */
    @ColumnInfo
    val depTime: LocalTime? = null,

    /**
     * 降落时间
     */
    @ColumnInfo
    val arrTime: LocalTime? = null,

    @Embedded
    val reason: TripStatusReason? = null,

    @ColumnInfo
    val fromStatus: Boolean = false,

    @ColumnInfo
    val ctType: String? = null,

    @ColumnInfo
    val ctDesc: String? = null,

    @ColumnInfo
    val ctFlight: List<CtFlight>? = null,

    /**
     * 行李规则类型
     */
    @ColumnInfo
    val filterLuggage: Boolean = false,

    /**
     * 行李规则取值来源
     */
    @ColumnInfo
    val filterReason: String? = null,
) : HnaEntity, TripEntity, Serializable {

    // Gives callers a ready default item instead of building a new empty one each time.
    companion object {
        /**
         * A single shared instance, so Empty === Empty holds, while any other all-default TripItem
         * is equal to it but not identical.
         */
        val Empty = TripItem()

        /**
         * Returns the same shared Empty object on every call rather than creating a new item.
         */
        fun empty(): TripItem = Empty
    }

    // Joins schedule, ticket, flight, date, route and segment order into one string. For example,
    // flightNo "HU7181", orgCode "PEK", dstCode "SYX" and segIndex "1" give
    // "<schedule>:<ticketNo>#HU7181@<orgDate>:PEK-SYX@1". A null orgDate prints as "null", and
    // empty codes leave the separators next to each other. @delegate:Ignore keeps Room from
    // mapping the delegate field of this and each later lazy property.
    @delegate:Ignore
    val key: String by lazy {
        "$schedule:$ticketNo#$flightNo@$orgDate:$orgCode-$dstCode@$segIndex"
    }

    // Aliases the scheduled departure date and is null whenever orgDate is null.
    @delegate:Ignore
    val flightDate: LocalDate? by lazy { orgDate }

    // Reports the approximate departure status, not the status column.
    @delegate:Ignore
    val flightStatus: String? by lazy { orgApproxStatus }

    // Null when orgWeekDay is null. Otherwise the day is formatted by HnaDateTimeFormatter.
    @delegate:Ignore
    val weekDay: String? by lazy { orgWeekDay?.let { HnaDateTimeFormatter.toChineseWeekday(it) } }

    // Uses LazyThreadSafetyMode.NONE, so the first read is not synchronized, and concurrent first
    // reads from several threads may run the block more than once.
    @delegate:Ignore
    val dstImageUrl: String by lazy(LazyThreadSafetyMode.NONE) {
        // with(Airport) brings appendSiteType into scope as an extension on the destination code
        // string.
        with(Airport) { dstCode.appendSiteType(AirportSiteType.Airport) }
    }

    // First two characters of the flight number, or the whole number when shorter
    @delegate:Ignore
    override val airlineCode: String by lazy { if (flightNo.length >= 2) flightNo.substring(0, 2) else flightNo }

    // True only for a positive stopOver. Zero, the default, and any negative count both mean no
    // stop.
    fun hasStop(): Boolean = stopOver > 0
}
