package com.zalnolia.melrefen.business.ticket_book_credits.query_result

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.melrefen.airlines.business.booking.flight.detail.LegacyFlightDetailJobTest
import com.melrefen.airlines.domain.calendar.DateInfo
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.TicketBookPocessActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The older points-booking result screen, opened with its own intent (nothing in the program starts it): the points
 *  search lists the backend stand-in's flights; opening a flight shows its price points, and choosing one goes on to
 *  the points booking form with that fare (a round trip first lists the flights back), the chosen fares' taxes shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class CreditsQueryResultJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun airport(code: String, name: String) = AirportInfo().apply { this.code = code; this.name = name }
    private fun day(plus: Long) = LocalDate.now().plusDays(plus).let { DateInfo(it.year, it.monthValue, it.dayOfMonth) }

    private fun open(roundTrip: Boolean): QueryResultActivity {
        LegacyFlightDetailJobTest.logIn()
        val search = TicketSearchInfo.create(airport("PEK", "北京"), airport("HAK", "海口"), 1, 0, 0, listOf("Y"),
            if (roundTrip) TicketSearchInfo.TRIP_TYPE_ROUND_TRIP else TicketSearchInfo.TRIP_TYPE_ONE_WAY,
            day(7), if (roundTrip) day(10) else null, "经济舱")
        val param = QueryResultParamInfo.create(
            com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo.create(search, roundTrip), 500000.0, null)
        return Robolectric.buildActivity(QueryResultActivity::class.java,
            QueryResultActivity.createIntent(AppTestServers.app, param)).setup().get()
    }

    /** The page's flight list once the search has listed flights. */
    private fun flights(page: () -> Fragment?): RecyclerView {
        var list: RecyclerView? = null
        assertTrue("flights listed", AppTestServers.awaitUntil {
            list = page()?.view?.findViewById(R.id.rcv_fly_route_list); (list?.adapter?.itemCount ?: 0) > 0 })
        return list!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
    }

    /** Opens the first flight and chooses its first fare, as a user taps them; the flight's number. */
    private fun chooseFirstFare(rows: RecyclerView): String {
        val flights = rows.adapter!!.itemCount
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        val flightNo = first.findViewById<TextView>(R.id.credits_tv_flight)!!.text.split(" ")[0]
        first.performClick()
        AppTestServers.idle()
        rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
        assertTrue("its price points shown", rows.adapter!!.itemCount > flights)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppTestServers.idle()
        return flightNo
    }

    private fun page(activity: QueryResultActivity, index: Int) =
        activity.supportFragmentManager.fragments.filterIsInstance<QueryResultFragment>().getOrNull(index)

    @Test
    fun oneWayChosenFareGoesOnToBooking() {
        val activity = open(roundTrip = false)
        val rows = flights { page(activity, 0) }
        // once the flights are in, the page shows the member's points from the stand-in (12800), not the intent's
        val points = page(activity, 0)!!.view!!.findViewById<TextView>(R.id.tv_can_use_credits)!!
        assertTrue(points.text.toString(), AppTestServers.awaitUntil { points.text.endsWith("12800.0") })
        assertEquals("可用积分：12800.0", points.text.toString())               // its label, not a resource name
        assertEquals("ML1101", chooseFirstFare(rows))
        val next = AppTestServers.awaitStarted()!!
        assertEquals(TicketBookPocessActivity::class.java.name, next.component?.className)
        val process = JsonParser.parseString(next.getStringExtra(TicketBookPocessActivity.processInfoKey)).asJsonObject
        assertTrue(process.get("goPPKey").asString.isNotEmpty())
        assertEquals("", process.get("rtPPKey").asString)
        assertEquals(1, process.get("adultNum").asInt)
    }

    @Test
    fun roundTripListsFlightsBackBeforeBooking() {
        val activity = open(roundTrip = true)
        chooseFirstFare(flights { page(activity, 0) })
        assertEquals(1, activity.viewPager.currentItem)                       // on to the flights back
        assertEquals("ML1102", chooseFirstFare(flights { page(activity, 1) }))
        val next = AppTestServers.awaitStarted()!!
        assertEquals(TicketBookPocessActivity::class.java.name, next.component?.className)
        val process = JsonParser.parseString(next.getStringExtra(TicketBookPocessActivity.processInfoKey)).asJsonObject
        assertTrue(process.get("rtPPKey").asString.isNotEmpty())
        // the choice bar shows both legs' taxes (an adult's CN 50 + YQ 30 a leg, from the stand-in)
        val tax = activity.findViewById<TextView>(R.id.credits_tv_tax)!!
        assertTrue(tax.text.toString(), AppTestServers.awaitUntil { tax.text.toString() == "税费 ¥160.0" })
    }
}
