/*
 * Counts shares per calendar day in SharedPreferences and caps them with a limit read from table
 * config. tryIncrementShareCount reads today's count, checks it against the limit, and on success
 * writes the new count together with today's date string. A stored date from another day makes the
 * count read as zero, so a new day starts fresh without any explicit reset.
 */
package com.melrefen.airlines.domain.share

import android.content.SharedPreferences

import androidx.core.content.edit

import com.melrefen.airlines.calendar.CalendarUtils
import com.melrefen.airlines.config.ConfigManagerUtil
import com.melrefen.airlines.config.auto.TableConfigData
import com.zalnolia.hnairlib.util.DateUtil

import java.util.Calendar

/**
 * @Description: 负责管理每日分享次数的用例
 */
class ShareCountCase(
    val prefs: SharedPreferences,
    val configData: TableConfigData
) {

    /**
     * 尝试增加当天的分享次数
     * @return true 表示可以分享（次数未超限），false 表示已达上限
     */
    fun tryIncrementShareCount(): Boolean {
        val currentCount = getTodayShareCount()
        val maxCount = getMaxShareCount() // 动态拿最新配置

        // Worked example: with a limit of 50, a count of 49 saves 50 and returns true, while a
        // count of 50 returns false and writes nothing.
        if (currentCount + 1 <= maxCount) {
            saveShareCount(currentCount + 1)
            return true
        }
        return false
    }

    /**
     * 保存分享次数
     * @param count 当前分享次数
     */
    fun saveShareCount(count: Int) {
        // Date and count are written in one edit so the stored count always belongs to the stored
        // date.
        prefs.edit {
            putString(KEY_SHARE_DATE, getTodayDateString())
            putInt(KEY_SHARE_COUNT, count)
        }
    }

    /**
     * 获取今日的日期字符串
     * @return 当天的日期字符串
     */
    fun getTodayDateString(): String {
        val calendar = Calendar.getInstance()
        CalendarUtils.clearTime(calendar)
        return DateUtil.formatCompactDate(calendar.time)
    }

    /**
     * 判断两个日期是否是同一天
     */
    fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
        // Only year, month and day are compared, each in its own calendar's time zone, so the time
        // of day does not matter.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 判断当前日期是否是今天
     * @param date 当前日期
     * @return 是否为今日
     */
    fun isToday(date: Calendar): Boolean {
        return isSameDay(date, Calendar.getInstance())
    }

    /**
     * 动态获取配置里的最大分享次数
     * @return 最大分享次数
     */
    fun getMaxShareCount(): Int {
        // The value is parsed as a float and truncated, so "10.9" gives 10. A missing or
        // non-numeric value falls back to MAX_SHARE_COUNT.
        return ConfigManagerUtil.getModelValue(configData, "shareMaxCountLimit")?.toFloatOrNull()
            ?.toInt() ?: MAX_SHARE_COUNT
    }

    /**
     * 获取上次分享的日期
     * @return 上次分享的日期
     */
    fun getLastShareDate(): Calendar {
        val dateString = prefs.getString(KEY_SHARE_DATE, null)
        // With no stored date this returns the current time, which isToday accepts, so the count
        // is read with a default of 0.
        return if (dateString != null) {
            Calendar.getInstance().apply {
                time = DateUtil.parseCompactDate(dateString)
            }
        } else {
            Calendar.getInstance()
        }
    }

    /**
     * 获取当前用户当天的分享次数
     * @return 当天的分享次数
     */
    fun getTodayShareCount(): Int {
        val lastShareDate = getLastShareDate()

        // A date from an earlier day gives 0 but leaves the stored keys in place until the next
        // save overwrites both.
        return if (isToday(lastShareDate)) {
            prefs.getInt(KEY_SHARE_COUNT, 0)
        } else {
            0
        }
    }

    companion object {
        private const val KEY_SHARE_DATE = "key_share_date"
        private const val KEY_SHARE_COUNT = "key_share_count"
        private const val MAX_SHARE_COUNT = 50
    }
}
