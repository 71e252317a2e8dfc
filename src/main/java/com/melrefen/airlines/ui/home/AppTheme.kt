/*
 * Holds the app-wide time-of-day period in one mutable flow that AppState reads; it stays Day
 * until updatePeriod runs.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.compose.theme.TimePeriod
import kotlinx.coroutines.flow.MutableStateFlow
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

object AppTheme {
    val timePeriodFlow = MutableStateFlow<TimePeriod>(TimePeriod.Day)

    // Picks the period of the day from the current local hour.
    @JvmStatic
    fun updatePeriod() {
        // At 17:30 the hour is 17, giving Dusk; hours 0–5 and 20–23 give Night.
        timePeriodFlow.value =
            when (LocalDateTime.now(ZoneId.systemDefault()).hour) {
                in 6..16 -> TimePeriod.Day
                in 17..19 -> TimePeriod.Dusk
                else -> TimePeriod.Night
            }
    }
}
