package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2

import com.melrefen.airlines.business.booking.flight.detail.FlightDetailParams
import com.melrefen.airlines.common.type.TripType
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The older result list keeps one pick slot per trip of the search and knows which leg a page shows. */
class FlightListPresenterTest {

    private fun presenter(tripType: Int, tripIndex: Int, trips: Int = 0, picks: List<QueryResultInfo?> = emptyList()): FlightListPresenter {
        val search = TicketSearchInfo().apply {
            this.tripType = tripType
            if (trips > 0) bookItems = List(trips) { BookItemModel() }
        }
        val params = FlightDetailParams().apply {
            setParamInfo(QueryResultParamInfo.create(search, tripType == TicketSearchInfo.TRIP_TYPE_ROUND_TRIP))
            setTripIndex(tripIndex)
            resultInfos.addAll(picks)
        }
        return FlightListPresenter(null, params).apply { loadData() }
    }

    @Test
    fun returnPageOfRoundTripSeesTheOutboundPick() {
        val outbound = QueryResultInfo()
        val p = presenter(TicketSearchInfo.TRIP_TYPE_ROUND_TRIP, 1, picks = listOf(outbound))
        assertEquals(2, p.tripList.size)
        assertEquals(TripType.ROUND_TRIP_BACK, p.tripType)
        assertSame(outbound, p.queryResultInfo)
        assertNull(p.currentResult)
    }

    @Test
    fun slotsFollowTheSearchMultiTripGrowsOneWayShrinks() {
        val multi = presenter(TicketSearchInfo.TRIP_TYPE_MULTI, 0, trips = 3)
        assertEquals(3, multi.tripList.size)
        assertEquals(TripType.MULTI_TRIP, multi.tripType)
        val oneWay = presenter(TicketSearchInfo.TRIP_TYPE_ONE_WAY, 0, picks = listOf(QueryResultInfo(), QueryResultInfo()))
        assertEquals(1, oneWay.tripList.size)
        assertEquals(TripType.ONE_WAY, oneWay.tripType)
    }
}
