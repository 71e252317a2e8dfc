package com.melrefen.airlines.ui.flight.result

import android.view.View
import android.view.ViewGroup
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest.Companion.backendFlights
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest.Companion.pickAirport
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest.Companion.shown
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** A multi-city trip booked from the home tab (a class of its own: the home search form of a later test in the same
 *  process lost its CMS age note after it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiCityBookingJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** Clicks [view] of the form's leg [leg] once the form's guard against repeated leg clicks (one second of real
     *  time, Utils.isRepeatClickById, kept across the tests of this JVM) is over: a click within it opens nothing. */
    private fun clickLeg(legs: ViewGroup, leg: Int, view: Int) {
        Thread.sleep(1_000)
        legs.getChildAt(leg).findViewById<View>(view).performClick()
    }

    /** 多程 PEK -> SHA, SHA -> CAN, CAN -> HAK from the home tab's multi-city form: each leg's list shows the stand-in's
     *  flights of its route and date, a fare chosen on a leg's detail opens the next leg's list, and the last one the
     *  booking form with the three legs; 王小明 chosen, the stand-in's OJ price check gives its total: each leg's fare and taxes. */
    @Test
    fun multiCityTripChoosesEachLegAndReachesTheBookingForm() {
        com.melrefen.airlines.ui.order.PayOrderJobTest.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.tap(main, "多程")
        val form = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.search.TicketBookActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        AppTestServers.idle()
        val legs = form.findViewById<ViewGroup>(com.zalnolia.melrefen.R.id.ly_mul_item)
        pickAirport(form, "首都国际机场") { clickLeg(legs, 0, com.zalnolia.melrefen.R.id.tv_src) }
        pickAirport(form, "虹桥国际机场") { clickLeg(legs, 0, com.zalnolia.melrefen.R.id.tv_dest) }
        pickAirport(form, "广州") { clickLeg(legs, 1, com.zalnolia.melrefen.R.id.tv_dest) }
        AppTestServers.idle()   // the form's click debouncing over
        form.findViewById<View>(com.zalnolia.melrefen.R.id.ly_add_more).performClick()
        AppTestServers.idle()
        pickAirport(form, "海口") { clickLeg(legs, 2, com.zalnolia.melrefen.R.id.tv_dest) }
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        form.findViewById<View>(com.zalnolia.melrefen.R.id.bt_searchTicket).performClick()
        var started = AppTestServers.awaitStarted()!!
        for ((leg, route) in listOf("PEK" to "SHA", "SHA" to "CAN", "CAN" to "HAK").withIndex()) {
            // the leg's list: the stand-in's flights of its route and date; its first flight's detail
            assertEquals(QueryResultActivity::class.java.name, started.component?.className)
            val list = Robolectric.buildActivity(QueryResultActivity::class.java, started).setup().get()
            val day = (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer)
                .lastData("/mapp/webservice/v2/common/flight/multiSegs")!!.getAsJsonArray("segs")[leg].asJsonObject["depDate"].asString
            val expected = backendFlights(route.first, route.second, java.time.LocalDate.parse(day.take(10)))
            assertTrue(shown(list).toString(), AppTestServers.awaitUntil(30_000) { shown(list).sorted() == expected })
            generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
            ComposeTaps.clickRowShowing(list, expected[0])
            val detail = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.detail.FlightDetailActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
            // its first priced row's button chosen
            val rows = { detail.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<com.melrefen.airlines.ui.flight.detail.PricePointFragment>().firstOrNull { it.isResumed }
                ?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnolia.melrefen.R.id.recyclerView)?.apply {
                    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
                    layout(0, 0, 720, 1600) } }
            val button = { rows()?.getChildAt(0)?.let { r -> listOf(com.zalnolia.melrefen.R.id.tv_to_select, com.zalnolia.melrefen.R.id.btn_select)
                .mapNotNull { r.findViewById<View>(it) }.firstOrNull { it.isShown } } }
            assertTrue("leg ${leg + 1}'s book button", AppTestServers.awaitUntil { button() != null })
            // an earlier leg's rows confirm the choice, the last leg's book
            assertEquals(if (leg < 2) "确认选择" else "预订", rows()!!.getChildAt(0).findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.addCartText).text.toString())
            generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
            button()!!.performClick()
            started = AppTestServers.awaitStarted()!!
        }
        // the booking form, its trip card listing both legs on their dates
        assertEquals(com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity::class.java.name, started.component?.className)
        val book = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity::class.java, started).setup().get()
        fun legsShown(v: View): List<String> = if (v is androidx.recyclerview.widget.RecyclerView) (v.adapter as? com.drakeet.multitype.MultiTypeAdapter)?.items
            ?.filterIsInstance<com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo>()?.map { it.flightDate }.orEmpty()
            else if (v is ViewGroup) (0 until v.childCount).flatMap { legsShown(v.getChildAt(it)) } else emptyList()
        val legDates = (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer)
            .lastData("/mapp/webservice/v2/common/flight/multiSegs")!!.getAsJsonArray("segs").map { it.asJsonObject["depDate"].asString.take(10) }
        assertTrue(legsShown(book.window.decorView).toString(), AppTestServers.awaitUntil(30_000) { legsShown(book.window.decorView) == legDates })
        // 王小明 chosen: the total of the fares the app sent to the price check (the data file's) and each leg's taxes
        val booking = com.melrefen.airlines.ui.flight.book.BookFormJobTest()
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(book).contains("王小明") })
        booking.choose(book, "王小明")
        val data = com.google.gson.JsonParser.parseString(java.io.File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
        val taxes = data.getAsJsonObject("taxes").getAsJsonArray("ADT").sumOf { it.asJsonObject["amount"].asInt }
        fun fare(key: String) = key.split(".").let { (no, _, cls) -> data.getAsJsonArray("flights").map { it.asJsonObject }.first { it["flightNo"].asString == no }
            .getAsJsonArray("cabins").map { it.asJsonObject }.first { it["bookingClass"].asString == cls }["adult"].asInt }
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        val expected = { backend.lastData("/mapp/webservice/v1/user/order/verify")?.getAsJsonArray("mulPPKeys")?.sumOf { fare(it.asString) + taxes } }
        val total = book.findViewById<android.widget.TextView>(com.zalnolia.melrefen.R.id.tv_total_price)
        assertTrue(total.text.toString() + " / " + expected(), AppTestServers.awaitUntil { expected()?.let { it > 3 * taxes && total.text.contains("$it") } == true })
    }

    /** The multi-city form opened for a trip of two airports (its search info's multiCodes "HAK,PEK"; no screen of the
     *  program builds that info, so the test does) lists two legs: HAK -> PEK and a second leg departing from PEK, whose
     *  arrival is then picked (广州). */
    @Test
    fun twoAirportTripOpensTheFormWithTwoLegs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        val info = com.melrefen.airlines.ui.flight.search.TicketBookIndexInfo().apply { tripType = "3"; multiCodes = "HAK,PEK" }
        val form = Robolectric.buildActivity(com.melrefen.airlines.ui.flight.search.TicketBookActivity::class.java,
            android.content.Intent(main, com.melrefen.airlines.ui.flight.search.TicketBookActivity::class.java)
                .putExtra(com.melrefen.airlines.ui.flight.search.TicketBookActivity.EXTRA_KEY_BOOK_FLIGHT, com.zalnolia.hnairlib.wrap.GsonWrap.toJson(info))).setup().get()
        AppTestServers.idle()
        val legs = form.findViewById<ViewGroup>(com.zalnolia.melrefen.R.id.ly_mul_item)
        val ends = { leg: Int -> listOf(com.zalnolia.melrefen.R.id.tv_src, com.zalnolia.melrefen.R.id.tv_dest)
            .map { legs.getChildAt(leg).findViewById<android.widget.TextView>(it).text.toString() } }
        assertEquals(2, legs.childCount)
        assertTrue(ends(0).toString(), ends(0).all { it.isNotBlank() } && ends(0)[0] != ends(0)[1])
        assertEquals(ends(0)[1], ends(1)[0])
        pickAirport(form, "广州") { clickLeg(legs, 1, com.zalnolia.melrefen.R.id.tv_dest) }
        assertEquals(listOf(ends(0)[1], "广州"), ends(1).map { if ("广州" in it) "广州" else it })
    }
}
