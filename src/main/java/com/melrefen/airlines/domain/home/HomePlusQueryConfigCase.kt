/*
 * Picks the first CMS entry configured for the home FFL+ query that fits the current time, route
 * region, mileage booking and trip type. findMatchingCmsInfo runs each entry through a fixed chain
 * of checks and stops at the first entry that passes, so list order decides between several
 * fitting entries. Each check treats a blank or unknown setting as a wildcard, while a malformed
 * date or time makes the entry fail.
 */
package com.melrefen.airlines.domain.home

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.repo.response.CmsInfo
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import javax.inject.Inject

/**
 * 首页_FFL+查询配置用例
 * 功能：根据预设条件筛选适配的CmsInfo配置项，支持日期范围校验及多条件匹配
 */
class HomePlusQueryConfigCase @Inject constructor() {

    // 预定义日期时间格式化器
    companion object {
        private val DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        /**
         * Times must include seconds: an endTime of 08:00 fails to parse, and the entry is
         * rejected.
         */
        private val TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss")
    }

    /**
     * 查询匹配的CmsInfo配置项
     *
     * @param configItems 待筛选的CmsInfo候选列表（非空，空列表返回null）
     * @param queryParams 查询参数（含国内外/里程预约/行程类型）
     * @param currentTime 当前时间（默认取系统当前时间）
     * @return 匹配的首个CmsInfo，无匹配/列表为空返回null
     */
    fun findMatchingCmsInfo(
        configItems: List<CmsInfo>,
        queryParams: Params,
        currentTime: LocalDateTime = LocalDateTime.now()
    ): CmsInfo? {
        // The checks short-circuit, so the fixed type and value test runs before any date parsing.
        return configItems.firstOrNull { cmsInfo ->
            // 前置过滤：快速过滤固定不匹配项（提升效率）
            if (cmsInfo.type != "HOME_SHOPPING_FFL" || cmsInfo.valValue != "HOME_SHOPPING_FFL") return@firstOrNull false

            // 条件1：匹配有效日期
            if (!isWithinValidDate(cmsInfo, currentTime)) return@firstOrNull false

            // 条件2：匹配国内外配置
            if (!matchesRouteType(cmsInfo, queryParams.isInternational)) return@firstOrNull false

            // 条件3：匹配里程预约配置
            if (!matchesBookType(cmsInfo, queryParams.isMile)) return@firstOrNull false

            // 条件4：匹配行程类型（灵活支持多类型）
            matchesTripTypes(cmsInfo, queryParams.tripType)
        }
    }

    /**
     * 辅助函数：判断时间是否在配置的有效日期范围内
     */
    private fun isWithinValidDate(cmsInfo: CmsInfo, targetTime: LocalDateTime): Boolean {
        // 无时间限制时直接返回true
        if (cmsInfo.beginDate.isNullOrBlank() && cmsInfo.endDate.isNullOrBlank()) return true

        // Any DateTimeParseException, from the dates or from parseTimeOrDefault, lands in the
        // catch below.
        try {
            // 解析配置的开始/结束时间（空值用极值/边界值兜底）
            val beginDateTime = cmsInfo.beginDate?.takeIf { it.isNotBlank() }?.run {
                val beginDate = LocalDate.parse(this, DATE_FORMATTER)
                val beginTime = parseTimeOrDefault(cmsInfo.beginTime, LocalTime.MIN) // 默认开始时间：00:00:00
                beginDate.atTime(beginTime)
            }

            val endDateTime = cmsInfo.endDate?.takeIf { it.isNotBlank() }?.run {
                val endDate = LocalDate.parse(this, DATE_FORMATTER)
                val endTime = parseTimeOrDefault(cmsInfo.endTime, LocalTime.of(23, 59, 59)) // 默认结束时间：23:59:59
                endDate.atTime(endTime)
            }

            // 校验时间范围（边界时间包含在内）
            val afterStart = beginDateTime?.let { !targetTime.isBefore(it) } ?: true
            // Both bounds are inclusive, and a missing side stays open: with only endDate set and
            // no endTime, a check at 23:59:59 on that day passes and one second later fails.
            val beforeEnd = endDateTime?.let { !targetTime.isAfter(it) } ?: true
            return afterStart && beforeEnd

        } catch (e: DateTimeParseException) {
            // 日期格式错误时视为不匹配
            return false
        }
    }

    /**
     * 辅助函数：匹配国内外配置（0-国内 1-国外）
     */
    private fun matchesRouteType(cmsInfo: CmsInfo, isInternational: Boolean): Boolean {
        // Only the codes 0 and 1 restrict the entry; a value like " 1 " still matches after
        // trimming, and any other text matches both regions.
        return when (cmsInfo.routeType?.trim()?.lowercase()) {
            "0" -> !isInternational
            "1" -> isInternational
            null, "" -> true // 未配置按通配处理
            else -> true  // 异常值按通配处理
        }
    }

    /**
     * 辅助函数：匹配里程预约配置（1-非里程 2-里程）
     */
    private fun matchesBookType(cmsInfo: CmsInfo, isMile: Boolean): Boolean {
        // The same wildcard rule applies: only 1 or 2, after trimming, limits the entry to
        // non-mileage or mileage bookings.
        return when (cmsInfo.bookType?.trim()) {
            "1" -> !isMile
            "2" -> isMile
            null, "" -> true // 未配置按通配处理
            else -> true  // 异常值按通配处理
        }
    }

    /**
     * 辅助函数：匹配行程类型（支持多类型，1-单程 2-往返 3-多行程）
     */
    private fun matchesTripTypes(cmsInfo: CmsInfo, tripType: TripType): Boolean {
        // 空值处理：未配置按通配匹配
        if (cmsInfo.tripTypes.isNullOrBlank()) return true

        // 映射行程类型到配置code
        val targetCode = when {
            // The first predicate that holds wins, and a trip type that fits none of them rejects
            // the entry.
            tripType.isOneWay() -> "1"
            tripType.isAnyRoundTrip() -> "2"
            tripType.isMultiTrip() -> "3"
            else -> return false // 极端情况兜底
        }

        // 解析配置的行程类型列表（逗号分隔，如"1,2"/"1"）
        val configCodes = cmsInfo.tripTypes.split(',').takeIf { it.isNotEmpty() } ?: return false
        // Each comma-separated code is trimmed, so "1, 2" matches a round trip through its " 2"
        // element.
        return configCodes.any { it.trim() == targetCode }
    }

    /**
     * 辅助函数：解析时间，空值返回默认值
     */
    private fun parseTimeOrDefault(timeStr: String?, defaultTime: LocalTime): LocalTime {
        // Parse errors are not caught here and propagate to isWithinValidDate.
        return if (timeStr.isNullOrBlank()) defaultTime else LocalTime.parse(timeStr, TIME_FORMATTER)
    }

    /**
     * 查询参数数据类
     */
    data class Params(
        val isInternational: Boolean,// true-国际
        val isMile: Boolean,// true-里程预约
        val tripType: TripType
    )
}
