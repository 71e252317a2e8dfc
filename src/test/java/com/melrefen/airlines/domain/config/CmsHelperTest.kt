package com.melrefen.airlines.domain.config

import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.Place
import com.melrefen.airlines.api.model.mile.Plane
import com.melrefen.airlines.api.model.mile.TransitInfo
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.repo.response.CmsInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The CMS rule matching that decides which tips, tags and pay types apply. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CmsHelperTest {

    @Test
    fun entryAppliesOnlyWhereItsFilledRulesAllow() {
        val open = CmsInfo()
        assertTrue(CmsHelper.matchAirline(open, "HU"))
        assertTrue(CmsHelper.matchInternational(open, true))

        val rule = CmsInfo().apply {
            airline = "HU, JD"
            isInternational = "0"
            tripType = "1"
            isCash = "1"
        }
        assertTrue(CmsHelper.matchAirline(rule, "jd"))
        assertFalse(CmsHelper.matchAirline(rule, "CA"))
        assertFalse(CmsHelper.matchAirline(rule, null))
        assertTrue(CmsHelper.matchAirlines(rule, listOf("CA", "HU")))
        assertTrue(CmsHelper.matchInternational(rule, false))
        assertFalse(CmsHelper.matchInternational(rule, true))
        assertTrue(with(CmsHelper) { rule.matchTripType("1") && rule.matchCash(true) })
        assertFalse(with(CmsHelper) { rule.matchCash(false) })
    }

    @Test
    fun switchTimeWindowAndVersionRangeLimitAnEntry() {
        val now = LocalDateTime.of(2024, 5, 1, 12, 0)
        val entry = CmsInfo().apply {
            begin = "2024-04-01 00:00:00"
            end = "2024-05-31 23:59:59"
            beginVersion = "7.2"
            endVersion = "7.10"
            depDateBegin = "2024-06-01"
        }
        assertTrue(CmsHelper.isActiveAt(entry, now, false))
        assertFalse(CmsHelper.isActiveAt(entry, now.plusMonths(2), false))
        assertFalse(CmsHelper.isActiveAt(CmsInfo(), now, false))
        assertTrue(CmsHelper.matchesVersion(entry, "7.9.1"))
        assertFalse(CmsHelper.matchesVersion(entry, "7.11"))
        assertTrue(CmsHelper.matchDepDate(entry, LocalDate.of(2024, 6, 2)))
        assertFalse(CmsHelper.matchDepDate(entry, LocalDate.of(2024, 5, 2)))
        assertFalse(CmsHelper.isValid(CmsInfo().apply { switchOn = "0" }))
    }

    private fun node(code: String, fltNo: String = "HU7181") =
        FlightNode(place = Place(airCode = code, time = "08:00", displayName = code), plane = Plane(fltNo = fltNo, airline = "HU"))

    @Test
    fun stopAirportsMatchStopsInsideASegmentOrTransfersBetweenThem() {
        val rule = CmsInfo().apply { stopAirports = "XIY" }
        val stopFlight = listOf(node("PEK"), node("XIY"), node("URC"))
        assertTrue(CmsHelper.matchFlightNodes(rule, stopFlight, "STOP"))
        assertFalse(CmsHelper.matchFlightNodes(rule, listOf(node("PEK"), node("CTU"), node("URC")), "STOP"))
        // A nonstop flight has no stop, so an entry naming stop airports does not apply.
        assertFalse(CmsHelper.matchFlightNodes(rule, listOf(node("PEK"), node("URC")), "NONSTOP"))
        // Transfers are judged by their transit airports.
        assertTrue(CmsHelper.matchFlightNodes(rule, listOf(node("PEK"), node("XIY")), "LC"))
        assertTrue(CmsHelper.matchTransitInfos(rule, listOf(TransitInfo(airCode = "XIY"))))
        assertFalse(CmsHelper.matchTransitInfos(rule, listOf(TransitInfo(airCode = "CAN"))))
        assertTrue(CmsHelper.matchFirstSegFlightNumber(CmsInfo().apply { flightNo = "HU7181" }, stopFlight, "STOP"))
        assertFalse(CmsHelper.matchFirstSegFlightNumber(CmsInfo().apply { flightNo = "HU7381" }, stopFlight, "STOP"))
    }

    @Test
    fun tripMenuLinksGetTheTripValuesOnACopy() {
        val menu = CmsInfo().apply { link = "https://h5/ckin?fn={flightNo}&t=${'$'}{ticketNo}&x={other}" }
        val trip = TripItem(flightNo = "HU7181", ticketNo = "880-123", orgDate = LocalDate.of(2024, 6, 1))
        val filled = CmsHelper.fillTripParams(menu, trip, TripPassenger(ticketNo = "880-123"))
        assertEquals("https://h5/ckin?fn=HU7181&t=880-123&x={other}", filled.link)
        assertEquals("https://h5/ckin?fn={flightNo}&t=${'$'}{ticketNo}&x={other}", menu.link)
        // A status-feed trip without a stop type matches only entries with no stop-type rule.
        assertFalse(CmsHelper.matchStop(CmsInfo().apply { stopType = "NONSTOP" }, null, false, true))
        assertTrue(CmsHelper.matchStop(CmsInfo().apply { stopType = "STOP" }, null, true, false))
    }

    @Test
    fun checkInTipsFollowRightCodesAndSource() {
        val through = CmsInfo().apply { rightCodes = "TC1"; isInternational = "0" }
        assertSame(through, CmsHelper.filterThroughCheckinCms(through, listOf("X", "TC1"), false))
        assertNull(CmsHelper.filterThroughCheckinCms(through, listOf("X"), false))
        assertNull(CmsHelper.filterThroughCheckinCms(through, listOf("TC1"), true))
        val noThrough = CmsInfo().apply { rightCodes = "TC1"; source = "OJ" }
        assertSame(noThrough, CmsHelper.filterNoThroughCheckinCms(noThrough, listOf("X"), ApiSource.OJ))
        assertNull(CmsHelper.filterNoThroughCheckinCms(noThrough, listOf("TC1"), ApiSource.OJ))
        assertNull(CmsHelper.filterNoThroughCheckinCms(noThrough, listOf("X"), ApiSource.EYE))
        val base = CmsInfo().apply { valValue = "tip"; title = "base" }
        val eye = CmsInfo().apply { valValue = "tip"; source = "AE"; title = "eye" }
        assertSame(eye, CmsHelper.transform(base, listOf(base, eye), ApiSource.EYE))
        assertSame(base, CmsHelper.transform(base, listOf(base, eye), ApiSource.OJ))
    }
}
