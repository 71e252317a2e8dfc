package com.zalnolia.melrefen.business.ticket_book_credits.query_result

import android.app.Application
import com.zalnolia.melrefen.business.ticket_book.search.presenter.JifenSearchPresenter
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo.AirItineraryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The result list's sort: done on the phone when every flight has the key, else left to the server.
 * Its fares know their flight when the answer has no (deprecated) pricePoints list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditsQueryResultRulesTest {
    private fun flight(no: String, dep: String, arr: String, vararg points: String) = AirItineraryInfo().apply {
        fltNo = no; depDateTime = dep; arrDateTime = arr
        fixedSpace = points.map { AirItineraryInfo.PricePointInfo().apply { originalPoint = it } }
    }

    private val early = flight("A", "2026-01-01 08:00", "2026-01-01 12:00", "30000", "18000")
    private val late = flight("B", "2026-01-01 10:00", "2026-01-01 11:30", "20000")

    @Test
    fun sortsByFewestPointsOrFlightTimeOnThePhone() {
        val list = mutableListOf(early, late)
        assertTrue(JifenSearchPresenter.canSortLocally(list, "2", false))
        assertEquals(listOf("A", "B"), list.map { it.fltNo })              // 18000 before 20000
        assertTrue(JifenSearchPresenter.canSortLocally(list, "3", false))
        assertEquals(listOf("B", "A"), list.map { it.fltNo })              // 1h30 before 4h
        assertTrue(JifenSearchPresenter.canSortLocally(list, "1", true))
        assertEquals(listOf("B", "A"), list.map { it.fltNo })              // latest departure first
    }

    @Test
    fun aFlightWithoutTheKeyLeavesTheSortToTheServer() {
        val list = mutableListOf(late, flight("C", "2026-01-01 07:00", "2026-01-01 09:00"))
        assertFalse(JifenSearchPresenter.canSortLocally(list, "2", false))
        assertEquals(listOf("B", "C"), list.map { it.fltNo })
        assertFalse(JifenSearchPresenter.canSortLocally(mutableListOf(), "1", false))
    }

    @Test
    fun faresKnowTheirFlightWithoutPricePoints() {
        val flight = flight("A", "2026-01-01 08:00", "2026-01-01 12:00", "18000").apply {
            multiClass = listOf(AirItineraryInfo.PricePointInfo())
        }
        flight.initPricePointParent()
        assertSame(flight, flight.fixedSpace[0].airItineraryInfo)   // was null: walked only under pricePoints
        assertSame(flight, flight.multiClass[0].airItineraryInfo)
    }
}
