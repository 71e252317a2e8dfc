package com.melrefen.airlines.ui.trips

import android.app.Application
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripAndPassenger
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.model.trips.TripInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalTime
import wendu.dsbridge.R

/** The trip-card status rules: the strategy chosen by orgStatus, which time each one shows, its colour and underlines,
 *  and a replacement flight overriding status and times field by field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripStatusRulesTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val t = { h: Int -> LocalTime.of(h, 0) }

    private fun state(item: TripItem, vararg replace: ReplaceFlight) =
        createReplaceAwareStrategy(TripInfo(TripAndPassenger(item, emptyList(), replaceFlights = replace.toList()), emptyList()))
            .buildState(item, context)

    @Test
    fun statusPicksStrategyTimesAndColour() {
        // Delayed: the expected time wins over the planned one, depTime over both; always the warning colour.
        val delayed = state(TripItem(orgStatus = "DEL", orgPlannedTime = t(8), orgExpectedTime = t(9), dstPlannedTime = t(11), arrTime = t(13)))
        assertEquals(FlightStatusState(context.getString(R.string.trip_list_with_later_fly_show), "09:00", "13:00", ColorState.WARNING), delayed)
        // Cancelled: "3" normal, "1" warning, anything else warning with both times underlined.
        val cnl = TripItem(orgStatus = "CNL", statusText = "已取消", orgPlannedTime = t(8))
        assertEquals(ColorState.NORMAL, state(cnl.copy(status = "3")).colorState)
        assertEquals(FlightStatusState("已取消", "08:00", "--:--", ColorState.WARNING), state(cnl.copy(status = "1")))
        assertEquals(FlightStatusState("已取消", "08:00", "--:--", ColorState.WARNING, true, true), state(cnl))
        // An unknown code falls back to the default: orgTime/dstTime, its own label, normal colour.
        assertEquals(FlightStatusState(context.getString(R.string.trip_list_sch_with_no_text_show), "07:00", "--:--", ColorState.NORMAL),
            state(TripItem(orgStatus = "XYZ", orgTime = t(7))))
    }

    @Test
    fun firstReplacementFlightOverridesFieldByField() {
        val item = TripItem(orgStatus = "SCH", statusText = "计划", orgPlannedTime = t(8), dstPlannedTime = t(10), orgTime = t(8), dstTime = t(10))
        val base = state(item)
        // A blank replacement status and a missing arrival keep the base values; its departure replaces the base one.
        val replaced = state(item, ReplaceFlight(statusText = " ", orgTime = t(15)), ReplaceFlight(statusText = "第二", orgTime = t(20)))
        assertEquals(base.copy(startTime = "15:00"), replaced)
        assertEquals(base.copy(status = "已改签", startTime = "15:00", endTime = "17:00"),
            state(item, ReplaceFlight(statusText = "已改签", orgTime = t(15), dstTime = t(17))))
    }
}
